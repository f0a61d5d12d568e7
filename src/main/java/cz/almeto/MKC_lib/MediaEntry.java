/*
 * Holds one media item's type code, display name, MIME type and path.
 */
package cz.almeto.MKC_lib;

/**
 * Plain data holder with package-private fields and no behavior.
 */
public class MediaEntry {

	byte type;
	String name;
	String mimeType;
	String path;
}

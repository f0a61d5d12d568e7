package cz.almeto.MKC_lib;

/**
 * Plain data holder with package-private fields and no behavior.
 */
public class FileEntry {

	byte type;
	String name;
	String mimeType;
	String path;
}

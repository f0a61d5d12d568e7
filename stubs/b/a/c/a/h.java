// Stand-in: obfuscated name the app uses for the old com.drew.metadata.exif.ExifDirectory, which
// held IFD0 and SubIFD tags together; here those two real directories read as one.
package b.a.c.a;

import com.drew.metadata.Directory;

public class h extends b.a.c.a_2 {

	public h(Directory subIfd, Directory ifd0) {
		super(subIfd, ifd0);
	}
}

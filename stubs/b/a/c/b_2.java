// Stand-in: obfuscated name the app calls for com.drew.metadata.Metadata; wraps the real class,
// which is final.
package b.a.c;

import b.a.c.a.h;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;

public final class b_2 {
	private final Metadata real;

	public b_2(Metadata metadata) {
		real = metadata;
	}

	/**
	 * Directory of the given type, never null: a missing one comes back empty. For h.class (the
	 * old single Exif directory) the SubIFD and IFD0 directories are merged, SubIFD first.
	 */
	public a_2 a(Class<? extends a_2> type) {
		if (type == h.class) {
			return new h(real.getFirstDirectoryOfType(ExifSubIFDDirectory.class),
					real.getFirstDirectoryOfType(ExifIFD0Directory.class));
		}
		return new a_2();
	}
}

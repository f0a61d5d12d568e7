// Stand-in: obfuscated name the app calls for org.apache.commons.net.ftp.FTPFile; hands on to the
// real commons-net class.
package d.a.a.a.a;

import java.util.Calendar;

import org.apache.commons.net.ftp.FTPFile;

public class h {
	private final FTPFile real;

	public h() {
		this(new FTPFile());
	}

	h(FTPFile file) {
		real = file;
	}

	/** hasPermission(access, permission), e.g. (0, 0) = user read, (0, 1) = user write. */
	public boolean a(int access, int permission) {
		return real.hasPermission(access, permission);
	}

	/** isDirectory() */
	public boolean b() {
		return real.isDirectory();
	}

	/** getName() */
	public String c() {
		return real.getName();
	}

	/** getSize() */
	public long d() {
		return real.getSize();
	}

	/** getTimestamp(); null when the listing had no date. */
	public Calendar e() {
		return real.getTimestamp();
	}
}

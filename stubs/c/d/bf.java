// Stand-in: obfuscated name the app calls for jcifs.smb.SmbFile; hands on to the real jcifs class.
// Composition keeps the attributes jcifs caches while listing, so children cost no extra round trip.
package c.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class bf {
	private final SmbFile real;

	public bf(String url, v auth) throws MalformedURLException {
		// A null auth is passed on as null, so jcifs falls back to its defaults.
		real = new SmbFile(url, auth == null ? null : auth.real);
	}

	private bf(SmbFile file) {
		real = file;
	}

	/** getName(); directory names end in "/". */
	public String j() {
		return real.getName();
	}

	/** getParent() */
	public String k() {
		return real.getParent();
	}

	/** getPath() */
	public String l() {
		return real.getPath();
	}

	/** exists() */
	public boolean r() throws SmbException {
		return real.exists();
	}

	/** canRead() */
	public boolean s() throws SmbException {
		return real.canRead();
	}

	/** canWrite() */
	public boolean t() throws SmbException {
		return real.canWrite();
	}

	/** isDirectory() */
	public boolean u() throws SmbException {
		return real.isDirectory();
	}

	/** lastModified() */
	public long v() throws SmbException {
		return real.lastModified();
	}

	/** listFiles() */
	public bf[] w() throws SmbException {
		SmbFile[] files = real.listFiles();
		bf[] out = new bf[files.length];
		for (int i = 0; i < files.length; i++) {
			out[i] = new bf(files[i]);
		}
		return out;
	}

	/** renameTo(SmbFile) */
	public void a(bf dest) throws SmbException {
		real.renameTo(dest.real);
	}

	/** delete() */
	public void A() throws SmbException {
		real.delete();
	}

	/** length() */
	public long B() throws SmbException {
		return real.length();
	}

	/** mkdir() */
	public void C() throws SmbException {
		real.mkdir();
	}

	/** createNewFile() */
	public void E() throws SmbException {
		real.createNewFile();
	}

	public InputStream getInputStream() throws IOException {
		return real.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return real.getOutputStream();
	}
}

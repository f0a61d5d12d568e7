// Stand-in: obfuscated name the app uses for org.apache.commons.net.ftp.FTPClient; the real client
// with the one renamed call the app makes.
package d.a.a.a.a;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class c_2 extends FTPClient {

	/** listFiles(path): files and directories in path. */
	public h[] m(String path) throws IOException {
		FTPFile[] files = listFiles(path);
		h[] out = new h[files.length];
		for (int i = 0; i < files.length; i++) {
			out[i] = new h(files[i]);
		}
		return out;
	}
}

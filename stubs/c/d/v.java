// Stand-in: obfuscated name the app uses for jcifs.smb.NtlmPasswordAuthentication; wraps the real
// jcifs class, which is final.
package c.d;

import jcifs.smb.NtlmPasswordAuthentication;

public final class v {
	final NtlmPasswordAuthentication real;

	public v(String domain, String user, String password) {
		real = new NtlmPasswordAuthentication(domain, user, password);
	}
}

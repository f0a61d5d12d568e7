// Stand-in: obfuscated name the app calls for com.drew.metadata.Directory; wraps one or more real
// metadata-extractor directories and reads them as one.
package b.a.c;

import com.drew.metadata.Directory;

public class a_2 {
	private final Directory[] dirs;

	/** Null entries (directories absent from the file) are skipped. */
	protected a_2(Directory... dirs) {
		this.dirs = dirs;
	}

	/** containsTag(tag) on any of the directories. */
	public boolean a(int tag) {
		for (Directory d : dirs) {
			if (d != null && d.containsTag(tag)) return true;
		}
		return false;
	}

	/** getString(tag) from the first directory holding the tag; null if none does. */
	public String j(int tag) {
		for (Directory d : dirs) {
			if (d != null && d.containsTag(tag)) return d.getString(tag);
		}
		return null;
	}
}

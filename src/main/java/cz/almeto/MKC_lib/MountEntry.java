/*
 * Holds a label, value, key, unit and index, which the constructor sets to non-null defaults.
 */
package cz.almeto.MKC_lib;

public class MountEntry
{
	String label;
	String value;
	String key;
	String unit;
	int    index;

	public MountEntry()
	{
		// Fields start as empty strings and index -1 rather than null.
		this.label = "";
		this.value = "";
		this.key = "";
		this.unit = "";
		this.index = -1;
	}
}

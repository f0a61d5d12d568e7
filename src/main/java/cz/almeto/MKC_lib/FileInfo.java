package cz.almeto.MKC_lib;

public class FileInfo
{
	String label;
	String value;
	String key;
	String unit;
	int    index;

	public FileInfo()
	{
		// Fields start as empty strings and index -1 rather than null.
		this.label = "";
		this.value = "";
		this.key = "";
		this.unit = "";
		this.index = -1;
	}
}

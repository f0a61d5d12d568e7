package cz.almeto.MKC_lib;

/**
 * The one running copy, move, pack, extract, upload or download job (MKCommander.copyThread), or
 * the job that copies a file out before opening it (MKCommander.openFileThread). index -1 takes
 * every selected item of the panel, otherwise only that item. optionMode holds the answer to the
 * last "file exists" or error dialog.
 */
class SearchController extends Thread
{
	static final int defaultOption = 0;
	static final int overwriteAll = 1;
	static final int overwriteNone = 2;
	static final int skipAll = 3;
	static final int skipNone = 4;
	static final int abortOption = 5;

	final MKCommander commander;
	final int operation;
	final int panel;
	final int index;
	final String destination;
	final boolean isMove;
	/**
	 * Set while a ScanThread still counts the items; MessageHandler clears it when the count ends.
	 */
	boolean waitForScan = true;
	boolean deleteAfter = false;
	boolean optionChecked = false;
	int optionMode = defaultOption;
	int totalCount = 0;
	long totalBytes = 1;
	long doneBytes = 0;

	SearchController(MKCommander commander, int operation, int panel, int index, String destination)
	{
		this.commander = commander;
		this.operation = operation;
		this.panel = panel;
		this.index = index;
		this.destination = destination;
		// Operations 14 and 10011 are moves; they use dialog 50004, which only the move result
		// removes.
		isMove = operation == 14 || operation == 10011;
	}
}

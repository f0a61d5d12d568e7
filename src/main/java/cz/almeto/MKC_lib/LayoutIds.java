/*
 * Fifty public static int identifiers, one per named layout, running in consecutive values from
 * about to wizard5. None is final.
 */
package cz.almeto.MKC_lib;

public final class LayoutIds {
	public static int about = 2130903040;
	public static int ask_copy_activity = 2130903041;
	public static int ask_delete_activity = 2130903042;
	public static int audioplayer = 2130903043;
	public static int bookmark = 2130903044;
	/**
	 * Each _row entry (bookmark_row, ftplist_row, logview_row, mount_row, smblist_row,
	 * textview_row) is listed next to the entry whose name it extends.
	 */
	public static int bookmark_row = 2130903045;
	public static int chg_perm = 2130903046;
	public static int copyactivity = 2130903047;
	public static int create_dir_file = 2130903048;
	public static int find_files = 2130903049;
	public static int foldersettingsactivity = 2130903050;
	public static int ftpcred = 2130903051;
	public static int ftplist = 2130903052;
	public static int ftplist_row = 2130903053;
	/**
	 * The grid_row entries come in plain, big and det variants, next to row, row_big, row_med and
	 * row_med_multiline below.
	 */
	public static int grid_row = 2130903054;
	public static int grid_row_big = 2130903055;
	public static int grid_row_det = 2130903056;
	public static int hexview = 2130903057;
	public static int imageview = 2130903058;
	public static int logview = 2130903059;
	public static int logview_row = 2130903060;
	public static int main = 2130903061;
	public static int mount_details = 2130903062;
	public static int mount_row = 2130903063;
	public static int mounts = 2130903064;
	public static int pokus = 2130903065;
	public static int pref_donate = 2130903066;
	public static int propactivity = 2130903067;
	public static int propactvity_stat_row = 2130903068;
	public static int propactvity_stat_row2 = 2130903069;
	public static int row = 2130903070;
	public static int row_big = 2130903071;
	public static int row_med = 2130903072;
	public static int row_med_multiline = 2130903073;
	public static int select_dialog = 2130903074;
	public static int settings = 2130903075;
	public static int smbcred = 2130903076;
	public static int smblist = 2130903077;
	/**
	 * SmbListAdapter inflates this one for each saved server row when no recycled view is passed
	 * in.
	 */
	public static int smblist_row = 2130903078;
	public static int sort = 2130903079;
	public static int systeminfo = 2130903080;
	public static int textview = 2130903081;
	public static int textview2 = 2130903082;
	public static int textview_row = 2130903083;
	public static int wizard = 2130903084;
	/**
	 * wizard1 to wizard5 follow wizard in number order.
	 */
	public static int wizard1 = 2130903085;
	public static int wizard2 = 2130903086;
	public static int wizard3 = 2130903087;
	public static int wizard4 = 2130903088;
	public static int wizard5 = 2130903089;
}

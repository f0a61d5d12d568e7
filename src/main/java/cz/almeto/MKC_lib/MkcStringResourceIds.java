/*
 * Gives each string resource of the application a Java name bound to an int identifier. The table
 * is flat: public static fields with literal initializers and no methods, so nothing here computes
 * or checks a value, and a caller just reads a field by name and gets the int. The fields are
 * assigned when the class is initialized and are then shared by every reader in the process. None
 * is final, so none is a compile-time constant: readers load the current value at run time, and an
 * assignment anywhere would change it for every later reader.
 */
package cz.almeto.MKC_lib;

/**
 * IDs of the string resources of the application.
 */
public final class MkcStringResourceIds {

	/**
	 * Like every field in the table, this one is static but not final, so it is not a constant
	 * expression. It cannot be a switch case label or an annotation element value. Reading it from
	 * another class first initializes this class, which runs all the initializers in declaration
	 * order.
	 */
	public static int Change_permisions = 2131231181;
	public static int Charset = 2131231233;
	public static int Choose_backup_filename = 2131231195;
	public static int Choose_file_to_import_ = 2131231198;
	public static int Choose_timer_for_slideshow = 2131231166;
	public static int Choosen_backup_file_already_exists_rewrite_ = 2131231196;
	public static int Clear_thumbs = 2131231168;
	public static int Confirm = 2131230980;
	/**
	 * The destination prompts come in two sets of nine, and each _selected_to value is nine above
	 * its plain _to counterpart. For example, Copy_to is 2131230885 and Copy_selected_to is
	 * 2131230894, while Upload_w_del_to is 2131230892 and Upload_w_del_selected_to is 2131230901.
	 * The plain set runs from 2131230884 to 2131230892 in the order Move, Copy, Extract, Pack,
	 * Pack_w_del, Download, Download_w_del, Upload, Upload_w_del.
	 */
	public static int Copy_selected_to = 2131230894;
	public static int Copy_to = 2131230885;
	public static int Default_character_charset = 2131231228;
	public static int Delete_selected_files = 2131230882;
	public static int Delete_this_file = 2131230883;
	public static int Detailed_grid_customization = 2131231244;
	public static int Directorybar_click_action = 2131231204;
	public static int Directorybar_long_click_action = 2131231205;
	public static int Directorybar_swipe_down_action = 2131231206;
	public static int Disable_rw = 2131231230;
	public static int DonateM = 2131231179;
	public static int DonateP = 2131231178;
	public static int Dont_show_again = 2131230960;
	public static int Download_selected_to = 2131230898;
	public static int Download_to = 2131230889;
	public static int Download_w_del_selected_to = 2131230899;
	public static int Download_w_del_to = 2131230890;
	/**
	 * In each progress pair the _1_item_ variant sits one below its plain counterpart:
	 * Downloading_1_item_ is 2131230856 and Downloading_ is 2131230857. The same holds for the
	 * w_del pair (2131230858 and 2131230859) and for the Uploading_, copying_, moving_,
	 * extracting_, packing_, packing_w_del_ and deleting_ pairs.
	 */
	public static int Downloading_ = 2131230857;
	public static int Downloading_1_item_ = 2131230856;
	public static int Downloading_w_del_ = 2131230859;
	public static int Downloading_w_del_1_item_ = 2131230858;
	/**
	 * Java names are case-sensitive, so ERROR and error are separate fields with different values
	 * (2131230780 and 2131230730), as are INFO and info (2131230773 and 2131230732). Picking the
	 * wrong case still compiles but selects the other resource.
	 */
	public static int ERROR = 2131230780;
	public static int ERRORn = 2131230781;
	public static int Enable_rw = 2131231229;
	public static int Enter_dir = 2131231136;
	public static int Error_when_trying_to_show_help_about_probably_out_of_memory = 2131231160;
	public static int Exec = 2131231185;
	public static int Exit = 2131231142;
	public static int Exit_sa = 2131231173;
	public static int Extract_selected_to = 2131230895;
	public static int Extract_to = 2131230886;
	public static int Factory_defaults = 2131231174;
	public static int File = 2131230878;
	public static int File_exists_choose_different = 2131231235;
	public static int File_saved = 2131231236;
	public static int Folder = 2131230877;
	public static int Folders_files_inside = 2131230866;
	public static int Ftp_list = 2131231152;
	public static int Group = 2131231187;
	public static int Horiz_toolbar_in_fullscreen = 2131231203;
	/**
	 * A _sum field usually sits one above its base field, as here with 2131231117 and 2131231118,
	 * but not always. fontNameBoldKey is 2131231002 while fontNameBoldKey_sum is 2131231255, and
	 * Scrollable_directory_bar is 2131231251 while its _sum is 2131231254, so adding one to a base
	 * value does not reliably give its _sum.
	 */
	public static int Htoolbar_but_scr = 2131231117;
	public static int Htoolbar_but_scr_sum = 2131231118;
	public static int INFO = 2131230773;
	public static int Import_failed_file_not_found = 2131231148;
	public static int Import_previously_backup_values_ = 2131231176;
	public static int Leave_dir = 2131231137;
	public static int Move_selected_to = 2131230893;
	public static int Move_to = 2131230884;
	public static int NO = 2131230881;
	public static int New_file = 2131231231;
	public static int Next = 2131230964;
	public static int Nothing_found = 2131231234;
	public static int OK = 2131231268;
	public static int Others = 2131231188;
	public static int Owner = 2131231186;
	public static int Pack_selected_to = 2131230896;
	public static int Pack_to = 2131230887;
	public static int Pack_w_del_selected_to = 2131230897;
	public static int Pack_w_del_to = 2131230888;
	public static int Play_Pause = 2131230966;
	public static int Prev = 2131230965;
	/**
	 * The Properties_ labels occupy 2131230867 to 2131230876, but their value order differs from
	 * the declaration order. Properties_size_compressed is the lowest and Properties_perm the
	 * highest, and Properties_size (2131230874) is not adjacent to Properties_size_compressed.
	 */
	public static int Properties_Name = 2131230868;
	public static int Properties_Path = 2131230869;
	public static int Properties_content = 2131230873;
	public static int Properties_date = 2131230875;
	public static int Properties_dim = 2131230872;
	public static int Properties_mime = 2131230871;
	public static int Properties_perm = 2131230876;
	public static int Properties_size = 2131230874;
	public static int Properties_size_compressed = 2131230867;
	public static int Properties_type = 2131230870;
	public static int Rate = 2131231177;
	public static int Rate_donate_sdeleni = 2131231180;
	public static int Read = 2131231183;
	public static int Read_write_support_is_experimental_your_own_risk_ = 2131231238;
	public static int Recreate_thumbs_for_this_folder = 2131231172;
	public static int Repeat = 2131230963;
	public static int Reset_settings_to_default_values_ = 2131231175;
	public static int SMB_list = 2131231153;
	public static int Save = 2131231232;
	public static int Save_as = 2131231240;
	public static int Search = 2131231191;
	public static int Search_next = 2131231192;
	public static int Serious_error_detected_operation_can_not_continue_if_this_happens_repeatedly_please_contact_author_and_report_this_bug_thank_you_ = 2131231157;
	public static int Server_in_the_bookmarks_was_not_found_in_ftp_list_ = 2131231150;
	public static int Server_in_the_bookmarks_was_not_found_in_smb_list_ = 2131231151;
	public static int Set = 2131231182;
	public static int Show_mkc_title = 2131231266;
	public static int Slideshow_off = 2131231165;
	public static int Slideshow_on_x_sec = 2131231163;
	public static int Slideshow_pause = 2131231164;
	public static int Smb_credentials = 2131231154;
	public static int Stop = 2131230962;
	public static int Switching_to_read_only_mode = 2131231239;
	public static int System_information = 2131231167;
	public static int This_version_is_outdated_please_download_up_to_date_version_from_official_google_market = 2131231193;
	public static int Thumbs_cache_cleaned_succesfully = 2131231169;
	public static int Thumbs_cache_empty = 2131231171;
	public static int Thumbs_cache_not_cleaned_succesfully = 2131231170;
	public static int ToolBar_button_font_size_sum = 2131231124;
	public static int ToolBar_button_font_width_sum = 2131231126;
	public static int Toolbar_button_height_sum = 2131231130;
	public static int Toolbar_button_width_sum = 2131231128;
	public static int Toolbar_buttons_color_of_text = 2131231194;
	public static int Toolbar_buttons_recreated = 2131231200;
	public static int Toolbar_labels_layout = 2131231202;
	public static int Upload_selected_to = 2131230900;
	public static int Upload_to = 2131230891;
	public static int Upload_w_del_selected_to = 2131230901;
	public static int Upload_w_del_to = 2131230892;
	public static int Uploading_ = 2131230861;
	public static int Uploading_1_item_ = 2131230860;
	public static int Uploading_w_del_ = 2131230863;
	public static int Uploading_w_del_1_item_ = 2131230862;
	/**
	 * VToolBar_button_width (2131231131) and VToolbar_button_width_sum (2131231132) pair by value
	 * but differ in the case of the B, so appending _sum to the base name gives a name that does
	 * not compile.
	 */
	public static int VToolBar_button_width = 2131231131;
	public static int VToolbar_button_width_sum = 2131231132;
	public static int Vtoolbar_but_scr = 2131231119;
	public static int Vtoolbar_but_scr_sum = 2131231120;
	public static int When_finished = 2131230961;
	public static int Which_toolbar_layout_recreate_ = 2131231199;
	public static int Wiz_Step_1_of_3 = 2131231212;
	public static int Wizard1_hello = 2131231207;
	public static int Write = 2131231184;
	public static int YES = 2131230880;
	public static int You_re_trying_to_create_zip_in_folder_which_itself_should_be_zipped_infinite_loop_please_choose_different_destination_folder_ = 2131231158;
	public static int You_re_trying_to_zip_file_that_is_in_fact_destination_zip_archive = 2131231159;
	public static int _de_select = 2131230794;
	public static int _found_ = 2131230930;
	public static int _mb_free_on_internal_ = 2131230807;
	public static int _mb_free_on_sdcard = 2131230808;
	public static int _mb_of_free_ram_ = 2131230806;
	public static int _sel_ = 2131230838;
	public static int abort = 2131230843;
	/**
	 * about_help through task_manager take the consecutive values 2131230795 to 2131230801. Their
	 * value order is about_help, settings, storage_analysis, tools_, application_manager,
	 * power_batery_status, task_manager, which is not the order they are declared in.
	 */
	public static int about_help = 2131230795;
	public static int add = 2131230749;
	public static int add_ = 2131230810;
	public static int add_as_home_folder = 2131230812;
	public static int add_bookmark = 2131230811;
	public static int advanced_scr = 2131231106;
	public static int appName = 2131231189;
	public static int appNameFull = 2131231190;
	public static int appearance_scr_fonts_colors = 2131231115;
	public static int appearance_scr_tb = 2131231116;
	public static int application_manager = 2131230799;
	public static int archiv_with_this_name_already_exists_please_choose_other_name = 2131230903;
	public static int archive_does_not_exist_or_is_not_accessible = 2131230784;
	/**
	 * There are two separate sets of layout labels with different values. layout_small is
	 * 2131230785 while small is 2131230904, and layout_big_grid is 2131230790 while big_grid is
	 * 2131230909. Taking a field from the wrong set compiles and yields the other resource.
	 */
	public static int big_grid = 2131230909;
	public static int big_multiline = 2131230907;
	public static int bookmarks = 2131230791;
	/**
	 * The brs fields run consecutively from brsKey at 2131231017 to brsCustom3ColKey at
	 * 2131231037. Within each category the ColKey value is one above its ExtKey value, for example
	 * brsAudioExtKey 2131231024 and brsAudioColKey 2131231025. brsDirColKey (2131231021) has no
	 * ExtKey partner.
	 */
	public static int brsArchivesColKey = 2131231029;
	public static int brsArchivesExtKey = 2131231028;
	public static int brsAudioColKey = 2131231025;
	public static int brsAudioExtKey = 2131231024;
	public static int brsCustom1ColKey = 2131231033;
	public static int brsCustom1ExtKey = 2131231032;
	public static int brsCustom2ColKey = 2131231035;
	public static int brsCustom2ExtKey = 2131231034;
	public static int brsCustom3ColKey = 2131231037;
	public static int brsCustom3ExtKey = 2131231036;
	public static int brsDirColKey = 2131231021;
	public static int brsDocsColKey = 2131231023;
	public static int brsDocsExtKey = 2131231022;
	public static int brsKey = 2131231017;
	public static int brsKey_scr = 2131231019;
	public static int brsKey_scr_sum = 2131231020;
	public static int brsKey_sum = 2131231018;
	public static int brsPicturesColKey = 2131231031;
	public static int brsPicturesExtKey = 2131231030;
	public static int brsVideoColKey = 2131231027;
	public static int brsVideoExtKey = 2131231026;
	public static int btnHelp = 2131230957;
	public static int btnHelp_ = 2131230991;
	public static int btnQuickGuide = 2131230959;
	public static int btnWhatsNew = 2131230958;
	public static int cancel = 2131230782;
	public static int cant_close_archive_error_ = 2131230934;
	public static int cant_close_archive_stream_error_ = 2131230935;
	public static int cant_compress_file_ = 2131230940;
	public static int cant_copy_move_directory_ = 2131230941;
	public static int cant_copy_move_extract_file_ = 2131230950;
	public static int cant_copy_move_file_ = 2131230936;
	public static int cant_copy_move_to_itself_skipping_ = 2131230943;
	public static int cant_create_directory_ = 2131230945;
	public static int cant_create_zip_ = 2131230925;
	public static int cant_delete_dir_ = 2131230942;
	public static int cant_delete_empty_dir_ = 2131230923;
	public static int cant_delete_file_ = 2131230924;
	public static int cant_download_file_ = 2131230937;
	/**
	 * Some names here differ only slightly yet hold different values. cant_extract_file_ is
	 * 2131230939 and cant_extracting_file_ is 2131230946, and cant_create_directory_ is 2131230945
	 * while cant_mkdir_ is 2131230952.
	 */
	public static int cant_extract_file_ = 2131230939;
	public static int cant_extracting_file_ = 2131230946;
	public static int cant_get_archiv_content_ = 2131230954;
	public static int cant_get_directory_content_ = 2131230953;
	public static int cant_mkdir_ = 2131230952;
	public static int cant_open_zip_ = 2131230948;
	public static int cant_pack_file_ = 2131230949;
	public static int cant_start_activity_ = 2131230805;
	public static int cant_upload_file_ = 2131230938;
	public static int change = 2131230747;
	public static int choose_layout = 2131230910;
	public static int choose_panels_width_ratio = 2131230912;
	/**
	 * Most result triples run successful, aborted, not_successful on consecutive values, as with
	 * delete at 2131230750, 2131230751 and 2131230752. copy_successful sits apart at 2131230956,
	 * and move runs successful, not_successful, aborted (2131230767, 2131230768, 2131230769), so
	 * no triple member can be reached from another by a fixed offset.
	 */
	public static int copy_aborted = 2131230753;
	public static int copy_all_selected = 2131230829;
	public static int copy_not_successful_not_all_files_dir_s_were_copied_see_logviewer = 2131230754;
	public static int copy_successful = 2131230956;
	public static int copy_this_item = 2131230828;
	public static int copying_ = 2131230847;
	public static int copying_1_item_ = 2131230846;
	public static int create_directory_or_file = 2131230776;
	public static int date = 2131230916;
	public static int dateFormatKey = 2131231011;
	public static int dateFormatKey_sum = 2131231012;
	public static int debug = 2131230733;
	public static int delete = 2131230748;
	public static int delete_aborted = 2131230751;
	public static int delete_all_selected = 2131230834;
	public static int delete_not_successful_not_all_files_dir_s_were_deleted_see_logviewer = 2131230752;
	public static int delete_successful = 2131230750;
	public static int delete_this_item = 2131230833;
	public static int deleting_ = 2131230842;
	public static int deleting_1_item_ = 2131230841;
	public static int directory_does_not_exist_or_is_not_accessible = 2131230783;
	public static int downloading_aborted = 2131230762;
	public static int downloading_not_successful_not_all_files_dir_s_were_packed_see_logviewer = 2131230763;
	public static int downloading_successful = 2131230761;
	/**
	 * editorAutoSaveKey, its _sum and editorAutoSaveIntervalKey are consecutive at 2131231287,
	 * 2131231288 and 2131231289. editorFontColorKey is 2131231299, above Autosaving, Failed and
	 * Editor (2131231290 to 2131231292), which are declared near the end of the table.
	 */
	public static int editorAutoSaveIntervalKey = 2131231289;
	public static int editorAutoSaveKey = 2131231287;
	public static int editorAutoSaveKey_sum = 2131231288;
	public static int editorFontColorKey = 2131231299;
	public static int enter_name = 2131230777;
	public static int enter_new_name = 2131230803;
	/**
	 * error, warning, info, debug and verbose take the consecutive values 2131230730 to 2131230734
	 * in that order.
	 */
	public static int error = 2131230730;
	public static int error_creating_directory = 2131230778;
	public static int error_creating_directory_or_file = 2131230779;
	public static int error_during_size_calculation_ = 2131230865;
	public static int error_occured_see_logviewer_for_details = 2131230740;
	public static int error_reading_directory_ = 2131230771;
	public static int error_reading_zip_archive = 2131230772;
	public static int error_renaming_ = 2131230951;
	public static int error_renaming_file_directory = 2131230804;
	public static int error_temporary_file_cannot_be_removed = 2131230845;
	public static int ext = 2131230914;
	public static int extract_aborted = 2131230756;
	public static int extract_not_successful_not_all_files_dir_s_were_extracted_see_logviewer = 2131230757;
	public static int extract_successful = 2131230755;
	public static int extract_with_fullpath = 2131230902;
	public static int extracting_ = 2131230851;
	public static int extracting_1_item_ = 2131230850;
	/**
	 * These fileExtensions fields are distinct from the brs ExtKey fields of the same category.
	 * fileExtensionsAudio is 2131230724 while brsAudioExtKey is 2131231024, so the two families
	 * cannot be swapped for each other.
	 */
	public static int fileExtensionsArch = 2131230725;
	public static int fileExtensionsAudio = 2131230724;
	public static int fileExtensionsDoc = 2131230728;
	public static int fileExtensionsPictures = 2131230727;
	public static int fileExtensionsVideo = 2131230726;
	public static int file_does_not_exists_ = 2131230739;
	public static int find = 2131230919;
	public static int find_Contains = 2131230970;
	public static int find_From = 2131230967;
	public static int find_Pattern = 2131230968;
	public static int find_Pattern_is_regular_expression = 2131230969;
	public static int find_Size = 2131230971;
	public static int find_date = 2131230972;
	public static int find_older_than = 2131230973;
	public static int find_younger_than = 2131230974;
	public static int fontBgColorKey = 2131230999;
	public static int fontColorKey = 2131230998;
	public static int fontNameBoldKey = 2131231002;
	public static int fontNameBoldKey_sum = 2131231255;
	public static int fontSelColorKey = 2131231000;
	public static int fontSelFgColorKey = 2131231001;
	/**
	 * From fontSizeKey at 2131230992 to fontSelFgColorKey at 2131231001 the font fields are
	 * consecutive, with each _sum one above its base and the four color keys last. fontNameBoldKey
	 * follows at 2131231002.
	 */
	public static int fontSizeKey = 2131230992;
	public static int fontSizeKey_sum = 2131230993;
	public static int fontSizeMinusKey = 2131230996;
	public static int fontSizeMinusKey_sum = 2131230997;
	public static int fontWidthKey = 2131230994;
	public static int fontWidthKey_sum = 2131230995;
	/**
	 * font_size is a separate field with value 2131230737, unrelated to fontSizeKey at 2131230992.
	 */
	public static int font_size = 2131230737;
	public static int go_bottom = 2131230736;
	public static int go_top = 2131230735;
	public static int history = 2131230921;
	public static int info = 2131230732;

	public static int internet_not_available = 2131230809;
	/**
	 * The panel settings form matching triples of base, _sum and RatioKey on consecutive values:
	 * portrait takes 2131231005 to 2131231007 and landscape takes 2131231008 to 2131231010.
	 */
	public static int landscapeDblPanelKey = 2131231008;
	public static int landscapeDblPanelKey_sum = 2131231009;
	public static int landscapeDblPanelRatioKey = 2131231010;
	public static int layout_big = 2131230788;
	public static int layout_big_grid = 2131230790;
	public static int layout_med = 2131230786;
	public static int layout_multi = 2131230787;
	public static int layout_small = 2131230785;
	public static int layout_small_grid = 2131230789;
	public static int logviewer = 2131231121;
	public static int lowMemoryModeKey = 2131231109;
	public static int lowMemoryModeKey_sum = 2131231110;
	public static int main_no_items = 2131230720;
	/**
	 * media_umounted_ (2131230955) and media_unmounted (2131230774) are two distinct fields with
	 * nearly identical names.
	 */
	public static int media_umounted_ = 2131230955;
	public static int media_unmounted = 2131230774;
	public static int medium = 2131230905;
	public static int mksysmon_not_found_trying_android_default = 2131230844;
	public static int move_aborted = 2131230769;
	public static int move_all_selected = 2131230831;
	public static int move_not_successful_not_all_files_dir_s_were_moved_see_logviewer = 2131230768;
	public static int move_successful = 2131230767;
	public static int move_this_item = 2131230830;
	public static int moving_ = 2131230849;
	public static int moving_1_item_ = 2131230848;
	public static int multiline = 2131230906;
	public static int name = 2131230913;
	public static int no_more_pic_s = 2131230743;
	public static int no_more_pic_s_slideshow = 2131230744;
	public static int no_more_songs = 2131230746;
	/**
	 * The open_as family fills 2131230813 to 2131230826 without gaps, from open through
	 * open_as_unknown_in_ext. In value order, the in-app viewers (textview, textedit, audio,
	 * image, video, archive, hex) come before the _in_ext variants.
	 */
	public static int open = 2131230813;
	public static int open_as_ = 2131230814;
	public static int open_as_archive = 2131230820;
	public static int open_as_audio = 2131230817;
	public static int open_as_audio_in_ext = 2131230824;
	public static int open_as_hex = 2131230821;
	public static int open_as_image = 2131230818;
	public static int open_as_pic_in_ext = 2131230823;
	public static int open_as_text_in_ext = 2131230822;
	public static int open_as_textedit = 2131230816;
	public static int open_as_textview = 2131230815;
	public static int open_as_unknown_in_ext = 2131230826;
	public static int open_as_video = 2131230819;
	public static int open_as_video_in_ext = 2131230825;
	public static int other_ = 2131230835;
	public static int out_of_memory = 2131230729;
	public static int out_of_memory_sorry = 2131230741;
	public static int out_of_memory_trying_lower_resolution_attempt_ = 2131230742;
	public static int packing_ = 2131230853;
	public static int packing_1_item_ = 2131230852;
	public static int packing_aborted = 2131230759;
	public static int packing_not_successful_not_all_files_dir_s_were_packed_see_logviewer = 2131230760;
	public static int packing_successful = 2131230758;
	public static int packing_w_del_ = 2131230855;
	public static int packing_w_del_1_item_ = 2131230854;
	public static int path_does_not_exists = 2131230920;
	public static int permanent = 2131230879;
	public static int picturePreviewKey = 2131231015;
	public static int picturePreviewKey_sum = 2131231016;
	public static int portraitDblPanelKey = 2131231005;
	public static int portraitDblPanelKey_sum = 2131231006;
	public static int portraitDblPanelRatioKey = 2131231007;
	public static int power_batery_status = 2131230800;
	public static int press_back_again_to_close_this_app = 2131230839;
	public static int properties = 2131230837;
	public static int quick_guide = 2131231122;
	public static int reading_both_panels_ = 2131230840;
	public static int refresh = 2131230792;
	public static int rename_directory = 2131230802;
	public static int rename_this_item = 2131230832;
	/**
	 * The rewriteDlg fields are consecutive: file_already_exists_existing is 2131230926, then
	 * copied_moved 2131230927, extracted 2131230928 and downloaded 2131230929.
	 */
	public static int rewriteDlg_being_copied_moved_ = 2131230927;
	public static int rewriteDlg_being_downloaded_ = 2131230929;
	public static int rewriteDlg_being_extracted_ = 2131230928;
	public static int rewriteDlg_file_already_exists_existing = 2131230926;
	public static int rootFolderKey = 2131231098;
	public static int rootFolderKey_sum = 2131231099;
	public static int rowLayoutKey = 2131231003;
	public static int rowLayoutKey_sum = 2131231004;
	public static int save_folder_settings = 2131230836;
	public static int sd_card_eject = 2131230933;
	public static int sd_card_mounted = 2131230931;
	public static int sd_card_unmounted = 2131230932;
	public static int searching_ = 2131230864;
	public static int see_logviewer_for_details_ = 2131230770;
	/**
	 * The selBar fields are declared in value order, from selBar_Selall at 2131231260 to
	 * selBar_Sync at 2131231265.
	 */
	public static int selBar_Selall = 2131231260;
	public static int selBar_UnSelAll = 2131231261;
	public static int selBar_SelExt = 2131231262;
	public static int selBar_SelType = 2131231263;
	public static int selBar_Sel2 = 2131231264;
	public static int selBar_Sync = 2131231265;

	/**
	 * The sel_ fields hold 2131230975 to 2131230979 in the value order Direcories, Files, Select,
	 * DeSelect, Invert, which differs from the alphabetical declaration order.
	 */
	public static int sel_DeSelect = 2131230978;
	public static int sel_Direcories = 2131230975;
	public static int sel_Files = 2131230976;
	public static int sel_Invert = 2131230979;
	public static int sel_Select = 2131230977;
	public static int select_deselect = 2131230917;
	public static int selection_mode_set_to_auto = 2131231134;
	public static int selection_mode_set_to_off = 2131231135;
	public static int selection_mode_set_to_on = 2131231133;
	public static int send_file_via_bt = 2131230827;
	public static int set_for_both_panels = 2131230911;
	public static int settings = 2131230796;
	public static int showHelpKey = 2131231113;
	public static int showHelpKey_sum = 2131231114;
	public static int showHiddenFilesKey = 2131231102;
	public static int showHiddenFilesKey_sum = 2131231103;
	public static int showInfoDlgOnMenuKey = 2131231100;
	public static int showInfoDlgOnMenuKey_sum = 2131231101;
	public static int showStatus_Results = 2131231256;
	public static int showTitleKey_sum = 2131231267;
	public static int showWelcomeKey = 2131231111;
	public static int showWelcomeKey_sum = 2131231112;
	public static int size = 2131230915;
	public static int small = 2131230904;
	public static int small_grid = 2131230908;
	/**
	 * The smb_ fields take 2131230981 to 2131230984 in the order Username, Password, Path, Domain.
	 * They are distinct from the plain Username (2131231302) and Password (2131231303) declared
	 * near the end.
	 */
	public static int smb_Domain = 2131230984;
	public static int smb_Password = 2131230982;
	public static int smb_Path = 2131230983;
	public static int smb_Username = 2131230981;
	/**
	 * sort itself is 2131230793, apart from its variants. sort_Asc, sort_Desc, sort_Name_Asc,
	 * sort_Size_Desc and sort_Date_Desc hold 2131230985 to 2131230989 in that value order.
	 */
	public static int sort = 2131230793;
	public static int sort_Asc = 2131230985;
	public static int sort_Date_Desc = 2131230989;
	public static int sort_Desc = 2131230986;
	public static int sort_Name_Asc = 2131230987;
	public static int sort_Size_Desc = 2131230988;
	public static int source_and_destinatio_are_same_skipping_ = 2131230944;
	public static int sizeFormatKey = 2131231013;
	public static int sizeFormatKey_sum = 2131231014;
	public static int sizeShowErrorKey = 2131231107;
	public static int sizeShowErrorKey_sum = 2131231108;
	public static int startWhereKey = 2131231143;
	public static int startWhereKey_sum = 2131231144;
	public static int storage_analysis = 2131230797;
	public static int task_manager = 2131230801;
	/**
	 * The button n key is 2131231038 + 2·(n−1), and its LongKey is one higher. For n = 10 that
	 * gives 2131231038 + 18 = 2131231056 and 2131231057, and n = 30 gives 2131231096 and
	 * 2131231097. The names are declared in string order, so tbButton10Key comes before
	 * tbButton1Key here although its value is higher.
	 */
	public static int tbButton10Key = 2131231056;
	public static int tbButton10LongKey = 2131231057;
	public static int tbButton11Key = 2131231058;
	public static int tbButton11LongKey = 2131231059;
	public static int tbButton12Key = 2131231060;
	public static int tbButton12LongKey = 2131231061;
	public static int tbButton13Key = 2131231062;
	public static int tbButton13LongKey = 2131231063;
	public static int tbButton14Key = 2131231064;
	public static int tbButton14LongKey = 2131231065;
	public static int tbButton15Key = 2131231066;
	public static int tbButton15LongKey = 2131231067;
	public static int tbButton16Key = 2131231068;
	public static int tbButton16LongKey = 2131231069;
	public static int tbButton17Key = 2131231070;
	public static int tbButton17LongKey = 2131231071;
	public static int tbButton18Key = 2131231072;
	public static int tbButton18LongKey = 2131231073;
	public static int tbButton19Key = 2131231074;
	public static int tbButton19LongKey = 2131231075;
	public static int tbButton1Key = 2131231038;
	public static int tbButton1LongKey = 2131231039;
	public static int tbButton20Key = 2131231076;
	public static int tbButton20LongKey = 2131231077;
	public static int tbButton21Key = 2131231078;
	public static int tbButton21LongKey = 2131231079;
	public static int tbButton22Key = 2131231080;
	public static int tbButton22LongKey = 2131231081;
	public static int tbButton23Key = 2131231082;
	public static int tbButton23LongKey = 2131231083;
	public static int tbButton24Key = 2131231084;
	public static int tbButton24LongKey = 2131231085;
	public static int tbButton25Key = 2131231086;
	public static int tbButton25LongKey = 2131231087;
	public static int tbButton26Key = 2131231088;
	public static int tbButton26LongKey = 2131231089;
	public static int tbButton27Key = 2131231090;
	public static int tbButton27LongKey = 2131231091;
	public static int tbButton28Key = 2131231092;
	public static int tbButton28LongKey = 2131231093;
	public static int tbButton29Key = 2131231094;
	public static int tbButton29LongKey = 2131231095;
	public static int tbButton2Key = 2131231040;
	public static int tbButton2LongKey = 2131231041;
	public static int tbButton30Key = 2131231096;
	public static int tbButton30LongKey = 2131231097;
	public static int tbButton3Key = 2131231042;
	public static int tbButton3LongKey = 2131231043;
	public static int tbButton4Key = 2131231044;
	public static int tbButton4LongKey = 2131231045;
	public static int tbButton5Key = 2131231046;
	public static int tbButton5LongKey = 2131231047;
	public static int tbButton6Key = 2131231048;
	public static int tbButton6LongKey = 2131231049;
	public static int tbButton7Key = 2131231050;
	public static int tbButton7LongKey = 2131231051;
	public static int tbButton8Key = 2131231052;
	public static int tbButton8LongKey = 2131231053;
	public static int tbButton9Key = 2131231054;
	public static int tbButton9LongKey = 2131231055;
	public static int textViewerKey = 2131231104;
	public static int textViewerKey_dlg = 2131231105;
	/**
	 * main_no_items, text_dir_, text_items and text_dirs_files hold 2131230720 to 2131230723 in
	 * that order.
	 */
	public static int text_dir_ = 2131230721;
	public static int text_dirs_files = 2131230723;
	public static int text_items = 2131230722;
	public static int thumbnails_out_of_mem = 2131230775;
	public static int tools_ = 2131230798;
	public static int unable_to_open_play_file = 2131230745;
	public static int uploading_aborted = 2131230765;
	public static int uploading_not_successful_not_all_files_dir_s_were_packed_see_logviewer = 2131230766;
	public static int uploading_successful = 2131230764;
	public static int verbose = 2131230734;
	public static int warning = 2131230731;
	public static int working_ = 2131230738;
    
    /**
     * Choose_backup_filename, Choosen_backup_file_already_exists_rewrite_ and No_backup_file_found
     * are consecutive at 2131231195 to 2131231197, although they are declared far apart.
     */
    public static int No_backup_file_found = 2131231197;
    public static int Such_file_type_not_pre_defined_ignoring_ = 2131231258;
	public static int Tap_on_object = 2131231257;
	public static int Tap_on_NO_object = 2131231259;
	public static int cant_read_contents_of_directory_ = 2131230922;
	public static int Cant_read_file_ = 2131231162;
	public static int Reading_content_please_wait = 2131230990;

	/**
	 * Backup is 2131231145, Import 2131231146 and Backup_successfull 2131231147.
	 * Import_failed_file_not_found, declared near the top, sits between them and
	 * Import_successfull at 2131231148.
	 */
	public static int Backup = 2131231145;
	public static int Backup_successfull = 2131231147;
	public static int Import = 2131231146;
	public static int Import_successfull = 2131231149;
	public static int Fie_was_not_saved = 2131231237;
    
    public static int ToolBar_button_font_size = 2131231123;
    public static int ToolBar_button_font_width = 2131231125;
    /**
     * These base fields pair by value with _sum fields declared near the top, each one below its
     * _sum. The width and height bases spell ToolBar while their sums spell Toolbar:
     * ToolBar_button_width is 2131231127 and Toolbar_button_width_sum is 2131231128.
     */
    public static int ToolBar_button_width = 2131231127;
	public static int ToolBar_button_height = 2131231129;

	/**
	 * This group's declaration order does not follow its values. The range 2131231241 to
	 * 2131231255 also includes Detailed_grid_customization, Scrollable_directory_bar_sum and
	 * fontNameBoldKey_sum, which are declared elsewhere.
	 */
	public static int Detailed_grid = 2131231241;
	public static int Icon_height = 2131231245;
	public static int Detailed_grid_respect_aspect_ratio = 2131231246;
	public static int Detail_grid_width_factor = 2131231248;
	public static int Scrollable_directory_bar = 2131231251;
	public static int Appearance_scr_directory_status_bars = 2131231252;
	public static int Appearance_scr_layouts = 2131231253;
	public static int Directory_bar_font_size = 2131231242;
	public static int Choose_media_ = 2131231250;
	public static int Area_for_detailed_information_is_multiply_of_icon_size = 2131231249;
	public static int If_yes_icon_respect_asp_rat_if_not_icon_is_cropped_to_square = 2131231247;
	public static int sets_font_size_for_directory_bar_on_top_and_status_bar_on_bottom = 2131231243;
	
	/**
	 * Default_selection_mode and its _sum are 2131231138 and 2131231139, between Leave_dir
	 * (2131231137) and Horiz_toolbar_placement (2131231140). Default_Top follows at 2131231141.
	 */
	public static int Default_Top = 2131231141;
	public static int Horiz_toolbar_placement = 2131231140;
	public static int Default_selection_mode = 2131231138;
	public static int Default_selection_mode_sum = 2131231139;
	
	/**
	 * The wizard fields fill 2131231207 to 2131231227 together with Wizard1_hello and
	 * Wiz_Step_1_of_3, which are declared near the top.
	 */
	public static int Wiz_for_power_users = 2131231210;
	public static int Wiz_simplified = 2131231209;
	public static int Wiz_Next = 2131231213;
	public static int Wiz_Now_choose_color_scheme_for_mkc_ = 2131231214;
	public static int Wiz_White_based = 2131231215;
	public static int Wiz_Black_based = 2131231216;
	public static int Wiz_Gray_based = 2131231217;
	public static int Wiz_Hint_User_interface = 2131231211;
	public static int Wiz_Hint_size = 2131231224;
	public static int Wiz_Hint_color = 2131231218;
	public static int Wiz_Hint_final = 2131231227;
	public static int Wiz_MKC_is_ready = 2131231225;
	public static int Wiz_help = 2131231226;
	public static int Wiz_First_consider_interface = 2131231208;
	public static int Wiz_Very_small_resolution_320x240_ = 2131231220;
	public static int Wiz_display = 2131231219;
	/**
	 * Wiz_Tablet, Wiz_Phone_large and Wiz_medium are declared in descending value order, from
	 * 2131231223 down to 2131231221, just above Wiz_Very_small_resolution_320x240_ at 2131231220.
	 */
	public static int Wiz_Tablet=2131231223;
	public static int Wiz_Phone_large=2131231222;
	public static int Wiz_medium=2131231221;
	public static int Choose_color_theme=2131231201;
	public static int Autosaving=2131231290;
	public static int Failed=2131231291;
	public static int Editor=2131231292;
	public static int Custom_detail_grid_1=2131231293;
	public static int Custom_detail_grid_2=2131231294;
	public static int Filter_=2131231295;
	public static int Filter_enable=2131231296;
	public static int Filter_disable=2131231297;
	public static int N_A=2131231298;
	public static int Scrollable_directory_bar_sum=2131231254;
	public static int HD_ends=2131231301;
	public static int ExitAnyway=2131231300;
	public static int Password=2131231303;
	public static int Username=2131231302;
	/**
	 * From DeleteAfter at 2131231269 to GoToLine_invalidLine at 2131231286 the values have no
	 * gaps, continuing directly into editorAutoSaveKey at 2131231287.
	 */
	public static int DeleteAfter=2131231269;
	public static int System_mounts=2131231270;
	public static int View=2131231271;
	public static int Edit=2131231272;
	/**
	 * The ft_ fields are declared in value order: Documents, Pictures, Music, Video, Archives,
	 * Other, from 2131231273 to 2131231278.
	 */
	public static int ft_Documents=2131231273;
	public static int ft_Pictures=2131231274;
	public static int ft_Music=2131231275;
	public static int ft_Video=2131231276;
	public static int ft_Archives=2131231277;
	public static int ft_Other=2131231278;
	public static int File_Types_Summary=2131231279;
	public static int Top_Ten_Files=2131231280;
	
	/**
	 * Copy_path_to_clipboard (2131231284) is declared before Content_summary, Properties_own and
	 * Show_in_opposite_panel, though those hold the lower values 2131231281 to 2131231283.
	 */
	public static int Copy_path_to_clipboard=2131231284;
	public static int Content_summary=2131231281;
	public static int Properties_own=2131231282;
	public static int Show_in_opposite_panel=2131231283;
	
	public static int GoToLine=2131231285;
	public static int GoToLine_invalidLine=2131231286;

	/**
	 * invalid_criteria (2131230918) falls between select_deselect and find. The two connection
	 * failure fields (2131231155 and 2131231156) directly follow Ftp_list, SMB_list and
	 * Smb_credentials at 2131231152 to 2131231154.
	 */
	public static int invalid_criteria=2131230918;
	public static int Cant_establish_ftp_connection=2131231155;
	public static int Cant_establish_smb_connection=2131231156;
	public static int Basic_settings_scr=2131231161;
}

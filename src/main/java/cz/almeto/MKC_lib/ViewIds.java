/*
 * Holds one int id per named view, menu item and toolbar action, as public static fields on a
 * final class with no declared constructor, so nothing is kept per instance and callers read
 * values straight off the class. Because no field is final, none is a compile-time constant: a
 * read goes to the field at run time, any code can reassign a value, and none can serve as a
 * switch case label. Names fall into families by prefix, and mirrored left and right panel views
 * come as 1/2, L/R or L/P pairs. Values are assigned once, in declaration order, when the class is
 * first initialized.
 */
package cz.almeto.MKC_lib;

/** Resource ids of the views used by the library's layouts. */
public final class ViewIds {
	
	/**
	 * Like every field here it is public and mutable, so a value assigned at run time is seen by
	 * all later readers, not just by the code that assigned it.
	 */
	public static int content = 2131361981;
	
	/**
	 * FrameLayout1 and frameLayout1 are distinct fields told apart only by letter case, with
	 * 2131361843 and 2131361896; LinearLayout1/linearLayout1 and TextView4/textView4 are likewise
	 * separate pairs with different values.
	 */
	public static int FrameLayout1 = 2131361843;
	public static int linearLayout4 = 2131361842;
	/**
	 * In each 1/2 pair the second value is 47 above the first, e.g. dirPathToolBar1 2131362008 +
	 * 47 = 2131362055 for dirPathToolBar2; stAnLbtn 2131361994 to stAnRbtn 2131362041 and the
	 * other pairs listed here follow the same step, but each is its own literal and nothing
	 * derives one from the other.
	 */
	public static int dirPathToolBar1 = 2131362008;
	public static int dirPathToolBar2 = 2131362055;
	public static int dirPathBtn1 = 2131362009;
	public static int dirPathBtn2 = 2131362056;
	public static int dirPathHScr1 = 2131362010;
	public static int dirPathHScr2 = 2131362057;
	public static int dirPathHScrLay1 = 2131362011;
	public static int dirPathHScrLay2 = 2131362058;
	public static int stAnLbtn = 2131361994;
	public static int stAnRbtn = 2131362041;
	public static int frameLayout1 = 2131361896;
	public static int dirPath1 = 2131362012;
	public static int dirPath2 = 2131362059;
	public static int gridView1 = 2131362016;
	public static int gridView2 = 2131362063;
	public static int infoText1 = 2131362023;
	public static int infoText2 = 2131362070;
	public static int listView1 = 2131362015;
	public static int listView2 = 2131362062;
	/**
	 * The _L/_R suffix pairs also differ by 47: oddelovac_nahore_L 2131362014 against
	 * oddelovac_nahore_R 2131362061.
	 */
	public static int oddelovac_dole_L = 2131362017;
	public static int oddelovac_dole_R = 2131362064;
	public static int oddelovac_nahore_L = 2131362014;
	public static int oddelovac_nahore_R = 2131362061;
	public static int pBar = 2131361967;
	public static int pBarThumbsL = 2131362013;
	public static int pBarThumbsP = 2131362060;
	/**
	 * The left status bar ids run statusbarL, _obs, _sel, _free, Lplain from 2131362018 to
	 * 2131362022, with infoText1 at 2131362023 before the plain_obs, plain_sel, plain_free run at
	 * 2131362024 to 2131362026; the statusbarP fields further down repeat this layout 47 higher.
	 */
	public static int statusbarL = 2131362018;
	public static int statusbarLplain = 2131362022;
	public static int statusbarL_free = 2131362021;
	public static int statusbarL_obs = 2131362019;
	public static int statusbarL_sel = 2131362020;
	public static int statusbarLplain_free = 2131362026;
	public static int statusbarLplain_obs = 2131362024;
	public static int statusbarLplain_sel = 2131362025;

	
	public static int LinearLayout1 = 2131361923;
	public static int LinearLayoutR = 2131362039;

	public static int TextView01 = 2131362182;
	/**
	 * The digits in these names do not follow the values: CheckBox02 is 2131361920, one below
	 * CheckBox01 at 2131361921.
	 */
	public static int CheckBox02 = 2131361920;
	public static int CheckBox01 = 2131361921;


	public static int chgp_path = 2131361900;
	public static int chgp_sticky = 2131361922;

	
	public static int ad_ll = 2131361856;
	public static int imageViewG = 2131361852;
	public static int imageViewF = 2131361853;
	public static int ad_webView = 2131361854;
	public static int ad_nomore = 2131361857;
	
	public static int book_tt = 2131361897;
	public static int book_btnUp = 2131361898;
	public static int book_btnDown = 2131361899;
	public static int ad_name = 2131361840;
	
	public static int textView4 = 2131361926;
	public static int textView5 = 2131361924;
	public static int chgp_owner = 2131361925;
	public static int chgp_group = 2131361927;
	public static int checkBox3 = 2131361918;
	
	/**
	 * These nine fields form a grid of read, write and exec by U, G and Ot suffix; in each row U
	 * has the lowest value, then G, then Ot, e.g. read 2131361904, 2131361905, 2131361906, even
	 * where the listing order differs.
	 */
	public static int chgp_readG = 2131361905;
	public static int chgp_readOt = 2131361906;
	public static int chgp_readU = 2131361904;
	public static int chgp_writeG = 2131361909;
	public static int chgp_writeOt = 2131361910;
	public static int chgp_writeU = 2131361908;
	public static int chgp_execU = 2131361912;
	public static int chgp_execG = 2131361913;
	public static int chgp_execOt = 2131361914;

	/**
	 * Only U and G suffixes exist for suid, at 2131361916 and 2131361917.
	 */
	public static int chgp_suidU = 2131361916;
	public static int chgp_suidG = 2131361917;
	
	public static int fs_list = 2131361955;
	public static int fs_btnOK = 2131361956;
	
	/**
	 * The four credential fields take consecutive values 2131361957 to 2131361960 in the order
	 * listed.
	 */
	public static int dlgFtpCred_server = 2131361957;
	public static int dlgFtpCred_port = 2131361958;
	public static int dlgFtpCred_username = 2131361959;
	public static int dlgFtpCred_passwd = 2131361960;

	public static int cfd_radiog = 2131361941;
	
	public static int addBookmark = 2131361895;
	
	
	 /**
	  * The ffd_ ids run from 2131361944 (ffd_rootLay) to 2131361952 (ffd_spUnit), and sd_btnOlder
	  * and sd_btnYounger at 2131361953 and 2131361954 follow straight on despite their different
	  * prefix.
	  */
	 public static int ffd_spUnit = 2131361952;
	 public static int ffd_spSign = 2131361950;
	 public static int ffd_edSize = 2131361951;
	 
	 public static int sd_btnOlder = 2131361953;
	 public static int sd_btnYounger = 2131361954;
	 public static int ffd_edCrit = 2131361946;
	 public static int ffd_edFrom = 2131361945;
	 public static int ffd_btnMenu = 2131361947;
	 public static int ffd_chkRegEx = 2131361948;
	 public static int ffd_edContains = 2131361949;
	 
	 public static int cfd_name = 2131361940;
	 
	 public static int cfd_file = 2131361943;
	 public static int cfd_dir = 2131361942;
	 public static int ffd_rootLay = 2131361944;
	 public static int btnHide = 2131362028;
	 /**
	  * btnSwitchPanel through btnListGrid are consecutive, 2131361829 to 2131361835, while btnHide
	  * sits apart at 2131362028.
	  */
	 public static int btnSwitchPanel = 2131361829;
	 public static int btnEqualPanel = 2131361830;
	 public static int btnPanelLayout = 2131361831;
	 public static int btnBookmark = 2131361832;
	 public static int btnHistory = 2131361833;
	 public static int btnSelDesel = 2131361834;
	 public static int btnListGrid = 2131361835;
	 public static int dlgSMBCred_path = 2131362206;
	 
	 public static int textViewViewer = 2131362222;
	 
	 /**
	  * askcp_ok at 2131361871 is one below askcp_cancel; radio0 to radio2 and radioButton1,
	  * 2131361867 to 2131361870, have no askcp_ prefix yet follow askcp_rgOver at 2131361866
	  * directly.
	  */
	 public static int askcp_cancel = 2131361872;
	 public static int askcp_ok = 2131361871;
	 public static int askcp_text = 2131361862;
	  
	 public static int askcp_kam = 2131361863;

	 public static int askcp_kam_hist = 2131361864;
	 public static int askcp_delAfter = 2131361865;
	  

	 public static int askcp_rgOver = 2131361866;
	 public static int radio0 = 2131361867;
	 public static int radio1 = 2131361868;
	 
	 public static int radio2 = 2131361869;
	 public static int radioButton1 = 2131361870;
	 

	 /**
	  * The askd_ block spans 2131361873 to 2131361880 in screen-neutral order text, list,
	  * imageView1, dirs, imageView2, files, ok, canc, so imageView1 and imageView2 sit inside it.
	  */
	 public static int askd_text = 2131361873;
	 public static int askd_canc = 2131361880;
	 public static int askd_ok = 2131361879;
	 public static int askd_list = 2131361874;

	 public static int imageView1 = 2131361875;
	 public static int imageView2 = 2131361877;

	 public static int askd_files = 2131361878;
	 public static int askd_dirs = 2131361876;
	 
	 public static int btnHelp = 2131362077;
	 public static int btnNewAbout = 2131361861;
	 
	 public static int btnHintsAbout = 2131361860;
	 public static int btnQguide = 2131361859;

	   /**
	    * The tb ids fill 2131361792 to 2131361838, but listing and numeric order differ: tbMkDir
	    * is 2131361799, between tbDelete 2131361798 and tbFind 2131361800, so a range over these
	    * ids has to be taken by value, not by listing.
	    */
	   public static int tbUp = 2131361792;
	   public static int tbRefresh = 2131361793;
	   public static int tbCalcSize = 2131361794;
	   public static int tbSort = 2131361795;
	   public static int tbCopy = 2131361796;
	   public static int tbMove = 2131361797;
	   public static int tbDelete = 2131361798;
	   public static int tbFind = 2131361800;
	   public static int tbRoot = 2131361801;
	   public static int tbMkDir = 2131361799;
	   public static int tbThumb = 2131361802;
	   public static int tbPermaCalcSize = 2131361803;
	   public static int tbSortDir = 2131361805;
	   public static int tbRename = 2131361804;
	   public static int tbZip = 2131361807;
	   public static int tbStorage = 2131361808;

	   public static int tbSelMode = 2131361809;
	   public static int tbFullscreen = 2131361810;
	   public static int tbLayoutMode = 2131361811;
	   public static int tbLogViewer = 2131361813;

	   public static int tbSettings = 2131361812;

	   public static int tbOpenAsText = 2131361820;
	   public static int tbOpenAsTextExt = 2131361821;
	   public static int tbOpenAsHex = 2131361822;
	   public static int tbOpenAsPic = 2131361823;
	   public static int tbOpenAsPicExt = 2131361824;
	   public static int tbOpenAsAudio = 2131361825;
	   public static int tbOpenAsAudioExt = 2131361826;
	   public static int tbOpenAsVideoExt = 2131361827;
	   public static int tbOpenAsUnknownExt = 2131361828;

	   public static int tbShowMounts = 2131361819;

	   public static int tbTaskManager = 2131361817;
	   public static int tbPowerManager = 2131361816;
	   public static int tbAppManager = 2131361815;
	   public static int tbSystemInfo = 2131361818;


	   public static int tbFtp = 2131361806;
	   public static int tbExit = 2131361836;
	   public static int tbLAN = 2131361837;
	   /**
	    * tbNotAssignded, at 2131361838, is the highest of the tb values.
	    */
	   public static int tbNotAssignded = 2131361838;

	   /**
	    * Numeric order here is horizontalScrollView1 2131362123, imageButton1 2131362124, button1
	    * 2131362125, unlike the listing.
	    */
	   public static int horizontalScrollView1 = 2131362123; 
	   public static int button1 = 2131362125; 

	   public static int imageButton1 = 2131362124; 

	   
	   public static int tbAbout = 2131361814;
	   /**
	    * Theme choices take 2131362241 to 2131362243 and resolution choices 2131362245 to
	    * 2131362248, each just after its group field wiz_theme 2131362240 and wiz_display_res
	    * 2131362244.
	    */
	   public static int wiz1_hello = 2131362236;
	   public static int wiz_theme = 2131362240;
	   public static int wiz_int_radio0 = 2131362238;
	   public static int wiz_int_radio1 = 2131362239;
	   
	   public static int wiz_th_white = 2131362241;
	   public static int wiz_th_black = 2131362242;
	   public static int wiz_th_grey = 2131362243;
	   
	   public static int wiz_res_qvga = 2131362245;
	   public static int wiz_res_hvga = 2131362246;
	   public static int wiz_res_phone_large = 2131362247;
	   public static int wiz_res_tablet = 2131362248;
	   
	   public static int wiz_help = 2131362250;
	   
	   public static int wiz5_text = 2131362249;
	   /**
	    * button20 is declared apart from the other numbered buttons, yet its 2131362097 sits
	    * exactly between button19 2131362096 and button21 2131362098.
	    */
	   public static int button20 = 2131362097;
	   
	   public static int scrollView1 = 2131361841;
	   
	   /**
	    * Each pd_ detail row has a tableRow id, then a popisek id, then a value id, one apart,
	    * e.g. pd_tableRowName 2131362131, pd_popisek_name 2131362132, pd_name 2131362133; the Type
	    * and Mime rows have no popisek field.
	    */
	   public static int pd_title = 2131362128;
	   public static int pd_popisek_name = 2131362132;
	   public static int pd_name = 2131362133;
	   public static int pd_tableRowName = 2131362131;
	   
	   public static int pd_popisek_path = 2131362135;
	   public static int pd_path = 2131362136;
	   public static int pd_tableRowPath = 2131362134;
	   
	   public static int pd_type = 2131362138;
	   public static int pd_tableRowType = 2131362137;
	   
	   public static int pd_tableRowMime = 2131362139;
	   public static int pd_mime = 2131362140;
	   
	   public static int pd_image = 2131362130;
	   public static int pd_check = 2131362129;
	   public static int pd_popisek_dim = 2131362142;
	   public static int pd_dim = 2131362143;
	   public static int pd_tableRowDim = 2131362141;
	   
	   public static int pd_popisek_content = 2131362145;
	   public static int pd_content = 2131362146;
	   public static int pd_tableRowContent = 2131362144;
	   
	   public static int pd_popisek_size = 2131362148;
	   public static int pd_size = 2131362149;
	   public static int pd_tableRowSize = 2131362147;
	   
	   public static int pd_popisek_date = 2131362151;
	   public static int pd_date = 2131362152;
	   public static int pd_tableRowDate = 2131362150;
	   
	   public static int pd_popisek_own = 2131362154;
	   public static int pd_own = 2131362155;
	   public static int pd_tableRowOwner = 2131362153;
	   
	   public static int pd_popisek_perm = 2131362157;
	   public static int pd_perm = 2131362158;
	   public static int pd_tableRowPerm = 2131362156;
	   
	   public static int pd_popisek_md5 = 2131362160;
	   public static int pd_md5 = 2131362161;
	   public static int pd_tableRowMD5 = 2131362159;
	   
	   public static int pd_button = 2131362173;
	   public static int pd_button_next = 2131362174;
	   public static int pd_button_prev = 2131362172;
 
	   
	   /**
	    * The propact_ layout ids run 2131362162 to 2131362171 interleaved as Content, Content2,
	    * ContentFeed, tlTopTenCont, llFTypes, tlFTypes, TopTen, TopTen2, TopTenFeed, tlTopTen.
	    */
	   public static int propact_llFTypes = 2131362166;
	   public static int propact_tlFTypes = 2131362167;
	   public static int propact_llTopTenContent = 2131362162;
	   public static int propact_llTopTenContent2 = 2131362163;
	   
	   public static int propact_llTopTen = 2131362168;
	   public static int propact_llTopTen2 = 2131362169;
	   
	   public static int propact_llTopTenContentFeed = 2131362164;
	   public static int propact_tlTopTenCont = 2131362165;
	   public static int propact_llTopTenFeed = 2131362170;
	   public static int propact_tlTopTen = 2131362171;
	   
	   /**
	    * propact_icon at 2131362176 falls between propact_c1 2131362175 and propact_c2 2131362177.
	    */
	   public static int propact_icon = 2131362176;
	   public static int propact_c1 = 2131362175;
	   public static int propact_c2 = 2131362177;
	   public static int propact_c3 = 2131362178;
	   public static int propact_c4 = 2131362179;
	   	
	
	   public static int tv_title = 2131362220;
	   public static int si_text = 2131362219;
	   
	   /**
	    * button2 through button31 cover 2131362079 to 2131362108 with no gap, button2 + 17 =
	    * 2131362096 for button19, counting button20 declared earlier.
	    */
	   public static int button2 = 2131362079;
	   public static int button3 = 2131362080;
	   public static int button4 = 2131362081;
	   public static int button5 = 2131362082;
	   public static int button6 = 2131362083;
	   public static int button7 = 2131362084;
	   public static int button8 = 2131362085;
	   
	   public static int button9 = 2131362086;
	   public static int button10 = 2131362087;
	   public static int button11 = 2131362088;
	   
	   public static int button12 = 2131362089;
	   public static int button13 = 2131362090;
	   public static int button14 = 2131362091;
	   
	   public static int button15 = 2131362092;
	   public static int button16 = 2131362093;
	   
	   public static int button17 = 2131362094;
	   public static int button18 = 2131362095;
	   public static int button19 = 2131362096;
	   public static int button21 = 2131362098;
	   
	   public static int button22 = 2131362099;
	   public static int button23 = 2131362100;
	   public static int button24 = 2131362101;
	   
	   public static int button25 = 2131362102;
	   public static int button26 = 2131362103;
	   
	   public static int button27 = 2131362104;
	   public static int button28 = 2131362105;
	   public static int button29 = 2131362106;
	   public static int button30 = 2131362107;
	   public static int button31 = 2131362108;

	   /**
	    * The idMenu run continues across the blank lines from idMenuAdd 2131362251 to idMenuEdit
	    * 2131362265, one apart in listing order.
	    */
	   public static int idMenuAdd = 2131362251;
	   public static int idMenuLOGShowInfo = 2131362252;
	   public static int idMenuLOGShowWarn = 2131362253;
	   public static int idMenuLOGShowError = 2131362254;
	   public static int idMenuTop = 2131362255;
	   public static int idMenuBottom = 2131362256;
	   public static int idMenuSearch = 2131362257;
	   public static int idMenuEnableRW = 2131362258;
	   public static int idMenuCreateNew = 2131362259;
	   public static int idMenuSave = 2131362260;
	   public static int idMenuSaveAs = 2131362261;
	   public static int idMenuFontSize = 2131362262;
	   
	public static int idMenuCoding = 2131362263;

	public static int idMenuGoToLine = 2131362264;
	public static int idMenuEdit = 2131362265;
	
	/**
	 * The log viewer ids are consecutive, 2131361984 for listLogView up to 2131361989 for
	 * lvrow_tt.
	 */
	public static int listLogView = 2131361984;

	public static int lv_details = 2131361985;
	public static int lv_spinner1 = 2131361986;
	public static int lvrow_dt = 2131361987;
	public static int lvrow_lt = 2131361988;
	public static int lvrow_tt = 2131361989;

	
	public static int hv_scroll = 2131361971;
	
	// gallery view
	public static int iw_imageView = 2131361972;
	/**
	 * iw_fit 2131361977 is below iw_fullscreen 2131361978 and iw_arrowright 2131361979, and
	 * content 2131361981 falls between iw_slidingDrawer1 and iw_handle.
	 */
	public static int iw_info = 2131361973;
	public static int iw_check = 2131361974;
	public static int iw_slide = 2131361975;
	public static int iw_arrowleft = 2131361976;
	public static int iw_arrowright = 2131361979;
	public static int iw_fullscreen = 2131361978;
	public static int iw_fit = 2131361977;
	public static int iw_slidingDrawer1 = 2131361980;
	public static int iw_handle = 2131361982;
	public static int iw_exif = 2131361983;

	/**
	 * Each mount detail pairs a popisek id with the value id one above it, e.g.
	 * mou_det_dev_popisek 2131362109 and mou_det_dev 2131362110; the mourow_ fields follow from
	 * 2131362117, with view1 at 2131362118 in between.
	 */
	public static int mounts_ref = 2131362122;
	public static int view1 = 2131362118;
	public static int mourow_dev = 2131362117;
	public static int mou_det_dev_popisek = 2131362109;
	public static int mou_det_dev = 2131362110;
	public static int mourow_fs = 2131362119;
	public static int mou_det_FS_popisek = 2131362111;
	public static int mou_det_FS = 2131362112;
	public static int mourow_mpoint = 2131362120;
	public static int mou_det_mpoint_popisek = 2131362113;
	public static int mou_det_mpoint = 2131362114;
	public static int mourow_opt = 2131362121;
	public static int mou_det_opt_popisek = 2131362115;
	public static int mou_det_opt = 2131362116;

	/**
	 * The three columns take 2131361961 to 2131361963 and icon follows at 2131361964.
	 */
	public static int ftplist_col1 = 2131361961;
	public static int ftplist_col2 = 2131361962;
	public static int ftplist_col3 = 2131361963;
	public static int icon = 2131361964;
	
	/**
	 * The radio group is 2131361888 and its three buttons Stop, Repeat, Next follow at 2131361889
	 * to 2131361891; the transport buttons Prev, Play, Next take 2131361892 to 2131361894.
	 */
	public static int dlgAP_radioGroup1 = 2131361888;
	public static int dlgAP_surface = 2131361882;
	public static int dlgAP_text = 2131361881;
	public static int dlgAP_radioStop = 2131361889;
	public static int dlgAP_radioRepeat = 2131361890;
	public static int dlgAP_radioNext = 2131361891;

	public static int dlgAP_info = 2131361883;

	public static int dlgAP_seekBar = 2131361884;
	public static int dlgAP_textPosition = 2131361886;
	public static int textView2 = 2131361885;
	public static int dlgAP_textEnd = 2131361887;
	public static int dlgAP_btnPrev = 2131361892;
	public static int dlgAP_btnPlay = 2131361893;
	public static int dlgAP_btnNext = 2131361894;

	public static int statusbarP = 2131362065;
	public static int statusbarPplain = 2131362069;
	
	/**
	 * Left selection bar ids 2131362000 to 2131362007 mirror the selectionBarP block 47 higher,
	 * e.g. selectionBarL_SyncSel 2131362007 against selectionBarP_SyncSel 2131362054.
	 */
	public static int selectionBarL = 2131362001;
	public static int selectionBarScrL = 2131362000;
	public static int selectionBarL_selAll = 2131362002;
	public static int selectionBarL_UnselAll = 2131362003;
	public static int selectionBarL_selExt = 2131362004;
	public static int selectionBarL_SelType = 2131362005;
	public static int selectionBarL_SelTwo = 2131362006;
	public static int selectionBarL_SyncSel = 2131362007;
	
	/**
	 * toolbarL ids run 2131361993 to 2131361999 with stAnLbtn at 2131361994 inside; toolbarR
	 * mirrors them 47 higher, 2131362040 to 2131362046.
	 */
	public static int toolbarL = 2131361993;
	public static int toolbarL_filterLay = 2131361995;
	public static int toolbarL_filterSimple = 2131361996;
	public static int toolbarL_filterEdit = 2131361997;
	public static int toolbarL_filterClear = 2131361998;
	public static int toolbarL_filterAdvFilter = 2131361999;
	public static int toolbarR = 2131362040;
	public static int toolbarR_filterLay = 2131362042;
	public static int toolbarR_filterSimple = 2131362043;
	public static int toolbarR_filterEdit = 2131362044;
	public static int toolbarR_filterClear = 2131362045;
	public static int toolbarR_filterAdvFilter = 2131362046;
	
	public static int linearLayout6 = 2131361858;
	public static int hTBlinearLayout = 2131362076;
	public static int btnShift = 2131362078;
	public static int linearLayout9 = 2131361934;
	/**
	 * The numbering of btnVScrBarButton starts at 6 and the ten fields are consecutive, 2131362029
	 * to 2131362038.
	 */
	public static int btnVScrBarButton6 = 2131362029;
	public static int btnVScrBarButton7 = 2131362030;
	public static int btnVScrBarButton8 = 2131362031;
	public static int btnVScrBarButton9 = 2131362032;
	public static int btnVScrBarButton10 = 2131362033;
	public static int btnVScrBarButton11 = 2131362034;
	public static int btnVScrBarButton12 = 2131362035;
	public static int btnVScrBarButton13 = 2131362036;
	public static int btnVScrBarButton14 = 2131362037;
	public static int btnVScrBarButton15 = 2131362038;
	
	/**
	 * The tableRow ids fall in the gaps of the chgp_ grid: tableRow1 2131361903 before the read
	 * row, tableRow2 2131361907 before write, tableRow3 2131361911 before exec.
	 */
	public static int tableRow1 = 2131361903;
	
	public static int toolBarScrollView = 2131362075;
	public static int toolBarScrollView2 = 2131362074;
	public static int linearLayout2 = 2131361839;
	public static int toggleButton1 = 2131362126;
	public static int textView1 = 2131361845;
	public static int textView6 = 2131362207;
	
	public static int statusbarPplain_obs = 2131362071;
	public static int statusbarPplain_sel = 2131362072;
	public static int statusbarPplain_free = 2131362073;

	public static int statusbarP_sel = 2131362067;
	public static int statusbarP_free = 2131362068;
	public static int statusbarP_obs = 2131362066;
	public static int smblist_label = 2131362209;
	
	public static int textView3 = 2131361846;
	
	public static int smblist_serv = 2131362210;
	public static int smblist_user = 2131362211;
	public static int smblist_path = 2131362212;
	
	/**
	 * The dlgSMBCred_ fields are spread through the class but their values run label 2131362202,
	 * server, username, passwd, path 2131362206, then domain 2131362208.
	 */
	public static int dlgSMBCred_username = 2131362204;
	public static int dlgSMBCred_passwd = 2131362205;
	
	public static int dlgSMBCred_domain = 2131362208;
	public static int sd_rootLay = 2131362183;
	
	/**
	 * Three separate runs share the sd_ prefix: 2131361953 to 2131361954, this search block from
	 * sd_rootLay 2131362183 to sd_btnFilter 2131362192, and the sort block 2131362213 to
	 * 2131362218.
	 */
	public static int sd_edPattern = 2131362184;
	public static int sd_btnHist = 2131362185;
	
	public static int sd_chkRegEx = 2131362186;
	public static int sd_chkFolders = 2131362187;
	public static int sd_chkFiles = 2131362188;
	public static int sd_btnSel = 2131362189;
	public static int sd_btnDeSel = 2131362190;
	public static int sd_btnInv = 2131362191;
	public static int sd_btnFilter = 2131362192;

	
	/**
	 * dlgSet_donate at 2131362194 is one below dlgSet_wizard, and hScroll at 2131362193 directly
	 * precedes both.
	 */
	public static int dlgSet_wizard = 2131362195;
	public static int dlgSet_donate = 2131362194;
	public static int dlgSet_backup = 2131362196;
	public static int dlgSet_import = 2131362197;
	public static int dlgSet_theme = 2131362198;
	public static int dlgSet_tb = 2131362199;
	public static int dlgSet_Factory = 2131362200;
	public static int dlgSet_clrThumbs = 2131362201;
	public static int hScroll = 2131362193;



	public static int dlgSMBCred_label = 2131362202;
	public static int dlgSMBCred_server = 2131362203;
	
	public static int rowTextLayout = 2131362180;
	
	public static int tableRow2 = 2131361907;
	public static int tableRow4 = 2131361902;
	public static int pref_btnDonateM = 2131362127;
	
	public static int bottomtext_size = 2131361965;
	public static int bottomtext_sres = 2131362181;
	
	public static int bottomtext_items = 2131361968;
	public static int bottomtext_date = 2131361969;
	public static int bottomtext_perm = 2131361970;
	public static int tableLayout1 = 2131361901;
	
	public static int tableRow3 = 2131361911;
	public static int tableRow5 = 2131361915;
	public static int tableRow6 = 2131361919;
	
	/**
	 * tv_title 2131362220, view2 2131362221 and textViewViewer 2131362222 sit just below this tv_
	 * run of 2131362223 to 2131362227.
	 */
	public static int tv_seek_lay = 2131362223;
	public static int tv_seek = 2131362224;
	public static int tv_case = 2131362225;
	public static int tv_btnSearch = 2131362226;
	public static int tv_btnClose_search = 2131362227;
	public static int view2 = 2131362221;
	
	/**
	 * The wizard frame ids are insertHere 2131362230, btnCancel 2131362231, progress, steps,
	 * btnPrev, btnNext up to 2131362235.
	 */
	public static int wiz_insertHere = 2131362230;
	public static int wiz_progress = 2131362232;
	public static int wiz_steps = 2131362233;
	
	public static int wiz_btnCancel = 2131362231;
	
	public static int wiz_btnNext = 2131362235;
	public static int wiz_btnPrev = 2131362234;
	
	public static int wiz_interface = 2131362237;
	
	public static int wiz_display_res = 2131362244;
	
	public static int linearLayout1 = 2131361855;
	
	public static int rootLay = 2131361990;

	public static int selectionBarScrP = 2131362047;
	public static int selectionBarP = 2131362048;
	public static int selectionBarP_selAll = 2131362049;
	public static int selectionBarP_UnselAll = 2131362050;
	public static int selectionBarP_selExt = 2131362051;
	public static int selectionBarP_SelType = 2131362052;
	public static int selectionBarP_SelTwo = 2131362053;
	public static int selectionBarP_SyncSel = 2131362054;
	
	public static int textview_col1 = 2131362228;
	public static int textview_col2 = 2131362229;
	
	/**
	 * The sort radio group is 2131362213 with its asc and desc groups at 2131362214 and
	 * 2131362215; the three options then follow as nameasc 2131362216, sizedesc, datedesc
	 * 2131362218.
	 */
	public static int sd_nameasc = 2131362216;
	public static int sd_datedesc = 2131362218;
	public static int sd_radiog = 2131362213;
	public static int sd_sizedesc = 2131362217;
	public static int sd_radiog_asc = 2131362214;
	public static int sd_radiog_desc = 2131362215;
	
	
	public static int linearLayout8 = 2131361931;
	
	public static int PanelsScrollView1 = 2131361991;
	public static int TextView4 = 2131361847;
	public static int about_donateM = 2131361849;
	public static int about_donateP = 2131361850;
	public static int about_rate = 2131361851;
	public static int linearLayout3 = 2131361848;
	public static int linearLayout5 = 2131361844;
	public static int linearLayoutC = 2131362027;
	public static int linearLayoutL = 2131361992;
	public static int toptext = 2131361966;
	
	/**
	 * These fields are listed by name, but by value the dialog runs title 2131361928, path, bar,
	 * ELA, speed, ETA, avgspeed, dest, sum, button 2131361939, with linearLayout8 2131361931 and
	 * linearLayout9 2131361934 falling between.
	 */
	public static int copyDlg_ELA = 2131361932;
	public static int copyDlg_ETA = 2131361935;
	public static int copyDlg_avgspeed = 2131361936;
	public static int copyDlg_bar = 2131361930;
	public static int copyDlg_button = 2131361939;
	public static int copyDlg_dest = 2131361937;
	public static int copyDlg_path = 2131361929;
	public static int copyDlg_speed = 2131361933;
	public static int copyDlg_sum = 2131361938;
	public static int copyDlg_title = 2131361928;
}

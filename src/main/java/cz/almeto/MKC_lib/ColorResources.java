/*
 * Holds named int ids in one static table. Each of the 35 fields has a distinct value, and
 * together they fill 0x7f060000 through 0x7f060022 with no gaps.
 */
package cz.almeto.MKC_lib;

public final class ColorResources {
    /**
     * The fields are public static but not final. Any code can reassign them at runtime, and
     * because they are not compile-time constants they cannot be used as switch case labels.
     */
    public static int orange2=0x7f060000;
    public static int transparent=0x7f060001;
    public static int trans_gray=0x7f060002;
    public static int trans_gray2=0x7f060003;
    public static int gray2=0x7f060007;
    public static int trans_black=0x7f060006;
    public static int black=0x7f060005;
    public static int trans_blue=0x7f060009;
    public static int blue=0x7f060008;
    public static int trans_blue2=0x7f06000b;
    public static int blue2=0x7f06000a;
    public static int brown=0x7f06000c;
    public static int trans_cyan=0x7f06000e;
    public static int cyan=0x7f06000d;
    public static int trans2_cyan=0x7f06000f;
    public static int gold=0x7f060010;
    public static int gray_light=0x7f060011;
    public static int gray_med=0x7f060012;
    public static int gray=0x7f060013;
    public static int gray_dark_med=0x7f060014;
    public static int gray_dark=0x7f060015;
    public static int green=0x7f060016;
    public static int green_dark=0x7f060017;
    public static int magenta=0x7f060018;
    public static int orange=0x7f060019;
    public static int red=0x7f06001a;
    public static int red_dark=0x7f06001b;
    public static int white=0x7f06001c;
    public static int trans_white=0x7f06001d;
    public static int yellow=0x7f06001e;
    public static int blueback=0x7f06001f;
    public static int articlecolor=0x7f060020;
    public static int article_title=0x7f060021;
    public static int cachecolor=0x7f060022;
    /**
     * Declaration order does not follow value order: this field takes 0x7f060004, just below
     * black's 0x7f060005. When adding an id, check the values, not the field positions, to find a
     * free one.
     */
    public static int date_color=0x7f060004;
}

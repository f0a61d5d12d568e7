/*
 * Holds named int ids in one static table. Each of the 49 fields has a distinct value, and
 * together they fill 0x7f050000 through 0x7f050030 with no gaps. Most come in pairs, a base name
 * and a matching _val name, and a few have a second variant ending in 2.
 */
package cz.almeto.MKC_lib;

public final class StringResources {
    /**
     * The fields are public static but not final, so they can be reassigned at runtime and cannot
     * be used as switch case labels.
     */
    public static int fontSize=0x7f050000;
    public static int fontSize_val=0x7f050001;
    public static int fontSizeMinus=0x7f050002;
    public static int fontSizeMinus_val=0x7f050003;
    public static int fontWidthFactor=0x7f050004;
    public static int fontWidthFactor_val=0x7f050005;
    public static int fontSize2=0x7f050006;
    public static int fontSize_val2=0x7f050007;
    public static int fontSizeMinus2=0x7f050008;
    public static int fontSizeMinus_val2=0x7f050009;
    public static int fontWidthFactor2=0x7f05000a;
    public static int fontWidthFactor_val2=0x7f05000b;
    public static int colors=0x7f05000c;
    public static int colors_val=0x7f05000d;
    public static int colors_val2=0x7f05000e;
    public static int findSign=0x7f050011;
    public static int findSign_val=0x7f050012;
    public static int findUnit=0x7f050013;
    public static int findUnit_val=0x7f050014;
    /**
     * This pair sits out of value order. Its 0x7f05000f and 0x7f050010 fall between colors_val2 at
     * 0x7f05000e and findSign at 0x7f050011.
     */
    public static int rowLayout=0x7f05000f;
    public static int rowLayout_val=0x7f050010;
    public static int tbButton_description=0x7f050015;
    public static int tbButton_val=0x7f050016;
    public static int tbButton_icons=0x7f050017;
    public static int tbButton_icons_bw=0x7f050018;
    public static int tbButton_str_val=0x7f050019;
    public static int tbButton_labels=0x7f05001a;
    public static int tbVertButton_description=0x7f05001b;
    public static int tbVertButton_val=0x7f05001c;
    public static int tbVertButton_icons=0x7f05001d;
    public static int tbVertButton_str_val=0x7f05001e;
    public static int tbVertButton_labels=0x7f05001f;
    public static int landscapeRatio=0x7f050020;
    public static int landscapeRatioVal=0x7f050021;
    public static int selectMode=0x7f050022;
    public static int selectMode_val=0x7f050023;
    public static int toolBarPlacement=0x7f050024;
    public static int toolBarPlacement_val=0x7f050025;
    public static int startWhere=0x7f050026;
    public static int startWhere_val=0x7f050027;
    public static int dirPathAction=0x7f050028;
    public static int dirPathAction_val=0x7f050029;
    public static int tbLabelLayout=0x7f05002a;
    public static int tbLabelLayout_val=0x7f05002b;
    /**
     * TBlayouts takes 0x7f05002d while themes, declared after it, takes 0x7f05002c, so check
     * values, not positions, for a free id.
     */
    public static int TBlayouts=0x7f05002d;
    public static int themes=0x7f05002c;
    public static int coding=0x7f05002e;
    public static int detGridWidthFactor_val=0x7f05002f;
    /**
     * This is the highest value in use, so a new id placed after it would be 0x7f050031.
     */
    public static int editorAutoSaveInterval=0x7f050030;
}

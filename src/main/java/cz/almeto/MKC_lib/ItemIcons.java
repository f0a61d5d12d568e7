/*
 * Plain per-entry holder for a title, a subtitle, four bitmap drawables, a view type and a
 * position. The constructor starts the texts empty, the drawables null and both ints at -1.
 */
package cz.almeto.MKC_lib;

import android.graphics.drawable.BitmapDrawable;

/**
 * Holds texts and drawables resolved for a list entry.
 */
public class ItemIcons {
    /**
     * Owning commander
     */
    final MKCommander commander;

    public String title;
    public String subtitle;
    BitmapDrawable thumbnail;
    BitmapDrawable icon;
    BitmapDrawable smallIcon;
    BitmapDrawable largeIcon;
    int viewType;
    int position;

    public ItemIcons(MKCommander c) {
        this.commander = c;
        title = "";
        subtitle = "";
        thumbnail = null;
        icon = null;
        smallIcon = null;
        largeIcon = null;
        viewType = -1;
        position = -1;
    }
}

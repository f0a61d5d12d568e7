/*
 * Dialog click listener that ends the whole process with System.exit(0) for any button, since the
 * which argument is never checked.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ImageViewActivity activity;

    ExitClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }
    //-------------------------------------------------------------------------------

    //exit dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}

/*
 * Dialog cancel listener that ends the whole process with System.exit(0) as soon as the dialog is
 * cancelled, whatever dialog it is attached to.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
    final ImageViewActivity activity;

    ExitCancelListener(ImageViewActivity activity) {
        this.activity = activity;
    }
    //-------------------------------------------------------------------------------

    //exit dialog canceled
    @Override
    public void onCancel(DialogInterface dialog) {
        System.exit(0);
    }
}

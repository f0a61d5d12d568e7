package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
    final ImageViewActivity activity;

    ExitCancelListener(ImageViewActivity aiva) {
        activity = aiva;
    }
    //-------------------------------------------------------------------------------

    //exit dialog canceled
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the exit dialog also ends the process, the same as confirming it.
        System.exit(0);
    }
}

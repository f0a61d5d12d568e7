/*
 * Opens a directory typed into one of the two path fields when Enter or the Next action is used.
 * This happens only while the active panel shows source type 0.
 */
package cz.almeto.MKC_lib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

class PathEditorActionListener implements TextView.OnEditorActionListener {

    final MKCommander commander;

    PathEditorActionListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
        // event can be null for IME actions, so it is checked before its key code is read.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                (action == EditorInfo.IME_ACTION_NEXT)) {
            // For any other source type the action is consumed and the typed text is ignored.
            if (commander.sourceTypes[MKCommander.activePanel] != 0) {
                return true;
            }
            // The field id picks the panel: dirPath1 means panel 0 and any other field means panel
            // 1. The active panel is used only for the source type check above.
            if (textView.getId() == ViewIds.dirPath1) {
                commander.targetPanel = 0;
            } else {
                commander.targetPanel = 1;
            }
            //read text data
            EditText editField = (EditText) textView;
            String path = editField.getText().toString();
            File folder = new File(path);
            // A path that does not exist or is not a directory is ignored without any message.
            if (folder.exists() && folder.isDirectory()) {
                commander.showDialog(50001);
                // The new path is stored in currentPaths before the reload thread starts for that
                // panel.
                MKCommander.currentPaths[commander.targetPanel] = path;
                new OperationThread(commander, commander.targetPanel, "").start();
            }
        }
        // Returning false lets the editor run its default handling too, even after a successful
        // open.
        return false;
    }
}

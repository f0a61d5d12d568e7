/*
 * Passes a short tap on a button to MKCommander.handleButton, with the button's index, an id and
 * the long-press flag false.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Button;

class ButtonClickListener implements View.OnClickListener {

    final MKCommander commander;

    ButtonClickListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void onClick(View view) {
        int id = -1;
        Button button = (Button) view;

        int index = commander.indexOfButton(button);
        ItemIcons vt = (ItemIcons) button.getTag();
        // A button tagged with ItemIcons reports its viewType as the id; an untagged one falls
        // back to its layout view id.
        if (vt != null && vt instanceof ItemIcons) {
            id = vt.viewType;
        } else {
            id = button.getId();
        }
        commander.handleButton(index, id, false, -1);
    }

}

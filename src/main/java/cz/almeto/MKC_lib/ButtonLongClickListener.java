/*
 * Passes a long press on a button to MKCommander.handleButton with the long-press flag set.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Button;

class ButtonLongClickListener implements View.OnLongClickListener {

    final MKCommander commander;

    ButtonLongClickListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public boolean onLongClick(View view) {
        int id = -1;
        Button button = (Button) view;

        int index = commander.indexOfButton(button);
        ItemIcons vt = (ItemIcons) button.getTag();
        // Unlike a short tap, a tagged button reports vt.position here rather than viewType.
        if (vt != null && vt instanceof ItemIcons) {
            id = vt.position;
        } else {
            id = button.getId();
        }
        commander.handleButton(index, id, true, -1);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

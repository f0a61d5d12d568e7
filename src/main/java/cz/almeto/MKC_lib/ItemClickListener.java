/*
 * Resolves the clicked panel from the adapter view's id and fetches the entry from that panel's
 * adapter. A pending value in commander.pendingActions is handled first and routed to
 * performSelection. Otherwise, already selected entries and click modes 0 and 2 go to
 * handleItemClick, and any other mode opens the entry.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Handles a single click on a file entry. A pending action stored for the panel
 * (low 16 bits: action, high bits: earlier position) takes precedence over the
 * normal click handling.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final MKCommander commander;

    ItemClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onItemClick(AdapterView av, View view, int position, long id) {
        // Any id other than listView1 or gridView1 counts as panel 1.
        int panel = (av.getId() == ViewIds.listView1 || av.getId() == ViewIds.gridView1) ? 0 : 1;

        FileEntry2 selectedItem = null;
        try {
            selectedItem = (FileEntry2) MKCommander.panelAdapters[panel].getItem(position);
        } catch (Exception ex) {
            Logger.error("MKC", "myOnItemClickListener::Error: " + ex.getMessage());
            Toast.makeText(MKCommander.context,
                    MkcStringResourceIds.Serious_error_detected_operation_can_not_continue_if_this_happens_repeatedly_please_contact_author_and_report_this_bug_thank_you_,
                    Toast.LENGTH_LONG).show();
            // If the adapter lookup or the cast fails, the click is dropped after logging and a
            // toast.
            return;
        }

        if (commander.pendingActions[panel] != -1) {
            // Masking with 65535 keeps the low 16 bits, e.g. a stored 0x30009 gives action 9.
            int waitingValue = ((int) (commander.pendingActions[panel] & 65535));
            switch (waitingValue) {
                case 5:
                case 6:
                    commander.performSelection(panel, waitingValue, position, -1);
                    // Actions 5 and 6 are one-shot: the pending value is cleared after a single
                    // click.
                    commander.pendingActions[panel] = -1;
                    break;

                case 8:
                    commander.performSelection(panel, waitingValue, position, -1);
                    // Action 8 leaves the pending value in place, so each later click keeps going
                    // to performSelection until it is reset elsewhere.
                    break;

                case 9:
                    // For 0x30009, masking with -65536 keeps 0x30000 and shifting by 16 gives 3.
                    // That earlier position is passed first and the current click second.
                    int originalPosition = ((int) ((commander.pendingActions[panel] & -65536) >> 16));
                    commander.performSelection(panel, waitingValue, originalPosition, position);
                    commander.pendingActions[panel] = -1;
                    break;

                // Other action codes are ignored and stay pending, so the normal click handling
                // below is skipped.
                default:
                    break;
            }
        } else if (selectedItem.isSelected()) {
            commander.handleItemClick(panel, selectedItem, position);
        } else {
            if ((MKCommander.itemClickMode == 0)
                || (MKCommander.itemClickMode == 2)) {
                commander.handleItemClick(panel, selectedItem, position);
            } else {
                commander.openItem(panel, selectedItem);
            }
        }
    }
}

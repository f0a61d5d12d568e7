/*
 * Maps each selection bar button to a panel and an action: ids with the L suffix go to panel 0 and
 * those with P to panel 1. Select all and unselect all build a criteria with pattern "*" and pass
 * mode 1 or 2 to applySelection. The remaining three buttons call performSelection with actions 3,
 * 4 and 7. An id matching none of the checks is ignored.
 */
package cz.almeto.MKC_lib;

import android.view.View;

/**
 * Handles clicks on the selection bar buttons in both landscape and portrait layouts.
 */
class SelectionBarClickListener implements View.OnClickListener {

    private final MKCommander commander;

    SelectionBarClickListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == ViewIds.selectionBarL_selAll) || (v.getId() == ViewIds.selectionBarP_selAll)) {
            // Select all files
            int panel = (v.getId() == ViewIds.selectionBarL_selAll) ? 0 : 1;
            SearchCriteria criteria = commander.createSearchCriteria("", "*", false, "", 0, "", 0, Long.MIN_VALUE, Long.MAX_VALUE, true, true);
            // Mode 1 selects and mode 2 unselects, using the same match-all criteria.
            commander.applySelection(1, panel, criteria);
        } else if ((v.getId() == ViewIds.selectionBarL_UnselAll) || (v.getId() == ViewIds.selectionBarP_UnselAll)) {
            // Unselect all files
            int panel = (v.getId() == ViewIds.selectionBarL_UnselAll) ? 0 : 1;
            SearchCriteria criteria = commander.createSearchCriteria("", "*", false, "", 0, "", 0, Long.MIN_VALUE, Long.MAX_VALUE, true, true);
            commander.applySelection(2, panel, criteria);
        } else if ((v.getId() == ViewIds.selectionBarL_selExt) || (v.getId() == ViewIds.selectionBarP_selExt)) {
            int panel = (v.getId() == ViewIds.selectionBarL_selExt) ? 0 : 1;
            // Both position arguments are -1, since a bar button refers to no list item.
            commander.performSelection(panel, 3, -1, -1);
        } else if ((v.getId() == ViewIds.selectionBarL_SelType) || (v.getId() == ViewIds.selectionBarP_SelType)) {
            int panel = (v.getId() == ViewIds.selectionBarL_SelType) ? 0 : 1;
            commander.performSelection(panel, 4, -1, -1);
        } else if ((v.getId() == ViewIds.selectionBarL_SelTwo) || (v.getId() == ViewIds.selectionBarP_SelTwo)) {
            int panel = (v.getId() == ViewIds.selectionBarL_SelTwo) ? 0 : 1;

            commander.performSelection(panel, 7, -1, -1);
        }
    }
}

/*
 * Finds the panel a touch belongs to from the view's own id, or else by walking up to the first
 * ListView or GridView ancestor. ACTION_DOWN records the raw start point in the shared
 * MKCommander.touchStartX/Y, and ACTION_UP or ACTION_CANCEL later reads it, so the deltas are only
 * meaningful in that order. When the orientation's panel mode is 1, a press activates the touched
 * panel. When the mode is 0, or the landscape width is under 480, a long horizontal release swipe
 * switches panels. A panel change calls handlePanelEvent with 1 after a swipe and 2 after a press.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch listener of the panels. On press it makes the touched panel active (when the
 * layout settings show both panels); on release after a horizontal swipe wider than half
 * the screen it switches to the other panel. Horizontal swipes are consumed and cancelled
 * on the panel's own view.
 */
class SwipeTouchListener implements View.OnTouchListener {

    private final MKCommander commander;

    SwipeTouchListener(MKCommander commander) {
        this.commander = commander;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int touchedPanel = -1;

        // Resolve which list view (if any) this event came from: directly, or from an ancestor.
        if (v.getId() == ViewIds.listView1 || v.getId() == ViewIds.gridView1) {
            touchedPanel = 0;
        } else if (v.getId() == ViewIds.listView2 || v.getId() == ViewIds.gridView2) {
            touchedPanel = 1;
        } else {
            View curView = v;
            while (curView != null) {
                try {
                    // At the top of the hierarchy the cast or the null parent throws, and the
                    // catch ends the walk with touchedPanel still -1.
                    View parent = (View) curView.getParent();
                    String className = parent.getClass().getName();
                    // The first ListView or GridView ancestor found stops the walk, even if its id
                    // matches neither panel.
                    if ((className.contains("GridView") == true) ||
                        (className.contains("ListView") == true)) {
                        if ((parent.getId() == ViewIds.listView1) || (parent.getId() == ViewIds.gridView1)) {
                            touchedPanel = 0;
                        } else if ((parent.getId() == ViewIds.listView2) || (parent.getId() == ViewIds.gridView2)) {
                            touchedPanel = 1;
                        }
                        break;
                    } else {
                        curView = parent;
                    }
                } catch(Exception ex) {
                    if ((ex != null) && (ex.getMessage() != null)) {
                        Logger.error("MKC", "myOnTouchListener::Error: " + ex.getMessage());
                    } else {
                        Logger.error("MKC", "myOnTouchListener::Unspecified error");
                    }
                    break;
                }
            }
        }

        boolean ret = false;
        int desiredTouchPanel = -1;
        boolean willSendMsg = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MKCommander.touchStartX = event.getRawX();
            MKCommander.touchStartY = event.getRawY();
            Display display = ((WindowManager) commander.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Orientation is inferred from size alone, so a square screen counts as landscape.
            boolean isPortrait = screenHeight > screenWidth;
            // e.g. a 800x1280 portrait screen with portraitPanelMode 1 makes the touched panel the
            // target on press.
            if ((isPortrait && (MKCommander.portraitPanelMode == 1))
                || (!isPortrait && (screenWidth >= 480) && (MKCommander.landscapePanelMode == 1))
            ) {
                desiredTouchPanel = touchedPanel;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Nothing to do while moving.
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            float xEnd = event.getRawX();
            float yEnd = event.getRawY();
            Display display = ((WindowManager) commander.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            float swipeXDelta = Math.abs(xEnd - MKCommander.touchStartX);
            float swipeYDelta = Math.abs(yEnd - MKCommander.touchStartY);
            boolean isPortrait = screenHeight > screenWidth;
            // Swipe switching applies in portrait mode 0, in any landscape narrower than 480 px,
            // and in wider landscape with mode 0.
            boolean gestureNeeded = (isPortrait && (MKCommander.portraitPanelMode == 0)) || (!isPortrait && (screenWidth < 480)) || (!isPortrait && (screenWidth >= 480) && (MKCommander.landscapePanelMode == 0));
            // e.g. on a 720 px wide screen, the horizontal travel must exceed 360 px (720*1/2 in
            // integer math) and also exceed the vertical travel.
            if (gestureNeeded && touchedPanel != -1 && (swipeXDelta > screenWidth*1/2) && (swipeXDelta > swipeYDelta)) {
                // Only a rightward swipe on panel 0 or a leftward swipe on panel 1 sets a target;
                // other directions leave desiredTouchPanel at -1.
                if ((touchedPanel == 0) && ((xEnd - MKCommander.touchStartX) > 0)) {
                    desiredTouchPanel = 1;
                } else if ((touchedPanel == 1) && ((xEnd - MKCommander.touchStartX) < 0)) {
                    desiredTouchPanel = 0;
                }
                willSendMsg = true;
            }
            // A release is consumed as a horizontal swipe once x travel beats y travel and exceeds
            // 10% of the width, i.e. more than 72 px on 720 px. All other releases return false.
            if ((swipeXDelta > swipeYDelta) && (swipeXDelta > (screenWidth*0.1))) {
                ret = true;
            } else if ((swipeXDelta < (screenWidth*0.05)) && (swipeYDelta < (screenHeight*0.05))) {
                ret = false;
            }
        }

        // Switching only happens when the target differs from the current panel, so re-touching
        // the active panel sends no event.
        if ((desiredTouchPanel != -1) && (desiredTouchPanel != MKCommander.activePanel)) {
            // activePanel is shared static state, read elsewhere such as by
            // RefreshCurrentRunnable.
            MKCommander.activePanel = (byte) desiredTouchPanel;
            if (willSendMsg == true) {
                commander.handlePanelEvent(MKCommander.activePanel, 1);
            } else {
                commander.handlePanelEvent(MKCommander.activePanel, 2);
            }
        }

        if (ret == true) {
            try {
                // A copy of the event turned into ACTION_CANCEL is sent to the panel view, so it
                // drops the press instead of treating the swipe as a click. With touchedPanel -1,
                // the index throws and the catch logs it.
                MotionEvent ev = MotionEvent.obtain(event);
                ev.setAction(MotionEvent.ACTION_CANCEL);
                commander.panelViews[touchedPanel].onTouchEvent(ev);
            } catch(Exception ex) {
                if ((ex != null) && (ex.getMessage() != null)) {
                    Logger.error("MKC", "myOnTouchListener::Error: " + ex.getMessage());
                } else {
                    Logger.error("MKC", "myOnTouchListener::Unspecified error");
                }
            }
        }

        // true tells the framework this listener consumed the event.
        return ret;
    }
}

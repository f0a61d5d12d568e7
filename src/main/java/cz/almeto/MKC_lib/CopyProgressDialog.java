/*
 * Shows a title-less progress dialog for a copy that the user cannot cancel. Callers set the
 * string and int fields, then call updateViews, which pushes them into the views looked up once in
 * the constructor. A null string, or a progress of -1, leaves that view's current content
 * untouched, so a caller can refresh only some fields.
 */
package cz.almeto.MKC_lib;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

class CopyProgressDialog extends Dialog {
    final MKCommander commander;
    public int abortThread;
    String title = "";
    String path = "";
    String elapsed = "";
    String remaining = "";
    String destination = "";
    String summary = "";
    String speed = "";
    String avgSpeed = "";
    int progress = 0;
    int secondaryProgress = 0;
    TextView titleView;
    TextView pathView;
    ProgressBar progressBar;
    TextView elapsedView;
    TextView remainingView;
    TextView destinationView;
    TextView summaryView;
    TextView speedView;
    TextView avgSpeedView;
    Button cancelButton;

    public CopyProgressDialog(MKCommander commander, Context context) {
        super(context);

        this.commander = commander;

        // The no-title feature has to be requested before setContentView; Android raises an error
        // if it is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.copyactivity);
        // Set after the content view, this makes the dialog span the full width and only as tall
        // as its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The back button and outside taps cannot dismiss it, so it stays until code closes it.
        setCancelable(false);

        this.titleView = (TextView) findViewById(ViewIds.copyDlg_title);
        this.pathView = (TextView) findViewById(ViewIds.copyDlg_path);
        this.progressBar = (ProgressBar) findViewById(ViewIds.copyDlg_bar);
        this.elapsedView = (TextView) findViewById(ViewIds.copyDlg_ELA);
        this.remainingView = (TextView) findViewById(ViewIds.copyDlg_ETA);
        this.destinationView = (TextView) findViewById(ViewIds.copyDlg_dest);
        this.summaryView = (TextView) findViewById(ViewIds.copyDlg_sum);
        this.speedView = (TextView) findViewById(ViewIds.copyDlg_speed);
        this.avgSpeedView = (TextView) findViewById(ViewIds.copyDlg_avgspeed);
        this.cancelButton = (Button) findViewById(ViewIds.copyDlg_button);

        // Pushes the initial empty strings and zero progress into the views, replacing whatever
        // text the layout defines.
        updateViews();
    }

    /**
     * Touches views, so it must run on the UI thread. Each string field is copied only when
     * non-null, and each progress value only when it is not -1.
     */
    public void updateViews() {
        if (this.title != null) {
            this.titleView.setText(this.title);
        }
        if (this.path != null) {
            this.pathView.setText(this.path);
        }
        if (this.elapsed != null) {
            this.elapsedView.setText(this.elapsed);
        }
        if (this.remaining != null) {
            this.remainingView.setText(this.remaining);
        }
        if (this.destination != null) {
            this.destinationView.setText(this.destination);
        }
        if (this.summary != null) {
            this.summaryView.setText(this.summary);
        }
        if (this.speed != null) {
            this.speedView.setText(this.speed);
        }
        if (this.avgSpeed != null) {
            this.avgSpeedView.setText(this.avgSpeed);
        }

        // -1 is the skip value for both bars, while 0 is a real value and empties the bar.
        if (this.progress != -1) {
            this.progressBar.setProgress(this.progress);
        }

        if (this.secondaryProgress != -1) {
            this.progressBar.setSecondaryProgress(this.secondaryProgress);
        }
    }
}

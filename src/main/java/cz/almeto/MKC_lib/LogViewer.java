/*
 * Shows the application log file as a list filtered by a minimum severity, with the newest entries
 * first. onStart sets up the level spinner and the list adapter, then loadLogEntries parses the
 * file. Lines starting with ">>" begin an entry, and other lines are added to the newest kept
 * entry. Menu items change minLevel and reload the list.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/** Aktivita prohlížení logu */
public class LogViewer extends Activity {
	Intent intent;

	LogAdapter logAdapter;
    Spinner levelSpinner;
    TextView detailsView;

    /**
     * Uses the scale from levelOf, and the value is also the spinner index; the default 4 keeps
     * errors only.
     */
    int minLevel = 4;					//!< Závažnost
    ArrayList<LogEntry> entries = new ArrayList<LogEntry>();        //!< Položky/řádky seznamu

    AdapterView.OnItemClickListener itemClickListener = new LogItemClickListener(this);
    AdapterView.OnItemSelectedListener spinnerListener = new LogLevelSelectedListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.logview);
		intent = getIntent();
	}

	byte levelOf(char a) {
		byte ret = 0;
		switch (a) {
			case 'I': ret = 2; break;
			case 'W': ret = 3; break;
			case 'E': ret = 4; break;
			case 'D': ret = 1; break;
		}
		return ret;
	}

	/** Zavede zaznamy z loggeru */
	void loadLogEntries() {
		String ls;
		LogEntry le;

		// Notifications stay off while the list is rebuilt, so the view refreshes once at the end
		// rather than once per entry.
		entries.clear();
		logAdapter.setNotifyOnChange(false);
		// The reader is closed again on success and on error.
		try (BufferedReader br = new BufferedReader(new FileReader(Logger.logFile))) {
			String lastHeader = "";			// poslední úvodní řádek záznamu
			while ((ls = br.readLine()) != null) {
				if (ls.startsWith(">>")) {		// start radku?
					le = new LogEntry(this);
					// A header has ">>", a 12-character timestamp at indexes 2–13, the level
					// letter at 15 and the text from 17.
					le.timestamp = ls.substring(2, 14);
					le.level = levelOf(ls.charAt(15));
					try {
						// A header shorter than 17 characters gets empty text.
						le.text = ls.substring(17);
					} catch (Exception e) {
						le.text = "";
						Logger.error("MKC", e.getMessage());
					}
					if (le.level >= minLevel) {
						// Inserting at index 0 puts the newest entries first.
						entries.add(0, le);
					}
					lastHeader = ls;
				}  else {
					try {
						if (entries.size() > 0) {
							LogEntry prev = entries.get(0);
							// A continuation line is added to the newest kept entry only when its
							// level matches the last header read, filtered out or not.
							if (prev.level == levelOf(lastHeader.charAt(15))) {
								prev.text += "\n" + ls;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			Logger.error("MKC", e.getMessage());
		}
		logAdapter.setNotifyOnChange(true);
		logAdapter.notifyDataSetChanged();
	}


	/**
	 * An unknown menu id keeps minLevel but still clears the details and reloads.
	 */
	public boolean applyLevelMenuItem(MenuItem item) {
		int id = item.getItemId();
		if (id == ViewIds.idMenuLOGShowInfo) {
			minLevel = 2;
		 } else if (id == ViewIds.idMenuLOGShowWarn) {
			minLevel = 3;
    	} else if (id == ViewIds.idMenuLOGShowError) {
			minLevel = 4;
		}
		detailsView.setText("");
		// Keeps the spinner showing the chosen level, since spinner indexes follow the level
		// numbers.
		levelSpinner.setSelection(minLevel);
		loadLogEntries();
		return true;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(ActivityIds.logviewer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		applyLevelMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		ListView lv;

        lv = (ListView) findViewById(ViewIds.listLogView);

    	levelSpinner = (Spinner) findViewById(ViewIds.lv_spinner1);
    	detailsView = (TextView) findViewById(ViewIds.lv_details);

        String[] spinnerItems = new String[] {getString(MkcStringResourceIds.verbose), getString(MkcStringResourceIds.debug), getString(MkcStringResourceIds.info), getString(MkcStringResourceIds.warning), getString(MkcStringResourceIds.error) };
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        levelSpinner.setAdapter(spinnerAdapter);
        levelSpinner.setOnItemSelectedListener(spinnerListener);
        levelSpinner.setSelection(minLevel);

        // A new adapter wraps the same entries list on every start; loadLogEntries needs it, so it
        // must exist before the load.
        logAdapter = new LogAdapter(this, this, LayoutIds.logview_row, entries);
		logAdapter.setNotifyOnChange(false);
		lv.setAdapter(logAdapter);
		lv.setOnItemClickListener(itemClickListener);


		loadLogEntries();

		super.onStart();

	}


}

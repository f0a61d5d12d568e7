package cz.almeto.MKC_lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// mountpoint row
class MountRowAdapter extends ArrayAdapter {
	final MountsActivity activity;
	
	public MountRowAdapter(MountsActivity act,Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		
		activity=act;
	}

    /**
     * Reuses the recycled row view and inflates mount_row only when none is passed in.
     */
    @Override 
    public View getView(int pos, View v, ViewGroup parent) { 
        View view = v; 
        //Define the LayoutInflator 
        if (view == null) { 
            LayoutInflater inflator = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            view = inflator.inflate(LayoutIds.mount_row, null); 
        } 
        // Items must be MountEntry. Any failure, such as a wrong item type or a missing view, is
        // swallowed and the row is returned as it is.
        try {
        	TextView tx1=(TextView)view.findViewById(ViewIds.mourow_dev);
        	TextView tx2=(TextView)view.findViewById(ViewIds.mourow_fs);
        	TextView tx3=(TextView)view.findViewById(ViewIds.mourow_mpoint);
        	TextView tx4=(TextView)view.findViewById(ViewIds.mourow_opt);
       		MountEntry fl=(MountEntry)this.getItem(pos);
       		tx1.setText(fl.label);
       		tx2.setText(fl.value);
       		tx3.setText(fl.key);
       		tx4.setText(fl.unit);
       		// Every branch sets a colour, so a reused row never keeps the previous entry's colour.
       		// Index 0 is red, 1 is green, anything else is white.
       		if (fl.index==0) tx3.setTextColor(Color.RED);
       		else if (fl.index==1) tx3.setTextColor(Color.GREEN);
       		else tx3.setTextColor(Color.WHITE);
        } catch (Exception e) {}
        return view; 
    } 
}

/*
 * Shows the saved servers as list rows. Each row is inflated from smblist_row unless a recycled
 * view is passed in. Its text views then receive the entry's name, server, user and path.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class SmbListAdapter extends ArrayAdapter
{
  final SMBList smbList;
  /**
   * The same list that is passed to ArrayAdapter, so getView reads the items the adapter counts.
   */
  private ArrayList eitems;

  public SmbListAdapter(SMBList paramSMBList, Context paramContext, int paramInt, ArrayList paramArrayList)
  {
    super(paramContext, paramInt, paramArrayList);
    this.smbList = paramSMBList;
    this.eitems = paramArrayList;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // A recycled row is reused as it is and skips inflation. The null parent means the row gets no
    // layout parameters from the list.
    if (localView == null)
      localView = ((LayoutInflater)this.smbList.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.smblist_row, null);
    FtpEntry localFtpEntry = (FtpEntry)this.eitems.get(paramInt);
    if (localFtpEntry != null)
    {
      TextView localTextView1 = (TextView)localView.findViewById(ViewIds.smblist_label);
      TextView localTextView2 = (TextView)localView.findViewById(ViewIds.smblist_serv);
      TextView localTextView3 = (TextView)localView.findViewById(ViewIds.smblist_user);
      TextView localTextView4 = (TextView)localView.findViewById(ViewIds.smblist_path);
      // Text is set only when the row's views are found. Otherwise the row is returned as it was.
      if ((localTextView1 != null) && (localTextView2 != null) && (localTextView3 != null) && (localTextView3 != null))
      {
        localTextView1.setText(localFtpEntry.name);
        localTextView2.setText(localFtpEntry.server);
        localTextView3.setText(localFtpEntry.user);
        localTextView4.setText(localFtpEntry.path);
      }
    }
    return localView;
  }
}

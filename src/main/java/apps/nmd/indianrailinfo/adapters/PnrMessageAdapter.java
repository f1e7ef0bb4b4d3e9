/*
 * Shows PnrInfo entries as rows from a layout the caller chooses, with the PNR, date, number and a
 * "Trip to" destination line. It declares two view types and picks one for each position based on
 * current connectivity. getView builds every row the same way and keeps a ViewHolder in the view's
 * tag.
 */
package apps.nmd.indianrailinfo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.data.PnrInfo;

import java.util.List;

public class PnrMessageAdapter extends ArrayAdapter<PnrInfo> {

    private static class ViewHolder {
        MyTextView date, number, journey, pnr;
    }

    private final Context context;
    private final List<PnrInfo> items;
    private final int layoutResId;
    int count;


    public PnrMessageAdapter(Context context, int layoutResId, List<PnrInfo> pnrInfoList) {
        super(context, layoutResId, pnrInfoList);
        this.context = context;
        this.items = pnrInfoList;
        this.layoutResId = layoutResId;
    }



    @Override
    public int getCount() {
        // count is set again on every getCount call, so it holds the size from the most recent
        // call.
        count=items.size();
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list view keep separate recycle pools, so getItemViewType may return
        // only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // When connected, position 2 gets its own view type
        if (new AppHelper(context).isConnected()){
            // For example, when online position 2 gives type 0 and position 3 gives type 1; when
            // offline every position gives 1.
            if (position == 2){
                return 0;
            }else{
                return 1;
            }
        }else {
            return 1;
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PnrMessageAdapter.ViewHolder holder = new PnrMessageAdapter.ViewHolder();
        if(view == null) {
            view = inflater.inflate(layoutResId, null);

            holder.pnr = (MyTextView) view.findViewById(R.id.messageItemPnr);
            holder.date = (MyTextView) view.findViewById(R.id.messageItemDate);
            holder.number = (MyTextView) view.findViewById(R.id.messageItemNumber);
            holder.journey = (MyTextView) view.findViewById(R.id.messageItemJourney);

            view.setTag(holder);
        }
        else {
            holder = (PnrMessageAdapter.ViewHolder) view.getTag();
        }

        PnrInfo item = items.get(position);
        Log.v("PNR ","view :Null"+ item.getDestination());
        holder.pnr.setText(item.getPnr());
        holder.date.setText(item.getDate());
        // The journey line is the destination with "Trip to " in front of it.
        holder.journey.setText("Trip to "+item.getDestination());
        holder.number.setText(item.getNumber());

        return view;
    }
}

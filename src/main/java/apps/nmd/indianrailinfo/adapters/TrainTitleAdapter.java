/*
 * Shows Reservation entries as rows from a layout the caller chooses, with the PNR number,
 * passenger name and reserved train number. getView inflates a row only when no recycled view is
 * offered and stores its views in a ViewHolder tag. On reuse it reads them back, then sets the
 * text for the current position.
 */
package apps.nmd.indianrailinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.Reservation;

import java.util.ArrayList;
import java.util.List;

public class TrainTitleAdapter extends ArrayAdapter<Reservation> {

    List<Reservation> items = new ArrayList<>();
    int layoutResId;
    Context context;

    public TrainTitleAdapter(List<Reservation> trainTitleList, int layoutResourceId, Context context) {
        super(context, layoutResourceId, trainTitleList);
        this.layoutResId = layoutResourceId;
        this.context = context;
        // getView indexes this list by position, so it must be the same list given to the
        // superclass, whose size sets the row count.
        this.items = trainTitleList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TrainTitleAdapter.ViewHolder holder;

        if(convertView == null) {
            // Needs an Activity context; any other Context type fails this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            v = inflater.inflate(layoutResId, parent, false);

            holder = new TrainTitleAdapter.ViewHolder();
            holder.title = (MyTextView) v.findViewById(R.id.txtTitle);
            holder.code = (MyTextView) v.findViewById(R.id.code);
            holder.arrival = (MyTextView) v.findViewById(R.id.arrival);
            holder.mainLayout = (LinearLayout) v.findViewById(R.id.main_layout);

            v.setTag(holder);
        }
        else {
            holder = (TrainTitleAdapter.ViewHolder)v.getTag();
        }

        Reservation item = items.get(position);
        // View ids do not match the fields: txtTitle shows the PNR, code the passenger name and
        // arrival the reserved train number.
        holder.title.setText(item.pnrNumber);
        holder.code.setText(item.passengerName);
        holder.arrival.setText(item.reservedTrainNumber);

        return v;
    }

    static class ViewHolder {
        MyTextView title;
        MyTextView code;
        MyTextView arrival;
        LinearLayout mainLayout;
    }

}

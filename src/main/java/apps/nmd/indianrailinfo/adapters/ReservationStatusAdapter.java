/*
 * Shows Notice entries as rows from a layout the caller chooses, with three of each entry's
 * fields, and colors the status text by what it contains. getView inflates a row only when none is
 * recycled and stores the three text views in a ViewHolder tag. It then sets text and color on
 * every bind.
 */
package apps.nmd.indianrailinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextViewRegular;
import apps.nmd.indianrailinfo.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class ReservationStatusAdapter extends ArrayAdapter<Notice> {

    List<Notice> items = new ArrayList<>();
    int layoutResId;
    Context context;

    public ReservationStatusAdapter(List<Notice> trainTitleList, int layoutResourceId, Context context) {
        super(context, layoutResourceId, trainTitleList);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = trainTitleList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if(convertView == null) {
            // Needs an Activity context; the cast fails for any other Context type.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            v = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();

            holder.date = (MyTextViewRegular) v.findViewById(R.id.date);
            holder.status = (MyTextViewRegular) v.findViewById(R.id.status);
            holder.predict = (MyTextViewRegular) v.findViewById(R.id.predict);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder)v.getTag();
        }

        Notice item = items.get(position);
        // The date view shows item.title, the status view item.date and the predict view
        // item.body.
        holder.date.setText(item.title);
        holder.status.setText(item.date);
        holder.predict.setText(item.body);
        // Checks run in the order RAC, GNWL, CNF, so a status containing both RAC and CNF turns
        // orange, and one matching none of them gets the same red as GNWL. Every branch sets a
        // color, so a recycled row never keeps the previous entry's color; item.date must be
        // non-null.
        if (item.date.contains("RAC")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.md_orange_400));
        } else if (item.date.contains("GNWL")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.md_red_400));
        } else if (item.date.contains("CNF")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.md_green_400));
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.md_red_400));
        }

        return v;
    }

    static class ViewHolder {
        MyTextViewRegular date;
        MyTextViewRegular status;
        MyTextViewRegular predict;
    }

}

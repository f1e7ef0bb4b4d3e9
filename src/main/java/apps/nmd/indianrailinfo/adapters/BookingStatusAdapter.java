/*
 * Shows a list of Info records as rows built from a layout the caller chooses, one row per entry.
 * getView inflates a row only when no recycled view is offered. It stores the row's three text
 * views in a ViewHolder set as the view's tag, and reads them back from that tag on reuse. Each
 * row then shows the entry's author, text and title fields.
 */
package apps.nmd.indianrailinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.Info;

import java.util.ArrayList;
import java.util.List;

public class BookingStatusAdapter extends ArrayAdapter<Info> {

    List<Info> items = new ArrayList<>();
    int layoutResId;
    Context context;

    public BookingStatusAdapter(List<Info> trainTitleList, int layoutResourceId, Context context) {
        super(context, layoutResourceId, trainTitleList);
        this.layoutResId = layoutResourceId;
        this.context = context;
        // getView reads rows from this list by position, so it must be the same list given to the
        // superclass, whose size sets the row count.
        this.items = trainTitleList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        BookingStatusAdapter.ViewHolder holder;

        if(convertView == null) {
            // The cast needs the context to be an Activity; any other Context type throws
            // ClassCastException on the first inflate.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            v = inflater.inflate(layoutResId, parent, false);

            holder = new BookingStatusAdapter.ViewHolder();
            holder.bookingStatus = (MyTextView) v.findViewById(R.id.booking_status);
            holder.currentStatus = (MyTextView) v.findViewById(R.id.current_status);
            holder.dateOfJourney = (MyTextView) v.findViewById(R.id.doj_text);

            v.setTag(holder);
        }
        else {
            holder = (BookingStatusAdapter.ViewHolder) v.getTag();
        }

        Info item = items.get(position);
        // item.author must be non-null because equals is called on it; every branch puts that same
        // author string in the current-status view.
        if (item.author.equals("CNF")) {
            holder.currentStatus.setText(item.author);
        } else if (item.author.equals("Can/Mod") || item.author.equals("NOSB") || item.author.equals("Confirmed")) {
            holder.currentStatus.setText(item.author);
        } else {
            holder.currentStatus.setText(item.author);
        }
        holder.bookingStatus.setText(item.text);
        holder.dateOfJourney.setText(item.title);
        return v;
    }

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        MyTextView dateOfJourney;
        MyTextView bookingStatus;
        MyTextView currentStatus;
    }

}

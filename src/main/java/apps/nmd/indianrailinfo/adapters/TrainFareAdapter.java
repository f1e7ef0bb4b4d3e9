/*
 * Lists Detail objects using the view-holder pattern: each new row is inflated from the given
 * layout, its five text views are cached in a FareRowHolder set as the tag, and recycled rows get
 * the holder back from the tag. Fields go into views by a fixed pairing: name, status, remarks,
 * code and type fill className, from, to, fare and time. The context must be an Activity.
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
import apps.nmd.indianrailinfo.model.Detail;

import java.util.ArrayList;
import java.util.List;

public class TrainFareAdapter extends ArrayAdapter<Detail> {

    /**
     * Layout for new rows; it must hold all five ids looked up in getView.
     */
    int layoutResId;
    Context context;
    List<Detail> items = new ArrayList<>();

    public TrainFareAdapter(List<Detail> items, int resId, Context context){
        super(context, resId, items);
        this. layoutResId=resId;
        this.context=context;
        this.items = items;
    }

    static class FareRowHolder{
        MyTextView className;
        MyTextView fare;
        MyTextView from;
        MyTextView to;
        MyTextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FareRowHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new FareRowHolder();
            holder.className = (MyTextView) convertView.findViewById(R.id.className);
            holder.from = (MyTextView) convertView.findViewById(R.id.from);
            holder.to = (MyTextView) convertView.findViewById(R.id.to);
            holder.fare = (MyTextView) convertView.findViewById(R.id.fare);
            holder.time = (MyTextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        }
        else
        {
            holder = (FareRowHolder)convertView.getTag();
        }

        // All five texts are overwritten on each bind, so a reused row shows only the current
        // Detail.
        Detail r = items.get(position);
        holder.className.setText(r.name);
        holder.from.setText(r.status);
        holder.to.setText(r.remarks);
        holder.fare.setText(r.code);
        holder.time.setText(r.type);

        return convertView;
    }

}

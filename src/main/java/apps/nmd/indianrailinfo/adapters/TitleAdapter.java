/*
 * Binds an array of IntValue items to list rows, one text view per row showing the item's value.
 * getView inflates the row layout only when no recycled row is offered, caches the text view in a
 * holder stored as the row's tag, and reuses that holder on later calls.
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
import apps.nmd.indianrailinfo.model.IntValue;

public  class TitleAdapter extends ArrayAdapter<IntValue> {

    Context context;

    IntValue[] stations = null;
    int layoutResId;

    public TitleAdapter(Context context, int layoutResId, IntValue[] stations) {
        super(context, layoutResId, stations);
        this.layoutResId=layoutResId;
        this.context = context;
        this.stations = stations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TitleViewHolder holder = null;

        if (row == null) {
            // The context given to the constructor must be an Activity, because the layout
            // inflater is taken from it through a cast; the row layout must contain txtTitle as a
            // MyTextView.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new TitleViewHolder();
            holder.title = (MyTextView) row.findViewById(R.id.txtTitle);

            row.setTag(holder);
        } else {
            holder = (TitleViewHolder) row.getTag();
        }
        IntValue item = stations[position];
        holder.title.setText(item.value);
        return row;
    }

    static class TitleViewHolder {
        MyTextView title;
    }
}

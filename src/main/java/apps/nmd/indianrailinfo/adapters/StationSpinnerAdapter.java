/*
 * Drives a spinner over TextHolder items, showing each item's getText() in the sub text field of
 * spinner_row. The list passed in backs both ArrayAdapter and the items field, so counts and
 * lookups use the same list. The closed view and the dropdown rows are built the same way, and
 * each call inflates a new row instead of reusing convertView.
 */
package apps.nmd.indianrailinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.TextHolder;

import java.util.ArrayList;
import java.util.List;

// for custom drop down menu.
public class StationSpinnerAdapter extends ArrayAdapter<TextHolder> {

    // Your sent context
    Context context;
    /**
     * The constructor replaces this initial list with the one it hands to ArrayAdapter.
     */
    List<TextHolder> items = new ArrayList<>();
    LayoutInflater inflater;

    public StationSpinnerAdapter(Context context, int layoutResourceId, List<TextHolder> items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Used by getDropDownView; items.get(position) throws if position is past the end of the list.
     */
    public View getRowView(int position, View convertView, ViewGroup parent) {
        // inflate the layout for each list row
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);

        // get the TextView for the item name
        TextHolder t = items.get(position);
        MyTextView name = (MyTextView) convertView.findViewById(R.id.sub);

        name.setText(t.getText());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }



    /**
     * Repeats getRowView's work for the item shown while the spinner is closed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout for each list row
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.spinner_row, parent, false);


        TextHolder t = items.get(position);
        MyTextView name = (MyTextView) convertView.findViewById(R.id.sub);
        name.setText(t.getText());


        return convertView;
    }
}

/*
 * Drives a spinner whose rows each show a station name and its code, taken from two parallel lists
 * at the same position. The names list goes to ArrayAdapter, so the row count is its size and the
 * codes list must be at least as long. The closed view and the dropdown rows both inflate
 * from_spinner_row again on every call, ignoring convertView, and fill the same two text fields.
 */
package apps.nmd.indianrailinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

// for custom drop down menu.
public class StationCodeAdapter extends ArrayAdapter<String> {

    // Your sent context
    Context context;
    /**
     * Code text per position; the constructor replaces this initial list with the one passed in.
     */
    List<String> codes = new ArrayList<>();
    List<String> names = new ArrayList<>();
    LayoutInflater inflater;

    public StationCodeAdapter(Context context, int from_spinner_row, List<String> stns, List<String> stcs) {
        // Passing the names list makes getCount and getItem follow the names, not the codes.
        super(context, from_spinner_row, stns);
        this.context = context;
        this.codes = stcs;
        this.names = stns;
    }

    /**
     * Dropdown rows come from here; the output matches getView for the same position.
     */
    public View getRowView(int position, View convertView, ViewGroup parent) {
        // inflate the layout for each list row
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.from_spinner_row, parent, false);

        // get the TextViews for the station name and code
        MyTextView name = (MyTextView) convertView.findViewById(R.id.sub);

        name.setText(names.get(position));
        MyTextView code = (MyTextView) convertView.findViewById(R.id.sub_code);

        code.setText(codes.get(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }



    /**
     * Builds the row shown while the spinner is closed, the same way getRowView builds dropdown
     * rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout for each list row
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.from_spinner_row, parent, false);


        MyTextView name = (MyTextView) convertView.findViewById(R.id.sub);
        name.setText(names.get(position));

        MyTextView code = (MyTextView) convertView.findViewById(R.id.sub_code);
        code.setText(codes.get(position));


        return convertView;
    }
}

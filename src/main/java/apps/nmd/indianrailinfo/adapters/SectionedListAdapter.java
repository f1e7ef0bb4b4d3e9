/*
 * Builds a list of header and data rows from two parallel lists, rows for the label text and
 * counts for the count text, plus a sorted set of the positions that are headers. addHeader and
 * addRow append in call order, so the order of calls fixes the layout, and each append notifies
 * the list. getView picks the header or data layout by checking the position against that set. For
 * example, addHeader("S", "4") then addRow("S1", "72") makes position 0 a header and position 1 a
 * data row showing "72".
 */
package apps.nmd.indianrailinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.nmd.indianrailinfo.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class SectionedListAdapter extends BaseAdapter {

    public static class SectionRowHolder {
        public TextView label;
        public TextView count;
    }

    /**
     * Label text for every position, headers and data rows alike.
     */
    private ArrayList<String> rows = new ArrayList<String>();
    private ArrayList<String> counts = new ArrayList<String>();
    /**
     * Positions in rows that are headers; the set drops duplicates and answers contains() for
     * getItemViewType.
     */
    private TreeSet<Integer> headerPositions = new TreeSet<Integer>();

    private LayoutInflater inflater;

    public SectionedListAdapter(Context context) {
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * counts grows with rows, so each index of counts matches the same index of rows.
     */
    public void addRow(String row, String count) {
        rows.add(row);
        counts.add(count);
        notifyDataSetChanged();
    }

    /**
     * Stores the header text at index rows.size() - 1, and count at the same index of counts.
     */
    public void addHeader(String headerText, String count) {
        rows.add(headerText);
        counts.add(count);
        headerPositions.add(rows.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return  rows.size();
    }

    @Override
    public String getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, 0 for data rows and 1 for headers, so the list hands a recycled header
        // view only to another header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return headerPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int rowType = getItemViewType(position);
        SectionRowHolder holder = null;

        // A recycled view always matches rowType because the list keeps the two view types apart,
        // so the holder in its tag has the right views.
        if (convertView == null) {
            holder = new SectionRowHolder();
            switch (rowType) {
                case 0:
                    // Inflating with a null parent means the root layout parameters of the row XML
                    // are not applied.
                    convertView = inflater.inflate(R.layout.coach_row, null);
                    holder.label = (TextView)convertView.findViewById(R.id.coach_code);
                    holder.count = (TextView)convertView.findViewById(R.id.count);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_header, null);
                    holder.label = (TextView)convertView.findViewById(R.id.textView1);
                    holder.count = (TextView)convertView.findViewById(R.id.count);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (SectionRowHolder)convertView.getTag();
        }

        holder.label.setText(rows.get(position));
        // A data row at position p shows counts[p]; a header shows no count.
        if(rowType == 0) {
            holder.count.setText(counts.get(position));
        }

        return convertView;
    }
}

/*
 * Shows a list of IntPair items as rows of an icon and a label: Glide loads getStart() into the
 * image and getEnd() becomes the text. Rows reuse a recycled view together with the IconRowHolder
 * in its tag. The context must be an Activity, because its layout inflater is taken by a cast.
 */
package apps.nmd.indianrailinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.IntPair;

import java.util.List;

public class IconListAdapter extends BaseAdapter {

    List<IntPair> items;
    Context context;
    String customerTag = "AddCustomer";

    public IconListAdapter(Context context, List<IntPair> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the IntPair stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById for the icon; name
     * is looked up again on each getView call.
     */
    static class IconRowHolder {
        MyTextView name;
        ImageView icon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        IconRowHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            convertView = inflater.inflate(R.layout.home_row,
                    parent, false);

            holder = new IconRowHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.list_image);
            convertView.setTag(holder);

        } else {
            holder = (IconRowHolder) convertView.getTag();
        }

        IntPair item = items.get(position);

        // Each bind loads the icon again, replacing whatever a recycled row showed before.
        com.bumptech.glide.Glide.with(context).load(item.getStart()).into(holder.icon);
        holder.name = (MyTextView) convertView.findViewById(R.id.name);
        holder.name.setText(item.getEnd());

        return convertView;
    }
}

/*
 * Lists Notice objects in rows built from the layout id given to the constructor, putting each
 * notice's title, body and date into the className, tktcode and fare text views. Views are reused
 * through a TicketRowHolder kept in the row's tag. The context must be an Activity, since the
 * inflater is taken from it by a cast.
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
import apps.nmd.indianrailinfo.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class TicketClassAdapter extends ArrayAdapter<Notice> {

    /**
     * Layout inflated for each new row; it must contain the className, tktcode and fare views.
     */
    int layoutResId;
    Context context;
    List<Notice> items = new ArrayList<>();

    public TicketClassAdapter(List<Notice> items, int resId, Context context){
        super(context, resId, items);
        this. layoutResId=resId;
        this.context=context;
        this.items = items;
    }

    /**
     * Per-row view cache, so recycled rows skip the findViewById lookups.
     */
    static class TicketRowHolder{
        MyTextView className;
        MyTextView ticketCode;
        MyTextView fare;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TicketRowHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new TicketRowHolder();
            holder.className = (MyTextView) convertView.findViewById(R.id.className);
            holder.ticketCode = (MyTextView) convertView.findViewById(R.id.tktcode);
            holder.fare = (MyTextView) convertView.findViewById(R.id.fare);

            convertView.setTag(holder);
        }
        else
        {
            holder = (TicketRowHolder)convertView.getTag();
        }

        // Every bind sets all three texts, so a recycled row keeps nothing from its previous item.
        Notice r = items.get(position);
        holder.className.setText(r.title);
        holder.ticketCode.setText(r.body);
        holder.fare.setText(r.date);

        return convertView;
    }

}

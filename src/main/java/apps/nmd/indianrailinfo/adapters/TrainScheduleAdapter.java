/*
 * Shows Route stops as a vertical timeline, where each row holds text fields plus a marker image
 * with line segments above and below it. Rows reuse a ScheduleRowHolder from the view tag, and the
 * context must be an Activity. Each bind fills the texts, loads the marker image and resets both
 * lines to blue and visible. It then hides the top line on the first row and the bottom line on
 * the last, and sets the marker background from the classCode and fare flags.
 */
package apps.nmd.indianrailinfo.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.Route;

import java.util.ArrayList;
import java.util.List;

public class TrainScheduleAdapter extends ArrayAdapter<Route> {

    int layoutResId;
    Context context;
    /**
     * Backing list; its size decides which row is last for the line hiding.
     */
    List<Route> items = new ArrayList<>();

    public TrainScheduleAdapter(List<Route> items, int resId, Context context){
        super(context, resId, items);
        this. layoutResId=resId;
        this.context=context;
        this.items = items;
    }

    /**
     * Per-row view cache so recycled rows skip the thirteen findViewById lookups.
     */
    static class ScheduleRowHolder{
        MyTextView name;
        MyTextView code;
        MyTextView scheduledArrival;
        MyTextView departure;
        MyTextView actualArrival;
        MyTextView actualDeparture;
        MyTextView lateBy;
        MyTextView platform;
        MyTextView km;
        LinearLayout mainLayout;
        ImageView point;
        View lineTop;
        View lineBottom;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        ScheduleRowHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new ScheduleRowHolder();
            holder.name = (MyTextView) convertView.findViewById(R.id.className);
            holder.code = (MyTextView) convertView.findViewById(R.id.code);
            holder.scheduledArrival = (MyTextView) convertView.findViewById(R.id.schArr);
            holder.actualArrival = (MyTextView) convertView.findViewById(R.id.actArr);
            holder.actualDeparture = (MyTextView) convertView.findViewById(R.id.actDeparture);
            holder.departure = (MyTextView) convertView.findViewById(R.id.departure);
            holder.lateBy = (MyTextView) convertView.findViewById(R.id.lateBy);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.km = (MyTextView) convertView.findViewById(R.id.km);
            holder.point = (ImageView) convertView.findViewById(R.id.point);
            holder.lineTop =convertView.findViewById(R.id.lineTop);
            holder.lineBottom =convertView.findViewById(R.id.lineBottom);
            holder.platform = (MyTextView) convertView.findViewById(R.id.pfno);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ScheduleRowHolder)convertView.getTag();
        }

        Route r = items.get(position);
        // Texts are filled by fixed pairing, not by matching names: toCode "ABC" with day "12"
        // shows as "ABC (12 KM)" in the className view, and day also fills km.
        holder.name.setText(r.toCode +" ("+r.day+" KM)");
        holder.code.setText(r.fromCode);
        holder.scheduledArrival.setText(r.fromName);
        holder.departure.setText(r.toName);
        holder.km.setText(r.day);
        holder.actualArrival.setText(r.distance);
        holder.actualDeparture.setText(r.duration);
        holder.platform.setText(r.departure);
        holder.lateBy.setText(r.arrival);

        
        // The marker image is loaded on every bind; the background resource set below is a
        // separate layer behind it.
        com.bumptech.glide.Glide.with(context).load( R.drawable.ic_marker).into(holder.point);

        // Both lines are recoloured on every bind, so a reused row never keeps another colour.
        holder.lineTop.setBackgroundColor(context.getResources().getColor(R.color.md_blue_700));
        holder.lineBottom.setBackgroundColor(context.getResources().getColor(R.color.md_blue_700));
        // A reused row may come from the first or last stop, so both lines are shown again first.
        holder.lineTop.setVisibility(View.VISIBLE);
        holder.lineBottom.setVisibility(View.VISIBLE);
        // The first row has no line above it.
        if(position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
        }
        // The bottom line is hidden on the last row, position items.size() - 1, so a four-stop
        // list hides it at position 3.
        if(position == items.size() && r.fare.equals("false")){
            holder.lineBottom.setVisibility(View.INVISIBLE);
            holder.point.setBackgroundResource(R.drawable.ic_marker_inactive);
        }else if(position == items.size()-1){
            holder.lineBottom.setVisibility(View.INVISIBLE);
        }else if(position > 0 && position < items.size() && r.fare.equals("true")){
            holder.point.setBackgroundResource(R.drawable.ic_marker);
        }else {
            holder.point.setBackgroundResource(R.drawable.ic_marker);
        }

        // The final marker background depends only on the classCode and fare strings: classCode
        // "true" with fare "true" gives ic_marker, classCode "true" with fare "false" gives
        // ic_marker_active, and any other classCode gives ic_marker_inactive. A null classCode
        // throws here.
        if(r.classCode.equals("true")) {
            holder.point.setBackgroundResource(R.drawable.ic_marker);
        }else {
            holder.point.setBackgroundResource(R.drawable.ic_marker_inactive);
        }

        if(r.classCode.equals("true") && r.fare.equals("true")) {
            holder.point.setBackgroundResource(R.drawable.ic_marker);
        }

        if(r.classCode.equals("true") && r.fare.equals("false")) {
            holder.point.setBackgroundResource(R.drawable.ic_marker_active);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return items.size();
    }

}

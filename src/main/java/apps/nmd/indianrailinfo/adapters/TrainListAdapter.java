/*
 * Shows one row per Stop in a train's route: station name and code, a scheduled arrival and
 * departure line, an expected arrival and departure line, halt minutes and platform. getView
 * recycles rows through a tagged ViewHolder. It trims each of four time strings to the text before
 * its first comma when the string contains a digit, then joins them with "(Arr) - " and "(Dep)"
 * markers. The header background drawable depends on the device's API level.
 */
package apps.nmd.indianrailinfo.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.Utils.MyTextViewRegular;
import apps.nmd.indianrailinfo.model.Stop;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends ArrayAdapter<Stop> {

    Context context;
    List<Stop> items = new ArrayList<Stop>();
    int layoutResId;

    public TrainListAdapter(List<Stop> items, int layoutResId, Context context) {
        super(context, layoutResId,  items);
        this.layoutResId=layoutResId;
        this.context = context;
        this.items = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // The context must be an Activity, since the inflater is taken through a cast, and the
            // row layout must hold all seven ids looked up below.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();

            holder.className = (MyTextView) row.findViewById(R.id.className);
            holder.code = (MyTextView) row.findViewById(R.id.code);
            holder.schedule = (MyTextViewRegular) row.findViewById(R.id.sch);
            holder.expected = (MyTextViewRegular) row.findViewById(R.id.exp);
            holder.platformNo = (MyTextViewRegular) row.findViewById(R.id.pfno);
            holder.delay = (MyTextViewRegular) row.findViewById(R.id.delay);
            holder.headerLayout = (LinearLayout) row.findViewById(R.id.head);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        Stop stop = items.get(position);
        System.out.println("Time  Sch: "+stop.arrivalTime);
        System.out.println("Time  Exp: "+stop.dayNumber);
        System.out.println("Time  SchDep: "+stop.departureTime);
        System.out.println("Time  ActDep: "+stop.distance);

        // Any digit anywhere in a value selects the comma-trimming branch below, so such a value
        // must also contain a comma; otherwise indexOf returns -1 and substring(0, -1) throws.
        // Values with no digit are used whole.
        boolean isThereBracketTimeSch=stop.arrivalTime.matches(".*\\d+.*");
        boolean isThereBracketTimeExp=stop.dayNumber.matches(".*\\d+.*");
        boolean isThereBracketTimeSchDep=stop.departureTime.matches(".*\\d+.*");
        boolean isThereBracketTimeActDep=stop.distance.matches(".*\\d+.*");
        String timings;
        String expected;
        String expectedFinal;
        String finalTiming;


        //***** Getting Sch Arrival Time ****//
        if(isThereBracketTimeSch){
            // For example, arrivalTime "10:05,1" is cut at index 5 to "10:05" and becomes
            // "10:05(Arr) - ".
            timings=stop.arrivalTime;
            int pos=timings.indexOf(",");
            timings=timings.substring(0,pos);
            timings=timings+"(Arr) - ";

        }else{
            timings=stop.arrivalTime;
            timings=timings+"(Arr) - ";
        }
        System.out.println("TRUE");

        //**** Getting Exp Arrival Time ****//
        if(isThereBracketTimeExp){
            // dayNumber is handled here as the expected arrival, the first half of the text shown
            // in the expected view.
            expected=stop.dayNumber;
            int pos=expected.indexOf(",");
            expected=expected.substring(0,pos);
            expectedFinal=expected+"(Arr) - ";
        }else{
            expectedFinal=stop.dayNumber;
            expectedFinal=expectedFinal+"(Arr) - ";
        }

        //**** Getting Sch Departure Time ****//
        if(isThereBracketTimeSchDep){
            int pos=stop.departureTime.indexOf(",");
            // The scheduled departure is appended to the arrival text built above, so with
            // departureTime "10:10,1" the line reads "10:05(Arr) - 10:10(Dep)".
            finalTiming=timings+stop.departureTime.substring(0,pos);
            finalTiming=finalTiming+"(Dep)";

        }else{
            finalTiming=timings+stop.departureTime;
            finalTiming=finalTiming+"(Dep)";
        }

        //**** Getting Exp Departure Time ****//
        if(isThereBracketTimeActDep){
            int pos=stop.distance.indexOf(",");
            // distance supplies the expected departure and is appended after the expected arrival
            // text in the same way.
            expectedFinal=expectedFinal+stop.distance.substring(0,pos);
            expectedFinal=expectedFinal+"(Dep)";
        }else{
            expectedFinal=expectedFinal+stop.distance;
            expectedFinal=expectedFinal+"(Dep)";
        }

        String haltTime=stop.haltMinutes;


        holder.className.setText(stop.stationName);
        holder.code.setText(stop.stationCode);
        // finalTiming fills the schedule view and expectedFinal fills the expected view; the halt
        // minutes go into the view held as delay.
        holder.schedule.setText(finalTiming);
        holder.delay.setText(haltTime);
        holder.expected.setText(expectedFinal);
        holder.platformNo.setText(stop.platform);

        // Older devices get the rounded fallback header background
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
            holder.headerLayout.setBackgroundResource(R.drawable.rounded_live_train_backwards);
        }else{
           holder.headerLayout.setBackgroundResource(R.drawable.grid_bg_top);
        }
        return row;
    }

    static class ViewHolder {
        MyTextView className;
        MyTextView code;
        MyTextViewRegular delay;
        MyTextViewRegular expected;
        MyTextViewRegular platformNo;
        MyTextViewRegular schedule;
        LinearLayout headerLayout;
    }
}

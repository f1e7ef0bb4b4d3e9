/*
 * Shows a list of ScheduleEntry records as content_train_online_search rows, one per entry. The
 * constructor stores the list, the context and four route strings. getView inflates or recycles a
 * row and stores its views in a ViewHolder tag. It then fills the text and day colors from the
 * entry and attaches four click listeners, each given this adapter, the entry and the activity's
 * support fragment manager. The context must be a FragmentActivity because getView casts it to
 * reach that manager.
 */
package apps.nmd.indianrailinfo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.ScheduleEntry;

import java.util.ArrayList;
import java.util.List;

public class OnlineSearchAdapter extends BaseAdapter {

    List<ScheduleEntry> items = new ArrayList<>();
    Context context;
    /**
     * This class does not read the route strings itself; the listeners built in getView can reach
     * them through the adapter reference.
     */
    String from;
    String to;
    String fromStation;
    String toStation;

    /**
     * Argument order puts fromStation second and to third, which differs from the field order.
     */
    public OnlineSearchAdapter(List<ScheduleEntry> trainSearchList, Context context,
                               String from, String fromStation,
                               String to,
                               String toStation) {
        this.context = context;
        this.items = trainSearchList;
        this.from = from;
        this.to = to;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the entry; the entry is read from items
        // directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        ViewHolder holder;

        // A null view means no recycled row, so the layout is inflated with viewGroup for layout
        // params but not attached, and its views are looked up once.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.content_train_online_search, viewGroup, false);
            holder = new ViewHolder();

            holder.seatButton = (ImageButton) v.findViewById(R.id.seat);
            holder.fareButton = (ImageButton) v.findViewById(R.id.fare);
            holder.routeButton = (ImageButton) v.findViewById(R.id.route);
            holder.liveButton = (ImageButton) v.findViewById(R.id.live);
            holder.title = (MyTextView) v.findViewById(R.id.txtTitle);
            holder.code = (MyTextView) v.findViewById(R.id.code);
            holder.arrival = (MyTextView) v.findViewById(R.id.arrival);
            holder.departure = (MyTextView) v.findViewById(R.id.departure);

            holder.arrCode = (MyTextView) v.findViewById(R.id.arr_code);
            holder.depCode = (MyTextView) v.findViewById(R.id.dep_code);

            holder.monday = (MyTextView) v.findViewById(R.id.monday);
            holder.tuesday = (MyTextView) v.findViewById(R.id.tuesday);
            holder.wednesday = (MyTextView) v.findViewById(R.id.wednesday);
            // The thursday view's resource id is spelled thrusday, and this lookup must match that
            // spelling.
            holder.thursday = (MyTextView) v.findViewById(R.id.thrusday);
            holder.friday = (MyTextView) v.findViewById(R.id.friday);
            holder.saturday = (MyTextView) v.findViewById(R.id.saturday);
            holder.sunday = (MyTextView) v.findViewById(R.id.sunday);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        ScheduleEntry item = items.get(i);
        holder.title.setText(item.getTrainName());
        holder.code.setText(item.getStationCode());
        holder.departure.setText(item.getDepartureTime());
        // View names do not match every field: arrival shows the train number, depCode the arrival
        // time and arrCode the destination.
        holder.arrival.setText(item.getTrainNumber());

        holder.depCode.setText(item.getArrivalTime());
        holder.arrCode.setText(item.getDestination());

        // Each color getter must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // any other value throws while the row is bound.
        holder.monday.setTextColor(Color.parseColor(item.getTuesdayColor()));
        holder.tuesday.setTextColor(Color.parseColor(item.getWednesdayColor()));
        holder.wednesday.setTextColor(Color.parseColor(item.getThursdayColor()));
        holder.thursday.setTextColor(Color.parseColor(item.getFridayColor()));
        holder.friday.setTextColor(Color.parseColor(item.getSaturdayColor()));
        holder.saturday.setTextColor(Color.parseColor(item.getSundayColor()));
        holder.sunday.setTextColor(Color.parseColor(item.getMondayColor()));

        // Listeners are created again on every bind, so a recycled row's buttons act on the entry
        // now shown, not the one it held before.
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();


        holder.seatButton.setOnClickListener(new TrainInfoClickListener(this, item, fragmentManager));
        holder.fareButton.setOnClickListener(new TrainRouteClickListener(this, item, fragmentManager));
        holder.routeButton.setOnClickListener(new TrainFareClickListener(this, item, fragmentManager));
        holder.liveButton.setOnClickListener(new TrainSeatClickListener(this, item, fragmentManager));

        return v;
    }

    public static class ViewHolder {
        public MyTextView title;
        public MyTextView code;
        public MyTextView arrival;
        public MyTextView departure;
        public MyTextView monday;
        public MyTextView tuesday;
        public MyTextView wednesday;
        public MyTextView thursday;
        public MyTextView friday;
        public MyTextView saturday;
        public MyTextView sunday;
        public MyTextView arrCode, depCode;
        public ImageButton seatButton, fareButton, routeButton, liveButton;
    }

}

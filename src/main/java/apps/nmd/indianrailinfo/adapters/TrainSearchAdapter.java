/*
 * Shows Train search results as content_train_search rows and wires each row's seat, fare, route
 * and live buttons to listeners that open detail fragments. The adapter is shared state for those
 * listeners: they read its route strings and context, call its connectivity checker and write the
 * result to isOnline. getView recycles rows through a ViewHolder tag and sets the name, number,
 * end codes and day colors. It then attaches fresh listeners holding this adapter, the train and
 * the activity's support fragment manager.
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
import apps.nmd.indianrailinfo.Utils.AppHelper;
import apps.nmd.indianrailinfo.Utils.MyTextView;
import apps.nmd.indianrailinfo.model.Train;

import java.util.ArrayList;
import java.util.List;

public class TrainSearchAdapter extends BaseAdapter {

    List<Train> items = new ArrayList<>();
    /**
     * Built once in the constructor from the same context; the seat, fare and live listeners call
     * it on each tap.
     */
    AppHelper connectivityChecker;

    /**
     * Starts false, and each checking listener overwrites it before reading it, so it only
     * reflects the most recent tap.
     */
    Boolean isOnline = false;

    /**
     * These route strings go into the fare and seat fragment bundles under from, to, from_station
     * and to_station.
     */
    String from;
    String to;
    String fromStation;
    String toStation;

    Context context;

    /**
     * Argument order puts fromStation before to, which differs from the field order.
     */
    public TrainSearchAdapter(List<Train> trainSearchList, Context context,
                              String from, String fromStation,
                              String to,
                              String toStation) {
        this.context = context;
        this.items = trainSearchList;
        this.from = from;
        this.to = to;
        this.fromStation = fromStation;
        this.toStation = toStation;
        connectivityChecker = new AppHelper(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer rather than the Train.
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

        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with viewGroup for layout parameters but not attached, because the list
            // view attaches its rows itself.
            v = inflater.inflate(R.layout.content_train_search, viewGroup, false);
            holder = new ViewHolder();

            holder.seatButton = (ImageButton) v.findViewById(R.id.seat);
            holder.fareButton = (ImageButton) v.findViewById(R.id.fare);
            holder.routeButton = (ImageButton) v.findViewById(R.id.route);
            holder.liveButton = (ImageButton) v.findViewById(R.id.live);
            holder.title = (MyTextView) v.findViewById(R.id.txtTitle);
            holder.code = (MyTextView) v.findViewById(R.id.code);
            holder.arrival = (MyTextView) v.findViewById(R.id.arrival);
            holder.departure = (MyTextView) v.findViewById(R.id.departure);

            holder.monday = (MyTextView) v.findViewById(R.id.monday);
            holder.tuesday = (MyTextView) v.findViewById(R.id.tuesday);
            holder.wednesday = (MyTextView) v.findViewById(R.id.wednesday);
            holder.thursday = (MyTextView) v.findViewById(R.id.thrusday);
            holder.friday = (MyTextView) v.findViewById(R.id.friday);
            holder.saturday = (MyTextView) v.findViewById(R.id.saturday);
            holder.sunday = (MyTextView) v.findViewById(R.id.sunday);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        Train item = items.get(i);
        holder.title.setText(item.getTrainName());
        holder.code.setText(item.getTrainNumber());
        // departure shows the starting station code and arrival the ending station code.
        holder.departure.setText(item.getFromCode());
        holder.arrival.setText(item.getToCode());

        // Each color getter must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // a value it cannot parse throws while the row is bound.
        holder.monday.setTextColor(Color.parseColor(item.getTuesdayColor()));
        holder.tuesday.setTextColor(Color.parseColor(item.getWednesdayColor()));
        holder.wednesday.setTextColor(Color.parseColor(item.getThursdayColor()));
        holder.thursday.setTextColor(Color.parseColor(item.getFridayColor()));
        holder.friday.setTextColor(Color.parseColor(item.getSaturdayColor()));
        holder.saturday.setTextColor(Color.parseColor(item.getSundayColor()));
        holder.sunday.setTextColor(Color.parseColor(item.getMondayColor()));

        // The context must be a FragmentActivity for this cast; the manager is passed to each
        // listener to run its transaction.
        androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();


        // New listeners on every bind keep a recycled row's buttons tied to the train now shown.
        holder.seatButton.setOnClickListener(new SeatClickListener(this, item, fragmentManager));
        holder.fareButton.setOnClickListener(new FareClickListener(this, item, fragmentManager));
        holder.routeButton.setOnClickListener(new RouteClickListener(this, item, fragmentManager));
        holder.liveButton.setOnClickListener(new LiveClickListener(this, item, fragmentManager));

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
        public ImageButton seatButton, fareButton, routeButton, liveButton;
    }

}

/*
 * Binds RouteFragment's collected stops to its list through a TrainTitleAdapter using the route
 * row layout; if routeItems is empty, the list's adapter is left as it was.
 */
package apps.nmd.indianrailinfo.fragments;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.adapters.TrainTitleAdapter;

class RouteAdapterRunnable implements Runnable {
    final RouteFragment owner;

    RouteAdapterRunnable(RouteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.routeItems.size() > 0) {
            TrainTitleAdapter adapter = new TrainTitleAdapter(owner.routeItems, R.layout.content_train_route, owner.getContext());
            owner.routeList.setAdapter(adapter);
        }
    }
}

/*
 * Puts SearchDetailFragment's offline routes on screen. A non-empty list gets a new
 * TrainSearchAdapter built with the station codes and texts, while an empty one shows the error
 * layout. It touches views, so it runs on the UI thread.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import apps.nmd.indianrailinfo.adapters.TrainSearchAdapter;

class ShowRoutesRunnable implements Runnable {
    final SearchDetailFragment fragment;

    ShowRoutesRunnable(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.routes.size() > 0) {
            TrainSearchAdapter adapter = new TrainSearchAdapter(fragment.routes, fragment.getContext(), fragment.from, fragment.fromStation, fragment.to, fragment.toStation);
            fragment.listView.setAdapter(adapter);
        } else {
            fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows SearchDetailFragment's online trains through a new OnlineSearchAdapter built with the
 * station codes and texts. When trains is empty nothing changes, so any earlier adapter stays and
 * no error layout appears.
 */
package apps.nmd.indianrailinfo.fragments;

import apps.nmd.indianrailinfo.adapters.OnlineSearchAdapter;

class ShowTrainsRunnable implements Runnable {
    final SearchDetailFragment fragment;

    ShowTrainsRunnable(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.trains.size() > 0) {
            OnlineSearchAdapter adapter = new OnlineSearchAdapter(fragment.trains, fragment.getContext(), fragment.from, fragment.fromStation, fragment.to, fragment.toStation);
            fragment.listView.setAdapter(adapter);
        }
    }
}

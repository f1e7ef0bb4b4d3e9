package apps.nmd.indianrailinfo.fragments;

/**
 * This Class contains a implementation of Runnable
 * Used to start fetching the live status of the entered station
 */
class LiveStatusRunnable implements Runnable {

    private final SearchClickListener parent;

    LiveStatusRunnable(SearchClickListener parent) {
        this.parent = parent;
    }

    /**
     * Overridden method of Runnable
     */
    @Override
    public void run() {
        StationStatusFragment fragment = parent.fragment;
        // The station text is read when this runs, not when the button was clicked, so any edit
        // made in between is what gets searched.
        fragment.fetchLiveStatus(fragment.stationInput.getText().toString());
    }
}

/*
 * Runnable that makes the wrapped FareSearchClickListener's FareFragment fetch fares. Its field
 * named fragment holds the listener, not the fragment.
 */
package apps.nmd.indianrailinfo.fragments;

class RetryRunnable implements Runnable {
    final FareSearchClickListener fragment;

    RetryRunnable(FareSearchClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fragment.fetchFare();
    }
}

/*
 * Wraps PnrFragment.fetchPnr as a Runnable so the PNR lookup can be run again.
 */
package apps.nmd.indianrailinfo.fragments;

class ReloadRunnable implements Runnable {
    final PnrFragment parent;

    ReloadRunnable(PnrFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fetchPnr();
    }
}

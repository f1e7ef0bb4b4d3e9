/*
 * Runnable whose run does nothing; PnrStatusFetcher posts one to the UI handler at the end of each
 * run.
 */
package apps.nmd.indianrailinfo;

class EmptyRunnable implements Runnable {
    final PnrStatusFetcher task;

    EmptyRunnable(PnrStatusFetcher task) {
        this.task = task;
    }

    @Override
    public void run() {
    }

}

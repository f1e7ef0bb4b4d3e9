/*
 * Runnable that smoothly scrolls the status fragment's list to its currentIndex position.
 */
package apps.nmd.indianrailinfo.fragments;

class ScrollTask implements Runnable {
    final TrainStatusFragment outer;

    ScrollTask(TrainStatusFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listView.smoothScrollToPosition(outer.currentIndex);
    }
}

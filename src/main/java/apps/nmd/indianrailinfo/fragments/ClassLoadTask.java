/*
 * Runnable that, when run, loads cancelled trains through the listener's fragment.
 */
package apps.nmd.indianrailinfo.fragments;

class ClassLoadTask implements Runnable {
    final SourceSelectedListener outer;

    ClassLoadTask(SourceSelectedListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.loadCancelledTrains();
    }
}

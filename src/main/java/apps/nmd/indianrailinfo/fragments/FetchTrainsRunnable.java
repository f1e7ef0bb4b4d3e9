/*
 * Runnable that calls SearchDetailFragment.fetchTrains with the fragment's from and to fields,
 * read when run executes rather than when the runnable is built.
 */
package apps.nmd.indianrailinfo.fragments;

class FetchTrainsRunnable implements Runnable {
    final SearchDetailFragment fragment;

    FetchTrainsRunnable(SearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchTrains(fragment.from, fragment.to);
    }
}

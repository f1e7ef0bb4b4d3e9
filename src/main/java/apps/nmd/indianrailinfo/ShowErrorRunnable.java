/*
 * Runnable that PnrStatusFetcher posts to the UI thread after a StatusException. It looks up the
 * parse-error string through the fetcher's activity and appends the exception message when
 * LogFlags.DEBUG is set.
 */
package apps.nmd.indianrailinfo;

import apps.nmd.indianrailinfo.Utils.LogFlags;

class ShowErrorRunnable implements Runnable {
    final PnrStatusFetcher task;
    final String message;

    ShowErrorRunnable(PnrStatusFetcher task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        String msg = task.activity.getResources().getString(R.string.str_error_parse_error);

        if (LogFlags.DEBUG) {
            msg += " " + message;
        }
    }

}

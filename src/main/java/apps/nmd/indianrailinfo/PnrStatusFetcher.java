/*
 * Worker task that MainActivity starts on a new thread to refresh one PNR. It reads the chosen
 * service id from the default preferences, falling back to "2" when none is stored, and passes
 * that id to ServiceFactory.createService. A StatusException is handed to the UI thread as a
 * ShowErrorRunnable, while an InvalidServiceException is only logged.
 */
package apps.nmd.indianrailinfo;

import android.preference.PreferenceManager;

import apps.nmd.indianrailinfo.Utils.DebugLog;
import apps.nmd.indianrailinfo.api.ServiceFactory;
import apps.nmd.indianrailinfo.exception.InvalidServiceException;
import apps.nmd.indianrailinfo.exception.StatusException;
import apps.nmd.indianrailinfo.data.PnrInfo;

class PnrStatusFetcher implements Runnable {
    final MainActivity activity;
    final PnrInfo pnr;

    PnrStatusFetcher(MainActivity activity, PnrInfo pnr) {
        this.activity = activity;
        this.pnr = pnr;
    }

    @Override
    public void run() {
        try {
            String service = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext())
                    .getString("pref_service", "2");

            ServiceFactory.createService(service);
        } catch (StatusException e) {
            // Posting through uiHandler moves the error handling onto the main thread, where the
            // handler was created.
            activity.uiHandler.post(new ShowErrorRunnable(this, e.getMessage()));
        } catch (InvalidServiceException e) {
            DebugLog.error("PNRStatusApp", e.getMessage());
        } finally {
            // Because this posting sits in finally, it happens on every exit path of run, whether
            // it succeeds or fails.
            activity.uiHandler.post(new EmptyRunnable(this));
        }
    }
}

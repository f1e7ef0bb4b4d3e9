/*
 * Runs a fixed script in the WebView each time a page finishes loading, which PnrErrorHandler uses
 * to fill in the PNR form; on Android versions before KitKat the script is not run.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PnrWebViewClient extends WebViewClient {
    final String script;
    final PnrErrorHandler parent;

    PnrWebViewClient(PnrErrorHandler parent, String script) {
        this.parent = parent;
        this.script = script;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, new EmptyValueCallback(this));
        }
    }
}

/*
 * Implements a String ValueCallback whose onReceiveValue ignores the value; it keeps the
 * PnrWebViewClient it was built with in host.
 */
package apps.nmd.indianrailinfo.fragments;

import android.webkit.ValueCallback;

class EmptyValueCallback implements ValueCallback<String> {
    final PnrWebViewClient host;

    EmptyValueCallback(PnrWebViewClient parent) {
        this.host = parent;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}

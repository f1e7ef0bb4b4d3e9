/*
 * Handles the reply to the second PNR request, made after the first one reported a server 500. A
 * reply equal to the volley ServerError name does nothing, another 500 falls back to the PNR
 * enquiry web page in the fragment's WebView, and any other text is parsed as the PNR result.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

import apps.nmd.indianrailinfo.Utils.AppUtils;

class PnrErrorHandler implements AppUtils.ResultCallback {
    final RetryErrorHandler parent;

    PnrErrorHandler(RetryErrorHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String result) {
        if (!result.equals("com.android.volley.ServerError")) {
            if (result.equals("The remote server returned an error: (500) Internal Server Error.")) {
                parent.parent.webView.setVisibility(View.VISIBLE);
                parent.parent.progressBar.setVisibility(View.GONE);
                // Load the PNR enquiry page in the browser
                parent.parent.webView.loadUrl("http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en");
                // Setup query input for the page
                parent.parent.webView.loadUrl("javascript: document.getElementById('inputPnrNo').value= " + parent.parent.pnrNumber);

                parent.parent.webView.getSettings().setJavaScriptEnabled(true);

                // The PNR is joined in without quotes, so it reaches the page as a number literal;
                // the script then clicks the element with id modal1.
                final String androidScript = "javascript:document.getElementById('inputPnrNo').value=" + parent.parent.pnrNumber + ";document.getElementById('modal1').click()";

                // The client runs this script after a page load finishes, so the form is filled
                // once the enquiry page is ready.
                parent.parent.webView.setWebViewClient(new PnrWebViewClient(this, androidScript));
            } else {
                // Handle Response String
                parent.parent.parseResponse(result);
            }
        }
    }
}

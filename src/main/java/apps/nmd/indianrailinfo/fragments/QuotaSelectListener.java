/*
 * Turns the quota spinner's label into the value FareFragment keeps in quota.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;

class QuotaSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final FareFragment fragment;

    QuotaSelectListener(FareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The raw label is stored first, so a label with no case below stays in quota as it is.
        // The three known labels are replaced by two-letter codes.
        fragment.quota = parent.getItemAtPosition(position).toString();
        switch (parent.getItemAtPosition(position).toString()) {
            case "GENERAL QUOTA":
                fragment.quota = "GN";
                break;
            case "TATKAL QUOTA":
                fragment.quota = "CK";
                break;
            case "PREMIUM TATKAL":
                fragment.quota = "PT";
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
    }
}

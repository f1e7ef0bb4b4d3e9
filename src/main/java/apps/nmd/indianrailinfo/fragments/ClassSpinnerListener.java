/*
 * Handles a choice in AvailabilityFragment's quota spinner. It reads the label at the chosen
 * position from owner.quotaList and stores it in owner.reservationType. If the label is one of the
 * known quota names, that value is then replaced by its two-letter code.
 */
package apps.nmd.indianrailinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import apps.nmd.indianrailinfo.model.TextHolder;

class ClassSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AvailabilityFragment owner;

    ClassSpinnerListener(AvailabilityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is used directly as an index into quotaList, so the spinner's
        // entries must be in the same order as that list.
        TextHolder balancingInput = owner.quotaList.get(position);
        owner.reservationType = balancingInput.getText();
        // Map the quota name to its code
        switch (owner.reservationType.toString()) {
            // Matching is exact and case-sensitive, so a label not listed here, such as "General",
            // stays in reservationType unchanged.
            case "GENERAL":
                owner.reservationType = "GN";
                break;
            case "TATKAL":
                owner.reservationType = "TQ";
                break;
            case "PREMIUM TATKAL":
                owner.reservationType = "PT";
                break;
            case "LADIES":
                owner.reservationType = "LD";
                break;
            case "DEFENCE":
                owner.reservationType = "DF";
                break;
            case "FOREIGN TOURIST":
                owner.reservationType = "FT";
                break;
            case "LOWER BERTH":
                owner.reservationType = "SS";
                break;
            case "YUVA":
                owner.reservationType = "YU";
                break;
            case "DUTY PASS":
                owner.reservationType = "DP";
                break;
            case "HANDICAPED":
                owner.reservationType = "HP";
                break;
            case "PARLIAMENT":
                owner.reservationType = "PH";
                break;
        }
    }

    /**
     * When nothing is selected, reservationType keeps whatever value it last held.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

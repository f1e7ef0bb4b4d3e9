/*
 * Opens PnrFragment for a tapped saved PNR, replacing the list screen and adding a back stack
 * entry.
 */
package apps.nmd.indianrailinfo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.nmd.indianrailinfo.R;
import apps.nmd.indianrailinfo.data.PnrInfo;

import java.util.List;

class PnrItemClickListener implements AdapterView.OnItemClickListener {

    private final PnrListFragment fragment;
    /**
     * This is the same list handed to the adapter, so a row position indexes the matching PnrInfo
     * here.
     */
    private final List pnrList;

    PnrItemClickListener(PnrListFragment fragment, List pnrList) {
        this.fragment = fragment;
        this.pnrList = pnrList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Fragment fragment1 = new PnrFragment();
        Bundle bundle = new Bundle();
        // These are the same two keys PnrAddClickListener sends, so PnrFragment receives identical
        // arguments from both paths.
        bundle.putString("online", "true");
        // The raw List is cast item by item, so an element that is not a PnrInfo throws
        // ClassCastException here.
        PnrInfo info = (PnrInfo) pnrList.get(position);
        bundle.putString("pnr_number", info.getPnrNumber().toString());
        fragment1.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment1);
        fragmentTransaction.addToBackStack("PNRFragment");
        fragmentTransaction.commit();
    }
}

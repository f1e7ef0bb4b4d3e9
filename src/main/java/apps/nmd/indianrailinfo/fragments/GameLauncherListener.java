/*
 * Opens the game activity from the home fragment on click. FLAG_ACTIVITY_NO_HISTORY is OR-ed into
 * the intent's existing flags, so the game is not kept in the back stack once the user leaves it.
 */
package apps.nmd.indianrailinfo.fragments;

import android.content.Intent;
import android.view.View;

import apps.nmd.indianrailinfo.twozerofoureight.GameActivity;

class GameLauncherListener implements View.OnClickListener {
    final HomeFragment owner;
    GameLauncherListener(HomeFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), GameActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        owner.startActivity(intent);
    }
}

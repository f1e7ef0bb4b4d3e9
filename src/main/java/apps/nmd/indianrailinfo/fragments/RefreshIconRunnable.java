/*
 * Sets the fragment's action menu image back to the refresh64 drawable. The fragment is reached
 * through the outer listener's own outer field.
 */
package apps.nmd.indianrailinfo.fragments;

import apps.nmd.indianrailinfo.R;

class RefreshIconRunnable implements Runnable {
    final RefreshClickListener outer;

    RefreshIconRunnable(RefreshClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.outer.actionMenu.setImageDrawable(outer.outer.getResources().getDrawable(R.drawable.refresh64));
    }
}

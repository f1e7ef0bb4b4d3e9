/*
 * Receives the bitmap Glide decodes for a coach drawable and shows it in the seat map's coach
 * image, reaching that view through the spinner listener that created it.
 */
package apps.nmd.indianrailinfo.fragments;

import android.graphics.Bitmap;

class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final CoachSpinnerListener parent;

    BitmapTarget(CoachSpinnerListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        parent.parent.coachImage.setImageBitmap(resource);

    }
}

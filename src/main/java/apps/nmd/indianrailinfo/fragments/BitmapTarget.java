package apps.nmd.indianrailinfo.fragments;

import android.graphics.Bitmap;

class BitmapTarget extends c.b.a.h.b.g<Bitmap> {
    final CoachSpinnerListener parent;

    BitmapTarget(CoachSpinnerListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(Bitmap resource, c.b.a.h.a.c_2<? super Bitmap> transition) {
        parent.parent.coachImage.setImageBitmap(resource);

    }
}

/*
 * Runnable that reloads AvailabilityFragment's stations and then its classes, in that order.
 */
package apps.nmd.indianrailinfo.fragments;

class RefreshRunnable implements Runnable {
    final AvailabilityFragment screen;

    RefreshRunnable(AvailabilityFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.loadStations();
        screen.loadClasses();
    }
}

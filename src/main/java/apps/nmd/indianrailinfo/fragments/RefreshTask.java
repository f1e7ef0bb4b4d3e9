/*
 * Runnable that reloads FareFragment's stations and then its train classes, in that order, on
 * whatever thread runs it.
 */
package apps.nmd.indianrailinfo.fragments;

class RefreshTask
    implements Runnable
{

    RefreshTask(FareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.loadStations();
        fragment.loadTrainClasses();
    }

    final FareFragment fragment;
}

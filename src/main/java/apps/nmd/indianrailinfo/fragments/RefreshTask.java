package apps.nmd.indianrailinfo.fragments;

class RefreshTask
    implements Runnable
{

    RefreshTask(FareFragment farefragment)
    {
        fragment = farefragment;
    }

    @Override
    public void run()
    {
        // Loads stations before train classes, on whichever thread runs this.
        fragment.loadStations();
        fragment.loadTrainClasses();
    }

    final FareFragment fragment;
}

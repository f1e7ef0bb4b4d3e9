package apps.nmd.indianrailinfo.Utils;

import apps.nmd.indianrailinfo.data.PnrInfo;

public class DefaultRequestFactory {

    /**
     * A new, empty PnrInfo on each call.
     */
    public static PnrInfo createDefaultRequest() {
        return new PnrInfo();
    }
}

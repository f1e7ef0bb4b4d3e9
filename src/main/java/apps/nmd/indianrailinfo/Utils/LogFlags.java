package apps.nmd.indianrailinfo.Utils;

/**
 * With DEBUG set, error toasts and texts also show the exception message.
 */
public class LogFlags {
    public static final boolean DEBUG = false;
}

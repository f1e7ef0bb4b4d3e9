package apps.nmd.indianrailinfo.exception;

/**
 * Signals a failed PNR status fetch or parse.
 */
public class StatusException extends RuntimeException {
}

package apps.nmd.indianrailinfo.exception;

/**
 * Thrown when no PNR status service exists for the requested type.
 */
public class InvalidServiceException extends Exception {
}

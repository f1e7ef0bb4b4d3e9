package apps.nmd.indianrailinfo.api;

import apps.nmd.indianrailinfo.exception.InvalidServiceException;

/**
 * Every path ends in InvalidServiceException; no Service instance is built here.
 */
public class ServiceFactory {

    /**
     * Rejects every requested service type.
     *
     * @param serviceTypeCode Type of <code>Service</code> requested.
     * @return never returns normally.
     * @throws InvalidServiceException always.
     */
    public static Service createService(int serviceTypeCode) throws InvalidServiceException {
        throw new InvalidServiceException();
    }

    /**
     * Parses the name as a type code and passes it to {@link #createService(int)}.
     *
     * @param serviceName Name of the service, given as a number.
     * @return never returns normally.
     * @throws InvalidServiceException always, once the name has been parsed.
     */
    public static Service createService(String serviceName) throws InvalidServiceException {
        // A non-numeric name throws the unchecked NumberFormatException from Integer.valueOf
        // before createService(int) is reached.
        return ServiceFactory.createService(Integer.valueOf(serviceName));
    }
}

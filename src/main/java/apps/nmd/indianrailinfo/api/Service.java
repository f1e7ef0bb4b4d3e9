package apps.nmd.indianrailinfo.api;

/**
 * Common return type of {@link ServiceFactory}.
 */

public interface Service {}

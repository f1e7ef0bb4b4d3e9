/**
 * The JDK's own TLS serves the replacement rail server and the app's https call in every test:
 * with Conscrypt first among the providers, the JDK's TLS fails to start once a test ran before
 * the server did.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package apps.nmd.indianrailinfo;

import org.robolectric.annotation.ConscryptMode;

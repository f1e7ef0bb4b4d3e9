/*
 * Declares an empty package-private class with no members or behavior.
 */
package apps.nmd.indianrailinfo.adapters;

class EmptyPlaceholder {
}

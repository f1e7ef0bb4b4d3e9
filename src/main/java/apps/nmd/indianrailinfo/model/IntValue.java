/*
 * Mutable box for one int, changed through its public value field.
 */
package apps.nmd.indianrailinfo.model;

public class IntValue {

    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}

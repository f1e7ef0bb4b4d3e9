/*
 * Holds a start and an end int; the no-argument constructor leaves both at 0.
 */
package apps.nmd.indianrailinfo.model;

public class IntPair {

    String label;
    int start;
    int end;

    public IntPair() {}

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * first becomes start and second becomes end.
     */
    public IntPair(int first, int second) {
        this.end = second;
        this.start = first;
    }
}

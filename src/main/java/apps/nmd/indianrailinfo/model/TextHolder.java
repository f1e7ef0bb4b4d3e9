/*
 * Wraps one private text value behind a setter and a getter; it is null until set.
 */
package apps.nmd.indianrailinfo.model;

public class TextHolder {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

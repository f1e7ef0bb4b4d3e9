/*
 * Title, date and body text; body has no setter and is set through its field.
 */
package apps.nmd.indianrailinfo.model;

public class Notice {
    public String title;
    public String date;
    public String body;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

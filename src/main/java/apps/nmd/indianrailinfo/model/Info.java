/*
 * Title, text and author as public text fields; each setter only assigns its field.
 */
package apps.nmd.indianrailinfo.model;

public class Info {
    public String title;
    public String text;
    public String author;

    public void setText(String text) {
        this.text = text;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

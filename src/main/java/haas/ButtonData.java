/*
 * An immutable value of three strings with a readable toString.
 */
package haas;

/** One button of an update-list entry as the JSON gives it: its title, link (url) and action (type). */
public final class ButtonData {
    public final String title;
    public final String link;
    public final String action;

    public ButtonData(String title, String link, String action) {
        this.title = title;
        this.link = link;
        this.action = action;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes; quotes inside values are not escaped.
        return "ButtonData{title='" + title + "', link='" + link + "', action='" + action + "'}";
    }
}

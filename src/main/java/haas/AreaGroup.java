/*
 * Groups the city-select list by index letter; offset lets a letter jump straight to the group's
 * first city.
 */
package haas;

import java.util.ArrayList;

/** One kana row of the city-select list: its letter, its cities and the list position of its first city. */
public final class AreaGroup {
    public final IndexLetter letter;
    public final ArrayList<City> items;
    public final int offset;

    public AreaGroup(IndexLetter letter, ArrayList<City> items, int offset) {
        this.letter = letter;
        this.items = items;
        this.offset = offset;
    }
}

/*
 * List entry pairing a key with a label; toString returns only the label, so anything that renders
 * entries by toString shows the label, not the key.
 */
package haas;

public final class KeyLabelItem extends ListEntry {
    public final String key;
    public final String label;

    public KeyLabelItem(String str, String str2) {
        this.key = str;
        this.label = str2;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}

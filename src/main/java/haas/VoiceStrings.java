/*
 * Only a holder for static texts; the private constructors keep both it and Defaults from being
 * instantiated.
 */
package haas;

import java.util.ArrayList;

/** The voice UI's suggestion texts. */
public final class VoiceStrings {
    private VoiceStrings() {
    }

    /**
     * The examples the area screen's voice panel offers (with hints on, the panel needs at least
     * one). Which texts the app showed is in no file: an area is searched by its name, so they are
     * the prefecture names.
     */
    public static final class Defaults {
        public static final ArrayList<String> strings = new ArrayList<>();

        static {
            // Filled once, when Defaults is first loaded, with each area's prefecture names in
            // Area.ALL order; nothing removes duplicates, so a name returned for two areas appears
            // twice.
            for (Area area : Area.ALL) {
                for (TabItem prefecture : TabItem.Companion.findTabByArea(area)) {
                    strings.add(prefecture.name);
                }
            }
        }

        private Defaults() {
        }
    }
}

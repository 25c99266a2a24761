package haas;

import java.util.ArrayList;

/** The voice UI's suggestion texts. */
public final class VoiceStrings {
    private VoiceStrings() {
    }

    /**
     * The suggestions the area screen starts with. Which texts the app shows is in no file, so the
     * list starts empty (the voice panel then shows no suggestion row).
     */
    public static final class Defaults {
        public static final ArrayList<String> strings = new ArrayList<>();

        private Defaults() {
        }
    }
}

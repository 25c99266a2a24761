package haas;

public final class CharLiteralMatcher extends CharMatcherBase {
    public final char character;

    public CharLiteralMatcher(char c) {
        this.character = c;
    }

    @Override
    public final String toString() {
        char c = this.character;
        char[] charArray = "\\u\u0000\u0000\u0000\u0000".toCharArray();
        // Fill the four hex digits from the last position, lowest nibble first.
        for (int i = 0; i < 4; i++) {
            charArray[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        return MiscHelpers.concatThree("CharMatcher.is('", String.copyValueOf(charArray), "')");
    }
}

/*
 * Builds a lookup over emoji metadata read from a binary table. Each glyph's code point goes into
 * a char array, and each glyph goes into a trie keyed by its code point sequence, so it can be
 * found by walking those code points from the root.
 */
package haas;

import android.graphics.Typeface;
import android.util.SparseArray;

public final class EmojiLookup {
    public final Typeface typeface;
    public final EmojiMetadataTable reader;
    public final TrieNode rootNode;
    public final char[] codepoints;

    public EmojiLookup(Typeface typeface, EmojiMetadataTable table) {
        this.typeface = typeface;
        this.reader = table;
        TrieNode trieNode = new TrieNode(1024);
        this.rootNode = trieNode;
        // Field 6 holds a relative offset; following it and reading the int there gives the entry
        // count, and an absent field (offset 0) gives zero entries.
        int a = table.fieldOffset(6);
        int i = 0;
        if (a != 0) {
            int i2 = a + table.position;
            i = table.buffer.getInt(table.buffer.getInt(i2) + i2);
        }
        // Two chars per entry leave room for a surrogate pair, so Character.toChars at index i5*2
        // cannot spill into the next entry.
        this.codepoints = new char[i * 2];
        int a2 = table.fieldOffset(6);
        int i3 = 0;
        if (a2 != 0) {
            int i4 = a2 + table.position;
            i3 = table.buffer.getInt(table.buffer.getInt(i4) + i4);
        }
        for (int i5 = 0; i5 < i3; i5++) {
            EmojiGlyph glyph = new EmojiGlyph(this, i5);
            EmojiItemTable item = glyph.getItem();
            int a3 = item.fieldOffset(4);
            Character.toChars(a3 != 0 ? item.buffer.getInt(a3 + item.position) : 0, this.codepoints, i5 * 2);
            Checks.checkArgument("invalid metadata codepoint length", glyph.getCodepointsLength() > 0);
            trieNode.insert(glyph, 0, glyph.getCodepointsLength() - 1);
        }
    }

    public static final class TrieNode {
        public final SparseArray<TrieNode> children;
        public EmojiGlyph metadata;

        public TrieNode() {
            this(1);
        }

        /**
         * Adds code points i through i2 inclusive, one child level each, and stores the glyph at
         * the last node; for [A, B], insert(g, 0, 1) makes or reuses child A, then child B under
         * it, whose metadata becomes g.
         */
        public final void insert(EmojiGlyph glyph, int i, int i2) {
            int codepoint = glyph.getCodepointAt(i);
            SparseArray<TrieNode> sparseArray = this.children;
            TrieNode trieNode2 = sparseArray == null ? null : sparseArray.get(codepoint);
            if (trieNode2 == null) {
                trieNode2 = new TrieNode();
                sparseArray.put(glyph.getCodepointAt(i), trieNode2);
            }
            if (i2 > i) {
                trieNode2.insert(glyph, i + 1, i2);
            } else {
                trieNode2.metadata = glyph;
            }
        }

        public TrieNode(int i) {
            this.children = new SparseArray<>(i);
        }
    }
}

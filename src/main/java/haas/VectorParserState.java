/*
 * Holds an XML resource parser while vector attributes are read, and accumulates the
 * changing-configuration flags of every typed array read through it. Equality and hashing use both
 * the parser and the accumulated flags, so two states over the same parser stop being equal once
 * their flags differ.
 */
package haas;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

public final class VectorParserState {

    public final XmlResourceParser xmlParser;

    public int config;

    public VectorParserState(XmlResourceParser xmlParser) {
        this.xmlParser = xmlParser;
        this.config = 0;
    }

    /**
     * Returns defaultValue when the parser lacks the attribute, but the array's changing
     * configurations are merged in either case.
     */
    public final float readFloatAttribute(TypedArray typedArray, String attrName, int index, float defaultValue) {
        float value;
        if (XmlAttributes.hasAttribute(this.xmlParser, attrName)) {
            value = typedArray.getFloat(index, defaultValue);
        } else {
            value = defaultValue;
        }
        addConfig(typedArray.getChangingConfigurations());
        return value;
    }

    public final void addConfig(int i) {
        // Flags are OR-ed in, so config only ever grows; for example, adding 0x1 and then 0x4
        // leaves 0x5.
        this.config |= i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VectorParserState)) {
            return false;
        }
        VectorParserState vectorParserState = (VectorParserState) obj;
        if (!Intrinsics.areEqual(this.xmlParser, vectorParserState.xmlParser)) {
            return false;
        }
        if (this.config != vectorParserState.config) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the parser's hash plus config, which covers the same two fields
        // compared in equals.
        int i = this.xmlParser.hashCode() * 31;
        return Integer.hashCode(this.config) + i;
    }

    @Override
    public final String toString() {
        return MiscHelpers.appendIntAndChar(new StringBuilder("AndroidVectorParser(xmlParser=").append(this.xmlParser).append(", config="), this.config, ')');
    }
}

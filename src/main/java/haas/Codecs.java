/*
 * Builds every codec once in a static initializer from one shared reader, one shared writer and
 * one set of rule objects. The binary, XML and JSON codecs receive the same rule instances, and
 * only the binary codec also gets formatRule. The string and number codecs take just the reader
 * and firstSize. Because the instances are shared, any state held in a rule, the reader or the
 * writer is seen by every codec that holds it.
 */
package haas;

public abstract class Codecs {
    public static final StringCodec stringCodec;
    public static final BinaryCodec binaryCodec;
    public static final XmlCodec xmlCodec;
    public static final JsonCodec jsonCodec;
    public static final NumberCodec numberCodec;

    static {
        FieldReader reader = new FieldReader();
        FieldWriter writer = new FieldWriter();
        SizeRule firstSize = new SizeRule(7);
        SizeRule secondSize = new SizeRule(7);
        TypeRule typeRule = new TypeRule(18);
        FlagRule flagRule = new FlagRule(7, false);
        LengthRule firstLength = new LengthRule(7);
        PaddingRule paddingRule = new PaddingRule();
        LimitRule limitRule = new LimitRule();
        // Set before any codec is constructed, so a constructor that reads the limit already sees
        // -1; all three codecs that take limitRule share this one object.
        limitRule.limit = -1;
        LengthRule secondLength = new LengthRule(8);
        FormatRule formatRule = new FormatRule();
        MergeRule mergeRule = new MergeRule();
        NullRule nullRule = new NullRule();
        binaryCodec = new BinaryCodec(reader, writer, firstSize, secondSize, typeRule, flagRule, firstLength, paddingRule, limitRule, secondLength, formatRule, mergeRule, nullRule);
        xmlCodec = new XmlCodec(reader, writer, firstSize, secondSize, typeRule, flagRule, firstLength, paddingRule, limitRule, secondLength, mergeRule, nullRule);
        jsonCodec = new JsonCodec(reader, writer, firstSize, secondSize, typeRule, flagRule, firstLength, paddingRule, limitRule, secondLength, mergeRule, nullRule);
        stringCodec = new StringCodec(8, reader, firstSize);
        numberCodec = new NumberCodec(9, reader, firstSize, false);
    }
}

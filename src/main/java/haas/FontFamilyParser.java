/*
 * Reads a font-family XML resource into one of two results: a provider request, or a list of local
 * font entries. parseFontFamily moves to the first start tag, which must be font-family. If the
 * provider authority, package and query attributes are all present, it skips the children and
 * loads the certificate sets through loadCertificates. Otherwise it collects one FontEntry per
 * child font element. skipSubtree is shared by both paths to consume elements and their content.
 * Attribute arrays are recycled once their values are read.
 */
package haas;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FontFamilyParser {

    /**
     * Common result type, so the caller can tell a provider family from a file list by its class.
     */
    public interface FontFamilyEntry {}

    /**
     * Result for a family declared by local font elements; the array is never empty when built by
     * parseFontFamily.
     */
    public static final class FontEntryList implements FontFamilyEntry {

        public final FontEntry[] fontFiles;

        public FontEntryList(FontEntry[] fontFiles) {
            this.fontFiles = fontFiles;
        }
    }

    /**
     * Result for a family served by a font provider, with fetch settings taken from the family
     * element's attributes.
     */
    public static final class ProviderFontFamily implements FontFamilyEntry {

        public final FontProviderRequest provider;

        public final int fetchStrategy;

        public final int fetchTimeout;

        public final String systemFontFamily;

        public ProviderFontFamily(
            FontProviderRequest provider,
            int fetchStrategy,
            int fetchTimeout,
            String systemFontFamily) {
            this.provider = provider;
            this.fetchStrategy = fetchStrategy;
            this.fetchTimeout = fetchTimeout;
            this.systemFontFamily = systemFontFamily;
        }
    }

    /**
     * One font element's attributes; resourceId is 0 and fileName may be null when the element has
     * no font attribute.
     */
    public static final class FontEntry {

        public final String fileName;

        public final int weight;

        public final boolean italic;

        public final String variationSettings;

        public final int ttcIndex;

        public final int resourceId;

        public FontEntry(
            int weight,
            int ttcIndex,
            int resourceId,
            String fileName,
            String variationSettings,
            boolean italic) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }

    /**
     * Reads the value type of one entry, which loadCertificates uses to tell reference arrays from
     * string arrays.
     */
    public static final class TypedArrayHelper {

        public static int getAttributeType(TypedArray array, int i) {
            return array.getType(i);
        }
    }

    /**
     * Returns null when there is no provider triple and no font child; throws when the document
     * has no start tag at all.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        // Skips leading events such as the document start until the first START_TAG, or stops at
        // END_DOCUMENT.
        do {
            type = parser.next();
            if (type != XmlPullParser.START_TAG) {
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            } else {
                break;
            }
        } while (type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // Throws unless the current tag is font-family, so the else branch below is reached only
        // if this check passes without that name.
        parser.require(XmlPullParser.START_TAG, null, "font-family");

        FontFamilyEntry fontFamily = null;

        String name = parser.getName();
        if (name.equals("font-family")) {
            TypedArray familyAttrs = resources.obtainAttributes(
                Xml.asAttributeSet(parser), R.styleable.FontFamily);

            String authority = familyAttrs.getString(R.styleable.FontFamily_fontProviderAuthority);
            String pkg = familyAttrs.getString(R.styleable.FontFamily_fontProviderPackage);
            String query = familyAttrs.getString(R.styleable.FontFamily_fontProviderQuery);
            int certsId = familyAttrs.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
            // Defaults: fetch strategy 1 and fetch timeout 500 when the attributes are absent.
            int strategy = familyAttrs.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
            int timeout = familyAttrs.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            String systemFont = familyAttrs.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
            // All values are read into locals before recycling, because the TypedArray may not be
            // used after recycle.
            familyAttrs.recycle();

            // All three provider attributes must be non-null; if any one is missing, the element
            // is parsed as a list of local fonts.
            if (authority != null && pkg != null && query != null) {
                // Each event up to the family's END_TAG is handed to skipSubtree, which reads
                // until its depth returns to zero.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(parser);
                }

                List<List<byte[]>> certificates = loadCertificates(resources, certsId);
                FontProviderRequest request = new FontProviderRequest(authority, pkg, query, certificates);
                fontFamily = new ProviderFontFamily(request, strategy, timeout, systemFont);
            } else {
                ArrayList<FontEntry> fontFiles = new ArrayList<>();
                while (parser.next() != XmlPullParser.END_TAG) {
                    // Text and other non-tag events between children are passed over; only start
                    // tags are examined.
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("font")) {
                        TypedArray fontAttrs = resources.obtainAttributes(
                            Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);

                        // For each attribute the app-namespace version wins, and the android:
                        // version is read only when the first has no value.
                        int weightAttr = R.styleable.FontFamilyFont_fontWeight;
                        if (!fontAttrs.hasValue(weightAttr)) {
                            weightAttr = R.styleable.FontFamilyFont_android_fontWeight;
                        }
                        // Weight defaults to 400, the normal weight, when neither weight attribute
                        // is set.
                        int weight = fontAttrs.getInt(weightAttr, 400);

                        int styleAttr = R.styleable.FontFamilyFont_fontStyle;
                        if (!fontAttrs.hasValue(styleAttr)) {
                            styleAttr = R.styleable.FontFamilyFont_android_fontStyle;
                        }
                        // italic is true only when the style value is exactly 1; a missing style
                        // reads as 0.
                        boolean italic = 1 == fontAttrs.getInt(styleAttr, 0);

                        int ttcIndexAttr = R.styleable.FontFamilyFont_ttcIndex;
                        if (!fontAttrs.hasValue(ttcIndexAttr)) {
                            ttcIndexAttr = R.styleable.FontFamilyFont_android_ttcIndex;
                        }

                        int variationAttr = R.styleable.FontFamilyFont_fontVariationSettings;
                        if (!fontAttrs.hasValue(variationAttr)) {
                            variationAttr = R.styleable.FontFamilyFont_android_fontVariationSettings;
                        }
                        String variationSettings = fontAttrs.getString(variationAttr);

                        int ttcIndex = fontAttrs.getInt(ttcIndexAttr, 0);

                        int resourceAttr = R.styleable.FontFamilyFont_font;
                        if (!fontAttrs.hasValue(resourceAttr)) {
                            resourceAttr = R.styleable.FontFamilyFont_android_font;
                        }
                        // The id and the string come from the same attribute, and each falls back
                        // to 0 or null when it is absent.
                        int resourceId = fontAttrs.getResourceId(resourceAttr, 0);
                        String fileName = fontAttrs.getString(resourceAttr);

                        fontAttrs.recycle();
                        // Consumes the font element's content up to its own END_TAG so the outer
                        // loop resumes at the next sibling.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(parser);
                        }

                        fontFiles.add(new FontEntry(weight, ttcIndex, resourceId, fileName, variationSettings, italic));
                    } else {
                        // Any child other than font is skipped whole, nested tags included.
                        skipSubtree(parser);
                    }
                }

                // With no font children the result stays null, not an empty list.
                if (!fontFiles.isEmpty()) {
                    fontFamily = new FontEntryList(fontFiles.toArray(new FontEntry[0]));
                }
            }
        } else {
            skipSubtree(parser);
        }
        return fontFamily;
    }

    /**
     * Returns one list of decoded certificate bytes per certificate set. A resource id of 0 or an
     * empty array gives an empty list.
     */
    public static List<List<byte[]>> loadCertificates(
        Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }

        TypedArray certArray = resources.obtainTypedArray(certsId);
        try {
            if (certArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> certSets = new ArrayList<>();
            // Only the first entry's type is checked. If it is a reference, every entry is treated
            // as the id of a string array of certificates. For example, two references give two
            // sets.
            boolean isResourceArray = TypedArrayHelper.getAttributeType(certArray, 0) == TypedValue.TYPE_REFERENCE;

            if (isResourceArray) {
                for (int i = 0; i < certArray.length(); i++) {
                    int strId = certArray.getResourceId(i, 0);
                    // Entries whose resource id resolves to 0 are dropped, so the result can have
                    // fewer sets than the array has entries.
                    if (strId != 0) {
                        String[] encoded = resources.getStringArray(strId);
                        List<byte[]> certList = new ArrayList<>();
                        for (String enc : encoded) {
                            // Flag 0 is Base64.DEFAULT, the standard alphabet with padding; a
                            // malformed string throws IllegalArgumentException.
                            certList.add(Base64.decode(enc, 0));
                        }
                        certSets.add(certList);
                    }
                }
            } else {
                // A plain string array is a single set, read again as strings through the same id.
                String[] encoded = resources.getStringArray(certsId);
                List<byte[]> certList = new ArrayList<>();
                for (String enc : encoded) {
                    certList.add(Base64.decode(enc, 0));
                }
                certSets.add(certList);
            }
            return certSets;
        } finally {
            // The array is recycled on every path, including the early empty return and any decode
            // exception.
            certArray.recycle();
        }
    }

    /**
     * Must be called just after a START_TAG has been read. For input <a><b/></a> entered after
     * <a>: START b gives depth 2, END b gives 1 and END a gives 0, which stops the loop there.
     */
    public static void skipSubtree(XmlResourceParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }
}

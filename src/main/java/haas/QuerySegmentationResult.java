/*
 * An immutable value holding a parsed query segmentation response: a list of flags, a
 * dictionary-match flag and four strings. Parser.parse builds it from a JSON string, and equals,
 * hashCode and toString cover all six fields.
 */
package haas;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuerySegmentationResult {
    /**
     * Holds the Boolean values read from the daihyo_flag array; the list is empty when that key is
     * absent.
     */
    public final ArrayList daihyoFlags;
    public final String debug;
    public final boolean dictionaryMatch;
    public final String optInLogging;
    public final String reText;
    public final String text;

    public QuerySegmentationResult(ArrayList daihyoFlag, String debug, boolean dictionaryMatch, String optInLogging, String reText, String text) {
        this.daihyoFlags = daihyoFlag;
        this.debug = debug;
        this.dictionaryMatch = dictionaryMatch;
        this.optInLogging = optInLogging;
        this.reText = reText;
        this.text = text;
    }

    public static final class Parser {

        public static QuerySegmentationResult parse(String string) throws JSONException {
            Checks.checkNotNullParameter("string", string);
            // Malformed JSON throws JSONException here, and so does any missing required key
            // below.
            JSONObject jsonObject = new JSONObject(string);
            ArrayList arrayList = new ArrayList();
            JSONArray optJSONArray = jsonObject.optJSONArray("daihyo_flag");
            // daihyo_flag is optional: a missing or non-array value leaves the list empty instead
            // of failing.
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element must be a boolean or the string "true" or "false", or
                    // getBoolean throws JSONException; for example, [true, "false"] yields [true,
                    // false].
                    arrayList.add(Boolean.valueOf(optJSONArray.getBoolean(i)));
                }
            }
            // debug, dictionary_match, optInLogging, re_text and text are required, and getString
            // and getBoolean throw JSONException when one of them is missing.
            String string2 = jsonObject.getString("debug");
            Checks.checkNotNullExpressionValue("jsonObject.getString(\"debug\")", string2);
            boolean z = jsonObject.getBoolean("dictionary_match");
            String string3 = jsonObject.getString("optInLogging");
            Checks.checkNotNullExpressionValue("jsonObject.getString(\"optInLogging\")", string3);
            String string4 = jsonObject.getString("re_text");
            Checks.checkNotNullExpressionValue("jsonObject.getString(\"re_text\")", string4);
            String string5 = jsonObject.getString("text");
            Checks.checkNotNullExpressionValue("jsonObject.getString(\"text\")", string5);
            return new QuerySegmentationResult(arrayList, string2, z, string3, string4, string5);
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuerySegmentationResult)) {
            return false;
        }
        QuerySegmentationResult querySegmentationResult = (QuerySegmentationResult) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!this.daihyoFlags.equals(querySegmentationResult.daihyoFlags)) {
            return false;
        }
        if (!this.debug.equals(querySegmentationResult.debug)) {
            return false;
        }
        if (this.dictionaryMatch != querySegmentationResult.dictionaryMatch) {
            return false;
        }
        if (!this.optInLogging.equals(querySegmentationResult.optInLogging)) {
            return false;
        }
        if (!this.reText.equals(querySegmentationResult.reText)) {
            return false;
        }
        if (!this.text.equals(querySegmentationResult.text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields together with multiplier 31 in the same order as equals, adding 1 or 0
        // for dictionaryMatch.
        int a2 = MiscDelegate.hashCombine(MiscDelegate.hashCombine((MiscDelegate.hashCombine(this.daihyoFlags.hashCode() * 0x1f, 0x1f, this.debug) + (this.dictionaryMatch ? 0x1 : 0x0)) * 0x1f, 0x1f, this.optInLogging), 0x1f, this.reText);
        // The hash of text is added last, with no further multiply.
        int i = this.text.hashCode();
        return a2 + i;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("QuerySegmentationResult(daihyoFlag=");
        sb.append(this.daihyoFlags);
        sb.append(", debug=");
        sb.append(this.debug);
        sb.append(", dictionaryMatch=");
        sb.append(this.dictionaryMatch);
        sb.append(", optInLogging=");
        sb.append(this.optInLogging);
        sb.append(", reText=");
        sb.append(this.reText);
        sb.append(", text=");
        // appendAndClose receives the text and ')' to finish the "QuerySegmentationResult(...)"
        // form.
        return StringHelper.appendAndClose(sb, this.text, ')');
    }

}

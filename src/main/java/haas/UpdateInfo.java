/*
 * parse walks the XML with a pull parser, remembering the name of the last start tag and assigning
 * the trimmed text that follows to the field of that name. Buttons are read from attributes of
 * button tags, in document order. Every call first clears all fields, so a second parse replaces
 * values instead of merging them.
 */
package haas;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * The update notice read from update.xml: the raw text in xml, and after parse() the versions,
 * deadline and dialog contents it names. Each button is a map with "text" and "action".
 */
public class UpdateInfo {
    public String xml;
    public String latestVersion;
    public String requiredVersion;
    public String deadline;
    public String detail;
    public String title;
    public String message;
    public ArrayList<Map<String, String>> buttons = new ArrayList<>();

    /** Reads xml into the fields; a text that does not parse leaves them empty. */
    public void parse() {
        // A null xml therefore leaves every field empty, and values from an earlier text never
        // survive.
        latestVersion = requiredVersion = deadline = detail = title = message = null;
        buttons = new ArrayList<>();
        if (xml == null) {
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    // An absent attribute becomes a null map value; text inside a button tag falls
                    // to the switch's default and is not read.
                    if ("button".equals(tag)) {
                        Map<String, String> button = new HashMap<>();
                        button.put("text", parser.getAttributeValue(null, "text"));
                        button.put("action", parser.getAttributeValue(null, "action"));
                        buttons.add(button);
                    }
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    String text = parser.getText().trim();
                    switch (tag) {
                        case "latestVersion": latestVersion = text; break;
                        case "requiredVersion": requiredVersion = text; break;
                        case "deadline": deadline = text; break;
                        case "detail": detail = text; break;
                        case "title": title = text; break;
                        case "message": message = text; break;
                        default: break;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // An element with no text, such as <detail/>, keeps its field null because no
                    // TEXT event follows its start tag.
                    tag = null;
                }
            }
        } catch (Exception e) {
            // Malformed XML stops the walk at the error; fields read before it keep their values.
            Logger.report(e);
        }
    }
}

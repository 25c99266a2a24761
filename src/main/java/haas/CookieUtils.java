/*
 * Identifies cookies by the name, domain and path parsed out of cookie header strings, and
 * converts cookie lists to and from JSON array text. parseCookie extracts the three parts.
 * indexOfCookie applies it to the given cookie and to each list entry to find one with the same
 * identity, while parseCookieList and toJsonString convert a stored list in each direction.
 */
package haas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CookieUtils {
    /**
     * Each pattern captures the text after its case-sensitive attribute, up to the next ';' or
     * '$'. For example, in "sid=1; Domain=ex.com; Path=/" the domain is "ex.com" and the path is
     * "/".
     */
    public static final Regex domainPattern = new Regex("Domain=(.[^;$]*)");
    public static final Regex pathPattern = new Regex("Path=(.[^;$]*)");

    public static final int indexOfCookie(ArrayList<String> list1, String s) {
        Intrinsics.checkNotNullParameter("cookie", s);

        Map oldData = parseCookie(s);
        Object oname = oldData.get("name");
        if (oname == null) {
            oname = "";
        }
        Object odomain = oldData.get("domain");
        if (odomain == null) {
            odomain = "";
        }
        Object opath = oldData.get("path");
        if (opath == null) {
            opath = "";
        }

        // i is incremented before the comparison, so i - 1 is the zero-based index of the first
        // match; no match returns -1.
        int i = 0;
        Iterator iter = list1.iterator();
        while (iter.hasNext()) {
            i++;
            String Bcookie = (String) iter.next();
            Map cmpData = parseCookie(Bcookie);
            if (
                    Intrinsics.areEqual(cmpData.get("name"),   oname) &&
                    Intrinsics.areEqual(cmpData.get("domain"), odomain) &&
                    Intrinsics.areEqual(cmpData.get("path"),   opath)
            ) {
                return i - 1;
            }
        }
        return -1;
    }

    public static final String toJsonString(ArrayList<String> list) {
        String result = null;
        try {
            if (false) {
                throw (JSONException) null;
            }
            // Entries go in list order as JSON strings, giving text such as ["a=1","b=2"].
            JSONArray json = new JSONArray();
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                String item = (String) iter.next();
                json.put(item);
            }
            result = json.toString();
        } catch (JSONException jse) {
        }
        return result;
    }

    public static final ArrayList<String> parseCookieList(String s) {
        if (s == null || s.length() == 0) {
            return new ArrayList<String>();
        }

        ArrayList<String> result;
        try {
            result = new ArrayList<String>();
            JSONArray json = new JSONArray(s);
            int i = 0;
            int L = json.length();
            while (i < L) {
                String cookie = json.getString(i);
                Intrinsics.checkNotNullExpressionValue("cookie", cookie);
                result.add(cookie);
                i++;
            }
        } catch (JSONException jse) {
            result = new ArrayList<String>();
        }
        return result;
    }

    public static final Map parseCookie(String cookie) {
        Intrinsics.checkNotNullParameter("cookie", cookie);
        String name;
        String domain;
        String path;

        int pos = StringUtils.indexOf(cookie, "=", 0, false, 6);
        // Without an '=' the name is empty. Otherwise it is the text before pos, for example "sid"
        // from "sid=1; Path=/".
        if (pos == -1) {
            name = "";
        } else {
            name = cookie.substring(0, pos);
            Intrinsics.checkNotNullExpressionValue("this as java.lang.String\u2026ing(startIndex, endIndex)", name);
        }

        MatchResult m = domainPattern.find(cookie, 0);
        if (m != null && m.getGroupValues().size() == 2) {
            domain = m.getGroupValues().get(1);
        } else {
            domain = null;
        }
        // A missing attribute maps to "", so the returned map always holds all three keys with
        // non-null values, which indexOfCookie compares directly.
        if (domain == null) {
            domain = "";
        }

        m = pathPattern.find(cookie, 0);
        if (m != null && m.getGroupValues().size() == 2) {
            path = m.getGroupValues().get(1);
        } else {
            path = null;
        }
        if (path == null) {
            path = "";
        }

        return MapFactory.mapOf(
            new Pair2("name", name),
            new Pair2("domain", domain),
            new Pair2("path", path)
        );
    }
}

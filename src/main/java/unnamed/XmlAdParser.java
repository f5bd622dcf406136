package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the VAST elements: built on the element's start tag, it keeps the attributes named by
 * {@link #getAttributeNames()} and leaves the parser where it is.
 */
public class XmlAdParser {
    private final Map<String, String> attributes = new HashMap<>();

    public XmlAdParser(XmlPullParser p) throws IOException, XmlPullParserException {
        for (String name : getAttributeNames()) {
            String value = p.getAttributeValue(null, name);
            if (value != null) {
                attributes.put(name, value);
            }
        }
    }

    public String[] getAttributeNames() {
        return new String[0];
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public static boolean isTag(String name, String tag) {
        return tag.equals(name);
    }

    /** Skips the element whose start tag the parser is on, ending on its end tag. */
    public static void skip(XmlPullParser p) throws XmlPullParserException, IOException {
        p.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            switch (p.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    /** Reads the text of the element whose start tag the parser is on, ending on its end tag. */
    static String readText(XmlPullParser p) throws XmlPullParserException, IOException {
        String text = "";
        if (p.next() == XmlPullParser.TEXT) {
            text = p.getText().trim();
            p.nextTag();
        }
        return text;
    }
}

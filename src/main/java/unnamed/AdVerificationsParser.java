/*
 * Reads an AdVerifications XML element from a pull parser that must sit on its start tag. Each
 * Verification child element is parsed into the list, and any other child element is skipped
 * whole. The constructor returns with the parser on the matching end tag, so the caller can
 * continue from there.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdVerificationsParser extends XmlAdParser {
    private final List<Verification> verifications = new ArrayList<>();

    AdVerificationsParser(XmlPullParser xmlPullParser)
            throws IOException, XmlPullParserException {
        super(xmlPullParser);
        xmlPullParser.require(XmlPullParser.START_TAG, null, "AdVerifications");
        // The loop ends at this element's own END_TAG because each nested element is consumed
        // entirely by Verification or skip, while text and other events are passed over.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (XmlAdParser.isTag(xmlPullParser.getName(), "Verification")) {
                verifications.add(new Verification(xmlPullParser));
            } else {
                XmlAdParser.skip(xmlPullParser);
            }
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "AdVerifications");
    }

    @NonNull
    public List<Verification> getVerifications() {
        // Returns the field itself, which is empty when no Verification child was present.
        return verifications;
    }
}

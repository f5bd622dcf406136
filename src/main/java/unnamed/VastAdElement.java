/*
 * Parses one VAST Ad element from a pull parser positioned on its start tag. It keeps an InLine or
 * Wrapper child as the content and skips every other child. The constructor reads through to the
 * element's end tag and leaves the parser on it. If several InLine or Wrapper children appear, the
 * last one wins, and content stays null when there are none. getAttributeNames reports only id.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastAdElement extends XmlAdParser {

    private static final String[] ATTRIBUTE_NAMES = new String [] {"id"};
    private VastAdContent content;

    VastAdElement(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        super(xmlPullParser);

        // require throws XmlPullParserException unless the parser sits on an Ad start tag, and the
        // matching check at the end does the same for the end tag.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "Ad");
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            // Text and other non-start events are passed over. Each child constructor or skip must
            // consume its whole element, so that the next END_TAG seen by the loop is the one that
            // closes Ad.
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = xmlPullParser.getName();
            if (isTag(name, "InLine")) {
                content = new InLineAd(xmlPullParser);
            } else if (isTag(name, "Wrapper")) {
                content = new VastWrapperAd(xmlPullParser);
            } else
                skip(xmlPullParser);
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "Ad");
    }

    @Override
    public String[] getAttributeNames() {
        return ATTRIBUTE_NAMES;
    }

    public VastAdContent getContent() {
        return content;
    }
}

package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastAdElement extends XmlAdParser {

    private static final String[] ATTRIBUTE_NAMES = new String [] {"id"};
    private VastAdContent content;

    VastAdElement(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p);

        p.require(XmlPullParser.START_TAG, null, "Ad");
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = p.getName();
            if (isTag(name, "InLine")) {
                content = new InLineAd(p);
            } else if (isTag(name, "Wrapper")) {
                content = new VastWrapperAd(p);
            } else
                skip(p);
        }
        p.require(XmlPullParser.END_TAG, null, "Ad");
    }

    @Override
    public String[] getAttributeNames() {
        return ATTRIBUTE_NAMES;
    }

    public VastAdContent getContent() {
        return content;
    }
}

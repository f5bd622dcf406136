package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * What an {@code <InLine>} and a {@code <Wrapper>} ad share: the ad system, impression and error URLs and the
 * verifications. Each subclass reads its own children in {@link #readChild}.
 */
public abstract class VastAdContent extends XmlAdParser {
    private String adSystem;
    private final List<String> impressionUrls = new ArrayList<>();
    private final List<String> errorUrls = new ArrayList<>();
    private final List<Verification> verifications = new ArrayList<>();

    VastAdContent(XmlPullParser p, String tag) throws IOException, XmlPullParserException {
        super(p);
        p.require(XmlPullParser.START_TAG, null, tag);
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if (isTag(name, "AdSystem")) {
                adSystem = readText(p);
            } else if (isTag(name, "Impression")) {
                impressionUrls.add(readText(p));
            } else if (isTag(name, "Error")) {
                errorUrls.add(readText(p));
            } else if (isTag(name, "AdVerifications")) {
                verifications.addAll(new AdVerificationsParser(p).getVerifications());
            } else if (!readChild(p, name)) {
                skip(p);
            }
        }
        p.require(XmlPullParser.END_TAG, null, tag);
    }

    /** Reads a child of its own (the parser is on its start tag); false leaves it to be skipped. */
    abstract boolean readChild(XmlPullParser p, String name) throws IOException, XmlPullParserException;

    public String getAdSystem() {
        return adSystem;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public List<Verification> getVerifications() {
        return verifications;
    }
}

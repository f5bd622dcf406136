package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A {@code <Wrapper>} ad: the shared parts plus the URL of the next VAST document. */
public class VastWrapperAd extends VastAdContent {
    // set while the base constructor reads the children: no initialiser
    private String adTagUri;

    VastWrapperAd(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p, "Wrapper");
    }

    @Override
    boolean readChild(XmlPullParser p, String name) throws IOException, XmlPullParserException {
        if (!isTag(name, "VASTAdTagURI")) {
            return false;
        }
        adTagUri = readText(p);
        return true;
    }

    public String getAdTagUri() {
        return adTagUri;
    }
}

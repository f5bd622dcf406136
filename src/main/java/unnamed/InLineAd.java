package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** An {@code <InLine>} ad: the shared parts plus its title and description. */
public class InLineAd extends VastAdContent {
    // set while the base constructor reads the children: no initialisers
    private String adTitle;
    private String description;

    InLineAd(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p, "InLine");
    }

    @Override
    boolean readChild(XmlPullParser p, String name) throws IOException, XmlPullParserException {
        if (isTag(name, "AdTitle")) {
            adTitle = readText(p);
        } else if (isTag(name, "Description")) {
            description = readText(p);
        } else {
            return false;
        }
        return true;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getDescription() {
        return description;
    }
}

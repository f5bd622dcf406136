package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A {@code <Verification vendor>}: the verification script, its parameters and its tracking URLs by event. */
public class Verification extends XmlAdParser {
    private static final String[] ATTRIBUTE_NAMES = new String[] {"vendor"};
    private String javaScriptResource;
    private String apiFramework;
    private String verificationParameters;
    private final Map<String, String> trackingEvents = new HashMap<>();

    Verification(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p);
        p.require(XmlPullParser.START_TAG, null, "Verification");
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if (isTag(name, "JavaScriptResource")) {
                apiFramework = p.getAttributeValue(null, "apiFramework");
                javaScriptResource = readText(p);
            } else if (isTag(name, "VerificationParameters")) {
                verificationParameters = readText(p);
            } else if (isTag(name, "TrackingEvents")) {
                readTrackingEvents(p);
            } else {
                skip(p);
            }
        }
        p.require(XmlPullParser.END_TAG, null, "Verification");
    }

    private void readTrackingEvents(XmlPullParser p) throws IOException, XmlPullParserException {
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (isTag(p.getName(), "Tracking")) {
                String event = p.getAttributeValue(null, "event");
                trackingEvents.put(event, readText(p));
            } else {
                skip(p);
            }
        }
    }

    @Override
    public String[] getAttributeNames() {
        return ATTRIBUTE_NAMES;
    }

    public String getVendor() {
        return getAttribute("vendor");
    }

    public String getJavaScriptResource() {
        return javaScriptResource;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public Map<String, String> getTrackingEvents() {
        return trackingEvents;
    }
}

/*
 * Gives XmlAdParser a concrete subclass that passes the pull parser straight to the parent
 * constructor and adds no behaviour of its own.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlElementNode extends XmlAdParser {
    XmlElementNode(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        super(xmlPullParser);
    }
}

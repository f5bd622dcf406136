package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Xml;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.pubnativenet.adsession.a_2;
import com.iab.omid.library.pubnativenet.walking.TreeWalker;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<a_2> sessions = new ArrayList<>();

    @After
    public void removeSessions() {
        for (a_2 session : sessions) {
            AdSessionRegistry.getInstance().removeSession(session);
        }
    }

    private static XmlPullParser parserOn(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        p.nextTag();
        return p;
    }

    @Test
    public void vastInLineAndWrapperAreRead() throws Exception {
        VastAdElement inline = new VastAdElement(parserOn("<Ad id=\"7\"><InLine>"
                + "<AdSystem>Sys</AdSystem><AdTitle>Title</AdTitle><Unknown><Deep/></Unknown>"
                + "<Impression><![CDATA[https://t.example/imp]]></Impression>"
                + "<AdVerifications><Verification vendor=\"v1\">"
                + "<JavaScriptResource apiFramework=\"omid\"><![CDATA[https://v.example/v.js]]></JavaScriptResource>"
                + "<VerificationParameters>p=1</VerificationParameters>"
                + "<TrackingEvents><Tracking event=\"verificationNotExecuted\">https://v.example/ne</Tracking></TrackingEvents>"
                + "</Verification></AdVerifications></InLine></Ad>"));
        assertEquals("7", inline.getAttribute("id"));
        InLineAd ad = (InLineAd) inline.getContent();
        assertEquals("Sys", ad.getAdSystem());
        assertEquals("Title", ad.getAdTitle());
        assertEquals(List.of("https://t.example/imp"), ad.getImpressionUrls());
        Verification verification = ad.getVerifications().get(0);
        assertEquals("v1", verification.getVendor());
        assertEquals("https://v.example/v.js", verification.getJavaScriptResource());
        assertEquals("omid", verification.getApiFramework());
        assertEquals("p=1", verification.getVerificationParameters());
        assertEquals("https://v.example/ne", verification.getTrackingEvents().get("verificationNotExecuted"));

        XmlPullParser p = parserOn("<VAST><Ad id=\"8\"><Wrapper><VASTAdTagURI>https://next.example/vast</VASTAdTagURI>"
                + "<Error>https://t.example/err</Error></Wrapper></Ad><Ad id=\"9\"/></VAST>");
        p.nextTag();
        VastWrapperAd wrapper = (VastWrapperAd) new VastAdElement(p).getContent();
        assertEquals("https://next.example/vast", wrapper.getAdTagUri());
        assertEquals(List.of("https://t.example/err"), wrapper.getErrorUrls());
        // the element stopped on its own end tag: the next sibling follows
        p.nextTag();
        assertEquals("9", new XmlElementNode(p) { @Override public String[] getAttributeNames() { return new String[] {"id"}; } }.getAttribute("id"));
    }

    @Test
    public void visibleRatioAndScreenLocation() throws Exception {
        assertEquals(0.5f, new CalculatorProvider().createCalculator().getRatio(5, 10), 0f);
        assertEquals(1f, new ViewRatioCalculator().getRatio(12, 10), 0f);
        assertEquals(0f, new ViewRatioCalculator().getRatio(3, 0), 0f);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        View ad = new View(activity);
        root.addView(ad, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        ad.layout(30, 40, 230, 140);
        ShadowLooper.idleMainLooper();

        JSONObject bounds = new ScreenLocationTraverser().getBounds(ad);
        int[] location = new int[2];
        ad.getLocationOnScreen(location);
        assertEquals(location[0], bounds.getInt("x"));
        assertEquals(location[1], bounds.getInt("y"));
        assertEquals(200, bounds.getInt("width"));
        assertEquals(100, bounds.getInt("height"));

        // the collector hands the root of each visible active session's ad view to the visitor, once
        a_2 first = new a_2("s1", ad);
        a_2 second = new a_2("s2", root);
        sessions.add(first);
        sessions.add(second);
        AdSessionRegistry.getInstance().addSession(first);
        AdSessionRegistry.getInstance().addSession(second);
        OmidController.getInstance().init(app);
        AdSessionRegistry.getInstance().activate(first);
        AdSessionRegistry.getInstance().activate(second);
        List<View> visited = new ArrayList<>();
        ScreenLocationTraverser screen = new ScreenLocationTraverser();
        new ViewCollector(screen).traverse(null, new JSONObject(), (view, child, parent, include) -> {
            visited.add(view);
            assertTrue(child == screen);
        }, false, true);
        assertEquals(List.of(ad.getRootView()), visited);
    }

    @Test
    public void controllerFollowsSessionsVolumeAndFocus() {
        AppContextHolder.setApplication(app);
        OmidController.getInstance().init(app);
        a_2 session = new a_2("s1", null);
        sessions.add(session);
        AdSessionRegistry.getInstance().addSession(session);
        AdSessionRegistry.getInstance().activate(session);
        assertEquals(TreeWalker.State.WALKING, TreeWalker.getInstance().getState());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        float expected = new ViewRatioCalculator().getRatio(audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        assertEquals(expected, session.getAdSessionStatePublisher().getVolume(), 0f);
        assertEquals(expected, OmidController.getInstance().getVolume(), 0f);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.stop();
        assertEquals(TreeWalker.State.PAUSED, TreeWalker.getInstance().getState());
        controller.start();
        assertEquals(TreeWalker.State.WALKING, TreeWalker.getInstance().getState());

        AdSessionRegistry.getInstance().removeSession(session);
        assertEquals(TreeWalker.State.STOPPED, TreeWalker.getInstance().getState());
    }

    @Test
    public void sessionStateIsPublishedOnceThroughTheQueue() throws Exception {
        a_2 chosen = new a_2("chosen", null);
        a_2 other = new a_2("other", null);
        sessions.add(chosen);
        sessions.add(other);
        AdSessionRegistry.getInstance().addSession(chosen);
        AdSessionRegistry.getInstance().addSession(other);
        JSONObject[] last = new JSONObject[1];
        JsonTask.JsonSource source = new JsonTask.JsonSource() {
            @Override public JSONObject load() { return last[0]; }
            @Override public void store(JSONObject json) { last[0] = json; }
        };
        Set<String> ids = new HashSet<>(List.of("chosen"));
        JSONObject state = BoundsFactory.create(1, 2, 3, 4);
        AsyncEventTask task = new AsyncEventTask(source, new HashSet<>(ids), state, 1234L);
        new RequestQueue().enqueue(task);
        assertEquals(state.toString(), task.get());
        ShadowLooper.idleMainLooper();
        assertEquals(state.toString(), chosen.getAdSessionStatePublisher().getState());
        assertEquals(1234L, chosen.getAdSessionStatePublisher().getStateTimestamp());
        assertNull(other.getAdSessionStatePublisher().getState());

        // the same state again is not published
        AsyncEventTask again = new AsyncEventTask(source, new HashSet<>(ids), new JSONObject(state.toString()), 99L);
        new RequestQueue().enqueue(again);
        assertNull(again.get());
        ShadowLooper.idleMainLooper();
        assertEquals(1234L, chosen.getAdSessionStatePublisher().getStateTimestamp());
    }
}

/*
 * Tests TaskCallbackAdapter, whose behaviour depends on the constructor arguments it is given:
 * value parsing, byte-string stacking, reflective construction, provider queries, measurement
 * logging, app-set-id failure mapping, queued callbacks, a video menu, swipe dismissal and inset
 * padding. Robolectric provides the Android views, content providers, main looper and log capture
 * that these paths touch. The shared parser serves the three value-parsing tests, while the other
 * tests build their own adapters. Rows.count is static state that is set before each provider
 * query.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.manager.t_2;
import com.google.android.gms.internal.measurement.O1_2;
import com.google.protobuf.m_2;
import com.google.protobuf.s0_2;

import documents.MapValueProto;
import documents.ValueProto;
import java.util.*;
import model.DatabaseIdentity;
import model.FieldPathSegments;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import tasks.ResultTask;
import utils.AppPrefs;
import v4.DataSourceKind;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbackAdapterTest {

    /**
     * Bound to project "p" and database "d", which later show up in the fully qualified reference
     * "projects/p/databases/d/documents/users/u1" and in the "database p/d" mismatch message.
     */
    private final TaskCallbackAdapter parser = new TaskCallbackAdapter(0, new DatabaseIdentity("p", "d"));

    /**
     * Parses with a fresh accumulator for the given source kind at the empty root path, and
     * returns null on success or the IllegalArgumentException message; any other exception escapes
     * and fails the test.
     */
    private String error(Object input, DataSourceKind source) {
        try {
            parser.parseData(input, new t_2(new AppPrefs(source), FieldPathSegments.EMPTY));
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    @Test
    public void parsesQueryValuesOfEveryKind() {
        // A LinkedHashMap keeps insertion order and accepts the null value that the "n" entry
        // needs.
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("i", 5);
        in.put("l", 5L);
        in.put("f", 0.1f);
        in.put("b", true);
        in.put("n", null);
        in.put("t", new Date(1500));
        in.put("r", new values.DocumentRef(null, "users/u1"));
        in.put("list", Arrays.asList("a", 1));
        Map<String, ValueProto> fields = ((MapValueProto) parser.parseQueryValue(in, false).value).fields;
        // An int 5 and a long 5L must parse to equal values.
        assertEquals(fields.get("i").value, fields.get("l").value);
        // The float 0.1f is widened to the double 0.10000000149011612 rather than read back as
        // 0.1, so the delta of 0 checks the exact widened value.
        assertEquals(0.10000000149011612, (Double) fields.get("f").value, 0);
        assertEquals("null", fields.get("n").kind);
        // Date(1500) is 1 s plus 500 ms, so the nanos part is 500,000,000.
        assertEquals(500000000, ((com.google.protobuf.B0_2) fields.get("t").value).nanos);
        assertEquals("projects/p/databases/d/documents/users/u1", fields.get("r").value);
        assertEquals(2, ((documents.ArrayValueProto) fields.get("list").value).values.size());
        // 123456789 nanos are cut to whole microseconds, giving 123456000.
        assertEquals(123456000, ((com.google.protobuf.B0_2) TaskCallbackAdapter.timestampValue(
                new timestamps.FirestoreTimestamp(5, 123456789)).value).nanos);
    }

    @Test
    public void writesRecordFieldMaskAndServerTimestamps() {
        // A MergeSet accumulator collects the field mask and the field transforms next to the
        // parsed map.
        AppPrefs acc = new AppPrefs(DataSourceKind.MergeSet);
        Map<String, Object> in = new HashMap<>();
        in.put("a", 1);
        in.put("gone", new values.DeleteValue());
        in.put("at", new values.ServerTimestampValue());
        MapValueProto map = (MapValueProto) parser.parseData(in, new t_2(acc, FieldPathSegments.EMPTY)).value;
        // Only "a" stays in the written map, because the delete and the server timestamp are both
        // removed from the data.
        assertEquals(Collections.singleton("a"), map.fields.keySet());
        // The mask holds "a" and the deleted "gone" but not "at", whose server timestamp goes into
        // the transforms instead.
        assertEquals(new HashSet<>(Arrays.asList(FieldPathSegments.of("a"), FieldPathSegments.of("gone"))), acc.fieldMask);
        assertEquals(FieldPathSegments.of("at"), ((transforms.FieldTransform) ((List) acc.fieldTransforms).get(0)).fieldPath);
    }

    @Test
    public void rejectsInvalidData() {
        // Each line checks one rule against the message it produces, and the source kind changes
        // the outcome: "__x__" fails for Set but passes for Argument.
        assertTrue(error(Collections.singletonMap(1, "x"), DataSourceKind.Set).contains("Non-String Map key (x)"));
        assertTrue(error(Collections.singletonMap("", 1), DataSourceKind.Set).contains("must not be empty"));
        assertTrue(error(Collections.singletonMap("__x__", 1), DataSourceKind.Set).contains("begin and end with \"__\""));
        assertNull(error(Collections.singletonMap("__x__", 1), DataSourceKind.Argument));
        List<Object> nested = Collections.singletonList(Collections.singletonList(1));
        assertTrue(error(nested, DataSourceKind.Argument).contains("Nested arrays are not supported"));
        // Nested lists are refused for Argument but allowed for ArrayArgument.
        assertNull(error(nested, DataSourceKind.ArrayArgument));
        assertTrue(error(new values.DeleteValue(), DataSourceKind.Argument).contains("can only be used with set() and update()"));
        assertTrue(error(Collections.singletonList(new values.ServerTimestampValue()), DataSourceKind.Set).contains("inside arrays"));
        // A delete inside a plain Set fails and asks for merge, while the MergeSet test above
        // accepts the same kind of value.
        assertTrue(error(Collections.singletonMap("d", new values.DeleteValue()), DataSourceKind.Set).contains("SetOptions.merge()"));
        assertTrue(error(Collections.singletonMap("o", new Object()), DataSourceKind.Set).contains("Unsupported type: java.lang.Object"));
        // A Java array is refused even when it is empty.
        assertTrue(error(new int[0], DataSourceKind.Set).contains("Arrays are not supported"));
        com.google.firebase.firestore.FirebaseFirestore other = com.google.firebase.firestore.FirebaseFirestore.b();
        // A reference built on the FirebaseFirestore from b() fails, and the message names the
        // parser's database p/d.
        assertTrue(error(new values.DocumentRef(other, "a/b"), DataSourceKind.Set).contains("but should be for database p/d"));
    }

    @Test
    public void pushByteStringKeepsOrderAndRefusesOtherKinds() {
        // The no-argument adapter keeps its pieces in an ArrayDeque, which is reachable through
        // target.
        TaskCallbackAdapter stack = new TaskCallbackAdapter();
        for (int i = 0; i < 40; i++) {
            // Piece 20 is a two-part string of bytes 20 and 21, and later pieces shift up by one,
            // so 41 bytes from 0 to 40 are expected.
            stack.pushByteString(i == 20 ? new s0_2(new m_2(new byte[]{20}), new m_2(new byte[]{21})) : new m_2(new byte[]{(byte) (i > 20 ? i + 1 : i)}));
        }
        ArrayDeque<m_2> deque = (ArrayDeque<m_2>) stack.target;
        m_2 all = deque.pollLast();
        while (!deque.isEmpty()) {
            all = new s0_2(all, deque.pollLast());
        }
        byte[] bytes = all.toByteArray();
        // Getting exactly 41 ascending bytes shows the two-part piece was taken apart and the
        // order kept.
        assertEquals(41, bytes.length);
        for (int i = 0; i < 41; i++) {
            assertEquals(i, bytes[i]);
        }
        try {
            // A piece whose H() returns false must be refused with IllegalArgumentException.
            stack.pushByteString(new m_2(new byte[1]) { @Override public boolean H() { return false; } });
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Gives the EnumMap field typed a real enum key type.
     */
    enum Colour { RED }

    @Test
    public void constructBuildsEnumMapsAndReportsFailures() throws Exception {
        java.lang.reflect.Type mapType = TaskCallbackAdapterTest.class.getDeclaredField("typed").getGenericType();
        // Kind 17 reads the key type from the field's generic type EnumMap<Colour, String>, while
        // the raw EnumMap.class has no key type and is reported as invalid.
        assertTrue(new TaskCallbackAdapter(17, mapType).construct() instanceof EnumMap);
        try {
            new TaskCallbackAdapter(17, EnumMap.class).construct();
            fail();
        } catch (json.JsonException e) {
            assertEquals("Invalid EnumMap type: class java.util.EnumMap", e.getMessage());
        }
        // Kind 0 with a no-argument constructor invokes it, and a throwing constructor is wrapped,
        // with "boom" kept as the cause.
        assertTrue(new TaskCallbackAdapter(0, ArrayList.class.getConstructor()).construct() instanceof ArrayList);
        try {
            new TaskCallbackAdapter(0, Failing.class.getConstructor()).construct();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("Failed to invoke constructor"));
            assertEquals("boom", e.getCause().getMessage());
        }
    }

    EnumMap<Colour, String> typed;

    public static class Failing {
        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * A test provider whose query returns count rows "k<i>", "v<i>" under the caller's projection.
     */
    public static class Rows extends ContentProvider {
        /**
         * Static, so each test run sets it right before the adapter queries.
         */
        static int count;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            for (int i = 0; i < count; i++) cursor.addRow(new Object[]{"k" + i, "v" + i});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void queryStringMapReadsProviderRows() {
        Robolectric.setupContentProvider(Rows.class, "rows");
        O1_2 cache = new O1_2(RuntimeEnvironment.getApplication().getContentResolver(), Uri.parse("content://rows/x"));
        Rows.count = 0;
        // Zero rows give an empty map, not null.
        assertTrue(((Map) new TaskCallbackAdapter(0, cache).queryStringMap()).isEmpty());
        Rows.count = 300;
        Map map = (Map) new TaskCallbackAdapter(0, cache).queryStringMap();
        // 300 rows give 300 entries, and the last one maps k299 to v299.
        assertEquals(300, map.size());
        assertEquals("v299", map.get("k299"));
    }

    @Test
    public void measurementEventsAndConsent() {
        measurement.MeasurementContext context = new measurement.MeasurementContext(
                new measurement.MeasurementService(new measurement.MeasurementLogger()));
        // An empty app id is logged as unknown, while "app1" logs the event.
        new TaskCallbackAdapter(0, context).logEvent("", "open", new Bundle());
        new TaskCallbackAdapter(0, context).logEvent("app1", "open", new Bundle());
        // The main looper is idled before the logs are read, so logging posted to it has run.
        ShadowLooper.idleMainLooper();
        String log = ShadowLog.getLogsForTag("Measurement").toString();
        assertTrue(log.contains("AppId not known when logging event"));
        assertTrue(log.contains("event open for app1"));
        // "+" maps to GRANTED, but the two-character "++" stays UNINITIALIZED.
        assertEquals(measurement.ConsentState.UNINITIALIZED, TaskCallbackAdapter.ofSingleChar("++").target);
        assertEquals(measurement.ConsentState.GRANTED, TaskCallbackAdapter.ofSingleChar("+").target);
    }

    @Test
    public void appSetIdFailuresMapByCode() {
        // Sets a fallback client, which the code-43001 case below relies on.
        AppSetIdClient client = new AppSetIdClient(RuntimeEnvironment.getApplication());
        client.fallbackClient = new AppSetIdClient(RuntimeEnvironment.getApplication());
        TaskCallbackAdapter adapter = new TaskCallbackAdapter(0, client);
        // Code 43001 turns into a successful task, 15 turns into a timed-out error, and any other
        // code such as 7 hands back the same task object.
        assertTrue(((ResultTask) adapter.onAppSetIdComplete(failed(43001))).isSuccessful());
        assertTrue(((ResultTask) adapter.onAppSetIdComplete(failed(15))).getException().getMessage().contains("timed out"));
        ResultTask other = failed(7);
        assertSame(other, adapter.onAppSetIdComplete(other));
    }

    private static ResultTask failed(int code) {
        ResultTask task = new ResultTask();
        task.setException(new api.ApiError(code));
        return task;
    }

    @Test
    public void queuedWorkCallsItsCallbacks() throws Exception {
        // Work queued on the holder waits until setDelegate supplies a delegate.
        helpers.DelegateHolder holder = new helpers.DelegateHolder(26);
        TaskCallbackAdapter adapter = new TaskCallbackAdapter(0, holder);
        List<Object> heard = Collections.synchronizedList(new ArrayList<>());
        adapter.queueDocument("doc", heard::add);
        adapter.scheduleCallback(3, heard::add);
        adapter.scheduleBatch(new ArrayList<>(Arrays.asList("x")), heard::add);
        holder.setDelegate(new Object());
        // Polls for at most 50 × 20 ms, which is about one second, for all three callbacks to
        // arrive.
        for (int i = 0; i < 50 && heard.size() < 3; i++) Thread.sleep(20);
        // the batch is queued from a background thread: only the first two keep their order
        assertEquals(3, heard.size());
        assertTrue(heard.indexOf("doc") < heard.indexOf(3) && heard.contains(Arrays.asList("x")));
    }

    @Test
    public void videoMenuWatchSharesAndSubscribes() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        // One video with its own watch URL and subscribe URL, so each menu action can be told
        // apart by the URI it opens.
        adapters.VideoListAdapter videos = new adapters.VideoListAdapter(activity, Arrays.asList(
                new com.galnonia.lifehacks.models.VideoItem("Tip", "https://v.example/1", "https://v.example/sub")), "Videos");
        app.ui.listeners.VideoMenuClickListener row = new app.ui.listeners.VideoMenuClickListener(videos, videos.videos.get(0));
        app.ui.listeners.MenuItemClickListener menu = new app.ui.listeners.MenuItemClickListener(2, row);
        PopupMenu popup = new PopupMenu(activity, new TextView(activity));
        popup.inflate(app.galnonia.brief.R.menu.video_buttons);
        menu.onMenuItemClick(popup.getMenu().findItem(app.galnonia.brief.R.id.menu_watch));
        // Watch starts a chooser-style intent whose wrapped intent carries the video URL, and it
        // sets the watch-toast preference.
        assertEquals("https://v.example/1", ((android.content.Intent) org.robolectric.Shadows.shadowOf(activity)
                .getNextStartedActivity().getParcelableExtra("android.intent.extra.INTENT")).getDataString());
        assertTrue(AppPrefs.getInstance(activity).getBoolean("KEY_VIDEO_LIKE_SHARE_WATCH_TOAST"));
        menu.onMenuItemClick(popup.getMenu().findItem(app.galnonia.brief.R.id.menu_subscribe));
        // Subscribe opens the subscribe URL directly.
        assertEquals("https://v.example/sub", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void swipeDismissSlidesByDirectionAndInsetsPad() {
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        parent.addView(view);
        // Lays the view out 100 px wide, so a full slide to the left puts it at -100.
        view.layout(0, 0, 100, 10);
        com.google.android.material.behavior.SwipeDismissBehavior behavior = new com.google.android.material.behavior.SwipeDismissBehavior();
        behavior.e = 1;
        behavior.b = new helpers.DelegateHolder(26);
        // After dismissal the view sits at -100, is fully transparent and is detached from its
        // parent.
        assertTrue(new TaskCallbackAdapter(0, behavior).dismissSwipe(view));
        assertEquals(-100, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0);
        assertNull(view.getParent());
        layout.InsetPadding padding = new layout.InsetPadding(view);
        // Of the three insets, the second becomes the top padding and the third becomes the end
        // padding.
        new TaskCallbackAdapter(0, padding).onApplyWindowInsets(view, new viewcompat.InsetsCompat(1, 2, 3));
        assertEquals(2, view.getPaddingTop());
        assertEquals(3, view.getPaddingEnd());
    }
}

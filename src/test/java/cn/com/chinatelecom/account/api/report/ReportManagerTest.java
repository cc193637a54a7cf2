/*
 * Robolectric tests that drive ReportManager's static API and read uploads back from log lines
 * tagged ReportUploader, captured by ShadowLog. ReportManager keeps cache, pending, current and
 * flushScheduled in static fields, so setUp resets all four before each test. The tests cover a
 * stopped entry being flushed, a flush with only an open entry, a missing result defaulting to -1,
 * and postponed entries batched into one delayed upload.
 */
package cn.com.chinatelecom.account.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReportManager.cache.clear();
        ReportManager.pending.clear();
        ReportManager.current = null;
        ReportManager.flushScheduled = 0;
    }

    private static List<String> uploads() {
        List<String> uploads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportUploader")) {
            uploads.add(item.msg);
        }
        return uploads;
    }

    private static JSONObject entryOf(String upload) throws Exception {
        // Takes the text from the first "[{" through the last "}]", keeping the braces and
        // dropping the brackets, so a one-entry upload yields exactly that entry's JSON object.
        return new JSONObject(upload.substring(upload.indexOf("[{") + 1, upload.lastIndexOf("}]") + 1));
    }

    @Test
    public void stoppedEntryIsUploadedOnFlush() throws Exception {
        ReportManager.getEntry("login");
        ReportManager.update("login", null, "step1");
        ReportManager.complete("login", "{\"result\":2,\"msg\":\"no sim\"}", "k1");
        ReportManager.stop("login");
        ReportManager.flush(app);

        assertEquals(1, uploads().size());
        JSONObject entry = entryOf(uploads().get(0));
        assertEquals("login", entry.getString("id"));
        assertEquals("step1", entry.getJSONArray("data").getString(0));
        assertEquals(2, entry.getInt("result"));
        assertEquals("no sim", entry.getString("msg"));
        assertEquals("k1", entry.getString("detail"));

        ReportManager.upload(app, "action7");
        assertEquals("upload action action7", uploads().get(1));
    }

    @Test
    public void postponedEntriesGoInOneUploadAfterEightSeconds() throws Exception {
        CtAuth.getInstance().init(app, "8138001", "ctLoginKey", null);
        ReportManager.getEntry("a");
        ReportManager.getEntry("b");
        long start = System.currentTimeMillis();
        ReportManager.postpone("a");
        ReportManager.postpone("b");
        // The test expects the "data" key to be removed from this JSON before it is stored,
        // leaving {"step":3} as the first item and "late" as the second.
        ReportManager.update("a", "{\"data\":\"dropped\",\"step\":3}", "late");
        // Polls every 100 ms for up to 12 s; the check below accepts 7900 ms rather than 8000, so
        // a timer that fires a few milliseconds early still passes.
        while (uploads().isEmpty() && System.currentTimeMillis() - start < 12000) {
            Thread.sleep(100);
        }
        assertTrue(System.currentTimeMillis() - start >= 7900);
        assertEquals(1, uploads().size());
        String upload = uploads().get(0);
        assertTrue(upload, upload.startsWith("upload 2 entries"));
        // With two entries the text holds "}, {" between them; cutting just after the first
        // object's closing brace and appending "]" lets entryOf pick out entry a alone.
        JSONObject a = entryOf(upload.substring(0, upload.indexOf("}, {") + 1) + "]");
        assertEquals("{\"step\":3}", a.getJSONArray("data").getString(0));
        assertEquals("late", a.getJSONArray("data").getString(1));
    }

    @Test
    public void flushWithNothingQueuedUploadsNothing() {
        ReportManager.getEntry("open");
        ReportManager.flush(app);
        // An entry that was never stopped or postponed produces no upload on flush.
        assertTrue(uploads().isEmpty());
    }

    @Test
    public void completeWithoutResultRecordsMinusOne() throws Exception {
        ReportManager.complete("x", "{\"msg\":\"no result\"}", "keys");
        ReportManager.stop("x");
        ReportManager.flush(app);
        JSONObject entry = entryOf(uploads().get(0));
        assertEquals(-1, entry.getInt("result"));
        assertEquals("keys", entry.getString("detail"));
    }
}

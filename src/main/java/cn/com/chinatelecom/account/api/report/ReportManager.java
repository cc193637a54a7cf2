/*
 * Tracks report entries by tag and uploads them in batches. getEntry, complete and update create
 * and fill entries in the cache. stop moves one finished entry into the single current slot, while
 * postpone moves it into the pending list and arms a one-shot timer. flushAll drains current and
 * pending under the class lock, resets the timer flag and hands the collected strings to
 * ReportUploader outside the lock.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.report.ReportUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportManager {

    public static final String TAG = "f";

    /**
     * In-progress entries keyed by tag; an entry leaves this map when stop or postpone finishes
     * it.
     */
    public static Map<String, ReportEntry> cache = new HashMap<>();
    /**
     * Finished entries waiting for the timed flush; update can still append to them by id.
     */
    public static List<ReportEntry> pending = new ArrayList<>();
    /**
     * Holds only the latest entry finished by stop; a second stop before a flush replaces it.
     */
    public static ReportEntry current = null;

    /**
     * 1 while a postpone timer is armed, reset to 0 by flushAll, so several postpones within the
     * delay share one upload.
     */
    public static int flushScheduled = 0;

    /**
     * Returns the cached entry for tag, creating and caching it on first use; if anything throws,
     * the fresh entry returned is not cached, so later lookups never see data written to it.
     */
    public static synchronized ReportEntry getEntry(String tag) {
        try {
            ReportEntry entry = null;
            if (cache.containsKey(tag)) entry = cache.get(tag);
            if (entry == null) {
                entry = new ReportEntry(tag);
                cache.put(tag, entry);
            }
            return entry;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new ReportEntry(tag);
    }

    public static void flush(Context context) {
        flushAll(context);
    }

    public static void upload(Context context, String actionId) {
        ReportUploader.uploadEntry(context, actionId);
    }

    /**
     * Appends to the live entry for tag; if tag is no longer cached, each pending entry whose id
     * equals tag gets the tags JSON without its "data" key, then data. An invalid tags string
     * throws at the first match and skips the remaining entries.
     */
    public static synchronized void update(String tag, String tags, String data) {
        try {
            if (cache.containsKey(tag)) {
                ReportEntry entry = cache.get(tag);
                entry.appendData(data);
            } else {
                if (pending.size() > 0) {
                    for (ReportEntry entry : pending) {
                        if (entry.getId() != null && entry.getId().equals(tag)) {
                            JSONObject obj = new JSONObject(tags);
                            obj.remove("data");
                            entry.appendData(obj.toString());
                            entry.appendData(data);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A null context returns at once and leaves current, pending and flushScheduled untouched.
     */
    public static void flushAll(Context context) {
        if (context == null) return;

        try {
            List<String> upload = new ArrayList<>();
            // Copying to strings and clearing happen in one locked step, so an entry added later
            // waits for the next flush rather than being lost or sent twice.
            synchronized (ReportManager.class) {
                if (current != null) {
                    upload.add(current.toString());
                    current = null;
                }
                for (ReportEntry entry : pending) {
                    upload.add(entry.toString());
                }
                flushScheduled = 0;
                pending.clear();
            }
            if (upload.isEmpty()) return;
            // Runs outside the lock so slow I/O does not block other callers.
            ReportUploader.uploadEntries(context, upload);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * An unknown tag leaves current as it was.
     */
    public static synchronized void stop(String tag) {
        try {
            if (cache.containsKey(tag)) {
                current = cache.get(tag);
                current.finish();
                cache.remove(tag);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * result stays -1 when tags is empty or invalid. For example, {"result":0,"msg":"ok"} sets
     * result 0 and message "ok", while {"result":2,"msg":"x"} also sets the detail to keys.
     */
    public static void complete(String tag, String tags, String keys) {
        String msg = "";
        int result = -1;

        try {
            if (!TextUtils.isEmpty(tags)) {
                JSONObject jo = new JSONObject(tags);
                // getInt throws when "result" is missing, which skips optString and leaves msg as
                // "".
                result = jo.getInt("result");
                msg = jo.optString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportEntry entry = getEntry(tag).setResult(result);
        if (result == 0) {
            entry.setMessage(msg);
        } else {
            entry.setMessage(msg).setDetail(keys);
        }
    }

    // Moves the finished entry to the pending list and schedules one upload
    // after 8 seconds unless an upload is already scheduled.
    public static void postpone(String tag) {
        try {
            synchronized (ReportManager.class) {
                if (cache.containsKey(tag)) {
                    ReportEntry entry = cache.get(tag);
                    entry.finish();
                    pending.add(entry);
                    cache.remove(tag);
                }
                // Even for an uncached tag, a timer is armed if pending already holds entries and
                // none is armed.
                if (flushScheduled == 1 || pending.isEmpty()) return;
                flushScheduled = 1;
            }
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    flush(CtAuth.mContext);
                    timer.cancel();
                }
            };
            // Each schedule starts a new Timer thread, which ends after its flush.
            timer.schedule(task, 8 * 1000);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

/*
 * A thread-shared record of one report step: appendData collects strings into a JSON array,
 * chained setters fill result, message and detail, finish stamps the end time, and toString writes
 * everything as one JSON object. startTime is taken when the object is built, so durations run
 * from construction.
 */
package cn.com.chinatelecom.account.api.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked report: its tag as id, the data appended to it, its result, message and detail, and
 * when it started and finished.
 */
public class ReportEntry {

    private final String id;
    private final JSONArray data = new JSONArray();
    private final long startTime = System.currentTimeMillis();
    /**
     * Stays 0 until finish() runs, so serialised output with finishTime 0 comes from an entry that
     * was never finished.
     */
    private long finishTime;
    private int result;
    private String message;
    private String detail;

    public ReportEntry(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized void appendData(String value) {
        data.put(value);
    }

    public ReportEntry setResult(int result) {
        this.result = result;
        return this;
    }

    public ReportEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReportEntry setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public void finish() {
        finishTime = System.currentTimeMillis();
    }

    @Override
    public synchronized String toString() {
        try {
            // org.json drops a key whose value is null, so an unset message or detail is absent
            // from the output rather than written as null.
            return new JSONObject().put("id", id).put("data", data).put("result", result)
                    .put("msg", message).put("detail", detail)
                    .put("startTime", startTime).put("finishTime", finishTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

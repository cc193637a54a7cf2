/*
 * Stand-in for the China Telecom SDK's report upload (not carrier code): logs under the tag
 * "ReportUploader" what it would send.
 */
package cn.com.chinatelecom.account.report;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class ReportUploader {

    public static void uploadEntry(Context context, String actionId) {
        Log.i("ReportUploader", "upload action " + actionId);
    }

    public static void uploadEntries(Context context, List<String> entries) {
        Log.i("ReportUploader", "upload " + entries.size() + " entries: " + entries);
    }
}

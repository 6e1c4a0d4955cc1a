package com.obleto.report.monitor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obleto.prirarix.log.YjLog;
import com.obleto.report.behavior.news.YJReportUtils;
import com.obleto.report.http.OkHttpClientProvider;
import com.obleto.report.monitor.db.MonitorCrashVO;
import com.obleto.report.monitor.db.MonitorDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the stored monitor records on its own worker thread to the report server's /monitor
 * path: uploaded records are deleted, failed ones counted (MonitorDataManager drops a record after
 * its third failure). It then lets MonitorDataManager start it again.
 */
public class MonitorService extends IntentService {
    private static final String TAG = "MonitorService";

    public MonitorService() {
        super(TAG);
    }

    public static void start(Context context) {
        if (context != null) {
            context.startService(new Intent(context, MonitorService.class));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            upload(MonitorDataManager.getCrashData());
        } catch (Exception e) {
            YjLog.appInfoLog(TAG, "upload failed: " + e);
        } finally {
            MonitorDataManager.resetServiceFlag();
        }
    }

    private void upload(List<MonitorCrashVO> records) throws Exception {
        if (records.isEmpty() || TextUtils.isEmpty(YJReportUtils.serverUrl)) {
            return;
        }
        JSONArray body = new JSONArray();
        for (MonitorCrashVO vo : records) {
            body.put(new JSONObject().put("type", vo.getType()).put("data", vo.getData()));
        }
        Request request = new Request.Builder().url(YJReportUtils.serverUrl + "/monitor")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        boolean ok;
        try (Response response = OkHttpClientProvider.createClient().newCall(request).execute()) {
            ok = response.isSuccessful();
        } catch (Exception e) {
            ok = false;
        }
        if (ok) {
            List<Integer> ids = new ArrayList<>();
            for (MonitorCrashVO vo : records) {
                ids.add(vo.getId());
            }
            MonitorDataManager.deleteUploadedIds(ids);
        } else {
            List<MonitorCrashVO.FailureInfo> failures = new ArrayList<>();
            for (MonitorCrashVO vo : records) {
                failures.add(new MonitorCrashVO.FailureInfo(vo.getId(), vo.getFailedNumber()));
            }
            MonitorDataManager.retryFailures(failures);
        }
    }
}

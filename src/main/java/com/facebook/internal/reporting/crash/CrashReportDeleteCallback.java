package com.facebook.internal.reporting.crash;

import common.util.CommonUtils;

import lib.sdk.ApiRequest;
import lib.sdk.ApiResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes the report files in the stored list once the server reports success. On any error the
 * files stay on disk for the next upload.
 */
public final class CrashReportDeleteCallback implements ApiRequest.Callback {
    public final ArrayList<CrashReportFile> crashReports;

    /**
     * A constructor which stores a reference to an
     * {@link ArrayList<CrashReportFile>} containing the already uploaded crash reports.
     *
     * @param uploadedCrashReports the crash reports that were uploaded
     */
    public CrashReportDeleteCallback(ArrayList<CrashReportFile> uploadedCrashReports) {
        crashReports = uploadedCrashReports;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Verify the response is OK
        try {
            JSONObject graphResponse = response.jsonObject;
            // Both conditions must hold. A missing or non-boolean "success" key throws
            // JSONException, which is swallowed, so nothing is deleted.
            if (response.error == null && graphResponse.getBoolean("success")) {
                for (int i = 0; crashReports.size() > i; i++) {
                    CommonUtils.deleteFile(
                            crashReports.get(i).fileName);
                }
            }
        } catch (JSONException e) {}

        // If there was an error, we don't do anything with the received crash reports.
    }
}

package com.facebook.internal.reporting.error;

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
public final class ErrorReportDeleteCallback implements ApiRequest.Callback {
    public final ArrayList<ErrorReportFile> errorReports;

    /**
     * A constructor which stores a reference to an {@link ArrayList<ErrorReportFile>}
     * containing the already uploaded error reports.
     *
     * @param uploadedErrorReports the error reports that were uploaded
     */
    public ErrorReportDeleteCallback(ArrayList<ErrorReportFile> uploadedErrorReports) {
        errorReports = uploadedErrorReports;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Verify the response is OK
        try {
            JSONObject graphResponse = response.jsonObject;
            // Both conditions must hold. A missing or non-boolean "success" key throws
            // JSONException, which is swallowed, so nothing is deleted.
            if (response.error == null && graphResponse.getBoolean("success")) {
                for (int i = 0; errorReports.size() > i; i++) {
                    CommonUtils.deleteFile(
                            errorReports.get(i).fileName);
                }
            }
        } catch (JSONException e) {}

        // If there was an error, we don't do anything with the received error reports.
    }
}

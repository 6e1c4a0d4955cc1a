/*
 * Handles the blacklist check response for ACTLaunch. A checkFlag of 1 shows the server's
 * blackNotice text; any other value calls ACTLaunch.openEditMatter with the stored op type, task
 * id and translucent flag. The public fields must be filled in before the subscriber receives a
 * response.
 */
package com.obleto.prirarix.personalized.comm;

import android.content.Context;

import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

class ACTLaunch$2 extends BaseJsonSubscriber<String> {

    public YJLoadingDialog loadingDialog;
    public Context context;
    public int opType;
    public int taskId;
    public boolean translucent;
    public ACTLaunch actLaunch;

    @Override
        public void doNext(JSONObject jsonObject) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                // getJSONObject and getInt throw JSONException when data or checkFlag is missing,
                // and the catch below still closes the loading dialog.
                if (data.getInt("checkFlag") == 1) {
                    CommonTools.showToastMessage(context, data.getString("blackNotice"));
                } else {
                    ACTLaunch.openEditMatter(actLaunch, loadingDialog, opType, taskId, translucent);
                }
                // The loading dialog is dismissed on every path: success, JSON error and request
                // error.
                loadingDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }

        @Override
        public void doNextError(int code, String message) {
            loadingDialog.dismiss();
            // The server's error message is shown as a toast after the dialog closes.
            CommonTools.showToastMessage(context, message);
        }
    }

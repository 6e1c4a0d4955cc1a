/*
 * Handles the JSON reply of a check request made before showing a SelectPhontePopWindow. It closes
 * the loading dialog, then either toasts the server's notice or shows the window at the bottom of
 * its activity's decor view. Both window and loadingDialog must be set before a reply arrives.
 */
package com.obleto.prirarix.personalized.popwin;

import android.view.Gravity;

import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

class SelectPhontePopWindow$3 extends BaseJsonSubscriber<String> {
   public YJLoadingDialog loadingDialog;

    @Override
   public void doNext(JSONObject parse) {
        try {
            loadingDialog.dismiss();
            // A checkFlag of 1 only shows blackNotice. Any other value shows the window, but only
            // while the activity is not finishing.
            if (parse.getJSONObject("data").getInt("checkFlag") == 1) {
                CommonTools.showToastMessage(window.mActivity, parse.getJSONObject("data").getString("blackNotice"));
            }else if(!window.mActivity.isFinishing() && window.mActivity.getWindow().getDecorView() != null){
                SelectPhontePopWindow.showAtLocationFor(window, window.mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doNextError(int requestApi, String error) {
        loadingDialog.dismiss();
        CommonTools.showToastMessage(window.mActivity, error);
    }

    public SelectPhontePopWindow window;
}

/*
 * Small UI helpers for the staging screens: a load-error toast with a fallback message, an image
 * visibility toggle that only reveals an image that has a URL, and a focus listener that reports
 * an event each time a view gains focus.
 */
package com.obleto.prirarix.user.activity.staging.data;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.user.R;
import com.obleto.report.behavior.news.YjReportEvent;

public class CgCommonUtil {

    public static void showLoadError(Activity activity, String msg){
        // A null or empty msg falls back to the load_error_again string resource.
        CommonTools.showGlobalToastMessage(TextUtils.isEmpty(msg)?activity.getResources().getString(R.string.load_error_again):msg);
    }

    public static void updateVisibility(ImageView iv, String url, boolean isVisible) {
        if (!isVisible) {
            iv.setVisibility(View.GONE);
        } else {
            // When isVisible is true but url is empty, visibility is left as it was, so a hidden
            // image stays hidden.
            if (!StringUtils.isNullOrEmpty(url)) {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class CgFocusChangeListener implements View.OnFocusChangeListener{

        public String eventName;

        public CgFocusChangeListener(String eventName){
            this.eventName  = eventName;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                YjReportEvent.others().withPointId(eventName).send();
            }
        }
    }

}

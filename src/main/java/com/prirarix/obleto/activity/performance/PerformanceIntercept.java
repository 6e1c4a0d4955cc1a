/*
 * Routes WebView URLs. Those that start with the performance scheme prefix are turned into a
 * detail-screen launch, and all others are loaded into the WebView. rulesParsing picks a type from
 * the start of the path. publicUrl splits the rest by "/" into time, status and, for types 1 and
 * 2, two org ids, then calls ACT_PerformanceDetails.launch.
 */
package com.prirarix.obleto.activity.performance;

import android.content.Context;
import android.webkit.WebView;

import com.prirarix.obleto.utils.LogCatUtils;

public class PerformanceIntercept {
    private Context context;
    private static String PERFORMANCE = "obleto:performance//";
    private static String ACTIVE = "active";	//运营->	 主动邀约
    private static String TRAINING = "training";	//运营-> 	 主动培训
    private static String SALES = "sales";	//招商->  	 销售额
    private static String REFUND = "refund";	//招商-> 	 复购额
    private static String TEST = "test";

    public PerformanceIntercept(Context context) {
        this.context = context;
    }

    public void rulesParsing(WebView wv, String url, int teacherOrgId, int partnerOrgId) {

        // The keys are tested in order with startsWith, and the first match wins. A prefixed URL
        // with an unknown key is taken without loading anything.
        if (url.startsWith(PERFORMANCE)) {
            String newUrl = url.substring(PERFORMANCE.length(), url.length());
            if (newUrl.startsWith(ACTIVE)) {	//主动邀请
                publicUrl(url, ACTIVE, 1, teacherOrgId, partnerOrgId);
            } else if (newUrl.startsWith(TRAINING)) {	//主动培训
                publicUrl(url, TRAINING, 2, teacherOrgId, partnerOrgId);
            } else if (newUrl.startsWith(SALES)) {	//销售额
                publicUrl(url, SALES, 3, teacherOrgId, partnerOrgId);
            } else if (newUrl.startsWith(REFUND)) {	//复购额
                publicUrl(url, REFUND, 4, teacherOrgId, partnerOrgId);
            } else if (newUrl.startsWith(TEST)) {	//测试
                publicUrl(url, TEST, 5, teacherOrgId, partnerOrgId);
            }

        } else {
            wv.loadUrl(url);
        }
    }

    /**
     *
     * @param type 1	运营->	 主动邀约
     			   2	运营->	 主动培训
     			   3	招商->	 销售额
     			   4	招商->	 复购额
     			   5	招商->	  测	试
     */
    private void publicUrl(String ready, String key, int type, int teacherOrgId, int partnerOrgId) {
        // Data begins one character past the key, skipping its separator. For
        // "obleto:performance//sales/1000/2/0" the data is "1000/2/0", which gives time 1000 and
        // status 2.
        int startIndex = ready.indexOf(key);
        String data = ready.substring(startIndex + (key.length() + 1), ready.length());
        if (key.equalsIgnoreCase(ACTIVE) || key.equalsIgnoreCase(TRAINING) || key.equalsIgnoreCase(SALES) || key.equalsIgnoreCase(REFUND)
                || (key.equalsIgnoreCase(TEST))) {
            String[] param = data.split("/");
            if (param != null) {
                try {
                    // At least three segments are needed even for types 3 to 5, which read only
                    // the first two.
                    if (param.length > 2) {
                        //统计入口
                        long time = Long.parseLong(param[0]);
                        int status = Integer.parseInt(param[1]);

                        int detailTeacherOrgId = 0;
                        int detailPartnerOrgId = 0;

                        // Types 1 and 2 need four segments and take both org ids from the URL;
                        // with fewer, nothing is launched.
                        if (type == 1 || type == 2) {
                            if(param.length >= 4) {
                                detailTeacherOrgId = Integer.parseInt(param[2]);
                                detailPartnerOrgId= Integer.parseInt(param[3]);
                                ACT_PerformanceDetails.launch(context, type, status, time, detailTeacherOrgId, detailPartnerOrgId);
                            }
                        } else {
                            // The other types use the caller's org ids, keeping only the partner
                            // id when it is non-zero and otherwise only the teacher id.
                            if (partnerOrgId != 0) {
                                detailPartnerOrgId = partnerOrgId;
                            } else if (teacherOrgId != 0) {
                                detailTeacherOrgId = teacherOrgId;
                            }

                            ACT_PerformanceDetails.launch(context, type, status, time, detailTeacherOrgId, detailPartnerOrgId);
                        }
                    }
                } catch (Exception e) {
                    // A segment that is not a number ends parsing here, so nothing is launched and
                    // the error is only logged.
                    e.printStackTrace();
                    LogCatUtils.setLog(e);
                }
            }
        }
    }

}

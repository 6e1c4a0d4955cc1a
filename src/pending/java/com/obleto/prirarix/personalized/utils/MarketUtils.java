package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Helpers of the discover feed's praise, focus and click requests.
 */
public class MarketUtils {

    private static final String TAG = "MarketUtils";

    /**
     * A praise, focus or click request failed: the server's message is shown, and the failure is
     * logged with the entry it was for.
     */
    public static void handleAddClicksError(String msg, int discoverId, int recId, int type, int attachRec) {
        if (!TextUtils.isEmpty(msg)) {
            CommonTools.showToastMessage(Cxt.get(), msg);
        }
        YjLog.appNetError(TAG, "click failed: discoverId=" + discoverId + " recId=" + recId + " type=" + type
                + " attachRec=" + attachRec + " msg=" + msg);
    }

    /** A page failed to load in the web view. */
    public static void reportWebError(int errorCode, String description, String failingUrl) {
        YjLog.appErrWeb(TAG, "errorCode=" + errorCode + " description=" + description + " url=" + failingUrl);
    }

    /** The entries' discover ids joined by commas, as the praise and focus queries take them. */
    public static String getDiscoverQueryIds(List<FoundBo> list) {
        StringBuilder ids = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (FoundBo bo : list) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(bo.getDiscoverId());
        }
        return ids.toString();
    }

    /**
     * Asks the server whether the user may publish (the black list check); the answer reaches
     * the observer on the main thread.
     */
    public void checkBlackList(Context context, Observer<BlackCheckBo> observer) {
        Observable.<BlackCheckBo>create(emitter -> YJApiNetTools.getInstance().getAsync(BaseYJConstants.blackListUrl(), emitter, BlackCheckBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

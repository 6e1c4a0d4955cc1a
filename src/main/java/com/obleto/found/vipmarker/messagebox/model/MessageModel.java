/*
 * Singleton helper for the message box. It extracts links from HTML text, loads logistics messages
 * over HTTP, and keeps the last read message id per type as JSON in MarketFoundPreference.
 * getReadInfo and saveReadStatus share one preference key: saving reads the stored record, changes
 * one field and writes the whole record back. loadLogistics requests on an IO thread and reports
 * on the main thread through MessageLogisticsCallback. The static join points give TryCatchAspect
 * a description of each catch clause whose exception is swallowed.
 */
package com.obleto.found.vipmarker.messagebox.model;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.vipmarker.messagebox.MessageReadInfo;
import com.obleto.foundlib.bo.MessageInfo;
import com.obleto.foundlib.bo.MessageLogisticsResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class MessageModel {
    public static String ENTRY_TYPE_KEY = "intentEntryType";
    public static String INTENT_KEY = "intentKey";
    public static String SKIP_SELECTION_KEY = "isSelectionSkip";
    /**
     * Holds the object getInstance hands out; it is created on the first call.
     */
    public static MessageModel instance = null;

    public interface MessageLogisticsCallback {
        void onSuccess(MessageLogisticsResponse result);

        void onFailed(int code, String errorMsg);
    }

    public interface MessageBoxCallback {
        /**
         * The subscribers in this package fill unReadCount from the reply's total count, and the
         * page subscribers pass 0 as maxId.
         */
        void onLoaded(List<MessageInfo> data, int unReadCount, int maxId);

        void onLoadFailed();
    }

    /**
     * Creates the model on the first call and returns that same object on every later call.
     */
    public static MessageModel getInstance() {
        if(null == instance) {
            instance = new MessageModel();
        }
        return instance;
    }

    private MessageModel() {
    }


    /**
     * 提取链接
     *
     * @param originalStr 原文字符串
     * @return 返回链接
     */
    public String extractUrl(String originalStr) {
        // Parses originalStr as HTML. Links are examined only when the result is Spannable;
        // otherwise the empty string is returned.
        CharSequence charSequence = Html.fromHtml(originalStr);
        String url = "";
        if(charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            // Collects every link span over the whole text; the array is already taken when
            // clearSpans strips the copy.
            URLSpan[] urls = builder.getSpans(0, charSequence.length(), URLSpan.class);
            builder.clearSpans();
            if(urls.length > 0) {
                // Takes the URL of the final span in the array, so with several links only one is
                // returned; with no links the empty string stays.
                url = urls[urls.length - 1].getURL();
            }
        }
        return url;
    }

    /**
     * 加载物流消息
     *
     * @param page 页数
     */
    public void loadLogistics(final int page, final MessageLogisticsCallback callback) {
        // With no URL there is no request and no callback, so the caller hears nothing back.
        final String url = Constants.getLogisticsAssistantListUrl(page);
        if(StringUtils.isNullOrEmpty(url)) {
            return;
        }
        // The request runs on an IO thread, and every callback call arrives on the main thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> YJApiNetTools.getInstance().getStringAsync(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        if(null != jsonObject) {
                            if(!StringUtils.isNullOrEmpty(jsonObject.toString())) {
                                try {
                                    // A parse failure or an exception from onSuccess is reported
                                    // and printed; onFailed is not called for it.
                                    MessageLogisticsResponse result = GsonUtils.fromJson(jsonObject.toString(), MessageLogisticsResponse.class);
                                    callback.onSuccess(result);
                                } catch (Exception e) {
                                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint,this,null,e));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // An error reply passes the server's code and message straight through.
                        callback.onFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors carry no server detail, so a fixed code of 2 and an empty
                        // message are reported.
                        callback.onFailed(2, "");
                    }

                    public static JoinPoint.StaticPart catchPoint;

                    static {
                        Factory factory = new Factory("MessageModel.java", MessageModel.class);
                        // Describes this listener's catch clause for TryCatchAspect; it is built
                        // once when the anonymous class loads.
                        catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel$11", "java.lang.Exception", "e"), 319);
                    }
                });
    }


    /**
     * 获取读取状态对象
     *
     * @return 返回读取状态对象
     */
    public MessageReadInfo getReadInfo() {
        // Never returns null: an empty stored value, or a parse that fails or yields null,
        // produces a fresh MessageReadInfo.
        MessageReadInfo readInfo = null;
        try {
            String json = "";
            // The preference is read twice, once to test for emptiness and once to parse.
            if(!StringUtils.isNullOrEmpty(MarketFoundPreference.getInstance().get("meessage_box_readstatus", ""))) {
                json = MarketFoundPreference.getInstance().get("meessage_box_readstatus", "");
                readInfo = GsonUtils.fromJson(json, MessageReadInfo.class);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(readInfoPoint,this,null,e));
            e.printStackTrace();
        }
        if(null == readInfo) {
            readInfo = new MessageReadInfo();
        }
        return readInfo;
    }

    /**
     * 保存读取状态
     *
     * @param time 最新一条消息id
     * @param type 消息类型
     */
    public void saveReadStatus(int time, int type) {
        // A zero id counts as nothing to record, so the stored record is not touched.
        if(time == 0) {
            return;
        }
        try {
            // Starts from the stored record, so the ids for other types survive the write.
            MessageReadInfo readInfo = getReadInfo();
            // 按消息类型记录最新一条消息id
            if(type == 0) {
                readInfo.setOrderMsgId(time);
            } else if(type == 1) {
                readInfo.setMatchMsgId(time);
            } else if(type == 2) {
                readInfo.setAwardMsgId(time);
            } else if(type == 3) {
                readInfo.setLogisticsMsgId(time);
            } else if(type == 5) {
                readInfo.setInviteMsgId(time);
            } else if(type == 8) {
                readInfo.setStoreOrderMsgId(time);
            }else if(type == 9) {
                readInfo.setYjbMsgId(time);
            }
            // Runs for every type, matched or not. For example, saveReadStatus(120, 3) sets only
            // logisticsMsgId to 120 and writes the whole record back with the other ids unchanged,
            // while type 4 writes the record back with nothing changed.
            String json = GsonUtils.toJson(readInfo);
            MarketFoundPreference.getInstance().save("meessage_box_readstatus", json);
        } catch (Exception e) {
            // Serialization or storage failures are reported and printed, and the caller gets no
            // signal.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(saveStatusPoint,this,null,e));
            e.printStackTrace();
        }
    }


    public static JoinPoint.StaticPart readInfoPoint;

    public static JoinPoint.StaticPart saveStatusPoint;

    public static JoinPoint.StaticPart logPoint;

    static {
        // Runs once at class load, so the join points exist before any catch block reads them.
        initJoinPoints();
    }

    /**
     * Each call builds new StaticPart objects and replaces all three fields.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("MessageModel.java", MessageModel.class);
        readInfoPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel", "java.lang.Exception", "e"), 344);
        saveStatusPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel", "java.lang.Exception", "e"), 402);
        logPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.vipmarker.messagebox.model.MessageModel", "java.lang.Exception", "e"), 425);
    }

}

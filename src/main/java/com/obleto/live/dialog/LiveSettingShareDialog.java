/*
 * Share dialog whose public fields are read directly by the consumer and callback classes in this
 * package. fetchShareTextAndShare stores the ShareBo and requests share text from a URL built from
 * the activity id on an IO thread. Back on the main thread, it writes either the returned text or
 * a default string into the ShareBo description, then dispatches by channel. shareByChannel routes
 * channel 1 to shareToPlatform, and shareWithLink enters the same fetch path using the stored
 * shareBo.
 */
package com.obleto.live.dialog;

import android.content.Context;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 分享设置界面
 */
public class LiveSettingShareDialog extends BaseDialog {

    public Context context;
    public ShareBo shareBo;
    public String copyText;
    public Action copyCallback;
    public Action shareCallback;

    /**
     * BaseDialog receives null here, so context must be assigned before sharing, because
     * shareToPlatform and both fallback paths read it.
     */
    protected LiveSettingShareDialog() {
        super(null);
    }

    public final void shareToPlatform(ShareBo shareBo, boolean buriedCircle) {
        ShareOtherUtils.shareToWechatWithFlag(context, shareBo, 1, buriedCircle);
    }

    /**
     * Forwards to fetchShareTextAndShare using the stored shareBo field, so that field must
     * already be set before this is called.
     */
    public final void shareWithLink(String url, int channel, boolean enableBuriedCircle) {
        fetchShareTextAndShare(shareBo, channel, enableBuriedCircle);
    }

    /**
     * Only channel 1 has a case; any other channel value does nothing.
     */
    public final void shareByChannel(ShareBo shareBo, int channel, boolean enableBuriedCircle) {
        switch (channel) {
            case 1:
                shareToPlatform(shareBo, enableBuriedCircle);
                break;

        }
    }

    public final void fetchShareTextAndShare(final ShareBo shareBo, final int channel, final boolean enableBuriedCircle) {
        // Kept so that shareToChannel, which runs later on the main thread, updates this same
        // object.
        this.shareBo = shareBo;
        final String url = BaseYJConstants.randomShareMsgUrl(shareBo.getSpikeActivityId());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The request is started with the emitter, so its outcome reaches the subscriber
                // below; subscribeOn runs this on the IO scheduler and observeOn moves the
                // callbacks to the main thread.
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject response) {
                        String message;
                        // A response without a string "data" field throws JSONException, which
                        // falls back to the default share text, so a share is still attempted.
                        try {
                            message = response.getString("data");
                            shareToChannel(channel, null, message, enableBuriedCircle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message = context.getString(R.string.defalut_share_firend);
                            shareToChannel(channel, null, message, enableBuriedCircle);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Request errors also proceed to share, using the same default text as the
                        // parse failure.
                        String message = context.getString(R.string.defalut_share_firend);
                        shareToChannel(channel, null, message, enableBuriedCircle);
                    }
                });
    }

    /**
     * Mutates the stored shareBo, so it relies on fetchShareTextAndShare having assigned it first.
     */
    public final void shareToChannel(int channel, String url, String shareText, boolean enableBuriedCircle) {
        shareBo.setDesc(shareText);
        shareByChannel(shareBo, channel, enableBuriedCircle);
    }

}

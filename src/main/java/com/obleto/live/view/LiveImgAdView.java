/*
 * Loads an image ad for a live room and opens a mini program or a web page when it is tapped.
 * loadAdForLive stores the room id and fetches the ad on an IO thread. The result is handled on
 * the main thread and passed to setData, which hides the view on null or else stores the data,
 * loads the picture and shows it. bindViewHolder wires both click listeners. The ad data is read
 * at click time, so a tap before any data arrives does nothing.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.LiveImgAdBo;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LiveImgAdView extends YJBaseItemView {
    private ImageView adImage;
    private ImageView closeButton;
    private LiveImgAdBo.DataBean adData;
    /**
     * Used both in the request URL and in the click report, and set only by loadAdForLive.
     */
    private int liveId;

    public LiveImgAdView(@NonNull Context context) {
        super(context);
    }

    public LiveImgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveImgAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void bindClickListeners() {
        CommonTools.setClickListener(adImage, new Consumer() {
            public void accept(Object o) throws Throwable {
                if (adData != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("live_id", liveId + "");
                    // Each tap with data is reported, with the live id sent as a string, before
                    // the jump type is checked.
                    YJReportTrack.trackOthersMap("80067", "26995", "点击贴图广告", params);

                    // Jump type 1 first requests mini-program info, then launches it. Type 2 opens
                    // the content as a web URL. Any other value is only reported.
                    if (adData.getJumpType() == 1){
                        // 小程序
                        new BaseWechatUtils().requestMiniAppletByLink("1",
                                new BaseYJSubscriber<MiniAppletResponse>() {
                                    @Override
                                    public void doNextError(int code, String message) {
                                        // An error toast appears only when the message is
                                        // non-empty. Otherwise the failure is silent.
                                        if (!StringUtils.isNullOrEmpty(message)){
                                            CommonTools.showToastMessage(Cxt.get(), message);
                                        }
                                    }

                                    @Override
                                    public void doNext(MiniAppletResponse miniAppletResponse) {
                                        MiniAppletResponse.MiniAppletInfo miniAppletInfo = miniAppletResponse.getData();
                                        // Null info means no launch and no message.
                                        if (miniAppletInfo != null){
                                            WxMiniProgramBo bo = new WxMiniProgramBo();
                                            bo.setAppId(miniAppletInfo.getObletoWeixinAppId());
                                            // The ad content is appended after "?link=". For
                                            // example, path "pages/ad" and content "abc" give
                                            // "pages/ad?link=abc".
                                            bo.setPath(miniAppletInfo.getLiveAdPath() + "?link=" + adData.getContent());
                                            bo.setId(miniAppletInfo.getLiveUserName());
                                            // The program type is set to 2 only when
                                            // pendingRequestCount equals 1. Otherwise it keeps the
                                            // default of WxMiniProgramBo.
                                            if (AppUrlConfig.pendingRequestCount == 1){
                                                bo.setMiniprogramType(2);
                                            }
                                            ShareOtherUtils.launchMiniProgram(bo);
                                        }
                                    }
                                });
                    } else if (adData.getJumpType() == 2){
                        // H5
                        ACTLaunch.getInstance().openWebUrl(adData.getContent());
                    }
                }
            }
        });

        CommonTools.setClickListener(closeButton, new Consumer() {
            public void accept(Object o) throws Throwable {
                // 关闭
                setVisibility(GONE);
            }
        });

    }

    private void getLiveImgAd() {
        Observable.create(new ObservableOnSubscribe<LiveImgAdBo>() {
            @Override
            public void subscribe(ObservableEmitter<LiveImgAdBo> emitter) {
                // The emitter is handed to getAsync, which emits the parsed LiveImgAdBo that the
                // subscriber below receives.
                YJApiNetTools.getInstance().getAsync(Constants.getLiveAdUrl(liveId), emitter, LiveImgAdBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<LiveImgAdBo>(){
                    @Override
                    public void doNext(LiveImgAdBo liveImgAdBo) {
                        if (liveImgAdBo != null && liveImgAdBo.getData() != null){
                            setData(liveImgAdBo.getData());
                        } else {
                            setData(null);
                        }
                    }

                    // Errors are ignored, so the view keeps its previous data and visibility.
                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    @Override
    public void bindViewHolder(GenericViewHolder gvHolder) {
        adImage = (ImageView) gvHolder.findRawView(R.id.iv_live_img_ad);
        closeButton = (ImageView) gvHolder.findRawView(R.id.iv_live_img_ad_close);
        bindClickListeners();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.m_found_live_img_ad_layout;
    }

    /**
     * Null data hides the view but leaves the earlier adData in place.
     */
    public void setData(LiveImgAdBo.DataBean dataBean){
        if (dataBean == null){
            setVisibility(GONE);
            return;
        }

        adData = dataBean;
        ImageLoaderUtils.setImage(dataBean.getPic(), adImage);

        setVisibility(VISIBLE);
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so whichever response
     * arrives last sets the data.
     */
    public void loadAdForLive(int liveId){
        this.liveId = liveId;
        getLiveImgAd();
    }
}

/*
 * Shows a bottom popup of publish entries (image-text, video, tip image, tip video, material-type
 * chooser and live) and passes the user's choice to selectCallback as a string. Which entries are
 * visible depends on sourceType. The constructor maps sourceType to reportId. It then calls
 * updateLayoutVisibility, which sets visibility and binds every click listener. Image and video
 * choices go through checkBlackAndSelect, which waits for the MarketUtils flags before calling
 * back. Tip and live choices call back at once. show first works out which live source to display,
 * asking LiveRoomModel when FoundCommonUtil reports 0, then updates the live entry and shows the
 * window at the bottom of the given view.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveSourceEnum;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketPublishpw extends BasePopupWindow {
    public LinearLayout publishMaterialLayout, publishVideoLayout, enterLiveLayout, publishTipsImageLayout, publishTipsVideoLayout, publishMaterialTypeLayout;
    public TextView publishMaterialText, publishTipsVideoText, publishTipsImageText, publishTipsVideoSubText, publishMaterialTypeText, cancelText;
    public View rootView;

    /**
     * Caller-chosen context that decides reportId, which entries are visible and which tracking
     * events the open methods send. Only the values 1 to 4 are handled; any other value leaves
     * reportId null and the layout at its defaults.
     */
    public int sourceType;

    public LiveRoomModel liveRoomModel;
    public MarketUtils marketUtils = new MarketUtils();

    /**
     * Receives "Tips", "Tips_video", "LIVE", "Video", "Material" or "Dismiss". It may be null, and
     * every call site checks for that.
     */
    public Consumer selectCallback;

    public String reportId;

    /**
     * Created on the first material-type click and reused after that.
     */
    public PublishMaterialTypeSelectPw typeSelectPw;
    public View materialTypeGuideView;
    public ImageView liveIconImage;
    public TextView enterLiveText;
    /**
     * Only read when sourceType is 3; when it is null, those tracking maps are sent empty.
     */
    public ShopItemBo shopItem;
    public String subPageId;

    /**
     * hidePublishMaterial must be assigned before updateLayoutVisibility, which reads it. That
     * method also touches the views, so they must already be bound by initView.
     */
    public MarketPublishpw(Activity mActivity, boolean focusable, int sourceType, boolean hidePublishMaterial) {
        super(mActivity, focusable);
        this.sourceType = sourceType;
        this.hidePublishMaterial = hidePublishMaterial;

        // For example, sourceType 2 gives reportId "10270". A value outside 1 to 4 leaves reportId
        // null, and the null is passed as-is to the channel tracking calls.
        if (sourceType == 1) {
            reportId = "80194";
        } else if (sourceType == 2) {
            reportId = "10270";
        } else if (sourceType == 3) {
            reportId = "10172";
        } else if (sourceType == 4) {
            reportId = "10290";
        }

        updateLayoutVisibility();
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_market_publish;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Base height. updateLayoutVisibility replaces it with 256 dp when it shows the
        // material-type guide.
        setHeight(CommonTools.dpToPx(200));

        publishMaterialLayout = holder.findView(R.id.ll_publish_material);
        publishVideoLayout = holder.findView(R.id.ll_publish_video);
        enterLiveLayout = holder.findView(R.id.ll_enter_live);
        publishTipsImageLayout = holder.findView(R.id.ll_publish_tips_image);
        publishTipsVideoLayout = holder.findView(R.id.ll_publish_tips_video);
        publishMaterialTypeLayout = holder.findView(R.id.ll_publish_material_type);
        publishMaterialText = holder.findView(R.id.tv_publish_material);
        publishTipsImageText = holder.findView(R.id.tv_publish_tips_image);
        // Both fields point at the same TextView, so a change made through one shows through the
        // other.
        publishTipsVideoSubText = publishTipsVideoText = holder.findView(R.id.tv_publish_tips_video);
        publishMaterialTypeText = holder.findView(R.id.tv_publish_material_type);
        cancelText = holder.findView(R.id.tv_cancel);
        rootView = holder.findView(R.id.root_view);
        materialTypeGuideView = holder.findView(R.id.iv_publish_material_type_guide);
        liveIconImage = holder.findImageView(R.id.iv_live_icon);
        enterLiveText = holder.findTextView(R.id.tv_enter_live);
    }

    public void setShopItem(ShopItemBo shopItem) {
        this.shopItem = shopItem;
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public final void bindClickListeners()
    {
        // Tapping the guide hides only the guide image; the popup stays open.
        CommonTools.setClickListenerWithId(materialTypeGuideView, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                saveGuideShown();
            }
        });

        CommonTools.setClickListenerWithId(publishMaterialLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                openMaterialPublish();
            }
        });

        CommonTools.setClickListenerWithId(publishVideoLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                openVideoPublish();
            }
        });

        CommonTools.setClickListenerWithId(publishTipsImageLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                Map<String,String> map = new HashMap<>();
                map.put("content_id",""+ BoHelp.getInstance().getConsumerId());
                YJReportTrack.trackOthersMap("80277", "27309", "图文推荐", map);
                // Tip choices skip the blacklist check and call back straight away, then close the
                // popup.
                if (selectCallback != null) {
                    selectCallback.accept("Tips");
                }

                dismiss();

            }
        });

        CommonTools.setClickListenerWithId(publishTipsVideoLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                Map<String,String> map = new HashMap<>();
                map.put("content_id",""+ BoHelp.getInstance().getConsumerId());
                YJReportTrack.trackOthersMap("80277", "27308", "视频推荐", map);

                if (selectCallback != null) {
                    selectCallback.accept("Tips_video");
                }

                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(enterLiveLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The live entry is hidden when sourceType is 2, 3 or 4, so the reportId sent here
                // belongs to sourceType 1 or is null.
                YJReportTrack.trackChannelOthers("80277", "22598", "直播入口", reportId);

                if (selectCallback != null) {
                    selectCallback.accept("LIVE");
                }

                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(cancelText, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackButtonClick("btn_取消","取消","",""+ BoHelp.getInstance().getConsumerId());
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(publishMaterialTypeLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                Map<String,String> map = new HashMap<>();
                map.put("content_id",""+ BoHelp.getInstance().getConsumerId());
                YJReportTrack.trackOthersMap("80277", "27310", "发布素材", map);
                saveGuideShown();

                // The selector's choices are routed back into this window's own open methods, so
                // they still pass through tracking and checkBlackAndSelect. Those methods later
                // call dismiss on this popup, which has already been dismissed below.
                if(typeSelectPw == null)
                {
                    typeSelectPw = new PublishMaterialTypeSelectPw(mActivity, true);
                    typeSelectPw.setOnPublishTypeSelectListener(new PublishMaterialTypeSelectPw.OnPublishTypeSelectListener() {
                        @Override
                        public void onTypeSelected(String type) throws Throwable {
                            if (type.equals("Video")) {
                                openVideoPublish();
                            } else if (type.equals("Material")) {
                                openMaterialPublish();
                            }
                        }
                    });
                }

                // Shown only when not already visible, because typeSelectPw.show on a visible
                // selector would close it instead.
                if(!typeSelectPw.isShowing())
                {
                    typeSelectPw.show(mActivity.getWindow().getDecorView());
                }

                // This popup closes while the selector stays open; the selector is anchored to the
                // activity's decor view, not to a view of this popup.
                dismiss();
            }
        });
    }

    /**
     * Sets the popup's backgrounds and text colors from resources. publishTipsVideoText and
     * publishTipsVideoSubText are the same view, so it gets the same color twice.
     */
    public void applyThemeColors() {

        rootView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tconrner_white_16));
        cancelText.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_conner_white_25));
        cancelText.setTextColor(Cxt.getColor(R.color.text_333333));

        publishMaterialText.setTextColor(Cxt.getColor(R.color.text_808080));
        publishTipsVideoText.setTextColor(Cxt.getColor(R.color.text_808080));
        publishTipsImageText.setTextColor(Cxt.getColor(R.color.text_808080));
        publishTipsVideoSubText.setTextColor(Cxt.getColor(R.color.text_808080));
        publishMaterialTypeText.setTextColor(Cxt.getColor(R.color.text_808080));
    }

    /**
     * 跳转发布视频入口
     */
    public final void openVideoPublish() {
        // For sourceType 3, the event carries the user, item and sub-page ids when shopItem is
        // set, and an empty map otherwise. Every other sourceType sends a channel event tagged
        // with reportId.
        if(sourceType == 3)
        {
            Map<String, String> map = new HashMap<>();
            if (null != shopItem) {
                map.put("participate_user_id", "" + BoHelp.getInstance().getConsumerId());
                map.put("item_id", "" + shopItem.getItemId());
                map.put("sub_page_id", subPageId);
            }
            YJReportTrack.trackOthersMap("10008", "23521", "素材圈-发布视频", map);
        }
        else
        {
            YJReportTrack.trackChannelOthers("80277", "22599", "视频入口", reportId);
        }

        // The callback and the dismissal happen later, inside the observer that
        // checkBlackAndSelect registers.
        checkBlackAndSelect("Video");
    }

    /**
     * 跳转发布素材入口
     */
    public final void openMaterialPublish() {

        // Same split as openVideoPublish, with the image-text event ids.
        if(sourceType == 3)
        {
            Map<String, String> map = new HashMap<>();
            if (null != shopItem) {
                map.put("participate_user_id", "" + BoHelp.getInstance().getConsumerId());
                map.put("item_id", "" + shopItem.getItemId());
                map.put("sub_page_id", subPageId);
            }
            YJReportTrack.trackOthersMap("10008", "23522", "素材圈-发布图文", map);
        }
        else
        {
            YJReportTrack.trackChannelOthers("80277", "22600", "图文入口", reportId);
        }
        // Passes "Material", which checkBlackAndSelect checks against the image flag.
        checkBlackAndSelect("Material");
    }

    public void show(View view) {
        // A source of 0 triggers a network lookup; any other value is applied directly, with no
        // request.
        int localSource = FoundCommonUtil.getInstance().getSource();
        if (localSource == 0) {
            if(liveRoomModel == null)
            {
                liveRoomModel = new LiveRoomModel();
            }
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where doNext updates views and shows the popup.
            liveRoomModel.fetchConsumerLiveStatus(BoHelp.getInstance().getConsumerId(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<ConsumerLiveStatusResponse>() {
                        @Override
                        public void doNext(ConsumerLiveStatusResponse netData) {
                            if (netData != null && netData.getData() != null) {
                                List<LiveSourceEnum> sourceList = netData.getData().getLiveSourceList();
                                if (!CollectionUtils.isEmpty(sourceList)) {
                                    // This local variable shadows the sourceType field and holds
                                    // the live source, not the window's context. Only the first
                                    // list element is used: for example, a first source of 2 saves
                                    // 2 and switches the live entry to its alternate icon and
                                    // text.
                                    int sourceType = sourceList.get(0).getSource();
                                    YJPersonalizedPreference.getInstance().saveFoundLiveSource(sourceType);
                                    updateLiveEntry(sourceType);
                                }
                            }

                           // The response can arrive after the activity has begun closing, and in
                           // that case the popup is not shown.
                           if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                               return;
                           }
                           // Shown whether or not a live source was found. Unlike the cached
                           // branch, this path does not close a popup that is already showing.
                           showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }

                        @Override
                        public void doNextError(int code, String msg) {
                            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                                return;
                            }
                            // A failed lookup still shows the popup, with the live entry left as
                            // it was.
                            showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        }
                    });
        } else {
            updateLiveEntry(localSource);
            // With a cached source, calling show on a visible popup closes it instead of showing
            // it.
            if (!isShowing()) {
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                dismiss();
            }
        }
    }

    /**
     * 是否隐藏发布素材入口
     */
    public boolean hidePublishMaterial;

    /**
     * 根据来源设置各入口的显示状态
     */
    public final void updateLayoutVisibility() {
        // The live entry is hidden for sourceType 2 to 4 and whenever FoundCommonUtil reports live
        // as hidden. Only sourceType 1 or an unhandled value can show it.
        if(sourceType == 2 || sourceType == 3 || sourceType == 4 || FoundCommonUtil.isLiveHidden())
        {
            enterLiveLayout.setVisibility(View.GONE);
        }

        // hidePublishMaterial only has an effect when sourceType is 4.
        if(sourceType == 4 && hidePublishMaterial)
        {
            publishMaterialLayout.setVisibility(View.GONE);
        }

        // sourceType 3 and 4 match neither branch below, so apart from the changes above they keep
        // the layout's default visibility.
        if(sourceType == 1)
        {
            publishTipsImageLayout.setVisibility(View.VISIBLE);
            publishTipsVideoLayout.setVisibility(View.VISIBLE);
            publishMaterialTypeLayout.setVisibility(View.VISIBLE);
            publishVideoLayout.setVisibility(View.GONE);
            publishMaterialLayout.setVisibility(View.GONE);

            // The guide appears until saveGuideShown records it in preferences, and the taller
            // height makes room for it.
            if(YJPersonalizedPreference.getInstance().getFoundPublishMaterialShow() != 1)
            {
                materialTypeGuideView.setVisibility(View.VISIBLE);
                setHeight(CommonTools.dpToPx(256));
            }
        }
        else if(sourceType == 2)
        {
            publishTipsImageLayout.setVisibility(View.GONE);
            publishTipsVideoLayout.setVisibility(View.GONE);
            publishMaterialTypeLayout.setVisibility(View.GONE);
            publishVideoLayout.setVisibility(View.VISIBLE);
            publishMaterialLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are bound only here, so they exist only after this method has run, which
        // happens from the constructor.
        bindClickListeners();
    }


    /**
     * 看过发布素材引导
     */
    public final void saveGuideShown() {
        // INVISIBLE rather than GONE, so the popup keeps its height while open.
        materialTypeGuideView.setVisibility(View.INVISIBLE);
        YJPersonalizedPreference.getInstance().saveFoundPublishMaterialShow();
    }


    /**
     * Image and video choices go through here. When the matching flag equals 1, the window stays
     * open and a toast shows the returned notice instead of calling back.
     */
    public final void checkBlackAndSelect(final String type)
    {
        marketUtils.checkBlackList(mActivity, new Observer<BlackCheckBo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BlackCheckBo blackCheckBo) {

                // type is "Video" or "Material" at every call in this class; any other value would
                // make onNext do nothing.
                if(type.equals("Video"))
                {
                    if(blackCheckBo.getBlackVideoFlag() == 1)
                    {
                        CommonTools.showGlobalToastMessage(blackCheckBo.getBlackVideoNotice());
                    }
                    else
                    {
                        if (selectCallback != null) {
                            // A failure in the callback is caught and printed, so dismiss still
                            // runs.
                            try {
                                selectCallback.accept(type);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        dismiss();
                    }
                }
                else if(type.equals("Material"))
                {
                    if(blackCheckBo.getBlackImgFlag() == 1)
                    {
                        CommonTools.showGlobalToastMessage(blackCheckBo.getBlackImgNotice());
                    }
                    else
                    {
                        if (selectCallback != null) {
                            try {
                                selectCallback.accept(type);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        dismiss();
                    }
                }

            }

            // Both end events dismiss the popup, so it closes even when no choice was passed on.
            @Override
            public void onError(Throwable e) {
                dismiss();
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });

    }

    public void setSelectCallback(Consumer selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * When this runs, it sends "Dismiss" to the callback after any selection value that was sent
     * just before the dismiss call, then hands over to the base class.
     */
    @Override
    public void onDismiss() {
        if (selectCallback != null) {
            try {
                selectCallback.accept("Dismiss");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        super.onDismiss();
    }

    /**
     * Source 2 selects the alternate icon and text; any other value, including 0, gets the default
     * live entry.
     */
    public final void updateLiveEntry(int source) {
        if (source == 2) {
            liveIconImage.setImageResource(R.drawable.icon_uc_live_linju_tuan);
            enterLiveText.setText(R.string.open_live_linju_tuan);
        } else {
            liveIconImage.setImageResource(R.drawable.icon_uc_publish_live);
            enterLiveText.setText(R.string.open_live);
        }
    }
}

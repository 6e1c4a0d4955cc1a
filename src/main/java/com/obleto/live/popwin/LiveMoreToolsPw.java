/*
 * Builds a grid popup of live-room tool buttons and routes taps on them to an
 * OnToolBoxClickListener. Chained setters record which tools to show. updateActions then rebuilds
 * the shared actions list for the current mode, pads it with placeholder cells so rows are full,
 * and resizes the popup to match the row count. SharePwActionAdapter renders that same list and
 * sends taps to dispatchClick, which calls the listener (lottery and publish-award only after a
 * server check in requestAndNotify) and then dismisses the popup. Most setters do not rebuild, so
 * refreshActions or initView must run after them for changes to show.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播更多功能的PopWindow
 */
public class LiveMoreToolsPw extends BasePopupWindow {

    /**
     * Action ids that ShareAction carries and dispatchClick switches on; the placeholder's type 0
     * matches none of them.
     */
    private static final int TYPE_ACTION_BEAUTY = 1;
    private static final int TYPE_ACTION_REVERSE = 2;
    private static final int TYPE_ACTION_SHARE = 3;
    private static final int TYPE_ACTION_LOTTERY = 4;
    private static final int TYPE_ACTION_VOTE = 5;
    private static final int TYPE_ACTION_LINK_MIC = 6;
    private static final int TYPE_ACTION_COUPON = 7;
    private static final int TYPE_ACTION_MIRROR = 8;
    private static final int TYPE_ACTION_RED_PACKAGE = 9;

    private static final int TYPE_ACTION_PUBLISH_AWARD = 16;

    private static final int TYPE_ACTION_PAST = 17;

    private static final int TYPE_ACTION_COMMENT = 18;

    private static final int TYPE_ACTION_HD = 19;

    private static final int TYPE_ACTION_ANNOUNCE = 20;

    /**
     * liveId is only sent with the paster tracking event; roomId is only sent with the check in
     * requestAndNotify.
     */
    public int liveId;
    public int roomId;

    public RecyclerView actionList;
    public SharePwActionAdapter actionAdapter;
    public GridLayoutManager gridManager;

    public OnToolBoxClickListener clickListener;

    public boolean enabled;

    /**
     * 访问模式，主播状态下为false， 其它模式下为true
     */
    public boolean isLiveMode;

    /**
     * Rebuilt in place by updateActions and shared by reference with actionAdapter. It stays null
     * until initView, so updateActions does nothing before then.
     */
    public List<ShareAction> actions;

    public boolean showShare;
    public boolean showLottery;
    public boolean showVote;
    public boolean showLinkMic;
    public boolean showCoupon;
    public boolean showRedPackage;

    public boolean mirrorSupported;
    public boolean mirrorEnabled;

    /**
     * Read once in the constructor, so a later change in FoundCommonUtil has no effect on this
     * popup. It gates award, red package, coupon, lottery and vote in both modes, and share in the
     * non-live branch only.
     */
    public boolean foundEnabled;
    public LiveRoomModel roomModel;

    /**
     * Shown as the HD button's label; updateActions replaces a null or empty value with a fixed
     * default text.
     */
    public String qualityText;



    /**
     * Static, so changing it affects every instance; the grid span, the padding helpers and
     * getGridHeight all depend on it.
     */
    public static int columnCount = 5;

    public boolean showPaster;
    public boolean showComment;
    public boolean showPublishAward;

    public LiveMoreToolsPw(Activity mActivity) {
        super(mActivity);
        foundEnabled = FoundCommonUtil.getInstance().isSourceTypeOneOrZero();
    }

    public void setIds(int liveId, int roomId) {
        this.liveId = liveId;
        this.roomId = roomId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_live_share;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        actions = new ArrayList<>();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The 314 dp height is only provisional,
        // because updateActions at the end of this method resets it from the row count.
        this.setWidth(-1);
        this.setHeight((int) UIUtils.scaleDp(mActivity, 314f));
        actionList = (RecyclerView) holder.findRawView(R.id.rv_action_list);
        gridManager = new GridLayoutManager(mActivity, columnCount);
        actionList.setLayoutManager(gridManager);
        actionList.addItemDecoration(new SpacesItemDecoration());
        actionAdapter = new SharePwActionAdapter(mActivity, actions);
        actionAdapter.setListener(new OnActionClickListener() {
            @Override
            public void onActionClick(int actionType) {
                dispatchClick(actionType);
            }
        });
        actionList.setAdapter(actionAdapter);
        // Flags set through the setters before the view was built only take effect here, since
        // updateActions exits early while actions is null.
        updateActions();
    }

    public void setClickListener(OnToolBoxClickListener listener) {
        clickListener = listener;
    }


    /**
     * One shared instance may be added many times. With type 0, an empty title and a transparent
     * icon, it draws as a blank cell, and tapping it reaches no case in dispatchClick, so it only
     * dismisses the popup.
     */
    public ShareAction placeholderAction = new ShareAction(0, "", R.drawable.transparent);

    /**
     * In both branches the first row holds at most five items and is padded to exactly
     * columnCount. In live mode the always-present HD button pushes the list past five, so it is
     * always padded to ten and gets 214 dp. In the other mode, with award and coupon on, the count
     * goes from 5 to 7, is padded to 10, reaches 11 with announce and is padded to 15, giving 304
     * dp.
     */
    public final void updateActions() {
        if(null == actions) {
            return;
        }
        actions.clear();
        if (isLiveMode) {
            if(showPublishAward && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_PUBLISH_AWARD, Cxt.getStr(R.string.yj_found_list_publish_award), R.drawable.yj_found_board_award_icon));
            }
            if (showRedPackage && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_RED_PACKAGE, Cxt.getStr(R.string.yj_found_set_red_package), R.drawable.live_red_package_icon));
            }
            if(showCoupon && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_COUPON, Cxt.getStr(R.string.yj_found_set_coupon),R.drawable.yj_found_entry_coupon));
            }
            if(showLottery && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_LOTTERY, Cxt.getStr(R.string.yj_found_lottery), R.drawable.ic_live_lottery));
            }
            actions.add(new ShareAction(TYPE_ACTION_ANNOUNCE, Cxt.getStr(R.string.live_announce), R.drawable.live_announce_entry_icon));
            fillToColumnCount();
            if (showShare) {
                actions.add(new ShareAction(TYPE_ACTION_SHARE, Cxt.getStr(R.string.live_share), R.drawable.icon_live_share_anchor));
            }
            ShareAction hdAction = new ShareAction(TYPE_ACTION_HD, Cxt.getStr(R.string.yj_found_hd), R.drawable.live_hd_icon);
            if (StringUtils.isNullOrEmpty(qualityText)) {
                qualityText = "流畅";
            }
            hdAction.label = qualityText;
            actions.add(hdAction);

            // 添加贴纸功能
            if(showPaster){
                actions.add(new ShareAction(TYPE_ACTION_PAST, Cxt.getStr(R.string.yj_found_set_paster), R.drawable.paster_icon));
            }

            if (showVote && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_VOTE, Cxt.getStr(R.string.live_vote), R.drawable.vote_icon));
            }

            fillToTwoRows();

        } else {
            actions.add(new ShareAction(TYPE_ACTION_BEAUTY, Cxt.getStr(R.string.beautify), R.drawable.icon_beautify));
            actions.add(new ShareAction(TYPE_ACTION_MIRROR, Cxt.getStr(R.string.yj_found_mirror),
                    mirrorSupported && mirrorEnabled ? R.drawable.live_mirror_open_icon : R.drawable.live_mirror_not_open_icon));
            actions.add(new ShareAction(TYPE_ACTION_REVERSE, Cxt.getStr(R.string.reverse_camera), R.drawable.icon_reverse_camera));

            // 添加贴纸功能
            if(showPaster){
                actions.add(new ShareAction(TYPE_ACTION_PAST, Cxt.getStr(R.string.yj_found_set_paster), R.drawable.paster_icon));
            }

            ShareAction hdAction = new ShareAction(TYPE_ACTION_HD, Cxt.getStr(R.string.yj_found_hd), R.drawable.live_hd_icon);
            if (StringUtils.isNullOrEmpty(qualityText)) {
                qualityText = "流畅";
            }
            hdAction.label = qualityText;
            actions.add(hdAction);

            fillToColumnCount();
            if(showPublishAward && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_PUBLISH_AWARD, Cxt.getStr(R.string.yj_found_list_publish_award), R.drawable.yj_found_board_award_icon));
            }
            // Unlike the live-mode branch, this branch also leaves out the red package entry when
            // AppUrlConfig.cacheVersion is 1.
            if (showRedPackage && !(AppUrlConfig.cacheVersion==1)&& foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_RED_PACKAGE, Cxt.getStr(R.string.yj_found_set_red_package), R.drawable.live_red_package_icon));
            }

            if(showCoupon && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_COUPON, Cxt.getStr(R.string.yj_found_set_coupon),R.drawable.yj_found_entry_coupon));
            }

            if(showLottery && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_LOTTERY, Cxt.getStr(R.string.yj_found_lottery), R.drawable.ic_live_lottery));
            }
            // Pads only if the award group spilled into row two, so comment, share, link mic, vote
            // and announce start a fresh row. If nothing spilled, they continue row two directly.
            fillToTwoRows();

            if(showComment) {
                actions.add(new ShareAction(TYPE_ACTION_COMMENT, Cxt.getStr(R.string.yj_found_set_comment), R.drawable.anchor_comment_icon));
            }

            if (showShare && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_SHARE, Cxt.getStr(R.string.live_share), R.drawable.icon_live_share_anchor));
            }
            if (showLinkMic) {
                actions.add(new ShareAction(TYPE_ACTION_LINK_MIC, Cxt.getStr(R.string.yj_found_link_mic), R.drawable.iv_live_link_mic));
            }
            if (showVote && foundEnabled) {
                actions.add(new ShareAction(TYPE_ACTION_VOTE, Cxt.getStr(R.string.live_vote), R.drawable.vote_icon));
            }
            actions.add(new ShareAction(TYPE_ACTION_ANNOUNCE, Cxt.getStr(R.string.live_announce), R.drawable.live_announce_entry_icon));
            // A list of ten or fewer stays unpadded here and later gets the two-row height.
            fillToThreeRows();
        }

        // The height comes from the final item count, so it must be computed after all padding.
        int height = getGridHeight();
        this.setHeight((int) UIUtils.scaleDp(mActivity, height));

        if(null != actionAdapter) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only pads; a list already at or above columnCount is left unchanged.
     */
    public final void fillToColumnCount() {
        while (actions.size() < columnCount) {
            actions.add(placeholderAction);
        }
    }

    /**
     * 超过一行时，用空占位补满两行
     */
    public final void fillToTwoRows() {
        // A list of columnCount items or fewer is not touched.
        if (actions.size() > columnCount) {
            while (actions.size() < columnCount * 2) {
                actions.add(placeholderAction);
            }
        }

    }

    /**
     * Works like fillToTwoRows, one row further: 11 items become 15, while 10 stay 10.
     */
    public final void fillToThreeRows() {
        if (actions.size() > columnCount * 2) {
            while (actions.size() < columnCount * 3) {
                actions.add(placeholderAction);
            }
        }

    }

    /**
     * Returns dp heights for one, two and three rows, adding 90 dp per extra row; for example, 11
     * items fall in the third band and give 304. Anything past three rows' worth gets 400.
     */
    public final int getGridHeight() {
        if (actions.size() <= columnCount) {
            return 124;
        } else if (actions.size() <= columnCount * 2) {
            return 214;
        } else if (actions.size() <= columnCount * 3) {
            return 304;
        }
        return 400;
    }

    /**
     * With no listener, and for placeholder cells, a tap only dismisses the popup. Lottery and
     * publish-award go through requestAndNotify instead of calling the listener directly, and the
     * paster tap reports a tracking event with liveId before its callback. The popup is dismissed
     * in every case, without waiting for any request that requestAndNotify started.
     */
    public final void dispatchClick(int actionType) {
        if (clickListener != null) {
            switch (actionType) {
                case TYPE_ACTION_BEAUTY:
                    clickListener.onBeautify();
                    break;
                case TYPE_ACTION_REVERSE:
                    clickListener.onReverseCamera();
                    break;
                case TYPE_ACTION_SHARE:
                    clickListener.onShareClick();
                    break;
                case TYPE_ACTION_LOTTERY:
                    requestAndNotify(TYPE_ACTION_LOTTERY);
                    break;
                case TYPE_ACTION_VOTE:
                    clickListener.onVote();
                    break;
                case TYPE_ACTION_LINK_MIC:
                    clickListener.onLinkMic();
                    break;
                case TYPE_ACTION_COUPON:
                    clickListener.onCoupon();
                    break;
                case TYPE_ACTION_MIRROR:
                    clickListener.onMirror();
                    break;
                case TYPE_ACTION_RED_PACKAGE:
                    clickListener.onRedPackage();
                    break;
                case TYPE_ACTION_PAST:
                    Map<String,String> mapTrack = new HashMap<>();
                    mapTrack.put("live_id",liveId+"");
                    YJReportTrack.trackOthersMap("80068","25561","点击贴纸入口",mapTrack);
                    clickListener.onPaster();
                    break;

                case TYPE_ACTION_COMMENT:
                    clickListener.onComment();
                    break;

                case TYPE_ACTION_HD:
                    clickListener.onHd();
                    break;
                case TYPE_ACTION_PUBLISH_AWARD:
                    requestAndNotify(TYPE_ACTION_PUBLISH_AWARD);
                    YJReportTrack.trackChannelOthers("80068","25536","榜单发奖按钮点击","");
                    break;
                case TYPE_ACTION_ANNOUNCE:
                    clickListener.onAnnounce();
                default:
                    break;
            }
        }

        dismiss();

    }

    /**
     * Creates the model lazily, then checks the room with fetchBaseBoByFlag. Only on success is
     * onLottery or onPublishAward called, chosen by type; on failure the server message is shown
     * as a toast. The subscription is not tied to any lifecycle, and dispatchClick dismisses the
     * popup right after starting it.
     */
    public final void requestAndNotify(int type){
        if(null == roomModel){
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchBaseBoByFlag(roomId).subscribe(new BaseYJSubscriber<BaseYJBo>(){

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                switch (type){
                    case TYPE_ACTION_LOTTERY:
                        clickListener.onLottery();
                        break;
                    case TYPE_ACTION_PUBLISH_AWARD:
                        clickListener.onPublishAward();
                        break;
                    default:
                        break;


                }

            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(""+msg);
            }
        });

    }


    /**
     * Like most setters here, this only stores the flag; call refreshActions afterwards if the
     * popup is already built.
     */
    public LiveMoreToolsPw setShowShare(boolean showShare) {
        this.showShare = showShare;
        return this;
    }

    public LiveMoreToolsPw setShowLottery(boolean showLottery) {
        this.showLottery = showLottery;
        return this;
    }

    public LiveMoreToolsPw setShowVote(boolean showVote) {
        this.showVote = showVote;
        return this;
    }

    public LiveMoreToolsPw setShowLinkMic(boolean showLinkMic) {
        this.showLinkMic = showLinkMic;
        return this;
    }

    /**
     * The one setter that rebuilds at once. Before initView, that rebuild exits early because
     * actions is still null.
     */
    public LiveMoreToolsPw setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
        updateActions();
        return this;
    }

    public LiveMoreToolsPw setShowRedPackage(boolean showRedPackage) {
        this.showRedPackage = showRedPackage;
        return this;
    }

    /**
     * Rebuilds the grid and its height after a batch of setter calls.
     */
    public LiveMoreToolsPw refreshActions(){
        updateActions();
        return this;
    }

    public LiveMoreToolsPw setShowPaster(boolean showPaster){
        this.showPaster = showPaster;
        return this;
    }

    /**
     * Chooses which of the two layouts updateActions builds.
     */
    public LiveMoreToolsPw setLiveMode(boolean liveMode) {
        isLiveMode = liveMode;
        return this;
    }

    public LiveMoreToolsPw setMirrorSupported(boolean mirrorSupported) {
        this.mirrorSupported = mirrorSupported;
        return this;
    }

    /**
     * The mirror icon shows as open only when both this flag and mirrorSupported are true.
     */
    public LiveMoreToolsPw setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
        return this;
    }

    /**
     * Takes effect on the next rebuild; an empty text falls back to the default set in
     * updateActions.
     */
    public LiveMoreToolsPw setQualityText(String text){
        this.qualityText = text;
        return this;
    }

    public LiveMoreToolsPw setShowPublishAward(boolean showPublishAward){
        this.showPublishAward = showPublishAward;
        return this;
    }

    public LiveMoreToolsPw setShowComment(boolean showComment) {
        this.showComment = showComment;
        return this;
    }

    /**
     * Adds a 20 dp top gap above every cell outside the first row; with five columns, positions 5
     * and up get it. Layout managers other than GridLayoutManager get no offset.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public SpacesItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                if (parent.getChildLayoutPosition(view) >= spanCount) {
                    outRect.top = (int) UIUtils.scaleDp(view.getContext(), 20);
                }
            }
        }
    }

    /**
     * Holds the same list as the popup, so it shows each rebuild after notifyDataSetChanged. It
     * forwards taps, by action type, to the listener set with setListener.
     */
    public static class SharePwActionAdapter extends RecyclerView.Adapter<ViewHolder> {

        public Context context;
        public List<ShareAction> actions;
        public OnActionClickListener actionClickListener;

        public SharePwActionAdapter(Context context, List<ShareAction> actions) {
            this.context = context;
            this.actions = actions;
        }



        @Override
        public int getItemCount() {
            return actions != null ? actions.size() : 0;
        }

        public void setListener(OnActionClickListener listener) {
            this.actionClickListener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, so onBindViewHolder sets the icon size and text margin in
            // code.
            return new ViewHolder(context, View.inflate(context, R.layout.item_live_share_pw_action_list, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            ImageView iconView = (ImageView) viewHolder.getView(R.id.iv_action_img);
            TextView textView = (TextView) viewHolder.getView(R.id.tv_action_name);
            TextView labelView = (TextView) viewHolder.getView(R.id.tv_label);
            UIUtils.setSize(iconView, 44.0f, 44.0f);
            UIUtils.setMargins2(textView ,0.0f,8.0f,0.0f,0.0f);
            ShareAction action = actions.get(i);
            iconView.setImageResource(action.iconRes);
            textView.setText(action.title);
            // The click handler is attached again on every bind and captures the action bound to
            // that position.
            CommonTools.setClickListenerWithId(viewHolder.itemView, 1, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (actionClickListener != null) {
                        actionClickListener.onActionClick(action.actionType);
                    }
                }
            });
            // In this file only the HD action sets a label, so every other cell hides the label
            // view.
            if(StringUtils.isNullOrEmpty(action.label)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(action.label);
            }
        }
    }

    /**
     * Data for one grid cell; label is optional and appears in tv_label only when non-empty.
     */
    public static class ShareAction {
        public int actionType;
        public String title;
        @DrawableRes
        public int iconRes;

        public String label;



        public ShareAction(int actionType, String title, @DrawableRes int iconRes) {
            this.actionType = actionType;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    public interface OnActionClickListener {
        void onActionClick(int actionType);
    }

    /**
     * Gives every callback an empty body, so a caller can subclass it and override only the tools
     * it handles.
     */
    public static class SimpleToolBoxClickListener implements OnToolBoxClickListener {

        @Override
        public void onShareClick() {
        }

        @Override
        public void onLottery() {

        }

        @Override
        public void onVote() {

        }

        @Override
        public void onLinkMic() {

        }

        @Override
        public void onBeautify() {
        }

        @Override
        public void onReverseCamera() {
        }

        @Override
        public void onCoupon() {

        }

        @Override
        public void onMirror() {

        }

        @Override
        public void onRedPackage() {

        }

        @Override
        public void onPaster() {

        }

        @Override
        public void onComment() {

        }

        @Override
        public void onHd() {
        }

        @Override
        public void onPublishAward() {

        }

        @Override
        public void onAnnounce() {

        }
    }

    /**
     * One callback per tool; dispatchClick calls one per tap, and calls onLottery and
     * onPublishAward only after requestAndNotify succeeds.
     */
    public interface OnToolBoxClickListener {

        void onBeautify();

        void onShareClick();

        void onReverseCamera();

        void onLottery();

        void onVote();

        void onLinkMic();

        void onCoupon();

        void onMirror();

        void onRedPackage();

        void onPaster();

        void onComment();

        void onHd();

        void onPublishAward();

        void onAnnounce();
    }
}

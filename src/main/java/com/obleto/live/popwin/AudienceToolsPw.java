/*
 * A bottom popup showing a grid of audience actions in a live room: picture quality, report, not
 * interested and play settings. initView sizes the window, sets up the grid, spacing decoration
 * and adapter over one shared list, then calls fillItems to load the four entries. A tap passes
 * the item's actionId through the adapter listener to dispatchAction. dispatchAction invokes the
 * OnToolBoxClickListener, shows a toast or opens the play-settings popup, then dismisses and sends
 * a tracking event. Callers set the ids, quality label and listener, then call rebuild so that a
 * new label is shown.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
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
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观看直播 更多功能列表
 */
public class AudienceToolsPw extends BasePopupWindow {
    /**
     * liveId and anchorId are used only to fill the tracking maps.
     */
    public int liveId;
    public int anchorId;
    /**
     * Shown as the badge on the quality item; fillItems replaces a null or empty value with "原画"
     * and writes it back to this field.
     */
    public String qualityLabel;

    public RecyclerView actionList;
    public GridLayoutManager gridManager;
    public InterItemAdapter adapter;

    public LivePlaySettingPw playSettingPw;

    /**
     * Empty implementations, so a caller can override only the callback it needs.
     */
    public static class SimpleToolBoxClickListener implements OnToolBoxClickListener{
        @Override
        public void onReport() {
        }

        @Override
        public void onHdClick() {

        }
    }

    public interface OnToolBoxClickListener {
        /**
         * 举报
         */
        void onReport();

        /**
         * 画质选项点击
         */
        void onHdClick();
    }

    /**
     * When null, dispatchAction runs no action at all, not even the toast or play settings, but
     * still dismisses and tracks with an empty content id.
     */
    public OnToolBoxClickListener clickListener;

    public AudienceToolsPw(Activity activity) {
        super(activity);
    }

    /**
     * actionId must match a case in dispatchAction's switch (1 to 4); label is an optional badge,
     * set here only for the quality item.
     */
    public static class ItemBo {
        public int actionId;
        @DrawableRes
        public int iconRes;
        public String title;
        public String label;

        public ItemBo(int actionId, String title, @DrawableRes int iconRes) {
            this.actionId = actionId;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * The same list instance is handed to the adapter; it stays null until initView, so fillItems
     * called earlier does nothing.
     */
    public List<ItemBo> items;

    public boolean interactive;
    /**
     * Re-runs fillItems so that a label changed through setQualityLabel appears; returns this for
     * chaining.
     */
    public AudienceToolsPw rebuild() {
        fillItems();
        return this;
    }

    public AudienceToolsPw setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    /**
     * Clears the list and adds the four entries in order 1 to 4, then switches the grid to 4
     * columns so all four fit in one row.
     */
    public final void fillItems() {
        if (items == null) return;
        items.clear();
        ItemBo hdItem = new ItemBo(1, Cxt.getStr(R.string.yj_found_hd), R.drawable.live_hd_icon);
        if (StringUtils.isNullOrEmpty(qualityLabel)) {
            qualityLabel = "原画";
        }
        hdItem.label = qualityLabel;
        items.add(hdItem);
        ItemBo reportItem = new ItemBo(2, Cxt.getStr(R.string.yj_found_report), R.drawable.icon_share_report_live);
        items.add(reportItem);
        ItemBo unLikeItem = new ItemBo(3, Cxt.getStr(R.string.yj_found_unlike), R.drawable.icon_share_not_like_live);
        items.add(unLikeItem);
        // 直播播放设置
        ItemBo playSettingItem = new ItemBo(4, Cxt.getStr(R.string.yj_found_live_play_setting), R.drawable.icon_live_play_setting);
        items.add(playSettingItem);
        if (gridManager != null) {
            gridManager.setSpanCount(4);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(GenericViewHolder holder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 124dp height, enough for the single row of items.
        int height = CommonTools.dpToPx(124);
        setHeight(height);
        items = new ArrayList<>();
        actionList = (RecyclerView) holder.findRawView(R.id.rv_action_list);
        // Starts with 3 columns, but the fillItems call at the end of initView changes this to 4.
        gridManager = new GridLayoutManager(mActivity, 3);
        actionList.setLayoutManager(gridManager);
        actionList.addItemDecoration(new SpacesItemDecoration());
        // Shares this.items by reference, so fillItems' clear and add calls followed by
        // notifyDataSetChanged are what the adapter shows.
        adapter = new InterItemAdapter(mActivity, this.items);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int actionId) {
                dispatchAction(actionId);
            }
        });
        actionList.setAdapter(adapter);
        fillItems();
    }

    /**
     * itemDecoration 为首行以外的item设置顶部间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof  GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                int spanCount = gridLayoutManager.getSpanCount();
                int pos = parent.getChildLayoutPosition(view);// 该view对应的position
                // Positions at or beyond the span count lie below the first row; with 4 columns,
                // position 4 gets a 20dp top gap and positions 0 to 3 get none.
                if (pos >= spanCount) {
                    outRect.top = (int) UIUtils.scaleDp(view.getContext(), 20.0F);
                }
            }
        }
    }

    public void setLiveAndAnchorIds(int liveId, int anchorId) {
        this.liveId = liveId;
        this.anchorId = anchorId;
    }

    public final void dispatchAction(int actionId) {
        // Remains empty for an unknown actionId or a null clickListener, and is sent like that in
        // the tracking event.
        String contentId = "";
        if (clickListener != null) {
            switch (actionId) {
                case 1: // 画质
                    clickListener.onHdClick();
                    contentId = Cxt.getStr(R.string.yj_found_hd);
                    break;
                case 2: // 举报
                    clickListener.onReport();
                    contentId = Cxt.getStr(R.string.yj_found_report);
                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    // The report action sends its own event with live_id, in addition to the "more
                    // list" event sent by trackMoreList.
                    YJReportTrack.trackOthersMap("80067", "26013", "举报按钮点击", map);
                    break;
                case 3: // 不喜欢
                    CommonTools.showGlobalToastMessage("提交成功，将减少此类内容");
                    contentId = Cxt.getStr(R.string.yj_found_unlike);
                    break;
                case 4: // 播放设置
                    showPlaySetting();
                    contentId = Cxt.getStr(R.string.yj_found_live_play_setting);
                    break;
                default:
                    break;
            }
        }
        // Dismisses for every actionId; for action 4 the play-settings popup has already been
        // shown before this one closes.
        dismiss();
        trackMoreList(contentId);
    }

    public final void trackMoreList(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId + "");
        map.put("anchor_id", anchorId + "");
        // content_id carries the localized title string of the tapped item, not its numeric
        // actionId.
        map.put("content_id", contentId + "");
        YJReportTrack.trackChannelClick("80067", "25908", "更多列表", map);
    }

    public AudienceToolsPw setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
        return this;
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        /**
         * The adapter passes the item's actionId here, not its adapter position.
         */
        void onItemClick(int position);
    }

    public void setClickListener(OnToolBoxClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_live_audience_tools;
    }

    public static class InterItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        public Context context;
        public List<ItemBo> items;
        public OnItemClickListener itemClickListener;

        public InterItemAdapter(Context context, List<ItemBo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty.
            return items != null ? items.size() : 0;
        }

        public void setListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override public void onBindViewHolder(@NonNull ViewHolder holder, final int position){
            ImageView actionImg = (ImageView) holder.getView(R.id.iv_action_img);
            TextView actionName = (TextView) holder.getView(R.id.tv_action_name);
            TextView labelTv = (TextView) holder.getView(R.id.tv_label);
            // Icon size and text margin are applied again on each bind, so every recycled view
            // gets the same layout.
            UIUtils.setSize(actionImg, 44.0F, 44.0F);
            UIUtils.setMargins2(actionName, 0.0F, 8.0F, 0.0F, 0.0F);

            final ItemBo item = items.get(position);
            actionImg.setImageResource(item.iconRes);
            actionName.setText(item.title);
            // The callback captures this binding's item, so a tap reports the actionId of the row
            // shown at bind time.
            CommonTools.setClickListenerWithId(holder.itemView, 1, new Consumer() {
                @Override
                public void accept(Object view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item.actionId);
                    }
                }
            });

            // Visibility is set in both branches, because a recycled view may still show the
            // previous item's badge.
            if (StringUtils.isNullOrEmpty(item.label)) {
                labelTv.setVisibility(View.GONE);
            } else {
                labelTv.setVisibility(View.VISIBLE);
                labelTv.setText(item.label);
            }
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
            return new ViewHolder(context, View.inflate(context, R.layout.item_live_share_pw_action_list, null));
        }
    }

    /**
     * 播放设置
     */
    public final void showPlaySetting() {
        // Created once on first use and reused afterwards; syncSwitchState runs before each show,
        // and the popup is shown at the bottom of the activity's decor view only when it is not
        // already visible.
        if (playSettingPw == null) {
            playSettingPw = new LivePlaySettingPw(mActivity);
        }
        playSettingPw.syncSwitchState();
        if (playSettingPw != null && !playSettingPw.isShowing()) {
            playSettingPw.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}

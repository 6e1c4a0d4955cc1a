/*
 * A horizontal anchor list adapter that draws each anchor's round avatar, name and label flag, and
 * highlights the selected one. A click moves the selection flag from the previous anchor to the
 * tapped one and clears an all-recommend view in the host activity. It then scrolls the
 * RecyclerView so the tapped item nears the middle, redraws every row, and notifies the callback
 * and the tracker. The selection lives both in each AnchorFragBo's selected flag and in
 * selectedPosition, and the click handler keeps the two in step.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.AnchorFragBo;

import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class AnchorListAdapter extends CommonAdapter<AnchorFragBo> {
    public Context context;

    /**
     * Index into anchors of the selected item, or -1 when none is selected; the click handler uses
     * it to clear the old item's flag.
     */
    public int selectedPosition = -1;

    /**
     * Holds the same list given to the base adapter, so flag changes made here show on the next
     * bind.
     */
    public List<AnchorFragBo> anchors;
    public RecyclerView recyclerView;
    public LiveFragView.OnItemSelectedCallBack itemSelectedCallback;

    public AnchorListAdapter(Context context, RecyclerView recyclerView, int layoutId, List<AnchorFragBo> dataList, LiveFragView.OnItemSelectedCallBack callBack) {
        super(context, layoutId, dataList);
        this.context = context;
        this.anchors = dataList;
        this.recyclerView = recyclerView;
        itemSelectedCallback = callBack;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Both branches of each choice set their value, because rows are recycled. The first row gets
     * a 20dp start margin and the rest 4dp, and unselected rows get a plain rounded background so
     * a reused row loses an old highlight.
     */
    @Override
    public void convert(ViewHolder holder, final AnchorFragBo anchor, final int position) {
        ImageView iconImage = holder.getView(R.id.header_iv);
        TextView nameTextView = holder.getView(R.id.name_tv);
        ImageView flagTextView = holder.getView(R.id.flag_tv);

        // The image view's tag holds the last URL loaded into it, so rebinding the same anchor
        // skips a reload; an empty URL leaves the image and tag unchanged.
        if (!TextUtils.isEmpty(anchor.getHeadUrl()) && !anchor.getHeadUrl().equals(iconImage.getTag())) {
            ImageLoaderUtils.loadCircle(anchor.getHeadUrl(), iconImage, 0);
            iconImage.setTag(anchor.getHeadUrl());
        }
        // 显示名称
        nameTextView.setText(anchor.getNickName());

        // 处理左边距
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(CommonTools.dpToPx(20));
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(CommonTools.dpToPx(4));
        }
        // 选中效果
        if (anchor.isSelected()) {
            // Selected anchors get a 2.5-unit stroke around the rounded avatar, in one color for
            // label type 2 and another for any other type.
            if (anchor.getLabelType() == 2) {
                iconImage.setBackground(new ShapeBuilder().radius(28f).stroke(R.color.color_BA5EFF, 2.5f).build());
            } else {
                iconImage.setBackground(new ShapeBuilder().radius(28f).stroke(R.color.bg_FA3C3C, 2.5f).build());
            }
            nameTextView.setTextColor(Color.parseColor("#FFFFFF"));
            nameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            iconImage.setBackground(new ShapeBuilder().radius(28f).build());
            nameTextView.setTextColor(Color.parseColor("#999999"));
            nameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Label type 1 and type 2 each show their own flag drawable; any other type hides the
        // flag.
        if (anchor.getLabelType() == 1) {
            flagTextView.setVisibility(View.VISIBLE);
            flagTextView.setImageResource(R.drawable.ic_today_recommend);
        } else if (anchor.getLabelType() == 2) {
            flagTextView.setVisibility(View.VISIBLE);
            flagTextView.setImageResource(R.drawable.ic_flag_pre);
        } else {
            flagTextView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is already selected does nothing, so it is neither
                // scrolled, redrawn nor reported a second time.
                if (anchor.isSelected() && selectedPosition == position) {
                    return;
                }

                // 全部推荐状态重置
                if (AnchorListAdapter.this.mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    View view = activity.findViewById(R.id.all_recommend_tv);
                    if (view != null && view.isSelected()) {
                        view.setSelected(false);
                    }
                }
                // 之前的item置为非 selected 状态
                if (selectedPosition >= 0) {
                    // selectedPosition must still be a valid index into anchors here, or get
                    // throws.
                    anchors.get(selectedPosition).setSelected(false);
                }
                anchor.setSelected(true);
                setSelectedPosition(position);

                // 居中主播
                int offset = (int) computeCenterOffset(holder.itemView);
                // For example, an offset of -9 scrolls the list 9 pixels back, so the tapped item
                // moves right toward the middle.
                recyclerView.smoothScrollBy(offset, 0);
                // A full redraw is needed because both the old and the new selected rows change
                // their avatar border, text color and weight.
                notifyDataSetChanged();

                // 回调主播修改
                if (itemSelectedCallback != null) {
                    itemSelectedCallback.onAnchorSelected(position, anchor, false);
                }
                // 数据上报
                VideoShopTrack.INSTANCE.reportAnchorClick("" + anchor.getAnchorId());
            }
        });
    }

    /**
     * 计算目标view相对屏幕中心偏移距离
     */
    public final float computeCenterOffset(View view) {

        // The host context must be an Activity for the screen-width call. width is the middle of
        // the span from 70dp to the right screen edge, plus 70dp. For example, with a 1080px
        // screen and 3px per dp it is (1080 - 210) / 2 + 210 = 645.
        int width = ((CommonTools.getScreenWidth((Activity) mContext) - CommonTools.dpToPx(70)) / 2) + CommonTools.dpToPx(70);
        float x = view.getX();
        // Adds 42dp and 70dp to the view's x and subtracts the middle point. With x = 300 the
        // result is 300 + 126 + 210 - 645 = -9.
        return x + CommonTools.dpToPx(42) + CommonTools.dpToPx(70) - width;
    }
}

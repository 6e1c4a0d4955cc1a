/*
 * A horizontal picker with an "all recommend" text entry followed by a RecyclerView of anchors.
 * The adapter holds the selected index, and -1 stands for the recommend entry. The constructor
 * runs initViews to build the views, and setData then fills the anchor list and chooses a starting
 * selection. Every selection change goes through selectPosition, which moves the highlight between
 * anchor items and the recommend TextView, refreshes the affected rows, scrolls, and reports
 * through OnItemSelectedCallBack unless autoSelect is set. The static touchLocked flag is shared
 * by all instances.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.AnchorFragBo;

import java.util.ArrayList;
import java.util.List;

public class LiveFragView extends LinearLayout {
    public TextView allRecommendTv;
    public RecyclerView recyclerView;
    /**
     * setData clears and refills this same list object instead of replacing it, and this object is
     * the one handed to the adapter when the adapter is created.
     */
    public volatile List<AnchorFragBo> anchors = new ArrayList();
    public OnItemSelectedCallBack selectedCallBack;
    public AnchorListAdapter adapter;
    // While true, every touch event is swallowed by this view
    public static Boolean touchLocked = false;

    /**
     * All constructors chain down to the four-argument one, because the four-argument View super
     * constructor only exists from API 21.
     */
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public LiveFragView(Context context) {
        this(context, (AttributeSet)null);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public LiveFragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public LiveFragView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public LiveFragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews(context);
    }

    public void resetSelection() {
        // Selects the recommend entry with isChange true, so onRecommendSelected fires even when
        // recommend is already selected.
        this.selectPosition(-1, true, false);
    }

    /**
     * Linear search that returns the first match, so duplicate ids resolve to the lower index. For
     * ids [7, 9], id 9 gives 1 and id 5 gives -1. An input of -1 skips the loop and also gives -1.
     */
    public int indexOfAnchorId(int anchorId) {
        if (anchorId != -1) {
            for(int i = 0; i < this.anchors.size(); ++i) {
                if (((AnchorFragBo)this.anchors.get(i)).getAnchorId() == anchorId) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * A null or empty anchors argument leaves the list empty. The adapter is built only on the
     * first call. Later calls reset its selected index to -1 and redraw every row, so the
     * selectPosition call below always starts from "nothing selected".
     */
    public void setData(Context context, List<AnchorFragBo> anchors, String allRecommendText, OnItemSelectedCallBack selectedCallBack, Boolean isVplay, int videoAnchorId, int sourceType, int firstAnchorId) {
        this.anchors.clear();
        if (anchors != null && anchors.size() > 0) {
            this.anchors.addAll(anchors);
        }

        this.selectedCallBack = selectedCallBack;
        if (this.adapter == null) {
            AnchorListAdapter newAdapter = new AnchorListAdapter(context, this.recyclerView, R.layout.item_live_frag_list, this.anchors, this.selectedCallBack);
            this.adapter = newAdapter;
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.setSelectedPosition(-1);
            this.adapter.notifyDataSetChanged();
        }

        this.allRecommendTv.setText(allRecommendText);
        // Fallback target when no video anchor applies; it is -1, meaning recommend, if
        // firstAnchorId is not in the list.
        int anchorSelectPosition = this.indexOfAnchorId(firstAnchorId);
        // On the very first show, the first anchor is selected
        if (!YJPersonalizedPreference.getInstance().getBoolean("video_shop_check_first_anchor")) {
            YJPersonalizedPreference.getInstance().saveBoolean("video_shop_check_first_anchor", true);
            anchorSelectPosition = 0;
        }

        // isVplay selects the fallback. sourceType 2 with a video anchor selects recommend.
        // Otherwise the video anchor is used if present, else the fallback. Example: ids [3, 8],
        // videoAnchorId 8, sourceType 1 gives index 1. Because the adapter index was just reset to
        // -1, the callback still fires; isChange only matters when the target equals the current
        // selection.
        if (isVplay) {
            this.selectPosition(anchorSelectPosition, true, false);
        } else if (sourceType == 2 && videoAnchorId != -1) {
            this.selectPosition(-1, true, false);
        } else {
            int selectPosition = this.indexOfAnchorId(videoAnchorId);
            if (selectPosition < 0) {
                this.selectPosition(anchorSelectPosition, true, false);
            } else {
                this.selectPosition(selectPosition, false, false);
            }
        }

    }

    /**
     * Acts only when an anchor is selected or recommend is not yet highlighted, so repeated taps
     * neither re-select nor re-report. If recommend was already the selection, selectPosition
     * takes its equal-position path with isChange false, and no callback fires.
     */
    private void onRecommendClicked(Object o) throws Throwable {
        if (this.adapter != null && (this.adapter.getSelectedPosition() >= 0 || !this.allRecommendTv.isSelected())) {
            this.allRecommendTv.setSelected(true);
            this.selectPosition(-1, false, false);
            VideoShopTrack.INSTANCE.reportPageLoad();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchLocked ? true : super.dispatchTouchEvent(ev);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_frag_view_layout, this, true);
        this.allRecommendTv = (TextView)this.findViewById(R.id.all_recommend_tv);
        CommonTools.setClickListener(this.allRecommendTv, (o) -> {
            this.onRecommendClicked(o);
        });
        this.recyclerView = (RecyclerView)this.findViewById(R.id.live_frag_recycler);
        // Gives this list its own pool that keeps up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        this.recyclerView.setRecycledViewPool(recycledViewPool);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; false means the items are not laid out
        // in reverse.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 0, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The next index wraps from the last anchor to -1, the recommend entry. With 3 anchors,
     * current 2 gives next 3, which equals the size, so it becomes -1; current -1 gives 0.
     */
    public void selectNextItem(int currentPosition, boolean isNotify) {
        int nextPosition = currentPosition + 1;
        if (nextPosition >= 0 && this.anchors != null && this.anchors.size() == nextPosition) {
            nextPosition = -1;
        }

        // With isNotify the callback is told with autoSelect true and the highlight is left
        // unchanged. Without it, the highlight moves through selectPosition.
        if (isNotify) {
            if (this.selectedCallBack != null) {
                if (nextPosition >= 0 && this.anchors != null && this.anchors.size() > nextPosition) {
                    this.selectedCallBack.onAnchorSelected(nextPosition, (AnchorFragBo)this.anchors.get(nextPosition), true);
                } else {
                    this.selectedCallBack.onRecommendSelected(this.allRecommendTv, true);
                }
            }
        } else {
            this.selectPosition(nextPosition, true, false);
        }

    }

    public int getItemCount() {
        return this.anchors.size();
    }

    public void selectAnchorById(String anchorId) {
        // A null or empty id maps to -1, which selects recommend. A non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(anchorId)) {
            anchorId = "-1";
        }

        int anchorIndex = this.indexOfAnchorId(Integer.parseInt(anchorId));
        // autoSelect is true, so the highlight moves without any callback.
        this.selectPosition(anchorIndex, false, true);
    }

    public final void selectPosition(int position, boolean isChange, boolean autoSelect) {
        // Does nothing until setData has created the adapter.
        if (this.adapter != null) {
            int selectedPosition = this.adapter.getSelectedPosition();
            // Same target as the current selection: only re-assert the highlight flag, and report
            // it when isChange is set and autoSelect is not.
            if (position == selectedPosition) {
                if (position < 0 && !this.allRecommendTv.isSelected()) {
                    this.allRecommendTv.setSelected(true);
                } else if (position >= 0 && this.anchors.size() > position && !((AnchorFragBo)this.anchors.get(position)).isSelected()) {
                    ((AnchorFragBo)this.anchors.get(position)).setSelected(true);
                }

                if (isChange && this.selectedCallBack != null && !autoSelect) {
                    if (position < 0) {
                        this.selectedCallBack.onRecommendSelected(this.allRecommendTv, false);
                    } else {
                        this.selectedCallBack.onAnchorSelected(position, (AnchorFragBo)this.anchors.get(position), false);
                    }
                }
            } else {
                if (position >= 0 && this.anchors != null && this.anchors.size() > position) {
                    if (selectedPosition >= 0) {
                        ((AnchorFragBo)this.anchors.get(selectedPosition)).setSelected(false);
                    }

                    if (this.allRecommendTv.isSelected()) {
                        this.allRecommendTv.setSelected(false);
                    }

                    ((AnchorFragBo)this.anchors.get(position)).setSelected(true);
                    // Refreshes every row between the old and new index. Example: old 2 and new 5
                    // gives start 2 and count 4, which covers rows 2 to 5.
                    this.adapter.notifyItemRangeChanged(Math.min(position, selectedPosition), Math.abs(position - selectedPosition) + 1);
                    this.adapter.setSelectedPosition(position);
                    if (this.selectedCallBack != null && !autoSelect) {
                        this.selectedCallBack.onAnchorSelected(position, (AnchorFragBo)this.anchors.get(position), false);
                    }
                } else if (position < 0) {
                    if (!this.allRecommendTv.isSelected()) {
                        this.allRecommendTv.setSelected(true);
                    }

                    if (this.selectedCallBack != null && !autoSelect) {
                        this.selectedCallBack.onRecommendSelected(this.allRecommendTv, false);
                    }

                    // Clears the previous anchor's flag and row, then marks the adapter as having
                    // no anchor selected.
                    if (selectedPosition >= 0) {
                        ((AnchorFragBo)this.anchors.get(selectedPosition)).setSelected(false);
                        this.adapter.notifyItemChanged(selectedPosition);
                        this.adapter.setSelectedPosition(-1);
                    }
                }

                // A recommend selection (-1) scrolls to index 0, the start of the list.
                this.recyclerView.smoothScrollToPosition(Math.max(position, 0));
            }
        }
    }

    /**
     * autoSelect is true when the call comes from selectNextItem's notify path and false when it
     * comes from selectPosition.
     */
    public interface OnItemSelectedCallBack {
        void onRecommendSelected(View view, boolean autoSelect);

        void onAnchorSelected(int index, AnchorFragBo anchor, boolean autoSelect);
    }
}

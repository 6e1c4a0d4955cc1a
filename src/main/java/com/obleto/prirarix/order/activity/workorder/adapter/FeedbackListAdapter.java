/*
 * Binds one feedback work-order record to a list row: the work-order code and response text, up to
 * four labelled sections picked out of the related items by type code, an expandable reply text
 * and a three-column grid of reply pictures. The adapter also listens to each reply view's expand
 * and collapse events and stores the resulting state by adapter position, so a recycled row bound
 * again at that position gets back the state the user left. The reply text width is measured once
 * after a layout and then shared by every later row.
 */
package com.obleto.prirarix.order.activity.workorder.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.FeedbackListBo;
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter;
import com.obleto.prirarix.order.views.ExpandableTextView;

public class FeedbackListAdapter extends BaseLoadMoreAdapter<FeedbackListBo.FeedbackListData, BaseViewHolder> implements ExpandableTextView.OnExpandListener {
    /**
     * Expand state per adapter position, written by both expand callbacks and read in convert;
     * positions that were never toggled have no entry and are bound with state 0.
     */
    public final SparseArray<Integer> expandStates = new SparseArray();
    /**
     * Reply text width shared by all rows; it stays 0 until the first posted measurement runs, so
     * rows bound before that pass a width of 0.
     */
    public int textWidth = 0;
    /**
     * 12 dp converted to pixels once and used as both the horizontal and vertical grid spacing.
     */
    public final int spacing;

    public FeedbackListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
        this.spacing = PhoneUtils.dpToPx(this.mContext, 12.0F);
    }

    @Override
    public void onExpandStateChanged(ExpandableTextView textView) {
        // The tag is the adapter position set in convert; a view without an Integer tag is
        // ignored.
        Object obj = textView.getTag();
        if (obj != null && obj instanceof Integer) {
            this.expandStates.put(((Integer)obj).intValue(), textView.getExpandState());
        }

    }

    @Override
    public void onCollapseStateChanged(ExpandableTextView textView) {
        // Recorded the same way as on expand, so the map holds the latest state in either
        // direction.
        Object obj = textView.getTag();
        if (obj != null && obj instanceof Integer) {
            this.expandStates.put(((Integer)obj).intValue(), textView.getExpandState());
        }

    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackListBo.FeedbackListData item) {
        // Serves as both the view tag and the key into expandStates.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.work_order_id_tv, Cxt.getStr(R.string.yj_order_workorder_number) + item.getWoCode());
        helper.setText(R.id.work_order_status_tv, item.getResponseStr());
        boolean hasQuestion = false;
        boolean hasItem = false;
        boolean hasDesc = false;
        boolean hasTime = false;
        // Each related item fills at most one section chosen by its type code; if two items share
        // a type, the later one overwrites the earlier text, and other codes are skipped.
        if (CollectionUtils.isNotEmpty(item.getWorkOrderRelatedVos())) {
            for (FeedbackListBo.FeedbackListItem listItem : item.getWorkOrderRelatedVos()) {
                // Type 1 needs a non-empty name, while types 2 and 3 need a non-empty value
                // instead.
                if (1 == listItem.getType()) {
                    if (!StringUtils.isNullOrEmpty(listItem.getItemName())) {
                        helper.setText(R.id.question_label_tv, listItem.getItemName() + "：");
                        helper.setText(R.id.feedback_question_tv, listItem.getItemValue());
                        hasQuestion = true;
                    }
                } else if (2 == listItem.getType()) {
                    if (!StringUtils.isNullOrEmpty(listItem.getItemValue())) {
                        helper.setText(R.id.item_label_tv, listItem.getItemName() + "：");
                        // Only the first picture of the list is shown beside the item; with no
                        // pictures the image view is hidden.
                        if (!CollectionUtils.isEmpty(listItem.getPicList())) {
                            helper.setGone(R.id.item_img_iv, true);
                            ImageLoaderUtils.setImage(listItem.getPicList().get(0), (ImageView)helper.getView(R.id.item_img_iv));
                        } else {
                            helper.setGone(R.id.item_img_iv, false);
                        }

                        helper.setText(R.id.item_name_tv, listItem.getItemValue());
                        hasItem = true;
                    }
                } else if (3 == listItem.getType()) {
                    if (!StringUtils.isNullOrEmpty(listItem.getItemValue())) {
                        helper.setText(R.id.desc_label_tv, listItem.getItemName() + "：");
                        helper.setText(R.id.detailed_desc_tv, listItem.getItemValue());
                        hasDesc = true;
                    }
                } else if (5 == listItem.getType() && !StringUtils.isNullOrEmpty(listItem.getItemName())) {
                    helper.setText(R.id.time_label_tv, listItem.getItemName() + "：");
                    helper.setText(R.id.create_time_tv, listItem.getItemValue());
                    hasTime = true;
                }
            }
        }

        // setGone shows the view when the flag is true and sets it GONE otherwise, so each section
        // and its divider disappear when the item had no matching entry; the time section has no
        // divider.
        helper.setGone(R.id.feedback_question_layout, hasQuestion);
        helper.setGone(R.id.feedback_question_line, hasQuestion);
        helper.setGone(R.id.order_item_layout, hasItem);
        helper.setGone(R.id.order_item_line, hasItem);
        helper.setGone(R.id.detailed_desc_layout, hasDesc);
        helper.setGone(R.id.detailed_desc_line, hasDesc);
        helper.setGone(R.id.create_time_layout, hasTime);
        if (!StringUtils.isNullOrEmpty(item.getOperateExplain())) {
            helper.setGone(R.id.reply_layout, true);
            helper.setGone(R.id.reply_content_tv, true);
            final ExpandableTextView replyContentTv = (ExpandableTextView)helper.getView(R.id.reply_content_tv);
            replyContentTv.setTag(Integer.valueOf(position));
            replyContentTv.setExpandListener(this);
            Integer integer = (Integer)this.expandStates.get(position);
            // Only a bind that finds the width unset schedules a measurement, and the post runs
            // after layout, so this same bind still passes 0.
            if (this.textWidth == 0) {
                // Remember the text width once the view has been laid out
                replyContentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackListAdapter.this.textWidth = replyContentTv.getWidth();
                    }
                });
            }

            // Restores the stored state for this position, or 0 if it was never toggled.
            replyContentTv.bindContent(item.getOperateExplain(), this.textWidth, integer == null ? 0 : integer.intValue());
        } else {
            helper.setGone(R.id.reply_layout, false);
            helper.setGone(R.id.reply_content_tv, false);
        }

        // The grid keeps its PicAdapter across recycling: the first bind creates it with three
        // columns and a click handler, and later binds only swap the picture list.
        final GridView grid = (GridView)helper.getView(R.id.pics_gv);
        if (!CollectionUtils.isEmpty(item.getOperateExplainPicList())) {
            // Pictures alone make the reply block visible even when there is no reply text,
            // overriding the hide done above.
            helper.setGone(R.id.reply_layout, true);
            grid.setVisibility(View.VISIBLE);
            if (grid.getAdapter() == null) {
                grid.setNumColumns(3);
                grid.setHorizontalSpacing(this.spacing);
                grid.setVerticalSpacing(this.spacing);
                grid.setAdapter(new PicAdapter(this.mContext, item.getOperateExplainPicList()));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // The adapter is read from the parent at click time, so the click opens
                        // whichever list the grid currently shows.
                        PicAdapter adapter = (PicAdapter)parent.getAdapter();
                        adapter.openPicture(pos);
                    }
                });
            } else {
                ((PicAdapter)grid.getAdapter()).updatePics(item.getOperateExplainPicList());
            }
        } else {
            grid.setVisibility(View.GONE);
        }

        // Registers these child views with the library's child click and long-click dispatch.
        helper.addOnClickListener(R.id.see_detail_tv);
        helper.addOnLongClickListener(R.id.work_order_id_tv);
    }
}

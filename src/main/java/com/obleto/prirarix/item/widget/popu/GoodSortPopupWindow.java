/*
 * Shows a dropdown list of sort options and reports the one the user taps. Each show call copies
 * the given options into a list the adapter holds by reference, marks the remembered choice as
 * selected, refreshes the adapter and drops the window below the anchor. A tap dismisses the
 * window, stores the tapped option and passes it to the registered listener. show relies on
 * initView having built the list and adapter; without them the options are not copied or redrawn.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.MallTabBo;

import java.util.ArrayList;
import java.util.List;

public class GoodSortPopupWindow extends BasePopupWindow {
    private RecyclerView mRecyclerView;
    private SortAdapter mSortAdapter;
    private List<MallTabBo.DataBo.SortTypeListBo> list;
    private OnSortItemClickListener onSortItemClickListener;
    /**
     * Kept across show calls, so the last tapped option stays highlighted when the popup reopens;
     * null until a show with options or the first tap.
     */
    private MallTabBo.DataBo.SortTypeListBo mCurrentSelectSortTypeBo;

    public GoodSortPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(com.prirarix.yunjicore.utils.GenericViewHolder holder) {
        setAnimationStyle(R.style.sort_style);
        // The adapter is given this same list object, so show refills it in place instead of
        // handing over a new one.
        list = new ArrayList<>();
        mRecyclerView = (RecyclerView) holder.findRawView(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSortAdapter = new SortAdapter(R.layout.yj_item_good_sort_item, list);
        mRecyclerView.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // Stored before the listener is called, so the option reported is also the one the
                // next show highlights.
                mCurrentSelectSortTypeBo = (MallTabBo.DataBo.SortTypeListBo) adapter.getItem(position);
                if (onSortItemClickListener != null) {
                    onSortItemClickListener.onItemClick(mCurrentSelectSortTypeBo);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_good_sort_popup_window;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }

    public void show(View v, List<MallTabBo.DataBo.SortTypeListBo> data) {
        if (list != null) {
            list.clear();
            list.addAll(data);
        }
        // With no earlier choice the first option becomes the default; options [A, B] highlight A.
        if (mCurrentSelectSortTypeBo == null && CollectionUtils.isNotEmpty(list)) {
            mCurrentSelectSortTypeBo = list.get(0);
        }
        // Every flag is cleared and then only the remembered option is set; if that object is not
        // among the new options, no row in the list ends up highlighted.
        if (mCurrentSelectSortTypeBo != null && CollectionUtils.isNotEmpty(list)) {
            for (MallTabBo.DataBo.SortTypeListBo bo : list) {
                bo.setSelected(false);
            }
            mCurrentSelectSortTypeBo.setSelected(true);
        }
        if (mSortAdapter != null) {
            mSortAdapter.notifyDataSetChanged();
        }
        showAsDropDown(v);
    }


    public class SortAdapter extends BaseQuickAdapter<MallTabBo.DataBo.SortTypeListBo, BaseViewHolder> {


        public SortAdapter(int layoutResId, @Nullable List<MallTabBo.DataBo.SortTypeListBo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, MallTabBo.DataBo.SortTypeListBo item) {
            viewHolder.setText(R.id.tvSortName, item.getSortName());
            // Selected rows use the text_EE2532 colour and show ivSelected; other rows use
            // text_333333 and hide it, because recycled rows must reset both.
            if (item.isSelected()) {
                viewHolder.setTextColor(R.id.tvSortName, ContextCompat.getColor(mActivity, R.color.text_EE2532));
                viewHolder.setVisible(R.id.ivSelected, true);
            } else {
                viewHolder.setTextColor(R.id.tvSortName, ContextCompat.getColor(mActivity, R.color.text_333333));
                viewHolder.setVisible(R.id.ivSelected, false);
            }

        }
    }


    /**
     * Receives the tapped option after the popup has been dismissed.
     */
    public interface OnSortItemClickListener {
        void onItemClick(MallTabBo.DataBo.SortTypeListBo bo);
    }
}

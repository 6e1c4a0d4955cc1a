/*
 * Lists invalid rebate records through the shared ACT_BaseListView flow: getUrl supplies the
 * address for the current pageIndex, convertItem binds each row through YunBiItemView, and
 * initRecycleView puts a header above the list. Taps and long presses on rows do nothing, and
 * after each load setEmptyView swaps the list for an empty layout when no records are held.
 */
package com.prirarix.obleto.activity.yunbi;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.BaseListResponse;
import com.obleto.prirarix.market.entitys.YunBiBo;
import com.prirarix.obleto.comm.ACT_BaseListView;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.ViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * 返利金列表_已失效
 */
public class ACT_YunBiInvalid extends ACT_BaseListView<YunBiBo.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the adapter's click listener so rows ignore taps.
        mBaseAdapter.setOnItemClickListener(null);
    }

    @Override
    protected void initBaseView() {
        initListData(R.string.yunbi_invalide, R.layout.yunbi_newitem);
    }

    @Override
    protected void initRecycleView() {
        setListViewType();
        headerAndFooterWrapper.addHeaderView(ViewUtils.getListHeadView3(this));
    }

    @Override
    protected void loadData(int pageIndex, BaseListResponse<YunBiBo.DataBean> response) {
        // Only the local parameter changes; the pageIndex field that getUrl reads is left as it
        // was.
        pageIndex++;
        // Runs after every load so the empty layout reflects the current number of records.
        setEmptyView(R.layout.empty_yunbiinvalid);
    }

    @Override
    public void setEmptyView(int emptylayoutId) {
        // The view is inflated on each call but only attached when datas is empty; then it
        // replaces emptyLayout's children and the list is hidden, otherwise the list is shown and
        // emptyLayout hidden.
        View v = LayoutInflater.from(this).inflate(emptylayoutId, null);
        if (datas.size() == 0) {
            emptyLayout.removeAllViews();
            emptyLayout.addView(v);
            mRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convertItem(ViewHolder holder, YunBiBo.DataBean t, int position) {
        new YunBiItemView(this, holder).getData(t, 1);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, YunBiBo.DataBean o, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,YunBiBo.DataBean o, int position) {
        return false;
    }

    @Override
    protected String getUrl() {
        return URIConstants.getYunBiInvalidUrl(pageIndex);
    }

}

/*
 * Rows are fetched through a YunBiPresenter stored and registered as this view under id 1003.
 * initView2 asks for the first page, and any downward scroll that cannot move further asks for the
 * next. loadPage allows one request at a time through the loading flag and stops once reachedEnd
 * is set. showYunBiDetails appends rows and advances pageIndex, while showDetailLoadFailed only
 * clears loading so the same page is tried again. The adapter is given rows and told to redraw
 * after each append.
 */
package com.obleto.prirarix.market.activity.yunbi.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiDetailAdapter;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.entitys.YunBiDetailBo;
import com.obleto.prirarix.market.entitys.YunBiDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the coin detail screen: the rows of one record type of one asset type, month headers
 * and records as the server lists them, the next page asked for when the list is scrolled to its end.
 */
public class YunBiDetailFragment extends BaseYJFragment implements YunBiContract.IYunBiDetailListView {
    /**
     * Both types come from the arguments and stay 0 when none were given.
     */
    public int assetsType;
    public int recordType;
    /**
     * This is the next page to request. It advances only when a non-empty page arrives.
     */
    public int pageIndex = 0;
    public boolean reachedEnd = false;
    /**
     * This is true from the moment a request is sent until either callback answers it.
     */
    public boolean loading = false;
    public List<YunBiDetailBo> rows = new ArrayList<>();
    public RecyclerView mRvYunBiDetail;
    public YunBiDetailAdapter adapter;
    public YunBiPresenter presenter;

    public static YunBiDetailFragment newInstance(int assetsType, int recordType) {
        YunBiDetailFragment fragment = new YunBiDetailFragment();
        Bundle args = new Bundle();
        args.putInt("assetsType", assetsType);
        args.putInt("recordType", recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            assetsType = arguments.getInt("assetsType");
            recordType = arguments.getInt("recordType");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_yunbi_detail;
    }

    @Override
    public void initView2() {
        mRvYunBiDetail = (RecyclerView) findView(R.id.rv_yunbi_detail);
        mRvYunBiDetail.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new YunBiDetailAdapter(rows);
        mRvYunBiDetail.setAdapter(adapter);
        mRvYunBiDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) is false at the
                // bottom. A list short enough to fit the screen never scrolls, so it gets no
                // second request from here.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // Using the same id for the presenter and the view is what routes the presenter's replies
        // back to this fragment.
        presenter = putPresenter(1003, new YunBiPresenter(context, 1003));
        presenter.putView(1003, this);
        loadPage();
    }

    public final void loadPage() {
        // A second scroll event while a page is still loading, or after the last page, does
        // nothing.
        if (loading || reachedEnd) {
            return;
        }
        loading = true;
        // The presenter hands these on as asset type, record type, month (all months when empty)
        // and page index.
        presenter.loadDetailList(assetsType, recordType, "", pageIndex);
    }

    @Override
    public void showYunBiDetails(YunBiDetailResponse response) {
        loading = false;
        List<YunBiDetailBo> page = response == null ? null : response.getData();
        // A null response or an empty page ends paging and keeps the rows already shown.
        if (EmptyUtils.isEmpty(page)) {
            reachedEnd = true;
        } else {
            rows.addAll(page);
            // For example, after pages 0 and 1 have arrived, the next request asks for page 2.
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDetailLoadFailed() {
        // pageIndex is unchanged, so the retry asks for the same page.
        loading = false;
    }
}

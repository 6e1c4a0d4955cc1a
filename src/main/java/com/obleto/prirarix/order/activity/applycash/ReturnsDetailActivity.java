/*
 * Lists the current shop's records page by page. initView builds a BaseLoadMoreAdapter whose
 * request listener shows the loading view when asked and calls loadPage with the page number.
 * startLoadingMore starts the first request. loadPage builds the request for the dates from the
 * first of this month to today and fetches a ReturnsDetailBo on an io thread. On the main thread
 * it then either appends the page, with the total count, or reports that page as failed.
 */
package com.obleto.prirarix.order.activity.applycash;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter;
import com.obleto.prirarix.order.views.LoadMoreDelegate;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The shop's income records of this month (opened from the histogram of the total income page):
 * what each record is, when it came and its amount, a page of 20 at a time.
 */
public class ReturnsDetailActivity extends YJSwipeBackActivity {
    /**
     * The same size goes into the request URL and into addDataPage, so both sides count pages
     * alike.
     */
    private static final int PAGE_SIZE = 20;

    public RecyclerView recyclerView;
    public LoadViewHelper loadViewHelper;
    public BaseLoadMoreAdapter<ReturnsDetailBo.RecListsBean, BaseViewHolder> adapter;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ReturnsDetailActivity.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_returns_detail;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "收益明细", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadViewHelper = new LoadViewHelper(recyclerView);
        adapter = new BaseLoadMoreAdapter<ReturnsDetailBo.RecListsBean, BaseViewHolder>(R.layout.yj_order_item_returns_detail) {
            @Override
            public void convert(BaseViewHolder holder, ReturnsDetailBo.RecListsBean item) {
                holder.setText(R.id.type_tv, item.getTypeDesc());
                holder.setText(R.id.time_tv, item.getLogTimeDesc());
                // The amount is shown with two decimal places.
                holder.setText(R.id.money_tv, CommonTools.formatWithScale(2, item.getMoney()));
                holder.setText(R.id.comment_tv, item.getLogComment());
            }
        };
        adapter.setOnRequestListener(new LoadMoreDelegate.SimpleOnRequestListener() {
            @Override
            public void onRequest(int page, boolean showLoading) {
                // The loading view appears only when the adapter asks for it; otherwise the
                // request runs silently.
                if (showLoading) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }
                loadPage(page);
            }

            @Override
            public LoadViewHelper getLoadViewHelper() {
                return loadViewHelper;
            }
        });
        // The adapter is bound to the list before startLoadingMore, so the first page has a view
        // to fill.
        adapter.bindToRecyclerView(recyclerView);
        adapter.startLoadingMore();
    }

    /** One page of this month's records, from its first day to today. */
    public final void loadPage(final int page) {
        // Locale.ROOT keeps the date digits and format the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar today = Calendar.getInstance();
        // The clone keeps today intact while the copy moves to day 1. On the 17th the range runs
        // from the 1st to the 17th; on the 1st both dates are the same day.
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        final String url = Constants.buildRecommendByDateUrl(String.valueOf(Authentication.getInstance().getShopId()),
                page, PAGE_SIZE, format.format(first.getTime()), format.format(today.getTime()));
        // The request is made on an io thread and observed on the main thread, so doNext and
        // doNextError may touch views directly.
        Observable.create((ObservableOnSubscribe<ReturnsDetailBo>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, ReturnsDetailBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ReturnsDetailBo>() {
                    @Override
                    public void doNext(ReturnsDetailBo bo) {
                        // Hides the loading view before the rows are added.
                        loadViewHelper.restore();
                        adapter.addDataPage(bo.getRecLists(), bo.getTotalCount(), PAGE_SIZE);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Passes back the number of the page that failed, so the adapter can mark
                        // that request.
                        adapter.loadMoreFailed(page);
                    }
                });
    }
}

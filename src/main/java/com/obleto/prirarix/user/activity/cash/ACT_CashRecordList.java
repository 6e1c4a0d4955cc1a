/*
 * Shows a paged list of cash withdrawal records. initView builds the title bar, registers a
 * CashPresenter under request id 1000, subscribes to RefreshBean events on RxBus, sets up the
 * RecyclerView with a loading footer, and requests the first page. Each response goes to
 * showCashRecords: on page 0 it resets the list and the total count, then it appends the page and
 * advances pageIndex. Scrolling to the end requests the next page while fewer than totalCount
 * items are held. showCashRecordEmpty shows an error view whose retry reloads the current page.
 * onDestroy passes through RenderAspect, and the RxBus subscription is disposed before the
 * superclass teardown.
 */
package com.obleto.prirarix.user.activity.cash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.CashWithDrawalBo;
import com.obleto.prirarix.user.activity.entitys.GetCashWithDrawalResponse;
import com.obleto.prirarix.user.activity.entitys.RefreshBean;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @class describe
 * 提款记录
 *
 */
@Route(path = "/yjuser/cashRecordList")
public class ACT_CashRecordList extends YJSwipeBackActivity implements CashContract.ICashRecordView
{

    /**
     * This static descriptor for onDestroy is built once in the static initializer, and a new
     * JoinPoint is made from it on each onDestroy call.
     */
    public static JoinPoint.StaticPart onDestroyJoinPoint;

    public CommonAdapter<CashWithDrawalBo> cashAdapter = null;

    public HeaderAndFooterRecyclerViewAdapter headerAdapter = null;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * totalCount comes from the page-0 response. pageIndex is the next page to request: it starts
     * at 0 and goes up by one after each response that arrives through showCashRecords.
     */
    public int totalCount = 0;
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * This is the adapter's backing list. It is changed in place, so the adapter sees new rows
     * once headerAdapter is notified.
     */
    public List<CashWithDrawalBo> dataList = new ArrayList<>();
    public CashPresenter cashPresenter;
    public LoadViewHelper loadViewHelper;

    public Disposable refreshSubscription;

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            // For example, with pageSize 10 and totalCount 25: holding 20 items loads page 2, and
            // holding 25 shows the end footer.
            if(dataList.size() < totalCount) {
                RecyclerViewStateUtilsMore.setFooterState(recyclerView, LoadingFooterMore.State.Loading);
                loadPage();
            }else{
                // When totalCount fits in one page the end footer goes through showFooterWithFlag
                // with the flag false. Otherwise it uses showFooter with pageSize.
                if(totalCount <= pageSize){
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity,recyclerView,false,totalCount,LoadingFooterMore.State.TheEnd,null,4);
                }else{
                    RecyclerViewStateUtilsMore.showFooter(activity,recyclerView,pageSize,LoadingFooterMore.State.TheEnd,null,4);
                }

            }
        }
    };

    static {
        // This must run before any onDestroy call, because onDestroy reads onDestroyJoinPoint.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_CashRecordList.java", ACT_CashRecordList.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.cash.ACT_CashRecordList", "",
                        "", "", "void"), 114);
    }

    /**
     * The activity is started by class here, not through the Route path.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ACT_CashRecordList.class);
        ctx.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_cash_record;
    }

    @Override
    public void initView() {
        new NewTitleView(this).setTitle(this.getString(R.string.yj_user_applycash_record_title)).setBackListener(new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The presenter must exist before the loadPage call at the end of initView, because
        // loadPage does nothing while cashPresenter is null.
        initPresenter(1000);
        // Any RefreshBean posted with isRefresh set to true restarts loading from page 0. The
        // subscription stays active until disposeOnDestroy disposes it.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshBean.class).subscribe(new Consumer<RefreshBean>() {
            @Override
            public void accept(RefreshBean refreshBean) throws Throwable {
                if(refreshBean != null && refreshBean.isRefresh){
                    resetAndLoad();
                }
            }
        });
        initRecyclerView();
        // The loading view is shown only when no helper exists yet. Once a response arrives,
        // showCashRecords restores it and showCashRecordEmpty swaps it for the error view.
        if(loadViewHelper == null){
            loadViewHelper = new LoadViewHelper(recyclerView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        loadPage();
    }

    /**
     * Adds the presenter under the given id and reads it back by the same id and class. It then
     * registers this activity as that presenter's view for the id.
     */
    public void initPresenter(int baseRequestId) {
        this.addPresenter(baseRequestId, new CashPresenter(this, baseRequestId));
        this.cashPresenter = this.getPresenter(baseRequestId, CashPresenter.class);
        this.cashPresenter.putView(baseRequestId, this);
    }

    public final void initRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert stores the holder's six views in adapter fields, and bindItem then reads those
        // fields. All six must therefore be set before bindItem is called, or it would write into
        // another row's views.
        this.cashAdapter = new CommonAdapter<CashWithDrawalBo>(activity, R.layout.yj_user_cashwithdrawal_item, dataList) {

            public TextView statusView;
            public TextView moneyView;
            public TextView timeView;
            public TextView moneySignView;
            public View lineView;
            public TextView failDescView;

            @Override
            public void convert(ViewHolder holder, final CashWithDrawalBo item, final int position) {
                statusView = holder.getView(R.id.cashwithdrawal_item_status_tv);
                moneyView = holder.getView(R.id.cashwithdrawal_item_money_tv);
                moneySignView = holder.getView(R.id.cashwithdrawal_item_money_sign_tv);
                timeView = holder.getView(R.id.cashwithdrawal_item_time_tv);
                lineView = holder.getView(R.id.cashwithdrawal_item_line_view);
                failDescView = holder.getView(R.id.tvFailDesc);
                bindItem(item);

                // The listener is replaced on every bind, so a recycled row opens the detail for
                // the item it currently shows. The item id is passed as a string.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACT_ApplyCashDetail.startWithCashId(activity,item.getId()+"");
                    }
                });

            }

            public final void bindItem(CashWithDrawalBo item) {
                if (item == null) {
                    return;
                }

                // Status 1 and status 4 keep the amount dark and give the status its own colour.
                // Any other status greys the amount.
                if(item.getLogStatus()==1){
                    statusView.setTextColor(Cxt.getColor(R.color.text_E59900));

                    moneyView.setTextColor(Cxt.getColor(R.color.text_212121));
                    moneySignView.setTextColor(Cxt.getColor(R.color.text_212121));
                }else if(item.getLogStatus()==4){
                    moneyView.setTextColor(Cxt.getColor(R.color.text_212121));
                    statusView.setTextColor(Cxt.getColor(R.color.text_00AE21));
                    moneySignView.setTextColor(Cxt.getColor(R.color.text_212121));
                }else{
                    moneyView.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    moneySignView.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    statusView.setTextColor(Cxt.getColor(R.color.text_666666));
                }



                statusView.setText(item.getLogDesc());
                moneyView.setText(CommonTools.formatWithScale(2, item.getMoney()));
                timeView.setText(DateUtils.formatDateTimeMinute(item.getCreateTime()));

                // A null or empty failDesc sets empty text, so a recycled row does not keep the
                // previous item's text.
                failDescView.setText(TextUtils.isEmpty(item.getFailDesc()) ? "" : item.getFailDesc() );
            }


        };

        // The wrapping adapter holds the footer view. Data changes are therefore notified on
        // headerAdapter rather than on cashAdapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(cashAdapter);

        recyclerView.setAdapter(headerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);
        // The footer is added after the adapter is set, and the scroll listener changes its state
        // between loading and the end.
        LoadingFooterMore loadingFooter = new LoadingFooterMore(activity);
        loadingFooter.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        loadingFooter.setStyle(4);
        RecyclerViewUtils.addFooterView(recyclerView, loadingFooter);
    }

    /**
     * dataList is not cleared here. showCashRecords clears it when the page-0 response arrives, so
     * the old rows stay visible until then.
     */
    public final void resetAndLoad(){
        pageIndex = 0;
        loadPage();
    }
    public final void loadPage(){
        if(this.cashPresenter != null){
            this.cashPresenter.loadCashRecords(pageIndex);
        }
    }

    @Override
    public void showCashRecords(GetCashWithDrawalResponse data) {
        // The footer is put back to its normal state and any loading or error view is restored
        // before the new rows are applied.
        RecyclerViewStateUtilsMore.setFooterState(recyclerView, LoadingFooterMore.State.Normal);
        if(loadViewHelper != null){
            loadViewHelper.restore();
        }
        // totalCount is taken only from the page-0 response, and counts in later responses are
        // ignored.
        if(pageIndex==0) {
            totalCount = data.getTotalCount();
            dataList.clear();
        }
        // When totalCount is 0 the empty view is shown, but the page's list is still appended and
        // pageIndex still advances.
        if(totalCount == 0){
            if(loadViewHelper != null) {
                loadViewHelper.showEmptyNoListener("您还没有提现记录哦", R.drawable.common_empty_list, 8);
            }
        }

        pageIndex += 1;
        dataList.addAll(data.getMoneyList());
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * The retry calls loadPage with pageIndex unchanged, so the same page is requested again.
     */
    @Override
    public void showCashRecordEmpty() {
        if(loadViewHelper != null){
            loadViewHelper.showErrorSimple(null, 0, 8, new Consumer() {
                @Override
                public void accept(Object o) throws Throwable {
                    loadPage();
                }
            });
        }
    }

    // onDestroy is routed through RenderAspect; the actual teardown runs in disposeOnDestroy
    @Override
    public void onDestroy() {
        // closureState carries this activity and the join point. RenderAspect receives the
        // closure, and running it calls disposeOnDestroy.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureState = {this, joinPoint};
        aspect.aspectOnDestroy(new ACT_CashRecordList$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * The method is static so the closure can call it with the activity as an argument. It
     * disposes the RxBus subscription only if it is still active, then runs the superclass
     * onDestroy.
     */
    public static final void disposeOnDestroy(ACT_CashRecordList recordList, JoinPoint joinPoint) {
        if(recordList.refreshSubscription != null && !recordList.refreshSubscription.isDisposed()){
            recordList.refreshSubscription.dispose();
        }
        recordList.super$onDestroy();
    }

    /**
     * A static method cannot use super, so this private method exposes super.onDestroy to
     * disposeOnDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}

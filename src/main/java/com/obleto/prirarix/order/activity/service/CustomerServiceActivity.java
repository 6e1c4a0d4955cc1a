/*
 * Builds the customer service page: a vlayout RecyclerView whose blocks (assistant, categories,
 * guessed questions, help center, footer, online service and an optional to-do block) come from a
 * CustomerServiceResponse. initView wires the navigation, sets up the shared view pool and
 * delegate adapter, registers the activity with a presenter and calls loadData. After that the
 * activity works through the contract's view callbacks. A successful showServiceInfo builds the
 * blocks and asks for entrance info, which showEntranceInfo uses to insert, replace or drop the
 * to-do block; onResume asks for entrance info again. An online-service tap fetches contact data,
 * handled in onContactResult.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.activity.service.adapter.ClassifyServiceAdapter;
import com.obleto.prirarix.order.activity.service.adapter.FooterAdapter;
import com.obleto.prirarix.order.activity.service.adapter.HelpCenterAdapter;
import com.obleto.prirarix.order.activity.service.adapter.ItemType;
import com.obleto.prirarix.order.activity.service.adapter.OnlineServiceAdapter;
import com.obleto.prirarix.order.activity.service.adapter.RecommendQuestionAdapter;
import com.obleto.prirarix.order.activity.service.adapter.ServiceListAdapter;
import com.obleto.prirarix.order.activity.service.adapter.SmartAssistantAdapter;
import com.obleto.prirarix.order.activity.service.adapter.TodoServiceAdapter;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.presenter.CustomerServicePresenterImpl;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.eventbusbo.FloatingEventBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Description: 客服
 */
@Route(path = "/order/customerservice")
public class CustomerServiceActivity extends YJSwipeBackActivity implements CustomerServiceContract.CustomerServiceView,
        CustomerServiceContract.ContactServiceView, CustomerServiceContract.EntranceInfoView {


    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.iv_nav_back)
    ImageView mNavBackIv;
    @BindView(R2.id.iv_nav_search)
    ImageView mNavSearchIv;
    @BindView(R2.id.tv_nav_title)
    TextView mNavTitleTv;

    /**
     * Wraps the guessed-question list. It is kept as a field because showEntranceEmpty and the
     * no-to-do branch of showEntranceInfo change its radius later.
     */
    public ServiceListAdapter<RecommendQuestionAdapter> serviceListAdapter;

    /**
     * Data of the last successful response. It stays null until showServiceInfo runs, which is why
     * the search click checks it first.
     */
    public CustomerServiceResponse.ServiceCenterBean serviceCenter;
    public DelegateAdapter delegateAdapter;
    /**
     * Ordered blocks handed to delegateAdapter, where list order is display order;
     * showEntranceInfo inserts or removes the to-do block in it.
     */
    public List<DelegateAdapter.Adapter> adapters;
    /**
     * One pool shared by the outer list and the nested adapters, with a cache limit per ItemType.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public LoadViewHelper loadViewHelper;
    /**
     * Null until entrance info with events arrives; each such update replaces it with a new
     * instance.
     */
    public TodoServiceAdapter todoServiceAdapter;
    public OnlineServiceAdapter onlineServiceAdapter;
    public CustomerServicePresenterImpl presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_customer_service;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        mNavBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CustomerServiceActivity.this.finish();
            }
        });
        // Opens search only when the response carried a name-search entry with knowledgeType above
        // 0. With no data yet, or a type of 0, the tap does nothing.
        ClicksUtils.setOnclickListener(mNavSearchIv, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (serviceCenter != null && serviceCenter.getNameSearch() != null && serviceCenter.getNameSearch().getKnowledgeType() > 0) {
                    SearchQuestionActivity.start(CustomerServiceActivity.this.activity, serviceCenter.getNameSearch().getSearchDefaultName(), serviceCenter.getNameSearch().getKnowledgeType());
                }
            }
        });

        // RecycledViewPool keeps a separate limit for each view type, so each ItemType's limit is
        // set from its cache() value before the pool is attached.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_ASSISTANT.value(), ItemType.TYPE_ASSISTANT.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_CLASSIFY.value(), ItemType.TYPE_CLASSIFY.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_GRID_CHILD.value(), ItemType.TYPE_GRID_CHILD.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_SERVICE_LIST.value(), ItemType.TYPE_SERVICE_LIST.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_RECOMMEND.value(), ItemType.TYPE_RECOMMEND.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_HELP_CENTER.value(), ItemType.TYPE_HELP_CENTER.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_FOOTER.value(), ItemType.TYPE_FOOTER.cache());
        recycledViewPool.setMaxRecycledViews(ItemType.TYPE_ONLINE_SERVICE.value(), ItemType.TYPE_ONLINE_SERVICE.cache());
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no blocks; the list is set only from showServiceInfo and showEntranceInfo.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(delegateAdapter);
        // Created once. It swaps the list for the loading view in loadData and for the error view
        // in showServiceError.
        if (loadViewHelper == null) {
            this.loadViewHelper = new LoadViewHelper(mRecyclerView);
        }
        // Initial capacity only: showServiceInfo adds six blocks and the to-do block can make
        // seven, so the list grows.
        this.adapters = new ArrayList<>(5);
        // The presenter must exist before loadData, which skips the fetch while presenter is null.
        initPresenter();
        EventBus.getDefault().post(new FloatingEventBo(3));
        loadData();
        CustomerServiceAnalysis.reportCustomEvent("24379");
    }

    /**
     * Adds the presenter under key 20001, reads it back as the typed field, and registers this
     * activity as its view under 20001 and 20005.
     */
    public final void initPresenter() {
        addPresenter(20001, new CustomerServicePresenterImpl(context, 20001));
        presenter = getPresenter(20001, CustomerServicePresenterImpl.class);
        presenter.putView(20001, this);
        presenter.putView(20005, this);
    }

    /**
     * Shows the loading view, then starts the fetch. The error view's retry calls this again.
     */
    public final void loadData() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        if (presenter != null) {
            presenter.fetchCustomerService();
        }
    }

    @Override
    public void pageLoad(String url, String method, Map<String, Object> argvs) {
        // Reported only when shouldReportPage() allows it, with the page id and argvs passed to
        // CustomerServiceAnalysis.
        if (shouldReportPage()) {
            CustomerServiceAnalysis.reportPageLoad("page-80360", argvs);
        }

    }

    @Override
    public void showServiceInfo(CustomerServiceResponse response) {
        // Goes on only with a response that has data. A null response or null data falls through
        // to showServiceError.
        if(response != null && (response == null || response.getData() != null)){
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            serviceCenter = response.getData();
            // Shared by the assistant block and the online-service block. A tap fetches contact
            // data, whose result is handled in onContactResult.
            View.OnClickListener onlineClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.fetchContactService();
                    }
                }
            };
            if (mNavTitleTv != null) {
                // Uses the page name from the response when it is neither null nor empty,
                // otherwise the default title string.
                if (serviceCenter.getNameSearch() != null && !StringUtils.isNullOrEmpty(serviceCenter.getNameSearch().getServicePageName())) {
                    mNavTitleTv.setText(serviceCenter.getNameSearch().getServicePageName());
                } else {
                    mNavTitleTv.setText(R.string.yj_order_customer_service);
                }
            }

            SmartAssistantAdapter assistantAdapter = new SmartAssistantAdapter(activity, serviceCenter.getNoticeContent(), serviceCenter.getServiceIconUrl(), serviceCenter.getServiceTips(), onlineClickListener);
            // Blocks are added in display order: assistant, categories, guessed questions, help
            // center, footer, online service.
            adapters.add(assistantAdapter);

            ClassifyServiceAdapter classifyServiceAdapter = new ClassifyServiceAdapter(activity);
            classifyServiceAdapter.setRecycledViewPool(recycledViewPool);
            classifyServiceAdapter.setCategories(serviceCenter.getServiceSelfs());
            adapters.add(classifyServiceAdapter);

            RecommendQuestionAdapter recommendQuestionAdapter = new RecommendQuestionAdapter(activity, serviceCenter.getProblemGuessApp());
            serviceListAdapter = new ServiceListAdapter<>(activity, getString(R.string.yj_order_guess_your_question), recommendQuestionAdapter);
            serviceListAdapter.setRecycledViewPool(recycledViewPool);
            adapters.add(serviceListAdapter);
            HelpCenterAdapter helpCenterAdapter = new HelpCenterAdapter(activity, serviceCenter.getCenterHelps());
            // Same wrapper as the guessed questions, here given the help center list and a 0.5 dp
            // divider.
            ServiceListAdapter helpCenterServiceListAdapapter = new ServiceListAdapter<>(activity, getString(R.string.yj_order_help_center), helpCenterAdapter);
            helpCenterServiceListAdapapter.setDividerStyle(PhoneUtils.dpToPx(activity, 0.5f), Cxt.getColor(R.color.line_eeeeee));
            helpCenterServiceListAdapapter.setRecycledViewPool(recycledViewPool);
            adapters.add(helpCenterServiceListAdapapter);

            FooterAdapter footerAdapter = new FooterAdapter(activity, "没有合适的解答吗？去联系客服吧");
            adapters.add(footerAdapter);

            onlineServiceAdapter = new OnlineServiceAdapter(activity, serviceCenter.getXinyunCenterServiceTime(), onlineClickListener);
            adapters.add(onlineServiceAdapter);
            // Applies the full list in one call, once every block is built.
            delegateAdapter.setAdapters(adapters);
            OrderPreference.getUserInstance().setCustomerServiceTime(serviceCenter.getXinyunCenterServiceTime());

            // Entrance info is requested only after the blocks exist, so the to-do block can find
            // its place.
            presenter.fetchEntranceInfo();
        }else{
            showServiceError();
        }

    }

    @Override
    public void showServiceError() {
        if (loadViewHelper != null) {
            // The retry action reloads from the start through loadData.
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadData();
                }
            });
        }
    }

    @Override
    public void showEntranceEmpty() {
        // Gives the guessed-question block radius 12 and redraws it, as the no-to-do branch of
        // showEntranceInfo does.
        if (serviceListAdapter != null) {
            serviceListAdapter.setRadius(12);
            serviceListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showEntranceInfo(CustomerServiceEntranceInfo info) {

        // Without data nothing changes, not even the online-service block.
        if (info != null && info.getData() != null) {
            if (onlineServiceAdapter != null) {
                onlineServiceAdapter.updateEntranceInfo(info.getData());
            }
            // The to-do block is shown only when the switch equals 1 and the event list has items.
            // A switch of 1 with an empty list, or any other switch value, takes the removal
            // branch.
            if (info.getData().getWorkOrderEventSwitch() == 1 && !CollectionUtils.isEmpty(info.getData().getEventInfoVoList())) {
                // Built again from each non-empty event list. The previous instance is taken out of
                // the list first.
                if (todoServiceAdapter != null) {
                    adapters.remove(todoServiceAdapter);
                }
                todoServiceAdapter = new TodoServiceAdapter(activity, info.getData().getEventInfoVoList());
                todoServiceAdapter.setWidth(12);
                // Index 2 puts the block after the assistant and category blocks, so it is inserted
                // only once those two are already in the list.
                if (!adapters.contains(todoServiceAdapter) && adapters.size() >= 2) {
                    adapters.add(2, todoServiceAdapter);
                }
                todoServiceAdapter.notifyDataSetChanged();
            } else {
                // Drops the to-do block if it is present and sets radius 12 on the
                // guessed-question block.
                if (todoServiceAdapter != null && adapters.contains(todoServiceAdapter)) {
                    adapters.remove(todoServiceAdapter);
                }
                if (serviceListAdapter != null) {
                    serviceListAdapter.setRadius(12);
                    serviceListAdapter.notifyDataSetChanged();
                }

            }
            // Changing adapters alone does not reach the delegate adapter, so the list is set
            // again and the whole view refreshed.
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Entrance info is fetched on every resume, so returning to the page refreshes the to-do
        // and online-service blocks.
        super.onResume();
        if (presenter != null) {
            presenter.fetchEntranceInfo();
        }
    }

    /**
     * Static join point for onDestroy. ajc$preClinit sets it in the static initializer, so it is
     * ready before any instance can be destroyed.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    @Override
    public void onContactResult(BaseResponse response) {
        // A null response passes null on to openOnlineService in place of its data.
        ACTOrderLaunch.getInstance().openOnlineService(response == null ? null : response.getData());
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("CustomerServiceActivity.java", CustomerServiceActivity.class);
        // Describes onDestroy as a method-execution join point with its name, declaring class and
        // void return.
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.service.CustomerServiceActivity", "", "", "", "void"), 171);
    }

    // onDestroy runs through RenderAspect, which calls back into handleDestroy via the closure
    @Override
    public void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyStaticPart, this, this);
        Object aspectOf = RenderAspect.aspectOf();
        // The closure state is packed as {activity, joinPoint}; DestroyClosure.run reads it back
        // in that order.
        Object[] objArr = {this, makeJP};
        ((RenderAspect) aspectOf).aspectOnDestroy(new DestroyClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    public static final void handleDestroy(CustomerServiceActivity customerServiceActivity, JoinPoint joinPoint) {

        // Posts FloatingEventBo(4), the counterpart of the FloatingEventBo(3) posted in initView,
        // then runs the real destroy.
        EventBus.getDefault().post(new FloatingEventBo(4));
        // A static method cannot call super, so the superclass onDestroy is reached through this
        // private instance helper.
        customerServiceActivity.callSuperOnDestroy();
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}

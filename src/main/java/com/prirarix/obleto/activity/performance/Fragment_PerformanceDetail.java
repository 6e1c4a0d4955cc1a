/*
 * Shows one paged list of performance records for the category chosen by the type argument,
 * fetched from the server on demand. newInstance stores the filters in arguments, and
 * onActivityCreated turns them into a ParameterBo query, builds the model and adapter, and wires
 * up the list and its footer. Each request goes out through setData. Its JsonLitener appends the
 * returned page to the shared infoBos list, advances pageIndex and sets the footer state.
 * Scrolling to the bottom or tapping the footer asks for the next page while no load is running.
 */
package com.prirarix.obleto.activity.performance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.ParameterBo;
import com.prirarix.obleto.bo.PerformanceInfoBo;
import com.prirarix.obleto.bo.PerformanceInfoResponse;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.FootViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 每个tab界面
 */
@SuppressLint("ValidFragment")
public class Fragment_PerformanceDetail extends Fragment {

    private View v;
    private Activity activity;

    private PerformanceModel model;
    private List<PerformanceInfoBo> infoBos;
    private PerformanceListAdapter adapter;
    private ListView detailListView;

    /**
     * Rows requested per page. pageIndex starts at 0 and rises by one after each parsed response,
     * so it always holds the page to request next.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    /**
     * Stays null until the first successful parse; getData checks it so the first page is loaded
     * only once.
     */
    private PerformanceInfoResponse response;

    private ParameterBo bo;
    private long time;

    private FootViewManager foot;
    private boolean isScrollToBottom;

    /**
     * Bundle keys shared by newInstance and onActivityCreated, which must use the same key for
     * each value.
     */
    private static String DETAIL_TEACHERORGID = "detailTeacherOrgId";
    private static String DETAIL_PARTNERORGID = "detailPartnerOrgId";
    private static String DETAIL_PARTNERUSERID = "detailPartnerUserId";
    private static String DETAIL_PARTNERSTATUS = "detailPartnerStatus";
    private static String DETAIL_PARTNERTIME = "detailPartnerTime";
    private static String DETAIL_TYPE = "detailType";


    private int teacherOrgId, partnerOrgId, status, userId;
    private int type ;


    /**
     * 创建实例
     * @param type 1	运营->	 主动邀约
     *             2	运营->	 主动培训
     *             3	招商->	 销售额
     *             4	招商->	 复购额
     *             5	招商->	 测	试
     */
     public static Fragment_PerformanceDetail newInstance(int type, int teacherOrgId, int partnerOrgId, int userId,
                                                   int status, long time) {
        // The values travel in arguments so they come back when the system recreates the fragment
        // through its no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putInt(DETAIL_TYPE,type);
        bundle.putInt(DETAIL_TEACHERORGID, teacherOrgId);
        bundle.putInt(DETAIL_PARTNERORGID, partnerOrgId);
        bundle.putInt(DETAIL_PARTNERUSERID, userId);
        bundle.putInt(DETAIL_PARTNERSTATUS, status);
        bundle.putLong(DETAIL_PARTNERTIME, time);
        Fragment_PerformanceDetail fragment = new Fragment_PerformanceDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bo = new ParameterBo();

        type = getArguments().getInt(DETAIL_TYPE);
        teacherOrgId = getArguments().getInt(DETAIL_TEACHERORGID);
        partnerOrgId = getArguments().getInt(DETAIL_PARTNERORGID);

        userId  = getArguments().getInt(DETAIL_PARTNERUSERID);
        // A missing status reads as -10, which means init below never runs.
        status = getArguments().getInt(DETAIL_PARTNERSTATUS, -10);
        time = getArguments().getLong(DETAIL_PARTNERTIME);

        model = new PerformanceModel(activity);
        infoBos = new ArrayList<>();
        adapter = new PerformanceListAdapter(activity, infoBos, type);

        // Only one filter is applied. The user id becomes the manager id when a partner org is
        // given, otherwise the parent id when a teacher org is given; with both ids at 0 neither
        // is set.
        if (partnerOrgId != 0) {
            bo.setManagerUserId(userId);
        } else if (teacherOrgId != 0) {
            bo.setParentUserId(userId);
        }

        bo.setQueryTime(time);
        if (status != -10) {
            // init looks up the list in the view made by onCreateView, which has already run by
            // the time onActivityCreated is called.
            init();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity is kept here because the model, adapter and footer built in
        // onActivityCreated all take it as their context.
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_performancedetail, null);
        return v;
    }

    private void init() {
        detailListView = (ListView) v.findViewById(R.id.fragment_detail_listview);
        // Removes the list dividers; each row draws its own separator line in
        // PerformanceListAdapter.
        detailListView.setDividerHeight(0);
        detailListView.setDivider(null);
        detailListView.setOnScrollListener(new ListViewScrollListener());
        initFootView();
        detailListView.setAdapter(adapter);
    }

    /**
     * 提示的界面
     */
    private void initFootView() {
        foot = new FootViewManager(activity, detailListView);
        foot.initFootView();

        foot.setNoMoreResID(R.string.nomore);
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer loads the next page. The loading check stops a second request
                // for the same pageIndex while one is still in flight.
                if(!foot.isLoading()) {
                    setData();
                }
            }
        });

        foot.setLoadBackGround(R.color.bg_gray_09,R.color.text_black_08);
    }

    /**
     * 获取显示的数据
     */
    public void getData() {
        // Only the first page is loaded here, and only once; later pages come from scrolling or
        // the footer.
        if (response == null) {
            setData();
        }
    }

    private void setData() {
        // foot is null until init has run, so the loading state is shown only once the list
        // exists.
        if(foot != null) {
            foot.setLoadBegin();
        }

        // Each type writes status into a different ParameterBo field and calls the matching
        // endpoint. Types 3 and 4 share one call and pass type through to it. A type outside 1 to
        // 5 sends no request.
        switch (type) {
            case 1:
                bo.setIsBill(status);
                model.getActiveTrainingData(bo, pageSize, pageIndex, new JsonLitener());
                break;
            case 2:
                bo.setIsQualify(status);
                model.getActiveTrainingData(bo, pageSize, pageIndex, new JsonLitener());
                break;
            case 3:
                bo.setIsBill(status);
                model.getSalesRefundData(bo, pageSize, pageIndex, type, new JsonLitener());
                break;
            case 4:
                bo.setIsRefund(status);
                model.getSalesRefundData(bo, pageSize, pageIndex, type, new JsonLitener());
                break;
            case 5:
                bo.setIsTest(status);
                model.getTestData(bo, pageSize, pageIndex, new JsonLitener());
                break;
        }
    }

    /**
     * 处理数据
     */
    class JsonLitener implements PaseToJsonLitener {

        @Override
        public void onLoadSuccess(JSONObject object) {
            try {
                response = new Gson().fromJson(object.toString(), PerformanceInfoResponse.class);
                // pageIndex advances as soon as parsing succeeds, before the page is checked, so
                // an empty page still moves it forward.
                pageIndex = pageIndex + 1;

                if (response != null) {
                    infoBos.addAll(response.getDetail());
                    adapter.notifyDataSetChanged();
                    int mTotalCount = response.getTotal();
                    // The footer state comes from the item count against the total. With a total
                    // of 45 and 20 per page, counts of 20 and 40 stay below 45 and leave more to
                    // load, and the third page reaches 45 and marks everything loaded. A total of
                    // 0 with no rows shows the empty layout.
                    if (response.getTotal() == 0) {
                        foot.setAllLoadEnd();
                        if(adapter.getCount()==0) {
                            showEmptyTip(true);
                        } else {
                            foot.setLoadEnd();
                        }

                    } else if (adapter.getCount() < mTotalCount) {
                        foot.setLoadEnd();
                        showEmptyTip(false);

                    } else if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount && detailListView.getFooterViewsCount() > 0) {
                        foot.setAllLoadEnd();
                        showEmptyTip(false);

                    } else {
                        foot.setLoadEnd();
                    }

                }
            } catch (Exception e) {
                // Any exception while parsing or updating sets the footer to retry and shows a
                // network-failure toast.
                e.printStackTrace();
                foot.setAgainLoad();
                CommonTools.showShortToast(activity, R.string.network_failure);

            }
        }

        @Override
        public void onLoadFailue() {
            // A failure leaves pageIndex unchanged, so a retry asks for the same page again.
            foot.setAgainLoad();
        }
    }

    /**
     * 判断listview的滚动
     */
    class ListViewScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes footer views, so this becomes true once the very last item,
            // the footer included, is on screen.
            if (detailListView.getLastVisiblePosition() == (totalItemCount - 1)) {
                isScrollToBottom = true;
            } else {
                isScrollToBottom = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Paging is checked only when scrolling settles or a fling starts, not on every scroll
            // frame.
            if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                if (foot.isLoading()) {
                    return;
                }

                if (isScrollToBottom) {
                    if (response != null) {
                        if (response.getTotal() != 0) {

                            // The next page is requested while the loaded count is below the
                            // server total. With a total of 45 and 40 rows this fires; with 45
                            // rows it fires only if the footer is gone.
                            if (adapter == null || adapter.getCount() == 0 || adapter.getCount() < response.getTotal() || detailListView.getFooterViewsCount() <= 0) {
                                foot.setLoadBegin();
                                setData();

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 显示提示
     * @param flag 是否为空
     */
    public void showEmptyTip(boolean flag) {
        // With flag true the footer is hidden and the empty layout takes the list's place; with
        // false the list is shown and the empty layout is removed.
        LinearLayout emptyLayout = (LinearLayout) v.findViewById(R.id.fragment_performance_empty_layout);
        if (flag) {
            foot.hiddenFooterView();
            emptyLayout.setVisibility(View.VISIBLE);
            detailListView.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            detailListView.setVisibility(View.VISIBLE);
        }
    }
}

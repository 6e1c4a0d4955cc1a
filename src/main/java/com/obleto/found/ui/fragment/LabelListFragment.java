/*
 * Shows a vertical list of hot topics, fetched through ShoppingAroundPresenter behind a loading
 * view. lazyLoad, also run on every resume, asks for topics only while firstLoad is set, and it
 * clears that flag right after asking. A successful reply drops topics with empty names, then
 * fills the list or shows an empty view. A failure shows an error view whose retry sets the
 * loading view again and asks anew, because the failure handler reset firstLoad.
 */
package com.obleto.found.ui.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.LabelSearchListAdapter;
import com.obleto.foundlib.bo.HotTopicListForSearchResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.HotTopicBo;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LabelListFragment extends BaseYJFragment implements ShoppingAroundContract.HotTopicView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Gates requestTopics and lazyLoad; onHotTopicFailed sets it back to true so that a retry can
     * request again.
     */
    private boolean firstLoad = true;
    private LabelSearchListAdapter adapter;
    private ShoppingAroundPresenter presenter;
    private LoadViewHelper loadViewHelper;
    /**
     * Starts empty and is handed to the adapter; it is cleared before each new batch is added.
     */
    private List<HotTopicBo> topics;

    public static LabelListFragment newInstance() {
        LabelListFragment fragment = new LabelListFragment();
        return fragment;
    }

 
    @Override
    public int getLayoutId() {

        return R.layout.yj_market_hot_list_fragment;
    }

   
    @Override
    public void initView2() {
        initPresenter();
        initRecyclerView();
        if (null == loadViewHelper) {
            loadViewHelper = new LoadViewHelper(flContainer);
            loadViewHelper.showLoadingBlack(R.string.new_loading);
        }
    }

    private void initPresenter() {
        // The presenter is created, stored under key 1001 and bound to this view before the list
        // is set up.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    private void initRecyclerView() {
        topics = new ArrayList<>();
        int paddingLeft = 22;
        int paddingTop = 30;
        int paddingRight = 30;
        int paddingBottom = 18;
        // Padding of 22, 30, 30 and 18 dp is converted to pixels for left, top, right and bottom.
        mRecyclerview.setPadding(CommonTools.dpToPxWithContext(context, paddingLeft), CommonTools.dpToPxWithContext(context, paddingTop), CommonTools.dpToPxWithContext(context, paddingRight), CommonTools.dpToPxWithContext(context, paddingBottom));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LabelSearchListAdapter(topics);
        adapter.bindToRecyclerView(mRecyclerview);
        mRecyclerview.setAdapter(adapter);
        if (null != mRecyclerview.getItemAnimator()) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 请求话题
     */
    public void requestTopics() {
        // Asks the presenter for hot topics only before they are loaded and only once the
        // presenter exists.
        if (firstLoad && null != presenter) {
            presenter.loadHotTopics();
        }
    }

    @Override
    public void onHotTopicLoaded(HotTopicListForSearchResponse data) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // A null response or null list shows an empty view with blank text.
        if (data != null && data.getData() != null) {
            List<HotTopicBo> datas = data.getData();
            //过滤掉名字为空的话题
            if (!CollectionUtils.isEmpty(datas)) {
                // Removes topics with a null or empty name from the response list in place,
                // through its iterator.
                Iterator<HotTopicBo> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    HotTopicBo bo = iterator.next();
                    if (StringUtils.isNullOrEmpty(bo.getHotTopicName())) {
                        iterator.remove();
                    }
                }
            }
            // If every topic was removed by the filter, the empty view shows the contribute error
            // text.
            if (CollectionUtils.isEmpty(datas)) {
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyOrError(false, true, 0, Cxt.getStr(R.string.yj_market_contribute_error), "", 0, null);
                }
            } else {
                //清除以前加载的数据
                topics.clear();
                // The new batch goes in after the clear, so the list holds only this response.
                adapter.addData(datas);
            }
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(false, true, 0, "", "", 0, null);
            }
        }
        // Cleared after any reply, so a resume does not ask again.
        firstLoad = false;
    }

    @Override
    public void onHotTopicFailed(int code, String message) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // Set back before the retry view is shown, so that the retry's requestTopics passes
            // its firstLoad check.
            firstLoad = true;
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingBlack(R.string.new_loading);
                    requestTopics();
                }
            });
        }
    }

 
    @Override
    public void lazyLoad() {
        // A tracking event is sent on each call, even when no request is made.
        ReportNewUtils.trackWithDefaultChannel("80035", "");
        //只加载一次数据
        if (firstLoad) {
            requestTopics();
            // requestTopics has already checked the flag, so clearing it here stops later resumes
            // from sending the request again.
            firstLoad = false;
        }
    }

    @Override
    public void onFragmentResume() {
        // Each resume reuses the one-time load logic.
        lazyLoad();
    }
}

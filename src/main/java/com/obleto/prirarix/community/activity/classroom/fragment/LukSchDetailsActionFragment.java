/*
 * Shows one content page. Its arguments supply a role id, a source type, a content id and an
 * optional title, and loadContent asks the presenter for that content. showSubContent adds one
 * single-item adapter per herald entry and, when there are report entries, a title row plus a
 * two-column grid. It then switches between the list, error and empty views. Loading relies on
 * initView2 having created the presenter and the DelegateAdapter that the callback fills.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolGridDetailAdapter;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolNormalTitleAdapter;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolSimglePicDetailAdapter;
import com.obleto.prirarix.community.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.community.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 实战项目
 */
public class LukSchDetailsActionFragment extends BaseYJFragment implements LessonHomeContract.RoleListHoleOrSubjectContentView {

    @BindView(R.id.common_back_img)
    ImageView mCommonBackImg;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.error_layout)
    View mErrorView;
    @BindView(R.id.empty_ll)
    View mEmptyView;
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    public LessonHomePresenter presenter;
    public List<String> titleList = new ArrayList<>();
    public int roleId;
    public int fromType;
    public int contentId;
    public String title;
    /**
     * Incremented once for each empty section (heralds, reports) in a response. For example, a
     * response with no heralds and no reports brings it to 2, which shows the empty view.
     */
    public int emptyCount = 0;

    public LukSchDetailsActionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the three ints under the keys handleArguments reads. No title is stored here, so
     * title ends up empty and the response's titleName is used instead.
     */
    public static Fragment newInstance(int roleId, int fromType, int id) {
        Fragment fragment = new LukSchDetailsActionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("role_id", roleId);
        bundle.putInt("from_type", fromType);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the presenter from initPresenter. The result arrives through showSubContent, or
     * through onLoadError on failure.
     */
    public final void loadContent() {
        presenter.loadSubjectContent(1, roleId, fromType, contentId, 0, 0, false);
    }

    @Override
    public void lazyLoad() {
        loadContent();
    }

    /**
     * Missing keys fall back to 0 or the empty string. A null bundle leaves every field at its
     * default.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        if (bundle != null) {
            roleId = bundle.getInt("role_id", 0);
            fromType = bundle.getInt("from_type", 0);
            contentId = bundle.getInt("id", 0);
            title = bundle.getString("title", "");
        }
    }

    @Override
    public void initView2() {
        initPresenter();
        initAdapters();
        setListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_community_fragment_luksch_action;
    }

    public final void setListeners() {
        CommonTools.setClickListenerWithId(mCommonBackImg, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Activity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    fragmentActivity.finish();
                }
            }
        });

        CommonTools.setClickListenerWithId(mErrorView, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Retry hides both the error view and the empty view before asking again. The list
                // stays hidden until showSubContent succeeds.
                mErrorView.setVisibility(View.GONE);
                //点击重新加载数据
                mEmptyView.setVisibility(View.GONE);
                reloadContent(LukSchDetailsActionFragment.this);
            }
        });
    }


    /**
     * 重新加载内容
     */
    public static void reloadContent(LukSchDetailsActionFragment fragment) {
        fragment.loadContent();
    }


    @Override
    public void showSubContent(LukSchSubContentResponse response) {
        // An errorCode of 0 with non-null data shows the list and builds its sections. A null
        // response, a non-zero code or null data shows only the error view.
        if (response != null && (response.getErrorCode() == 0)) {
            if (response.getData() != null) {
                mRv.setVisibility(View.VISIBLE);

                LukSchSubContentBo data = response.getData();
                List<LukSchSubContentBo.HeraldInner> heraldList = data.getActivityHeraldList();
                List<LukSchSubContentBo.ReportInner> actionList = data.getActivityReportList();

                String titleName = response.getData().getTitleName();
                // A title from the arguments wins over the response's titleName. When both are
                // missing, the title text is left unchanged.
                if (EmptyUtils.isEmpty(title)) {
                    if (titleName != null) {
                        mCommonTitleTv.setText(response.getData().getTitleName());
                    }
                } else {
                    mCommonTitleTv.setText(title);
                }

                if (heraldList != null && heraldList.size() > 0) {
                    //每个条目单独创建一个列表和一个adapter
                    for (int i = 0; i < heraldList.size(); i++) {
                        // For example, three herald entries add three adapters, in list order,
                        // each holding one element.
                        List<LukSchSubContentBo.HeraldInner> subList = new ArrayList<>();
                        subList.add(heraldList.get(i));
                        LukSchoolSimglePicDetailAdapter videoAdapter = new LukSchoolSimglePicDetailAdapter(activity, subList);
                        delegateAdapter.addAdapter(videoAdapter);
                    }
                } else {
                    emptyCount++;
                }

                if (actionList != null && actionList.size() > 0) {
                    //show 实战项目标题
                    LukSchoolNormalTitleAdapter titleAdapter = new LukSchoolNormalTitleAdapter(activity, titleList);
                    //show 实战项目列表
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                    // setMargin takes left, top, right and bottom, so the grid gets 9 dp on each
                    // side and nothing above or below.
                    gridLayoutHelper.setMargin(CommonTools.dpToPx(9), 0, CommonTools.dpToPx(9), 0);
                    // Equal weights of 50 split the row into two even columns.
                    float[] weightArrary = {50f, 50f};
                    gridLayoutHelper.setWeights(weightArrary);
                    LukSchoolGridDetailAdapter actionGirdAapter = new LukSchoolGridDetailAdapter(activity, actionList, gridLayoutHelper);

                    delegateAdapter.addAdapter(titleAdapter);
                    delegateAdapter.addAdapter(actionGirdAapter);
                } else {
                    emptyCount++;
                }
                // One empty section alone still shows the list with the other section. Reaching 2
                // hides both the list and the error view in favour of the empty view.
                if (emptyCount >= 2) {
                    mRv.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                mRv.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            mRv.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure reported by the presenter hides the list and the empty view and shows the
     * retryable error view.
     */
    @Override
    public void onLoadError(int errorCode) {
        mRv.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Uses presenter id 7888, a different id from the home page's 7889, and attaches this fragment
     * as the view under it.
     */
    public final void initPresenter() {
        presenter = new LessonHomePresenter(context, 7888);
        putPresenter(7888, presenter);
        presenter = getPresenter13(7888, LessonHomePresenter.class);
        presenter.putView(7888, this);
    }

    /**
     * No section adapters are added here; showSubContent appends them once data arrives. titleList
     * is reset to a single empty string for the report title adapter.
     */
    public final void initAdapters() {
        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(this.activity);
            mRv.setLayoutManager(layoutManager);
        }

        delegateAdapter = new DelegateAdapter(layoutManager);
        mRv.setAdapter(delegateAdapter);

        //标题adapter的占位数据
        titleList.clear();
        titleList.add("");

    }


}

/*
 * Builds a classroom home page as one vlayout RecyclerView that stacks a banner, a five-column pit
 * grid, a subject list and a footer. loadData fills it by issuing three presenter requests
 * together. initView2 wires the presenter, refresh header, adapters and click listeners, then
 * creates the floating audio manager, and lazyLoad starts the first load. Each of the three result
 * callbacks either shows its data or adds one to the shared errorCount. The error view appears
 * once three failures are counted since the last loadData. Pull-to-refresh reloads after a delay,
 * and tapping the error view retries with refreshing set.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchFootAdapter;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolBannerAdapter;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolGridAdapter;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchoolNormalAdapter;
import com.obleto.prirarix.community.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.community.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.personalized.bo.LukSchBannerBo;
import com.obleto.prirarix.personalized.bo.LukSchBannerResponse;
import com.obleto.prirarix.personalized.bo.LukSchPitBo;
import com.obleto.prirarix.personalized.bo.LukSchPitResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubjectBo;
import com.obleto.prirarix.personalized.bo.LukSchSubjectResponse;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新手课堂首页
 */
public class LuckySchoolFragment extends BaseYJFragment implements LessonHomeContract.BannerListView, LessonHomeContract.PitListView, LessonHomeContract.SubjectView {

    @BindView(R.id.common_back_img)
    ImageView mCommonBackImg;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.error_layout)
    View mErrorView;
    @BindView(R.id.audio_floats_layout)
    AudioFloatsView rlAudioFloats;
    /**
     * Created last in initView2, so isAudioPlaying and pauseAudio null-check it for calls made
     * before the views are set up.
     */
    public AudioFloatsManager audioFloatsManager;

    /**
     * loadData resets it to 0 before the three requests. For example, if the banner and pits fail
     * (count 2) the page stays as it is, and a third failure shows mErrorView.
     */
    public AtomicInteger errorCount = new AtomicInteger(0); //多个请求任何一个失败，都需要计数
    /**
     * While true, showSubjects replaces subjectList instead of appending to it, and an empty
     * subject list counts as a failure. The retry listener sets it true before reloading.
     */
    public boolean refreshing = true;

    public LessonHomePresenter presenter;
    public LukSchoolBannerAdapter bannerAdapter;
    public LukSchoolGridAdapter gridAdapter;
    public LukSchoolNormalAdapter normalAdapter;
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;

    /**
     * Handed to the grid adapter when it is created. showPits later gives the adapter its data
     * through setDatas instead of filling this list.
     */
    public List<LukSchPitBo.InnerBo> holeList = new ArrayList<>();
    /**
     * Shared with normalAdapter. showSubjects mutates this same list and then notifies the
     * adapter, so the field must keep pointing at that instance.
     */
    public List<LukSchSubjectBo> subjectList = new ArrayList<>();
    /**
     * Reset in initAdapters to a single empty string. It is passed to both the banner adapter and
     * the footer adapter as their item list.
     */
    public List<String> placeholderList = new ArrayList<>();

    public LuckySchoolFragment() {
        // Required empty public constructor
    }

    public static LuckySchoolFragment newInstance() {
        LuckySchoolFragment fragment = new LuckySchoolFragment();
        return fragment;
    }


    /**
     * initPresenter runs first so that later retries and the refresh task find a presenter. The
     * adapters and listeners use views that were already bound for this fragment.
     */
    @Override
    public void initView2() {
        initPresenter();
        initRefreshLayout();
        initAdapters();
        setListeners();
        audioFloatsManager = new AudioFloatsManager(activity, rlAudioFloats);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_community_fragment_luckyschool;
    }

    /**
     * Increments first and then compares. Counts 1 and 2 leave the page unchanged, and the third
     * failure since the last loadData makes mErrorView visible; further failures keep it shown.
     */
    public final void checkErrorState() {
        errorCount.addAndGet(1);
        if (errorCount.get() >= 3) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isAudioPlaying() {
        return audioFloatsManager != null && audioFloatsManager.isPlaying();
    }

    /**
     * Closes the floats rather than only pausing them. Does nothing before initView2 has created
     * the manager.
     */
    public void pauseAudio() {
        if (audioFloatsManager != null) {
            audioFloatsManager.closeFloats();
        }
    }

    /**
     * Every failure the presenter reports adds one to the shared count, whichever of the three
     * requests it came from.
     */
    @Override
    public void onLoadError(int errorCode) {
        checkErrorState();
    }

    /**
     * An errorCode of 0 with non-null data sets the title, using the default text when the page
     * title is empty, and hands the banner to the adapter. Any other outcome clears the adapter's
     * banner and counts one failure.
     */
    @Override
    public void showBanner(LukSchBannerResponse response) {
        if (response != null && (response.getErrorCode() == 0)) {
            LukSchBannerBo banner = response.getData();
            if (banner != null) {

                String indexPageTitle = banner.getIndexPageTitle();
                if (TextUtils.isEmpty(indexPageTitle)) {
                    mCommonTitleTv.setText("新手课堂");
                } else {
                    mCommonTitleTv.setText(indexPageTitle);
                }

                if (bannerAdapter != null) {
                    bannerAdapter.setBannerBo(banner);
                }
            } else {
                if (bannerAdapter != null) {
                    bannerAdapter.setBannerBo(null);
                }
                checkErrorState();
            }

        } else {
            if (bannerAdapter != null) {
                bannerAdapter.setBannerBo(null);
            }
            checkErrorState();
        }
    }

    /**
     * gridAdapter is used without a null check here, so this relies on initAdapters having run. A
     * failed response or one with null data leaves the previous grid untouched and counts one
     * failure.
     */
    @Override
    public void showPits(LukSchPitResponse response) {
        if (response != null && (response.getErrorCode() == 0)) {
            if (response.getData() != null) {
                gridAdapter.setDatas(response.getData().getHoleList());
                gridAdapter.notifyDataSetChanged();

            } else {
                checkErrorState();
            }

        } else {
            checkErrorState();
        }
    }

    /**
     * A non-empty list replaces subjectList while refreshing and is appended otherwise. An empty
     * list counts as a failure only while refreshing: 0 items on a refresh adds 1 to errorCount,
     * while 0 items with refreshing false changes nothing.
     */
    @Override
    public void showSubjects(LukSchSubjectResponse response) {
        if (response != null && (response.getErrorCode() == 0)) {
            if (response.getData() != null) {
                List<LukSchSubjectBo> datas = response.getData();
                if (datas.size() > 0) {
                    if (refreshing) {
                        subjectList.clear();
                    }
                    subjectList.addAll(datas);
                    normalAdapter.notifyDataSetChanged();
                } else {
                    if (refreshing) {
                        checkErrorState();
                    }
                }
            } else {
                checkErrorState();
            }
        } else {
            checkErrorState();
        }
    }


    public void setListeners() {
        CommonTools.setClickListenerWithId(mCommonBackImg, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // getActivity can return null once the fragment is detached, hence the check
                // before finishing.
                Activity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    fragmentActivity.finish();
                }
            }
        });

        CommonTools.setClickListenerWithId(mErrorView, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Hiding the error view and setting refreshing makes the retry behave like a first
                // load: subjects replace the list, and loadData resets errorCount.
                mErrorView.setVisibility(View.GONE);
                refreshing = true;
                loadData();
            }
        });

    }


    /**
     * Registers a new presenter under id 7889, reads it back through getPresenter13, and attaches
     * this fragment to it as the view under the same id.
     */
    public final void initPresenter() {
        presenter = new LessonHomePresenter(context, 7889);
        putPresenter(7889, presenter);
        presenter = getPresenter13(7889, LessonHomePresenter.class);
        presenter.putView(7889, this);
    }

    /**
     * The layout manager and the three data adapters are created once and reused, but a new
     * DelegateAdapter and a new footer are built on every call. The addAdapter order sets the
     * vertical order on screen: banner, grid, subjects, footer.
     */
    public final void initAdapters() {
        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(this.activity);
            mRv.setLayoutManager(layoutManager);
        }


        delegateAdapter = new DelegateAdapter(layoutManager);
        mRv.setAdapter(delegateAdapter);

        //show banner
        placeholderList.clear();
        placeholderList.add("");
        if (bannerAdapter == null) {
            bannerAdapter = new LukSchoolBannerAdapter(activity, placeholderList);

        }

        //show grid
        if (gridAdapter == null) {
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
            // Five equal weights of 20 give each pit 20 percent of the row width.
            float[] weightArrary = {20, 20, 20, 20, 20};
            gridLayoutHelper.setWeights(weightArrary);
            gridAdapter = new LukSchoolGridAdapter(activity, holeList, gridLayoutHelper);

        }

        //show normal list
        if (normalAdapter == null) {
            normalAdapter = new LukSchoolNormalAdapter(activity, subjectList);
        }

        //show footer
        LukSchFootAdapter footAdapter = new LukSchFootAdapter(activity, placeholderList);

        delegateAdapter.addAdapter(bannerAdapter);
        delegateAdapter.addAdapter(gridAdapter);
        delegateAdapter.addAdapter(normalAdapter);
        delegateAdapter.addAdapter(footAdapter);

    }

    /**
     * Pull-to-refresh is enabled and load-more is disabled. The load-more listener is still
     * registered, and when it fires it only closes the footer after 2000 ms.
     */
    public final void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        YJRefreshHeader header = new YJRefreshHeader(activity);
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@Nullable RefreshLayout refreshLayout) {
                //模拟加载数据延迟时间
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload starts after the 2000 ms delay, and the header is finished
                        // right away without waiting for the three responses. unbind nulls
                        // mSmartRefreshLayout, so the delayed task reloads only while it is set.
                        if (mSmartRefreshLayout != null) {
                            loadData();
                            mSmartRefreshLayout.finishRefresh(true);
                        }
                    }
                }, 2000);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //模拟加载数据延迟时间
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });


    }

    /**
     * When offline it only shows the error view and leaves errorCount as it is. When online it
     * zeroes the count before the three requests, so the threshold of 3 applies to this round
     * alone.
     */
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            errorCount.set(0);
            presenter.loadBannerList(1);
            presenter.loadPitList(1);//坑位列表
            presenter.loadSubjects();
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The first load comes from the base fragment's lazy-load hook rather than from initView2.
     */
    @Override
    public void lazyLoad() {
        //数据懒加载
        loadData();
    }

    /**
     * Releases the audio manager after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioFloatsManager != null) {
            audioFloatsManager.destroy();
        }
    }

    /**
     * Lets the audio manager resume its floats each time the page becomes active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (audioFloatsManager != null) {
            audioFloatsManager.resume();
        }
    }
}

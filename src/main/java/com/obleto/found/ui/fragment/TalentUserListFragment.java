/*
 * Shows a weekly ranking list of users in a RecyclerView, with a header, a footer countdown and a
 * bottom bar for the viewer's own rank. initView2 builds the presenter, adapter, header and
 * footer. lazyLoad then asks the presenter once for the ranking rule and the user list, and the
 * results come back through the four contract callbacks. onTalentLoaded fills the list, sets the
 * bottom margin, binds the header and may start a one-second countdown whose observer writes the
 * footer text. The host activity is cast to ACT_HotList for the rule view and the blur, so it must
 * be that activity.
 */
package com.obleto.found.ui.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.TalentListAdapter;
import com.obleto.found.ui.activity.ACT_HotList;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.view.TalentListHeaderView;
import com.obleto.foundlib.bo.ContributeRankingRuleBo;
import com.obleto.foundlib.bo.TalentForSearchBo;
import com.obleto.foundlib.bo.TalentForSearchResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.TalentBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 达人榜
 *
 */
public class TalentUserListFragment extends BaseYJFragment implements ShoppingAroundContract.ContributeRankingRuleView, ShoppingAroundContract.TalentView {
    private TalentListAdapter adapter;
    private ShoppingAroundPresenter presenter;
    private List<TalentBo> talentList;
    private LoadViewHelper loadViewHelper;
    /**
     * Guards against repeated loads. It is true until the first lazyLoad, and the retry handler
     * sets it back to true only briefly so that loadData's own check passes.
     */
    private boolean needLoad = true;

    /**
     * Set only when a rule response with data arrives. The header's rule click uses it to choose
     * between acting on the rule and showing a network-error toast.
     */
    private boolean rankingRuleReady;
    private String rankingDesc;

    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R2.id.tv_rank_num)
    TextView tvRankNum;
    @BindView(R2.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R2.id.bottom_container)
    ConstraintLayout bottomContainer;
    @BindView(R2.id.iv_icon_v)
    ImageView ivIconV;
    @BindView(R2.id.rl_talent)
    FrameLayout rlTalent;

    private TalentListHeaderView headerView;
    private View footerView;
    private TextView footerTextView;
    /**
     * Handle of the running countdown, stored by countdownObserver.onSubscribe. onTalentLoaded
     * starts a new countdown only when this is null or disposed, so a later response does not run
     * a second timer alongside the first.
     */
    private Disposable disposable;
    /**
     * Receives the remaining whole seconds from startCountdown on the main thread. Each tick shows
     * the footer with the formatted time. Completion comes after the tick for 0 and hides the
     * footer.
     */
    private Observer<Long> countdownObserver = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            if (footerView != null && footerTextView != null) {
                footerView.setVisibility(View.VISIBLE);
                String countDown = formatDuration(aLong);
                // The week text resource is filled with the countdown string, and the same string
                // is then passed as the keyword to highlight inside it.
                String str = String.format(Cxt.getStr(R.string.yj_market_contribute_ranking_rule_week), countDown);
                SpannableString spannableString = KeywordUtil.highlightKeyword(Cxt.getColor(R.color.bg_eeeeee), str, countDown);
                footerTextView.setText(spannableString);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            if (footerView != null && footerTextView != null) {
                footerView.setVisibility(View.GONE);
            }
        }
    };

    public static TalentUserListFragment newInstance() {
        TalentUserListFragment fragment = new TalentUserListFragment();
        return fragment;
    }

    /**
     * Must run before lazyLoad, because loadData needs the presenter and the footerView created
     * here. The loading view is created and shown only on the first call.
     */
    @Override
    public void initView2() {
        initPresenter();
        initRecyclerView();
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRlContainer);
            loadViewHelper.showLoadingBlack(R.string.new_loading);
        }
    }

    /**
     * Reports a tracking event on every call, including each onFragmentResume, but loads data only
     * the first time.
     */
    @Override
    public void lazyLoad() {
        ReportNewUtils.trackWithDefaultChannel("80034","");
        if (needLoad) {
            loadData();
            needLoad = false;
        }
    }

    private void initPresenter() {
        // The same key 1001 is used to create the presenter, to register it with the base fragment
        // and to attach this fragment as its view.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    private void initRecyclerView() {
        // This list is handed to the adapter here. onTalentLoaded empties it before appending new
        // rows through the adapter.
        talentList = new ArrayList<>();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TalentListAdapter(talentList);
        adapter.setPageSource("达人榜");
        headerView = new TalentListHeaderView(activity);
        // 添加HeaderView
        adapter.addHeaderView(headerView.getView());
        // 添加FooterView
        footerView = LayoutInflater.from(activity).inflate(R.layout.yj_market_talent_list_footer_view, mRecyclerview, false);
        footerTextView = footerView.findViewById(R.id.tv_desc);
        adapter.addFooterView(footerView);

        adapter.bindToRecyclerView(mRecyclerview);
        mRecyclerview.setAdapter(adapter);
        // Turns off the change animation so that item updates redraw in place instead of
        // cross-fading.
        if(mRecyclerview.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // There are three outcomes. If the rule has loaded with text, the activity background is
        // blurred. If the rule has loaded with empty text, nothing happens. If the rule never
        // arrived or failed, a network-error toast is shown.
        headerView.setRuleClickListener(new TalentListHeaderView.onRuleClickListener() {
            @Override
            public void onRuleClick() {
                if (rankingRuleReady) {
                    if (!StringUtils.isNullOrEmpty(rankingDesc)) {
                        ((ACT_HotList) activity).applyBlurBackground();
                    }
                } else {
                    CommonTools.showToastFromResource(activity, R.string.network_error);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_everyday_expert_fragment;
    }

    /**
     * Stops any running countdown, releases the adapter listener and drops the observer reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(adapter !=null){
            adapter.unregisterListener();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        countdownObserver = null;
    }

    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    public void loadData() {
        if (needLoad && presenter != null) {
            // The footer is shown before the requests are sent. onTalentLoaded hides it again when
            // no countdown applies.
            footerView.setVisibility(View.VISIBLE);
            presenter.loadContributeRankingRule();
            presenter.loadTalentList();
        }
    }

    @Override
    public void onRankingRuleLoaded(ContributeRankingRuleBo bo) {
        // A null response or null data returns early and leaves rankingRuleReady unchanged, so an
        // earlier success still counts.
        if (bo == null || bo.getData() == null) {
            return;
        }
        rankingRuleReady = true;
        rankingDesc = bo.getData().getHotConsumersWithRankingDesc();
        // Only a non-empty description is forwarded to the activity, with 1 as the second
        // argument.
        if (!TextUtils.isEmpty(rankingDesc)) {
            ((ACT_HotList) activity).showRuleView(rankingDesc, 1);
        }
    }

    @Override
    public void onRankingRuleFailed(int code, String e) {
        rankingRuleReady = false;
    }

    @Override
    public void onTalentLoaded(TalentForSearchResponse response) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (response != null && response.getData() != null) {
            final TalentForSearchBo data = response.getData();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTalent.getLayoutParams();
            // When the flag is 1, the bottom bar with the viewer's rank is filled and the list
            // gets a 110 dp bottom margin; otherwise the margin is 30 dp. showMyRank still hides
            // the bar if no own entry is returned.
            if (data.getIsHotConsumersWith() == 1) {
                showMyRank(data.getMyHotConsumersWith());
                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 110);
            } else {
                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 30);
            }
            headerView.bindRankingWeek(data);

            // Counts the time left from now to the end, in milliseconds. It starts only for the
            // current week (isLastWeek 0) with time left. Otherwise the footer is hidden.
            if (disposable == null || disposable.isDisposed()) {
                // Example: an end time 90,500 ms from now gives 90,500 and starts a 90-second
                // countdown. An end time in the past gives a negative value, so the footer is
                // hidden.
                long countdown = data.getRankingEndTime() - System.currentTimeMillis();
                if (data.getIsLastWeek() == 0 && countdown > 0) {
                    startCountdown(countdown);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
        // A missing response or an empty list shows the error view and hides the bottom bar, even
        // if showMyRank has just made the bar visible.
        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getHotConsumersWithList())) {
            talentList.clear();
            adapter.addData(response.getData().getHotConsumersWithList());
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(false, true, 0, Cxt.getStr(R.string.yj_market_contribute_error), "", 0, null);
            }
            UIUtil.setViewVisibility(bottomContainer, UIUtil.ViewState.GONE);
        }
    }

    /**
     * The retry click shows the loader, sets needLoad so that loadData passes its guard, requests
     * both the rule and the list again, then clears needLoad.
     */
    @Override
    public void onTalentFailed(int code, String e) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingBlack(R.string.new_loading);
                    needLoad = true;
                    loadData();
                    needLoad = false;
                }
            });
        }
        UIUtil.setViewVisibility(bottomContainer, UIUtil.ViewState.GONE);
    }

    /**
     * The duration is cut to whole seconds and the remainder is dropped. interval emits 0, 1, 2
     * and so on at one-second steps, starting at once. take keeps seconds+1 items, and map turns
     * them into seconds, seconds-1 and so on down to 0. Example: 90,500 ms gives 90, so there are
     * 91 ticks from 90 down to 0, delivered on the main thread.
     */
    private void startCountdown(long duration) {
        long millis = duration > 0 ? duration / 1000L : 0;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                  .take((int) millis + 1)
                  .map(new Function<Long, Long>() {
                      @Override
                      public Long apply(final Long second) {
                          return millis - second;
                      }
                  })
                  .subscribeOn(Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(countdownObserver);
    }

    /**
     * Takes whole seconds, not milliseconds. Days are left unpadded, while hours, minutes and
     * seconds are padded to two digits. Example: 90061 gives 1 day with 3661 left over, which is 1
     * hour, 1 minute and 1 second, so the result is "1 天 01 时 01 分 01 秒".
     */
    private String formatDuration(long msecond) {
        StringBuffer duration = new StringBuffer();

        final long dayDevider = 24 * 3600;
        long day = msecond / dayDevider;
        long hour = (msecond % (dayDevider)) / 3600;
        long minute = ((msecond % (dayDevider)) % 3600) / 60;
        long second = ((msecond % (dayDevider)) % 3600) % 60;
        String dayValue = String.valueOf(day);
        String hourValue = String.valueOf(hour);
        if (hourValue.length() == 1) {
            hourValue = "0" + hourValue;
        }
        String minuteValue = String.valueOf(minute);
        if (minuteValue.length() == 1) {
            minuteValue = "0" + minuteValue;
        }
        String secondValue = String.valueOf(second);
        if (secondValue.length() == 1) {
            secondValue = "0" + secondValue;
        }
        duration.append(dayValue).append(" 天 ").append(hourValue).append(" 时 ")
                .append(minuteValue).append(" 分 ").append(secondValue).append(" 秒");

        return duration.toString();
    }

    /**
     * A null entry hides the bar. Rank 0 shows the not-yet-ranked text. Any other rank is
     * formatted into the week-rank text with the number highlighted in the bg_F10D3B color, and a
     * status drawable is placed to the right of the rank text.
     */
    private void showMyRank(TalentBo talent) {
        if (talent != null) {
            UIUtil.setViewVisibility(bottomContainer, UIUtil.ViewState.VISIBLE);
            ImageLoaderUtils.setImageCircle(talent.getHeadUrl(), ivHeadIcon, R.drawable.icon_new2018cirle);
            if (!StringUtils.isNullOrEmpty(talent.getvImgUrl())) {
                ImageLoaderUtils.setImage(talent.getvImgUrl(), ivIconV);
                ivIconV.setVisibility(View.VISIBLE);
            } else {
                ivIconV.setVisibility(View.GONE);
            }
            int num_color = Cxt.getColor(R.color.bg_F10D3B);
            String rank_num = String.format(Cxt.getStr(R.string.yj_market_week_rank), talent.getHotConsumerRank());
            if (talent.getHotConsumerRank() == 0) {
                tvRankNum.setText("暂未上榜");
            } else {
                tvRankNum.setText(KeywordUtil.highlightRegex(rank_num, talent.getHotConsumerRank() + "", num_color));
            }

            if (talent.getRankStatus() == 0) { //新进上榜
                tvRankNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.yj_market_talent_rank_new), null);
            } else if (talent.getRankStatus() == 1) { //不变
                tvRankNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.yj_market_talent_rank_nochange), null);
            } else if (talent.getRankStatus() == 2) { //上升
                tvRankNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.yj_market_talent_rank_up), null);
            } else {  //下降
                tvRankNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.yj_market_talent_rank_down), null);
            }
            tvHotNum.setText(talent.getHotConsumerScore() + "");
        } else {
            UIUtil.setViewVisibility(bottomContainer, UIUtil.ViewState.GONE);
        }

        // The click listener is set in both cases. With a null entry a click does nothing;
        // otherwise it opens the user center for that entry's id.
        CommonTools.setClickListener(bottomContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (talent != null) {
                    ACT_UserCenter.start(context, talent.getHotConsumerId());
                }
            }
        });
    }
}

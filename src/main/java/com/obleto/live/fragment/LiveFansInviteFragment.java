/*
 * Shows an invitation leaderboard for one live room: a header with the top three entries and an
 * award banner, a paged list of the remaining ranks, and a box with the viewer's own rank.
 * initView2 wires the presenter, header, loading view, list and click handlers and registers for
 * EventBus events; lazyLoad then requests the first page. requestRankPage asks the presenter for
 * ten entries of the current page, and on page 0 also for the award and the own rank; the
 * presenter answers through the callback methods, which fill the views. The page field is shared:
 * load-more advances it, and a failed request rolls it back or resets it.
 */
package com.obleto.live.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.InvitationRank;
import com.obleto.foundlib.bo.LiveRankBo;
import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.foundlib.bo.SelfInviteRankResponse;
import com.obleto.foundlib.bo.SupportAwardBo;
import com.obleto.foundlib.bo.SupportAwardResponse;
import com.obleto.foundlib.eventbus.EventAwardBo;
import com.obleto.foundlib.widget.CloseValueImageView;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.live.adapter.FoundLiveRankAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.live.view.AwardHeadView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 邀约冲榜
 */
public class LiveFansInviteFragment extends BaseYJFragment implements LiveRoomContract.LiveRankView, LiveRoomContract.IInviteAwardView, LiveRoomContract.IQuerySelfInviteRank {
    public static final String TAG = "LiveFansInviteFragment";
    @BindView(R2.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.rl_self_rank)
    RelativeLayout mRlSelfRank;
    @BindView(R2.id.tv_rank)
    TextView mTvRank;
    @BindView(R2.id.iv__head)
    ImageView mIvHead;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_invite_num)
    TextView mTvInviteNum;
    @BindView(R2.id.tv_go_invite)
    TextView mGoInvite;

    /**
     * Created in initRecyclerView with rankList as its data, and it holds only the ranks after the
     * top three.
     */
    public FoundLiveRankAdapter rankAdapter;
    public LoadViewHelper loadViewHelper;
    public ConstraintLayout headLayout;

    public ImageView firstHeadView;
    public TextView firstNameView;
    public TextView firstInventView;
    public CloseValueImageView firstFansLevelView;
    public RelativeLayout firstItemLayout;
    public RelativeLayout firstRankLayout;
    public ImageView secondHeadView;
    public TextView secondNameView;
    public TextView secondInventView;
    public CloseValueImageView secondFansLevelView;
    public RelativeLayout secondItemLayout;
    public RelativeLayout secondRankLayout;
    public ImageView thirdHeadView;
    public TextView thirdNameView;
    public TextView thirdInventView;
    public CloseValueImageView thirdFansLevelView;
    public RelativeLayout thirdItemLayout;
    public RelativeLayout thirdRankLayout;
    //平台传过来的列表参数
    public List<LiveRankBo> rankList = new ArrayList<>();
    //临时用于头部填充数据，前三名
    public List<LiveRankBo> topThreeList = new ArrayList<>();

    /**
     * Read from the arguments; getInt yields 0 when the key is absent.
     */
    public int liveId;

    public LiveRoomPresenter presenter;

    public AwardHeadView awardHeadView;

    //是否在直播间的观众身份
    public boolean isAudience=true;

    /**
     * Both are filled from the last successful award response; awardStatus copies the status out
     * of supportAward.
     */
    public SupportAwardBo supportAward;

    public int awardStatus;

    public SupportAwardBo getSupportAward() {
        return supportAward;
    }

    /**
     * Both values are read back in handleArguments under the same keys.
     */
    public static LiveFansInviteFragment newInstance(int liveId, boolean isAudience) {
        LiveFansInviteFragment leaderInviteFragment = new LiveFansInviteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        bundle.putBoolean("isAudience", isAudience);
        leaderInviteFragment.setArguments(bundle);
        return leaderInviteFragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            liveId = bundle.getInt("liveId");
            isAudience=bundle.getBoolean("isAudience",false);
        }
    }

    /**
     * On page 0 the first three entries go to the header and only the rest go to the list. With 12
     * entries, fillTopThree fills the header, trimRankList leaves 9, and those are added; with 3
     * or fewer entries the list part stays empty. An empty first page changes nothing, while an
     * empty later page ends load-more.
     */
    @Override
    public void onRankLoaded(LiveRankResponse response) {
        hideLoading();
        if (null != response && null != response.getData() && response.getData().size() > 0) {
            leaderBoardLayout.setVisibility(View.VISIBLE);
            if (page == 0) {
                rankList.clear();
                List<LiveRankBo> tempData = response.getData();
                //添加前面的三个到头部
                fillTopThree(tempData);
                trimRankList(tempData);
                if (tempData.size() > 0) {
                    rankAdapter.addData(tempData);
                }
            } else {
                rankAdapter.addData(response.getData());
            }
            // Marks this load as finished so that scrolling to the end can request the next page
            // again.
            rankAdapter.loadMoreComplete();
        } else if (page != 0) {
            rankAdapter.loadMoreEnd();
        }
    }

    /**
     * A failure on page 0 shows an error view whose retry resets page to 0 and requests again. A
     * later failure decrements page to undo the nextPage step, so the next load-more asks for the
     * same page: page 2 fails, goes back to 1, and the next scroll raises it to 2 again.
     */
    @Override
    public void onRankFailed() {
        hideLoading();
        rankAdapter.loadMoreFail();
        if (page == 0) {
            loadViewHelper.showErrorView(false, 50, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    setPage(LiveFansInviteFragment.this, 0);
                    reloadRankPage(LiveFansInviteFragment.this);
                }
            });
        } else {
            page--;
        }
    }

    //报错的时候把这个框去掉
    @Override
    public void onSelfInviteRankFailed(int code, String msg) {
        mRlSelfRank.setVisibility(View.GONE);
    }

    //邀约冲榜奖品
    @Override
    public void onInviteAwardLoaded(SupportAwardResponse response) {
        // A null response or null data hides the award container; otherwise the award and its
        // status are kept and shown.
        if (response!=null&&response.getData()!=null) {
            supportAward=response.getData();
            awardStatus=response.getData().getAwardStatus();
            awardHeadView.bindAward(supportAward);
        } else {
            awardHeadView.setContainerVisible(false);
        }
    }

    @Override
    public void onInviteAwardFailed() {

    }

    @Override
    public void onSelfInviteRankLoaded(SelfInviteRankResponse selfInviteRankResponse) {
        // Expects a non-null response; null data leaves the own-rank box with its current
        // visibility.
        InvitationRank data=selfInviteRankResponse.getData();
        if (data!=null) {
            mRlSelfRank.setVisibility(View.VISIBLE);

            ImageLoaderUtils.setImageCircle(data.getHeadUrl(),mIvHead,R.drawable.icon_live_person_head);
            mTvNickName.setText(data.getNickName());
            mTvInviteNum.setText(data.getRankTips());

            // A null or zero rank counts as not ranked and is shown as grey, 10sp, regular text;
            // any other value shows the number in bold 14sp.
            if (data.getCurrentRank()==null||data.getCurrentRank()==0) {
                mTvRank.setText("未上榜");
                mTvRank.setTextColor(Cxt.getColor(R.color.color_808080));
                mTvRank.setTextSize(10);
                mTvRank.setTypeface(Typeface.DEFAULT);
            } else {
                mTvRank.setText(data.getCurrentRank()+"");
                mTvRank.setTextColor(Cxt.getColor(R.color.text_333333));
                mTvRank.setTextSize(14);
                mTvRank.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

    }

    /**
     * Does nothing until initLoadView has created loadViewHelper.
     */
    public final void showLoading() {
        if (null != loadViewHelper) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    public final void selectRankTab(int index) {
    }

    /**
     * Also a no-op before initLoadView.
     */
    public final void hideLoading() {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
    }

    /**
     * Found in initHeadView and used by onRankLoaded without a null check, so the header must be
     * built before any rank data arrives.
     */
    public RelativeLayout leaderBoardLayout;

    /**
     * Must run after initHeadView, since the three header item layouts it uses are created there.
     */
    public final void bindClickListeners() {
        CommonTools.setClickListenerWithId(firstItemLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRankTabClick(LiveFansInviteFragment.this, 0);
            }
        });

        CommonTools.setClickListenerWithId(secondItemLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRankTabClick(LiveFansInviteFragment.this, 1);
            }
        });
        CommonTools.setClickListenerWithId(thirdItemLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRankTabClick(LiveFansInviteFragment.this, 2);
            }
        });

        // The invite button posts a LiveOperateEventBo for other subscribers and reports a
        // tracking event that carries the consumer id.
        CommonTools.setClickListener(mGoInvite, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new LiveOperateEventBo(3));
                Map<String, String> trackJson = new HashMap<>();
                trackJson.put("link_consumer_id ", BoHelp.getInstance().getConsumerId() + "");
                YJReportTrack.trackOthersMap("80603", "25772", "邀约冲榜按钮点击", trackJson);
            }
        });
    }

    public static void onRankTabClick(LiveFansInviteFragment fragment, int index) {
        fragment.selectRankTab(index);
    }


    /**
     * Looks at the first min(size, 3) entries and picks the header slot by each entry's rank
     * value, not by its position. An entry with a rank outside 1 to 3 is still added to
     * topThreeList but fills no slot. The invite text comes from a format string with the invitee
     * count and needs activity to be set.
     */
    public final void fillTopThree(List<LiveRankBo> data) {
        //获得头部的数据
        //最多只有三个填进去
        if (data.size() > 0) {
            for (int i = 0; i < data.size()&&i<3; i++) {
                LiveRankBo liveRankBo=data.get(i);
                topThreeList.add(liveRankBo);
                //填充控件

                //第一名
                if (1== liveRankBo.getRank()) {
                    ImageLoaderUtils.loadCircle(liveRankBo.getHeadUrl(), (ImageView) this.firstHeadView, R.drawable.icon_new2018cirle_gray);
                    firstNameView.setText(liveRankBo.getNickName());
                    firstInventView.setText(String.format(activity.getResources().getString(R.string.yj_market_live_rank_invent), liveRankBo.getInviteeCount()));
                    firstFansLevelView.setFansLevel(liveRankBo.getFansLevel());
                } else if (2== liveRankBo.getRank()) {
                    //第二名
                    ImageLoaderUtils.loadCircle(liveRankBo.getHeadUrl(), (ImageView) this.secondHeadView, R.drawable.icon_new2018cirle_gray);
                    secondNameView.setText(liveRankBo.getNickName());
                    secondInventView.setText(String.format(activity.getResources().getString(R.string.yj_market_live_rank_invent), liveRankBo.getInviteeCount()));
                    secondFansLevelView.setFansLevel(liveRankBo.getFansLevel());
                } else if (3== liveRankBo.getRank()) {
                    //第三名
                    ImageLoaderUtils.loadCircle(liveRankBo.getHeadUrl(), (ImageView) this.thirdHeadView, R.drawable.icon_new2018cirle_gray);
                    thirdNameView.setText(liveRankBo.getNickName());
                    thirdInventView.setText(String.format(activity.getResources().getString(R.string.yj_market_live_rank_invent), liveRankBo.getInviteeCount()));
                    thirdFansLevelView.setFansLevel(liveRankBo.getFansLevel());
                }
            }
        }
    }

    /**
     * Inflates the header without a parent; initRecyclerView later adds it to the adapter, so this
     * must run first.
     */
    public final void initHeadView() {
        //头部固定的三个
        headLayout = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.yj_found_popwin_live_fans_invite_head, null);
        firstHeadView = (ImageView) headLayout.findViewById(R.id.iv_first);
        firstNameView = (TextView) headLayout.findViewById(R.id.tv_first_name);
        firstInventView = (TextView) headLayout.findViewById(R.id.tv_first_invent);
        firstFansLevelView = (CloseValueImageView) headLayout.findViewById(R.id.iv_fan_level_one);
        firstItemLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_first_item);
        firstRankLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_first);
        secondHeadView = (ImageView) headLayout.findViewById(R.id.iv_second);
        secondNameView = (TextView) headLayout.findViewById(R.id.tv_second_name);
        secondInventView = (TextView) headLayout.findViewById(R.id.tv_second_invent);
        secondFansLevelView = (CloseValueImageView) headLayout.findViewById(R.id.iv_fan_level_two);
        secondItemLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_second_item);
        secondRankLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_second);
        thirdHeadView = (ImageView) headLayout.findViewById(R.id.iv_third);
        thirdNameView = (TextView) headLayout.findViewById(R.id.tv_third_name);
        thirdInventView = (TextView) headLayout.findViewById(R.id.tv_third_invent);
        thirdFansLevelView = (CloseValueImageView) headLayout.findViewById(R.id.iv_fan_level_third);
        thirdItemLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_third_item);
        thirdRankLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_third);
        leaderBoardLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_leader_borad);

        // Splits the screen width minus 36dp into three columns, with the first one pixel
        // narrower. At 1080px with dpToPx(36) = 108: (1080 - 108) / 3 - 1 = 323, so the columns
        // are 323, 324 and 324, summing to 971 of 972. The sum is always 3q - 1, where q is the
        // integer third, so it never exceeds the available width.
        int itemW=(activity.getResources().getDisplayMetrics().widthPixels- CommonTools.dpToPx(36))/3-1;

        ViewGroup.LayoutParams headRLLP =firstRankLayout.getLayoutParams();
        headRLLP.width=itemW;
        firstRankLayout.setLayoutParams(headRLLP);
        ViewGroup.LayoutParams headRLLP2 = secondRankLayout.getLayoutParams();
        headRLLP2.width=itemW + 1;
        secondRankLayout.setLayoutParams(headRLLP2);

        ViewGroup.LayoutParams headRLLP3 = thirdRankLayout.getLayoutParams();
        headRLLP3.width=itemW + 1;
        thirdRankLayout.setLayoutParams(headRLLP3);

        ViewGroup award = (ViewGroup) headLayout.findViewById(R.id.cnl_award_head);
        // The award header is set up with liveId and isAudience as they stand at this point.
        awardHeadView = new AwardHeadView(activity, award, 1);
        awardHeadView.setAwardParamsDefault(liveId, 1100,isAudience);
    }


    /**
     * Order matters here: the presenter exists before any request, the header exists before the
     * adapter adds it and before the listeners attach to it, and the load view wraps
     * mRecyclerView. Registration here pairs with the unregister in onDestroyView.
     */
    @Override
    public void initView2() {
        initPresenter();
        initHeadView();
        initLoadView();
        initRecyclerView();
        bindClickListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * Requests whatever page holds; the first time that is 0, which also fetches the award and the
     * own rank.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        showLoading();
        requestRankPage();
    }

    /**
     * The presenter is stored, fetched back and given this view under one and the same key.
     */
    public final void initPresenter() {
        putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        this.presenter = getPresenter13(5651365, LiveRoomPresenter.class);
        this.presenter.putView(5651365, this);
    }

    public final void initRecyclerView() {
        rankAdapter = new FoundLiveRankAdapter(activity, rankList);
        rankAdapter.setInviterClickConsumer(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(fontLayoutManager);
        mRecyclerView.setAdapter(rankAdapter);
        //添加自带的加载view
        WhiteLoadView loadMoreView = new WhiteLoadView();
        rankAdapter.setLoadMoreView(loadMoreView);
        //滑动到底部加载更多
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances page before requesting, so each load-more asks for the next page of
                // ten.
                nextPage(LiveFansInviteFragment.this);
                reloadRankPage(LiveFansInviteFragment.this);
            }
        }, mRecyclerView);
        rankAdapter.addHeaderView(headLayout);
    }

    /**
     * Created once and attached to mRecyclerView, so the bound view must already exist.
     */
    public final void initLoadView() {
        if (null == loadViewHelper) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
        }
    }

    /**
     * Zero-based page index shared by requests and callbacks; it is moved by nextPage, setPage and
     * the rollback in onRankFailed.
     */
    public int page = 0;


    /**
     * Does nothing while presenter is null. Page 0 also refreshes the award and the own rank;
     * later pages fetch only the list.
     */
    public final void requestRankPage() {
        if (null != presenter) {
            presenter.loadLiveRank(liveId, page, 10);
            if (page == 0) {
                //邀约冲榜奖品
                presenter.loadInviteAward(liveId);
                //查询自己冲榜的排名
                presenter.loadSelfInviteRank(liveId);
            }
        }
    }

    public static int setPage(LiveFansInviteFragment fragment, int p) {
        fragment.page = p;
        return p;
    }

    /**
     * Pre-increment returns the new page, so 0 becomes 1.
     */
    public static int nextPage(LiveFansInviteFragment fragment) {
        return ++fragment.page;
    }

    public static void reloadRankPage(LiveFansInviteFragment fragment) {
        fragment.requestRankPage();
    }

    /**
     * Unregisters the EventBus subscription made in initView2 and cancels anything TimeUtils holds
     * under the invite tip key.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        TimeUtils.getDefault().cancel("type_live_invite_tip");
    }


    /**
     * Any EventAwardBo refreshes only the award, on the main thread; the list and the own rank
     * stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveShareEvent(EventAwardBo event) {
        if (null != presenter) {
            presenter.loadInviteAward(liveId);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.yj_found_popwin_live_fans_invite_list;
    }


    //抽离头部，减少前面3个
    public final void trimRankList(List<LiveRankBo> temp) {
        if (null != temp && temp.size() <= 3) {
            temp.clear();
            return;
        }

        if (null != temp && temp.size() > 3) {
            //头部占了3个
            temp.remove(0);
            temp.remove(0);
            temp.remove(0);
        }
    }
}

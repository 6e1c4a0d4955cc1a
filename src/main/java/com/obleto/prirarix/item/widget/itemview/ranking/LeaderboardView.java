/*
 * Fills one ranking card from a TimesBizInfo with a background image, a title, a horizontal list
 * of at most three ranked items and a click target. The constructor runs initView once to look up
 * the views and style the button, the root and the list spacing. loadData then trims the item
 * list, creates a fresh LeaderboardAdapter and wires both the card root and each item row to
 * onClickHandle. onClickHandle opens a special topic when the data has a positive rank subject id
 * and a URL otherwise, and sends a click report in both cases. getInstance only calls the
 * constructor, so each call yields a new instance.
 */
package com.obleto.prirarix.item.widget.itemview.ranking;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.personalized.bo.RankItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * 文件描述：排行榜view
 */

public class LeaderboardView {

    /**
     * Source of every view lookup in this class.
     */
    private ViewHolder mHolder;
    private static final int XML = R.layout.yj_item_itme_leaderboard_view;
    private ConstraintLayout mRootView;
    private ImageView mIvLeaderBoard;
    private TextView mTvLeaderBoard;
    private RecyclerView mRvLeaderBoard;
    private TextView mBtnLookOver;

    public LeaderboardView(ViewHolder viewHolder) {
        this.mHolder = viewHolder;
        initView();
    }

    public static LeaderboardView getInstance(ViewHolder viewHolder) {
        return new LeaderboardView(viewHolder);
    }

    private void initView() {
        mRootView = mHolder.getView(R.id.root_view);
        mIvLeaderBoard = mHolder.getView(R.id.iv_leader_board);
        mTvLeaderBoard = mHolder.getView(R.id.tv_leader_board);
        mRvLeaderBoard = mHolder.getView(R.id.rv_leader_board);
        mBtnLookOver = mHolder.getView(R.id.btn_look_over);

        TextView btnLook = mHolder.getView(R.id.btn_look_over);

        // Gives the look-over button a rounded outline with a white stroke.
        Drawable drawable =
                new ShapeBuilder()
                        .radius(11.0F)
                        .stroke(R.color.white, 1.0F)
                        .build();
        btnLook.setBackground(drawable);

        mRootView.setBackgroundResource(R.drawable.shape_round_white_bg_gray_4dp);

        // Margins and padding on the list are set once here rather than on every load, since they
        // do not depend on the data.
        ViewModifyUtils.setMarginsScaled(mRvLeaderBoard, 8, 18, 8, 0);
        ViewModifyUtils.setPaddingWithAdapter(mRvLeaderBoard, 0, 8, 0, 18);
    }

    /**
     * Does nothing when data is null, so the card keeps whatever it last showed.
     */
    public void loadData(final TimesBizInfo data, int position) {

        if (data != null) {
            List<RankItemBo> rankItemList = data.getRankItemList();
            if (EmptyUtils.isNotEmpty(rankItemList)) {
                // Writes the trimmed list back into data, so the bean itself now holds only the
                // first three items; subList returns a view backed by the original list. The item
                // offsets below are laid out for three columns.
                if (rankItemList.size() > 3) {
                    data.setRankItemList(rankItemList.subList(0, 3));
                }
            }

            // 背景图
            ImageLoaderUtils.setImageRandomRound(data.getBackgroundImg(), mIvLeaderBoard, 4, R.drawable.iv_mall_pic_default, 0, 0);

            mTvLeaderBoard.setText(data.getBizName());
            // A new adapter and a new layout manager are created on every load.
            LeaderboardAdapter mLeaderboardAdapter = new LeaderboardAdapter(mRvLeaderBoard.getContext(), data.getRankItemList());
            mLeaderboardAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickHandle(data, position);
                }
            });

            mRvLeaderBoard.setLayoutManager(new LinearLayoutManager(mRvLeaderBoard.getContext(), RecyclerView.HORIZONTAL, false));
            mRvLeaderBoard.setAdapter(mLeaderboardAdapter);

            // Item decorations survive setAdapter, so without this check each reload of a recycled
            // card would stack another set of offsets.
            if (mRvLeaderBoard.getItemDecorationCount() == 0) {
                mRvLeaderBoard.addItemDecoration(new RecyclerView.ItemDecoration() {
                    // Fallback gap used while the list has no width yet: scaled 335 minus scaled
                    // 36 and 246, halved.
                    private int tap = (ViewModifyUtils.scaleValueWithDesign(335) - ViewModifyUtils.scaleValueWithDesign(36) - ViewModifyUtils.scaleValueWithDesign(246)) / 2;

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int parentW = parent.getWidth();
                        if (parentW != 0) {
                            // Once the list is laid out, the gap is half of what remains after the
                            // scaled 282. For example, with a parent 335 wide and scaling that
                            // leaves values unchanged, tap = (335 − 282) / 2 = 26, since integer
                            // division drops the half.
                            tap = (parentW - ViewModifyUtils.scaleValueWithDesign(282)) / 2;
                        }

                        int position = parent.getChildLayoutPosition(view);

                        // The column is the position modulo 3. The first item gets a fixed scaled
                        // left inset of 18, the second and third get the computed gap, and no item
                        // gets a right inset.
                        switch (position % 3) {
                            case 0:
                                outRect.left = ViewModifyUtils.scaleValueWithDesign(18);
                                outRect.right = 0;
                                break;
                            case 1:
                                outRect.left = tap;
                                outRect.right = 0;
                                break;
                            case 2:
                                outRect.left = tap;
                                outRect.right = 0;
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            // Width is fixed to the scaled 335, the same design width the fallback gap starts
            // from.
            ViewModifyUtils.setWidthScaled(mRvLeaderBoard, 335);

            // A click on the card and a click on any item row reach the same handler with the same
            // data and position.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickHandle(data, position);
                }
            });
        }
    }

    private void onClickHandle(TimesBizInfo data, int position) {
        // A positive subject id takes precedence over the URL; zero or a negative id falls through
        // to the URL branch.
        if (data.getRankSubjectId() > 0) {
            // Concatenation turns the id into text, so 15 becomes "15", which is also appended to
            // the YJPID prefix for the report keyword.
            String rankSubjectId = "" + data.getRankSubjectId();
            ACTLaunch.getInstance().openSpecialTopicById(rankSubjectId);

            YjReportEvent.clickList()
                    .withPageId("10001")                                 //模块ID  固定不变，分配唯一
                    .withPointId("22430")                                 //位置ID  固定不变，分配唯一
                    .withAbTestIdNotEmpty("" + GrayUtils.getInstance().getDescription())       //版本id
                    .withSubPageId("" + ItemReportUtil.getHomeTabId())                //统计前页面pageid
                    .withReckeyWord((Object) (YJPID.PREFIX_SUB.getKey() + rankSubjectId))  //统计推荐链
                    .withTabName(ItemReportUtil.getTabName())
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withModuleName("时间轴")
                    .send();
        } else {
            // The report keyword is GXRANK_0 for a personalised rank and RANK_ plus the biz id
            // otherwise, so bizId 42 gives RANK_42.
            String content = data.getIsPersonaRank() == 1 ? "GXRANK_0" : "RANK_" + data.getBizId();

            ACTLaunch.getInstance().openUrlOrSubject(data.getUrl());

            YjReportEvent.clickList()
                    .withPageId("10001")                                 //模块ID  固定不变，分配唯一
                    .withPointId("22430")                                 //位置ID  固定不变，分配唯一
                    .withAbTestIdNotEmpty("" + GrayUtils.getInstance().getDescription())       //版本id
                    .withSubPageId("" + ItemReportUtil.getHomeTabId())                //统计前页面pageid
                    .withReckeyWord((Object) content)  //统计推荐链
                    .withTabName(ItemReportUtil.getTabName())
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withModuleName("时间轴")
                    .send();
        }
    }
}

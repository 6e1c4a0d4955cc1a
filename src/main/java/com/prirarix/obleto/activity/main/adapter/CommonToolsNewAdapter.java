/*
 * Renders a "common tools" card as one vlayout item: a horizontal, paged grid list of tools plus a
 * row of page indicator views. onBindViewHolder reads the tool list from the presenter. Only when
 * the first tool asks for a refresh, or the inner list has no adapter yet, does it rebuild
 * pagedTools, set margin flags and card height, and then either set up or notify the inner list.
 * setupRecyclerView hands the same pagedTools object to CommonToolAdapter, so later rebuilds clear
 * and refill that object in place. A scroll listener recolours the indicators once a fling
 * settles.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IServicePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.GridPagerSnapHelper;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.GridPagerUtils;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.transform.TwoRowDataTransform;
import com.obleto.record.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:个人中心-新-常用工具
 */
public class CommonToolsNewAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * Supplies the tool list through getMoreServiceList on every bind.
     */
    public IServicePresenter presenter;
    //每页N行(默认两行N列,可修改)
    public final int rowCount = 2;
    //每页单行N个(默认两行N列,可修改)
    public final int pageSize = 5;
    /**
     * Holds the tools in the order produced by GridPagerUtils.transform. This exact list instance
     * is passed to the inner adapter, so it is cleared and refilled but never reassigned.
     */
    public List<MineServiceBo> pagedTools = new ArrayList<>();
    public Context context;

    public CommonToolsNewAdapter(Context context, IServicePresenter presenter) {
        this.presenter = presenter;
        this.context = context;
    }


    /**
     * Runs only on the first rebuild, when the inner list has no adapter. It pairs a two-row
     * horizontal grid with a snap helper, and the helper pages by rowCount × pageSize cells.
     */
    public final void setupRecyclerView(RecyclerView mRvMineTools) {
        // content is a recyclerview with a horizontal layout manager
        mRvMineTools.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(mRvMineTools.getContext(),
                rowCount, RecyclerView.HORIZONTAL, false);
        mRvMineTools.setLayoutManager(layoutManager);
        GridPagerSnapHelper snapHelper = new GridPagerSnapHelper();
        snapHelper.setRow(rowCount).setColumn(pageSize);
        snapHelper.attachToRecyclerView(mRvMineTools);
        // Item width is the screen width less 24dp, split into pageSize columns with integer
        // division. For example, a 1080px screen at 3x density gives (1080 − 72) / 5 = 201, passed
        // as 202.
        int w = (ScreenUtils.getScreenWidth(mRvMineTools.getContext()) - DpUtil.dp2px(24.0F)) / pageSize;
        CommonToolAdapter adapter = new CommonToolAdapter(presenter, pagedTools, 0, w + 1);
        mRvMineTools.setAdapter(adapter);

    }


    @Override
    public int getItemCount() {
        // Always one item, the whole card, even when the presenter has no tools.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10010;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.item_mine_tools_new);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vHolder, int position) {
        RecyclerView rvMineTools = (RecyclerView) vHolder.getView(R.id.rvMineTools);
        final LinearLayout indicatorView = (LinearLayout) vHolder.getView(R.id.indicatorView);
        List<MineServiceBo> list = presenter.getMoreServiceList();
        // Copying turns a null or empty presenter list into an empty list. The copy is shallow, so
        // setNeedMargin below changes the presenter's own MineServiceBo objects.
        List<MineServiceBo> tools = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            tools.addAll(list);
        }
        // The refresh request is read from the first tool only.
        boolean needRefresh = !tools.isEmpty() && tools.get(0).getNeedRefresh();
        vHolder.getView(R.id.clMineTools).setBackground(new ShapeBuilder().solidColorRes(R.color.white).cornerRadius(6.0F).build());
        // Without a refresh flag, a later bind leaves the already-filled inner list untouched.
        if (needRefresh || rvMineTools.getAdapter() == null) {
            pagedTools.clear();
            if (!CollectionUtils.isEmpty(tools)) {
                // The inner list shows this transformed list, not tools. The literal 5 equals
                // pageSize.
                pagedTools.addAll(GridPagerUtils.transform(new TwoRowDataTransform<>(5), tools));

            }
            if (!pagedTools.isEmpty()) {
                // Clearing the flag on the first paged item stops a later bind that reads this
                // same object from rebuilding again.
                pagedTools.get(0).setNeedRefresh(false);
            }
            // Indicators show only with more than 10 tools, that is, more than one full page.
            // INVISIBLE keeps their space in the layout.
            if (!tools.isEmpty() && tools.size() > pageSize * rowCount) {
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = rvMineTools.getLayoutParams();

            // There are three size cases. More than 10 tools gives 140dp with 15dp bottom padding.
            // 6 to 10 tools gives 130dp with no padding. Up to 5 tools, including none, gives 50dp
            // with 15dp bottom padding.
            if (!tools.isEmpty() && tools.size() > pageSize * rowCount) {
                boolean needOneMargin = false;
                boolean needTwoMargin = false;
                // i / pageSize % 2 splits tools into alternating groups of five: indices 0–4 give
                // 0, 5–9 give 1, 10–14 give 0 again. A bubble image at index 7 (7/5 = 1, 1 % 2 =
                // 1) sets needTwoMargin.
                for (int i = 0; i < tools.size(); i++) {
                    if (EmptyUtils.isNotEmpty(tools.get(i).getBubbleImg())) {
                        if (i / pageSize % 2 == 0) {
                            needOneMargin = true;
                        } else {
                            needTwoMargin = true;
                        }
                    }
                }

                // Every tool in the same group parity gets the same flag, so one bubble gives its
                // whole group the margin.
                for (int i = 0; i < tools.size(); i++) {
                    if (i / pageSize % 2 == 0) {
                        tools.get(i).setNeedMargin(needOneMargin);
                    } else {
                        tools.get(i).setNeedMargin(needTwoMargin);
                    }
                }
                layoutParams.height = DpUtil.dp2px(140);
                vHolder.getView(R.id.clMineTools).setPadding(0, PhoneUtils.dp2px(0.0F), 0, PhoneUtils.dp2px(15.0F));
            } else if (!tools.isEmpty() && tools.size() > pageSize) {
                boolean needOneMargin = false;
                boolean needTwoMargin = false;
                for (int i = 0; i < tools.size(); i++) {
                    if (EmptyUtils.isNotEmpty(tools.get(i).getBubbleImg())) {
                        if (i / pageSize % 2 == 0) {
                            needOneMargin = true;
                        } else {
                            needTwoMargin = true;
                        }
                    }
                }
                for (int i = 0; i < tools.size(); i++) {
                    if (i / pageSize % 2 == 0) {
                        tools.get(i).setNeedMargin(needOneMargin);
                    } else {
                        tools.get(i).setNeedMargin(needTwoMargin);
                    }
                }
                layoutParams.height = DpUtil.dp2px(130);
                vHolder.getView(R.id.clMineTools).setPadding(0, PhoneUtils.dp2px(0.0F), 0, PhoneUtils.dp2px(0.0F));
            } else {
                if (!tools.isEmpty()) {
                    // With five tools or fewer there is a single group, so one bubble anywhere
                    // sets the margin on all tools.
                    boolean needMargin = false;
                    for (int i = 0; i < tools.size(); i++) {
                        if (EmptyUtils.isNotEmpty(tools.get(i).getBubbleImg())) {
                            needMargin = true;
                        }
                    }

                    for (int i = 0; i < tools.size(); i++) {
                        tools.get(i).setNeedMargin(needMargin);

                    }
                }
                vHolder.getView(R.id.clMineTools).setPadding(0, PhoneUtils.dp2px(0.0F), 0, PhoneUtils.dp2px(15.0F));
                layoutParams.height = DpUtil.dp2px(50f);
            }

            // Reassigning the params applies the new height.
            rvMineTools.setLayoutParams(layoutParams);
            // The first rebuild sets up the list and adds the scroll listener once. Later rebuilds
            // only notify and jump back to the first page, so no duplicate listener is added.
            if (rvMineTools.getAdapter() == null) {
                setupRecyclerView(rvMineTools);
                rvMineTools.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        final int childCount = indicatorView.getChildCount();
                        if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Dividing the first fully visible position by 10 gives the page
                            // index; position 12 maps to page 1. The cast holds because the
                            // GridLayoutManager from setupRecyclerView extends
                            // LinearLayoutManager. A NO_POSITION of -1 divides to 0.
                            int position = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                    .findFirstCompletelyVisibleItemPosition() / (pageSize * rowCount);

                            // Clamps the page index to the last indicator.
                            if (position > childCount - 1) {
                                position = childCount - 1;
                            }

                            for (int i = 0; i < childCount; i++) {
                                indicatorView.getChildAt(i)
                                        .setBackgroundResource(i == position ?
                                                R.color.c_FF2735 : R.color.bg_F1F1F1);
                            }
                        }
                    }
                });
            } else {
                // Needed because pagedTools was refilled in place rather than replaced.
                rvMineTools.getAdapter().notifyDataSetChanged();
                rvMineTools.scrollToPosition(0);
            }
            // Indicators are rebuilt on each rebuild, with the first one highlighted to match the
            // scroll back to position 0.
            indicatorView.removeAllViews();
            // This is the ceiling of pagedTools.size() / 10. For example, 23 items gives 2 + 1 = 3
            // indicators, and an empty list gives none.
            int numberOfIndicator = pagedTools.size() / (pageSize * rowCount)
                    + (pagedTools.size() % (pageSize * rowCount) == 0 ? 0 : 1);
            for (int i = 0; i < numberOfIndicator; i++) {
                View v = new View(context);
                v.setBackgroundResource(i == 0 ? R.color.c_FF2735 : R.color.bg_F1F1F1);
                // Each indicator is 15dp wide and fills the indicator row's height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonTools.dpToPx(15), LinearLayout.LayoutParams.MATCH_PARENT);
                indicatorView.addView(v, params);
            }
        }
    }
}

/*
 * Variant of AddLabelFragment that swaps in the *_black layouts, load views and error and empty
 * views, paints the lists with a fixed background colour, and returns a single picked label.
 * Picking a label replaces selectedLabels with just that label and finishes the activity with it
 * under "resultLabelList". When publishType is 2, hot labels are requested with category 3 instead
 * of type, both in loadHotLabels and in the hot retry listener. The inherited state it reads
 * (paging flags, pages, adapters, lists, binding4) is driven by the parent's flow, and it
 * overrides that flow's hook methods.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.foundlib.presenter.MatterPublishPresenter;
import com.obleto.foundlib.widget.loadview.BlackCommonLoadView;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddLabelBlackFragment extends AddLabelFragment
{
    private int publishType;

    /**
     * Same decision as the parent's search-failure path: while loading more, a failure before any
     * page loaded (searchPage 0) shows the full retry error view and a later failure only marks
     * the footer failed; a failed fresh search always shows the error view.
     */
    @Override
    public void onSearchLabelComplete()
    {
        loadingDialog.dismiss();
        binding4.setHasContent(true);
        if (isSearchLoadingMore)
        {
            if (searchPage == 0)
            {
                searchLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, retrySearchListener);
            }
            else
            {
                searchLabelAdapter.loadMoreFail();
            }
        }
        else
        {
            searchLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, retrySearchListener);
        }
    }

    /**
     * The footer failure is used only while loading more after at least one hot page loaded; any
     * other failure replaces the list with a retry error view.
     */
    @Override
    public void onHotLabelsComplete()
    {
        loadingDialog.dismiss();
        if (isHotLoadingMore && hotPage > 0)
        {
            hotLabelAdapter.loadMoreFail();
        }
        else
        {
            hotLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, retryHotListener);
        }
    }

    /**
     * Mirrors loadHotLabels' mapping: publishType 2 asks for category 3, anything else asks for
     * type.
     */
    private View.OnClickListener retryHotListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            presenter.loadHotLabelList(publishType == 2 ? 3 : type, hotPage, hotPageSize);
        }
    };
    private View.OnClickListener retrySearchListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            searchLabels(keyword);
        }
    };

    /**
     * Reads only publishType, defaulting to 0 when absent.
     */
    @Override
    public void handleArguments(Bundle bundle)
    {
        publishType = bundle.getInt("publishType", 0);
    }

    /**
     * Stores the value under both "type" and "publishType", so publishType equals type; passing 2
     * switches hot requests to category 3.
     */
    public static AddLabelBlackFragment newInstance2(int type)
    {
        AddLabelBlackFragment fragment = new AddLabelBlackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("publishType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * super runs first so binding4 and the lists exist before their colours are set.
     */
    @Override
    public void onDataBound()
    {
        super.onDataBound();
        binding4.labelList.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
        binding4.refreshLayout.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
        binding4.recyclerView.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
    }

    @Override
    public boolean useDataBinding()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.yj_market_add_label_layout;
    }

    /**
     * Existing headers are removed first so a repeated call does not stack duplicates. The first
     * header's row posts an EventBusBo with mNoJoinIn set to 1 on the default bus; the second
     * header has no click handling.
     */
    @Override
    public void initHotHeader()
    {
        hotLabelAdapter.removeAllHeaderView();
        hotLabelAdapter.addHeaderWithClick(activity, R.layout.yj_market_publish_material_search_header_black_video0, R.id.ll_no_join, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventBusBo eventBusBo = new EventBusBo();
                eventBusBo.setmNoJoinIn(1);
                EventBus.getDefault().post(eventBusBo);
            }
        });
        hotLabelAdapter.addHeaderViewFromLayout(activity, R.layout.yj_market_publish_material_search_header_black_video);
    }

    /**
     * itemType 0 reads searchLabels and anything else reads hotLabels. A label whose id is already
     * in selectedLabels only shows a toast; otherwise the list is reduced to that one label and
     * returned, unless the activity is already finishing.
     */
    @Override
    public void addSelectedLabel(int itemType, int position)
    {
        LabelBo bo = itemType == 0 ? searchLabels.get(position) : hotLabels.get(position);
        boolean alreadyExist = false;
        if (EmptyUtils.isNotEmpty(selectedLabels))
        {
            for (int i=0;i<selectedLabels.size();i++)
            {
                if (selectedLabels.get(i).getLabelId() == bo.getLabelId())
                {
                    alreadyExist = true;
                    break;
                }
            }
        }

        if (alreadyExist)
        {
            CommonTools.showToastFromResource(activity, R.string.yj_market_already_join_in_label);
        }
        else
        {
            if (selectedLabels == null)
            {
                selectedLabels = new ArrayList<>();
            }
            selectedLabels.clear();
            selectedLabels.add(bo);
            if (!activity.isFinishing())
            {
                Intent result = new Intent();
                result.putExtra("resultLabelList", (Serializable) selectedLabels);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        }
    }

    /**
     * Builds the hot list on labelList with the shared pool; reaching the end sets
     * isHotLoadingMore and calls loadHotLabels with the current hotPage.
     */
    @Override
    public void initHotLabelList(RecyclerView.RecycledViewPool pool)
    {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        binding4.labelList.setLayoutManager(manager);
        hotLabelAdapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_hot_black_label, BR.u, hotLabels);
        hotLabelAdapter.bindToRecyclerView(binding4.labelList);
        binding4.labelList.setRecycledViewPool(pool);
        binding4.labelList.setAdapter(hotLabelAdapter);
        hotLabelAdapter.setOnItemClickListener(this);
        hotLabelAdapter.setEnableLoadMore(true);
        hotLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                isHotLoadingMore = true;
                loadHotLabels();
            }
        }, binding4.labelList);

        BlackCommonLoadView loadBlackMoreView = new BlackCommonLoadView();
        hotLoadMoreView = loadBlackMoreView;
        hotLabelAdapter.setLoadMoreView(loadBlackMoreView);
        hotLabelAdapter.setHeaderFooterEmpty(true, true);

        hotLabelAdapter.setOnItemClickListener(this);
    }

    /**
     * Load-more reuses the current keyword field and searchPage, so the next page follows whatever
     * keyword the field holds at that moment.
     */
    @Override
    public void initSearchLabelList(RecyclerView.RecycledViewPool pool)
    {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        binding4.setLayoutManager(manager);
        searchLabelAdapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_hot_black_label, BR.u, searchLabels);
        searchLabelAdapter.bindToRecyclerView(binding4.recyclerView);
        binding4.recyclerView.setRecycledViewPool(pool);
        binding4.setAdapter(searchLabelAdapter);

        searchLabelAdapter.setEnableLoadMore(true);
        searchLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                isSearchLoadingMore = true;
                presenter.searchLabels(type, keyword, searchPage, searchPageSize);
            }
        }, binding4.recyclerView);

        BlackLoadView blackLoadView = new BlackLoadView();
        searchLoadMoreView = blackLoadView;
        searchLabelAdapter.setLoadMoreView(blackLoadView);
        searchLabelAdapter.setHeaderFooterEmpty(true, true);

        searchLabelAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until the presenter exists; the local type shadows the field, so publishType 2
     * sends 3 and anything else sends the field's value.
     */
    @Override
    public void loadHotLabels()
    {
        if (presenter == null)
        {
            return;
        }
        int type = 0;
        if (publishType == 2)
        {
            type = 3;
        }
        else
        {
            type = this.type;
        }
        presenter.loadHotLabelList(type, hotPage, hotPageSize);
    }

    @Override
    public void showHotEmpty()
    {
        hotLabelAdapter.setEmptyViewWithText(R.layout.load_empty_black, "暂时没有热门话题", R.drawable.common_empty_list,
                CommonTools.dpToPxWithContext(activity, 10));
    }


    @Override
    public void showSearchEmpty()
    {
        /*
         * add empty view
         */
        searchLabelAdapter.setEmptyViewWithText(R.layout.load_empty_black, Cxt.getStr(R.string.yj_market_search_label_empty), R.drawable.common_empty_list,
                CommonTools.dpToPxWithContext(activity, 10));
    }

    /**
     * The three-label limit is checked before anything else, so once selectedLabels holds 3 or
     * more every click only shows the limit toast. Otherwise hasContent chooses the search list
     * (0) or the hot list (1), as in the parent.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {

        if (selectedLabels != null && selectedLabels.size() >= 3)
        {
            CommonTools.showToastFromResource(activity, R.string.yj_market_add_max_label_hint);
            return;
        }
        if (position == -1)
        {
            return;
        }
        if (binding4.getHasContent())
        {
            addSelectedLabel(0, position);
        }
        else
        {
            addSelectedLabel(1, position);
        }
    }
}

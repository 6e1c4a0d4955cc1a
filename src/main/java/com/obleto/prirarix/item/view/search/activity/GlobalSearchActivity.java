/*
 * Global search screen built on BaseSearchActivity, whose hooks it fills in. startSearch opens it
 * with an optional keyword in the "searchContent" extra, and readIntentExtras reads that back
 * together with a category id. initFilterViews then either puts the keyword in the title bar and
 * searches at once, or brings up the keyboard. onEmptyViewAttached looks up the children of the
 * empty layout, and showHeadState later toggles which of them are visible. Each lookup can be null
 * when the empty layout lacks that id.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.UIUtil;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView;
import com.obleto.prirarix.item.view.search.widget.footer.LoadMoreView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchFoundView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchHotRankView;

/**
 * 全局搜索
 */
@Route(path = "/item/globalSearch")
public class GlobalSearchActivity extends BaseSearchActivity {
    public View emptyView2;
    public SearchHistoryView historyView;
    public SearchFoundView foundView;
    public SearchHotRankView hotRankView;
    public String searchContent;

    /**
     * @param context Context实例
     * @param keyword 搜索关键词，可为null
     */
    public static void startSearch(Context context, String keyword) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; with the flag set, the method works with any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("searchContent", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.yj_item_view_search_empty;
    }

    @Override
    public LoadMoreView.Style getLoadMoreStyle() {
        return LoadMoreView.Style.NORMAL_STYLE;
    }

    @Override
    public SearchFoundView getFoundView() {
        return foundView;
    }

    @Override
    public void showHeadState(int status) {
        // All three head views are hidden first, so only the one chosen by status is shown. A
        // status other than 0 or 1 leaves both the empty text and the history hidden.
        UIUtil.setViewVisibility(emptyView2, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(historyView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(foundView, UIUtil.ViewState.GONE);
        // 0：空结果，1：搜索历史
        if (status == 0) {
            UIUtil.setViewVisibility(emptyView2, UIUtil.ViewState.VISIBLE);
        } else if (status == 1) {
            initHistoryView(historyView);
        }
        // foundView goes to initFoundView for every status, after it was hidden above.
        initFoundView(foundView);
        // findViewById returns null when the attached empty layout has no hot_rand_view, so the
        // rank view is guarded before it loads data for the channel.
        if (hotRankView != null) {
            hotRankView.loadData(getChannelType().getOriginalChannelId());
        }
    }

    @Override
    public void onEmptyViewAttached() {
        // These fields stay null until this hook runs, so showHeadState and onPrepareSearch must
        // tolerate nulls before the empty layout is attached.
        emptyView2 = findViewById(R.id.search_empty_tv);
        historyView = (SearchHistoryView) findViewById(R.id.search_history_view);
        foundView = (SearchFoundView) findViewById(R.id.host_search_view);
        hotRankView = (SearchHotRankView) findViewById(R.id.hot_rand_view);
    }

    @Override
    public void readIntentExtras() {
        // The base extras are read first, then this screen's keyword and category id; gbCategory
        // is a field inherited from the base activity.
        super.readIntentExtras();
        searchContent = getIntent().getStringExtra("searchContent");
        gbCategory = getIntent().getStringExtra("searchCategoryId");
    }

    @Override
    public void initFilterViews() {
        super.initFilterViews();
        // A non-empty keyword, for example one passed to startSearch, fills the input and runs the
        // search at once. A null or empty keyword instead shows the keyboard after a delay of 500.
        if (!TextUtils.isEmpty(searchContent)) {
            titleBarView.setInputText(searchContent);
            searchCurrentWord();
        } else {
            titleBarView.showKeyboardDelay(500);
        }
    }

    @Override
    public String getPageId() {
        return "page-10033";
    }

    @Override
    public void onPrepareSearch(boolean reloadData) {
        if (historyView != null) {
            // reloadData is not used here. The current search word is recorded in this channel's
            // history (deleteHistoryItem saves it).
            historyView.deleteHistoryItem(getChannelType().getChannelId(), searchWord);
        }
    }
}

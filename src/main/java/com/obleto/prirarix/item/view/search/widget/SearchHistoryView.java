/*
 * Shows stored search history words as tappable tags in a collapsible wrap layout, read through
 * SearchHistoryDAO. setupHistory and loadHistory record the search type, callback and shop flag,
 * then queryHistory subscribes to a history stream from SearchWordsMgr. Each emission rebuilds the
 * tags and reports visibility through IHistoryCallback. Only one subscription is held at a time in
 * historyDisposable. Detaching disposes it and sets requeryOnAttach, so the next attach subscribes
 * again with the stored searchType. The search type 4097 selects the all-history stream and the
 * topic clear path.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr;
import com.obleto.prirarix.item.view.search.widget.kt.AutoWrapLayout;
import com.obleto.prirarix.item.view.search.widget.kt.ILayoutCallback;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 搜索历史记录显示
 */
public class SearchHistoryView extends FrameLayout implements View.OnClickListener {
    /**
     * 通过搜索类型，搜索不同类型的历史数据
     */
    public int searchType;

    public ImageView deleteHistoryView;
    public TextView titleView;
    public AutoWrapLayout historyLayout;

    /**
     * The shop flag only changes which channel code clearHistory reports.
     */
    public boolean isShopChannel = false;

    public IHistoryCallback historyCallback;
    public SearchHistoryDAO historyDao;

    /**
     * Holds the current history subscription. onSubscribe disposes the old one before storing the
     * new one.
     */
    private Disposable historyDisposable;
    /**
     * Set only when detaching disposed a live subscription.
     */
    private boolean requeryOnAttach = false;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.yj_item_view_search_history, this);

        // In edit mode, setup stops after inflating, so the views and historyDao stay null.
        // queryHistory then just reports "no history".
        if (isInEditMode()) {
            return;
        }

        deleteHistoryView = findViewById(R.id.delete_history_iv);
        titleView = findViewById(R.id.search_history_tv);
        historyLayout = findViewById(R.id.search_history_xfl);
        historyDao = new SearchHistoryDAO();

        deleteHistoryView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // The layout reports collapse changes so the title's icon and clickability can follow
        // them.
        historyLayout.setLayoutCallback(new ILayoutCallback() {
            @Override
            public void onCollapseChanged(boolean isExpand) {
                setTitleStatue(isExpand);
            }
        });
    }

    /**
     * Acts only while the layout is not expanded. true turns on title clicks and shows the expand
     * icon. false removes the click listener and the icon, so the title cannot be tapped.
     */
    private void setTitleStatue(boolean isExpand) {
        if (isExpand && !historyLayout.isExpand()) {
            titleView.setOnClickListener(this);
            ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_expand);
        } else if (!isExpand && !historyLayout.isExpand()) {
            titleView.setOnClickListener(null);
            ViewModifyUtils.setRightDrawablePadding(titleView, null);
        }
    }

    /**
     * 用户选中了历史数据某项数据
     *
     * @param view TextView点击对象
     */
    public final void onWordClicked(View view) {
        try {
            // The tag is the 1-based position set in addHistoryViews. A non-Integer tag or a
            // non-TextView throws, is caught below, and the click is dropped.
            int index = (int) view.getTag();
            TextView v = (TextView) view;
            String content = v.getText().toString();

            if (historyCallback != null) {
                historyCallback.onWordClick(index, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除历史数据
     */
    public final void clearHistory() {
        // 4097 clears topics, and every other type deletes its own subtype. The views are still
        // cleared and the host still told "hidden" when there is no DAO.
        if (historyDao != null) {
            if (searchType == 4097) {
                historyDao.clearTopic();
            } else {
                historyDao.deleteBySubtype(searchType);
            }
        }
        if (historyLayout != null) {
            historyLayout.removeAllViews();
        }
        notifyVisibility(false);

        // The channel code uses the shop search type when isShopChannel is set, and searchType
        // otherwise.
        YJReportTrack.trackPageOperationName(PointManager.getSharedInstance().getChannelCode(isShopChannel ? ChannelType.SHOP.getSearchType() : searchType), "btn_删除历史");
    }

    /**
     * 显示历史搜索
     *
     * @param history 最新搜索的历史数据
     */
    public final void addHistoryViews(List<SearchHistoryVO> history) {
        // history must not be null. All tags share one params object: 34dp high, with 10dp right
        // and bottom margins.
        historyLayout.removeAllViews();
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PhoneUtils.dpToPx(Cxt.get(), 34f));
        layoutParams.rightMargin = CommonTools.dpToPxWithContext(Cxt.get(), 10);
        layoutParams.bottomMargin = CommonTools.dpToPxWithContext(Cxt.get(), 10);

        for (int i = 0; i < history.size(); i++) {
            SearchHistoryVO historyVo = history.get(i);
            // Inflating with a null parent means the tag's layout params come only from the
            // addView call below.
            TextView historyTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_textview_search, null);
            // Positions start at 1, so the first tag reports index 1 to onWordClick.
            historyTag.setTag(i + 1);
            historyTag.setText(historyVo.getContent());
            // Tag clicks land in the last branch of onClick.
            historyTag.setOnClickListener(this);

            historyLayout.addView(historyTag, layoutParams);
        }
    }

    /**
     * View的显示隐藏，通过callback通知宿主
     *
     * @param hasHistory 是否有历史数据
     */
    public final void notifyVisibility(boolean hasHistory) {
        if (null != historyCallback) {
            historyCallback.onVisibilityChanged(hasHistory);
        }
    }

    /**
     * 查询历史搜索
     */
    public void loadHistory(int searchType, IHistoryCallback callback) {
        // Same as setupHistory with isShopChannel false.
        setupHistory(searchType, false, callback);
    }

    public void setupHistory(int searchType, boolean isShopChannel, IHistoryCallback callback) {
        this.searchType = searchType;
        this.historyCallback = callback;
        this.isShopChannel = isShopChannel;
        // The fields are set before querying because the stream callbacks and clearHistory read
        // them.
        queryHistory(searchType);
    }

    public final void queryHistory(int searchType) {
        // Without a DAO or a layout, this reports "no history" and does not subscribe. The stream
        // is chosen by the searchType field, while the per-type query uses the parameter. The
        // re-query on attach passes the field, so the two match there.
        if (historyDao == null || historyLayout == null) {
            notifyVisibility(false);
            return;
        }
        (this.searchType == 4097
                ? SearchWordsMgr.INSTANCE.observeAllHistory(historyDao)
                : SearchWordsMgr.INSTANCE.observeHistory(historyDao, searchType))
                .subscribe(new Observer<List<SearchHistoryVO>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (historyDisposable != null) {
                    historyDisposable.dispose();
                }
                historyDisposable = d;
            }

            @Override
            public void onNext(List<SearchHistoryVO> list) {
                // A non-empty list rebuilds the tags and then shows the view. A null or empty list
                // only reports "hidden" and leaves any old tags in the layout.
                if (EmptyUtils.isNotEmpty(list)) {
                    addHistoryViews(list);
                    notifyVisibility(true);
                } else {
                    notifyVisibility(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the reported visibility stays as it was.
                YjLog.appInfoLog(SearchHistoryView.class.getSimpleName(), "obtain search history data error");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deleteHistoryWord(String word) {
        // Passes the word to historyDao.saveTopic. Any exception is printed and swallowed.
        try {
            if (historyDao != null) {
                historyDao.saveTopic(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteHistoryItem(int type, String item) {
        // Passes the type and item to historyDao.saveHistory. Any exception is printed and
        // swallowed.
        try {
            if (historyDao != null) {
                historyDao.saveHistory(type, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-queries once after a detach that dropped a live subscription, using the stored
        // searchType.
        if (requeryOnAttach) {
            requeryOnAttach = false;
            queryHistory(searchType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a subscription still running when the view detaches schedules a re-query. It is
        // disposed before the super call.
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
            historyDisposable = null;
            requeryOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Three click sources: the delete icon clears history, the title toggles expansion, and
        // anything else is treated as a history tag.
        if (v == deleteHistoryView) {
            clearHistory();
        } else if (v == titleView) {
            // Flips the expanded state and swaps the icon to match. The click is then reported
            // with point "22002" under the channel of searchType, which, unlike clearHistory,
            // ignores the shop flag.
            if (historyLayout.isExpand()) {
                ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_expand);
                historyLayout.setExpand(false);
            } else {
                ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_collapse);
                historyLayout.setExpand(true);
            }
            YjReportEvent.others().withPageId(PointManager.getSharedInstance().getChannelCode(searchType))
                    .withPointId("22002").send();
        } else {
            onWordClicked(v);
        }
    }

    public interface IHistoryCallback {

        /**
         * index is the tag's 1-based position in the list, and selectedTag is its text.
         */
        void onWordClick(int index, String selectedTag);

        /**
         * 通知历史搜索View的显示状态
         *
         * @param isShow 历史搜索可以显示数据的时候返回true
         */
        void onVisibilityChanged(boolean isShow);
    }
}

/*
 * Screen where the user types an order search or picks a past one. Typing toggles the clear icon
 * and search button, and Enter or the search button calls search. search saves the term to
 * history, logs a tracking event, opens the result screen and closes this one. History is rebuilt
 * into a flow layout on every resume. Views are injected by OrderSearchActivity_ViewBinding.
 */
package com.obleto.prirarix.order.activity.orders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.presenter.OrderSearchPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.obleto.prirarix.personalized.listener.OnSubscribeWork;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;
import java.util.Map;

@Route(
        path = "/order/ordersearch"
)
public class OrderSearchActivity extends YJSwipeBackActivity implements TextWatcher, View.OnKeyListener {
    @BindView(10725)
    ImageView titleBack;
    @BindView(9881)
    EditText mSearchEdittext;
    @BindView(8565)
    ImageView mDeleIcon;
    @BindView(10736)
    TextView titleSearch;
    @BindView(10406)
    LinearLayout searchContent;
    @BindView(10409)
    XCFlowLayout searchFlowHistory;
    @BindView(10413)
    LinearLayout searchLayoutHistory;
    @BindView(10400)
    ImageView seachIvDelete;
    /**
     * Created in initView; search and the clear-history click check it for null, so it is unset
     * before initView runs.
     */
    public SearchHistoryDAO searchHistoryDAO;

    /**
     * Registers an OrderSearchPresenter under requestId; initView registers it as 2000.
     */
    public final void initPresenter(int requestId) {
        this.addPresenter(requestId, new OrderSearchPresenter(this.context, requestId));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_ordersearch;
    }

    /**
     * Focuses the input and attaches this activity as both text watcher and key listener. If the
     * "content" extra is present it is prefilled, with the cursor at its end.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2F).init();
        this.mSearchEdittext.requestFocus();
        this.mSearchEdittext.addTextChangedListener(this);
        this.mSearchEdittext.setOnKeyListener(this);
        this.searchHistoryDAO = new SearchHistoryDAO();
        String channel = this.getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(channel)) {
            this.mSearchEdittext.setText(channel);
            this.mSearchEdittext.setSelection(channel.length());
        }

        this.mSearchEdittext.setHint(Cxt.getStr(R.string.yj_order_search_new));
        this.initPresenter(2000);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent msg) {
        // 66 is KeyEvent.KEYCODE_ENTER and 0 is ACTION_DOWN, so a search starts once per Enter
        // press and not again on key-up.
        if(keyCode == 66 && msg.getAction() == 0) {
            String str = this.mSearchEdittext.getEditableText().toString().trim();
            // Blank input shows an error toast and returns false, so the key event is not
            // consumed.
            if(StringUtils.isNullOrEmpty(str)) {
                CommonTools.showToastNowFromResource(this.context, R.string.yj_order_search_content_error);
                return false;
            }

            // The input is trimmed before searching, so "  abc " searches "abc".
            this.search(str, "手动输入");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.updateClearButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Keeps the clear icon and search button in step with the input. Whitespace-only text counts
     * as empty: the icon is hidden and the button is greyed and disabled.
     */
    public final void updateClearButton() {
        if(StringUtils.isNullOrEmpty(this.mSearchEdittext.getText().toString().trim())) {
            this.mDeleIcon.setVisibility(View.GONE);
            this.titleSearch.setTextColor(this.context.getResources().getColor(R.color.text_929292));
            this.titleSearch.setEnabled(false);
        } else {
            this.mDeleIcon.setVisibility(View.VISIBLE);
            this.titleSearch.setTextColor(this.context.getResources().getColor(R.color.text_212121));
            this.titleSearch.setEnabled(true);
        }

    }

    /**
     * History is reloaded on every resume. The keyboard opens only if the input still holds focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadSearchHistory();
        if(this.mSearchEdittext != null && this.mSearchEdittext.hasFocus()) {
            IMEUtils.showInput(this.mSearchEdittext);
        }

    }

    /**
     * Hides the soft keyboard before the window closes so it does not stay up over the previous
     * screen.
     */
    @Override
    public void finish() {
        if(this.mSearchEdittext != null) {
            IMEUtils.hideInput(this.mSearchEdittext);
        }

        super.finish();
    }

    @OnClick({10725, 9881, 8565, 10736, 10400})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            this.finish();
        } else if (id != R.id.orderlist_search_edittext) {
            if (id == R.id.dele_iv) {
                this.mSearchEdittext.setText("");
                this.updateClearButton();
            } else if (id == R.id.title_search) {
                // Passes the text as typed, without the trim the Enter path applies. The button is
                // enabled only when the trimmed text is non-empty.
                this.search(this.mSearchEdittext.getText().toString(), "手动输入");
            } else if (id == R.id.seach_iv_delete) {
                if(this.searchHistoryDAO != null) {
                    // The list is reloaded right after clearing so the history section matches the
                    // DAO's contents.
                    this.searchHistoryDAO.clearShop();
                    this.loadSearchHistory();
                }
            }
        }

    }

    @OnClick({10406})
    public void onViewClicked() {
        if(this.mSearchEdittext != null) {
            IMEUtils.hideInput(this.mSearchEdittext);
        }

    }

    /**
     * Rebuilds the history chips from a fresh SearchHistoryDAO rather than the field. Any
     * exception is printed and swallowed, leaving the views as they were.
     */
    public final void loadSearchHistory() {
        try {
            List<SearchHistoryVO> historyList = (new SearchHistoryDAO()).listShop();
            if(historyList.size() > 0) {
                this.searchLayoutHistory.setVisibility(View.VISIBLE);
                // -2 is WRAP_CONTENT for both width and height. One params object with 10dp right
                // and 15dp bottom margins is passed for every chip.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
                int bottomMargin = CommonTools.dpToPxWithContext(this, 15);
                layoutParams.rightMargin = CommonTools.dpToPxWithContext(this, 10);
                layoutParams.bottomMargin = bottomMargin;
                // Old chips are removed first so that repeated resumes do not duplicate them.
                if(this.searchFlowHistory.getChildCount() > 0) {
                    this.searchFlowHistory.removeAllViews();
                }

                for(int i = 0; i < historyList.size(); ++i) {
                    final SearchHistoryVO item = historyList.get(i);
                    TextView textView = (TextView)this.getLayoutInflater().inflate(R.layout.item_textview_search, null);
                    textView.setText(item.getContent());
                    CommonTools.setClickListener(textView, new OnSubscribeWork() {
                        @Override
                        public void accept(Object clickChallenge) throws Throwable {
                            // Entries with empty content are shown but ignore taps.
                            if(!StringUtils.isNullOrEmpty(item.getContent())) {
                                OrderSearchActivity.this.search(item.getContent(), "搜索历史");
                            }
                        }
                    });
                    this.searchFlowHistory.addView(textView, layoutParams);
                }
            } else {
                this.searchLayoutHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * clean is searched exactly as passed, and way labels the source for tracking. A failed
     * history save is printed and skipped so the search still goes ahead.
     */
    public final void search(String clean, String way) {
        if(this.searchHistoryDAO != null) {
            try {
                this.searchHistoryDAO.saveShop(clean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        YJReportTrack.trackTabSearch("", clean, "点击订单搜索按钮", way, "20086");
        IMEUtils.hideInput(this.mSearchEdittext);
        // Opens the result screen with the term, then finishes this one, which also hides the
        // keyboard again via finish.
        OrderSearchResultActivity.startSearchResult(this.context, 5, clean, "");
        this.finish();
    }

    @Override
    public void pageLoad(String pageId, String extension, Map<String, Object> trackParam) {
        trackParam.put("point_name", "页面加载");
        super.pageLoad("page-80020", "20085", trackParam);
    }
}

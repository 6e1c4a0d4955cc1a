/*
 * Runs a question search screen: typed text is sent to the presenter as a keyword, results are
 * shown in a list, and an empty box shows recent searches as tappable chips instead. initView
 * reads the launch extras, wires the text and key listeners, and creates the history DAO and
 * presenter, in that order. After that, onTextChanged toggles between the history section and the
 * results section. showSearchResults fills a lazily built adapter whose item click saves the title
 * to history and opens QuestionDetailsActivity. Database and history failures are caught and
 * passed to TryCatchAspect, so the screen keeps running.
 */
package com.obleto.prirarix.order.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.presenter.CustomerServicePresenterImpl;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.SearchResultResponse;
import com.obleto.prirarix.order.utils.OnSearchItemClickListener;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.obleto.xaop.util.MethodRunUtils;

import java.sql.SQLException;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchQuestionActivity extends YJSwipeBackActivity implements TextWatcher, View.OnKeyListener, CustomerServiceContract.SearchView, CustomerServiceContract.ContactServiceView {
    // join point of the exception handler in showSearchHistory, reported to TryCatchAspect
    public static JoinPoint.StaticPart exceptionHandlerPart;

    @BindView(8290)
    TextView mCancelTv;

    @BindView(8374)
    ImageView mClearInputIv;

    @BindView(8503)
    View mContentLayout;

    @BindView(9805)
    View mOnlineServiceLayout;

    @BindView(10161)
    RecyclerView mRecyclerView;

    @BindView(10400)
    ImageView mSearchDeleteIv;

    @BindView(10409)
    XCFlowLayout mSearchFlowHistory;

    @BindView(10411)
    EditText mSearchInputEt;

    @BindView(10412)
    View mSearchLayout;

    @BindView(10413)
    LinearLayout mSearchLayoutHistory;
    public SearchHistoryDAO historyDao;
    public LoadViewHelper loadHelper;
    public int knowledgeType;
    public SearchAdapter adapter;
    public CustomerServicePresenterImpl presenter;

    static {
        // The join point has to exist before the catch block in showSearchHistory reports an
        // exception, so it is built once when the class loads.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SearchQuestionActivity.java", SearchQuestionActivity.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.service.SearchQuestionActivity", "java.lang.Exception", "e"), 263);
    }

    /**
     * Shows only each result's title in the row's text view; the full bean stays in the adapter so
     * the item click can read its knowledge master id.
     */
    public static class SearchAdapter extends BaseQuickAdapter<SearchResultResponse.SearchResultBean, BaseViewHolder> {
        public SearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, SearchResultResponse.SearchResultBean item) {
            helper.setText(R.id.text, item.getTitle());
        }
    }

    /**
     * The extra keys must match the ones initView reads back; a null or empty questionTitle makes
     * the screen open on the search history instead of searching.
     */
    public static void start(Activity context, String questionTitle, int knowledgeType) {
        Intent intent = new Intent(context, SearchQuestionActivity.class);
        intent.putExtra("searchText", questionTitle);
        intent.putExtra("knowledgeType", knowledgeType);
        context.startActivity(intent);
    }

    /**
     * Blank keywords are ignored, and so is every call made before initPresenter has set
     * presenter, so a request sent too early is silently dropped.
     */
    public final void requestSuggestions(String keyWord) {
        if (StringUtils.isNullOrEmpty(keyWord)) {
            return;
        }
        CustomerServicePresenterImpl customerServicePresenterImpl = this.presenter;
        if (customerServicePresenterImpl != null) {
            customerServicePresenterImpl.searchQuestions(this.knowledgeType, keyWord);
        }
    }

    /**
     * The presenter is registered under key 20002 and fetched back by that same key; the activity
     * is then attached as a view under both 20002 and 20005, since it implements both the search
     * view and the contact service view contracts.
     */
    public final void initPresenter() {
        addPresenter(20002, new CustomerServicePresenterImpl(this.context, 20002));
        CustomerServicePresenterImpl customerServicePresenterImpl = (CustomerServicePresenterImpl) getPresenter(20002, CustomerServicePresenterImpl.class);
        this.presenter = customerServicePresenterImpl;
        customerServicePresenterImpl.putView(20002, this);
        this.presenter.putView(20005, this);
    }

    @Override
    public void showSearchResults(SearchResultResponse response) {
        if (response == null) {
            return;
        }
        // The history section is hidden before the empty check, so it is hidden in both the empty
        // case and the non-empty case.
        View view = this.mSearchLayoutHistory;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (CollectionUtils.isEmpty(response.getData())) {
            LoadViewHelper loadViewHelper = this.loadHelper;
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyWithDrawable(getString(R.string.yj_order_no_search_result), Cxt.getColor(R.color.bg_f8f8f8), R.drawable.common_empty_list_circle, 100, 100, 13);
                return;
            }
            return;
        }
        LoadViewHelper loadViewHelper2 = this.loadHelper;
        if (loadViewHelper2 != null) {
            loadViewHelper2.restore();
        }
        View view2 = this.mContentLayout;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        // The adapter, its click listener and the layout manager are set up only on the first
        // non-empty result; later results only replace the adapter's data.
        if (this.adapter == null) {
            SearchAdapter searchAdapter = new SearchAdapter(R.layout.yj_order_item_search_associate);
            this.adapter = searchAdapter;
            searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                // join point of the exception handler below, reported to TryCatchAspect
                private final JoinPoint.StaticPart saveHistoryCatchPart = initJoinPoint();

                private JoinPoint.StaticPart initJoinPoint() {
                    Factory factory = new Factory("SearchQuestionActivity.java", getClass());
                    return factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.service.SearchQuestionActivity$1", "java.sql.SQLException", "e"), 196);
                }

                @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
                public void onItemClick(BaseQuickAdapter adapter, View view3, int position) {
                    // Clicking an item runs three steps. The title is saved as a recent search,
                    // the input is cleared, and the details screen opens.
                    SearchResultResponse.SearchResultBean item = (SearchResultResponse.SearchResultBean) adapter.getItem(position);
                    if (item != null) {
                        if (SearchQuestionActivity.getHistoryDao(SearchQuestionActivity.this) != null) {
                            try {
                                SearchQuestionActivity.getHistoryDao(SearchQuestionActivity.this).saveRecent(item.getTitle());
                            } catch (SQLException e) {
                                JoinPoint makeJP = Factory.makeJP(saveHistoryCatchPart, this, null, e);
                                TryCatchAspect aspect = TryCatchAspect.aspectOf();
                                aspect.handleException(makeJP);
                                e.printStackTrace();
                            }
                        }
                        if (SearchQuestionActivity.this.mSearchInputEt != null) {
                            // Clearing the text fires onTextChanged with an empty string, which
                            // shows the history again and hides the result list behind the details
                            // screen.
                            SearchQuestionActivity.this.mSearchInputEt.setText("");
                            IMEUtils.hideInput(SearchQuestionActivity.this.mSearchInputEt);
                        }
                        if (SearchQuestionActivity.getActivityForSearch(SearchQuestionActivity.this) != null) {
                            QuestionDetailsActivity.launch(SearchQuestionActivity.getActivityForDetails(SearchQuestionActivity.this), item.getTitle(), item.getKnowledgeMasterId());
                        }
                    }
                }
            });
            // Orientation 1 is LinearLayoutManager.VERTICAL, so results are listed top to bottom
            // without reversal.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, 1, false);
            this.mRecyclerView.setLayoutManager(mLayoutManager);
            this.adapter.replaceData(response.getData());
            this.mRecyclerView.setAdapter(this.adapter);
            return;
        }
        adapter.replaceData(response.getData());
    }

    /**
     * Both this accessor and getActivityForSearch return the same activity field inherited from
     * the base class; the item click checks one and passes the other.
     */
    public static Activity getActivityForDetails(SearchQuestionActivity activity) {
        return activity.activity;
    }

    public static SearchHistoryDAO getHistoryDao(SearchQuestionActivity activity) {
        return activity.historyDao;
    }

    public static Activity getActivityForSearch(SearchQuestionActivity activity) {
        return activity.activity;
    }

    /**
     * Lets the history chip listener start a search through the same blank and missing-presenter
     * checks as typed input.
     */
    public static void searchFromHistory(SearchQuestionActivity activity, String keyword) {
        activity.requestSuggestions(keyword);
    }

    @Override
    public void initView() {
        // knowledgeType defaults to 0 when the extra is missing, and that value is sent with every
        // search request.
        String titles = getIntent().getStringExtra("searchText");
        this.knowledgeType = getIntent().getIntExtra("knowledgeType", 0);
        // loadHelper is created before the text listener is attached, which lets onTextChanged
        // call it without a null check.
        this.loadHelper = new LoadViewHelper(this.mContentLayout);
        this.mSearchInputEt.requestFocus();
        this.mSearchInputEt.addTextChangedListener(this);
        this.mSearchInputEt.setOnKeyListener(this);
        ViewUtils.setSolidBackground(this.mSearchLayout, 18.0f, R.color.bg_F6F6F6);
        this.historyDao = new SearchHistoryDAO();
        // initPresenter has to run before requestSuggestions below; otherwise presenter is still
        // null and the first request is dropped.
        initPresenter();
        if (!StringUtils.isNullOrEmpty(titles)) {
            // The title becomes a hint rather than text, so the box stays empty while the
            // suggestions for it load.
            this.mSearchInputEt.setHint(titles);
            requestSuggestions(titles);
            return;
        }
        showSearchHistory();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_search_question;
    }

    public final void showSearchHistory() {
        try {
            // A new DAO is created for this read rather than reusing historyDao, so this method
            // also works before initView has set that field.
            List<SearchHistoryVO> list = new SearchHistoryDAO().listRecent();
            if (list.size() > 0) {
                View historyLayout = this.mSearchLayoutHistory;
                historyLayout.setVisibility(View.VISIBLE);
                // The width and height of -2 mean WRAP_CONTENT. The same params object, with 10 dp
                // right and 15 dp bottom margins, is given to every chip.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
                int bottomMargin = CommonTools.dpToPxWithContext(this, 15);
                params.rightMargin = CommonTools.dpToPxWithContext(this, 10);
                params.bottomMargin = bottomMargin;
                // Existing chips are removed first because this method runs again on each return
                // to an empty box and after a delete; without it, chips would pile up.
                if (this.mSearchFlowHistory.getChildCount() > 0) {
                    this.mSearchFlowHistory.removeAllViews();
                }
                for (int i = 0; i < list.size(); i++) {
                    SearchHistoryVO vo = list.get(i);
                    // The chip is inflated without a parent, so its layout params come only from
                    // the addView call below.
                    TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.yj_order_item_search_history, null);
                    itemView.setText(vo.getContent());
                    itemView.setOnClickListener(new OnSearchItemClickListener(i, vo.getContent()) {
                        @Override
                        public void onItemSelected(String keyword, int position) {
                            // Setting the text also fires onTextChanged with a non-empty keyword,
                            // and the cursor is then moved to the end of the inserted keyword.
                            SearchQuestionActivity.this.mSearchInputEt.setText(keyword);
                            EditText editText = SearchQuestionActivity.this.mSearchInputEt;
                            editText.setSelection(editText.getText().length());
                            SearchQuestionActivity.searchFromHistory(SearchQuestionActivity.this, keyword);
                        }
                    });
                    this.mSearchFlowHistory.addView(itemView, params);
                }
            } else {
                this.mSearchLayoutHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(makeJP);
            e.printStackTrace();
        }
    }

    @OnClick({8290, 8374, 10400, 9805})
    public void onViewClicked(View view) {
        // Every bound click arrives here, and the view id decides the action.
        if (view.getId() == R.id.cancel_tv) {
            finish();
        } else if (view.getId() == R.id.clear_input_iv) {
            this.mSearchInputEt.setText("");
        } else if (view.getId() == R.id.seach_iv_delete) {
            SearchHistoryDAO searchHistoryDAO = this.historyDao;
            if (searchHistoryDAO != null) {
                // The recent searches are cleared first, then the section is rebuilt, and with an
                // empty list it is hidden.
                searchHistoryDAO.clearRecent();
                showSearchHistory();
            }
        } else if (view.getId() == R.id.online_service_layout && !MethodRunUtils.isFastClick(view, 2000L) && this.presenter != null) {
            this.presenter.fetchContactService();
        }
    }

    @Override // android.app.Activity
    public void finish() {
        // The soft keyboard is hidden before the window closes, on every exit path that goes
        // through finish.
        EditText editText = this.mSearchInputEt;
        if (editText != null) {
            IMEUtils.hideInput(editText);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        EditText editText = this.mSearchInputEt;
        // Focus is requested in initView, so on a normal resume the keyboard opens again for the
        // input box.
        if (editText != null && editText.hasFocus()) {
            IMEUtils.showInput(this.mSearchInputEt);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows history in place of results: the list section is hidden and any empty
        // placeholder in loadHelper is removed.
        if (s == null || StringUtils.isNullOrEmpty(s.toString())) {
            showSearchHistory();
            this.loadHelper.restore();
            this.mContentLayout.setVisibility(View.GONE);
            return;
        }
        requestSuggestions(s.toString());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onContactResult(final BaseResponse response) {
        // A null response passes null data on to openOnlineService instead of being skipped.
        ACTOrderLaunch.getInstance().openOnlineService(response != null ? response.getData() : null);
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key code 66 is Enter and action 0 is key-down. Only an Enter press is consumed, to close
        // the keyboard, and every other key or key-up returns false so the EditText handles it
        // normally.
        if (keyCode != 66 || event.getAction() != 0) {
            return false;
        }
        IMEUtils.hideInput(this.mSearchInputEt);
        return true;
    }
}

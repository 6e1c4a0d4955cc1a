/*
 * Lets the user search background music, pick a track or drop the current one, and returns the
 * choice to the caller. initView reads the current track from the intent extras, builds the lists,
 * listeners, presenter and history list in that order, then calls performSearch("") so the result
 * pager is inflated at once. A search takes the trimmed text as keyword, stores it in the local
 * history (type 5) and in historyList, and passes it to the result fragments as the "keyword"
 * entry of searchParams. The four bgm fields are shared state: the fragments receive them when
 * created, the use/no-use button rewrites them, and finishWithResult sends them back.
 */
package com.obleto.record.videoeditor.bgm;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.jakewharton.rxbinding4.view.RxView;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketFoundSeachBgmLyBinding;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.obleto.foundlib.adapter.SearchHistoryAdapter;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.SearchBo;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Screen reached through the router path below; search text, local history and the chosen music
 * all live in this one activity.
 */
@Route(path = "/record/choose_bgm")
public class ACT_ChooseBGM extends YJSwipeBackActivity implements View.OnClickListener,
    FoundSearchContract.FoundSearchHistoryView {

    /**
     * Static description of the SQLException catch in performSearch, set by the static initializer
     * at class load and handed to TryCatchAspect when that catch runs.
     */
    private static JoinPoint.StaticPart sqlExceptionPoint;
    @BindView(11998)
    View mTopContainerRl;
    @BindView(11675)
    EditText searchEdit;

    @BindView(11669)
    TextView seachTv;

    /**
     * tvSearchEdit and searchEdit take turns being visible: showTitleView shows the text view,
     * while performSearch and enterSearchMode show the editable field.
     */
    @BindView(12637)
    TextView tvSearchEdit;

    @BindView(9549)
    ImageView mDeleIcon;

    /**
     * The layout binding, cast from mBinding in initView; it is null until then, so the focus
     * listener and history code rely on initView having run.
     */
    private YjMarketFoundSeachBgmLyBinding binding;
    /**
     * Fetched from the binding on the first loadSearchResultView call; later calls use it to tell
     * first inflation from a refresh.
     */
    private ViewStub viewStub;
    private PagerSlidingTabStrip tabStrip;
    private NoScrollViewPager viewPager;
    private CommonTabAdapter tabAdapter;
    private List<BaseTabFragmentAdapter.Tab<String>> tabs;
    private List<IFragmentRefreshData<String>> fragments;
    /**
     * One reused map that is cleared and given a single "keyword" entry before each refresh of the
     * fragments.
     */
    private HashMap<String, String> searchParams;
    private String keyword = "";

    /**
     * Indexed in step with fragments: tab i takes tabTitles[i], so the two fragments added in
     * initFragments line up with these two titles.
     */
    private String[] tabTitles = new String[]{"推荐", "收藏"};
    /**
     * Read from the "from_page" extra with default 1; any other value adds no fragments, so the
     * pager gets no tabs and searchFragment stays null.
     */
    private int fromPage;
    /**
     * In-memory copy of the saved history, kept newest first by performSearch.
     */
    private List<SearchBo.DataBean> historyList;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryDAO historyDao;
    private View footerView;

    private View musicView;
    private TextView musicNameView,musicUseView;

    /**
     * The track returned by finishWithResult; after the user drops the music they hold 0 and empty
     * strings.
     */
    private String bgmImg, bgmName, bgmPath;
    private int bgmId;
    /**
     * Kept apart from fragments so refreshSearchResults can refresh the search page alone.
     */
    private SearchBgmFragment searchFragment;

    private FoundSearchPresenter presenter;

    /**
     * Overwrites all four track fields at once; the music button calls it with 0 and empty strings
     * to drop the track and with the intent extras to restore it.
     */
    public void setBgmInfo(int bgmId, String bgmImg, String bgmPath, String bgmName){
        this.bgmId = bgmId;
        this.bgmImg = bgmImg;
        this.bgmPath = bgmPath;
        this.bgmName = bgmName;
    }

    /**
     * Wires the search field and header: text changes, key presses, focus changes and clicks that
     * enter search mode.
     */
    private void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                refreshDeleteIcon();
                // keyword follows the trimmed text; text of only spaces counts as empty and resets
                // it to "".
                if (!searchEdit.getText().toString().trim().equals("")) {
                    keyword = searchEdit.getText().toString().trim();
                    seachTv.setTextColor(context.getResources().getColor(R.color.text_8F8996));
                } else {
                    keyword = "";
                    seachTv.setTextColor(context.getResources().getColor(R.color.text_6C6678));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down action of this key code searches, so the matching up event does
                // not start a second search; returning true consumes the event.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchText = searchEdit.getEditableText().toString().trim();
                    performSearch(searchText);

                    return true;
                }

                return false;
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus drives the searching state of the binding; gaining focus shows the search
                // button, the delete icon (only when there is text) and the keyboard, and losing
                // it hides all three.
                binding.setSearching(hasFocus);
                if (hasFocus) {
                    UIUtil.setViewVisibility(binding.seachTv, UIUtil.ViewState.VISIBLE);
                    UIUtil.setViewVisibility(binding.deleIv, TextUtils.isEmpty(searchEdit.getText()) ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);
                    IMEUtils.showInput(searchEdit);
                } else {
                    IMEUtils.hideInput(searchEdit);
                    UIUtil.setViewVisibility(binding.seachTv, UIUtil.ViewState.GONE);
                    UIUtil.setViewVisibility(binding.deleIv, UIUtil.ViewState.GONE);

                }
            }
        });

        // Tapping either the header container or the field itself goes into search mode.
        CommonTools.setClickListener(mTopContainerRl, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                enterSearchMode();
            }
        });
        RxView.clicks(searchEdit).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                enterSearchMode();

            }
        });
    }

    /**
     * Runs once, on the first inflation of the results; both fragments are created with the track
     * values held at that moment.
     */
    private void initFragments() {
        if (fromPage == 1) {
            searchFragment = SearchBgmFragment.newInstance(tabTitles[0], bgmImg, bgmPath, bgmName);
            fragments.add(searchFragment);
            fragments.add(CollectBgmFragment.newInstance8(tabTitles[1], bgmImg, bgmPath, bgmName));
        }
    }

    private void initPresenter() {
        // The presenter is stored and looked up under the same key and given this activity as its
        // view; requestHistory needs it in place.
        addPresenter(2275, new FoundSearchPresenter(context, 2275));
        presenter = getPresenter(2275, FoundSearchPresenter.class);
        presenter.putView(2275, this);
    }

    private void initData() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        historyDao = new SearchHistoryDAO();
        searchParams = new HashMap<>();
        fromPage = getIntent().getIntExtra("from_page", 1);
    }

    private void initHistoryList() {
        // Inflated with no parent and added as the list footer; clicking it clears all history and
        // sends a click event.
        footerView = LayoutInflater.from(context).inflate(R.layout.yj_market_new_found_search_hisory_foot_view, null);

        historyList = new ArrayList<>();
        binding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new SearchHistoryAdapter(historyList);
        historyAdapter.bindToRecyclerView(binding.rvSearchHistory);
        historyAdapter.addFooterView(footerView);
        binding.rvSearchHistory.setAdapter(historyAdapter);
        CommonTools.setClickListener(footerView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                clearHistory();
                YJReportTrack.trackButtonClick("btn_清空记录", "清空记录", "", BoHelp.getInstance().getConsumerId() + "");
            }
        });
        historyAdapter.setHistoryItemClickListener(new SearchHistoryAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(String historyString, int position) {
                // Empty entries are ignored; otherwise the entry fills the field, the cursor moves
                // to its end and the entry is searched.
                if (TextUtils.isEmpty(historyString)) return;
                searchEdit.setText(historyString);
                moveCursorToEnd();
                performSearch(historyString);
            }
        });
        historyAdapter.setDeleteHistoryItemListener(new SearchHistoryAdapter.DeleteHistoryItemListener() {
            @Override
            public void onDelete(String content) {
                // Removes the entry from storage (type 5), then from the list; once the list is
                // empty the footer is removed so the clear button disappears with it.
                historyDao.removeDuplicate(content, 5);
                for (int i = 0; i < historyList.size(); i++) {
                    if (historyList.get(i).getContent().equals(content)) {
                        historyList.remove(i);
                    }
                }
                historyAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(historyList)) {
                    if (historyAdapter.getFooterLayoutCount() > 0) {
                        historyAdapter.removeAllFooterView();
                    }
                }
            }
        });

    }

    /**
     * 搜索
     */
    private void performSearch(String s) {
        // Leaves search mode: the field stays visible, history is hidden and focus is dropped,
        // which through the focus listener also hides the keyboard.
        tvSearchEdit.setVisibility(View.GONE);
        searchEdit.setVisibility(View.VISIBLE);
        UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
        keyword = s;
        disableSearchFocus();
        // An empty query, such as the one from initView, shows results without touching history.
        if (!TextUtils.isEmpty(s)) {
            try {
                // Saves the keyword and moves it to the front of the list, e.g. history [a, b] and
                // a search for "b" gives [b, a].
                historyDao.saveIfAbsent(keyword, 5);
                for (int i = 0; i < historyList.size(); i++) {
                    if (historyList.get(i).getContent().equals(keyword)) {
                        historyList.remove(i);
                    }
                }
                SearchBo.DataBean dataBean = new SearchBo.DataBean();
                dataBean.setContent(keyword);
                historyList.add(0, dataBean);
                historyAdapter.notifyDataSetChanged();
            } catch (SQLException e) {
                // A storage failure is passed to TryCatchAspect and printed; the result view still
                // loads afterwards.
                JoinPoint point = Factory.makeJP(sqlExceptionPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }

        loadSearchResultView();

    }

    /**
     * 刷新搜索结果界面中的数据
     */
    private void refreshSearchResults() {
        // Path taken once the results are inflated: swiping is locked and the tab strip hidden, so
        // only the search fragment shows and refreshes with the new keyword.
        if (searchParams.size() > 0) {
            searchParams.clear();
        }
        searchParams.put("keyword", keyword);
        viewPager.setNoScroll(true);
        UIUtil.setViewVisibility(tabStrip, UIUtil.ViewState.GONE);
        if (searchFragment != null) {
            searchFragment.onRefreshData(searchParams);
            searchFragment.onRefreshFailed();
        }
    }

    /**
     * Empties the list and the stored type-5 history, and hides both the history panel and the
     * results stub.
     */
    private void clearHistory() {
        historyList.clear();
        historyDao.deleteByType(5);
        UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(viewStub, UIUtil.ViewState.GONE);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the caret after the last character so text set by code can be edited at the end; both
     * null checks make it a no-op before the view or its text exist.
     */
    private void moveCursorToEnd(){
        if(searchEdit != null){
            Editable editable = searchEdit.getText();
            if(editable != null){
                Selection.setSelection(editable, editable.length());
            }
        }
    }

    /**
     * 加载搜索结果界面
     */
    private void loadSearchResultView() {

        // The first call inflates the stub and builds the pager; later calls, with the stub
        // already detached, only show it again and refresh.
        if (viewStub == null) {
            viewStub = binding.searchResultLayout.getViewStub();
        }
        UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
        if (CommonTools.isStubDetached(viewStub)) {
            UIUtil.setViewVisibility(viewStub, UIUtil.ViewState.VISIBLE);
            refreshSearchResults();
        } else {
            View viewInflate = viewStub.inflate();
            // The pager container gets a rounded background with a corner radius of 16.
            viewInflate.findViewById(R.id.vp_container).setBackground(new ShapeBuilder().solidColor(R.color.bg_16141A).cornerRadius(16.0F).build());

            bindMusicView(viewInflate);

            tabStrip = viewInflate.findViewById(R.id.scrolling_tabs);
            viewPager = viewInflate.findViewById(R.id.search_vp);
            initFragments();

            // The map is reset so it carries only the current keyword when the fragments first
            // load.
            if (searchParams.size() > 0) searchParams.clear();
            searchParams.put("keyword", keyword);

            tabs.clear();
            // Each fragment gets the params before it is wrapped in a tab; the cast to Fragment
            // means every entry in fragments must also be a Fragment.
            for (int i = 0; i < fragments.size(); i++) {
                IFragmentRefreshData<String> fragment = fragments.get(i);
                //每个片段使用最新的数据作为参数刷新其数据
                fragment.onRefreshData(searchParams);
                BaseTabFragmentAdapter.Tab<String> parentTab = new BaseTabFragmentAdapter.Tab<>(tabTitles[i], (Fragment) fragment);
                tabs.add(parentTab);
            }

            tabAdapter = new CommonTabAdapter(context, getSupportFragmentManager(), tabs);
            tabAdapter.setTabSpace(64);
            viewPager.setAdapter(tabAdapter);
            // A limit of 3 is above the two pages, so both fragments stay alive while the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setNoScroll(false);
            tabStrip.setViewPager(viewPager);

            viewPager.setCurrentItem(0);

            //监听导航栏tab点击事件
            tabAdapter.setOnTabClickListener(new CommonTabAdapter.TabClickListener() {
                @Override
                public void onTabClick(int position) {
                    // Only positions within the fragment count switch the pager.
                    if (position <= fragments.size()) {
                        //根据点击设置切换到指定的某一个tab
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    private void requestHistory() {
        presenter.loadSearchHistory();
    }

    /**
     * Shows the keyboard 500 ms later through the shared handler, after enterSearchMode has
     * requested focus.
     */
    private void showKeyboardDelayed() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMEUtils.showInput(searchEdit);
            }
        }, 500);
    }

    /**
     * The music banner is shown only when a track path exists. Its button compares its own text
     * with two string resources to know its state: in the no-use state a tap clears the track
     * fields, and in the continue state it restores them from the original intent extras, not from
     * any value set later.
     */
    private void bindMusicView(View view){
       if(view == null) return;
       musicView = view.findViewById(R.id.choose_music_view);
        if(musicView != null){
            musicNameView = (TextView)musicView.findViewById(R.id.choose_music_name);
            musicUseView = (TextView)musicView.findViewById(R.id.choose_music_use);
            if(TextUtils.isEmpty(bgmPath)){
                musicView.setVisibility(View.GONE);
            }else{
                musicView.setVisibility(View.VISIBLE);
                musicNameView.setText(bgmName);
                musicUseView.setText(getText(R.string.no_use_music));
                musicUseView.setTextColor(Cxt.getColor(R.color.white));
                Drawable drawable = getResources().getDrawable(R.drawable.yj_found_shape_corners_red_14);
                musicUseView.setBackground(drawable);
            }
            musicUseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getText(R.string.no_use_music).equals(musicUseView.getText())){
                        setBgmInfo(0, "", "", "");
                        musicUseView.setText(R.string.continue_use_music);
                        musicUseView.setTextColor(Cxt.getColor(R.color.bgm_no_use_color));
                        Drawable pressDrawable = getResources().getDrawable(R.drawable.yj_found_shape_corners_14);
                        musicUseView.setBackground(pressDrawable);
                    }else if(getText(R.string.continue_use_music).equals(musicUseView.getText())){
                        setBgmInfo(getIntent().getIntExtra("bgm_id", 0), getIntent().getStringExtra("bgm_img"), getIntent().getStringExtra("bgm_path"), getIntent().getStringExtra("bgm_name"));
                        musicUseView.setText(R.string.no_use_music);
                        musicUseView.setTextColor(Cxt.getColor(R.color.white));
                        Drawable drawable = getResources().getDrawable(R.drawable.yj_found_shape_corners_red_14);
                        musicUseView.setBackground(drawable);
                    }
                }
            });

        }
    }

    /**
     * The track extras are read first because performSearch("") at the end creates the fragments
     * with them, and initData has to run before the history list and fragments are used.
     */
    @Override
    public void initView() {
        bgmImg = getIntent().getStringExtra("bgm_img");
        bgmPath = getIntent().getStringExtra("bgm_path");
        bgmName = getIntent().getStringExtra("bgm_name");
        bgmId = getIntent().getIntExtra("bgm_id", 0);
        binding = (YjMarketFoundSeachBgmLyBinding) mBinding;
        IMEUtils.hideInput(searchEdit);
        initData();
        setupListeners();
        initPresenter();
        showTitleView();
        initHistoryList();
        requestHistory();
        performSearch("");

    }

    /**
     * Title mode shows the static text view in place of the editable field.
     */
    private void showTitleView() {
        tvSearchEdit.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.GONE);
    }

    /**
     * History is shown only when it has entries; the results stub is hidden in both cases.
     * Focusability is turned back on because disableSearchFocus turned it off.
     */
    private void enterSearchMode() {
        tvSearchEdit.setVisibility(View.GONE);
        searchEdit.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isEmpty(historyList)) {
            UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(viewStub, UIUtil.ViewState.GONE);
        } else {
            UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(viewStub, UIUtil.ViewState.GONE);
        }
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        showKeyboardDelayed();
    }

    /**
     * Clearing focus fires the focus listener, which hides the keyboard, the search button and the
     * delete icon.
     */
    private void disableSearchFocus() {
        searchEdit.setFocusableInTouchMode(false);
        searchEdit.setFocusable(false);
        searchEdit.clearFocus();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves an inner state, either history showing or the tab strip hidden after a
        // refresh, by bringing back the tabs and swiping; only a back press from the plain result
        // view finishes the screen.
        if (binding.searchLayoutHistory.isShown() || (tabStrip != null && !tabStrip.isShown())) {
            UIUtil.setViewVisibility(tabStrip, UIUtil.ViewState.VISIBLE);
            viewPager.setNoScroll(false);
            UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
            disableSearchFocus();
        } else {
            finishWithResult();
        }
    }

    /**
     * The branches compare against named ids; back, search and delete each go to their own
     * handling.
     */
    @OnClick({11223, 11669, 9549})
    @Override
    public void onClick(View view) {

        int vId = view.getId();

        if (vId == R.id.public_back_layout) {//返回上一级界面
            onBackPressed();
        } else if (vId == R.id.seach_tv) {
            performSearch(searchEdit.getText().toString().trim());
        } else if (vId == R.id.dele_iv) {
            // Clearing the field also resets keyword and hides the delete icon without starting a
            // search.
            searchEdit.setText("");
            keyword = "";
            refreshDeleteIcon();
        }

    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.bg_1D1A22);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_found_seach_bgm_ly;
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public boolean isSetStatusBar() {
        // Asks for dark status-bar text with an alpha of 0.2.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch lands outside the search input, then dispatches the
        // event as usual.
        CommonTools.hideInputOnTouchOutside(this, ev, binding.searchInput);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The delete icon is visible only while the trimmed text is not empty.
     */
    private void refreshDeleteIcon() {
        if (!StringUtils.isNullOrEmpty(searchEdit.getText().toString().trim())) {
            mDeleIcon.setVisibility(View.VISIBLE);
        } else {
            mDeleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the preview music, then returns RESULT_OK with a bgm_position of -1 and the current
     * track fields; after the user drops the music these are 0 and empty strings.
     */
    private void finishWithResult() {
        TCBGMManager.getInstance(this).stopMusic();
        Intent extra = new Intent();
        extra.putExtra("bgm_position", -1);
        extra.putExtra("bgm_path", bgmPath);
        extra.putExtra("bgm_name", bgmName);
        extra.putExtra("bgm_img", bgmImg);
        extra.putExtra("bgm_id", bgmId);

        setResult(RESULT_OK, extra);
        finish();
    }

    static {
        // Runs at class load, so sqlExceptionPoint is set before any instance can reach
        // performSearch.
        ajc$preClinit();
    }

    @Override
    public void onHistoryLoaded(SearchBo bo) {
        // The list is replaced by the loaded history; a null or empty result leaves it empty, and
        // the adapter is notified only when entries were added.
        historyList.clear();
        if (bo != null && bo.getData() != null && !CollectionUtils.isEmpty(bo.getData())) {
            historyList.addAll(bo.getData());
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHistoryError(int i, String s) {
        // A failed history load hides the history panel.
        UIUtil.setViewVisibility(binding.searchLayoutHistory, UIUtil.ViewState.GONE);
    }


    private static /* synthetic */ void ajc$preClinit() {
        // Builds the static part for the SQLException catch clause of this class, with variable
        // name e.
        Factory factory = new Factory("ACT_ChooseBGM.java", ACT_ChooseBGM.class);
        sqlExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.record.videoeditor.bgm.ACT_ChooseBGM", "java.sql.SQLException", "e"), 462);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a non-empty "keyword" extra fills the field and searches it; a missing
        // or empty keyword changes nothing.
        if(intent != null){
            String value = intent.getStringExtra("keyword");
            if(TextUtils.isEmpty(value)) return;
            searchEdit.setText(value);
            moveCursorToEnd();
            performSearch(value);
        }
    }
}

/*
 * Search screen that starts on a home panel of topics, popular boards, live rooms and a banner,
 * switches to an editable field with search history when tapped, and shows tabbed result fragments
 * after a query is submitted. initView sets things up in a fixed order: binding, intent fields,
 * listeners, presenter, then the loads whose results come back through the contract callbacks. The
 * Enter key, the search button, history rows, hot keywords and an incoming keyword extra all end
 * in performSearch. performSearch saves the keyword to history under type 3 or 4 and calls
 * showResultTabs, which inflates the result stub once and afterwards only pushes the new keyword
 * into the existing fragments. The public static accessors let the listener classes reach the
 * activity's fields and methods.
 */
package com.obleto.found.ui.foundsearch;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.jakewharton.rxbinding4.view.RxView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.found.adapter.SearchLiveAdapter;
import com.obleto.found.databinding.YjMarketFoundSeachTrunkLyBinding;
import com.obleto.found.ui.activity.ACT_HotList;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.fragment.SearchCommunityFragment;
import com.obleto.found.ui.fragment.SearchGoodsVideoFragment;
import com.obleto.found.ui.fragment.SearchSyntheticalFragment;
import com.obleto.found.ui.fragment.SearchTalentUserFragment;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.obleto.foundlib.adapter.SearchHistoryAdapter;
import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.foundlib.bo.PopularListForSearchResponse;
import com.obleto.foundlib.bo.SearchBannerResponse;
import com.obleto.foundlib.bo.SearchHomeResponse;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.HotTopicBo;
import com.obleto.prirarix.personalized.bo.SearchBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索主页面
 */
@Route(path = "/found/foun_search")
public class ACT_SearchTrunk extends YJSwipeBackActivity implements View.OnClickListener,
        FoundSearchContract.FoundSearchHistoryView, FoundSearchContract.SearchHomeView, FoundSearchContract.LiveListView,
        FoundSearchContract.SearchBannerView
{
    //直播悬浮
    @BindView(9103)
    YJBreathImageView aloneBreathView;
    //输入界面
    @BindView(12637)
    TextView tvSearchEdit;
    /**
     * Host name for the single-room layout, filled by setupLiveList when the live list has exactly
     * one entry.
     */
    @BindView(12121)
    TextView tvAloneName;
    //清除
    @BindView(9549)
    ImageView mDeleIcon;
    //顶部搜索栏
    @BindView(11998)
    View mTopContainerRl;
    //热搜
    @BindView(9929)
    FlexboxLayout hotRecommend;
    /**
     * Home panel; hidden by edit mode, searches, history clearing, a null home response and a home
     * load error.
     */
    @BindView(11678)
    ScrollView searchHomeLayout;
    //热门话题
    @BindView(10532)
    FlexboxLayout labelRecommend;
    //人气推荐
    @BindView(11189)
    FlexboxLayout popularRecommend;
    /**
     * Banner image inside activeContainer; onBannerError hides only this image, not its container.
     */
    @BindView(10090)
    ImageView ivActiveBanner;

    /**
     * Current query. The text watcher keeps it equal to the trimmed field text and performSearch
     * overwrites it; showResultTabs and refreshFragmentsKeyword send it to the fragments. An empty
     * string means no query.
     */
    public String keyword = "";
    /**
     * Result area stub, taken from the binding on the first showResultTabs call and null before
     * that.
     */
    public ViewStub viewStub;
    /**
     * Pager found in the inflated result stub; null until showResultTabs inflates it, which
     * refreshFragmentsKeyword checks.
     */
    public NoScrollViewPager viewPager;
    /**
     * Tab descriptors, cleared and rebuilt from fragments and tabNames when the stub is inflated.
     */
    public List<BaseTabFragmentAdapter.Tab<String>> tabs;
    public CommonTabAdapter tabAdapter;
    /**
     * Tab titles from a string array resource; index i titles fragment i, and the general page
     * needs at least three entries to get any fragments.
     */
    public String[] tabNames;
    public YjMarketFoundSeachTrunkLyBinding binding;
    /**
     * History store whose rows are split by type: 3 for the general page and 4 for the community
     * page.
     */
    public SearchHistoryDAO historyDao;
    /**
     * In-memory history rows shown by historyAdapter; enterEditMode uses its emptiness to decide
     * whether the history panel may appear.
     */
    public List<SearchBo.DataBean> historyList;
    public SearchHistoryAdapter historyAdapter;
    /**
     * Created as a TreeMap in initFields, so setupPopularRecommend walks key 0 (talent board)
     * before key 1 (topic board).
     */
    public Map<Integer,String> popularMap;
    /**
     * Community id from the intent, -1 when absent; any other value hides the tab strip of the
     * results.
     */
    public int communityId;
    /**
     * 1 for the general search, 2 when opened for a community. It picks the fragments, the input
     * mode and the history type.
     */
    public int fromPage;
    public List<IFragmentRefreshData<String>> fragments;
    /**
     * Reused map with the single key "keyword", handed to each fragment's onRefreshData.
     */
    public HashMap<String,String> keywordParams;
    /**
     * Clear-all footer of the history list; removed when the last row is deleted.
     */
    public View historyFooterView;
    /**
     * Registered under key 507 in initPresenter; it must exist before any load method runs.
     */
    public FoundSearchPresenter presenter;
    @BindView(9062)
    ConstraintLayout activeContainer;
    @BindView(10647)
    ConstraintLayout liveContainer;
    @BindView(10525)
    ConstraintLayout labelContainer;
    @BindView(9927)
    ConstraintLayout hotContainer;
    @BindView(11190)
    ConstraintLayout popularityContainer;
    @BindView(11675)
    EditText searchEdit;
    @BindView(12203)
    TextView tvCheckAllHot;
    @BindView(12204)
    TextView tvCheckAllLabel;
    @BindView(11625)
    RecyclerView rvLive;

    @BindView(11414)
    RelativeLayout rlAloneLive;

    @BindView(11669)
    TextView seachTv;

    /**
     * Static join point descriptors built once in ajc$preClinit: this one for the SQLException
     * catch in performSearch, the next for onDestroy.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;
    public static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Runs at class load, so both descriptors exist before any instance uses them.
        ajc$preClinit();
    }

    /**
     * Static bridges used by the listener classes to read the inherited context or other fields
     * and to call instance methods; each getContextFor variant returns the same context.
     */
    public static Context getContextForDarkText(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static Context getContextForLightText(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static void callEnterEditMode(ACT_SearchTrunk trunk) {
        trunk.enterEditMode();
    }

    /**
     * Stores the value and returns it, so a caller can assign and use it in one expression.
     */
    public static String setKeyword(ACT_SearchTrunk trunk, String s) {
        trunk.keyword = s;
        return s;
    }

    public static void callPerformSearch(ACT_SearchTrunk trunk, String charSequence) {
        trunk.performSearch(charSequence);
    }

    public static Context getContextForTalentList(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static Context getContextForLabelDetail(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static Context getContextForHotList(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static Context getContextForBlackLabel(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static void callMoveCursorToEnd(ACT_SearchTrunk trunk) {
        trunk.moveCursorToEnd();
    }

    public static Context getContextForTopicBoard(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static NoScrollViewPager getViewPager(ACT_SearchTrunk trunk) {
        return trunk.viewPager;
    }

    public static List getFragments(ACT_SearchTrunk trunk) {
        return trunk.fragments;
    }

    public static String[] getTabNames(ACT_SearchTrunk trunk) {
        return trunk.tabNames;
    }

    public static Context getContextForLabelFeed(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static void callClearHistory(ACT_SearchTrunk trunk) {
        trunk.clearHistory();
    }

    public static SearchHistoryDAO getHistoryDao(ACT_SearchTrunk trunk) {
        return trunk.historyDao;
    }

    public static List getHistoryList(ACT_SearchTrunk trunk) {
        return trunk.historyList;
    }

    public static Context getContextForTopicList(ACT_SearchTrunk trunk) {
        return trunk.context;
    }

    public static YjMarketFoundSeachTrunkLyBinding getBinding(ACT_SearchTrunk trunk) {
        return trunk.binding;
    }

    public static SearchHistoryAdapter getHistoryAdapter(ACT_SearchTrunk trunk) {
        return trunk.historyAdapter;
    }

    public static void callUpdateDeleteIcon(ACT_SearchTrunk trunk) {
        trunk.updateDeleteIcon();
    }

    // AspectJ 织入所用的连接点
    public static void ajc$preClinit() {
        // The Factory is tied to this class, so both descriptors name it as their declaring type.
        Factory factory = new Factory("ACT_SearchTrunk.java", ACT_SearchTrunk.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.foundsearch.ACT_SearchTrunk", "java.sql.SQLException", "e"), 893);
        destroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.foundsearch.ACT_SearchTrunk", "", "", "", "void"), 1079);
    }

    /**
     * Body run by ACT_SearchTrunk$AjcClosure1. It destroys the activity through the superclass and
     * then calls GSYVideoManager.releaseAllVideos; the join point argument is not read.
     */
    public static final void releaseVideosOnDestroy(ACT_SearchTrunk trunk, JoinPoint joinPoint) {
        trunk.super$onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
    /**
     * 输入框的文字、回车、焦点及点击监听
     */
    public final void setupListeners() {
        // Only onTextChanged acts. It refreshes the delete icon and keeps keyword equal to the
        // trimmed text, so typing "  ab " stores "ab". Whitespace-only text stores "" and switches
        // the search button to the other color.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                callUpdateDeleteIcon(ACT_SearchTrunk.this);
                if (!searchEdit.getText().toString().trim().equals("")) {
                    setKeyword( ACT_SearchTrunk.this, searchEdit.getText().toString().trim());
                    seachTv.setTextColor(ACT_SearchTrunk.getContextForLightText(ACT_SearchTrunk.this).getResources().getColor(R.color.text_8F8996));
                } else {
                    setKeyword( ACT_SearchTrunk.this, "");
                    seachTv.setTextColor(ACT_SearchTrunk.getContextForDarkText(ACT_SearchTrunk.this).getResources().getColor(R.color.text_6C6678));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 66 is KeyEvent.KEYCODE_ENTER and 0 is ACTION_DOWN. Other keys and the key-up
                // event return false, so one Enter press searches once.
                if (i != 66 || keyEvent.getAction() != 0) {
                    return false;
                }
                // Returning true after the search consumes the Enter event.
                String charSequence = searchEdit.getEditableText().toString().trim();
                callPerformSearch( ACT_SearchTrunk.this, charSequence);
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus, the search button shows, the delete icon shows only when text
                // exists, and the keyboard opens. On losing focus, the keyboard, button and icon
                // are hidden. performSearch clears focus, so this branch also runs after each
                // search.
                binding.setFocused(hasFocus);
                if (hasFocus) {
                    UIUtil.setViewVisibility(binding.seachTv, UIUtil.ViewState.VISIBLE);
                    UIUtil.setViewVisibility(binding.deleIv, TextUtils.isEmpty(searchEdit.getText()) ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);
                    IMEUtils.showInput( searchEdit);
                } else {
                    IMEUtils.hideInput( searchEdit);
                    UIUtil.setViewVisibility(binding.seachTv, UIUtil.ViewState.GONE);
                    UIUtil.setViewVisibility(binding.deleIv, UIUtil.ViewState.GONE);

                }
            }
        });
        // Tapping the top bar or the field itself switches from the placeholder text to the
        // editable field.
        CommonTools.setClickListener(mTopContainerRl, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                callEnterEditMode( ACT_SearchTrunk.this);
            }
        });
        RxView.clicks(searchEdit).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                callEnterEditMode( ACT_SearchTrunk.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Hides the keyboard for touches outside searchInput, then dispatches normally so the
        // touch still reaches its target.
        CommonTools.hideInputOnTouchOutside( this, motionEvent, binding.searchInput);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * General page with at least three tab names: adds combined, video and user results, and the
     * combined page's check-all link jumps the pager to page 2. With fewer names no fragment is
     * added. Community page: one community fragment for communityId.
     */
    public final void addFragments() {
        if (fromPage == 1) {
            if (tabNames.length >= 3) {
                SearchSyntheticalFragment fragment1 = SearchSyntheticalFragment.newInstance(tabNames[0]);
                fragments.add(fragment1);
                fragments.add(SearchGoodsVideoFragment.newInstance(tabNames[1]));
                fragments.add(SearchTalentUserFragment.newInstance(tabNames[2]));
                fragment1.setOnCheckAllUserListener(new SearchSyntheticalFragment.OnCheckAllUserListener() {
                    @Override
                    public void onCheckAll() {
                        getViewPager( ACT_SearchTrunk.this).setCurrentItem(2);
                    }
                });
            }
        } else {
            fragments.add(SearchCommunityFragment.newInstance(communityId));
        }
    }
    /**
     * 填充话题的view到布局去
     *  @param data
     *         话题列表
     */
    public final void setupLabelRecommend(List<HotTopicBo> data) {
        if (!CollectionUtils.isEmpty(data)) {
            Iterator<HotTopicBo> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (StringUtils.isNullOrEmpty(iterator.next().getHotTopicName())) {
                    iterator.remove();
                }
            }
        }
        if (!CollectionUtils.isEmpty(data)) {
            UIUtil.setViewVisibility(labelContainer, UIUtil.ViewState.VISIBLE);
            if (labelRecommend.getChildCount() > 0) {
                labelRecommend.removeAllViews();
            }
            for (int q = 0; q < data.size(); q++) {
                View inflate = (FrameLayout) getLayoutInflater().inflate(R.layout.yj_market_label_recommend_item, null);
                final TextView labelView = inflate.findViewById(R.id.tv_label);
                // Stores the position so the click report sends the chip's index; for example, the
                // third chip reports "2".
                labelView.setTag(new Integer(q));
                FrameLayout layout = inflate.findViewById(R.id.fl_imgLabel);
                UIUtil.setViewVisibility(labelView, UIUtil.ViewState.VISIBLE);
                UIUtil.setViewVisibility(layout, UIUtil.ViewState.GONE);
                final HotTopicBo topic = data.get(q);
                labelView.setText("#" + topic.getHotTopicName());
                labelRecommend.addView(inflate);
                CommonTools.setClickListener(labelView, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        YJReportTrack.trackButtonClick("btn_话题选项", "话题选项", "", "" + BoHelp.getInstance().getConsumerId());
                        // Type 0 opens label detail, type 1 opens it with from-page 1, and type 2
                        // opens the black variant; other types open nothing but are still
                        // reported.
                        if (topic.getHotTopicType() == 0) {
                            ACT_LabelDetail.start(getContextForLabelDetail( ACT_SearchTrunk.this), topic.getHotTopicId(), topic.getHotTopicName(), "Act_SearchTrunk");
                        } else if (topic.getHotTopicType() == 1) {
                            ACT_LabelDetail.startWithFromPage(getContextForLabelFeed( ACT_SearchTrunk.this), topic.getHotTopicId(), topic.getHotTopicName(), 1, "Act_SearchTrunk");
                        } else if (topic.getHotTopicType() == 2) {
                            ACT_LabelDetailBlack.launchFromPage(getContextForBlackLabel( ACT_SearchTrunk.this), topic.getHotTopicId(), topic.getHotTopicName(), 1);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("index", "" + (Integer) labelView.getTag());
                        params.put("content_id", "" + topic.getHotTopicId());
                        YJReportTrack.trackOthersMap("10272", "23782", "话题选项", params);
                    }
                });
            }
        } else {
            UIUtil.setViewVisibility(labelContainer, UIUtil.ViewState.GONE);
        }
        // Bound whatever the data, even when the section is hidden; opens the hot list on tab 0.
        CommonTools.setClickListener(tvCheckAllLabel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_HotList.launchWithTab(getContextForTopicList( ACT_SearchTrunk.this), 0);
                YJReportTrack.trackButtonClick("btn_话题榜", "话题榜", "", "" + BoHelp.getInstance().getConsumerId());
            }
        });
    }

    /**
     * The list must not be empty: onLiveListLoaded checks this, and the single-room branch reads
     * data.get(0). Two or more rooms go into a horizontal RecyclerView; one room gets the
     * single-host view with a 60dp avatar.
     */
    public final void setupLiveList(final List<LiveListResponse.LiveListBo> data) {
        if (data.size() > 1) {
            UIUtil.setViewVisibility(rlAloneLive, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(rvLive, UIUtil.ViewState.VISIBLE);
            rvLive.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            SearchLiveAdapter adapter = new SearchLiveAdapter(data, this);
            adapter.bindToRecyclerView(rvLive);
            rvLive.setAdapter(adapter);
        } else {
            UIUtil.setViewVisibility(rlAloneLive, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(rvLive, UIUtil.ViewState.GONE);
            YJBreathImageView.Builder.of(aloneBreathView)
                    .imageWidth(CommonTools.dpToPxWithContext(context, 60))
                    .imageHeight(CommonTools.dpToPxWithContext(context, 60))
                    .url(data.get(0).getHeadUrl()).showLive(false).hasAnim(true);
            aloneBreathView.refreshState();
            tvAloneName.setText(String.format(Cxt.getStr(R.string.yj_market_live_name), data.get(0).getNickName()));
            CommonTools.setClickListener(rlAloneLive, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Reports the room entry, opens the room, then reports the display click with
                    // index 0, since this is the only room.
                    YJReportTrack.trackLiveRoomEnter("10272", "搜索页", "btn_直播展示", "点击直播，进入直播间", data.get(0).getConsumerId() + "", BoHelp.getInstance().getConsumerId() + "", data.get(0).getLiveId() + "", System.currentTimeMillis() + "", "0");
                    ACTLaunch.getInstance().openLiveDefault( ACT_SearchTrunk.this, data.get(0).getLiveId(), data.get(0).getConsumerId());
                    Map<String, String> params = new HashMap<>();
                    params.put("live_id", "" + data.get(0).getLiveId());
                    params.put("index", "0");
                    YJReportTrack.trackOthersMap("10272", "23780", "直播展示", params);
                }
            });
        }
    }
/**
 * 人气推荐加载
 *  @param dataMap
 *         达人榜与话题榜的图片地址
 */
    public final void setupPopularRecommend(final Map<Integer,String> dataMap) {
        if (popularRecommend.getChildCount() > 0) {
            popularRecommend.removeAllViews();
        }
        for (Map.Entry<Integer, String> entry : dataMap.entrySet()) {
            View inflate = (FrameLayout) getLayoutInflater().inflate(R.layout.yj_market_label_recommend_item, null);
            TextView labelView = inflate.findViewById(R.id.tv_label);
            FrameLayout imgLayout = inflate.findViewById(R.id.fl_imgLabel);
            ImageView imgContent = inflate.findViewById(R.id.iv_imgLabel);
            TextView tvContent = inflate.findViewById(R.id.tv_imgLabel);
            UIUtil.setViewVisibility(labelView, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(imgLayout, UIUtil.ViewState.VISIBLE);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Only the first card gets an 8dp right margin, which is the gap between the two
            // cards; both cards get a 10dp bottom margin.
            if (entry.getKey() == 0) {
                layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 8);
            }
            layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 10);
            inflate.setLayoutParams(layoutParams);
            // Pixel sizes for 156x96dp, passed to the image loader together with corner value 6
            // and a default drawable.
            final int width = CommonTools.dpToPxWithContext(context, 156);
            final int height = CommonTools.dpToPxWithContext(context, 96);
            if (entry.getKey() == 0) {
                tvContent.setText(Cxt.getStr(R.string.yj_market_talent_list));
            } else if (entry.getKey() == 1) {
                tvContent.setText(Cxt.getStr(R.string.yj_market_label_list));
            }
            if (!StringUtils.isNullOrEmpty(entry.getValue())) {
                ImageLoaderUtils.loadWenanViewRound(entry.getValue(), width, height, 6, imgContent, R.drawable.yj_market_talent_default,null);
                UIUtil.setViewVisibility(tvContent, UIUtil.ViewState.GONE);
                UIUtil.setViewVisibility(imgContent, UIUtil.ViewState.VISIBLE);
            } else {
                UIUtil.setViewVisibility(tvContent, UIUtil.ViewState.VISIBLE);
                UIUtil.setViewVisibility(imgContent, UIUtil.ViewState.GONE);
            }
            popularRecommend.addView(inflate);
            CommonTools.setClickListener(imgLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Key 0 opens the hot list on tab 1 and key 1 opens it on tab 0; other keys do
                    // nothing.
                    if (entry.getKey() == 0) {
                        ACT_HotList.launchWithTab(getContextForTalentList( ACT_SearchTrunk.this), 1);
                        YJReportTrack.trackButtonClick("btn_达人榜", "达人榜", "", "" + BoHelp.getInstance().getConsumerId());
                    } else if (entry.getKey() == 1) {
                        ACT_HotList.launchWithTab(getContextForTopicBoard( ACT_SearchTrunk.this), 0);
                        YJReportTrack.trackButtonClick("btn_话题榜", "话题榜", "", "" + BoHelp.getInstance().getConsumerId());
                    }
                }
            });
        }
    }
//presenter初始化
    public final void initPresenter() {
        // Registers the presenter under key 507, reads it back typed and attaches this view under
        // the same key before the first load.
        addPresenter(507, new FoundSearchPresenter(context, 507));
        presenter = getPresenter(507, FoundSearchPresenter.class);
        presenter.putView(507, this);
        presenter.loadSearchHome();
    }
//进入页面要用的变量初始化
    public final void initFields() {
        this.popularMap = new TreeMap();
        this.tabs = new ArrayList();
        this.fragments = new ArrayList();
        this.historyDao = new SearchHistoryDAO();
        this.keywordParams = new HashMap();
        this.tabNames = getResources().getStringArray(R.array.yj_market_found_search_tab);
        // Missing extras default to communityId -1 and from_page 1, which means general search.
        this.communityId = getIntent().getIntExtra("communityId", -1);
        this.fromPage = getIntent().getIntExtra("from_page", 1);
    }

    public static void launch(Context context) {
        launchWithCommunity(context, -1);
    }

    public static void launchWithCommunity(Context context, int i) {
        launchWithKeyword(context, i, "");
    }

    /**
     * communityId -1 gives from_page 1; any other id gives from_page 2. An empty keyword opens the
     * home panel, while a non-empty one is searched at once by initView.
     */
    public static void launchWithKeyword(Context context, int communityId, String keyword) {
        Intent intent = new Intent(context, ACT_SearchTrunk.class);
        int fromPage = 1;
        intent.putExtra("communityId", communityId);
        if (communityId != -1) {
            fromPage = 2;
        }
        intent.putExtra("from_page", fromPage);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }



    @Override
    public void initView() {
        // Fields come before listeners and showSearchHome because those read fromPage. The
        // presenter must exist before requestSearchHome, loadLiveList and loadSearchBanner use it.
        // The initial keyword search runs last, once history and views are set up.
        binding = (YjMarketFoundSeachTrunkLyBinding) this.mBinding;
        IMEUtils.hideInput(this.searchEdit);
        initFields();
        setupListeners();
        initPresenter();
        showSearchHome();
        setupHistory();
        requestSearchHome();
        loadLiveList();
        loadSearchBanner();
        // A non-empty keyword extra fills the field, puts the cursor at its end and searches
        // immediately.
        String initKeyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(initKeyword)) {
            this.searchEdit.setText(initKeyword);
            moveCursorToEnd();
            performSearch(initKeyword);
        }
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public boolean isSetStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        return true;
    }

    @Override
    public void onSearchHomeLoaded(SearchHomeResponse searchHomeResponse) {
        // A null response hides the whole home panel. Topics are handled first; a missing popular
        // block then hides only its own container and returns.
        if (searchHomeResponse != null) {
            UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.VISIBLE);
            // 搜索热词信息获取
            searchHomeResponse.getHotKeyList();
            if (searchHomeResponse.getTopicList() != null) {
                setupLabelRecommend(searchHomeResponse.getTopicList().getData());
            }
            if (searchHomeResponse.getPopularList() == null || searchHomeResponse.getPopularList().getData() == null) {
                UIUtil.setViewVisibility(this.popularityContainer, UIUtil.ViewState.GONE);
                return;
            }

            UIUtil.setViewVisibility(this.popularityContainer, UIUtil.ViewState.VISIBLE);
            PopularListForSearchResponse.PopularBo popularBo = searchHomeResponse.getPopularList().getData();
            // Cleared before refilling so a repeated load replaces the two cards; key 0 gets the
            // consumers image URL and key 1 the label image URL.
            this.popularMap.clear();
            this.popularMap.put(0, popularBo.getHotSearchPageHotConsumersWithImg());
            this.popularMap.put(1, popularBo.getHotSearchPageLabelImg());
            setupPopularRecommend(this.popularMap);
            return;
        }
        UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
    }

    public final void setupHistory() {
        // Builds the history list with its clear-all footer and binds three actions: the footer
        // clears all history, a row click searches that row's text, and a row delete removes the
        // entry from the store and from memory.
        this.historyFooterView = LayoutInflater.from(this.context).inflate(R.layout.yj_market_new_found_search_hisory_foot_view, null);
        this.historyList = new ArrayList();
        this.binding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(this.context));
        this.historyAdapter = new SearchHistoryAdapter(this.historyList);
        this.historyAdapter.bindToRecyclerView(this.binding.rvSearchHistory);
        this.historyAdapter.addFooterView(this.historyFooterView);
        this.binding.rvSearchHistory.setAdapter(this.historyAdapter);
        CommonTools.setClickListener(this.historyFooterView, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                callClearHistory( ACT_SearchTrunk.this);
                YJReportTrack.trackButtonClick("btn_清空记录", "清空记录", "", "" + BoHelp.getInstance().getConsumerId());
            }
        });
        this.historyAdapter.setHistoryItemClickListener(new SearchHistoryAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                if (!TextUtils.isEmpty(text)) {
                    searchEdit.setText(text);
                    callMoveCursorToEnd( ACT_SearchTrunk.this);
                    callPerformSearch( ACT_SearchTrunk.this, text);
                }
            }
        });
        this.historyAdapter.setDeleteHistoryItemListener(new SearchHistoryAdapter.DeleteHistoryItemListener() {
            @Override
            public void onDelete(String content) {
                // Deletes matching rows of this page's history type (3 general, 4 community) from
                // the store before changing the in-memory list.
                getHistoryDao( ACT_SearchTrunk.this).removeDuplicate(content, fromPage == 1 ? 3 : 4);
                for (int i = 0; i < getHistoryList( ACT_SearchTrunk.this).size(); i++) {
                    if (((SearchBo.DataBean) getHistoryList( ACT_SearchTrunk.this).get(i)).getContent().equals(content)) {
                        getHistoryList( ACT_SearchTrunk.this).remove(i);
                    }
                }
                getHistoryAdapter( ACT_SearchTrunk.this).notifyDataSetChanged();
                // Once the last row is gone the footer is removed, so the clear-all row does not
                // stand alone.
                if (CollectionUtils.isEmpty(getHistoryList( ACT_SearchTrunk.this)) && getHistoryAdapter( ACT_SearchTrunk.this).getFooterLayoutCount() > 0) {
                    getHistoryAdapter( ACT_SearchTrunk.this).removeAllFooterView();
                }
            }
        });
    }

    @Override
    public void onLiveListLoaded(LiveListResponse liveListResponse) {
        // Null or empty data hides the live section; otherwise setupLiveList can rely on at least
        // one entry.
        if (liveListResponse != null && !CollectionUtils.isEmpty(liveListResponse.getData())) {
            UIUtil.setViewVisibility(liveContainer, UIUtil.ViewState.VISIBLE);
            setupLiveList(liveListResponse.getData());
            return;
        }

        UIUtil.setViewVisibility(liveContainer, UIUtil.ViewState.GONE);
    }

    @Override
    public void onBannerLoaded(final SearchBannerResponse searchBannerResponse) {
        // Hidden when the response, its data or the image URL is missing.
        if (searchBannerResponse == null || searchBannerResponse.getData() == null || StringUtils.isNullOrEmpty(searchBannerResponse.getData().getAdImg())) {
            UIUtil.setViewVisibility(this.activeContainer, UIUtil.ViewState.GONE);
        } else {
            UIUtil.setViewVisibility(this.activeContainer, UIUtil.ViewState.VISIBLE);
            ImageLoaderUtils.setImageRandomRound2(8.0f, searchBannerResponse.getData().getAdImg(), this.ivActiveBanner);
        }
        // The listener is bound in both cases and re-checks the response on click. Ad type 4 opens
        // the external URL, type 3 opens a special topic by id, and other types do nothing.
        CommonTools.setClickListener(this.activeContainer, new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                SearchBannerResponse response = searchBannerResponse;
                if (response != null && response.getData() != null) {
                    SearchBannerResponse.SearchBannerBo data = searchBannerResponse.getData();
                    if (data.getAdType() == 4) {
                        UrlUtils.openUrlbyNativeOrH5( ACT_SearchTrunk.this, data.getExternalUrl());
                        YJReportTrack.trackChannelOthers("10272", "23784", "banner位", data.getExternalUrl());
                    } else if (data.getAdType() == 3) {
                        ACTLaunch.getInstance().openSpecialTopicById(data.getAdTypeId() + "");
                        YJReportTrack.trackChannelOthers("10272", "23784", "banner位", data.getAdTypeId() + "");
                    }
                }
            }
        });
    }

    @Override
    public void onSearchHomeError(int i, String str) {
        UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
    }

    @Override
    public void onHistoryLoaded(SearchBo searchBo) {
        // Cleared first so a reload replaces rows instead of appending them; the adapter is
        // notified only when new rows arrive.
        this.historyList.clear();
        if (searchBo != null && searchBo.getData() != null && !CollectionUtils.isEmpty(searchBo.getData())) {
            this.historyList.addAll(searchBo.getData());
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHistoryError(int i, String str) {
        UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
    }

    @Override
    public void onLiveListError(int i, String str) {
        UIUtil.setViewVisibility(this.liveContainer, UIUtil.ViewState.GONE);
    }

    @Override
    public void onBannerError(int i, String str) {
        // Only the image is hidden; activeContainer keeps its current visibility.
        UIUtil.setViewVisibility(this.ivActiveBanner, UIUtil.ViewState.GONE);
    }

    /**
     * 进入输入状态
     */
    public final void enterEditMode() {
        // Swaps the placeholder for the editable field. With history present, the history panel
        // becomes or stays visible only if the home panel or history was already showing, so
        // entering edit mode from the results keeps it hidden. The home panel and the result stub
        // are hidden in both branches.
        this.tvSearchEdit.setVisibility(View.GONE);
        this.searchEdit.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isEmpty(this.historyList)) {
            if (this.searchHomeLayout.getVisibility() == View.VISIBLE || this.binding.searchLayoutHistory.getVisibility() == View.VISIBLE) {
                UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.VISIBLE);
            } else {
                UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
            }
            UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(this.viewStub, UIUtil.ViewState.GONE);
        } else {
            UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(this.viewStub, UIUtil.ViewState.GONE);
        }
        // Re-enables the focus that performSearch turned off, requests focus, and opens the
        // keyboard 500 ms later through GoHandler.
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocus();
        showInputDelayed();
    }

    public final void showInputDelayed() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMEUtils.showInput( searchEdit);
            }
        }, 500L);
    }

    public final void requestSearchHome() {
        // Passes fromPage (1 or 2) to the presenter.
        this.presenter.loadSearchSuggestions(this.fromPage);
    }

    /**
     * 显示搜索首页
     */
    public final void showSearchHome() {
        // Initial state: home visible, placeholder shown, editable field hidden. On the community
        // page the hint switches to the user hint and the key listener accepts only the digits
        // 0-9.
        UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.VISIBLE);
        this.tvSearchEdit.setVisibility(View.VISIBLE);
        this.searchEdit.setVisibility(View.GONE);
        if (fromPage == 2) {
            binding.searchInput.setHint(R.string.yj_market_search_user_hint);
            searchEdit.setInputType(80);
            searchEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }
    }

    /**
     * 展示搜索结果
     */
    public final void showResultTabs() {
        // The stub reference is fetched once from the binding. A ViewStub can be inflated only
        // once, so when the stub is reported as already used, the result area is shown again and
        // only the new keyword is pushed to the existing fragments.
        if (this.viewStub == null) {
            this.viewStub = this.binding.searchResultLayout.getViewStub();
        }
        UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
        if (CommonTools.isStubDetached(this.viewStub)) {
            UIUtil.setViewVisibility(this.viewStub, UIUtil.ViewState.VISIBLE);
            refreshFragmentsKeyword();
            return;
        }
        //搜索Tab栏设置
        View inflate = this.viewStub.inflate();
        PagerSlidingTabStrip tabStrip = inflate.findViewById(R.id.scrolling_tabs);
        if (this.communityId != -1) {
            UIUtil.setViewVisibility(tabStrip, UIUtil.ViewState.GONE);
        }
        this.viewPager = inflate.findViewById(R.id.search_vp);
        addFragments();
        if (this.keywordParams.size() > 0) {
            this.keywordParams.clear();
        }
        this.keywordParams.put("keyword", this.keyword);
        this.tabs.clear();
        for (int i = 0; i < this.fragments.size(); i++) {
            this.fragments.get(i).onRefreshData(this.keywordParams);
            BaseTabFragmentAdapter.Tab<String> fragmentTab = new BaseTabFragmentAdapter.Tab<>(this.tabNames[i], (Fragment) this.fragments.get(i));
            this.tabs.add(fragmentTab);

        }
        this.tabAdapter = new CommonTabAdapter(this.context, getSupportFragmentManager(), this.tabs);
        this.tabAdapter.setTabSpace(64);
        this.viewPager.setAdapter(this.tabAdapter);
        // With three result pages, a limit of 3 keeps all of them alive while switching tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setNoScroll(false);
        tabStrip.setViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        this.tabAdapter.setOnTabClickListener(new CommonTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int i) {
                // Moves the pager to the tapped tab and reports tabs 0, 1 and 2 under their own
                // button names.
                if (i <= getFragments( ACT_SearchTrunk.this).size()) {
                    getViewPager( ACT_SearchTrunk.this).setCurrentItem(i);
                    if (i < getTabNames( ACT_SearchTrunk.this).length) {
                        if (i == 0) {
                            YJReportTrack.trackButtonClick("btn_综合结果", "综合结果", "", "" + BoHelp.getInstance().getConsumerId());
                        } else if (1 == i) {
                            YJReportTrack.trackButtonClick("btn_视频结果", "视频结果", "", "" + BoHelp.getInstance().getConsumerId());
                        } else if (2 == i) {
                            YJReportTrack.trackButtonClick("btn_用户结果", "用户结果", "", "" + BoHelp.getInstance().getConsumerId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新keyword到各个子fragment
     */
    public final void refreshFragmentsKeyword() {
        // Does the same keyword push as the first inflation without rebuilding anything, then
        // calls onRefreshFailed on the fragment at the pager's current page; that last step is
        // skipped when there is no pager yet.
        if (this.keywordParams.size() > 0) {
            this.keywordParams.clear();
        }
        this.keywordParams.put("keyword", this.keyword);
        for (int i = 0; i < this.fragments.size(); i++) {
            this.fragments.get(i).onRefreshData(this.keywordParams);
        }
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            this.fragments.get(noScrollViewPager.getCurrentItem()).onRefreshFailed();
        }
    }

    @Override
    @OnClick({11223, 11669, 9549})
    public void onClick(View view) {
        // The back layout closes the screen, the search button searches the trimmed text, and the
        // delete icon empties the field and the keyword.
        int id = view.getId();
        if (id == R.id.public_back_layout) {
            finish();
        } else if (id == R.id.seach_tv) {
            // This path searches the trimmed text, like the Enter key path.
            performSearch(this.searchEdit.getText().toString().trim());
        } else if (id == R.id.dele_iv) {
            // setText also fires the text watcher, which sets keyword to "" and refreshes the
            // icon; the two following lines repeat that.
            this.searchEdit.setText("");
            this.keyword = "";
            updateDeleteIcon();
        }
    }
/**
 * 执行搜索
 *  @param keyWord
 *         应用并且统计搜索关键词
 */
    public final void performSearch(String keyWord) {
        // A null or empty keyword does nothing. Otherwise the field stays visible but loses
        // focusability and focus, so the focus listener hides the keyboard, button and icon; the
        // keyword is then saved to history and the results are shown.
        if (!TextUtils.isEmpty(keyWord)) {
            this.tvSearchEdit.setVisibility(View.GONE);
            this.searchEdit.setVisibility(View.VISIBLE);

            UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
            keyword = keyWord;
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.setFocusable(false);
            searchEdit.clearFocus();
            try {
                // Type 3 for general and 4 for community, matching the delete and clear paths. A
                // SQLException is passed to TryCatchAspect and printed, and the search still goes
                // on to the results.
                this.historyDao.saveIfAbsent(this.keyword, this.fromPage == 1 ? 3 : 4);
            } catch (SQLException e) {
                JoinPoint makeJP = Factory.makeJP(exceptionJoinPoint, this, null, e);

                TryCatchAspect.aspectOf().handleException(makeJP);
                e.printStackTrace();
            }
            showResultTabs();
            YJReportTrack.trackOperation("btn_搜索");
        }
    }

    public final void updateDeleteIcon() {
        // The text is trimmed, so whitespace-only text such as "   " hides the icon.
        if (!StringUtils.isNullOrEmpty(this.searchEdit.getText().toString().trim())) {
            this.mDeleIcon.setVisibility(View.VISIBLE);
        } else {
            this.mDeleIcon.setVisibility(View.GONE);
        }
    }

    public final void moveCursorToEnd() {
        EditText editText = this.searchEdit;
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                // Places the caret after the last character; for example, "shoe" puts it at offset
                // 4.
                Selection.setSelection(text, text.length());
            }
        }
    }

    /**
     * Empties the in-memory list and deletes this page's history type from the store, then hides
     * the history, home and result areas.
     */
    public final void clearHistory() {
        this.historyList.clear();
        this.historyDao.deleteByType(this.fromPage == 1 ? 3 : 4);
        UIUtil.setViewVisibility(this.binding.searchLayoutHistory, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(this.searchHomeLayout, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(this.viewStub, UIUtil.ViewState.GONE);
        this.historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Builds the onDestroy join point and gives RenderAspect a closure holding this activity
        // and the join point; the actual destroy and video release happen in
        // releaseVideosOnDestroy when the closure runs.
        JoinPoint makeJP = Factory.makeJP(destroyJoinPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_SearchTrunk$AjcClosure1(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static releaseVideosOnDestroy reach the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same as the initial keyword path in initView, for an intent delivered to this existing
        // instance; a null intent or empty keyword changes nothing.
        if (intent != null) {
            String stringExtra = intent.getStringExtra("keyword");
            if (!TextUtils.isEmpty(stringExtra)) {
                this.searchEdit.setText(stringExtra);
                moveCursorToEnd();
                performSearch(stringExtra);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads live rooms on each resume, in addition to the load in initView.
        loadLiveList();
    }

    public final void loadLiveList() {
        // Skipped when FoundCommonUtil reports live content hidden; otherwise asks the presenter
        // with arguments 0 and 10.
        if (!FoundCommonUtil.isLiveHidden()) {
            this.presenter.loadLiveList(0, 10);
        }
    }

    @Override
    public String getPageName() {
        // Page id; the same number, 10272, is the first argument of this screen's tracking calls.
        return "page-10272";
    }

    public final void loadSearchBanner() {
        this.presenter.loadSearchBanner();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_found_seach_trunk_ly;
    }
}

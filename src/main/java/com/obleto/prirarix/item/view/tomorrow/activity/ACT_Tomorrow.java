/*
 * Builds the tomorrow-preview screen: a horizontal row of category tabs above a non-swipeable
 * pager with one TomorrowFragment per category, plus popups for choosing a category, jumping to a
 * time slot and sharing. Loading runs in a fixed order: initView calls loadData, which asks the
 * presenter for categories; showCategories builds the tab row, stores the category list and only
 * then asks for the time data; showTomorrow then fills the alias, id and time lists and builds the
 * pager from the stored categories. Tab and pager selection are kept in step by the isSelect flags
 * and by selectCategory, which moves the pager to the chosen index. The floating time button
 * appears only on the first page, its position following the last app bar offset. Empty or failed
 * loads fall back to the empty text or a retry view.
 */
package com.obleto.prirarix.item.view.tomorrow.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.foundlib.adapter.CommonTabAdapter;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.CategoryResponse;
import com.obleto.prirarix.item.bo.TomorrowBo;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.item.view.tomorrow.fragment.TomorrowFragment;
import com.obleto.prirarix.item.view.tomorrow.presenter.TomorrowPresenter;
import com.obleto.prirarix.item.widget.popu.CommonSharUtil;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SelectItemBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.view.poupwin.CustomPopWindow;
import com.obleto.prirarix.personalized.view.recyclerview.decoration.GridSpacingItemDecoration;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * <p>
 *  明日预告
 *
 */
public class ACT_Tomorrow extends YJSwipeBackActivity implements TomorrowContract.ITTomorrowCategoryView, TomorrowContract.ITomrrowView {
    public List<ItemBo> itemList = null;
    /**
     * Horizontal category tab row; its parent RelativeLayout is shown or hidden as a whole
     * depending on whether any categories arrived.
     */
    @BindView(R.id.h_rcv)
    RecyclerView h_rcv;
    @BindView(R.id.new_topnav_back)
    ImageView newTopnavBack;
    @BindView(R.id.new_topnav_title)
    TextView newTopnavTitle;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.iv_time)
    ImageView iv_time;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.new_topnav_ivright)
    ImageView new_topnav_ivright;
    @BindView(R.id.view_aphle)
    View view_aphle;
    @BindView(R.id.view_time_aphle)
    View view_time_aphle;
    /**
     * One page per category, in tab order; swiping is turned off in initView, so pages change only
     * through setCurrentItem. The loading and error helper also wraps this view.
     */
    @BindView(R.id.vp)
    NoScrollViewPager mNoScrollViewPager;
    @BindView(R.id.container)
    CoordinatorLayout mItemRl;
    @BindView(R.id.new_topnav_ivright_layout)
    LinearLayout new_topnav_ivright_layout;    // 分享框 layout
    @BindView(R.id.below_cutline)
    View belowCutline;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    /**
     * Floating time-switch button; it is shown only on page 0 when the tab row is visible and that
     * page's list has items, and its top margin tracks the app bar offset.
     */
    @BindView(R.id.iv_time_rl)
    RelativeLayout iv_time_rl;
    @BindView(R.id.layout_hind_view)
    RelativeLayout mlayout_hind_view; // 用来隐藏分享UI

    /**
     * Created on the first share click and reused afterwards; while it shows, the category popup
     * refuses to open.
     */
    private WeChatPopuWindow wechatPopup;

    /**
     * Read once when the activity object is constructed, so a later change of login is not
     * reflected here; it is handed to the share helper.
     */
    private int userId = Authentication.getInstance().getConsumerId();

    /**
     * aliases, activityTimesIds and timeList are cleared and refilled together in showTomorrow, so
     * index i in each refers to the same time slot.
     */
    private  ArrayList<String> aliases; // 时间列表的别名
    private ArrayList<Integer> activityTimesIds; //时间id列表
    private  ArrayList<TomorrowBo.ActivityTimesListBean> timeList; // 时间列表
    /**
     * Set in showCategories from the tab adapter's list; it stays null until categories load,
     * which the category popup click checks for.
     */
    private List<CategoryResponse.CategoryBo> categories; // 一级类别列表
    private CustomPopWindow categoryPopup = null;
    private CustomPopWindow timePopup = null;
    /**
     * Index of the last tab scrolled to, which scrollToTab compares against to choose the scroll
     * direction.
     */
    private int currentTabPosition = 0;
    public CommonSharUtil shareUtil = null;
    private LoadViewHelper loadViewHelper;
    private TomorrowPresenter presenter;
    private AppBarLayout.OnOffsetChangedListener appBarListener; // appbar layout 滚动监听器

    /**
     * The two popup views are inflated together with their popups; both are rebuilt only when
     * either the view or its popup is null.
     */
    private  View categoryPopupView;

    private View timePopupView;
    /**
     * Last verticalOffset reported by the app bar: 0 when fully expanded and negative as it
     * collapses. It is reused when the time button is shown again on page 0.
     */
    private int appBarOffset; // appbar 垂直偏移

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (appbar != null) {
                appbar.removeOnOffsetChangedListener(appBarListener);
                appBarListener = null;
                appbar = null;
            }
            if (mNoScrollViewPager != null) {
                mNoScrollViewPager.clearOnPageChangeListeners();
                if (mNoScrollViewPager.getAdapter() != null)
                    mNoScrollViewPager.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shareUtil != null)
            shareUtil.clearBitmap();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_tomorrow;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them),0.5f);

        if (null== loadViewHelper) {
            // Wraps the pager, so the loading and error-retry states are shown in its place.
            loadViewHelper=new LoadViewHelper(mNoScrollViewPager);
        }
        EventBus.getDefault().register(this);
        itemList = new ArrayList<>();
        activityTimesIds = new ArrayList<>();
        aliases = new ArrayList<>();
        activityTimesIds = new ArrayList<>();
        timeList = new ArrayList<>();
        mNoScrollViewPager.setNoScroll(true);

        new_topnav_ivright.setImageResource(R.drawable.icon_good_share);
        belowCutline.setVisibility(View.INVISIBLE);
        newTopnavTitle.setText(getString(R.string.yj_item_tomorrow_defult_title));

        // 256 serves both as the key for storing the presenter and as the page id passed into it.
        initPresenter(256);//明天预告标识
        loadData();
        initAppBarListener();
        // The share helper renders into the hidden layout. Its report callback records a share
        // with the special id appended to the activity prefix, and a long click closes the share
        // popup.
        shareUtil = new CommonSharUtil(this, userId, mlayout_hind_view);
        shareUtil.setReportLoad(new BiConsumer<String, Integer>() {
            @Override
            public void accept(String s, Integer specialId) {
                YJReportTrack.trackTimesShare(YJPID.PREFIX_ACT.getKey()+specialId, UIUtil.getText(R.string.yj_item_tomorrow_defult_title), s);
            }
        });
        shareUtil.setLongClickListener(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (wechatPopup != null) {
                    wechatPopup.dismiss();
                }
            }
        });
    }

    /**
     * Keeps the time button's top margin at 84dp plus the app bar offset; for example, with the
     * bar scrolled up by 40px the margin becomes dpToPx(84) − 40. With at most one time alias, a
     * visible button is hidden instead of moved.
     */
    private void initAppBarListener() {
        appBarListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                 // Stored even when the button is hidden, so handlePageSelected can place the
                 // button correctly when it shows it later.
                 appBarOffset = verticalOffset;
                if (iv_time_rl != null) {
                    if (iv_time_rl.getVisibility() == View.VISIBLE && aliases.size() > 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_time_rl.getLayoutParams();
                        layoutParams.setMargins(0, PhoneUtils.dpToPx(activity, 84) + verticalOffset, 0, 0);
                        iv_time_rl.setLayoutParams(layoutParams);
                    } else if (iv_time_rl.getVisibility() == View.VISIBLE) {
                         iv_time_rl.setVisibility(View.GONE);
                    }
                }

            }
        };
        appbar.addOnOffsetChangedListener(appBarListener);
    }

    /**
     * Starts the loading chain. Only categories are requested here; time data is requested from
     * showCategories. The retry view in refreshCategories also calls this.
     */
    private void loadData() {
        presenter.loadTomorrowCategory();
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    private void initPresenter(int pageId) {
        // Registers a new presenter under pageId, reads it back from the same key and binds this
        // view to it; loadData relies on presenter being set.
        addPresenter(pageId, new TomorrowPresenter(context, pageId));
        presenter = getPresenter(pageId, TomorrowPresenter.class);
        presenter.putView(pageId, this);
    }

    @OnClick({R.id.new_topnav_back, R.id.iv_top, R.id.new_topnav_ivright, R.id.iv_select, R.id.iv_time_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_time_rl:      //点击切换时间
                // The time popup only scrolls the first page's list, so on any other page the
                // button is just hidden.
                if (mNoScrollViewPager.getCurrentItem()!=0){ //不在第一屏  隐藏滚动标签
                    iv_time_rl.setVisibility(View.INVISIBLE);
                    return;
                }
                // With one time slot or none there is nothing to jump between, so the button is
                // hidden instead.
                if (aliases == null || aliases.size() <= 1) {
                    iv_time_rl.setVisibility(View.INVISIBLE);
                    return;
                }

                // Flips the arrow icon from the popup's state before it is shown; the popup's
                // dismiss listener and item clicks set it back to the down arrow.
                if (timePopup != null && timePopup.isShowing()) {
                    iv_time.setImageResource(R.drawable.tomorrow_time_down);
                } else {
                    iv_time.setImageResource(R.drawable.tomorrow_time_up);
                }
                // The dimming overlay is placed 19dp below the button's top on screen, so it
                // starts under the button rather than covering the tab area.
                int[] location = new int[2];
                iv_time_rl.getLocationOnScreen(location);
                int mContentX = location[0];
                int mContentY = location[1];
                CommonTabAdapter.setMargins(view_time_aphle, 0,PhoneUtils.dpToPx(context, 19) + mContentY, 0, 0);
                showTimePopup();
                break;
            case R.id.new_topnav_back:
                finish();
                break;
            case R.id.iv_top: //回到顶部
                // Scrolls the current page's list back to its first item, then hides the
                // back-to-top button.
                if (mNoScrollViewPager != null) {
                    FragmentAdapter adapter = (FragmentAdapter) mNoScrollViewPager.getAdapter();
                    if (adapter != null) {
                        TomorrowFragment tomorrowFragment = (TomorrowFragment) adapter.getItem(mNoScrollViewPager.getCurrentItem());
                        if (tomorrowFragment != null){
                            if (tomorrowFragment.getRecyclerView()!=null){
                                tomorrowFragment.getRecyclerView().scrollToPosition(0);
                            }
                        }
                    }
                }
                if (iv_top!=null) {
                    if (iv_top.getVisibility() == View.VISIBLE) {
                        iv_top.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.new_topnav_ivright:
                // The share popup is reused, but its title and its dismiss and item-click
                // listeners are set again on every click.
                if (activity == null) return;

                if (wechatPopup == null) {
                    wechatPopup = new WeChatPopuWindow(activity);
                }
                wechatPopup.setTitle(UIUtil.getText(R.string.yj_item_tomorrow_defult_title));
                wechatPopup.show(view);
                wechatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        wechatPopup.popuwindowDismiss();
                    }
                });

                wechatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int flag) {
                        // A flag of 0 starts no share; any other flag is passed to getShareData
                        // together with fixed arguments.
                        if (flag != 0) {
                            shareUtil.getShareData(0, flag, 2, -20, -1, "", 0, "10071", null, "0");
                        }
                    }
                });

                break;
            case R.id.iv_select://点击打开明日预告类别
                // The category popup will not open over a showing share popup or before any
                // categories have loaded.
                if (wechatPopup != null && wechatPopup.isShowing()) {
                    return;
                }
                if (categories == null || categories.isEmpty()) {
                    return;
                }
                // Built on first use. Later opens only refresh the grid so that changed selection
                // flags are drawn.
                if (categoryPopupView == null || categoryPopup == null) {
                    categoryPopupView = LayoutInflater.from(this).inflate(R.layout.yj_item_popwin_tomorrow, null);
                    initCategoryPopup(categoryPopupView, categories);

                    categoryPopup = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(categoryPopupView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                            .setFocusable(true)
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (view_aphle.getVisibility() == View.VISIBLE) { //弹窗消失时隐藏透明背景
                                        view_aphle.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .setAnimationStyle(R.style.sort_style)
                            .create();
                }

                RecyclerView rv = (RecyclerView) categoryPopupView.findViewById(R.id.rv);
                if (rv != null && rv.getAdapter()!=null){
                    rv.getAdapter().notifyDataSetChanged();
                }
                // Drops the popup below the cut line and shows the dimming overlay, which the
                // popup's dismiss listener hides again.
                categoryPopup.showAsDropDown(belowCutline, 0, 0);
                view_aphle.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
    展示时间弹窗
     */
    private void showTimePopup() {
        // With no time data there is no popup. Otherwise the popup and its grid are built once;
        // each call refreshes the grid, drops the popup under the time button and shows the time
        // overlay.
        if (timeList==null || timeList.isEmpty())return;

        if (timePopupView==null || timePopup==null) {
            timePopupView = LayoutInflater.from(activity).inflate(R.layout.yj_item_tomorrow_time_item_popwin_layout, null);
            initTimeList(timePopupView); // 加载时间列表
            timePopup = new CustomPopWindow.PopupWindowBuilder(activity)
                    .setView(timePopupView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setFocusable(true)
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (view_time_aphle.getVisibility()==View.VISIBLE){ //弹窗消失时隐藏透明背景
                                view_time_aphle.setVisibility(View.GONE);
                            }
                            // Resets the arrow whenever the popup closes, whatever closed it.
                            iv_time.setImageResource(R.drawable.tomorrow_time_down);
                        }
                    })
                    .setAnimationStyle(R.style.sort_style)
                    .create();
        }
        final RecyclerView timerv = (RecyclerView) timePopupView.findViewById(R.id.tomorrow_time_rv);
        if (timerv!=null && timerv.getAdapter()!=null){
            timerv.getAdapter().notifyDataSetChanged();
        }
        timePopup.showAsDropDown(iv_time_rl, 0, 0);
        view_time_aphle.setVisibility(View.VISIBLE);

    }

    /*
    加载时间列表
     */
    private void initTimeList(View view) {

        // Builds a 4-column grid of time chips, each (screen width − 79dp) / 4 wide and 34dp tall.
        // For example, a 1080px screen at 3x density gives (1080 − 237) / 4 = 210px.
        final int spanCount = 4;
        final int space = PhoneUtils.dpToPx(activity, 12);
        final RecyclerView timerv = (RecyclerView) view.findViewById(R.id.tomorrow_time_rv);
        timerv.setLayoutManager(new GridLayoutManager(activity, spanCount, LinearLayoutManager.VERTICAL, false));
        final int itemWidth = (PhoneUtils.getScreenWidth((Context) activity) - PhoneUtils.dpToPx(activity, 79)) / spanCount;
        final int itemHeight = PhoneUtils.dpToPx(activity, 34);
        // The adapter reads timeList directly, so refills done in showTomorrow appear once the
        // grid is notified.
        final CommonAdapter<TomorrowBo.ActivityTimesListBean> adapter = new CommonAdapter<TomorrowBo.ActivityTimesListBean>(activity, R.layout.yj_item_selection_time_item_lab_open, timeList) {
                @Override
                public void convert(ViewHolder holder, TomorrowBo.ActivityTimesListBean item, int position) {
                    bindTimeItem(holder, item, position);
                }
                protected void bindTimeItem(ViewHolder holder, TomorrowBo.ActivityTimesListBean t, int position) {
                TextView text = holder.getView(R.id.item_lab_tv_name);
                text.setText(t.getDateTime());

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) text.getLayoutParams();
                p.width = itemWidth;
                p.height = itemHeight;
                text.setLayoutParams(p);

                // The selected chip gets white text on a filled background; all other chips get
                // grey text on white.
                if (t.isSelect()) {
                    holder.setTextColorRes(R.id.item_lab_tv_name, R.color.white);
                    holder.setBackgroundRes(R.id.item_lab_tv_name, R.drawable.round_fill_f10d3b);
                } else {
                    holder.setTextColorRes(R.id.item_lab_tv_name, R.color.text_666666);
                    holder.setBackgroundRes(R.id.item_lab_tv_name, R.drawable.round_fill_ffffff);
                }
            }};
        timerv.setAdapter(adapter);
        // After the first layout pass the grid height is capped at 295dp, while shorter grids keep
        // WRAP_CONTENT. The listener removes itself first, so this runs only once.
        timerv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                timerv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (timerv.getHeight() > PhoneUtils.dpToPx(context, 295)) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( timerv.getLayoutParams());
                    layoutParams.height = PhoneUtils.dpToPx(context, 295);
                    timerv.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( timerv.getLayoutParams());
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    timerv.setLayoutParams(layoutParams);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<TomorrowBo.ActivityTimesListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, TomorrowBo.ActivityTimesListBean tomorrowBo, int position) {
                // Tapping the time that is already selected just closes the popup.
                if(tomorrowBo.isSelect()){
                    if(timePopup != null){
                        timePopup.dismiss();
                    }
                    return;
                }
                // Selection is exclusive: every flag is cleared, then the tapped item is flagged.
                for (int i = 0; i < adapter.getItemCount(); i++) { //先清空所有选中状态
                    adapter.getDatas().get(i).setSelect(false);
                }
                if (position <adapter.getItemCount()) {
                    adapter.getDatas().get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }

                // From here on, adapter means the pager's adapter, not the time grid's. The jump
                // always targets page 0's list.
                FragmentAdapter adapter = (FragmentAdapter) mNoScrollViewPager.getAdapter(); //选择某个时间  列表滚动到对应时间的 section
                if (adapter != null && adapter.getCount()>0) {
                    // The target row is the sum of the section item counts for keys 0 to position
                    // − 1, with the time index used as the section key and missing keys counting
                    // as 0. For example, counts {0:3, 1:5} with position 2 give row 8.
                    ArrayMap<Integer, Integer> integerIntegerArrayMap = ((TomorrowFragment)adapter.getItem(0)).getSectionItemCounts();
                    RecyclerView rv = ((TomorrowFragment) adapter.getItem(0)).getRecyclerView();
                    int scrollPosition =0;
                    for (int i = 0; integerIntegerArrayMap!=null && i<position; i++) {
                        if (integerIntegerArrayMap.get(i)!=null) {
                            scrollPosition +=integerIntegerArrayMap.get(i);
                        }
                    }
                    if (rv!=null && rv.getLayoutManager()!=null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        // An offset of 0 puts the first row of the chosen section at the top of
                        // the list.
                        layoutManager.scrollToPositionWithOffset(scrollPosition,  0);
                    }
                }
                iv_time.setImageResource(R.drawable.tomorrow_time_down);
                timePopup.dismiss();
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, TomorrowBo.ActivityTimesListBean tomorrowBo, int position) {
                return false;
            }
        });

        // A tap on the popup's root view outside the grid closes the popup and resets the arrow.
        timePopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击阴影位置
                if(timePopup != null){
                    timePopup.dismiss();
                    iv_time.setImageResource(R.drawable.tomorrow_time_down);
                }
            }
        });

        timerv.addItemDecoration(new GridSpacingItemDecoration(spanCount, space, true));
    }

    /*
     加载类别列表
   */
    private void initCategoryPopup(View view, List<CategoryResponse.CategoryBo> categories) {
        // Uses the same 4-column chip grid as the time popup, built over the category list, with
        // each chip (screen width − 60dp) / 4 wide and 34dp tall.
        final int spanCount = 4;
        final int space = PhoneUtils.dpToPx(activity, 12);
        final RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount, LinearLayoutManager.VERTICAL, false));
        final int itemWidth = (PhoneUtils.getScreenWidth((Context) activity) - PhoneUtils.dpToPx(activity, 60)) / spanCount;
        final int itemHeight = PhoneUtils.dpToPx(activity, 34);
        final CommonAdapter<CategoryResponse.CategoryBo> adapter = new CommonAdapter<CategoryResponse.CategoryBo>(rv.getContext(), R.layout.yj_item_item_tomorrow_lab_open, categories) {
            @Override
            public void convert(ViewHolder holder, CategoryResponse.CategoryBo item, int position) {
                bindCategoryItem(holder, item, position);
            }

            protected void bindCategoryItem(ViewHolder holder, CategoryResponse.CategoryBo t, int position) {
                TextView text = holder.getView(R.id.item_lab_tv_name);
                text.setText(t.getCategoryName());

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) text.getLayoutParams();
                p.width = itemWidth;
                p.height = itemHeight;
                text.setLayoutParams(p);

                if (t.isSelect()) {
                    holder.setTextColorRes(R.id.item_lab_tv_name, R.color.white);
                    holder.setBackgroundRes(R.id.item_lab_tv_name, R.drawable.round_fill_f10d3b);
                } else {
                    holder.setTextColorRes(R.id.item_lab_tv_name, R.color.text_666666);
                    holder.setBackgroundRes(R.id.item_lab_tv_name, R.drawable.round_fill_f2f2f2);
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CategoryResponse.CategoryBo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CategoryResponse.CategoryBo flowBo, int position) {
                // Tapping the selected category does nothing. Otherwise the flags in this popup's
                // adapter change and the pager moves. The tab row is then redrawn and scrolled,
                // and the popup closes.
                if (flowBo.isSelect()) {
                    return;
                }

                // 切换选中类别
                selectCategory(flowBo, position,adapter);
                if (h_rcv != null && h_rcv.getAdapter() != null) { // 同步一级标签选中状态
                    h_rcv.getAdapter().notifyDataSetChanged();
                }

                scrollToTab(position); // 一级标签滚动到指定位置

                categoryPopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CategoryResponse.CategoryBo flowBo, int position) {
                return false;
            }
        });

      // The iv_select view inside the popup layout closes the popup again.
      ViewOnclick viewOnclick = new ViewOnclick();
        view.findViewById(R.id.iv_select).setOnClickListener(viewOnclick);

        // Adds spacing between the category chips, using the same 12dp value and span count as the
        // grid.
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, space, true));
    }

    /**
     * Scrolls the tab row one tab past the target in the direction of travel, so the neighbouring
     * tab is visible too. Moving from 1 to 4 scrolls to 5, unless 4 is the last tab; moving left
     * to 0 scrolls to 0, since there is no tab −1. The same position causes no scroll.
     * currentTabPosition is updated in finally even if scrolling throws.
     */
    private void scrollToTab(int position) {
        try{
            if (currentTabPosition < position) {
                if (h_rcv.getAdapter()!=null && (position + 1) >= h_rcv.getAdapter().getItemCount()) {
                    h_rcv.scrollToPosition(position);
                } else {
                    h_rcv.scrollToPosition(position + 1);
                }
            } else if (currentTabPosition > position) {
                if ((position - 1) >= 0) {
                    h_rcv.scrollToPosition(position - 1);
                } else {
                    h_rcv.scrollToPosition(position);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            currentTabPosition = position;
        }
    }

    /**
     * Receives the time data after categories have loaded. A non-empty time list rebuilds the
     * title, the time lists and the pager; an empty list leads to the empty view.
     */
    @Override
    public void showTomorrow(TomorrowBo tomorrowBo) {

        KLog.i("明日预告时间",tomorrowBo);
        if (tomorrowBo==null){
            return;
        }

        List<TomorrowBo.ActivityTimesListBean> timeListBean = tomorrowBo.getActivityTimesList();

        if (timeListBean.size()>0) { //有明日预告时间
            // The count title and the share button appear only when the item count is non-zero;
            // guests have the share area hidden.
            if (tomorrowBo.getTomorrowTimesItemCount() != 0) {
                newTopnavTitle.setText(String.format(getString(R.string.yj_item_tomorrow_title), tomorrowBo.getTomorrowTimesItemCount() + ""));
                new_topnav_ivright_layout.setVisibility(!Authentication.getInstance().isGuest() ? View.VISIBLE : View.INVISIBLE);
                new_topnav_ivright.setVisibility(!Authentication.getInstance().isGuest() ? View.VISIBLE : View.GONE);
            }

            // Clearing all three lists before the loop keeps them index-aligned when this runs
            // again.
            if (aliases.size()>0){
                aliases.clear();
            }
            if (activityTimesIds.size()>0){
                activityTimesIds.clear();
            }
            if (timeList.size()>0){
                timeList.clear();
            }

            for (int i = 0; i < timeListBean.size(); i++) {
                aliases.add(timeListBean.get(i).getAlias());
                activityTimesIds.add(timeListBean.get(i).getActivityTimesId());
            }

            timeList.addAll(timeListBean); //时间列表
            // Index 0 exists because the list is non-empty on this branch; the first time slot
            // starts as selected.
            timeList.get(0).setSelect(true); // 默认选中第一个

            RelativeLayout parent = (RelativeLayout) h_rcv.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                parent.setVisibility(View.VISIBLE);
            }
            mNoScrollViewPager.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE); //隐藏空布局

            List<TomorrowFragment> fragments = new ArrayList<>();
            // One fragment per stored category, in tab order, so a tab index equals a page index.
            // categories was set in showCategories before that method asked for this data.
            for (final CategoryResponse.CategoryBo category : categories) {
                fragments.add(TomorrowFragment.newInstance(category.getShowType(), category.getCategoryId(), -1,activityTimesIds,aliases));
            }
            final FragmentAdapter allPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            mNoScrollViewPager.setAdapter(allPagerAdapter);
            // Keeps every page in memory; for example, 5 categories give a limit of 4.
            mNoScrollViewPager.setOffscreenPageLimit(fragments.size() - 1);
            TomorrowOnPageChangeListener mOnPageChangeListener = new TomorrowOnPageChangeListener(allPagerAdapter);
            mNoScrollViewPager.addOnPageChangeListener(mOnPageChangeListener);
            // Called directly because adding a listener does not fire for the page already
            // showing. This loads page 0 and places the time button.
            mOnPageChangeListener.onPageSelected(0); //默认选中第一页
        }else {
            showEmptyView();
        }
    }

    @Override
    public void hideLoading() {
        showEmptyView();
    }

    private void showEmptyView() {
        // Shows the empty text only while aliases is empty, so a call after a successful
        // showTomorrow leaves the pager in place.
        try {
            if (mNoScrollViewPager != null && aliases.isEmpty()) {
                mNoScrollViewPager.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中结果
     *
     * @param bo 商品实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectedEvent(SelectItemBo bo) {
        // Runs on the main thread for each SelectItemBo event and redraws the visible page's list.
        // Nothing happens before the pager has an adapter, and cast failures are logged and
        // swallowed.
        if (activity == null || this.mNoScrollViewPager == null) {
            return;
        }
        try{
            int currentItem = this.mNoScrollViewPager.getCurrentItem();
            FragmentAdapter adapter = (FragmentAdapter) this.mNoScrollViewPager.getAdapter();
            TomorrowFragment fragment;
            if (adapter != null)
                fragment = (TomorrowFragment) adapter.getItem(currentItem);
            else
                return;
            if (fragment != null && fragment.getRecyclerView()!=null && fragment.getRecyclerView().getAdapter() != null) {
                fragment.getRecyclerView().getAdapter().notifyDataSetChanged();
            }
        }catch (Exception e){
            LogUtils.setLog("adapter 转换异常" + e);
            e.printStackTrace();
        }
    }


    @Override
    public String getPageId() {
        return "page-10071";
    }

    /**
     * Closes the category popup and hides its overlay. The listener is attached while the popup is
     * being built, so the popup exists by the time a click can arrive.
     */
    class ViewOnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (categoryPopup.getPopupWindow().isShowing()) { //类别popup  显示
                view_aphle.setVisibility(View.INVISIBLE);
                categoryPopup.dismiss();
            }
        }
    }
    @Override
    public void showCategories(@NonNull CategoryResponse bo) { // 加载一级所有分类标签
        KLog.d("明日预告类别","bo.toString()="+bo.toString());
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }

        final RelativeLayout parent = (RelativeLayout) h_rcv.getParent();
        if (bo.getData() != null && bo.getData().size() > 0) { //有一级标签才显示 父布局
            if (parent.getVisibility() == View.GONE) {
                parent.setVisibility(View.VISIBLE);
            }

            // Index 0 exists because the list was checked as non-empty; the first tab starts
            // selected, matching the pager's initial page 0.
            bo.getData().get(0).setSelect(true);
            h_rcv.setLayoutManager(new LinearLayoutManager(h_rcv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            h_rcv.setHasFixedSize(true);
            final CommonAdapter<CategoryResponse.CategoryBo> adapter = new CommonAdapter<CategoryResponse.CategoryBo>(h_rcv.getContext(), R.layout.yj_item_item_tomorrow_lab, bo.getData()) {

                @Override
                public void convert(ViewHolder holder, CategoryResponse.CategoryBo item, int position) {
                    bindCategoryTab(holder, item, position);
                }

                protected void bindCategoryTab(ViewHolder holder, CategoryResponse.CategoryBo t, int position) {
                    TextView tv = holder.getView(R.id.item_lab_tv_name);
                    View tv_select_line = holder.getView(R.id.item_lab_tv_name_select_line);
                    RelativeLayout item_lab_rl = holder.getView(R.id.item_lab_rl); //调整首尾 item 边距
                    tv.setText(t.getCategoryName());

                    // The first tab gets a 12dp left margin and the last a 50dp right margin (5 ×
                    // 10dp); all others get none. A single tab counts as the last, so it gets only
                    // the right margin.
                    int itemPh = PhoneUtils.dpToPx(context, 12);
                    int itemMr = PhoneUtils.dpToPx(context, 10);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item_lab_rl.getLayoutParams();
                    if (position < (getItemCount() - 1)) {
                        if (position == 0) { //首项左边距
                            params.setMargins(itemPh, 0, 0, 0);
                        } else {
                            params.setMargins(0, 0, 0, 0);
                        }
                    } else { //末项右边距
                        params.setMargins(0, 0, (itemMr * 5), 0);
                    }
                    // The selected tab is drawn red and bold with its underline visible; the
                    // others are grey and normal, with the underline kept as INVISIBLE so tab
                    // widths do not jump.
                    if (t.isSelect()) {
                        holder.setTextColorRes(R.id.item_lab_tv_name, R.color.text_F10D3B);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //加粗
                        tv_select_line.setVisibility(View.VISIBLE);
                    } else {
                        holder.setTextColorRes(R.id.item_lab_tv_name, R.color.text_666666);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_select_line.setVisibility(View.INVISIBLE);
                    }
                }
            };
            h_rcv.setAdapter(adapter);
            // The category popup is later built over this list.
            categories = adapter.getDatas();

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CategoryResponse.CategoryBo>() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, CategoryResponse.CategoryBo flowBo, int position) {
                    // Tapping the selected tab is ignored; otherwise the flags in the tab adapter
                    // change, the pager moves and the row scrolls to keep the tab in view.
                    if (flowBo.isSelect()) {
                        return;
                    }

                    // 切换选中类别
                    selectCategory(flowBo, position, adapter);
                    // 一级标签滚动到指定位置
                    scrollToTab(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CategoryResponse.CategoryBo flowBo, int position) {
                    return false;
                }
            });
            tv_empty.setVisibility(View.GONE);
            presenter.loadTomorrowBo();
        } else {
            hideCategoryLayout(parent);
        }

    }

    /**
     * 切换选中类别并切换到对应页面
     */
    private void selectCategory(CategoryResponse.CategoryBo categoryObj, int position, CommonAdapter<CategoryResponse.CategoryBo> adapter) {
        // Does nothing until showTomorrow has filled the time ids; the pager gets its pages at the
        // same point, so there is no page to move to before then.
        if (activityTimesIds==null ||activityTimesIds.isEmpty() ||categoryObj==null){
            return;
        }

        // Only the given adapter's flags are made exclusive; callers refresh any other view that
        // shows categories. The pager index equals the category position because pages were built
        // in category order.
        if (!categoryObj.isSelect()) {
            for (int i = 0; i < adapter.getItemCount(); i++) { //先清空所有选中状态
                adapter.getDatas().get(i).setSelect(false);
            }
            if (position <adapter.getItemCount()) {
                adapter.getDatas().get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }

            mNoScrollViewPager.setCurrentItem(position);
        }
    }


    @Override
    public void refreshCategories() {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) {
                    loadData();
                }
            });
        }
    }

    private void hideCategoryLayout(RelativeLayout parent) {
        // Hides the tab row when there are no categories, then shows the empty view if no time
        // data is present either.
        if (parent!=null && parent.getVisibility()==View.VISIBLE){
           parent.setVisibility(View.GONE); //类别没有数据 隐藏一级标签父布局
        }
        showEmptyView();
    }


   class  TomorrowOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Describes the onPageSelected join point; it is built once in the static initializer and
         * shared by every instance.
         */
        private static JoinPoint.StaticPart pageSelectedStaticPart = null;
        private static Annotation catchExceptionAnnotation;
        private FragmentAdapter adapter;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory = new Factory("ACT_Tomorrow.java", TomorrowOnPageChangeListener.class);
            pageSelectedStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onPageSelected",
                            "com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow$TomorrowOnPageChangeListener", "int",
                            "position", "", "void"), 691);
        }

       public TomorrowOnPageChangeListener(FragmentAdapter adapter) {
           this.adapter = adapter;
       }

       @Override
       @CatchException
       public void onPageSelected(int position) {
           try {
               // The position is boxed for both the join point and the closure state. The state
               // order (listener, position, join point) must match what the closure reads.
               JoinPoint point = Factory.makeJP(pageSelectedStaticPart, this, this, Conversions.intObject(position));
               SecureAspectJ aspect = SecureAspectJ.aspectOf();
               Object[] state = {this, Conversions.intObject(position), point};
               ProceedingJoinPoint proceedingPoint = new ACT_Tomorrow$TomorrowOnPageChangeListener$AjcClosure1(state)
                       .linkClosureAndJoinPoint(69648);
               Annotation annotation = catchExceptionAnnotation;
               if (annotation == null) {
                   annotation = TomorrowOnPageChangeListener.class.getDeclaredMethod("onPageSelected", int.class)
                           .getAnnotation(CatchException.class);
                   catchExceptionAnnotation = annotation;
               }
               // handlePageSelected runs only when the aspect proceeds with this join point.
               aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
           } catch (Throwable thrown) {
               // Rethrows any Throwable unchanged, since onPageSelected cannot declare checked
               // exceptions.
               throw sneakyThrow(thrown);
           }
       }

       // 页面选中的实际处理，由切面闭包调用
       static final void handlePageSelected(TomorrowOnPageChangeListener listener, int position, JoinPoint point) {
           // Loads the selected fragment's data on every selection, because a page being shown
           // does not mean its data has been loaded.
           ACT_Tomorrow outer = listener.getOuter();
           TomorrowFragment tomorrowFragment = null;
           if (listener.adapter !=null){
               tomorrowFragment = (TomorrowFragment) listener.adapter.getItem(position);
           }

           if (tomorrowFragment!=null) {//只是显示出来，并不代表数据一定有加载
               tomorrowFragment.loadData();
           }

           // On page 0, the time button is placed at 84dp plus the stored app bar offset, and only
           // when it is not visible, the tab row is visible and page 0's list has items. A button
           // that was hidden as INVISIBLE gets its margin but stays hidden. Every other page hides
           // both the time and back-to-top buttons.
           if (position == 0) {//滑动到第一页滑动处理
                if (outer.iv_time_rl.getVisibility() !=View.VISIBLE
                        && outer.h_rcv!=null && outer.h_rcv.getVisibility()==View.VISIBLE  //一级tab 栏是展示才展示iv_time
                        && tomorrowFragment!=null && tomorrowFragment.getRecyclerView()!=null && tomorrowFragment.getRecyclerView().getAdapter()!=null
                        && tomorrowFragment.getRecyclerView().getAdapter().getItemCount()>0) { //该一级有数据才显示
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outer.iv_time_rl.getLayoutParams();
                    layoutParams.setMargins(0, PhoneUtils.dpToPx(outer.activity, 84) + outer.appBarOffset, 0, 0);
                    outer.iv_time_rl.setLayoutParams(layoutParams); //动态设置iv_time_rl 位置
                    if (outer.iv_time_rl.getVisibility() == View.GONE) {
                        outer.iv_time_rl.setVisibility(View.VISIBLE);
                    }
                }
            } else {

               outer.iv_top.setVisibility(View.GONE);

               outer.iv_time_rl.setVisibility(View.GONE);
            }

        }

       @Override
       public void onPageScrollStateChanged(int state) {

       }

       @Override
       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

       }

       @SuppressWarnings("unchecked")
       private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
           throw (T) thrown;
       }

       /**
        * Gives the static handler access to the enclosing activity's views and fields.
        */
       private ACT_Tomorrow getOuter() {
           return ACT_Tomorrow.this;
       }
   }


}

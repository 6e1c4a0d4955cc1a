/*
 * Builds the shop-opening invite screen: a top advert, a two-column gift package grid, an official
 * entry block, an FAQ list and a daily sign-in reminder bell. initView prepares the views and
 * creates a ShopInvitePresenter, which starts the sign-in and invite loads; results come back
 * through the ShopInviteContract callbacks implemented here. onInviteShopLoaded stores the links
 * and infoSwitch in fields, then requests the package goods, whose callbacks resize the advert,
 * official and FAQ blocks. Click handlers read those stored fields, and a scroll listener fades
 * the navigation bar in as the page scrolls.
 */
package com.obleto.prirarix.community.activity.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.ObservableScrollView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.entitys.InviteShopBo;
import com.obleto.prirarix.community.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.DaySignDialog;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.view.ItemDivider;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/*
 * 开店邀请页面
 */
@Route(path = "/yjcommunity/invite/openshopinvite")
public class ACT_InviteShop extends YJSwipeBackActivity implements ShopInviteContract.NewShopInviteView {
    /**
     * Tag passed to every YjLog call in this class.
     */
    private static final String CLASS_NAME = ACT_InviteShop.class.getSimpleName();

    /**
     * Taken from the top advert; handleLinkClick acts only on 2, 3, 4 and 5.
     */
    private int linkType;    /* 跳转类型*/
    /**
     * Holds the server URL with "&appCont=1" appended; package item clicks append "&itemId=<id>"
     * to it.
     */
    private String packageUrl;    /* 一键礼包h5页面跳转链接*/
    private String officialUrl;    /* 盈开店h5页面跳转链接*/
    private String linkTypeValue;    /* 跳转值*/
    private List<LabelBo> labels;
    /**
     * Paging arguments for loadRecruitGoodsList; nothing in this class reassigns them.
     */
    private int pageStart = 0, pageSize = 4;
    private LoadViewHelper loadViewHelper;
    private CommonAdapter<LabelBo> faqAdapter;
    /**
     * One loading dialog, passed to presenter.loadInviteShop and dismissed in both the success and
     * the error callback.
     */
    private LoadingDialog dialog;
    @BindView(R.id.new_market_root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.invite_shop_iv_top_image)
    ImageView mIvTopImg;
    @BindView(R.id.new_topnav_back)
    ImageView mNavBack;    /* 返回*/
    @BindView(R.id.iv_nav_back_arrow)
    ImageView mNavBackArrow;    /* 返回*/
    @BindView(R.id.tv_share_shop_packet)
    TextView mShareBtn;   /* 分享一键礼包*/
    @BindView(R.id.iv_advert_img)
    ImageView mAdvertImg;
    @BindView(R.id.tv_advert_title_layout)
    TextView mAdvertTitle;
    @BindView(R.id.iv_official_img)
    ImageView mOfficialImg;
    @BindView(R.id.tv_official_title_layout)
    TextView mTvOfficialAll;
    @BindView(R.id.day_sign_layout)
    RelativeLayout mDaySignLayout;    /* 每日签到试跳及提醒*/
    @BindView(R.id.tv_day_sign_title)
    TextView mTvDaySign;    /* 每日签到提醒*/
    @BindView(R.id.iv_remind_small_bell)
    ImageView mIvSmallBell;
    @BindView(R.id.iv_reload)
    ImageView mIvRelaod;
    @BindView(R.id.rv_faq_recyclerview)
    RecyclerView mFaqRecyclerview;
    @BindView(R.id.root_empty_layout)
    LinearLayout mRootEmptyLayout;    /*请求接口失败的视图*/
    @BindView(R.id.empty_framelayout)
    FrameLayout mEmptyFramelayout;    /*如果页面加载失败，中间显示该状态*/
    @BindView(R.id.tv_empty_nav_title)
    TextView mEmptyNavTitle;    /*页面标题*/
    @BindView(R.id.invite_shop_nav_layout)
    RelativeLayout mNavLayout;    /* 导航栏*/
    @BindView(R.id.tv_nav_title)
    TextView mNavTitle;    /* 标题*/
    @BindView(R.id.rl_reload_layout)
    RelativeLayout mReloadLayout;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.invite_shop_cutline_nav)
    View mNavCutline;    /* 导航栏底部分割线*/
    @BindView(R.id.rl_official_title_layout)
    RelativeLayout mOfficialTextLayout;
    @BindView(R.id.invite_shop_package_advert_layout)
    LinearLayout mAdvertLayout;    /* 广告布局*/
    @BindView(R.id.invite_shop_ll_official_layout)
    LinearLayout mOfficialLayout;    /* 盈开店广告布局*/
    @BindView(R.id.invite_shop_ll_faq_layout)
    LinearLayout mFaqLayout;    /* 常见问题布局*/
    @BindView(R.id.tv_special_topic_faq_title)
    TextView mFaqTitle;    /* 常见问题标题*/
    @BindView(R.id.package_recyclerview)
    RecyclerView mPackerRecyclerView;
    private ShopInvitePresenter presenter;
    private AnimationDrawable remindAnimation;
    /**
     * Fade distance of the navigation bar, 50dp in pixels, set on first layout.
     */
    private int scrollHeight;    /* 顶部scrollView滑动的范围*/
    /**
     * Sign-in timestamp from the server; compared with the stored value to decide on the bell
     * animation and saved when the sign-in entry is clicked.
     */
    private long shakeTime;    /* 签到提醒时间*/
    private List<ItemBo> packageItems;
    private CommonAdapter<ItemBo> packageAdapter;
    /**
     * Set from the official entry block; updateAdvertVisibility also reads it to decide whether
     * the FAQ block sits at the top.
     */
    private int infoSwitch;    /* 0显示 1不显示*/

    @Override
    public void initView() {
        // Must exist before initPresenter, which hands it to loadInviteShop.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        initNavBar();
        initRemindIcon();
        // Created before any load so showEmptyState can use it from the error callback.
        loadViewHelper = new LoadViewHelper(mEmptyFramelayout);
        mEmptyNavTitle.setText(R.string.yj_market_share_packet);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        mNavBack.setContentDescription(getString(R.string.yj_market_back_shop_page));
        mNavBackArrow.setContentDescription(getString(R.string.yj_market_back_shop_page));
        BarrierfreeUtils.setAccessibilityFocusable(mIvTopImg,false);
        BarrierfreeUtils.setAccessibilityFocusable(mAdvertTitle,false);
        BarrierfreeUtils.setAccessibilityFocusable(mFaqTitle,false);
        // Both lists must exist before setupPackageList, because the package adapter is bound to
        // packageItems.
        labels = new ArrayList<>();
        packageItems = new ArrayList<>();

        mFaqRecyclerview.setNestedScrollingEnabled(false);
        // The FAQ list lives inside the outer scroll view, so it never scrolls itself and the
        // scroll view handles all movement.
        mFaqRecyclerview.setLayoutManager(new LinearLayoutManager(mFaqRecyclerview.getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Runs before initPresenter because goods results call
        // packageAdapter.notifyDataSetChanged.
        setupPackageList();
        // 6001 is the key under which the presenter is registered, fetched and bound to this view.
        initPresenter(6001);
    }

    /**
     * Sets up a fixed two-column grid whose adapter reads packageItems; onGoodsListLoaded appends
     * to that list and then notifies the adapter.
     */
    private void setupPackageList() {
        // 15dp white spacing between grid cells.
        ItemDivider divider = new ItemDivider().setDividerSize(PhoneUtils.dpToPx(activity, 15.0F)).setColor(R.color.white);
        mPackerRecyclerView.addItemDecoration(divider);
        // Both scroll directions are off so the grid shows all cells at full height inside the
        // page scroll view.
        GridLayoutManager manager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPackerRecyclerView.setLayoutManager(manager);
        packageAdapter = new CommonAdapter<ItemBo>(context,
                R.layout.yj_community_share_package_item, packageItems) {
            @Override
            public void convert(ViewHolder holder, final ItemBo item, int position) {
                LinearLayout layout = holder.getView(R.id.ll_package_root_layout);
                ImageView icon = holder.getView(R.id.iv_item_package_icon);
                TextView price = holder.getView(R.id.tv_item_package_price);
                TextView share = holder.getView(R.id.tv_item_package_share);
                TextView name = holder.getView(R.id.tv_item_package_name);
                // A null or empty name shows as blank text.
                name.setText(TextUtils.isEmpty(item.getItemName()) ? "" : item.getItemName());
                // Prices of zero or below hide the label; the int cast drops any fractional part
                // before display.
                if (item.getItemPrice() > 0) {
                    price.setVisibility(View.VISIBLE);
                    price.setText(((int) item.getItemPrice()) + "");
                } else {
                    price.setVisibility(View.GONE);
                }
                ImageLoaderUtils.setImageDefault(item.getItemImgSmall(), icon, R.drawable.placeholde_square);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InviteShopUtil util = new InviteShopUtil(ACT_InviteShop.this.activity);
                        // Item shares use type 1 with the item id as a string; the page share
                        // button uses type 3 with an empty id.
                        util.share(v, 1, item.getItemId() + "");
                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks do nothing until onInviteShopLoaded sets packageUrl; for item 12
                        // the URL becomes packageUrl + "&itemId=12".
                        if (!TextUtils.isEmpty(packageUrl)) {
                            String url = packageUrl + "&itemId=" + item.getItemId();
                            ACT_InviteShopWebView.openActivity(ACT_InviteShop.this.activity, 1, url, null, item.getItemId() + "");
                        }
                    }
                });
            }
        };
        mPackerRecyclerView.setAdapter(packageAdapter);
    }

    private void initNavBar() {
        mNavTitle.setText(R.string.yj_market_share_packet);
        // Title and divider start at alpha 0, so the bar is invisible over the top image until the
        // page scrolls.
        mNavTitle.setTextColor(Color.argb(0, 33, 33, 33));    /* 设置标题文字颜色*/
        mNavCutline.setBackgroundColor(Color.argb(0, 238, 238, 238));    /* 分割线初始颜色*/

        /*设置滑动渐变*/
        mNavLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call, so the scroll listener is registered once.
                mNavLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Scroll offset where the fade begins, derived from the decor width less 435px.
                int width = getWindow().getDecorView().getWidth() - 435;    /*获取顶部view宽度*/
                scrollHeight = PhoneUtils.dpToPx(ACT_InviteShop.this, 50.0F);    /*自定义导航栏高度*/
                // End of the fade range: fade start plus the 50dp fade distance.
                int screenHeight = width + scrollHeight;

                mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView v, int l, int t, int oldl, int oldt) {
                        YjLog.appInfoLog(CLASS_NAME, "y--->" + t + "    height-->" + scrollHeight + "    CoordVal-->" + width);
                        // Three bands. Before the start everything is transparent and the light
                        // back icon and sign-in background are used. Inside the range only the
                        // alpha changes. Past it the bar is opaque, the back arrow is dark and the
                        // sign-in background is removed. Example: width 1080px gives start 645;
                        // 50dp at density 3 is 150, so the end is 795.
                        if (t < width) {
                            mNavLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            mNavCutline.setBackgroundColor(Color.argb(0, 238, 238, 238));
                            mNavTitle.setTextColor(Color.argb(0, 33, 33, 33));    /* 设置标题文字颜色*/
                            mNavBackArrow.setImageResource(R.drawable.invite_shop_nav_back_icon);
                            mDaySignLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.invite_shop_day_sign));
                        } else if (t >= width && t <= screenHeight) {
                            // Runs from 0 to 1 across the range; at t = 720 in the example, scale
                            // 0.5 gives alpha (int) 127.5 = 127.
                            float scale = (float) (t - width) / scrollHeight;
                            float alpha = 255 * scale;
                            mNavLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            mNavCutline.setBackgroundColor(Color.argb((int) alpha, 238, 238, 238));
                            mNavTitle.setTextColor(Color.argb((int) alpha, 33, 33, 33));
                        } else {
                            mNavLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            mNavCutline.setBackgroundColor(Color.argb(255, 238, 238, 238));
                            mNavTitle.setTextColor(Color.argb(255, 33, 33, 33));
                            mNavBackArrow.setImageResource(R.drawable.left_black_arrow_icon);
                            mDaySignLayout.setBackgroundDrawable(null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLoadStart() {
        // Hides the sign-in entry while loading; onDaySignLoaded shows it again only when the
        // server switch is on.
        mDaySignLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInviteShopLoaded(InviteShopBo bo) {
        YjLog.appInfoLog(CLASS_NAME, "loadInviteHomeSuccess()");
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null response shows the error view with a retry action.
        if (bo != null) {
            if (bo.getShopActivityAdvert() != null) {
                InviteShopBo.ShopActivityAdvertBo topBo = bo.getShopActivityAdvert();
                // The content view is restored only when the top advert block is present.
                showEmptyState(false);
                ImageLoaderUtils.setImgDefault(topBo.getAdvertPicPath(), mIvTopImg, R.drawable.invite_shop_big_bg);
                linkType = topBo.getLinkType();
                linkTypeValue = topBo.getLinkTypeValue();
            }
            if (bo.getShopPackage() != null) {
                InviteShopBo.ShopPackageBo packageBo = bo.getShopPackage();
                packageBo.getShopPackageImg();
                // Packages and the package advert open this URL.
                packageUrl = packageBo.getUrl() + "&appCont=1";
                YjLog.appInfoLog(CLASS_NAME, "mPackageAdvertUrl : " + packageUrl);
            }

            // Holds the official entry image; it stays null when the response has no such block,
            // and null is passed to the loader with a default drawable.
            String faqImgUrl = null;
            if (bo.getObletoEnter() != null) {
                InviteShopBo.ObletoEnterBo obletoEnterBo = bo.getObletoEnter();
                faqImgUrl = obletoEnterBo.getObletoEnterPic();
                officialUrl = obletoEnterBo.getObletoEnterUrl();
                // Must be set before loadRecruitGoodsList below, because the goods callbacks read
                // it in updateAdvertVisibility.
                infoSwitch = obletoEnterBo.getInfoSwitch();
                if (infoSwitch == 0) {
                    mOfficialLayout.setVisibility(View.VISIBLE);
                } else {
                    mOfficialLayout.setVisibility(View.GONE);
                }
                YjLog.appInfoLog(CLASS_NAME, "mObletoEnterUrl : " + officialUrl);
            }

            ImageLoaderUtils.setImageRound(4.0F, faqImgUrl, mOfficialImg, R.drawable.invite_shop_default2);
            // The goods request is sent on every non-null response, whichever blocks it contains.
            presenter.loadRecruitGoodsList(pageStart, pageSize);
            /*常见问题*/
            if (!CollectionUtils.isEmpty(bo.getLableMaps())) {
                mFaqLayout.setVisibility(View.VISIBLE);
                labels = bo.getLableMaps();
                setupFaqList(labels);
            } else {
                mFaqLayout.setVisibility(View.GONE);
            }
        } else {
            showEmptyState(true);
        }
    }

    @Override
    public void onNewShopError() {
        YjLog.appInfoLog(CLASS_NAME, "loadInviteHomeFaild()");
        if (dialog != null) {
            dialog.dismiss();
        }
        showEmptyState(true);
    }

    @Override
    public void onDaySignLoaded(DaySignShakeBo bo) {
        // A null response or null data leaves the sign-in entry as it was.
        if (bo != null && bo.getData() != null) {
            DaySignShakeBo.DataBean dataBean = bo.getData();
            if (dataBean.isSignAdvertSwitch()) {
                mDaySignLayout.setVisibility(View.VISIBLE);
                shakeTime = dataBean.getShakeTime();
                long signShareTime = AppPreference.getInstance().getLong("sign_share_time");
                // The bell animates if no share time is stored (0) or the server time is newer.
                // Stored 1000 and shakeTime 1500 animates; stored 1500 does not.
                if (signShareTime == 0 || shakeTime > signShareTime) {
                    startRemindAnimation();
                }
            } else {
                mDaySignLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with a result intent is handled; an empty "limiteContent" extra shows
        // nothing.
        if (requestCode == 1001 && data != null) {
            String limitStr = data.getStringExtra("limiteContent");
            if (!TextUtils.isEmpty(limitStr)) {
                showLimitDialog(limitStr);
            }
        }
    }

    /**
     * One handler for all bound views; ids without a case do nothing.
     */
    @OnClick({R.id.invite_shop_iv_top_image, R.id.new_topnav_back, R.id.iv_nav_back_arrow, R.id.tv_share_shop_packet
            , R.id.activity_click_view, R.id.iv_advert_img, R.id.tv_advert_title_layout, R.id.iv_reload, R.id.day_sign_layout
            , R.id.rl_official_title_layout, R.id.iv_official_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_topnav_back:
            case R.id.iv_nav_back_arrow:
                finish();
                break;
            case R.id.activity_click_view:
                // Uses the top advert link stored by onInviteShopLoaded; before that,
                // linkTypeValue is null and handleLinkClick returns at once.
                handleLinkClick(linkType, linkTypeValue);
                break;
            case R.id.tv_share_shop_packet:
                InviteShopUtil util = new InviteShopUtil(this);
                util.share(view, 3, "");
                break;
            case R.id.iv_advert_img:
            case R.id.tv_advert_title_layout:
                if (!TextUtils.isEmpty(packageUrl)) {
                    ACT_InviteShopWebView.openActivity(this, 1, packageUrl, null, "");
                }
                break;
            case R.id.day_sign_layout:
                // Saving the time marks the current reminder as seen; it is saved only when the
                // server sent a positive time. The bell then goes back to its static icon.
                if (shakeTime > 0) {
                    AppPreference.getInstance().saveDaySignShakeTime(shakeTime);
                }
                stopRemindAnimation();
                if (null != mIvSmallBell) {
                    mIvSmallBell.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_sign_remind_icon37));
                }

                // The sign-in dialog needs a network connection; without one a toast is shown
                // instead.
                if (CommonTools.isNetworkConnected(this)) {
                    Bitmap bitmap = BlurUtil.captureScreen(this);
                    // If the screen capture returns null, no dialog is shown.
                    if (bitmap != null) {
                        DaySignDialog signDialog = new DaySignDialog(this, bitmap);
                        signDialog.showDialog();
                    }
                } else {
                    CommonTools.showToastFromResource(this, R.string.network_failure);
                }
                break;
            case R.id.iv_official_img:
            case R.id.rl_official_title_layout:
                /*跳转盈开店h5页面*/
                if (!TextUtils.isEmpty(officialUrl)) {
                    // Gated on officialUrl, but the web view receives both packageUrl and
                    // officialUrl with type 2.
                    ACT_InviteShopWebView.openActivity(this, 2, packageUrl, officialUrl, "");
                }
                break;
        }
    }

    /**
     * 处理跳转链接
     */
    private void handleLinkClick(int linkType, String linkTypeValue) {
        // Does nothing for an empty value; link types other than 2 to 5 also do nothing.
        if (TextUtils.isEmpty(linkTypeValue)) {
            return;
        }

        if (linkType == 2) {    /* 专题*/
            ACTLaunch.getInstance().openSpecialTopicShare(linkTypeValue, true);
        } else if (linkType == 3) {    /*以图识衣标签*/
            // A non-numeric value makes Integer.valueOf throw; the exception is caught and
            // printed, so the click has no effect.
            try {
                ACTLaunch.getInstance().openLabelDetailWithName(Integer.valueOf(linkTypeValue), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (linkType == 4) {    /* 商品详情页*/
            // Parses the value as an item id for the detail page.
            ACTLaunch.getInstance().openItemDetail(Integer.valueOf(linkTypeValue), 0, false);
        } else if (linkType == 5) {    /* h5页面链接*/
            ACTLaunch.getInstance().openWebUrl(linkTypeValue);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_invite_shop;
    }

    /**
     * Registers the presenter under the key, fetches it back typed and binds this view under the
     * same key before starting any load, so callbacks have a view to reach.
     */
    private void initPresenter(int what) {
        super.addPresenter(what, new ShopInvitePresenter(context, what));
        presenter = super.getPresenter(what, ShopInvitePresenter.class);
        presenter.putView(what, this);
        // Starts the sign-in load and then the invite load, passing the loading dialog along.
        presenter.loadDaySignShake();
        presenter.loadInviteShop(false, dialog);
    }

    /*
     * 设置常见问题列表
     */
    private void setupFaqList(final List<LabelBo> list) {
        // Builds a new adapter over the given list on each call, replacing the previous one.
        faqAdapter = new CommonAdapter<LabelBo>(this, R.layout.yj_community_item_faq_list, list) {
            @Override
            public void convert(ViewHolder holder, final LabelBo bo, int position) {
                RelativeLayout relativeLayout = holder.getView(R.id.invite_shop_item_layout);
                ImageView image = holder.getView(R.id.iv_faq_icon);
                TextView titleView = holder.getView(R.id.tv_faq_item_title);
                TextView descView = holder.getView(R.id.tv_faq_item_desc);
                View view = holder.getView(R.id.invite_shop_cutline);    /*分割线*/

                // Hides the divider on the last row only. With 3 labels, rows 0 and 1 show it and
                // row 2 hides it.
                if(!CollectionUtils.isEmpty(list)) {
                    view.setVisibility((list.size() == position + 1) ? View.GONE : View.VISIBLE);
                }

                // Empty image, name or description skips that setter.
                if (!TextUtils.isEmpty(bo.getLabelImgSmall())) {
                    ImageLoaderUtils.setImageRound(8.0F, bo.getLabelImgSmall(), image, R.drawable.placeholde_square);
                }
                if (!TextUtils.isEmpty(bo.getLabelName())) {
                    titleView.setText(bo.getLabelName());
                }
                if (!TextUtils.isEmpty(bo.getLabelDesc())) {
                    descView.setText(bo.getLabelDesc());
                }
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int labelid = bo.getLabelId();
                        String labelname = bo.getLabelName();
                        // Only labels with a positive id open the label detail.
                        if (labelid > 0) {
                            ACTLaunch.getInstance().openLabelDetailWithName(labelid, labelname);
                        }
                    }
                });
            }
        };
        mFaqRecyclerview.setAdapter(faqAdapter);
    }

    /*
    * 显示或隐藏请求失败时的空页面
    */
    private void showEmptyState(boolean show) {
        // true hides the scroll content, nav bar, top image and share button and shows the error
        // view. false restores the helper and shows those views again.
        if (show) {
            mRootEmptyLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mNavLayout.setVisibility(View.GONE);
            mIvTopImg.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            if (mRootEmptyLayout != null) {
                // Moves accessibility focus to the error container; the else branch moves it to
                // the scroll view.
                BarrierfreeUtils.obtainBlindModeFocusable(mRootEmptyLayout);
            }
            mEmptyNavTitle.setText(R.string.yj_market_open_shopinvite_title);
            String string = getResources().getString(R.string.yj_market_common_empty_hint);
            // The callback resets the title, shows loading again and repeats the invite request;
            // the result comes back through onInviteShopLoaded or onNewShopError.
            loadViewHelper.showErrorSimple(string, R.drawable.common_empty_icon, 8, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    mEmptyNavTitle.setText(R.string.yj_market_open_shopinvite_title);
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadInviteShop(false, dialog);
                }
            });
        } else {
            loadViewHelper.restore();
            mRootEmptyLayout.setVisibility(View.GONE);
            mNavLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
            mIvTopImg.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            if (mScrollView != null) {
                BarrierfreeUtils.obtainBlindModeFocusable(mScrollView);
            }
        }
    }

    /*
     * 加载一键礼包
     * */
    @Override
    public void onGoodsListLoaded(RecruitGoodsListBo bo) {
        // A null body or empty data list collapses the advert block, the same as onGoodsListEmpty.
        if (bo != null && !CollectionUtils.isEmpty(bo.getData())) {
            updateAdvertVisibility(true);
            // Appends to the adapter's list instead of replacing it.
            packageItems.addAll(bo.getData());
            // 根据商品数量设置布局的高度
            int layoutHeight;
            // More than two items need two grid rows. For example, 4 items give 562dp and the
            // two-row background; 1 or 2 items give 318dp and the one-row background.
            if (packageItems.size() > 2) {
                layoutHeight = PhoneUtils.dpToPx(activity, 562);
                mAdvertLayout.setBackground(getResources().getDrawable(R.drawable.packet_advert_two_bg));
            } else {
                layoutHeight = PhoneUtils.dpToPx(activity, 318);
                mAdvertLayout.setBackground(getResources().getDrawable(R.drawable.packet_advert_one_bg));
            }
            ViewGroup.LayoutParams llParam = mAdvertLayout.getLayoutParams();
            llParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llParam.height = layoutHeight;
            mAdvertLayout.setLayoutParams(llParam);

            // Must follow the list change so the grid redraws the added items.
            packageAdapter.notifyDataSetChanged();
        } else {
            updateAdvertVisibility(false);
        }
    }

    /*
     * 无商品时调节布局
     */
    @Override
    public void onGoodsListEmpty() {
        // Collapses the advert block and moves the blocks below it up.
        updateAdvertVisibility(false);
    }

    /*
     * 是否有一键礼包，调节底部布局
     */
    private void updateAdvertVisibility(boolean isShow) {
        // Sets the official and FAQ block backgrounds and paddings depending on whether the
        // package advert is shown.
        int newLayoutHeight, marginLeft, marginTop, marginBottom;
        // 根据是否有广告调整布局
        marginLeft = PhoneUtils.dpToPx(activity, 10.0F);
        marginTop = PhoneUtils.dpToPx(activity, 16.0F);
        marginBottom = PhoneUtils.dpToPx(activity, 16.0F);
        // With the advert, the official text gets 16dp top padding. Without it, the official block
        // uses the top-style background, 32dp top padding, and its title gets 11dp top padding.
        if (isShow) {
            mAdvertLayout.setVisibility(View.VISIBLE);
            mOfficialLayout.setBackground(getResources().getDrawable(R.drawable.obleto_official_bg));
        } else {
            mAdvertLayout.setVisibility(View.GONE);
            mOfficialLayout.setBackground(getResources().getDrawable(R.drawable.top_obleto_official_bg));
            newLayoutHeight = PhoneUtils.dpToPx(activity, 32.0F);
            marginTop = newLayoutHeight;
            mTvOfficialAll.setPadding(0, PhoneUtils.dpToPx(activity, 11.0F), 0, 0);
        }
        // marginTop is reused below for the FAQ title, so this padding must be applied first.
        mOfficialTextLayout.setPadding(marginLeft, marginTop, marginLeft, marginBottom);

        /*盈开店隐藏且没有一键礼包时，常见问题位于顶部*/
        if (infoSwitch != 0 && !isShow) {
            // With the official block hidden (infoSwitch not 0) and no advert, the FAQ block is
            // first on the page: it gets the top-style background and 16dp. Otherwise it gets
            // 13dp.
            marginTop = PhoneUtils.dpToPx(activity, 16.0F);
            mFaqLayout.setBackground(getResources().getDrawable(R.drawable.yj_market_invite_shop_top_label_list));
        } else {
            marginTop = PhoneUtils.dpToPx(activity, 13.0F);
            mFaqLayout.setBackground(getResources().getDrawable(R.drawable.yj_market_invite_shop_label_list));
        }
        mFaqTitle.setPadding(marginLeft, marginTop, 0, 0);
    }

    @Override
    public String getPageId(){
        return "page-10085";
    }

    /*
     * 每日签到提醒初始化
     */
    private void initRemindIcon() {
        // Loads the bell animation once; the bell starts on its static icon.
        remindAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.yj_market_remind_animation_list);
        mIvSmallBell.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_sign_remind_icon37));
    }

    public void startRemindAnimation() {
        // Sets the animation as the bell background before starting it; it starts only if it is
        // not already running.
        mIvSmallBell.setBackgroundDrawable(remindAnimation);
        if (remindAnimation != null && !remindAnimation.isRunning()) {
            remindAnimation.start();
        }
    }

    public void stopRemindAnimation() {
        // Only stops the animation; the caller in onViewClicked resets the bell icon.
        if (remindAnimation != null && remindAnimation.isRunning()) {
            remindAnimation.stop();
        }
    }

    /**
     * 显示返回的限制提示
     */
    private void showLimitDialog(String limitStr) {
        // This local name hides the loading dialog field, so only this popup is dismissed.
        final YJDialog dialog = new YJDialog(this);
        // The limit text is parsed as HTML; confirm closes the popup and cancel does nothing.
        dialog.setContentText(Html.fromHtml(limitStr)).setConfirmText("我知道了").setStyle(YJDialog.Style.Style1)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
    }
}

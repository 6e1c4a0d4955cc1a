/*
 * Shows an item detail page inside a WebView and connects that page to native state. onCreateView
 * binds the view, registers for EventBus events and shows a loading overlay. It then reads the
 * arguments, which also starts a network lookup of the favorite state. Next it sets up the web
 * clients and touch handling, builds the page URL and loads it when the selected tab is 0. The web
 * clients remove the overlay once loading is far enough along and push the favorite state into the
 * page through javascript calls. Custom-scheme URLs raised by the page are handled natively, and
 * onDestroyView undoes the binding and the EventBus registration made in onCreateView.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.PayAttentionStateBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.dao.ItemDetailDAO;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindEventBo;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 商品详情
 */
@Deprecated
public class Fragment_H5ItemDetail extends Fragment
{
    /**
     * Set in onAttach. initWebView casts it to ACT_ItemDetail, so the fragment must be hosted by
     * that activity.
     */
    public Activity mActivity = null;
    /**
     * Bound by ButterKnife in onCreateView; callbacks that can run outside the view's lifetime
     * check it for null before use.
     */
    @BindView(R.id.buy_itemdetail_webview)
    BaseWebView mWebView;// webview实例
    public MyWebChromeClient mChromeClient;// 内置浏览器Chromclient
    public ItemBo mItemBo; // 商品对应的ItemBo
    public LoadViewHelper mViewHelper; // 加载视图Helper
    /**
     * Set true in onResume when the web view is visible, and cleared by the next onPageStarted
     * whose URL is not about:blank.
     */
    public boolean mIsWebViewResumed = false;// webview是否执行onresume标志
    /**
     * Starts true, so the first DOWN/MOVE stops parents from stealing the gesture. UP or CANCEL
     * clears it, and an onH5Swipe URL from the page sets it again.
     */
    public boolean mInterceptTouch = true; // 是否拦截webview触摸事件
    /**
     * Makes the overlay restore happen only once per view. It is reset in onCreateView and set by
     * retryLoad, by the progress callback and by onPageFinished.
     */
    public boolean mIsRestored = false; // viewhelper是否被restore标志
    public int mStorekeeperId = 0; // 用户ID
    public String mItemUrl = "";
    public String mLoadUrl = "";
    public int mItemId; // 商品id
    public int mLimitActivityId; // 秒杀活动ID(社群)
    public int mSpikeActivityId; // 秒杀活动ID
    public int mDiscoverId; // /发现ID
    /**
     * Assigned only by the packageType 9 branches of buildItemUrl, together with the matching
     * canPurchase query value.
     */
    public int mCanPurchase; // 复购商品是否可购买(1.表示不可以购买，2.表示可以购买)
    public int mSelectTab = 0; // tab页
    public int mItemType = 0; // 商品属性，0:标准商品；1:服务；2:特殊

    // 商品收藏状态 1:未收藏; 2:已收藏
    public int mAttentionState = 0;
    public int mReEnter = 0; // 页面再次进入
    /**
     * Stamped in onPageStarted and subtracted in onPageFinished to log how long the page took to
     * load.
     */
    public long mPageStartTime = 0;
    public ShopRemindDAO mShopRemindDAO;
    public CommonUrlImpl mCommonUrl;
    public FilterUrl mFilterUrl; // 各种url跳转 过滤器
    public Unbinder mUnbinder;
    public MyWebViewClient mWebViewClient;
    public String mShareImageUrl; // 分享图片　网络地址
    public String mSelectedPackageItemId; //选中套餐的itemId

    /**
     * 新建实例
     *
     * @param itemBo            商品所有信息
     * @param itemId            商品ID
     * @param limitActivityId   秒杀活动 limitActivityId
     * @param discoverId        发现ID
     * @param spikeActivityId   秒杀活动 spikeActivityId
     * @param selectTab         tab 1 简介 2 配置模板 3 服务说明 4 详 情 5质检报告
     * @param itemUrl           Url
     * @param tabType           商品属性，0:标准商品；1:服务
     * @return 返回实例
     */
    public static Fragment_H5ItemDetail newInstance(ItemBo itemBo, int itemId, int limitActivityId, int discoverId, int spikeActivityId,
                                                    int selectTab, String itemUrl, int tabType)
    {
        // Stores the values under the keys readArguments reads back; note that tabType is stored
        // under "itemType".
        Fragment_H5ItemDetail itemDetail = new Fragment_H5ItemDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBo", itemBo);
        bundle.putInt("itemId", itemId);
        bundle.putInt("limitActivityId", limitActivityId);
        bundle.putInt("discoverId", discoverId);
        bundle.putInt("spikeActivityId", spikeActivityId);
        bundle.putInt("selectTab", selectTab);
        bundle.putString("itemUrl", itemUrl);
        bundle.putInt("itemType", tabType);
        itemDetail.setArguments(bundle);
        return itemDetail;
    }

    /**
     * 获取商品关注状态
     * @param itemId
     */
    public final void fetchPayAttentionState(final int itemId)
    {
        // Needs mStorekeeperId already set, which is why readArguments assigns the shop id before
        // calling this method.
        final String url = BaseYJConstants.favoriteStatusUrl(itemId, mStorekeeperId);
        Observable.create(new ObservableOnSubscribe<PayAttentionStateBo>()
        {
            @Override
            public void subscribe(ObservableEmitter<PayAttentionStateBo> emitter) throws Exception
            {
                // The request is subscribed on the io scheduler and observed on the main thread,
                // so the callbacks below may touch fields and the web view.
                YJApiNetTools.getInstance().getAsync(url, emitter, PayAttentionStateBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<PayAttentionStateBo>()
                {
                    @Override
                    public void doNext(PayAttentionStateBo payAttentionStateBo)
                    {
                        if (payAttentionStateBo == null)
                        {
                            // A null body leaves the state at 0, which onPageFinished reports to
                            // the page as 'fail'.
                            mAttentionState = 0;
                        } else
                        {
                            // Server data 1 maps to 2 (favorited) and any other value maps to 1.
                            // The reload makes onPageFinished push the new value; for example data
                            // 1 gives state 2 and then isHasOpenFavoriteDetail(true).
                            mAttentionState = payAttentionStateBo.getData() == 1 ? 2 : 1;
                            if (mWebView != null)
                            {
                                mWebView.reload();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String errorMsg)
                    {
                        mAttentionState = 0;
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Routes every transport failure into doNextError with code -1, so a
                        // failed lookup also leaves the state at 0.
                        doNextError(-1, "");
                    }
                });

    }

    /**
     * //浏览商品
     */
    public final void recordItemView()
    {
        // Records only for the main tab. It stores mLoadUrl, so it must run after buildItemUrl, as
        // it does in onCreateView.
        if (mSelectTab == 0)
        {
            new ItemDetailDAO().saveItemDetail(mItemBo, mLoadUrl);//记录浏览记录
        }

    }

    /**
     * 读取传递的参数
     */
    public final void readArguments()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Missing int keys read as 0, and selectTab and itemType default to 0 explicitly.
            mItemBo = (ItemBo) bundle.getSerializable("itemBo");
            mItemId = bundle.getInt("itemId");
            mLimitActivityId = bundle.getInt("limitActivityId");
            mDiscoverId = bundle.getInt("discoverId");
            mSpikeActivityId = bundle.getInt("spikeActivityId");
            mSelectTab = bundle.getInt("selectTab", 0);
            mItemUrl = bundle.getString("itemUrl");
            mItemType = bundle.getInt("itemType", 0);
        }

        // Read each time the arguments are read, before the favorite lookup and the URL builder
        // use it.
        mStorekeeperId = Authentication.getInstance().getShopId();
        // The lookup runs only on the main tab and only for a positive item id; otherwise the
        // state stays 0.
        if (mSelectTab == 0 && mItemId > 0)
        {
            fetchPayAttentionState(mItemId);
        }

        // refreshRemindState queries this DAO, so it is obtained here once and then reused.
        if (mShopRemindDAO == null) mShopRemindDAO = ShopRemindDAO.getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void informPayAttentionState(PayAttentionStateBo bo) {
        if (bo == null) {
            return;
        }
        YjLog.appInfoLog("Fragment_RNItemDetail", "informPayAttentionState:" + bo.data);
        // Uses the same 1 → 2, other → 1 mapping as the network lookup but does not reload. The
        // page only sees the new value at the next onPageFinished.
        this.mAttentionState = bo.data == 1 ? 2 : 1; // 1 为未关注，2 为已关注
    }

    /**
     * 初始化WebView
     */
    public final void initWebView()
    {
        // Requires mActivity (from onAttach) and a bound mWebView, which is why onCreateView calls
        // this only after binding.
        mCommonUrl = new CommonUrlImpl(mActivity, mWebView, null);
        ACT_ItemDetail actItemdetail = (ACT_ItemDetail) mActivity;
        mFilterUrl = new FilterUrl(mActivity, actItemdetail.getUrlFilter(), actItemdetail.getReportUrlFilter());
        mWebViewClient = new MyWebViewClient(mWebView);
        WebViewUtils.setupWebView(mWebView, mActivity);
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        mChromeClient = new MyWebChromeClient(mWebView);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // While mInterceptTouch is true, each DOWN/MOVE asks ancestors not to intercept.
                // UP/CANCEL clears the flag and releases the ancestors, so only the next gesture
                // is protected unless the page sends onH5Swipe again.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (mWebView != null)
                        {
                            mWebView.requestDisallowInterceptTouchEvent(mInterceptTouch);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mInterceptTouch = false;
                        if (mWebView != null)
                        {
                            mWebView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Not consuming the event lets the WebView still handle scrolling and taps itself.
                return false;
            }
        });
    }

    /**
     * 构造url
     */
    public final void buildItemUrl()
    {
        String itemUrl = "";
        String url = "";
        if (mItemBo != null)
        {
            // The share image is the first entry of the semicolon list, taken from the big images
            // when present and otherwise from the small ones. For example "a.jpg;b.jpg" gives
            // "a.jpg", while ";" splits to an empty array and leaves mShareImageUrl unchanged.
            String[] big;
            if (mItemBo.getItemImgBig() != null)
            {
                big = mItemBo.getItemImgBig().split(";");
            } else
            {
                big = mItemBo.getItemImgSmall().split(";");
            }
            if (big.length > 0) mShareImageUrl = big[0];

            // With shop 5 and item 42 this gives BASE_NEW_ITEMDETAIL +
            // "shopId=5&itemId=42&appCont=1&isRecommend=1", and the activity parameters are then
            // appended.
            itemUrl = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + mStorekeeperId + "&itemId="
                    + mItemId + "&appCont=1&isRecommend=1";
            if (mItemBo.getPackageType() == 1)
            {
                if (mLimitActivityId != 0)
                {
                    itemUrl = itemUrl + "&limitActivityId=" + mLimitActivityId;
                }

                if (mSpikeActivityId != 0)
                {
                    itemUrl = itemUrl + "&spikeActivityId=" + mSpikeActivityId;
                }

                if (mItemBo.getPackageType() == 9)
                {
                    if (BoHelp.getInstance().getShopSummaryBo().getSurplusDays() <= 0)
                    {
                        //复购商品时的网页显示为已绑定页面
                        itemUrl = itemUrl + "&canPurchase=1";
                        mCanPurchase = 1;
                    } else
                    {
                        //复购商品时的网页显示为购买页面
                        itemUrl = itemUrl + "&canPurchase=2";
                        mCanPurchase = 2;
                    }
                }
            } else if (mItemBo.getPackageId() != 0)
            {
                // A non-zero packageId replaces the whole URL with the renewal page, which carries
                // no isRecommend or activity parameters.
                itemUrl = AppUrlConfig.getRecruitUrl() + "itemdetailForRenewal.xhtml?shopId=" + mStorekeeperId + "&itemId=" + mItemId + "&appCont=1";
            } else
            {
                // Each activity id is appended only when non-zero, so an id of 0 leaves the URL
                // without that parameter.
                if (mLimitActivityId != 0)
                {
                    itemUrl = itemUrl + "&limitActivityId=" + mLimitActivityId;
                }

                if (mSpikeActivityId != 0)
                {
                    itemUrl = itemUrl + "&spikeActivityId=" + mSpikeActivityId;
                }

                // For packageType 9 the remaining days choose the page. Surplus days 0 or less
                // give canPurchase=1, and for example 3 days gives canPurchase=2; the field
                // mirrors the value.
                if (mItemBo.getPackageType() == 9)
                {
                    if (BoHelp.getInstance().getShopSummaryBo().getSurplusDays() <= 0)
                    {
                        //复购商品时的网页显示为已绑定页面
                        itemUrl = itemUrl + "&canPurchase=1";
                        mCanPurchase = 1;
                    } else
                    {
                        //复购商品时的网页显示为购买页面
                        itemUrl = itemUrl + "&canPurchase=2";
                        mCanPurchase = 2;
                    }
                }
            }
            url = itemUrl;
        }

        // url stays empty when mItemBo is null, so mLoadUrl keeps its previous value and nothing
        // is loaded.
        if (!TextUtils.isEmpty(url))
        {
            // selectTab and rnSwitchOff are appended after the environment adjustment. Cookies are
            // set for this final URL before any load.
            url = BaseYJConstants.adjustEnvUrl(url) + "&selectTab=" + mSelectTab + "&rnSwitchOff=1";
            BaseYJWebViewUtils.setCookies(mActivity, url);
            mLoadUrl = url;
            // Other tabs only store mLoadUrl here; loadItemUrl loads it later, for example from
            // the retry button.
            if (mSelectTab == 0)
            {
                loadItemUrl();
            }
        }
    }

    /**
     * 加载URL
     */
    public void loadItemUrl()
    {
        // Loads only when the web view has no URL yet or its current URL contains "error", so
        // repeated calls do not reload a good page. The second call defines appversion in the
        // page.
        if (mActivity != null && mWebView != null && (TextUtils.isEmpty(mWebView.getUrl()) || mWebView.getUrl().contains("error")))
        {
            mWebView.loadUrl(mLoadUrl);
            mWebView.loadUrl("javascript:var appversion=2;");
        }
    }

    /**
     * 重新加载
     */
    public final void retryLoad()
    {
        // Clears the loading overlay and marks it restored. It then stops and clears the web view
        // and shows an error view whose retry action calls loadItemUrl.
        if (mViewHelper != null)
        {
            mViewHelper.restore();
            mIsRestored = true;
        }
        if (mWebView != null)
        {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mViewHelper.showErrorRetry(new Consumer()
            {
                @Override
                public void accept(Object o) throws Exception
                {
                    loadItemUrl();
                }
            });
        }
    }

    public final void refreshRemindState()
    {
        // Remind state applies only to a limit activity. A positive spike activity id forces
        // false; otherwise the DAO is asked for this item and activity pair.
        if (mLimitActivityId != 0)
        {
            boolean isHasRemind = false;
            if (mSpikeActivityId > 0)
            {
                isHasRemind = false;
            } else
            {
                isHasRemind = mShopRemindDAO.hasRemind(mItemId, mLimitActivityId);
            }

            BaseWebView webView = mWebView;
            String url = isHasRemind ? "javascript:isHasOpenRemindDetail(true)" : "javascript:isHasOpenRemindDetail(false)";
            webView.loadUrl(url);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // Request 1003 returns its fields in a Bundle stored under the "data" extra. Each
            // field is escaped and passed as a quoted argument to queryByAddressForApp.
            if (requestCode == 1003)
            {
                if (data != null && mWebView != null)
                {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle == null) return;
                    String consigneeName = bundle.getString("consigneeName");
                    String province = bundle.getString("province");
                    String city = bundle.getString("city");
                    String area = bundle.getString("area");
                    String address = bundle.getString("street");
                    String addresses = bundle.getString("address");
                    String addressPage = bundle.getString("addressPage");
                    String defaultAddress = bundle.getString("defaultAddress");
                    String url = "javascript:queryByAddressForApp('" + escapeJs(consigneeName) + "','" + escapeJs(province) + "','" + escapeJs(city) + "','" + escapeJs(area) + "','" + escapeJs(address) + "','" + escapeJs(addresses) + "','" + escapeJs(addressPage) + "','" + escapeJs(defaultAddress) + "')";
                    mWebView.loadUrl(url);
                }

            }
        }

    }

    /**
     * 转义拼入 JS 单引号字符串中的内容
     */
    private static String escapeJs(String value)
    {
        // A missing value becomes the text null inside the quotes. Backslashes are doubled first
        // so the backslashes added for quotes and newlines are not doubled again; for example it's
        // becomes it\'s.
        if (value == null) return "null";
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept for initWebView, for setting cookies in buildItemUrl and for the orientation check
        // in onResume.
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_h5_itemdetail, container, false);

        mUnbinder = ButterKnife.bind(this, view);
        // Registered per view and unregistered in onDestroyView, because the subscribers work on
        // mWebView.
        EventBus.getDefault().register(this);
        // Created for each new mWebView. A helper left from an earlier view marks a recreated view.
        boolean recreated = mViewHelper != null;
        // Wraps the freshly bound web view and shows the loading text. mIsRestored is reset so the
        // web callbacks remove this overlay once.
        mViewHelper = new LoadViewHelper(mWebView, true);
        mViewHelper.showLoadingByResId(R.string.new_loading);
        mIsRestored = false;
        // Without arguments there is nothing to build a URL from, so the error and retry view is
        // shown.
        if (this.getArguments() == null)
        {
            retryLoad();
        } else
        {
            // Order matters: readArguments sets the ids and shop id, initWebView installs the
            // clients, and buildItemUrl may then start loading.
            readArguments();
            initWebView();
            // The URL is built for every new view. A recreated view skips recording the browse
            // again.
            buildItemUrl();
            if (!recreated)
            {
                recordItemView();
            }
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The web view is disposed before unbinding, while the field still refers to it. The
        // EventBus registration from onCreateView is then removed.
        WebViewUtils.deleteWebView(mWebView);
        mReEnter = 0;
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // Only a visible web view is paused. Any exception, such as one from an unbound view,
            // is printed so the lifecycle call still completes.
            if (mWebView.getVisibility() == View.VISIBLE)
            {
                mWebView.onPause();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            if (mWebView.getVisibility() == View.VISIBLE)
            {
                // The page is asked to refresh its cart and time before the web view itself
                // resumes.
                mWebView.loadUrl("javascript:refreshCart()");
                mWebView.loadUrl("javascript:refreshTime()");
                mIsWebViewResumed = true;
                mWebView.onResume();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Forces portrait unless landscape was requested explicitly.
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public class MyWebChromeClient extends YJWebChromeClient
    {
        public MyWebChromeClient(WebView webview)
        {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Removes the overlay once progress reaches 90 and it has not been removed yet. For
            // example, progress 85 does nothing and 92 restores it.
            if (newProgress >= 90 && mViewHelper != null && mIsRestored != true)
            {
                YjLog.appInfoLog("YJWebChromeClient", "mViewHelper.restore()");
                mViewHelper.restore();
                mIsRestored = true;
            }
        }
    }

    public class MyWebViewClient extends CacheWebViewClient
    {

        public MyWebViewClient(WebView webView)
        {
            super(webView, Fragment_H5ItemDetail.this);
        }

        @Override
        public boolean shouldInterceptUrl(WebView webView, String url)
        {
            // The page signals a swipe it wants to handle. Setting the flag and disallowing
            // interception at once keeps parents from taking the current and next gestures.
            if (url.startsWith("obleto://itemdetail/onH5Swipe"))
            {
                mInterceptTouch = true;
                if (mWebView != null)
                {
                    mWebView.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            } else if (url.startsWith("obleto://itemdetail/hasVideo"))
            {
                if (mWebView != null)
                {
                    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                return true;
            } else if (url.startsWith("obleto://common/"))
            {
                // Common URLs count as handled only if a handler exists and accepts them.
                return mCommonUrl != null && mCommonUrl.handleCommonUrl(webView, url);
            } else if (url.startsWith("obleto://selectRecruitPackage"))
            {
                Uri uri = Uri.parse(url);
                String itemId = uri.getQueryParameter("itemId");
                mSelectedPackageItemId = itemId;
                return true;
            }

            // Every URL no earlier branch matched goes to the filter along with the current item.
            return mFilterUrl.handleUrlWithItem(url, webView, mItemBo);
        }


        @Override
        public void onPageFinished(WebView webView, String s)
        {
            super.onPageFinished(webView, s);
            // Covers pages that finish without the progress callback having removed the overlay.
            if (mViewHelper != null && mIsRestored != true)
            {
                mViewHelper.restore();
                mIsRestored = true;
            }

            YjLog.appInfoLog("Fragment_RNItemDetail", "WebView_time, finished url =" + s);
            YjLog.appInfoLog("Fragment_RNItemDetail", "WebView_time, finished time =" + (System.currentTimeMillis() - mPageStartTime));
            // On the main tab the favorite state is pushed into the page: 0 sends 'fail', 1 sends
            // false and 2 sends true.
            if (mSelectTab == 0)
            {
                if (mAttentionState == 0)
                {
                    webView.loadUrl("javascript:isHasOpenFavoriteDetail('fail')");
                } else if (mAttentionState == 1)
                {
                    webView.loadUrl("javascript:isHasOpenFavoriteDetail(false)");
                } else if (mAttentionState == 2)
                {
                    webView.loadUrl("javascript:isHasOpenFavoriteDetail(true)");
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap)
        {
            super.onPageStarted(webView, s, bitmap);
            mPageStartTime = System.currentTimeMillis();
            YjLog.appInfoLog("Fragment_RNItemDetail", "WebView_time, start url =" + s);
            YjLog.appInfoLog("Fragment_RNItemDetail", "WebView_time, start time =" + mPageStartTime);
            // The first real page start after a resume clears the resumed flag; about:blank does
            // not count.
            if (mIsWebViewResumed && !"about:blank".equals(s))
            {
                mIsWebViewResumed = false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // The overlay is removed on error so it does not cover the page, but mIsRestored is
            // left unchanged.
            if (mViewHelper != null) mViewHelper.restore();
            YjLog.appInfoLog("Fragment_RNItemDetail","ItemDetail_error:errorCode=" + errorCode + ":failurl=" + failingUrl + ":description=" + description);
            YjLog.appInfoLog("Fragment_RNItemDetail","ItemDetail_error:errorCode=" + errorCode + ":failurl=" + failingUrl + ":description=" + description);
        }
    }


    /**
     * 提醒商品刷新
     *
     * @param shopRemindEventBo
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRemindBtnUI(ShopRemindEventBo shopRemindEventBo)
    {
        // Any non-null remind event re-sends the remind state to the page.
        if (shopRemindEventBo == null) return;
        YjLog.appInfoLog("Fragment_RNItemDetail","refreshRemindBtnUI" + " " + shopRemindEventBo.isRefresh);
        refreshRemindState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEnentBo enentBo)
    {
        int refreshType = enentBo.getRefreshType();
        switch (refreshType)
        {
            // Only refresh type 4 reloads the page; every other type is ignored.
            case 4:
                if (mWebView != null) mWebView.reload();
                break;
        }
    }
}

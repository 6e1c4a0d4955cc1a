/*
 * Builds the shop owner's home screen and runs everything it starts. On each resume it checks for
 * a stored login ticket and sends the user to SMS registration if there is none. Otherwise it
 * fetches the shop summary, fills the header and four stat tiles, and sizes the action grid once
 * the top block has been measured. The version check answers through versionHandler, which may
 * show an update dialog and then starts a popup chain on mHandler. That chain waits until the
 * popup-message request has finished, then shows the online-test, tip, QR-upload and guide
 * overlays in turn, each dismissal moving showPopDialogNum to the next step. A broadcast receiver
 * passes push-message counts through handler into the grid's first item, and onDestroy dismisses
 * the popups, drops pending messages and nulls the handlers.
 */
package com.prirarix.obleto.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.ACT_TotalIncome;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.login.ACT_SmsRegister;
import com.prirarix.obleto.activity.main.renewal.ACT_UserRenewal;
import com.prirarix.obleto.activity.messagebox.ACT_MessageList;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.activity.messagebox.MessageReadInfo;
import com.prirarix.obleto.activity.myshop.ACT_ShopEdit;
import com.prirarix.obleto.activity.order.ACT_OrderList;
import com.prirarix.obleto.activity.sales.ACT_SalesStatistics;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.activity.web.YJDoubleEleven;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.prirarix.obleto.bo.ActionBo;
import com.prirarix.obleto.bo.AdvertisingBo;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.bo.OnlineTestBo;
import com.prirarix.obleto.bo.PopMessageBo;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.bo.VersionBo;
import com.prirarix.obleto.comm.XNtools;
import com.prirarix.obleto.db.dao.TicketDAO;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportAreaID;
import com.prirarix.obleto.report.ReportEventId;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportPageId;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.service.MessengerService;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.PopupMessageUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.UploadPhotoUtils;
import com.prirarix.obleto.utils.YLog;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.OnlineTestPopWindow;
import com.prirarix.obleto.view.TipBoxPopWindow;
import com.prirarix.obleto.view.UpdateVersionView;
import com.prirarix.yunjicore.popwin.ImagePopWindow;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACT_NewMain extends ACT_Base implements View.OnClickListener{
    /**
     * Shop summary endpoint requested by getData on every onResume; the JSON reply is parsed into
     * bo with Gson.
     */
    private String mUrl = "https://app.shop.example/yunjiapp/app/getshopsummary.json";

    private GridView actionGv;
    private NetworkImageView imgLogo;
    private CustomNewNetworkImageView imgShopBg;
    private TextView tvName,tvAccumulat;
    private LinearLayout layoutTop;
    private LinearLayout layoutUserinfo;
    private HttpHelper mHelper;
    /**
     * Latest shop summary; it stays null until a getData request succeeds, and getUserInfoData
     * shows "0" on every tile while it is null.
     */
    private ShopSummaryBo bo;
    /**
     * Created only inside the pre-draw listener in setBottomGridHeight; while it is null,
     * versionHandler keeps reposting its result and setBadgeViewData does nothing.
     */
    private MainActionAdapter adapter;
    /**
     * Push messages taken either from the launch intent or from the latest broadcast; the
     * broadcast receiver also hands them to the adapter.
     */
    private List<PushMsgBo> list = null;
    private boolean isNotify = false;
    /**
     * Guards push registration in saveShopInfo; the failure callback resets it to false, so the
     * next successful summary load tries again.
     */
    private boolean isRegist = false;
    /**
     * Set only when XNtools.loginXN returns 0, so initialisation and login repeat on every
     * onResume until one returns 0.
     */
    private boolean isRegistXN = false;
    private boolean isMyBroadcastRegist = false;
    private ImageView messageBoxBtn;
    private ImageView diamondLogoImg;
    private Animation mAnimMessage;
    /**
     * Becomes true inside the pre-draw listener, after which setBottomGridHeight does nothing, so
     * the adapter and its height are set up once per instance.
     */
    private boolean setGridSucess = false;
    /**
     * Lets update() run its body only on the first call, even though versionHandler may call it
     * several times while it waits for the adapter.
     */
    private boolean setVersionDialog = false;
    private VersionBo versionBo;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Result of ObletoUtils.isForcedUpdate, used as the switch in update(): 0 and 1 show the
     * update dialog (optional and forced), and -1 goes straight to the popup chain.
     */
    private int update;
    private UpdateVersionView dialog;
    private ImageView mHelperView;//引导页面视图，在用户第一次进入应用时，点击灰暗处取消掉更新引导
    private AdvertisingBo.DataBean popMessageInfo;//消息详细对象
    /**
     * Static, so the value survives a new instance in the same process; onDestroy puts it back to
     * -1 so the next screen asks again. While it is negative, mHandler keeps re-checking it every
     * second before starting the popups.
     */
    private static int sIsFirstLoading = -1;//首次启动加载标识,默认为-1，1：加载过，0：加载失败
    /**
     * Current step of the popup chain, read by showPopWinDialog. Each step sets the next value
     * before it shows anything: 0 goes to 1, 1 to 4, 4 to 2. The guide step (2) sets no new value,
     * so the chain ends there.
     */
    private int showPopDialogNum = 0;
    private TipBoxPopWindow mTipBoxPopWin;
    private OnlineTestPopWindow mOnlineTestPopWin;
    private ImagePopWindow mWXuploadPopwin;//上传微信二维码提示
    private CustomNewNetworkImageView mBannerView;
    /**
     * Set when loadDatas starts the version request, so later resumes do not ask for version or
     * popup data again; it is reset only in onCreate.
     */
    private boolean isLoadingVersion = false;//正在请求版本号
    private LinearLayout rootView;
    protected OnlineTestBo onLineTestBo;
    /**
     * Static marker for the page the user last left the home screen for. onResume reports it and
     * then puts it back to SY, and each click handler sets it before navigating.
     */
    public static ReportPageId PAGESOURCEID = ReportPageId.SELLER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmain);
        // App-wide flag that the home screen is alive; onDestroy clears it.
        ObleToApp.isStart = true;
        isLoadingVersion = false;
        findViews();
        initData();

        // When launched from a notification, the pushed message list is passed straight on to
        // ACT_Found, so that screen opens on top of this one.
        isNotify = getIntent().getBooleanExtra("notify", false);
        if (isNotify) {
            list = (List<PushMsgBo>) getIntent().getSerializableExtra("push");
            isNotify = false;
            Intent i = new Intent(this, ACT_Found.class);
            i.putExtra("pushList", (Serializable) list);
            startActivity(i);
        }
        // Registers the receiver once per instance; the matching unregister is in onDestroy,
        // guarded by the same flag.
        if (!isMyBroadcastRegist) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.prirarix.obleto.service");
            registerReceiver(myBroadcastReceiver, filter);
            isMyBroadcastRegist = true;
        }
        // 请求获取配置参数
        MainModel model = new MainModel();
        // Configuration and login check, handled by MainModel; its result is not used here.
        model.checkLogin();

        //开启发现数据更新服务
        Intent intent = new Intent(this, MessengerService.class);
        // Starts the background service that refreshes discovery data; its broadcasts come back to
        // MyBroadcastReceiver.
        startService(intent);

        // Records the cold start of the home screen as a load event with the seller page as
        // source.
        report(ReportEventType.LOAD_EVENT, ReportEventId.MainEventId.SY_QD, ReportPageId.SELLER);
    }

    private void initData(){
        mHelper = new HttpHelper(this);
    }
    /**
     * Message codes for mHandler: NOTICE_SHOW starts or re-polls the popup chain, and GRID_SHOW
     * triggers setBottomGridHeight.
     */
    protected static final int MESSAGE_WHAT_CODE_NOTICE_SHOW = 17;
    protected static final int MESSAGE_WHAT_CODE_GRID_SHOW = 18;

    /**
     * Receives the version check started in loadDatas. what 0 carries a VersionBo that sets the
     * app-wide feature flags, the banner and the background, and then update(). what 1 only starts
     * the popup chain.
     */
    Handler versionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    versionBo = (VersionBo) msg.obj;
                    ObleToApp.isAnniversary = versionBo.getIsAnniversary();//是否是周年庆
                    ObleToApp.isOpenOnlineTest = versionBo.getIsOpenOnlineTest();//是否开启在线测试
                    // The double-eleven flag comes as a number and is cast to int. A value of 0
                    // hides the banner and shows the plain view2 divider; any other value shows
                    // the banner and swaps in the event background.
                    ObleToApp.isDouble11Icon = (int) versionBo.getIsDoubleEleven();//是否设置双十一图标--1：开启
                    if (ObleToApp.isDouble11Icon == 0) {
                        mBannerView.setVisibility(View.GONE);
                        findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.view2).setVisibility(View.GONE);
                        mBannerView.setVisibility(View.VISIBLE);
                        //异步拉取双十一banner图
                        CommonTools.showImage(ACT_NewMain.this, YJDoubleEleven.getDoubleBannerIcon(), mBannerView);
                        //应用店铺背景设置成双十一背景
                        ObletoUtils.loadNewShopBg(imgShopBg, YJDoubleEleven.getDoubleShopBgIcon(), ACT_NewMain.this, new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
                    }

                    // The anniversary background is requested after the double-eleven one, so both
                    // loads are started when both flags are set.
                    if (ObleToApp.isAnniversary == 1) {
                        ObletoUtils.loadNewShopBg(imgShopBg, "http://static.shop.example/app/icon/shopBGIconForAndroid.png", ACT_NewMain.this, new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
                    }

                    // The grid adapter appears only after the shop summary has loaded and the top
                    // block has been drawn. Until then the same VersionBo is reposted every 200
                    // ms; update() runs on each pass but acts only on the first.
                    if (adapter != null) {
                        adapter.setVersionBo(versionBo);
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = versionBo;
                        if (versionHandler != null) {
                            versionHandler.sendMessageDelayed(message, 200);//延迟200毫秒
                        }
                    }
                    update();
                    break;
                case 1:
                    if(mHandler != null){
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                    }
                    break;
            }
        }
    };
    /**
     * arg1 holds the push-message count sent by MyBroadcastReceiver; it is shown as a badge on the
     * first grid item.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setBadgeViewData(msg.arg1);
        };
    };

    /**
     * Decides once per instance whether to show the update dialog. For an optional update (0), the
     * stored download status and version number can skip the dialog and start the popup chain
     * instead. A forced update (1) always shows a dialog with no cancel button and no callback, so
     * it never starts the chain. Case -1 starts the chain at once.
     */
    private void update() {
        if(!setVersionDialog){
            setVersionDialog = true;
            if (this == null) {
                update = -1;
            } else {
                update = ObletoUtils.isForcedUpdate(this, versionBo);
            }
            switch (update) {
                case 0:// 有新版本 非强制更新
                    // The optional dialog is built once; its cancel callback starts the popup
                    // chain, so the other popups wait until the user closes it.
                    if(dialog == null){
                        dialog = new UpdateVersionView(this);
                        dialog.setData(versionBo);
                        dialog.setCancel(false);
                        dialog.setIsForceUpdate(0);
                        dialog.setOnTouchoutside(false);
                        dialog.setShowCancel(true);
                        dialog.setDownUrl(versionBo.getVersionUrl());
                        dialog.setOnCallBack(new UpdateVersionView.CallBack() {
                            @Override
                            public void onCancelListener() {
                                mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                            }
                        });
                    }
                    // Example: stored status 1 with a stored version equal to the app's version
                    // skips the dialog and starts the chain. Status 2 with an equal version shows
                    // the dialog. Any status with an older stored version rewrites the status to 1
                    // and starts the chain. All other combinations fall through to showing the
                    // dialog.
                    int value =  AppPreference.getInstance().getInt("downLoadStatusVersion");
                    int vesionNum = AppPreference.getInstance().getInt("vesionNum");
                    if(value == 1){
                        if(vesionNum == ObletoUtils.getAPPVersionNum(this)){
                           mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                           break;
                        }
                        // Status saved for an older version number: it is rewritten to 1 and
                        // the popup chain starts.
                        if(vesionNum < ObletoUtils.getAPPVersionNum(this)){
                            AppPreference.getInstance().saveInt("downLoadStatusVersion",1);
                            mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                            break;
                        }
                    }
                    // Status 2 only shows the dialog when the stored version matches the running
                    // version; an older stored version is handled like status 1.
                    if(value == 2){
                        if(vesionNum == ObletoUtils.getAPPVersionNum(this)){
                            dialog.init();
                            dialog.show();
                            break;
                        }
                        if(vesionNum < ObletoUtils.getAPPVersionNum(this)){
                            AppPreference.getInstance().saveInt("downLoadStatusVersion",1);
                            mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                            break;
                        }
                    }
                    // Reached when the status is neither 1 nor 2, or when the stored version is
                    // newer than the running one.
                    dialog.init();
                    dialog.show();
                    break;
                case 1:// 有新版本 强制更新
                    // The forced dialog hides its cancel button and sets no CallBack, so the popup
                    // chain is never started after it.
                    if(dialog == null){
                        dialog = new UpdateVersionView(this);
                        dialog.setData(versionBo);
                        dialog.setCancel(false);
                        dialog.setIsForceUpdate(1);
                        dialog.setOnTouchoutside(false);
                        dialog.setShowCancel(false);
                        dialog.setDownUrl(versionBo.getVersionUrl());
                        dialog.init();
                        dialog.show();
                    }else{
                        dialog.init();
                        dialog.show();
                    }
                    break;
                // No update needed; goes straight to the popup chain, which then waits for the
                // popup-message request.
                case -1:
                    if(mHandler != null){
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_NOTICE_SHOW);//依次显示弹窗
                    }
                    break;
            }
        }
    }

    /**
     * Looks up the views once in onCreate and wires their clicks to this activity. The grid is
     * fixed at three columns and hidden until setBottomGridHeight makes it visible.
     */
    private void findViews() {
        rootView = (LinearLayout) findViewById(R.id.main_root_layout);
        layoutTop = (LinearLayout) findViewById(R.id.main_top_layout);
        layoutUserinfo = (LinearLayout) findViewById(R.id.main_userinfo_layout);
        tvName = (TextView) findViewById(R.id.user_name_tv);
        imgLogo = (NetworkImageView) findViewById(R.id.user_logo_img);
        // The same default drawable is used for loading and for errors, so a missing or broken
        // logo URL still shows a placeholder.
        imgLogo.setErrorImageResId(R.drawable.user_default_logo);
        imgLogo.setDefaultImageResId(R.drawable.user_default_logo);
        imgLogo.setOnClickListener(new LogoOnClickListener());
        imgShopBg = (CustomNewNetworkImageView) findViewById(R.id.user_shop_bg_img);
        imgShopBg.setErrorImageResId(R.drawable.default7);
        imgShopBg.setDefaultImageResId(R.drawable.default7);
        tvAccumulat = (TextView) findViewById(R.id.user_accumulat_tv);
        actionGv = (GridView) findViewById(R.id.main_action_gv);
        actionGv.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除阴影
        actionGv.setNumColumns(3);
        actionGv.setVisibility(View.GONE);
        messageBoxBtn = (ImageView)findViewById(R.id.main_iv_messagebox);
        findViewById(R.id.main_layout_messagebox).setOnClickListener(this);
        // Alpha animation used by getNoticeNumData to make the message box blink when there are
        // unread messages.
        mAnimMessage = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        mHelperView = (ImageView) findViewById(R.id.main_helper);
        diamondLogoImg = (ImageView) findViewById(R.id.user_renewal_logo_img);
        mBannerView = (CustomNewNetworkImageView) findViewById(R.id.main_iv_banner);
        diamondLogoImg.setOnClickListener(this);
        tvAccumulat.setOnClickListener(this);
        mBannerView.setOnClickListener(this);
    }

    /**
     * Last step of the popup chain: shows the full-screen guide overlay only if this activity has
     * not been marked as guided. Tapping it records the guided state and hides it, so the overlay
     * appears once.
     */
    private void setGuideImage(){
        boolean guided = AppPreference.getInstance().activityIsGuided(ACT_NewMain.this, this.getClass().getName());
        if(!guided) {
            mHelperView.setVisibility(View.VISIBLE);
            mHelperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreference.getInstance().setIsGuided(ACT_NewMain.this, ACT_NewMain.this.getClass().getName());
                    mHelperView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The grid height depends on how tall layoutTop is, which is known only once layout has run.
     * The pre-draw listener reads it, builds the adapter with the space that is left, and removes
     * itself so it runs once.
     */
    private void setBottomGridHeight() {
        if(!setGridSucess){
            actionGv.setVisibility(View.VISIBLE);
            /*得到讨底部gridview的高度*/
            layoutTop.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    setGridSucess = true;

                    int topHeight = layoutTop.getMeasuredHeight();
                    int screenHeight = PhoneUtils.getScreenHeight(ACT_NewMain.this);
                    int statusBarHeight = PhoneUtils.getStatusBarHeight(ACT_NewMain.this);

                    // A fixed 200 px is taken off when the device reports a navigation bar.
                    int navigationBarHeight = 0;
                    boolean hasNavigationBar = PhoneUtils.hasNavigationBar(ACT_NewMain.this);
                    if (hasNavigationBar) {
                        navigationBarHeight = 200;
                    }

                    // Example: screen 1920, status bar 72, top block 900, navigation bar present:
                    // 1920 - (72 + 900 + 200) = 748 px for the grid.
                    int gvHeight = screenHeight - (statusBarHeight + topHeight + navigationBarHeight);

                    adapter = new MainActionAdapter(ACT_NewMain.this);
                    adapter.setGvHight(gvHeight);
                    actionGv.setAdapter(adapter);
                    //监听完后，要移除监听，否则回调函数多次执行
                    layoutTop.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * Kept between calls and cleared rather than rebuilt, so it always holds only the tiles of the
     * latest call.
     */
    private List<View> views;
    /**
     * Rebuilds the four stat tiles (today's orders, monthly sales, total visits, total yunmoney)
     * in layoutUserinfo from bo. Each tile is matched to its value and click target by comparing
     * its label with string resources, and the label is also stored as the view's tag.
     */
    private List<View> getUserInfoData() {
        if(views != null && views.size() > 0){
            views.clear();
        }else{
            views = new ArrayList<View>();
        }
        // A running activity instance is never null, so in practice the method always goes on to
        // rebuild the tiles.
        if (this == null)
            return views;
        // Old tiles are removed first, so repeated calls from loadDatas on each resume do not
        // stack duplicates.
        layoutUserinfo.removeAllViews();
        List<String> nameList = new ArrayList<String>();
        nameList.add(getString(R.string.today_order));
        nameList.add(getString(R.string.sales_month));
        nameList.add(getString(R.string.total_access));
        nameList.add(getString(R.string.total_yunmoney));

        LayoutInflater mInflater = LayoutInflater.from(this);
        //适配屏幕
        int scrrenWidth = getResources().getDisplayMetrics().widthPixels;
        //减去13dp后四等分，保证item不超出屏幕范围
        int itemWidth = (scrrenWidth - CommonTools.dp2px(this,13)) / 4;
        for(int i =0;i < nameList.size();i++){
            String val = nameList.get(i);
            View v = mInflater.inflate(R.layout.main_userinfo, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = itemWidth;
            v.setLayoutParams(params);
            v.setTag(val);
            TextView tvVal = (TextView) v.findViewById(R.id.main_userinfo_value_tv);
            TextView tvName = (TextView) v.findViewById(R.id.main_userinfo_name_tv);
            tvName.setText(val);
            // Without summary data every tile shows "0" and gets no click handler.
            if(bo == null){
                tvVal.setText("0");
            }else if(val.equals(getString(R.string.today_income))){
                tvVal.setText(bo.getTodayIncome());
            }else if (val.equals(getString(R.string.today_order))) {
                tvVal.setText(bo.getTodayorder());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report(ReportEventId.MainEventId.SY_WDDD, ReportPageId.WDDD, ReportAreaID.SY_GRXX);
                        PAGESOURCEID = ReportPageId.WDDD;
                        ACT_OrderList.launch(ACT_NewMain.this);
                    }
                });
            } else if(val.equals(getString(R.string.lb_totalIncome))){
                tvVal.setText(bo.getTotalIncome());
            }else if(val.equals(getString(R.string.total_yunmoney))){
                tvVal.setText(bo.getTotalCouponAmount()+"");
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        report(ReportEventId.MainEventId.SY_WDYB, ReportPageId.WDYB, ReportAreaID.SY_GRXX);
                        PAGESOURCEID = ReportPageId.WDYB;
                        startActivity(new Intent(ACT_NewMain.this, ACT_YunBi.class));
                    }
                });
            }else if(val.equals(getString(R.string.total_access))){
                tvVal.setText(bo.getTotalAccessCount()+"");
            }else if(val.equals(getString(R.string.sales_today))){
                tvVal.setText(CommonTools.doubleToString(2, bo.getDaySales()));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        report(ReportEventId.MainEventId.SY_XSTJ, ReportPageId.SSTJ, ReportAreaID.SY_GRXX);
                        PAGESOURCEID = ReportPageId.SSTJ;
                        ACT_SalesStatistics.startActivity(ACT_NewMain.this,1);
                    }
                });
            }else if(val.equals(getString(R.string.sales_week))){
                tvVal.setText(CommonTools.doubleToString(2,bo.getWeekSales()));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        report(ReportEventId.MainEventId.SY_XSTJ, ReportPageId.SSTJ, ReportAreaID.SY_GRXX);
                        PAGESOURCEID = ReportPageId.SSTJ;
                        ACT_SalesStatistics.startActivity(ACT_NewMain.this,2);
                    }
                });
            }else if(val.equals(getString(R.string.sales_month))){
                tvVal.setText(CommonTools.doubleToString(2,bo.getMonthSales()));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        report(ReportEventId.MainEventId.SY_XSTJ, ReportPageId.SSTJ, ReportAreaID.SY_GRXX);
                        PAGESOURCEID = ReportPageId.SSTJ;
                        ACT_SalesStatistics.startActivity(ACT_NewMain.this,2);
                    }
                });
            }
            views.add(v);
            layoutUserinfo.addView(v);
        }
        return views;
    }

    /**
     * Shows a count badge on the first grid item, so the adapter's first entry must be an
     * ActionBo. A count of 0 or less hides the badge but still stores the number.
     */
    public void setBadgeViewData(int num) {
        if (adapter != null) {
            ActionBo bo = (ActionBo) adapter.getList().get(0);
            if (num > 0) {
                bo.setShowNum(true);
            } else {
                bo.setShowNum(false);
            }
            bo.setFoundCount(num);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on every return to the screen. A ticket from preferences, from the app field or from
     * the database is enough to stay; with none of the three it opens SMS registration and
     * finishes. Otherwise it logs into XN if needed, reloads the summary and reports how the user
     * got back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String ticket = AppPreference.getInstance().getTicket();
        TicketDAO ticketDAO = new TicketDAO();
        LogCatUtils.setLog("onResume:" + ticket);
        // 没有登录凭证则进入注册页面
        if (StringUtils.isEmpty(ticket) && StringUtils.isEmpty(ObleToApp.ticket) && StringUtils.isEmpty(ticketDAO.getTicket())) {
            Intent intent = new Intent(this, ACT_SmsRegister.class);
            startActivity(intent);
            finish();
        } else {
            if (!isRegistXN) {
                XNtools.initXN(this);
                int loginId = XNtools.loginXN();
                if (loginId == 0) {
                    isRegistXN = true;
                }
            }
            getData();
            try {
                // PAGESOURCEID is still SY when the user did not leave through one of this
                // screen's links, which is reported as a wake-up; any other value is reported as a
                // return from that page.
                if (PAGESOURCEID == ReportPageId.SY) {
                    report(ReportEventType.AROUSE_EVENT, ReportEventId.MainEventId.SY_HX, PAGESOURCEID);
                }else {
                    report(ReportEventType.LOAD_EVENT, ReportEventId.MainEventId.SY_QTTZ, PAGESOURCEID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset so the next resume is treated as a wake-up unless a click handler sets a new
            // page first.
            PAGESOURCEID = ReportPageId.SY;
        }
    }

    /**
     * Requests the shop summary with a new HttpHelper. Success saves it, starts the online-test
     * load and fills the header. Success, no connection and failure all post GRID_SHOW, so the
     * grid appears even without data. The unread-message check runs only after a successful reply.
     */
    private void getData(){
        HttpHelper helper = new HttpHelper(this);
        LogCatUtils.setLog(mUrl);
        helper.getLogin(mUrl, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                LogCatUtils.setLog(obj.toString());
                try {
                    Gson gson = new Gson();
                    bo = gson.fromJson(obj.toString(), ShopSummaryBo.class);
                    // Gson returns null for an empty body, so the header and push setup are
                    // skipped in that case.
                    if(bo != null){
                        saveShopInfo(bo);
                        getOnlineTestData();
                        loadDatas();
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_GRID_SHOW);
                    }
                    getNoticeNumData();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogCatUtils.setLog("NewMain_Activity_onSuccess()",e);
                }
            }

            @Override
            public void onNotConnected() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_GRID_SHOW);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogCatUtils.setLog(errorMsg);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_CODE_GRID_SHOW);
                }
            }
        });
    }

    /**
     * Publishes the summary app-wide and registers the push client under the account name "yj"
     * plus the shop id. isRegist keeps registration to one attempt at a time and allows a retry
     * after a failure. The push service is started on every call.
     */
    private void saveShopInfo(ShopSummaryBo bo){
        ObleToApp.getInstance().setShopSummaryBo(bo);
        final String shopId = "yj"+bo.getShopId();
        YLog.f("是否注册成功:" + isRegist);
        if(!isRegist){
            isRegist = true;
            XGPushManager.registerPush(getApplicationContext(), shopId,new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    YLog.f("注册成功，设备token为:" + data.toString());
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    isRegist = false;
                    YLog.f("注册失败，错误码：" + errCode+"----错误信息:"+msg);
                }
            });
        }

        Intent intent = new Intent(getApplicationContext(),XGPushService.class);
        startService(intent);
    }

    /**
     * Convenience launcher; callContext must be able to start an activity without a new-task flag.
     */
    public static void startMainActivity(Context callContext) {
        Intent intent = new Intent(callContext, ACT_NewMain.class);
        callContext.startActivity(intent);
    }

    /**
     * Fills the header from bo, which must be non-null. The background URL is overridden first by
     * the anniversary flag and then by the double-eleven flag, so the double-eleven image wins
     * when both are set. Only one background load is started.
     */
    protected void loadDatas() {
        getUserInfoData();
        tvName.setText(bo.getShopName());
        tvAccumulat.setText(bo.getTotalIncome());
        imgLogo.setImageUrl(bo.getShopLogo(), new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));

        if(ObleToApp.isAnniversary == 1){
            bo.setShopBg("http://static.shop.example/app/icon/shopBGIconForAndroid.png");
        }
        if(ObleToApp.isDouble11Icon > 0) {
            bo.setShopBg(YJDoubleEleven.getDoubleShopBgIcon());
            CommonTools.showImage(this, YJDoubleEleven.getDoubleBannerIcon(), mBannerView);
        }
        ObletoUtils.loadNewShopBg(imgShopBg, bo.getShopBg(), this, new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));

        // isLoadingVersion limits the popup-message and version requests to one per instance,
        // although loadDatas runs on every resume.
        if(!isLoadingVersion) {
            getPopDialogData();//获取弹出消息
            //获取版本更新接口,异步加载，开启
            if (versionHandler != null) {
                ObletoUtils.getVersionData(this, versionHandler);
                isLoadingVersion = true;
            }
        }

        //如果剩余天数大于0，则将logo设置为钻石，否则，将logo设置成黑/白色钻石图标
        if (bo.getSurplusDays() > 0) {
            diamondLogoImg.setBackgroundResource(R.drawable.renewal);
        }else{
            diamondLogoImg.setBackgroundResource(R.drawable.non_renewal);
        }

    }

    /**
     * Fetches the popup message only while sIsFirstLoading is -1, and the result decides when
     * mHandler may start the popup chain. A parsed non-null reply sets the flag to 1 and stores
     * the data. No connection or a failure sets it to 0, which also lets the chain run but without
     * a tip. A null parse or an exception leaves the flag at -1.
     */
    private void getPopDialogData() {
        if (sIsFirstLoading <= -1) {
            LogCatUtils.setLog("https://app.shop.example/yunjiapp/app/getPopupMessage.json");
            mHelper.get("https://app.shop.example/yunjiapp/app/getPopupMessage.json", new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject obj) {
                    LogCatUtils.setLog(obj.toString());
                    try {
                        Gson gson = new Gson();
                        AdvertisingBo popMessage = gson.fromJson(obj.toString(), AdvertisingBo.class);
                        //如果有该条消息
                        if (popMessage != null) {
                            popMessageInfo = popMessage.getData();
                            sIsFirstLoading = 1;//请求成功
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onNotConnected() {
                    sIsFirstLoading = 0;//请求失败
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    LogCatUtils.setLog(errorMsg);

                    sIsFirstLoading = 0;//请求失败
                }
            });
        }
    }

    /**
     * 依次弹出：
     * 1.在线测试弹窗
     * 2.小喇叭弹窗
     * 3.上传微信二维码提示
     * 4.引导页
     */
    private void showPopWinDialog() {
        switch (showPopDialogNum){
            case 0:
                showOnlineTestDialog();
                break;
            case 1:
                showTipDialog();
                break;
            case 2:
                setGuideImage();
                break;
            case 4:
                showUploadQrcodeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Tip step: moves the chain on to the QR-upload step (4). It shows the popup only if a message
     * was fetched and PopupMessageUtil allows it, then records the message id as shown. The next
     * step starts when the popup is dismissed.
     */
    private void showTipDialog(){
        showPopDialogNum = 4;
        if (popMessageInfo != null && PopupMessageUtil.shouldShowPopup(popMessageInfo)){
            mTipBoxPopWin = new TipBoxPopWindow(this,popMessageInfo);
            mTipBoxPopWin.showAtLocation(rootView,Gravity.CENTER, 0, 0);
            mTipBoxPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPopWinDialog();
                }
            });
            AppPreference.getInstance().setFirstLoadPopMessage(popMessageInfo.getMessageId() + "");
        } else {
            showPopWinDialog();
        }
    }

    /**
     * Online-test step: moves the chain on to the tip step (1). The step is skipped when the
     * feature is off, no test data has arrived, the score is missing or timed out, a test time is
     * already recorded, or the show flag is off. The popup instance is reused, and the day flag is
     * set once it is shown.
     */
    private void showOnlineTestDialog() {
        showPopDialogNum = 1;
        if(ObleToApp.isOpenOnlineTest == 0) {
            showPopWinDialog();
        }else{
            // onLineTestBo arrives asynchronously from getOnlineTestData; if it has not arrived
            // before the chain reaches this step, the step is skipped.
            if(onLineTestBo == null || onLineTestBo.getScoreBo() == null || onLineTestBo.getScoreBo().isTimeOut() || onLineTestBo.getScoreBo().getTestTime() != 0) {
                showPopWinDialog();
            }else{
                if(AppPreference.getInstance().getOnlineTestShowFlag()){
                    if (mOnlineTestPopWin == null) {
                        mOnlineTestPopWin = new OnlineTestPopWindow(this);
                    }
                    mOnlineTestPopWin.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    mOnlineTestPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showPopWinDialog();
                        }
                    });
                    AppPreference.getInstance().setOnlineTestDayFlag();
                }else{
                    showPopWinDialog();
                }
            }
        }
    }

    /**
     * QR-upload step: moves the chain on to the guide step (2). The prompt appears only when the
     * shop has no WeChat QR code and the stored flag is not 1, and it sets the flag right away so
     * it shows only once.
     */
    private void showUploadQrcodeDialog() {
        showPopDialogNum = 2;
        //如果微信商品二维码字段为空没有上传,则弹出引导对话框提示上传
        if (StringUtils.isEmpty(bo.getWxQRcode()) && AppPreference.getInstance().getWXCardFlag() != 1){
            if (mWXuploadPopwin == null) {
                mWXuploadPopwin = new ImagePopWindow(this);
            }
            mWXuploadPopwin.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            AppPreference.getInstance().setWXCardFlag();
            mWXuploadPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPopWinDialog();
                }
            });
            // Tapping the image opens the photo album and also continues the chain; the chosen
            // image comes back through onActivityResult.
            mWXuploadPopwin.setCloseImage("", R.drawable.icon_wxupload, new ImagePopWindow.LoadLitener() {
                @Override
                public void onDismiss() {
                    PhoneUtils.openAlbum(ACT_NewMain.this);
                    showPopWinDialog();
                }
            });
        } else {
            showPopWinDialog();
        }
    }

    // 请求获取未读消息数量
    private void getNoticeNumData(){
        MessageModel model = MessageModel.getInstance(this);
        model.getMessageLatestID(new PaseToJsonLitener() {

            private int mLatestTrainMessageId;
            private int mLatestObletoNoticeMessageId;
            private int mLatestHelperMessageId;
            private int mLatestItemMessageId;
            private int mActivityMessageId;

            @Override
            public void onLoadSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("trianMessage")) {
                        mLatestTrainMessageId = jsonObject.getInt("trianMessage");
                    }

                    if (jsonObject.has("notcieMessage")) {
                        mLatestObletoNoticeMessageId = jsonObject.getInt("notcieMessage");
                    }

                    if (jsonObject.has("helperMessage")) {
                        mLatestHelperMessageId = jsonObject.getInt("helperMessage");
                    }

                    if (jsonObject.has("itemMessage")) {
                        mLatestItemMessageId = jsonObject.getInt("itemMessage");
                    }

                    if (jsonObject.has("activityMessage")) {
                        mActivityMessageId = jsonObject.getInt("activityMessage");
                    }

                    MessageReadInfo messageReadInfo = MessageModel.getInstance(ACT_NewMain.this).getMessageReadStatus();
                    //比较最后一条消息Id和sp中存储的消息id，若是sp中存储的id小于最后一条id，则显示消息item提醒
                    if (mLatestObletoNoticeMessageId > messageReadInfo.getmMessageObletoNoticLatestID() || mLatestTrainMessageId > messageReadInfo.getmMessageTrainLatestID() ||
                            mLatestHelperMessageId > messageReadInfo.getmMessageOrderHelperLatestID() || mLatestItemMessageId > messageReadInfo.getmMessageObletoHelperID() || mActivityMessageId > messageReadInfo.getmMessageActivityLatestID()) {
                        // The animation is cleared before it is attached again, so a repeat call
                        // restarts it instead of adding another one.
                        messageBoxBtn.clearAnimation();
                        messageBoxBtn.setAnimation(mAnimMessage);
                        mAnimMessage.start();
                    } else {
                        mAnimMessage.cancel();
                        messageBoxBtn.clearAnimation();
                        messageBoxBtn.setAnimation(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailue() {
            }
        });
    }

    /**
     * Loads online-test data only while the show flag allows the popup. The result is stored
     * asynchronously in onLineTestBo, and a failure leaves the previous value as it was.
     */
    public void getOnlineTestData(){
        if(AppPreference.getInstance().getOnlineTestShowFlag()) {
            MainModel mainModelTest = new MainModel();
            mainModelTest.loadOnlineTestData(new LoadCallback2<OnlineTestBo>() {
                @Override
                public void onSuccess(OnlineTestBo onlineTestBo) {
                    onLineTestBo = onlineTestBo;
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * Time of the last back press, used for the exit check.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms close the screen. Example: a press at t shows the toast;
        // a press at t+1500 finishes; a press at t+2500 shows the toast again and resets the
        // timer.
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast(R.string.quit_confirm);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only RESULT_OK results; the picked image Uri is taken from data when there is one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    uri = originalUri;
                }
            }
            switch (requestCode) {
                // Turns the picked content Uri into a file Uri through its file path and hands it
                // to UploadPhotoUtils to get an upload token and upload it.
                case 10012://选择微信二维码图片后上传
                    uri = Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri)));
                    UploadPhotoUtils upLoadPhoto = new UploadPhotoUtils(this);
                    upLoadPhoto.getToken(false, uri, null);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tears down what the screen started. The static popup flag goes back to -1, the popups are
     * dismissed, and pending chain and grid messages are removed. Handlers and views are nulled,
     * so callbacks that check for null afterwards do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObleToApp.isStart = false;
        //首次加载标准归为默认值
        sIsFirstLoading = -1;
        if (mTipBoxPopWin != null) {
            mTipBoxPopWin.dismiss();
            mTipBoxPopWin = null;
        }

        if (mOnlineTestPopWin != null) {
            mOnlineTestPopWin.dismiss();
            mOnlineTestPopWin = null;
        }

        if (mWXuploadPopwin != null) {
            mWXuploadPopwin.dismiss();
            mWXuploadPopwin = null;
        }

        // Removing NOTICE_SHOW stops the one-second polling loop, which would otherwise keep
        // calling itself for a destroyed screen.
        if(mHandler != null){
            if(mHandler.hasMessages(MESSAGE_WHAT_CODE_NOTICE_SHOW)){
                mHandler.removeMessages(MESSAGE_WHAT_CODE_NOTICE_SHOW);
            }
            if(mHandler.hasMessages(MESSAGE_WHAT_CODE_GRID_SHOW)){
                mHandler.removeMessages(MESSAGE_WHAT_CODE_GRID_SHOW);
            }
            mHandler = null;
        }

        if(versionHandler != null){
            if(versionHandler.hasMessages(0)){
                versionHandler.removeMessages(0);
            }
            if(versionHandler.hasMessages(1)){
                versionHandler.removeMessages(1);
            }
            versionHandler = null;
        }

        if(handler != null){
            handler.removeMessages(1);
            handler = null;
        }

        if(messageBoxBtn != null) {
            messageBoxBtn.clearAnimation();
            mAnimMessage.cancel();
            mAnimMessage = null;
            messageBoxBtn = null;
        }

        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }

        imgShopBg = null;
        imgLogo = null;

        if(layoutUserinfo != null){
            layoutUserinfo.removeAllViews();
            layoutUserinfo = null;
        }
        // Unregistering is wrapped in a try, so an exception from unregisterReceiver does not
        // break onDestroy.
        try {
            if(myBroadcastReceiver != null && isMyBroadcastRegist){
                unregisterReceiver(myBroadcastReceiver);
                myBroadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each click reports its target page and sets PAGESOURCEID so that the next onResume reports
     * the return. The renewal page opens only after the summary has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_iv_banner:
                reportDoubleEleven();
                ACT_WebView.newWebLaunch(this, YJDoubleEleven.getDoubleElevenMainUrl());
                break;
            case R.id.main_layout_messagebox:
                startActivity(new Intent(this, ACT_MessageList.class));
                report(ReportEventId.MainEventId.SY_XXHZ, ReportPageId.SXHZ, ReportAreaID.SY_DB);
                PAGESOURCEID = ReportPageId.SXHZ;
                break;
            case R.id.user_renewal_logo_img://点击处理钻石图片逻辑跳转统计
                report(ReportEventId.MainEventId.SY_DPQY, ReportPageId.DPQY, ReportAreaID.SY_GRXX);
                PAGESOURCEID = ReportPageId.DPQY;
                if(bo != null) {
                    ACT_UserRenewal.launch(ACT_NewMain.this);
                }
                break;
            case R.id.user_accumulat_tv:
                report(ReportEventId.MainEventId.SY_LJSY, ReportPageId.LJSY, ReportAreaID.SY_GRXX);
                PAGESOURCEID = ReportPageId.LJSY;
                Intent intent = new Intent(ACT_NewMain.this, ACT_TotalIncome.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Click events: the source is always the seller page and the current page is always the home
     * page; any exception from the reporting call is only printed.
     */
    private void report(ReportEventId.MainEventId event_id, ReportPageId skip_page_id, ReportAreaID operation_area_id) {
        try {
            ReportRequest.requestMainReport(ReportEventType.CLICK_EVENT, event_id, skip_page_id, ReportPageId.SELLER, ReportPageId.SY, operation_area_id, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load and wake-up events: there is no target page, and the area is fixed to SY_SCDK.
     */
    private void report(ReportEventType event_type,ReportEventId.MainEventId event_id,ReportPageId source_page_id){
        try {
            ReportRequest.requestMainReport(event_type, event_id, ReportPageId.NULL, source_page_id, ReportPageId.SY, ReportAreaID.SY_SCDK, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the banner click report with fixed identifiers; exceptions are only printed.
     */
    private void reportDoubleEleven() {
        try {
            ReportRequest.requestYJDoubleElevenReport("10001.11.1", "11111", "0", "10001", "10001.11", null, null, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the shop logo opens the shop editor and records DMSJ as the page to report on
     * return.
     */
    class LogoOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            startActivity(new Intent(ACT_NewMain.this,ACT_ShopEdit.class));
            report(ReportEventId.MainEventId.SY_DMSJ, ReportPageId.DMSJ, ReportAreaID.SY_GRXX);
            PAGESOURCEID = ReportPageId.DMSJ;
        }

    }

    /**
     * Receives updates from the service. It takes the push list from the "notifyNum" extra,
     * falling back to the stored list when that is missing or empty. It hands the list to the
     * adapter and sends the count through handler to the badge.
     */
    class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                Message msg = new Message();
                list = (List<PushMsgBo>) intent.getSerializableExtra("notifyNum");
                if(list == null || list.size() <= 0){
                    list = AppPreference.getInstance().getPushMessageList();
                }
                if(adapter != null){
                    adapter.setPushMsgBos(list);
                }
                msg.arg1 = list.size();
                msg.what = 1;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * NOTICE_SHOW waits for the popup-message request: while sIsFirstLoading is negative it
     * reposts itself every 1000 ms. Once the flag is 0 or 1 it restarts the chain at step 0.
     * Example: if the request ends 2.5 s after the first message, the chain starts on the check
     * about 3 s in.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_CODE_NOTICE_SHOW:
                    if(sIsFirstLoading < 0){
                        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_CODE_NOTICE_SHOW,1000);
                    } else {
                        showPopDialogNum = 0;
                        showPopWinDialog();
                    }
                    break;
                case MESSAGE_WHAT_CODE_GRID_SHOW:
                    setBottomGridHeight();
                    break;
            }
        }
    };
}

/*
 * Shows a goods web page inside a fragment under a title bar, and reacts to EventBus events that
 * recolor that bar or open a publish menu for a chosen item. onCreate and onDestroy hand their
 * work to RenderAspect as closures, and those closures call back into createAndRegister and
 * destroyAndUnregister. That way the activity registers on the default bus after the superclass
 * create and unregisters after the superclass destroy. The resumed flag, set in onResume and
 * cleared in onPause, gates the publish-menu handler. That handler stores the event and a
 * ShopItemBo built from it, and both the menu choice and the video result read them later.
 */
package com.obleto.found.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.kt.DrawableUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.WebViewFragment;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.foundlib.bo.AppNavConfigBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.eventbusbo.ShowPublishMenuEventBo;
import com.obleto.live.popwin.MarketPublishpw;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other screens can open it by path string instead of
 * by class.
 */
@Route(path = "/found/robgoods")
public class ACT_RobGoods extends BaseActivity {
    /**
     * Both parts are filled once by ajc$preClinit in the static initializer and then reused by
     * Factory.makeJP on every onCreate or onDestroy call.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(9161)
    ImageView mBackIcon;
    @BindView(11679)
    ImageView mSearchIcon;
    @BindView(11765)
    ImageView mShopIcon;
    @BindView(9163)
    TextView mTvTitle;
    @BindView(11978)
    RelativeLayout titleRelativLayout;

    /**
     * Created lazily on the first accepted publish event and reused afterwards, so its select
     * callback is attached only once.
     */
    public MarketPublishpw                    publishPopup;
    /**
     * True between onResume and onPause; setReleaseMaterial drops events while it is false, so an
     * instance in the background does not pop the menu.
     */
    public boolean                            resumed;
    /**
     * The last accepted publish event; the Material choice reads its large image from here.
     */
    public ShowPublishMenuEventBo             menuEvent;
    /**
     * Built from the last accepted event and passed on to both the copywriting editor and the
     * video editor.
     */
    public ShopItemBo shopItem;

    static {
        // Runs once at class load, so the static parts exist before the first onCreate builds a
        // join point from them.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_RobGoods.java", ACT_RobGoods.class);
        // Describes onCreate(Bundle) as a method-execution join point; onDestroy below is
        // described the same way with no parameters.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.found.ui.activity.ACT_RobGoods", "android.os.Bundle",
                "savedInstanceState", "", "void"), 175);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_RobGoods", "", "", "", "void"),
                181);
    }

    /**
     * Reached only through CreateAndRegisterClosure.run; the superclass create runs first so the
     * activity is set up before it can receive bus events.
     */
    public static final void createAndRegister(ACT_RobGoods activity, Bundle bundle, JoinPoint joinPoint) {
        activity.super$onCreate(bundle);
        EventBus.getDefault().register(activity);
    }

    /**
     * Reached only through DestroyAndUnregisterClosure.run; unregistering pairs with the register
     * in createAndRegister, so the bus stops holding the destroyed activity.
     */
    public static final void destroyAndUnregister(ACT_RobGoods activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    // Creation runs through the render monitoring aspect
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        // The array order (activity, bundle, join point) must match the indices 0, 1, 2 that
        // CreateAndRegisterClosure.run casts; changing one side alone breaks those casts.
        Object[] os = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new CreateAndRegisterClosure(os).linkClosureAndJoinPoint(69648));
    }

    // Destruction runs through the render monitoring aspect
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        // The order (activity, join point) matches slots 0 and 1 read by
        // DestroyAndUnregisterClosure.run.
        Object[] os = {this, point};
        aspect.aspectOnDestroy(new DestroyAndUnregisterClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void initView() {
        addWebFragment();
        // Search click records a tracking event and then opens the default category page with an
        // empty argument.
        CommonTools.setClickListener(mSearchIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackAreaOperation("1", "btn_搜索商品","");
                ACTLaunch.getInstance().openCategoryDefault("");
            }
        });
        CommonTools.setClickListener(mBackIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // The shop icon click only records a tracking event.
        CommonTools.setClickListener(mShopIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackAreaOperation("1", "btn_商城","");

            }
        });
    }
    @Override
    public ImmersionBar getImmersionBar() {
        // Keeps the base bar settings and adds layout below the system bars plus dark status-bar
        // text.
        return super.getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.5f);
    }
    public final void addWebFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String url = "";
        // A non-empty configured goods URL wins; otherwise the path is built from the base domain.
        // Both forms carry the same appCont, shopId and ticket query parameters taken from
        // Authentication.
        if(!TextUtils.isEmpty(AppUrlConfig.GOODS_ITEMS_URL)){
            url = AppUrlConfig.GOODS_ITEMS_URL + "?appCont=2&shopId=" + Authentication.getInstance().getShopId() + "&ticket=" + Authentication.getInstance().getTicket();
        }else{
            url = IBaseUrl.BASE_DOMAIN + "discover/goods-list?appCont=2&shopId=" + Authentication.getInstance().getShopId() + "&ticket=" + Authentication.getInstance().getTicket();
        }
        transaction.add(R.id.rob_goods_fragment_container, WebViewFragment.create(url));
        // Allows the add even after state has been saved, at the cost that the transaction may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_rob_goods_activity_layout;
    }

    /**
     * Delivered on the main thread because it builds and shows a popup anchored to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setReleaseMaterial(ShowPublishMenuEventBo event) {
        // Events that arrive while paused are dropped, not queued, so menuEvent and shopItem keep
        // their earlier values.
        if (!resumed) return;
        menuEvent = event;
        // A fresh item is built for every event, with the event's small image as its main image;
        // the large image is read from menuEvent later.
        shopItem = new ShopItemBo();
        shopItem.setItemId(event.getItemId());
        shopItem.setItemName(event.getItemName());
        shopItem.setItemMainImg(event.getItemImgSmall());

        if (publishPopup == null) {
            publishPopup = new MarketPublishpw(this, true, 5, false);
            publishPopup.applyThemeColors();
            publishPopup.setSelectCallback(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // The popup reports its choice as an object, and its string form is the key
                    // that dispatchMenuAction matches.
                    String resultTpye = o.toString();
                    dispatchMenuAction(resultTpye);
                }
            });

        }
        // Anchored to the title bar, so it also recolors with onSubscribe.
        publishPopup.show(titleRelativLayout);
    }

    /**
     * Matches keys case-sensitively ("LIVE" is upper case, the others are capitalised); an unknown
     * key does nothing.
     */
    public final void dispatchMenuAction(String resultTpye) {
        if ("Tips".equals(resultTpye)) {
            new EditMatterDailog(context).checkAndShow();
        } else if ("Video".equals(resultTpye)) {
            openVideoPicker();
        } else if ("Material".equals(resultTpye)) {
            ArrayList<String> imgList = new ArrayList<>();
            // Material passes a one-element list holding the large image of the stored event,
            // together with shopItem.
            imgList.add(menuEvent.getItemImgBig());
            RouteActivityLaunch.getInstance().openCopywritingEditWithShopItem(0, "", imgList, 0, "common_web", shopItem, false, "");
        } else if ("LIVE".equals(resultTpye)){
            ACTLaunch.getInstance().openAnchorMain(this);
        }
    }

    public final void openVideoPicker(){
        // Request code 1084 must match the check in onActivityResult, or the recorded video is
        // never handled.
        ACTLaunch.getInstance().openVideoRecordForResult(this, 1084);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the video request is processed; cancelled or other requests
        // fall through after the super call.
        if(requestCode == 1084 && resultCode == RESULT_OK){
            ArrayList musicIdList =  (ArrayList) data.getSerializableExtra("data");
            // The video editor path is taken only when the "data" list extra is null or empty.
            // Numeric extras that are missing default to 0.
            if(musicIdList == null || CollectionUtils.isEmpty(musicIdList)){
                String videoUrl = data.getStringExtra("videoUrl");
                int musicId = data.getIntExtra("musicId",0);
                double playTime = data.getDoubleExtra("playTime",0);
                int frameRate = data.getIntExtra("frameRate",0);
                int videoWidth = data.getIntExtra("videoWidth",0);
                long fileSize = data.getLongExtra("fileSize",0);;
                int bitrate = data.getIntExtra("bitrate",0);
                int videoHeight = data.getIntExtra("videoHeight",0);
                long ouTime=data.getLongExtra("firstPageTimeMs",0);
                String coverImg=data.getStringExtra("coverImg");

                ArrayList<String> videoList = new ArrayList<String>();
                videoList.add(videoUrl);
                // The editor opens only when a video URL came back; otherwise the collected values
                // are discarded.
                if(!StringUtils.isNullOrEmpty(videoUrl)){
                    ActMarketLaunch.getInstance().openVideoEditWithShopItem(
                            musicId,
                            0,
                            "",
                            videoList,
                            1,
                            "common_web",
                            playTime,
                            frameRate,
                            videoWidth,
                            fileSize,
                            bitrate,
                            videoHeight,
                            0,
                            ouTime,
                            1,
                            coverImg,
                            shopItem,
                            false,
                            "");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the super call, so events that arrive from here on are ignored.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(AppNavConfigBo appNavConfigBo){
        if(appNavConfigBo != null){
            String color = appNavConfigBo.getBgColor();
            String tvBgcolor = appNavConfigBo.getTintColor();
            // Colors may arrive as "0x…" strings; swapping the prefix for "#" lets
            // Color.parseColor read them, so "0xFF3366" becomes "#FF3366". Other formats reach
            // parseColor unchanged.
            if(color.contains("0x")){
                color = color.replace("0x","#");
            }
            if(tvBgcolor.contains("0x")){
                tvBgcolor = tvBgcolor.replace("0x","#");
            }
            titleRelativLayout.setBackgroundColor(Color.parseColor(color));
            mTvTitle.setTextColor(Color.parseColor(tvBgcolor));
            Drawable bakIcon = ContextCompat.getDrawable(this, R.
                    drawable.ic_svg_back);
            Drawable searchIcon = ContextCompat.getDrawable(this,R.drawable.search_icon_black);
            // Both icons are tinted with the tint color, and only when both drawables load.
            if(bakIcon != null && searchIcon != null) {
                mBackIcon.setImageDrawable(DrawableUtils.tintDrawable(bakIcon,Color.parseColor(tvBgcolor)));
                mSearchIcon.setImageDrawable(DrawableUtils.tintDrawable(searchIcon,Color.parseColor(tvBgcolor)));
            }
        }
    }

    /**
     * Private bridges let the static helpers reach the superclass lifecycle methods, which they
     * cannot call through super themselves.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}

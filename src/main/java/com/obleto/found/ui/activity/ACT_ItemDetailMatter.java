/*
 * Hosts one material fragment for a shop item in a swipe-back activity, reached by its router path
 * or by launch. onCreate hands a closure to RenderAspect; the closure sets a white status bar and
 * then calls the base onCreate, so base setup happens only when the aspect runs the closure.
 * initView reads the item, page source and headline flag from the intent, then adds the fragment
 * once, choosing its variant and the title visibility from the page source. Activity results go to
 * the fragment, and each resume reports exposure and page-load events.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.Fragment_Material;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/found/item_material")
public class ACT_ItemDetailMatter extends YJSwipeBackActivity {

    // Join point of the woven onCreate execution
    public static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Comes from the optional "isLocationAtHeadline" extra; launch never sets it, so that path
     * leaves it false.
     */
    public boolean locationAtHeadline;
    @BindView(R2.id.title_container)
    View titleCon;
    @BindView(R2.id.material_fragment)
    FrameLayout mFlContainer;
    @BindView(R2.id.cancel_btn)
    ImageView mCancelBtn;

    /**
     * Created at most once by initContent; onActivityResult forwards results to it only when it
     * exists.
     */
    public Fragment_Material materialFragment;
    public String pageSource;
    public ShopItemBo itemBo;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_ItemDetailMatter.java", ACT_ItemDetailMatter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.found.ui.activity.ACT_ItemDetailMatter",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 74);
    }

    /**
     * Clears the translucent-status flag. On API 23 and above it then sets light system-bar flags,
     * and on 26 and above a white navigation bar, before setting the status bar color. On API 26
     * the flags are LIGHT_STATUS_BAR, LIGHT_NAVIGATION_BAR and LAYOUT_FULLSCREEN; on 23 to 25 the
     * navigation flag contributes 0.
     */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        int currentVersion = Build.VERSION.SDK_INT;
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (currentVersion >= Build.VERSION_CODES.M) {
                if (currentVersion >= Build.VERSION_CODES.O) {
                    activity.getWindow().setNavigationBarColor(Color.WHITE);
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibilityFlags(true));
            }
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int getLightStatusBarFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return 0;
    }

    /**
     * Combines the version-gated light flags; passing true also lets the content lay out under the
     * status bar.
     */
    public static int getSystemUiVisibilityFlags(boolean navigation) {
        int flags = getLightStatusBarFlag() | getNavigationBarFlag();
        if (navigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        return flags;
    }

    public static int getNavigationBarFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        return 0;
    }

    /**
     * readIntentExtras reads itemBo back with getSerializableExtra and pageSource with
     * getStringExtra.
     */
    public static void launch(Context context, ShopItemBo itemBo, String pageSource) {
        Intent intent = new Intent(context, ACT_ItemDetailMatter.class);
        intent.putExtra("itemBo", itemBo);
        intent.putExtra("pageSource", pageSource);
        context.startActivity(intent);
    }

    // Original onCreate body, run by the render aspect through ACT_ItemDetailMatter$AjcClosure1
    public static final void onCreateAdvice(ACT_ItemDetailMatter matter, Bundle savedInstanceState, JoinPoint point) {
        // The status bar color is set before the base onCreate. Because this method is static, it
        // reaches super.onCreate through the private super$onCreate accessor.
        setStatusBarColorCompat(matter, matter.getResources().getColor(R.color.white));
        matter.super$onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point records this activity and the bundle. The closure's state array holds
        // activity, bundle and join point in the order ACT_ItemDetailMatter$AjcClosure1.run
        // unpacks them.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new ACT_ItemDetailMatter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_item_detail_matter_layout;
    }

    /**
     * Extras must be read first, because initContent chooses the fragment variant from pageSource
     * and locationAtHeadline.
     */
    @Override
    public void initView() {
        readIntentExtras();
        initContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != materialFragment) {
            materialFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // item_id is sent only when an item was passed; otherwise the exposure event carries an
        // empty map.
        Map<String, String> params = new HashMap<>();
        if (itemBo != null) {
            params.put("item_id", String.valueOf(itemBo.getItemId()));
        }
        YJReportTrack.trackExposureMap("80200", "22367", "礼包素材面板曝光", params);
        YjReportEvent.pageLoad()
                .withPageId("81190")
                .withPointId("30036")
                .send();
    }

    public final void readIntentExtras() {
        // With no intent or no extras the fields keep their defaults: null item and source, and a
        // false headline flag.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        itemBo = (ShopItemBo) getIntent().getSerializableExtra("itemBo");
        pageSource = getIntent().getStringExtra("pageSource");
        locationAtHeadline = getIntent().getBooleanExtra("isLocationAtHeadline", false);

    }


    public final void initContent() {
        // The null check stops a repeated call from adding a second fragment. A null pageSource,
        // or any value other than "videoShop", takes the first branch and shows the title bar;
        // only "videoShop" hides it and passes the source on.
        if (null == materialFragment) {
            if (!"videoShop".equals(pageSource)) {
                titleCon.setVisibility(View.VISIBLE);
                materialFragment = Fragment_Material.newInstance(itemBo, 274);
            } else {
                titleCon.setVisibility(View.GONE);
                materialFragment = Fragment_Material.newInstanceWithSource(itemBo, 274, "videoShop");
            }
            if (locationAtHeadline) {
                materialFragment.markInitialized();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.material_fragment, materialFragment, "one");
            // Allowing state loss avoids an IllegalStateException if state has already been saved,
            // at the cost that the add may not survive a restore.
            transaction.commitAllowingStateLoss();
        }
        CommonTools.setClickListener(mCancelBtn, new Consumer<Object>() {
            @Override
            public void accept(Object ob) {
                finish();
            }
        });
    }

    /**
     * Lets the static onCreateAdvice run the superclass onCreate on the given instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows one item's summary (name, image, prices and badge) above a recommendations fragment whose
 * options come from a network call. Callers open it through start, which puts the item id and item
 * object into the intent. initView reads them back, wires the clicks, fills the header and then
 * requests the count URL. The reply is handled on the main thread and is cut off by destroySignal
 * once onDestroy fires, so a late reply adds no fragment. An item id of 0 skips the request and
 * leaves the container empty.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.RecommendMatterFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.SampleItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ACT_SameItemMatter extends YJSwipeBackActivity {
    @BindView(9734)
    FrameLayout mFlContainer;
    @BindView(11442)
    RelativeLayout mRlBack;
    @BindView(10248)
    ImageView mIvHotItem;
    @BindView(10275)
    ImageView mIvItemButtom;
    @BindView(12353)
    TextView mTvHotItemName;
    @BindView(12171)
    TextView mTvBizPrice;
    @BindView(10281)
    ImageView mIvItemMiddleLine;
    @BindView(12289)
    TextView mTvEarn;
    @BindView(12464)
    TextView mTvMinPrice;
    @BindView(12368)
    TextView mTvInRight;
    public SampleItemBo sampleItem;
    public int                 itemId;
    /**
     * Emits in onDestroy; the takeUntil in loadRecommendFragment ends the request chain at that
     * point.
     */
    private final PublishSubject<Object> destroySignal = PublishSubject.create();

    /**
     * The keys "itemId" and "itemBo" must match those read in readIntentExtras.
     */
    public static void start(Context context, int itemId, SampleItemBo item) {
        Intent intent = new Intent(context, ACT_SameItemMatter.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemBo", item);
        context.startActivity(intent);
    }

    public final void bindItemViews() {
        // With no item, the header views keep their layout defaults.
        if (sampleItem == null) {
           return;
        }
        mTvHotItemName.setText(sampleItem.getItemName());
        ImageLoaderUtils.setImageRandomRound2(1.0f, sampleItem.getItemImgSmall(), mIvHotItem);
        mTvBizPrice.setText(CommonTools.formatDecimal(sampleItem.getBizPrice()));
        // VIP users see no minimum profit, divider or earn label; everyone else gets the formatted
        // minimum profit with those views shown.
        if (Authentication.getInstance().isVip()) {
            mTvMinPrice.setVisibility(View.GONE);
            mIvItemMiddleLine.setVisibility(View.GONE);
            mTvEarn.setVisibility(View.GONE);
        } else {
            mTvMinPrice.setText(CommonTools.formatDecimal(sampleItem.getMinProfit()));
            mTvMinPrice.setVisibility(View.VISIBLE);
            mIvItemMiddleLine.setVisibility(View.VISIBLE);
            mTvEarn.setVisibility(View.VISIBLE);
        }
        // Show type 1 and show type 2 pick different badge images, and any other value hides the
        // badge.
        if (1 == sampleItem.getItemShowType()) {// 热门标志
            mIvItemButtom.setVisibility(View.VISIBLE);
            mIvItemButtom.setImageResource(R.drawable.icon_found_attention_hot_item_hint);
        } else if (2 == sampleItem.getItemShowType()) {// 新品标志
            mIvItemButtom.setVisibility(View.VISIBLE);
            mIvItemButtom.setImageResource(R.drawable.icon_found_attention_new_item_hint);
        } else {
            mIvItemButtom.setVisibility(View.GONE);
        }
    }

    public final void readIntentExtras() {
        // Without extras, itemId stays 0 and sampleItem stays null, so bindItemViews and
        // loadRecommendFragment both return early.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        itemId = getIntent().getIntExtra("itemId", 0);
        sampleItem = (SampleItemBo) getIntent().getSerializableExtra("itemBo");
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.white)
                .statusBarDarkFont(true, 0.2f);
    }
    @Override
    public void initView() {
        // Extras must be read first, because the header and fragment steps depend on sampleItem
        // and itemId.
        readIntentExtras();
        bindClicks();
        bindItemViews();
        loadRecommendFragment();
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    public final void bindClicks() {
        // Back click records a tracking event and then closes the screen.
        CommonTools.setClickListenerWithId(mRlBack, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOthersMap("80241", "22290", "", new HashMap<>());
                ACT_SameItemMatter.this.finish();
            }
        });
        CommonTools.setClickListenerWithId(mTvInRight, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without an item the detail click does nothing, not even tracking.
                if (sampleItem != null) {
                    YJReportTrack.trackOthersMap("80241", "22291", "", new HashMap<>());
                    ACTLaunch.getInstance().openItemDetailWithLimit(sampleItem.getItemId(),
                            1004,sampleItem.getRecId());
                }
            }
        });
    }

    @Override
    public void pageLoad(String channelName, String category, Map<String, Object> codes) {
        codes.put("channel_name","示例app");
        super.pageLoad("80241", "22331", codes);
    }

    /**
     * 相关推荐
     */
    public final void loadRecommendFragment() {
        if (itemId == 0) {
            return;
        }
        String url = BaseYJConstants.textAllCountUrl(itemId);
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                // Runs on the io scheduler; getStringAsync receives the emitter directly instead
                // of a callback.
                YJApiNetTools.getInstance().getStringAsync(url, subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeUntil(destroySignal).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject json) {
                try {
                    JSONObject jsonObject = json.getJSONObject("data");
                    // isShowColligation is true only for 1. isShowHot is passed on as the raw int,
                    // which is 0 when the key is missing. A missing "data" object throws
                    // JSONException, which is printed, and no fragment is added.
                    boolean isShowColligation = jsonObject.optInt("isShowColligation") == 1;//是否显示综合热榜
                    int isShowHot = jsonObject.optInt("isShowHot");//是否显示热帖
                    // recId and recType fall back to 0 when there is no item.
                    RecommendMatterFragment fragment = RecommendMatterFragment.newInstance(itemId, sampleItem != null ? sampleItem.getRecId() : 0, sampleItem != null ? sampleItem.getRecType() : 0, isShowColligation, isShowHot);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.fl_container, fragment, "one");
                    // Added without a state check, so a reply after state save still commits.
                    ft.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int code, String ex) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // The signal is sent before super.onDestroy, so the chain is cut while the activity still
        // exists.
        destroySignal.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_same_matter_layout;
    }
}

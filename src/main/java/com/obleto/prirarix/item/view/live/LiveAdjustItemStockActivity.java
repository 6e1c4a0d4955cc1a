/*
 * Screen for adjusting the per-spec stock of one live-broadcast item. It reads the item, live and
 * anchor ids from the intent and loads the item's spec list through the presenter. The adapter
 * records edits into each LiveItemSpecBo and reports them through onStockChanged, which refreshes
 * that row and re-evaluates the save button. Saving gathers only the edited specs into a
 * barcode-to-stock map and sends it through the same presenter. Going back asks for confirmation
 * only when something was edited, and the translucent extra turns the page into a bottom sheet
 * over a dimmed window.
 */
package com.obleto.prirarix.item.view.live;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LiveItemSpecBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockListBo;
import com.obleto.prirarix.personalized.bo.live.ItemStockSaveRespBo;
import com.obleto.prirarix.personalized.view.liveitem.LiveAdjustItemStockAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the stock-query and the stock-save views, so the one presenter instance can call
 * back into this activity for either request.
 */
@Route(path = "/item/liveAdjustItemStock")
public class LiveAdjustItemStockActivity extends BaseActivity
        implements LiveBroadcastAddItemContract.IQueryItemStockList, LiveBroadcastAddItemContract.IItemStockSave {

    @BindView(R2.id.root_view)
    RelativeLayout mRootView;
    @BindView(R2.id.root_rl)
    RelativeLayout mRlRoot;
    @BindView(R2.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R2.id.tv_save_exit)
    TextView mTvSaveExit;
    @BindView(R2.id.mRvAddItemList)
    RecyclerView mRvAddItemList;
    @BindView(R2.id.mLlAddItemToolbar)
    View mTitleView;

    public int liveId;
    public LiveAdjustItemStockAdapter adapter;
    /**
     * Passed to the adapter at construction and only ever cleared and refilled in place, never
     * reassigned; the validity and change checks read it directly.
     */
    public List<LiveItemSpecBo> itemList = new ArrayList<>();
    public LoadViewHelper loadViewHelper;
    /**
     * When true the screen is shown as a dialog-themed bottom sheet; read once from the intent and
     * not changed afterward.
     */
    public boolean translucent;
    public LiveBroadcastAddItemPresenter presenter;
    public int itemId;
    /**
     * Kept in a field so its cancel button and onDestroy can dismiss it.
     */
    public YJDialog dialog;
    public int anchorId;
    public boolean living;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void getIntentDatas() {
        // Missing extras fall back to 0 or false.
        liveId = getIntent().getIntExtra("liveId", 0);
        itemId = getIntent().getIntExtra("itemId", 0);
        anchorId = getIntent().getIntExtra("anchorId", 0);
        translucent = getIntent().getBooleanExtra("translucent", false);
        living = getIntent().getBooleanExtra("isLiving", false);
        if (translucent) {
            // Same enter/exit animations that finish() applies when leaving.
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
        if (translucent) {
            setTheme(R.style.DialogTheme);
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        // Anchors the window to the bottom with a dark translucent background and rounds only the
        // title bar's top corners (16, 16, 0, 0) to give a sheet look.
        if (translucent){
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(R.drawable.transparent_black);
            Drawable bg = new ShapeBuilder().solidColorRes(R.color.white)
                    .cornerRadii(16, 16, 0, 0).build();
            mTitleView.setBackground(bg);
            View decorView = getWindow().getDecorView();
            // Posted so the height is set once the root view has layout params; for example a 2000
            // px screen gives a 1400 px sheet (7/10, integer division rounds down).
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = mRootView.getLayoutParams();
                    params.height = CommonTools.getScreenHeight(LiveAdjustItemStockActivity.this)  * 7 / 10;
                    mRootView.setLayoutParams(params);
                }
            });
            decorView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        }
        // Order matters: initRecyclerView creates the adapter and loadViewHelper, and
        // initPresenter creates the presenter, before requestItemStock uses both.
        initRecyclerView();
        bindClicks();
        initPresenter();
        // Only the full-page variant configures the status bar here.
        if (!translucent){
            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).
                    fitsSystemWindows(true).init();
        }
        requestItemStock();
    }

    public final void bindClicks() {
        // The toolbar back button uses the same confirmation path as the hardware back key.
        CommonTools.setClickListener(mRlBack, (Consumer<Object>) o -> {
            showExitDialog();
        });

        // Reports the save click, tagged live or pre-live by the living flag, before saving.
        CommonTools.setClickListener(mTvSaveExit, (Consumer<Object>) o -> {
            Map<String, Object> map = new HashMap<>();
            map.put("live_id", "" + liveId);
            map.put("anchor_id", "" + anchorId);
            map.put("item_id", "" + itemId);
            map.put("content_type", living ? "直播中" : "开播前");
            YJReportTrack.reportClick("81068",
                    "29400",
                    "保存并退出点击",
                    map);
            saveItemStock();
        });
    }

    /**
     * Sends only specs whose changed stock is non-negative, keyed by barcode, so a repeated
     * barcode keeps its last value; for example changed stocks [-1, 5, 0] send two entries, 5 and
     * 0. With nothing edited the screen just closes without a request.
     */
    public void saveItemStock() {
        if (hasChangedStock()){
            HashMap<String, Integer> changedStockMap = new HashMap<>();
            for (LiveItemSpecBo bo : itemList) {
                if (bo.getChangedStock() >= 0){
                    changedStockMap.put(bo.getBarcode(), bo.getChangedStock());
                }
            }
            // The overlay stays up until onItemStockSaved or onItemStockSaveFail restores it.
            loadViewHelper.showLoadingWithBackground("保存中...", R.color.transparent);
            presenter.saveItemStock(itemId, liveId, changedStockMap);
        }else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Reapplies the translucent animations after super.finish, so the sheet closes with the
        // same transition it opened with.
        super.finish();
        if (translucent){
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible exit dialog so it does not outlive the activity.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, which stops the default finish so unsaved edits
        // can be confirmed first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports the back click. It closes at once when nothing is edited; otherwise it
     * reports the dialog exposure and asks whether to leave without saving. Confirming finishes
     * without saving, and cancelling only dismisses.
     */
    public final void showExitDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", "" + liveId);
        map.put("anchor_id", "" + anchorId);
        map.put("item_id", "" + itemId);
        map.put("content_type", living ? "直播中" : "开播前");
        YJReportTrack.reportClick("81068",
                "29401",
                "左上角返回点击",
                map);

        if (!hasChangedStock()){
            finish();
        }else {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("live_id", "" + liveId);
            map2.put("anchor_id", "" + anchorId);
            map2.put("item_id", "" + itemId);
            map2.put("content_type", living ? "直播中" : "开播前");
            YJReportTrack.reportExposure("81068",
                    "29402",
                    "退出提示弹窗曝光",
                    map2);
            dialog = new YJDialog(activity, "是否确认退出，不保存已编辑库存？", "确定", "取消")
                    .setContentTextColor(ContextCompat.getColor(activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(activity, R.color.bg_F10D3B))
                    .setStyle(YJDialog.Style.Style2)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick() {
                            finish();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_adjust_item_stock;
    }
    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        mRvAddItemList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveAdjustItemStockAdapter(this, itemList);
        // An edit refreshes only its own row, skipping out-of-range positions, then rechecks
        // whether every spec stays within its available stock.
        adapter.setOnClickListener(new LiveAdjustItemStockAdapter.OnStockChangedListener() {
            @Override
            public void onStockChanged(int position) {
                if (position >= 0 && position < itemList.size()) {

                    adapter.notifyItemChanged(position);
                }
                updateSaveButton();
            }
        });
        adapter.bindToRecyclerView(mRvAddItemList);
        // Loading states are drawn over mRlRoot, not the whole window.
        loadViewHelper = new LoadViewHelper(mRlRoot);
    }

    /**
     * Also called to reload after a save fails without a server toast. updateSaveButton runs at
     * once on the current list and again when the query returns.
     */
    public final void requestItemStock() {
        loadViewHelper.showLoadingWithBackground(Cxt.getStr(R.string.obleto_loading_hint), R.color.app_bg);
        presenter.queryItemStock(itemId);
        updateSaveButton();
    }


    @Override
    public void onQueryItemStockListSuccess(ItemStockListBo bo) {
        if (loadViewHelper != null){
            loadViewHelper.restore();
        }
        // Replaces the contents in place; a null or empty response leaves the list empty.
        itemList.clear();
        if (bo != null && bo.getData() != null && bo.getData().size() > 0){
            itemList.addAll(bo.getData());
        }
        adapter.notifyDataSetChanged();
        updateSaveButton();
    }

    @Override
    public void onQueryItemStockListFail(int code, String message) {
        if (loadViewHelper != null){
            loadViewHelper.restore();
        }
        // The list is emptied rather than left stale, which also makes hasChangedStock false, so
        // back then exits without a prompt.
        itemList.clear();
        adapter.notifyDataSetChanged();
        updateSaveButton();
    }

    /**
     * The presenter is registered, fetched and given this view under the same key 74019; the three
     * keys must match.
     */
    public void initPresenter() {
        addPresenter(74019, new LiveBroadcastAddItemPresenter(this, 74019));
        presenter = getPresenter(74019, LiveBroadcastAddItemPresenter.class);
        presenter.putView(74019, this);
    }

    /**
     * 所有的规格库存是否有效(商品添加数量不能超过最大可用数量)
     */
    public final boolean isAllStockValid() {
        if (CollectionUtils.isEmpty(itemList)){
            return true;
        }
        for (LiveItemSpecBo bo : itemList) {
            // For example, changed 12 against available 10 fails, and changed 10 against available
            // 10 passes.
            if (bo.getChangedStock() > bo.getAvailableStock()){
                return false;
            }
        }
        return true;
    }

    /**
     * 是否改变了库存
     */
    public final boolean hasChangedStock(){
        if (CollectionUtils.isEmpty(itemList)){
            return false;
        }
        for (LiveItemSpecBo bo : itemList) {
            // A non-negative changed stock marks a spec as edited, so 0 counts as an edit to zero
            // stock and a negative value means untouched.
            if (bo.getChangedStock() >= 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Depends only on validity, not on whether anything changed; pressing the button with no edits
     * just closes the screen.
     */
    public final void updateSaveButton(){
        if (isAllStockValid()) {
            mTvSaveExit.setBackgroundResource(R.drawable.round_bg_fa3c3c_22dp);
            mTvSaveExit.setEnabled(true);
            mTvSaveExit.setClickable(true);
        }else{
            mTvSaveExit.setBackgroundResource(R.drawable.round_bg_cccccc_22dp);
            mTvSaveExit.setEnabled(false);
            mTvSaveExit.setClickable(false);
        }
    }

    @Override
    public void onItemStockSaved(ItemStockSaveRespBo bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // With a null response or null data the loader is restored and the screen stays open with
        // nothing shown.
        if (bo != null && bo.getData() != null) {
            if (bo.getData().isSuccess()) {
                if (!TextUtils.isEmpty(bo.getData().getToast())) {
                    CommonTools.showGlobalToastMessage(bo.getData().getToast());
                } else {
                    CommonTools.showGlobalToastMessage("库存调整成功");
                }
                finish();
            } else {
                // A failure with a server toast shows it and keeps the edits; only without a toast
                // does it show the default message and reload, which discards local edits.
                if (!TextUtils.isEmpty(bo.getData().getToast())) {
                    CommonTools.showGlobalToastMessage(bo.getData().getToast());
                } else {
                    CommonTools.showGlobalToastMessage("库存调整失败");
                    requestItemStock();
                }
            }
        }
    }

    @Override
    public void onItemStockSaveFail(int code, String message) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // Edits are kept so the user can retry.
        CommonTools.showGlobalToastMessage(message);
    }

    @Override
    public void pageLoad(String viewName, String reportCode, Map<String, Object> map) {
        map.put("live_id", "" + liveId);
        map.put("anchor_id", "" + anchorId);
        map.put("content_type", living ? "直播中" : "开播前");
        map.put("item_id", "" + itemId);
        super.pageLoad("81068", "29396", map);
    }
}

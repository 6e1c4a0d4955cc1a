/*
 * Lets the user reorder, open, edit and create the albums of one community. initView reads the
 * community id, creates the shared lists and starts the presenter load, whose callback fills
 * albums and records the loaded id order. Long-press drags swap entries in albums and rebuild
 * currentOrder. Cancel, back and confirm compare currentOrder with originalOrder to choose between
 * finishing, asking to discard, or sending the new order. EventBus events from other screens
 * rename, remove, recount or reload albums, and onDestroy hands RenderAspect a closure that, when
 * run, calls unregisterAndDestroy.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.AlbumManagerAdapter;
import com.obleto.foundlib.bo.AlbumManagerListResponse;
import com.obleto.foundlib.bo.BaseDataResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.CustomItemTouchHelper;
import com.obleto.foundlib.utils.CustomItemTouchHelperCallback;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑管理
 */

public class ACT_AlbumManager extends YJSwipeBackActivity implements ShoppingAroundContract.AlbumManagerListView, ShoppingAroundContract.UpdateAlbumSortView{
    /**
     * Static join-point description of onDestroy, built once in initJoinPoints and passed to
     * Factory.makeJP on every onDestroy call.
     */
    public static JoinPoint.StaticPart onDestroyJoinPoint;
    public ShoppingAroundPresenter presenter;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_create_album)
    TextView tvCreateAlbum;
    @BindView(R2.id.tv_empty_create_album)
    TextView tvEmptyCreateAlbum;
    @BindView(R2.id.ll_no_empty)
    LinearLayout mLlNoEmpty;
    @BindView(R2.id.ll_empty)
    LinearLayout mLlEmpty;
    public AlbumManagerAdapter adapter;
    /**
     * The adapter is built over this list, and the drag, event and load callbacks change it in
     * place rather than replacing it, so it stays the instance the adapter shows.
     */
    public List<AlbumManagerListResponse.albumManagerListBo> albums;
    /**
     * Comma-joined album ids as last loaded, compared with currentOrder to detect unsaved
     * reordering; both start empty, so before any load they are equal and leaving finishes
     * directly.
     */
    public String originalOrder = "";
    public String currentOrder = "";

    static {
        // Runs at class load so onDestroyJoinPoint exists before any instance can be destroyed.
        initJoinPoints();
    }

    /**
     * The id travels as the "communityId" extra that initData reads back.
     */
    public static void startAlbumManager(Context context,int communityId){
        Intent intent = new Intent(context,ACT_AlbumManager.class);
        intent.putExtra("communityId",communityId);
        context.startActivity(intent);
    }

    /**
     * onDestroy 的实际逻辑，由 RenderAspect 的切面回调
     */
    public static final void unregisterAndDestroy(ACT_AlbumManager manager, JoinPoint joinPoint) {
        // Runs the framework's onDestroy first, then unregisters from the default EventBus that
        // initData registered this instance with.
        manager.superOnDestroy();
        EventBus.getDefault().unregister(manager);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ACT_AlbumManager.java", ACT_AlbumManager.class);
        // Describes onDestroy as a method-execution join point of this class, for use in
        // onDestroy.
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_AlbumManager", "", "", "",
                        "void"), 389);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_album_manager;
    }

    /**
     * Read from the intent in initData, 0 when the extra is absent; used for loading and for the
     * create, edit and detail screens.
     */
    public int communityId;

    public LoadViewHelper loadViewHelper;

    @Override
    public void initView() {
        // Order matters: initData must run before initPresenter, whose load uses communityId, and
        // before initRecyclerView, whose adapter is built over the albums list created there.
        initClickListeners();
        initData();
        initPresenter();
        initRecyclerView();
    }

    /**
     * 初始化所有需要监听的点击事件
     */
    public final void initClickListeners() {
        CommonTools.setClickListener(tvCancel, o -> {
            // An unchanged order closes at once; otherwise the user must confirm discarding the
            // reordering.
            if(originalOrder.equals(currentOrder)){
                finish();
            }else {
                showExitDialog();
            }
        });
        CommonTools.setClickListener(tvConfirm, o -> {
            if(originalOrder.equals(currentOrder)){
                finish();
            }else {
                // The sort request goes out only when the order changed; onAlbumSortUpdated then
                // closes the screen, while onAlbumSortFailed keeps it open.
                presenter.updateAlbumSort(currentOrder);
            }
        });
        CommonTools.setClickListener(tvCreateAlbum, o -> {
            // Caps albums at 20 using the ids from the latest load or drag; at 20 or more a toast
            // is shown instead of opening the create screen.
            if (albumIds.size() >= 20) {
                CommonTools.showToastNow(context, Cxt.getStr(R.string.yj_market_most_create_album));
            }else{
                ACT_New_Community.launchWithCommunityId(context, communityId);
            }

        });
        // No limit check here, because this button sits in the empty layout shown when the loaded
        // list is empty.
        CommonTools.setClickListener(tvEmptyCreateAlbum, o -> {
            ACT_New_Community.launchWithCommunityId(context, communityId);
        });

        // Starts in loading state before the presenter request; onAlbumManagerListLoaded restores
        // it and onAlbumManagerListFailed replaces it with a retry view.
        loadViewHelper = new LoadViewHelper(mLlNoEmpty);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlbumManagerAdapter(albums);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        initDragSort();
        // The callback reports the tapped child view id and row position; both branches guard
        // against an empty list or a null entry before reading the album.
        adapter.setItemClickListener((viewId, position) -> {
            if (viewId == R.id.iv_album_edit) {
                if (!CollectionUtils.isEmpty(albums) && albums.get(position) != null) {
                    AlbumManagerListResponse.albumManagerListBo albumManagerListBo = albums.get(position);
                    ACT_New_Community.launchWithAlbum(context,albumManagerListBo.getAlbumId(), communityId,albumManagerListBo.getAlbumName());
                }

            } else if (viewId == R.id.tv_album_name){
                if (!CollectionUtils.isEmpty(albums) && albums.get(position) != null) {
                    AlbumManagerListResponse.albumManagerListBo albumManagerListBo = albums.get(position);
                    ACT_CommunityDetail.start(context,albumManagerListBo.getAlbumName(),albumManagerListBo.getAlbumId(),communityId);
                }
            }
        });
    }

    /**
     * String ids in display order, rebuilt from albums after a load or a drag; their comma join
     * becomes the order strings.
     */
    public List<String > albumIds;
    /**
     * 设置拖拽排序
     */
    public final void initDragSort() {
        CustomItemTouchHelper customItemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                // Swapping and then rebuilding every id keeps currentOrder matching the visible
                // order: ids 7,8,9 with positions 0 and 2 swapped give 9,8,7, and currentOrder
                // becomes their comma join. An empty list returns false, rejecting the move.
                if (!CollectionUtils.isEmpty(albums)) {
                    Collections.swap(albums, srcPosition, targetPosition);
                    adapter.notifyItemMoved(srcPosition, targetPosition);
                    albumIds.clear();
                    for (int i = 0; i < albums.size(); i++) {
                        albumIds.add(albums.get(i).getAlbumId()+"");
                    }
                    currentOrder = StringUtils.joinWithComma(albumIds);
                    return true;
                }
                return false;
            }

            @Override
            public void onItemSwiped(int position) {
            }
        });
        customItemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts on long press and swiping is off, which is why onItemSwiped does
        // nothing.
        customItemTouchHelper.setLongPressDragEnabled(true);
        customItemTouchHelper.setItemSwipeEnabled(false);
    }


    /**
     * 初始化Presenter
     */
    public final void initPresenter() {
        // The same key 1001 registers the presenter with the activity and this view with the
        // presenter, so the presenter's results reach the callbacks below.
        presenter = new ShoppingAroundPresenter(context, 1001);
        addPresenter(1001,presenter);
        presenter.putView(1001,this);

        // Results arrive in onAlbumManagerListLoaded or onAlbumManagerListFailed.
        presenter.loadAlbumManagerList(communityId);
    }

    public final void initData() {
        // Paired with the unregister in unregisterAndDestroy, so EventRefresh receives events for
        // the screen's whole life.
        EventBus.getDefault().register(this);
        communityId = getIntent().getIntExtra("communityId",0);
        albums = new ArrayList<>();
        albumIds = new ArrayList<>();
    }


    @Override
    public void onBackPressed() {
        // Same rule as the cancel button: the system back key finishes directly only when the
        // order is unchanged.
        if(originalOrder.equals(currentOrder)){
            finish();
        }else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // Confirm finishes without saving, dropping the reordering; cancel leaves the screen as it
        // is.
        YJDialog yjDialog = new YJDialog(this, "退出此次修改？", "确定退出", "再想想");
        yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        }).setStyle(YJDialog.Style.Style2).show();

    }

    /**
     * Delivered on the main thread, where adapter and view changes belong. Only events with
     * refreshData 1 act: type 1 renames matching albums, 3 removes them and shows the empty layout
     * when none remain, 4 reloads, and 6 lowers the rec count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusCommunityBo eventBusBo) {
        if(eventBusBo != null&& 1 == eventBusBo.getRefreshData()) {
            if (eventBusBo.getNotifyType() == 1) {
                for (int i = 0; i < albums.size(); i++) {
                    if(albums.get(i).getAlbumId() == eventBusBo.getAlbumId()) {
                        albums.get(i).setAlbumName(eventBusBo.getAlbumName());
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (eventBusBo.getNotifyType() == 3) {
                for (int i = 0; i < albums.size(); i++) {
                    if(albums.get(i).getAlbumId() == eventBusBo.getAlbumId()) {
                       albums.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                if(albums.size() == 0){
                    mLlNoEmpty.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
            } else if (eventBusBo.getNotifyType() == 4) {
                // A non-empty reload resets both order strings from the fresh data, discarding any
                // unsaved drag.
                presenter.loadAlbumManagerList(communityId);
            } else if (eventBusBo.getNotifyType() == 6) {
                for (int i = 0; i < albums.size(); i++) {
                    if(albums.get(i).getAlbumId() == eventBusBo.getAlbumId()) {
                        albums.get(i).setRecCount(albums.get(i).getRecCount()-1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAlbumManagerListLoaded(AlbumManagerListResponse response) {
        if (loadViewHelper != null) loadViewHelper.restore();
        // Clearing before the check means a null or empty response leaves albums empty and shows
        // the empty layout, while the order strings keep their previous values.
        albums.clear();
        if(response != null && !CollectionUtils.isEmpty(response.getData())) {
            mLlNoEmpty.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            albums.addAll(response.getData());
            adapter.notifyDataSetChanged();
            albumIds.clear();
            for (int i = 0; i < albums.size(); i++) {
                albumIds.add(albums.get(i).getAlbumId()+"");
            }
            // Both strings take the loaded order, so a fresh load counts as unchanged.
            originalOrder = StringUtils.joinWithComma(albumIds);
            currentOrder = StringUtils.joinWithComma(albumIds);
        }else {
            mLlNoEmpty.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAlbumManagerListFailed(int code, String msg) {
        if (loadViewHelper != null) {
            // Retry repeats the same load with the same communityId.
            loadViewHelper.showErrorRetry(o -> presenter.loadAlbumManagerList(communityId));
        }
    }

    @Override
    public void onAlbumSortUpdated(BaseDataResponse response) {
        // Tells other screens the sort changed with notifyType 5; this screen's own EventRefresh
        // ignores type 5.
        EventBus.getDefault().post(EventBusCommunityBo.EventBusCommunityBoBuilder.anEventBusCommunityBo()
                .withNotifyType(5)
                .withRefreshData(1)
                .build());
        CommonTools.showToastMessage(context, Cxt.getStr(R.string.yj_market_save_success));
        finish();
    }

    @Override
    public void onAlbumSortFailed(int code, String msg) {
        // On failure the screen stays open with the server message and currentOrder is kept, so
        // confirm can be pressed again.
        CommonTools.showToastMessage(context, msg);
    }

    @Override
    public void onDestroy() {
        // Instead of calling super directly, this instance and the join point are packed into a
        // closure for RenderAspect.aspectOnDestroy; the teardown happens in unregisterAndDestroy
        // when that closure runs.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect renderAspect = RenderAspect.aspectOf();
        Object[] closureState = {this, joinPoint};
        renderAspect.aspectOnDestroy(new ACT_AlbumManagerOnDestroyClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static unregisterAndDestroy reach the superclass onDestroy, which a static method
     * cannot call through super.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a paginated list of a consumer's material items in a RecyclerView and keeps it in step
 * with uploads and deletions. Pages are requested through ShoppingAroundPresenter, with
 * BoHelp.isFoundSelf(consumerId) choosing between the "my" and "his" requests. Both success
 * callbacks funnel into renderList. On the first page of the self list, renderList also merges
 * locally stored pending-upload entries from FileUploadDbUtils, then advances pageIndex and sets
 * the footer and preload state. EventBus events, adapter upload callbacks and upload-state changes
 * edit items in place or trigger a reload from page 0. initView2 must run before any load or
 * callback, because it creates userTexts, the adapters, the presenter and loadViewHelper.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.callback.MatterUploadCallback;
import com.obleto.found.comm.FileUploadDbUtils;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.PicListBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both list views and MatterUploadCallback, so the presenter delivers results for
 * either request kind here and the inner adapter reports item operations back to this fragment.
 */
public class UserCenterGraphicFragment extends BaseYJFragment implements ShoppingAroundContract.UCHisImageOrVideoListView,
        ShoppingAroundContract.UCMyImageOrVideoListView, MatterUploadCallback {

    @BindView(11600)
    RecyclerView rcv;
    /**
     * Inner adapter over userTexts, wrapped by adapter, which adds the count header and the
     * loading footer. Positions passed to notify calls on the wrapper must include
     * getHeaderViewsCount().
     */
    public CommUserTextAdapter userTextAdapter;
    public HeaderAndFooterRecyclerViewAdapter adapter;
    public ShoppingAroundPresenter presenter;
    public UploadPicturesOrVideoVO uploadItem;
    /**
     * The same list instance is handed to userTextAdapter in initView2, so any change made here is
     * what the adapter shows once it is notified.
     */
    public List<UserTextBo> userTexts;
    public int consumerId;//个人中心Id
    /**
     * Page to request next. renderList increments it after every response, including empty ones.
     * Setting it to 0 makes the next render clear the list first.
     */
    public int pageIndex = 0;
    /**
     * When nonzero and local pending entries exist, the first-page render drops the server item
     * with this recId. Upload state 2 clears it when another upload with the same fid is still
     * pending.
     */
    public int recId;
    public TextView countText;
    /**
     * Server-reported count shown in the header. It is decremented locally when a deleted item had
     * checkType 1.
     */
    public int selectedCount;
    public LoadViewHelper loadViewHelper;
    public boolean isSelfMode = false;
    /**
     * Replaced by each PicListBo event and deleted from disk after a bizType 2 callback; the list
     * itself is never cleared afterwards.
     */
    public List<File> pendingFiles = new ArrayList<>();

    /**
     * Only raises the flag so that lazyLoad actually sends a request. pageIndex is left as it is,
     * so the request uses whatever page is current.
     */
    public void reloadData() {
        needReloadData = true;
        lazyLoad();
    }

    /**
     * 页面加载
     */
    @Override
    public void lazyLoad() {
        // The flag is cleared before the request, so repeated lazyLoad calls send nothing until
        // reloadData or the initial true value raises it again.
        if (needReloadData) {
            needReloadData = false;
            loadViewHelper.showLoadingByResId(R.string.loading);
            if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                //拉取自己的列表
                presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
            } else {
                //拉取他人的列表
                presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
            }
        }
    }

    /**
     * Sends no request itself; the next load starts from page 0 with the new recId.
     */
    public void setRecIdAndReset(int recId) {
        this.recId = recId;
        this.pageIndex = 0;
    }

    /**
     * Item count of the last rendered response, or of the local entries. A value of 0 makes the
     * preload listener stop and the footer show TheEnd.
     */
    public int dataCount;

    /**
     * In self mode, updates the header count from selectedCount before rendering; otherwise it
     * only renders. A null bo is ignored, leaving whatever loading view is shown.
     */
    @Override
    public void onMyMediaListLoaded(MyImageOrVideoListBo bo) {
        if(BoHelp.getInstance().isFoundSelf(consumerId)) {
            if (bo != null) {
                // countText exists only when addCountHeader ran, which happens in self mode.
                if (countText != null) {
                    selectedCount = bo.getData().getSelectedCount();
                    countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                }
                renderList(bo.getData().getUserTextBos());
            }
        }else{
            if (bo != null) {
                renderList(bo.getData().getUserTextBos());
            }
        }
    }


    /**
     * On page 0, with a helper available, shows a full-screen error whose retry repeats the same
     * request and then returns, so no footer is shown. Later pages keep their items and get a
     * footer error instead.
     */
    @Override
    public void onMyMediaListFailed(int errorCode, String msg) {
        if (pageIndex == 0) {
            if (loadViewHelper != null) {
                // The retry reuses pageIndex unchanged; it is still the failed page, because only
                // renderList advances it.
                loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                            //拉取自己的列表
                            presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                        } else {
                            //拉取他人的列表
                            presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                        }
                    }
                });
                return;
            }
        }
        // Clicking the network-error footer switches it to Loading and re-requests the same page.
        // renderList later sets it to Normal or TheEnd.
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, rcv, false, 10,
                LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (presenter != null) {
                    RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Loading);

                    if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                        //拉取自己的列表
                        presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    } else {
                        //拉取他人的列表
                        presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    }
                }
            }
        }, -1);
    }

    /**
     * Same handling as onMyMediaListLoaded. The self check is made on consumerId, not on which
     * request produced the response.
     */
    @Override
    public void onHisMediaListLoaded(MyImageOrVideoListBo bo) {
        if(BoHelp.getInstance().isFoundSelf(consumerId)) {
            if (bo != null) {
                if (countText != null) {
                    selectedCount = bo.getData().getSelectedCount();
                    countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                }
                renderList(bo.getData().getUserTextBos());
            }
        }else{
            if (bo != null) {
                renderList(bo.getData().getUserTextBos());
            }
        }

    }

    /**
     * Same page-0 error view and footer retry as onMyMediaListFailed.
     */
    @Override
    public void onHisMediaListFailed(int errorCode, String msg) {
        if (pageIndex == 0) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                            //拉取自己的列表
                            presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                        } else {
                            //拉取他人的列表
                            presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                        }
                    }
                });
                return;
            }
        }
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, rcv, false, 10,
                LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (presenter != null) {
                    RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Loading);
                    if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                        //拉取自己的列表
                        presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    } else {
                        //拉取他人的列表
                        presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    }
                }
            }
        }, -1);
    }

    /**
     * Runs on the main thread. The three branches are tried in order and at most one applies.
     * Nothing happens while the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(userTexts)) {
            return;
        }
        // If any loaded item carries the event's labelId, the list reloads from page 0, once,
        // because of the break.
        if (eventBusBo.isRefreshAttention() && eventBusBo.getLabelId() != 0) {
            for (int i = 0; i < userTexts.size(); i++) {
                if (userTexts.get(i).getLabelId() == eventBusBo.getLabelId()) {
                    pageIndex = 0;
                    if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                        //拉取自己的列表
                        presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    } else {
                        //拉取他人的列表
                        presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    }
                    break;
                }
            }
        } else if (eventBusBo.isRefreshDeleteWenAn() && eventBusBo.getDeleteRecId() != 0) {
            // Removes the first item whose recId matches, skipping items with textSource 2, and
            // drops selectedCount when that item had checkType 1.
            for (int i = 0; i < userTexts.size(); i++) {
                if (userTexts.get(i).getTextSource() != 2 && userTexts.get(i).getRecId() == eventBusBo.getDeleteRecId()) {
                    UserTextBo delete = userTexts.remove(i);
                    if (delete.getCheckType() == 1) {
                        selectedCount--;
                    }
                    // When the list is now empty, checkEmptyList shows the empty view and the
                    // count and removal updates are skipped. Otherwise the removed position is
                    // shifted by the header count; for example, index 2 with one header notifies
                    // position 3.
                    if (!checkEmptyList()) {
                        countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                        adapter.notifyItemRemoved(i + adapter.getHeaderViewsCount());
                    }
                    break;
                }
            }
        } else if(eventBusBo.isRefreshDeleteWenAn() && eventBusBo.getIsReprinted() == 1 && eventBusBo.getDeleteReprintId() != 0){
            // Reached only when the recId branch did not apply, for example when deleteRecId is 0.
            // It matches by reprintId regardless of textSource.
            for(int i = 0; i < userTexts.size(); i++){
                if(userTexts.get(i).getReprintId() == eventBusBo.getDeleteReprintId()){
                    UserTextBo delete = userTexts.remove(i);
                    if (delete.getCheckType() == 1) {
                        selectedCount--;
                    }
                    if (!checkEmptyList()) {
                        countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                        adapter.notifyItemRemoved(i + adapter.getHeaderViewsCount());
                    }
                    break;
                }
            }
        }
    }

    /**
     * A non-null file list replaces pendingFiles wholesale; a null list or null event keeps the
     * previous files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(PicListBo picListBo) {
        if(picListBo != null){
            List<File> files = picListBo.getDatas();
            if(files != null) {
                pendingFiles.clear();
                pendingFiles.addAll(files);
            }
        }
    }

    /**
     * bizType 2 removes the item by equals, toasts only if something was removed, then deletes
     * pendingFiles even when no match was found. bizType 3 marks the item isUpload 1 and redraws
     * everything. Other values are ignored.
     */
    @Override
    public void onMatterUploaded(int bizType, UserTextBo userTextBo) {
        if (bizType == 2) {
            if (!CollectionUtils.isEmpty(userTexts)) {
                // The index must be read before remove, which shifts later items and would lose
                // the position.
                int index = userTexts.indexOf(userTextBo);
                boolean isDelete = userTexts.remove(userTextBo);
                if (adapter != null && isDelete) {
                    CommonTools.showToastMessage(context, "素材删除成功");
                    if (index != -1) {
                        adapter.notifyItemRemoved(index + adapter.getHeaderViewsCount());
                    }
                }
                //删除图片附件
                deletePendingFiles();
            }
        } else if (bizType == 3) {
            if (userTextBo != null) {
                userTextBo.setIsUpload(1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only when this page shows BoHelp's current consumer, the list is non-empty and bo is
     * non-null. Items match by fid, and only when bo's recommendationType is 0.
     */
    public void onUploadStateChanged(int state, UploadPicturesOrVideoVO bo) {
        if(consumerId != BoHelp.getInstance().getConsumerId()){
            return;
        }
        if (CollectionUtils.isEmpty(userTexts)) {
            return;
        }
        if (bo != null) {
            uploadItem = bo;
            for (int i = 0; i < userTexts.size(); i++) {
                if (bo.getRecommendationType() == 0 && userTexts.get(i).getFid() == bo.getFid()) {
                    // Compared before the switch applies the new state, so a repeated identical
                    // state does not redraw. State 2 leaves isUpload unchanged but still redraws
                    // if it differs.
                    boolean needRefresh = state != userTexts.get(i).getIsUpload();
                    switch (state) {
                        case -1:
                            userTexts.get(i).setIsUpload(-1);
                            break;
                        case 1:
                            userTexts.get(i).setIsUpload(1);
                            break;
                        // Upload finished: the reload below starts from page 0. recId is cleared
                        // when the fid still has a pending upload, so that render drops no server
                        // item.
                        case 2://上传结束
                            boolean isHasSameData = FileUploadUtils.getInstance().hasPendingUpload(bo.getFid());
                            pageIndex = 0;
                            if (isHasSameData) {
                                recId = 0;
                            }
                            break;
                        case 3:
                            userTexts.get(i).setIsUpload(3);
                            break;
                    }
                    if (needRefresh) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // A finished upload reloads page 0 even when no loaded item matched bo's fid.
            if (state == 2 && presenter != null) {
                pageIndex = 0;
                if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                    //拉取自己的列表
                    presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                } else {
                    //拉取他人的列表
                    presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                }
            }
        }
    }

    public int preloadThreshold = 2;
    public int startPage = 1;
    /**
     * Requests the next page only while the footer is Normal. renderList sets Normal only after a
     * non-empty response, so no second request starts while Loading, TheEnd or NetWorkError is
     * shown.
     */
    public PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(preloadThreshold, startPage, true) {
        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtilsMore.getFooterState(rcv) != LoadingFooterMore.State.Normal) {
                return;
            }
            if (rcv != null) {
                // An empty last response marks the listener as loading, to stop further triggers,
                // and shows TheEnd instead of requesting.
                if (dataCount == 0) {
                    setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.TheEnd);
                } else {
                    setLoading(false);
                    if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                        //拉取自己的列表
                        presenter.loadMyImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    } else {
                        //拉取他人的列表
                        presenter.loadHisImageOrVideoList(consumerId, pageIndex, 10, 1, 0);
                    }
                    // Set after the request is issued; renderList or a failure callback replaces
                    // this state.
                    RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Loading);
                }
            }
        }
    };

    /**
     * The bundle keys must match those read back in readArguments.
     */
    public static UserCenterGraphicFragment newInstance(int consumerId, int recId) {
        UserCenterGraphicFragment fragment = new UserCenterGraphicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("consumerId", consumerId);
        bundle.putInt("recId", recId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_user_center_list;
    }

    /**
     * Starts true so that the first lazyLoad fetches page 0.
     */
    public boolean needReloadData = true;

    /**
     * The arguments are read first because consumerId drives every self-mode choice below. The
     * wrapper adapter must exist before addCountHeader adds to it. EventBus registration comes
     * last, once all the fields the handlers use are set.
     */
    @Override
    public void initView2() {
        readArguments();
        rcv.setLayoutManager(new LinearLayoutManager(rcv.getContext()));
        userTexts = new ArrayList<>();
        // Passing userTexts itself makes the adapter and this fragment share one list.
        userTextAdapter = new CommUserTextAdapter(context, userTexts, 5);
        //根据业务场景决定卡片的占用宽度
        userTextAdapter.setListWidth(BoHelp.getInstance().isFoundSelf(consumerId) ? 12 : 14);
        userTextAdapter.setCardStyle(BoHelp.getInstance().isFoundSelf(consumerId) ? 6 : 6);
        userTextAdapter.setPageSource("卖货素材");

        userTextAdapter.setIsPreview(true);
        userTextAdapter.setContentType(110);
        userTextAdapter.setPageType(0);
        userTextAdapter.setSceneType(consumerId);

        userTextAdapter.setUploadCallback(this);// 素材上传状态回调
        adapter = new HeaderAndFooterRecyclerViewAdapter(userTextAdapter);
        initPresenter(8721);
        // Turning off change animations makes notifyDataSetChanged redraws on upload-state updates
        // appear without the cross-fade change animation.
        if (rcv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rcv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rcv.setAdapter(adapter);
        // A single footer view is added here; its state is switched through
        // RecyclerViewStateUtilsMore from then on.
        LoadingFooterMore mLodingFooterMore = new LoadingFooterMore(context);
        RecyclerViewUtils.addFooterView(rcv, mLodingFooterMore);

        rcv.addOnScrollListener(preloadListener);
        if (BoHelp.getInstance().isFoundSelf(consumerId)) {

            addCountHeader();
        } else {
            // For another user's list, the bottom margin is zeroed. The cast requires the layout
            // to give rcv margin layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rcv.getLayoutParams();
            lp.bottomMargin = 0;
            rcv.requestLayout();
        }
        loadViewHelper = new LoadViewHelper(rcv);
        isSelfMode = BoHelp.getInstance().isFoundSelf(consumerId);
        EventBus.getDefault().register(this);
    }

    /**
     * 素材计数头部
     */
    public final void addCountHeader() {
        // The header TextView shows selectedCount. addHeadCount(1) keeps the inner adapter's
        // header offset matching the wrapper, and must pair with removeHeadCount in renderList.
        countText = new TextView(context);
        countText.setTextSize(12f);
        countText.setTextColor(Cxt.getColor(R.color.text_333333));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-2, -2);
        lp.leftMargin = CommonTools.dpToPxWithContext(context, 12);
        countText.setLayoutParams(lp);
        adapter.addHeaderView(countText);
        userTextAdapter.addHeadCount(1);
    }

    /**
     * Deletes each file that still exists and asks the media scanner to rescan its path, so media
     * listings drop it. Any exception is printed and the remaining files are skipped.
     */
    public final void deletePendingFiles() {
        try {
            if (pendingFiles.size() > 0) {
                for (int i = 0; i < pendingFiles.size(); i++) {
                    final File file = pendingFiles.get(i);
                    if (file.exists()) {
                        file.delete();
                        Activity activity = UserCenterGraphicFragment.this.activity;
                        if (activity != null) {
                            scanMediaFile(activity, file.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the path, then broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the uri returned by the
     * scan. It is static, so the caller supplies the context.
     */
    public static void scanMediaFile(final Context context, String path) {
        MediaScannerConnection.scanFile(
                context, new String[]{path},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        context.sendBroadcast(mediaScanIntent);
                    }
                });

    }

    /**
     * With no arguments, consumerId and recId keep their default of 0.
     */
    public final void readArguments() {
        Bundle data = getArguments();
        if (data != null) {
            consumerId = data.getInt("consumerId");
            recId = data.getInt("recId");
        }
    }

    /**
     * Registers the presenter with the base fragment under moduleId, reads it back through
     * getPresenter13, and attaches this fragment as its view under the same id, so the callbacks
     * above reach here.
     */
    public final void initPresenter(int moduleId) {
        ShoppingAroundPresenter presenter = new ShoppingAroundPresenter(context, moduleId);
        putPresenter(moduleId, presenter);
        this.presenter = getPresenter13(moduleId, ShoppingAroundPresenter.class);
        this.presenter.putView(moduleId, this);
    }

    /**
     * Returns true and shows an empty view, with the message chosen by self mode, when the list is
     * empty. Callers skip header and removal updates in that case.
     */
    public final boolean checkEmptyList() {
        if (CollectionUtils.isEmpty(userTexts)) {
            //没有内容
            String noContentStr = Cxt.getStr(BoHelp.getInstance().isFoundSelf(consumerId) ? R.string.yj_market_self_noattention : R.string.yj_market_noattention);
            loadViewHelper.showEmptyOrError(false, false, 0, noContentStr, "", 40, null);
            return true;
        }
        return false;
    }

    /**
     * 刷新列表数据
     */
    public final void renderList(List<UserTextBo> bos) {
        // Collects locally stored pending-upload entries. renderList merges them ahead of server
        // items only on page 0 in self mode.
        List<UserTextBo> list = new ArrayList<>();

        // Captured before any change, so later pages can notify exactly the inserted range.
        int oldSize = userTexts.size();
        // For an empty response, local entries alone decide the outcome. If there are none, or
        // this is not page 0 in self mode, dataCount becomes 0 and the count header is removed.
        if (CollectionUtils.isEmpty(bos)) {
            //暂无更多
            list.addAll(FileUploadDbUtils.getInstance().getUserTexts("", "", "", 0));
            if (CollectionUtils.isEmpty(list)) {
                dataCount = 0;
                if (adapter != null) {
                    adapter.removeHeaderView(countText);
                    userTextAdapter.removeHeadCount(1);
                }
            } else if(isSelfMode && pageIndex == 0) {
                userTexts.clear();
                userTexts.addAll(list);
                dataCount = list.size();
                adapter.notifyDataSetChanged();
            } else {
                dataCount = 0;
                if (adapter != null) {
                    adapter.removeHeaderView(countText);
                    userTextAdapter.removeHeadCount(1);
                }
            }
        } else {

            // Counted before any recId removal below, so dataCount reflects the server page size.
            dataCount = bos.size();
            if (pageIndex == 0) {
                userTexts.clear();
            }
            if (pageIndex == 0 && isSelfMode) {
                //上传中内容
                UserTextBo uploading = bos.get(0);
                // Local entries take the first server item's nickname, head image and vImgUrl, and
                // are placed ahead of the server items.
                list.addAll(FileUploadDbUtils.getInstance().getUserTexts(uploading.getNickName(), uploading.getHeadImg(), uploading.getvImgUrl(), 0));
                if (!CollectionUtils.isEmpty(list)) {
                    userTexts.addAll(list);
                }
            }
            // The first server item matching recId is removed from bos itself. The loop breaks
            // right after the removal, so iteration does not continue over the modified list.
            if (recId != 0 && !CollectionUtils.isEmpty(list) && pageIndex == 0) {
                for (UserTextBo userTextBo : bos) {
                    if (userTextBo.getRecId() == recId) {
                        bos.remove(userTextBo);
                        break;
                    }
                }
            }
            userTexts.addAll(bos);
            // Page 0 redraws everything. A later page inserts a range; for example, oldSize 10,
            // one header and 10 new items notify positions 11 onward, count 10.
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(adapter.getHeaderViewsCount() + oldSize, userTexts.size() - oldSize);
            }
            if (pageIndex == 0) {
                RecyclerViewUtil.scrollToTop(rcv);
            }
        }

        // Advanced after every render, empty or not, so the next request asks for the following
        // page.
        pageIndex++;
        // An empty result stops preloading and shows TheEnd. Otherwise preloading resumes with the
        // header and footer counts passed to the listener.
        if (dataCount == 0) {
            if (preloadListener != null) {
                preloadListener.setLoading(true);
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.TheEnd);
        } else {
            if (preloadListener != null) {
                preloadListener.setLoading(false);
                if (adapter != null) {
                    preloadListener.setExtraItemCount(adapter.getHeaderViewsCount() + adapter.getFooterViewsCount());
                }
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, LoadingFooterMore.State.Normal);
        }
        if (countText != null && isSelfMode) {
            // Re-adds the count header in self mode when an earlier empty response removed it,
            // keeping the inner adapter's head count in step.
            if (adapter.getHeaderView() == null || adapter.getHeaderView() != countText) {
                adapter.addHeaderView(countText);
                userTextAdapter.addHeadCount(1);
            }
        }
        // An empty list keeps the empty view; otherwise the normal content is restored.
        if (!checkEmptyList()) {
            loadViewHelper.restore();
        }
    }


    /**
     * Undoes the registrations made in initView2: the scroll listener, the adapter's listener and
     * the EventBus subscription.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rcv != null) {
            rcv.clearOnScrollListeners();
        }
        if (userTextAdapter != null) {
            userTextAdapter.unregisterListener();
        }
        EventBus.getDefault().unregister(this);
    }
}

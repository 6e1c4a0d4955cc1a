/*
 * Shows a paged list of user text items for one consumer, fetched through a
 * ShoppingAroundPresenter ten at a time and drawn by CommUserTextAdapter inside a header/footer
 * adapter. initView2 builds the adapter chain, presenter and preload scroll listener. loadData
 * asks for page pageIndex, and the presenter answers through onMineListLoaded or onMineListFailed,
 * which lead to onDataLoaded or the error views. onDataLoaded replaces or appends items, advances
 * pageIndex and uses lastLoadCount to decide whether more pages may be requested. When BoHelp
 * reports the consumer as self, items from FileUploadDbUtils are merged at the top and a publish
 * header is added. Upload callbacks and EventBus events change the shared userTexts list in place
 * and notify the adapter.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore.State;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.callback.MatterUploadCallback;
import com.obleto.found.comm.FileUploadDbUtils;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.view.PublishVideoProgressView;
import com.obleto.foundlib.bo.MineCenterListBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterTipsMatterFragment extends BaseYJFragment implements ShoppingAroundContract.IUserCenterListDataView, MatterUploadCallback {
    /**
     * Both views are filled by UserCenterTipsMatterFragment_ViewBinding from R.id.rv and
     * R.id.fake, and are null again after unbind.
     */
    @BindView(11600)
    RecyclerView rcv;
    @BindView(9698)
    LinearLayout mLlFake;

    /**
     * Read from the arguments in readArguments; it decides self mode and is sent with every list
     * request.
     */
    public int consumerId = 0;
    /**
     * Zero-based page to request next. onDataLoaded increments it after each response, and any
     * reset to 0 makes the next response replace the list instead of appending to it.
     */
    public int pageIndex = 0;
    public boolean selfCenter = false;
    /**
     * Passed to the adapter and to PublishVideoProgressView; each add or remove here is followed
     * by a matching adapter notify call.
     */
    public List<UserTextBo> userTexts;
    public LoadViewHelper loadViewHelper;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public ShoppingAroundPresenter presenter;
    public CommUserTextAdapter userTextAdapter;
    /**
     * Stays true until the first onMineListLoaded, so afterLoadAction runs at most once.
     */
    public boolean firstLoad = true;
    /**
     * When non-zero, the first server item with this recId is dropped from page 0 if local items
     * were merged. Upload state 2 resets it to 0 while an upload is still pending.
     */
    public int recId;
    public Action afterLoadAction;
    public PublishVideoProgressView publishProgressView;
    public TextView countText;

    /**
     * These values are read once, when the listener below is built, so changing them later has no
     * effect on it.
     */
    public int preloadCount = 2;
    public int preloadStep = 1;
    public PreloadRecyclerOnScrollListener preloadScrollListener = new PreloadRecyclerOnScrollListener(preloadCount, preloadStep, true) {
        // Acts only while the footer is Normal, so a page that is loading, or the end or error
        // state, blocks repeated requests. If the last page held zero items, the listener is
        // locked and the footer shows TheEnd. Otherwise the listener is unlocked, the next page is
        // requested and the footer shows Loading.
        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtilsMore.getFooterState(rcv) == State.Normal && rcv != null) {
                if (lastLoadCount == 0) {
                    setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(rcv, State.TheEnd);
                    return;
                }
                setLoading(false);
                loadData();
                RecyclerViewStateUtilsMore.setFooterState(rcv, State.Loading);
            }
        }
    };
    /**
     * Size of the last non-empty server page, or of the local list used in its place; 0 means no
     * more pages.
     */
    public int lastLoadCount;
    /**
     * Copied from the server response and decremented locally when an item with checkType 1 is
     * deleted; countText displays it.
     */
    public int selectedCount;

    /**
     * Puts both ids into the fragment arguments, which survive re-creation; readArguments reads
     * them back in initView2.
     */
    public static UserCenterTipsMatterFragment newInstance(int consumerId, int recId) {
        UserCenterTipsMatterFragment fragment = new UserCenterTipsMatterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("consumerId", consumerId);
        bundle.putInt("recId", recId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes upload progress to the publish header, which exists only in self mode, so other
     * consumers ignore these events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(UploadPicturesOrVideoVO vo) {
        if (publishProgressView != null) {
            publishProgressView.onUploadUpdate(vo);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.yj_market_user_center_list;
    }

    /**
     * Order matters here: the arguments must be read before consumerId configures the adapter, and
     * headerFooterAdapter must exist before initPublishView adds its header.
     */
    @Override
    public void initView2() {
        readArguments();
        rcv.setLayoutManager(new LinearLayoutManager(rcv.getContext()));
        userTexts = new ArrayList<>();
        userTextAdapter = new CommUserTextAdapter(context, userTexts, 5);
        // Self mode uses list width 12; other consumers use 14.
        userTextAdapter.setListWidth(BoHelp.getInstance().isFoundSelf(consumerId) ? 12 : 14);
        userTextAdapter.setCardStyle(BoHelp.getInstance().isFoundSelf(consumerId) ? 6 : 6);
        userTextAdapter.setPageSource("种草心得");
        userTextAdapter.setContentType(109);
        userTextAdapter.setIsPreview(true);
        userTextAdapter.setPageType(0);
        userTextAdapter.setSceneType(consumerId);
        // Registers this fragment as the MatterUploadCallback, so the adapter's calls arrive in
        // onMatterUploaded.
        userTextAdapter.setUploadCallback(this);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(userTextAdapter);
        initPresenter(8721);
        // With change animations off, an item that changes state is redrawn in place rather than
        // cross-faded.
        if (rcv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rcv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rcv.setAdapter(headerFooterAdapter);
        LoadingFooterMore footerView = new LoadingFooterMore(context);
        // The footer must be added before the RecyclerViewStateUtilsMore calls can switch it
        // between Normal, Loading, TheEnd and NetWorkError.
        RecyclerViewUtils.addFooterView(rcv, footerView);
        rcv.addOnScrollListener(preloadScrollListener);
        // Only self mode gets the publish header and the count text; for other consumers the
        // list's bottom margin is set to zero.
        if (BoHelp.getInstance().isFoundSelf(consumerId)) {
            initPublishView();
            bindCountText();
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rcv.getLayoutParams();
            lp.bottomMargin = 0;
            rcv.requestLayout();
        }
        loadViewHelper = new LoadViewHelper(rcv);
        // selfCenter is set only here, and onDataLoaded reads it to decide whether to merge local
        // items.
        selfCenter = BoHelp.getInstance().isFoundSelf(consumerId);
        // Paired with unregister in onDestroyView, so both EventRefresh handlers get events only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    public final void bindCountText() {
        // Valid only after initPublishView, because it reads from publishProgressView.
        countText = publishProgressView.getSelectCountView();
    }

    public final void initPublishView() {
        // The header receives userTexts, rcv and mLlFake, and its action reloads from page 0. One
        // header shifts outer positions by one, which addHeadCount reports to the inner adapter.
        publishProgressView = new PublishVideoProgressView(context, true, mLlFake, userTexts, rcv, new Action() {
            @Override
            public void run() throws Throwable {
                pageIndex = 0;
                loadData();
            }
        });
        headerFooterAdapter.addHeaderView(publishProgressView.getTopView());
        userTextAdapter.addHeadCount(1);
    }

    @Override
    public void onMineListLoaded(MineCenterListBo data) {
        // Runs afterLoadAction before the first response is applied; if it throws, the error is
        // printed and loading continues.
        if (firstLoad) {
            firstLoad = false;
            if (afterLoadAction != null) {
                try {
                    afterLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }
        }
        // A null body or null data leaves the list, pageIndex and the footer as they were.
        if (data != null && data.getData() != null) {
            if (countText != null) {
                // selectedCount is refreshed only when countText exists, which is in self mode.
                selectedCount = data.getData().getSelectedCount();
                countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
            }
            onDataLoaded(data.getData().getUserTextBos());
        }
        firstLoad = false;
    }

    @Override
    public void onMineListFailed(int code, String t) {
        // A failure on page 0 replaces the list with an error view whose retry shows loading and
        // reloads page 0. Failures on later pages keep the list and show a network-error footer
        // whose tap retries the same page.
        if (pageIndex == 0 && loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, value -> {
                loadViewHelper.showLoadingByResId(R.string.loading);
                loadData();
            });
        } else {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, rcv, false, 10, State.NetWorkError, view -> {
                if (presenter != null) {
                    RecyclerViewStateUtilsMore.setFooterState(rcv, State.Loading);
                    loadData();
                }
            }, -1);
        }
    }

    /**
     * Without arguments, consumerId and recId both keep their default of 0.
     */
    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            consumerId = arguments.getInt("consumerId");
            recId = arguments.getInt("recId");
        }
    }

    /**
     * The presenter is stored under the type key and read back through the base class, then this
     * fragment is attached as its view for that same key.
     */
    public final void initPresenter(int type) {
        putPresenter(type, new ShoppingAroundPresenter(context, type));
        presenter = getPresenter13(type, ShoppingAroundPresenter.class);
        presenter.putView(type, this);
    }

    /**
     * Shows the empty message and returns true when userTexts is empty. Callers restore the normal
     * view only when it returns false.
     */
    public final boolean checkEmpty() {
        if (CollectionUtils.isEmpty(userTexts)) {
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_tips),
                    "", 40, null);
            return true;
        }
        return false;
    }


    /**
     * Requests ten items of page pageIndex, and the result comes back through onMineListLoaded or
     * onMineListFailed. Callers that want a full reload set pageIndex to 0 first.
     */
    public final void loadData() {
        if (presenter != null) {
            presenter.loadUserCenterList(consumerId, 10, pageIndex);
        }
    }


    /**
     * Unlike loadData, this shows the loading view first and does nothing unless pageIndex is
     * already 0.
     */
    public void refreshData() {
        if (pageIndex == 0 && presenter != null) {
            loadViewHelper.showLoadingByResId(R.string.loading);
            presenter.loadUserCenterList(consumerId, 10, pageIndex);
        }
    }


    /**
     * Acts only on the current user's own list. It applies the upload state to each item whose fid
     * matches and whose upload has recommendation type 1. States -1, 1 and 3 are written into
     * isUpload. State 2 instead reloads from page 0, even if no item matched, and clears recId
     * while FileUploadUtils still has a pending upload for that fid.
     */
    public void onUploadStateChanged(int state, UploadPicturesOrVideoVO vo) {
        if (consumerId == BoHelp.getInstance().getConsumerId()) {
            if (CollectionUtils.isEmpty(userTexts)) {
                return;
            }
            if (vo != null) {
                for (int i = 0; i < userTexts.size(); i++) {
                    if (vo.getRecommendationType() == 1
                            && userTexts.get(i).getFid() == vo.getFid()) {
                        // Compared before the switch changes anything; for example, an item with
                        // isUpload 1 that receives state 1 needs no redraw.
                        boolean needUpdate = state != userTexts.get(i).getIsUpload();
                        switch (state) {
                            case -1:
                                userTexts.get(i).setIsUpload(-1);
                                break;
                            case 1:
                                userTexts.get(i).setIsUpload(1);
                                break;
                            case 2:
                                boolean isPending = FileUploadUtils.getInstance().hasPendingUpload(vo.getFid());
                                pageIndex = 0;
                                if (isPending) {
                                    recId = 0;
                                }
                                break;
                            case 3:
                                userTexts.get(i).setIsUpload(3);
                                break;
                        }
                        if (needUpdate) headerFooterAdapter.notifyDataSetChanged();
                    }
                }
                if (state == 2) {
                    pageIndex = 0;
                    loadData();
                }
            }
        }
    }

    /**
     * Merges one response into userTexts and updates paging. For example, with one header and 10
     * items already shown, a later page of 10 is reported as inserted at position 11 with a count
     * of 10.
     */
    public final void onDataLoaded(List<UserTextBo> userTextBos) {
        // Taken before any clearing, so later pages can compute the inserted range.
        int oldCount = userTexts.size();
        List<UserTextBo> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(userTextBos)) {
            lastLoadCount = userTextBos.size();
            if (pageIndex == 0) {
                userTexts.clear();
            }
            // In self mode, local items from FileUploadDbUtils go first on page 0. They are built
            // with the first server item's nickname, head image and getvImgUrl value.
            if (pageIndex == 0 && selfCenter) {
                UserTextBo bo = userTextBos.get(0);
                list.addAll(FileUploadDbUtils.getInstance()
                        .getUserTexts(bo.getNickName(), bo.getHeadImg(), bo.getvImgUrl(), 1));
                if (!CollectionUtils.isEmpty(list)) {
                    userTexts.addAll(list);
                }
            }
            // Only when local items were merged on page 0 and recId is set, the first server item
            // with that recId is removed from this response, so at most one item is dropped.
            if (recId != 0 && !CollectionUtils.isEmpty(list) && pageIndex == 0) {
                Iterator<UserTextBo> iterator = userTextBos.iterator();
                while (iterator.hasNext()) {
                    UserTextBo next = iterator.next();
                    if (next.getRecId() == recId) {
                        iterator.remove();
                        break;
                    }
                }
            }
            userTexts.addAll(userTextBos);
            // Page 0 may have replaced everything, so the whole list is redrawn; later pages
            // announce only the appended range, shifted by the header count.
            if (pageIndex == 0) {
                headerFooterAdapter.notifyDataSetChanged();
            } else {
                headerFooterAdapter.notifyItemRangeInserted(headerFooterAdapter.getHeaderViewsCount() + oldCount, userTexts.size() - oldCount);
            }
        } else {
            // Even an empty response reads local items. They replace the list only in self mode on
            // page 0; otherwise paging ends and the count text is hidden.
            list.addAll(FileUploadDbUtils.getInstance()
                    .getUserTexts("", "", "", 1));
            if (CollectionUtils.isEmpty(list) || !selfCenter || pageIndex != 0) {
                lastLoadCount = 0;
                if (headerFooterAdapter != null && countText != null) {
                    countText.setVisibility(View.GONE);
                }

            } else {
                userTexts.clear();
                userTexts.addAll(list);
                lastLoadCount = list.size();
                headerFooterAdapter.notifyDataSetChanged();
            }
        }
        // pageIndex advances after every response that reaches here, including an empty one.
        pageIndex++;

        // A lastLoadCount of 0 locks the preload listener and shows TheEnd. Otherwise the listener
        // is unlocked and told how many header and footer rows the adapter adds.
        if (lastLoadCount == 0) {
            if (preloadScrollListener != null) {
                preloadScrollListener.setLoading(true);
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, State.TheEnd);
        } else {
            if (preloadScrollListener != null) {
                preloadScrollListener.setLoading(false);
                if (headerFooterAdapter != null) {
                    preloadScrollListener.setExtraItemCount(headerFooterAdapter.getHeaderViewsCount() + headerFooterAdapter.getFooterViewsCount());
                }
            }
            RecyclerViewStateUtilsMore.setFooterState(rcv, State.Normal);
        }
        if (countText != null && selfCenter) {
            countText.setVisibility(View.VISIBLE);
        }
        // The final list size decides whether the empty view or the restored list is shown.
        if (!checkEmpty()) {
            loadViewHelper.restore();
        }
    }

    /**
     * Removes scroll listeners and the adapter's listener along with the view, and undoes the
     * EventBus registration made in initView2.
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

    /**
     * Resets pageIndex so the next response replaces the list and can apply the new recId filter;
     * it does not request data itself.
     */
    public void setRecId(int recId) {
        this.recId = recId;
        pageIndex = 0;
    }

    /**
     * Takes effect only if set before the first list response, because onMineListLoaded checks it
     * just once.
     */
    public void setAfterLoadAction(Action afterLoadAction) {
        this.afterLoadAction = afterLoadAction;
    }

    /**
     * Type 3 sets the item's isUpload to 1 and redraws the list. Type 2 removes the item by
     * equality and, if it was found, shows a toast and reports the removal at its position shifted
     * by the header count.
     */
    @Override
    public void onMatterUploaded(int type, UserTextBo userText) {
        switch (type) {
            case 3:
                if (userText != null) {
                    userText.setIsUpload(1);
                }
                headerFooterAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (CollectionUtils.isEmpty(userTexts)) return;
                // The index is read before removal because notifyItemRemoved needs the position
                // the item held.
                int index = userTexts.indexOf(userText);
                boolean removed = userTexts.remove(userText);
                if (headerFooterAdapter != null && removed) {
                    CommonTools.showToastMessage(context, "素材删除成功");
                    if (index != -1) {
                        headerFooterAdapter.notifyItemRemoved(index + headerFooterAdapter.getHeaderViewsCount());
                    }
                }
                break;
        }
    }


    /**
     * At most one of three branches runs, in order. An attention event reloads page 0 if any item
     * has the label. A delete by recId removes the first match whose textSource is not 2. A
     * reprint delete runs only when deleteRecId is 0. Both deletes decrement selectedCount for
     * checkType 1 items, then update the count and adapter, unless the list became empty and the
     * empty view is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo data) {
        if (data == null) {
            return;
        }
        if (CollectionUtils.isEmpty(userTexts)) {
            return;
        }
        if (data.isRefreshAttention() && data.getLabelId() != 0) {
            for (int i = 0; i < userTexts.size(); i++) {
                if (userTexts.get(i).getLabelId() == data.getLabelId()) {
                    pageIndex = 0;
                    loadData();
                    break;
                }
            }

        } else if (data.isRefreshDeleteWenAn() && data.getDeleteRecId() != 0) {
            for (int i = 0; i < userTexts.size(); i++) {
                // Items whose textSource is 2 are never removed by recId.
                if (userTexts.get(i).getTextSource() == 2) {
                    continue;
                }
                if (userTexts.get(i).getRecId() == data.getDeleteRecId()) {
                    UserTextBo remove = userTexts.remove(i);
                    if (remove.getCheckType() == 1) {
                        selectedCount--;
                    }
                    if (!checkEmpty()) {
                        if (countText != null) {
                            countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                        }
                        // Position i is shifted by the header count, because the outer adapter
                        // places its headers before the list items.
                        headerFooterAdapter.notifyItemRemoved(i + headerFooterAdapter.getHeaderViewsCount());
                    }
                    break;
                }
            }

        } else if (data.isRefreshDeleteWenAn() && data.getIsReprinted() == 1 &&
                data.getDeleteReprintId() != 0) {
            for (int i = 0; i < userTexts.size(); i++) {
                if (userTexts.get(i).getReprintId() == data.getDeleteReprintId()) {
                    UserTextBo remove = userTexts.remove(i);

                    if (remove.getCheckType() == 1) {
                        selectedCount--;
                    }
                    if (!checkEmpty()) {
                        if (countText != null) {
                            countText.setText(Cxt.getStr(R.string.yj_market_material_count, selectedCount));
                        }
                        headerFooterAdapter.notifyItemRemoved(i + headerFooterAdapter.getHeaderViewsCount());
                    }
                    break;
                }
            }

        }
    }

}

/*
 * Shows a user's communities as a two-level list: isDataValid tags each community as a top-level
 * row and its albums as child rows before the base list shows them. An expand arrives as an
 * EventBus CommunityBo, and expandItem shows a loading dialog and asks the presenter for the next
 * page of albums. onAlbumLoaded or onAlbumError then closes the dialog and inserts the result
 * through the adapter. scrollToPosition and the scroll listener share pendingScroll and
 * scrollTargetPosition to bring a row to the top in up to two steps.
 */
package com.obleto.found.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.adapter.CommunityAdapter;
import com.obleto.found.dialog.LoadingDialog;
import com.obleto.foundlib.bo.AlbumResponse;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 社区列表
 */

public class UserCenterCommunityFragment extends BaseListFragment<ShoppingAroundPresenter, CommunityBo, CommunityAdapter> implements CommunityAdapter.OnExpandListener, ShoppingAroundContract.GetAlbumView {

    /**
     * Target row and flag for the second scrolling step. They are set only when the target lay
     * below the visible rows, and the scroll listener consumes them once scrolling stops.
     */
    private int scrollTargetPosition;
    private boolean pendingScroll;
    /**
     * Set by the latest expandItem and read when albums arrive; only a top-level expand scrolls
     * after loading.
     */
    private boolean expandingTopLevel;
    private LoadingDialog loadingDialog;

    @Override
    public CommunityAdapter createAdapter() {
        return createCommunityAdapter();
    }

    @Override
    public void onInitViews() {
        // Falls back to 0 when the fragment has no arguments; isFoundSelf then decides the bottom
        // padding.
        int consumerId = 0;
        if (getArguments() != null) {
            consumerId = getArguments().getInt("consumer_Id");
        }
        // One's own page gets 60dp of bottom padding instead of 10dp. With clipToPadding off, rows
        // scroll through that padding instead of being cut at it.
        if(BoHelp.getInstance().isFoundSelf(consumerId)){
            getRecyclerView().setPadding(CommonTools.dpToPxWithContext(this.context,12),0,CommonTools.dpToPxWithContext(this.context,12), CommonTools.dpToPxWithContext(this.context,60));
        }else {
            getRecyclerView().setPadding(CommonTools.dpToPxWithContext(this.context,12),0,CommonTools.dpToPxWithContext(this.context,12), CommonTools.dpToPxWithContext(this.context,10));
        }
        getRecyclerView().setClipToPadding(false);
        getRecyclerView().setBackgroundColor(Cxt.getColor(R.color.bg_f2f2f2));
        if (null != getRecyclerView().getItemAnimator()) {
            getRecyclerView().getItemAnimator().setAddDuration(50);
            getRecyclerView().getItemAnimator().setRemoveDuration(50);
            getRecyclerView().getItemAnimator().setAddDuration(50);
            getRecyclerView().getItemAnimator().setMoveDuration(50);
        }
        // With no item animator, inserted and removed rows appear at once.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the smooth scroll toward a lower row settles, that row is visible, so the
                // same call now aligns it to the top. The flag is cleared first so each request
                // runs this once.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToPosition(recyclerView, scrollTargetPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ((CommunityAdapter) adapter).setOnExpandListener(this);
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void loadData() {
        presenter.loadCommunityList();
    }

    private void scrollToPosition(RecyclerView recyclerView, int position) {
        // The layout positions of the first and last attached children bound the visible range
        // that picks one of three cases.
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstVisibleItemPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // Example: with first visible 5 and target 7, this gives child index 2, and scrolling
            // by that child's top moves it to the top edge. The range check keeps the index within
            // the attached children.
            int movePosition = position - firstVisibleItemPosition;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // target is below the visible items: scroll there first, finish once scrolling stops
            recyclerView.smoothScrollToPosition(position);
            scrollTargetPosition = position;
            pendingScroll = true;
        }
    }

    @Override
    public boolean isDataValid(List<CommunityBo> list) {
        // Always returns true; its work is tagging rows. Each community becomes type 17 at level
        // 0, and each non-null sub-item becomes type 34 at level 1, while null lists and null
        // entries are skipped.
        if (!CollectionUtils.isEmpty(list)) {
            for (CommunityBo communityBo : list) {
                if (null != communityBo) {
                    communityBo.setItemType(17);
                    communityBo.setLevel(0);
                    if (!CollectionUtils.isEmpty(communityBo.getSubItems())) {
                        for (CommunityBo item : communityBo.getSubItems()) {
                            if (null != item) {
                                item.setLevel(1);
                                item.setItemType(34);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onDataLoaded(List<CommunityBo> data) {
        super.onDataLoaded(data);
    }

    protected CommunityAdapter createCommunityAdapter() {
        return new CommunityAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void expandItem(CommunityBo bo) {
        if (null != presenter && null != bo) {
            // Remembered so onAlbumLoaded knows whether to scroll the expanded community into
            // view.
            expandingTopLevel = bo.getLevel() == 0;
            // The adapter finds the community that owns the row, and that community's loaded album
            // count sets the page.
            CommunityBo parentCommunityBo = ((CommunityAdapter) adapter).getTopLevelItem(((CommunityAdapter) adapter).getData().indexOf(bo));
            int position = ((CommunityAdapter) adapter).getData().indexOf(bo);
            if (position != -1 && null != parentCommunityBo && null != loadingDialog && null != presenter) {
                loadingDialog.show();
                int communityId = bo.getCommunityId();
                // Pages hold 10 albums: with 23 already loaded, 23 / 10 requests page 2, and with
                // no sub-item list the request is page 0. If bo is not in the data, its index is
                // -1, so nothing is requested and no dialog opens.
                int page = parentCommunityBo.getSubItems() != null ? parentCommunityBo.getSubItems().size() / 10 : 0;
                presenter.loadAlbums(position, communityId, page, 10);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventBusCommunityBo event) {
        if (null != event) {
            int type = event.getNotifyType();
            // Types 1 to 3 edit loaded rows in place; 4, 5, 6 and 8 reload the whole list; any
            // other type is ignored.
            if (type == 2 || type == 1 || type == 3) {
                int communityId = event.getCommunityId();
                for (int i = 0; i < ((CommunityAdapter) adapter).getData().size(); i++) {
                    CommunityBo item = (CommunityBo) ((CommunityAdapter) adapter).getData().get(i);
                    if (type == 2) {
                        if (null != item && item.getLevel() == 0 && item.getCommunityId() == communityId) {
                            // Data indexes exclude header rows, so the adapter position adds
                            // getHeaderLayoutCount. Each branch stops at the first match: type 2
                            // matches a community id, and types 1 and 3 match an album id.
                            item.setCommunityName(event.getCommunityName());
                            ((CommunityAdapter) adapter).notifyItemChanged(i + ((CommunityAdapter) adapter).getHeaderLayoutCount());
                            break;
                        }
                    } else if (type == 1) {
                        if (null != item && item.getLevel() == 1 && item.getAlbumId() == event.getAlbumId()) {
                            item.setAlbumName(event.getAlbumName());
                            ((CommunityAdapter) adapter).notifyItemChanged(i + ((CommunityAdapter) adapter).getHeaderLayoutCount());
                            break;
                        }
                    } else {
                        if (null != item && item.getLevel() == 1 && item.getAlbumId() == event.getAlbumId()) {
                            ((CommunityAdapter) adapter).remove(i + ((CommunityAdapter) adapter).getHeaderLayoutCount());
                            break;
                        }
                    }
                }
            } else if (type == 4 || type == 5 || type == 6 || type == 8) {
                loadData();
            }
        }
    }

    /**
     * 点击“点击展开”后相册分批出来后的回调
     *
     * @param position
     * @param albumResponse
     */
    @Override
    public void onAlbumLoaded(int position, AlbumResponse albumResponse) {
        // The dialog closes first so it goes away even when the response has no data.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (albumResponse != null && null != albumResponse.getData()) {
            int albumMoreCount = albumResponse.getData().getAlbumMoreCount();
            List<CommunityBo> list = albumResponse.getData().getCommunityAlbums();
            // Every new album becomes a level-1 row of type 34 and carries the response's
            // albumMoreCount.
            for (CommunityBo item : list) {
                if (null != item) {
                    item.setItemType(34);
                    item.setLevel(1);
                    item.setAlbumMoreCount(albumMoreCount);
                }
            }
            ((CommunityAdapter) adapter).addAlbums(position, list);
            // After a top-level expand, the community that owns the inserted albums is brought to
            // the top; expanding from a child row does not scroll.
            if (expandingTopLevel) {
                CommunityBo bo = ((CommunityAdapter) adapter).getTopLevelItem(position);
                scrollToPosition(getRecyclerView(), ((CommunityAdapter) adapter).getData().indexOf(bo));
            }
        }
    }

    /**
     * 点击“点击展开”后相册分批出来后的回调后异常的情况
     *
     * @param type
     * @param code
     * @param msg
     */
    @Override
    public void onAlbumError(int type, int code, String msg) {
        // Closes the dialog, then passes the type argument as the position to addAlbums with a
        // null list.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        ((CommunityAdapter) adapter).addAlbums(type, (List) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog opened by a pending album request does not stay showing after
        // the fragment is destroyed.
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onExpand(int position) {
        // Adapter callback on expanding a row; it uses the same two-step scroll to move that
        // position to the top.
        scrollToPosition(getRecyclerView(), position);
    }
}

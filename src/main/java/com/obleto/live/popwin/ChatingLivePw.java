/*
 * Shows a bottom popup with two paged lists of chat-live entries: an "all" list fetched with type
 * 0 and a "focus" list fetched with type 1, each ten at a time through ShoppingAroundModel.
 * initView finds the views, then builds the lists and adapters, starts both first-page loads and
 * wires the toggle. Each list has its own page counter and empty flag. Network callbacks update
 * these, and the toggle reads them to decide which list and whether the shared empty layout are
 * visible. Tapping an entry in either list hands it to the link-state listener and closes the
 * popup.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.bo.ChatingLiveBo;
import com.obleto.foundlib.bo.ChatingLiveResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.adapter.LiveChatingAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChatingLivePw extends BasePopupWindow
{
    public RecyclerView recyclerAll,recyclerFocus;
    public LiveChatingAdapter allAdapter,focusAdapter;
    public List<ChatingLiveBo.itemData> allData,focusData;
    /**
     * Next page index to request for each list; it only advances after a page with items arrives,
     * so it stays 0 until the first non-empty page and later requests never skip a page.
     */
    public int allPage = 0,focusPage = 0;
    /**
     * Set when a list's first page comes back empty or fails, and cleared when a first page brings
     * items; initToggle reads these to show or hide emptyLayout.
     */
    public boolean allEmpty = false,focusEmpty = false;
    public ImageView toggleButton;
    public TextView countText;
    /**
     * False shows the all list, true shows the focus list; it starts false, matching the all list
     * being the one loaded into the count text.
     */
    public boolean expanded = false;
    public String liveId;
    public String anchorId;
    public ShoppingAroundModel model;
    public RelativeLayout emptyLayout;
    public OnLinkStateChangeListener linkStateListener;

    public ChatingLivePw(Activity activity) {
        super(activity);
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        setHeight(CommonTools.dpToPx(315));
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the full width at a fixed
        // 315dp height.
        setWidth(-1);

        recyclerAll = (RecyclerView) viewHolder.findRawView(R.id.rv_all);
        recyclerFocus = (RecyclerView) viewHolder.findRawView(R.id.rv_focus);
        toggleButton = (ImageView) viewHolder.findRawView(R.id.iv_buttom);
        countText = (TextView) viewHolder.findRawView(R.id.tv_num);
        emptyLayout = (RelativeLayout) viewHolder.findRawView(R.id.rl_empty);

        // setupLists must run before initData because the load callbacks write into allData,
        // focusData and the adapters that setupLists creates.
        setupLists();
        initData();
        initToggle();
    }

    /**
     * Each adapter is built over its own list object, and the loaders later mutate that same list
     * and call notifyDataSetChanged, so these lists must not be replaced after this point.
     */
    public final void setupLists() {
        allData = new ArrayList<>();
        focusData = new ArrayList<>();

        allAdapter = new LiveChatingAdapter(allData);
        focusAdapter = new LiveChatingAdapter(focusData);

        // The popup is dismissed even when no listener is set, so a tap always closes it.
        allAdapter.setChatClickConsumer(new Consumer<ChatingLiveBo.itemData>() {
            @Override
            public void accept(ChatingLiveBo.itemData itemData) throws Exception {
                if(linkStateListener!=null){
                    linkStateListener.OnRequestLink(itemData);
                }
                dismiss();
            }
        });
        focusAdapter.setChatClickConsumer(new Consumer<ChatingLiveBo.itemData>() {
            @Override
            public void accept(ChatingLiveBo.itemData itemData) throws Exception {
                if(linkStateListener!=null){
                    linkStateListener.OnRequestLink(itemData);
                }
                dismiss();
            }
        });

        recyclerAll.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerFocus.setLayoutManager(new LinearLayoutManager(mActivity));

        allAdapter.bindToRecyclerView(recyclerAll);
        focusAdapter.bindToRecyclerView(recyclerFocus);

        // Both lists get their own load-more footer with a transparent background.
        BlackLoadView allLoadView = new BlackLoadView(R.color.transparent);
        allAdapter.setLoadMoreView(allLoadView);

        BlackLoadView focusLoadView = new BlackLoadView(R.color.transparent);
        focusAdapter.setLoadMoreView(focusLoadView);

        allAdapter.setEnableLoadMore(true);
        focusAdapter.setEnableLoadMore(true);

        // When the all list scrolls to its end the adapter calls loadAll, which asks for page
        // allPage; e.g. after two non-empty pages that is page 2.
        allAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadAll();
            }
        }, recyclerAll);
        focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFocus();
            }
        },recyclerFocus);

        recyclerAll.setAdapter(allAdapter);
        recyclerFocus.setAdapter(focusAdapter);
    }

    /**
     * The null check makes the first-page loads happen only once per popup instance; a later call
     * finds model set and does nothing.
     */
    public final void initData() {
        if(model == null){
            model = new ShoppingAroundModel();
            loadAll();
            loadFocus();
        }
    }

    /**
     * Requests page allPage of type 0 with a page size of 10. An item-bearing page is appended and
     * bumps the page. An empty or missing response on page 0 marks the list empty, sets the count
     * to "0人" and shows emptyLayout. On a later page it just ends load-more.
     */
    public final void loadAll() {
        model.fetchChatingLive(allPage, 10, 0, new BaseYJSubscriber<ChatingLiveResponse>(){

            @Override
            public void doNext(ChatingLiveResponse response) {
                if(response!=null && response.getData()!=null)
                {
                    ChatingLiveBo bo = response.getData();
                    int totalCount = bo.getTotalCount();
                    // Only the first page sets the head count, e.g. a totalCount of 25 shows
                    // "25人"; later pages leave it as is.
                    if(allPage==0){
                        countText.setText(""+totalCount +"人");
                    }
                    List<ChatingLiveBo.itemData> list = bo.getDataList();
                    if(list!=null && list.size()>0){
                        // The first page replaces whatever is in the list rather than appending to
                        // it.
                        if(allPage==0){
                            allEmpty = false;
                            allData.clear();
                        }
                        allData.addAll(list);
                        allAdapter.notifyDataSetChanged();
                        allAdapter.loadMoreComplete();
                        // Incremented only here, after items were added, so a failed or empty
                        // response retries the same page next time.
                        allPage++;
                    }else{
                        if(allPage==0){
                            countText.setText("0人");
                            allEmpty = true;
                            allAdapter.loadMoreEnd();
                            // emptyLayout is shown here whichever list is currently visible.
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            allAdapter.loadMoreEnd();
                        }
                    }
                }else{
                    if(allPage==0){
                        countText.setText("0人");
                        allEmpty = true;
                        allAdapter.loadMoreEnd();
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        allAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // An error leaves allPage unchanged. If it happens on the first page, the list
                // counts as empty; on a later page load-more fails, so a tap retries it.
                if(allPage==0){
                    countText.setText("0人");
                    allEmpty = true;
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    allAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Same paging as loadAll but with type 1. It never writes the count text and never touches
     * emptyLayout, so an empty focus list only shows the empty layout when the toggle switches to
     * it.
     */
    public final void loadFocus() {
        model.fetchChatingLive(focusPage, 10, 1, new BaseYJSubscriber<ChatingLiveResponse>(){

            @Override
            public void doNext(ChatingLiveResponse response) {
                if(response!=null && response.getData()!=null)
                {
                    ChatingLiveBo bo = response.getData();
                    List<ChatingLiveBo.itemData> list = bo.getDataList();
                    if(list!=null && list.size()>0){
                        if(focusPage==0){
                            focusEmpty = false;
                            focusData.clear();
                        }
                        focusData.addAll(list);
                        focusAdapter.notifyDataSetChanged();
                        focusAdapter.loadMoreComplete();
                        focusPage++;
                    }else{
                        if(focusPage==0){
                            focusEmpty = true;
                            focusAdapter.loadMoreEnd();
                        }else{
                            focusAdapter.loadMoreEnd();
                        }
                    }
                }else{
                    if(focusPage==0){
                        focusEmpty = true;
                        focusAdapter.loadMoreEnd();
                    }else{
                        focusAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // On error the page number stays as it is. Only a failed first page marks the list
                // empty; a failed later page fails load-more.
                if(focusPage==0){
                    focusEmpty = true;
                }else{
                    focusAdapter.loadMoreFail();
                }
            }
        });
    }

    public final void initToggle() {
        // Each click flips expanded and swaps which list is visible. The shared empty layout
        // follows the empty flag of the list being shown, e.g. opening the focus list when
        // focusEmpty is true shows it even if the all list has data.
        CommonTools.setClickListenerWithId(toggleButton, 1, new Consumer() {
            @Override
            public void accept(Object o) {
                expanded = !expanded;
                if (expanded) {
                    toggleButton.setImageResource(R.drawable.icon_live_chating_buttom_open);
                    if(focusEmpty){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.GONE);
                    }
                    recyclerAll.setVisibility(View.GONE);
                    recyclerFocus.setVisibility(View.VISIBLE);
                } else {
                    toggleButton.setImageResource(R.drawable.icon_live_chating_buttom_close);
                    if(allEmpty){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.GONE);
                    }
                    recyclerAll.setVisibility(View.VISIBLE);
                    recyclerFocus.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setLiveId(String liveId){
        this.liveId = liveId;
    }

    public void setAnchorId(String anchorId){
        this.anchorId = anchorId;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_chating;
    }

    /**
     * Receives the entry tapped in either list, just before the popup dismisses itself.
     */
    public interface OnLinkStateChangeListener{
        void OnRequestLink(ChatingLiveBo.itemData itemData);
    }

    public void setOnLinkStateChangeListener(OnLinkStateChangeListener listener){
        this.linkStateListener = listener;
    }
}

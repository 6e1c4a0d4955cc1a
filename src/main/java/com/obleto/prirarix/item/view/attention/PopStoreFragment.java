/*
 * Shows the user's favorited stores as a paged RecyclerView list. It requests pages through a
 * PayAttentionPresenter and gets the results back in showFavoriteStore or onError. The fields
 * page, total and storeList drive the paging: the scroll listener asks for page + 1 while
 * storeList holds fewer stores than total, a response for page 0 replaces the list, and later
 * pages are appended. onResume resets page to 0 and reloads once the presenter exists, and a
 * non-empty message from the activity-scoped AttenGoodsViewModel removes the row that was last
 * tapped. A back-to-top button appears once the scrolled-off height exceeds the screen height.
 */
package com.obleto.prirarix.item.view.attention;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.PayFavoriteStore;
import com.obleto.prirarix.item.view.attention.net.PayAttentionContract;
import com.obleto.prirarix.item.view.attention.net.PayAttentionPresenter;
import com.obleto.prirarix.item.view.attention.viewmodel.AttenGoodsViewModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PopStoreFragment extends BaseYJFragment implements PayAttentionContract.IFavoriteStoreView {

    @BindView(R2.id.rv)
    RecyclerView rv;

    @BindView(R2.id.iv_top)
    ImageView mIvTop;

    private LoadViewHelper loadHelper;

    /**
     * Zero-based index of the last requested page; it is incremented before a next-page request
     * and decremented by onError if that request fails.
     */
    private int page = 0;

    private HeaderAndFooterRecyclerViewAdapter headerAdapter;

    private CommonAdapter<PayFavoriteStore.DataBean.StoreListBean> storeAdapter;

    private List<PayFavoriteStore.DataBean.StoreListBean> storeList;

    /**
     * Pixel gap between the on-sale count and the weekly-new count in each row, set from 12dp in
     * initView2 because converting needs the activity.
     */
    private int spacing = 0;

    /**
     * Store count from the last response; while it is 0, checkEmpty shows the empty view and the
     * listener skips the end footer.
     */
    private int total = 0;

    private PayAttentionPresenter presenter;

    /**
     * Adapter position of the last tapped row; the view model observer removes the store at this
     * index.
     */
    private int clickedPosition = 0;

    /**
     * 每页可显示数
     */
    protected int pageSize=5;

    /**
     * Field initializers run in declaration order, so pageSize is already 5 when it is passed
     * here; declaring it below this field would pass 0.
     */
    private PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(pageSize, 1, true) {

        @Override
        public void onLoadNextPage(View view) {
            // A request is already in flight, so repeated scroll callbacks must not send a
            // duplicate page request.
            if(RecyclerViewStateUtilsMore.getFooterState(rv)== LoadingFooterMore.State.Loading){
                return;
            }

            if(rv!=null){

                // More stores remain while fewer are held than total; for example, 10 held of 23
                // moves page from 1 to 2 and loads it.
                if(storeList.size()<total){

                    RecyclerViewStateUtilsMore.updateFooter(activity,rv, LoadingFooterMore.State.Loading,null, 0);
                    setLoading(false);
                    ++page;
                    presenter.loadFavoriteStores(page);

                }else{

                    // This is the same setLoading(true) call that showFavoriteStore makes once the
                    // end of the list is reached.
                    setLoading(true);

                    //listview没有数据不显示到底了
                    if(total == 0){
                        return;
                    }

                    RecyclerViewStateUtilsMore.updateFooter(activity,rv, LoadingFooterMore.State.TheEnd,null, 0);
                }
            }
        }

    };

    @NonNull
    public static PopStoreFragment newInstance(){
        return new PopStoreFragment();
    }

    @Override
    public void onError(int code, int subCode, String msg) {
        if (loadHelper != null) {
            loadHelper.restore();
        }

        // A failed next-page request gives its page back and frees the footer for another try.
        if (page > 0 && RecyclerViewStateUtilsMore.getFooterState(rv) == LoadingFooterMore.State.Loading) {
            --page;
            RecyclerViewStateUtilsMore.updateFooter(activity, rv, LoadingFooterMore.State.Normal, null, 0);
        }

        // checkEmpty acts only when total is 0, so a failure after data has loaded leaves the
        // existing rows visible.
        checkEmpty();
    }

    @Override
    public void initView2() {
        spacing = PhoneUtils.dpToPx(activity, 12.0f);
        loadHelper = new LoadViewHelper(rv);

        storeList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setHasFixedSize(true);

        // The adapter is built over storeList itself, so later edits to storeList followed by
        // notify calls on headerAdapter update the rows.
        storeAdapter = new CommonAdapter<PayFavoriteStore.DataBean.StoreListBean>(activity, R.layout.item_store_list, storeList) {
            @Override
            public void convert(ViewHolder holder, final PayFavoriteStore.DataBean.StoreListBean store, final int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvDesc = holder.getView(R.id.tv_desc);
                TextView tvStore = holder.getView(R.id.tv_store);
                tvTitle.setText(store.getStoreName());
                SpanUtils spanUtils = new SpanUtils();
                int gayText = UIUtil.getColor(R.color.color_aaaaaa);
                // For example, 12 on sale and 3 new this week gives the gray count, a spacing gap,
                // then the red count; a weekly count of 0 shows only the gray part.
                spanUtils.append("在售商品" + store.getOnlineItemNum()).setForegroundColor(gayText).appendSpace(spacing);
                if(store.getWeekOnlineItemNum() != 0){
                    int redText = UIUtil.getColor(R.color.text_F10D3B);
                    spanUtils.append("本周上新" + store.getWeekOnlineItemNum()).setForegroundColor(redText);
                }

                tvDesc.setText(spanUtils.create());
                // The listener sits on the parent of tvStore, so tapping anywhere in that
                // container opens the store.
                CommonTools.setClickListener((View) tvStore.getParent(), new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickedPosition = position;
                        ACTLaunch.getInstance().openStores(activity, "" + store.getStoreCode());
                        // The position is reported one-based, so the first row is tracked as "1".
                        YJReportTrack.trackEnterShoppeDefault("", position + 1 + "", "STORE_" + store.getStoreCode());
                    }
                });
                ImageLoaderUtils.setImageRound(4f, store.getStoreLogo(), ivIcon);
            }
        };
        // This wrapping adapter is the one set on rv, so change notifications go to it rather than
        // to storeAdapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(storeAdapter);
        rv.setAdapter(headerAdapter);
        // The presenter must exist before lazyLoad or onResume calls loadFavoriteStores; 1001 keys
        // both the presenter and the view registration.
        initPresenter(1001);
        rv.addOnScrollListener(preloadListener);

        rv.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                updateTopButtonVisibility(rv);
            }

            @Override
            public void onScrolledDown() {
                updateTopButtonVisibility(rv);
            }
        });
        //返回顶部
        initTopButtonClick();

        // The ViewModel is scoped to the host activity, so another screen in the same activity can
        // post the message; the bounds check skips the removal if the list has shrunk since the
        // tap.
        ViewModelProviders.of((FragmentActivity) activity).get(AttenGoodsViewModel.class).getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (TextUtils.isEmpty(s)) return;
                if (storeList != null && clickedPosition < storeList.size()){
                    storeList.remove(clickedPosition);
                    headerAdapter.notifyItemRemoved(clickedPosition);
                }

                // If the removal empties the list, checkEmpty decides whether the empty view is
                // shown.
                if (storeList != null && storeList.isEmpty()) {
                    checkEmpty();
                }
            }
        });
    }

    @Override
    public void showFavoriteStore(@NonNull PayFavoriteStore favoriteStore) {
        if (loadHelper != null) {
            loadHelper.restore();
        }
        total = favoriteStore.getData().getCount();

        // A page-0 response replaces the list instead of appending to it, so the reload in
        // onResume does not duplicate rows.
        if (page == 0){
            storeList.clear();
        }
        RecyclerViewStateUtilsMore.updateFooter(activity,rv, LoadingFooterMore.State.Normal, null, 0);
        if (favoriteStore.getData().getStoreList().size() > 0){
            storeList.addAll(favoriteStore.getData().getStoreList());

            LoadingFooterMore.State state = LoadingFooterMore.State.Normal;
            // The end is reached when this page has at most 10 items and the held count has caught
            // up with a nonzero total; for example, total 23 with 20 held plus 3 received gives 23
            // ≥ 23 and TheEnd. Otherwise the footer stays Normal and the listener may load again.
            if (favoriteStore.getData().getStoreList().size() <= 10 && storeList.size() >= total && total != 0){
                state = LoadingFooterMore.State.TheEnd;
                if (preloadListener != null){
                    preloadListener.setLoading(true);
                }
            }else{
                if (preloadListener != null){
                    preloadListener.setLoading(false);
                }
            }
            headerAdapter.notifyDataSetChanged();
            RecyclerViewStateUtilsMore.updateFooter(activity,rv, state,null, 0);

        }else{
            // An empty page with rows already held marks the end; if nothing is held at all, the
            // empty view is considered.
            if (storeList.size() > 0){
                RecyclerViewStateUtilsMore.updateFooter(activity,rv, LoadingFooterMore.State.TheEnd,null, 0);
                if (preloadListener != null){
                    preloadListener.setLoading(true);
                }
            }else{
                checkEmpty();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void lazyLoad() {
        // loadHelper and presenter are created in initView2, which must have run before this.
        loadHelper.showLoadingByResId(R.string.loading);
        presenter.loadFavoriteStores(page);
    }

    private void initTopButtonClick() {
        CommonTools.setClickListener(mIvTop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                rv.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
    }

    private void initPresenter(int businessaId) {
        putPresenter(businessaId, new PayAttentionPresenter(context, businessaId));
        presenter = getPresenter13(businessaId, PayAttentionPresenter.class);
        presenter.putView(businessaId, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null until initView2 has run, so an earlier resume does nothing; after
        // that, every resume reloads from page 0 and replaces the list.
        if (presenter != null){
            page = 0;
            presenter.loadFavoriteStores(page);
        }

    }

    public void checkEmpty(){
        if (total == 0){
            showEmptyView();
        }
    }

    public void showEmptyView(){
        if (loadHelper != null){
            // The top margin is set first so the empty view shows further down the screen.
            loadHelper.setTopMargin(160);

            loadHelper.showEmptyAttention("还没有收藏品牌哦", "", R.drawable.common_empty_list, View.GONE, null);
        }

    }


    /**
     * @description 更新按钮的显示
     *               列表滑出的高度超过屏幕高度时显示按钮，否则收起
     */
    private void updateTopButtonVisibility(RecyclerView recyclerView) {
        if (mIvTop == null){
            return;
        }
        // Compares the content height scrolled off the top with the screen height taken from
        // context.
        if (RecyclerViewUtil.getHiddenHeight(recyclerView) > PhoneUtils.getScreenHeight(context)) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
    }
}

/*
 * A bottom popup that lets the user pick a product to send, listing footprints, shopping-cart
 * items and favorites on three swipeable tabs. TabAdapter builds one RecyclerView page per tab and
 * keeps, per tab position, its ItemAdapter, its DialogLoadViewHelper, a first-load flag and a
 * count of pages loaded. When a tab becomes primary or its list asks for more, the adapter calls
 * back into requestPageData, which asks CustomerServicePresenterImpl for that tab's data. Results
 * return through the show…List methods into TabAdapter.setData, and failures return through the
 * error callbacks into showError. Tapping a row's send button passes its SelectItemDataBo to the
 * constructor's callback and dismisses the popup; onDismiss detaches listeners, destroys the
 * presenter and resets the keyboard modes.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.presenter.CustomerServicePresenterImpl;
import com.obleto.prirarix.order.entity.FavoritesListBo;
import com.obleto.prirarix.order.entity.FootprintListBo;
import com.obleto.prirarix.order.entity.SelectItemDataBo;
import com.obleto.prirarix.order.entity.ShoppingCartBo;
import com.obleto.prirarix.order.utils.DialogLoadViewHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：选择要发送的商品
 *
 */
public class SelectItemDialog extends BasePopupWindow implements ViewPager.OnPageChangeListener,
        TextView.OnEditorActionListener, View.OnClickListener, TextWatcher,
        CustomerServiceContract.HistoryCollectionView {

    /**
     * Binds one SelectItemDataBo per row into the yj_order_item_history_list layout; each tab page
     * gets its own instance.
     */
    public static class ItemAdapter extends BaseQuickAdapter<SelectItemDataBo, BaseViewHolder> {

        /**
         * Built once per adapter and set on every row's image view, so all rows share one rounded
         * drawable instead of building one per bind.
         */
        public final Drawable background;

        public ItemAdapter() {
            super(R.layout.yj_order_item_history_list);
            background = new ShapeBuilder()
                    .cornerRadius(4.0F)
                    .solidColorRes(R.color.bg_fafafa)
                    .strokeWidth(0)
                    .build();
        }

        @Override
        public void convert(BaseViewHolder helper, SelectItemDataBo item) {
            ImageView imgView = helper.getView(R.id.iv_item_img);
            ViewCompat.setBackground(imgView, background);

            ImageLoaderUtils.setImageRound(4.0F, item.getItemImg(), imgView, R.drawable.yj_order_ic_default_img);
            helper.setText(R.id.tv_item_name, item.getItemName());
            helper.setText(R.id.tv_item_model, item.getItemModel());
            helper.setText(R.id.tv_item_price, "¥" + CommonTools.formatWithScale(2, item.getItemPrice()));
            // Registering the send button as a child-click target is what routes its taps to the
            // OnItemChildClickListener set in TabAdapter.createView.
            helper.addOnClickListener(R.id.btn_send_item);
        }
    }

    /**
     * Called with a tab position whenever that tab needs a page of data, either for its first load
     * or for load-more.
     */
    public interface OnRequestDataListener {
        void onRequestData(int position);
    }

    /**
     * Pager adapter for a fixed number of tabs; each page's state lives in lists and sparse arrays
     * looked up by tab position.
     */
    public static class TabAdapter extends PagerAdapter {
        private final Context context;
        private final int mPageCount;

        /**
         * One pool shared by every page's RecyclerView; all pages inflate the same row layout, so
         * row views can be reused across tabs.
         */
        private final RecyclerView.RecycledViewPool mPool;
        private final List<ItemAdapter> mAdapters;
        private final List<DialogLoadViewHelper> mHelpers;

        /**
         * Marks positions whose first load was already requested, so setPrimaryItem asks only once
         * per position.
         */
        private final SparseBooleanArray mRequestFlags;
        /**
         * Number of non-empty pages delivered for each position. If a position is absent, none
         * have arrived yet. This count is also the page number sent with the next request.
         */
        private final SparseIntArray mPageIndexes;

        private Consumer<SelectItemDataBo> mOnSendClickListener;
        private OnRequestDataListener mOnRequestDataListener;

        /**
         * Position last handled by setPrimaryItem; -1 means none yet.
         */
        private int mLastPosition = -1;

        public TabAdapter(Context context, int pageCount) {
            this.context = context;
            this.mPageCount = pageCount;

            this.mPool = new RecyclerView.RecycledViewPool();
            this.mAdapters = new ArrayList<>(pageCount);
            this.mHelpers = new ArrayList<>(pageCount);

            this.mRequestFlags = new SparseBooleanArray(pageCount);
            this.mPageIndexes = new SparseIntArray(pageCount);
        }

        /**
         * Builds one page, a FrameLayout holding a padded RecyclerView with its own ItemAdapter,
         * and adds it to the pager container. It stores the adapter and a DialogLoadViewHelper at
         * index position so later calls can find them by tab.
         */
        private FrameLayout createView(@NonNull ViewGroup container, int position) {
            final int defaultSize = PhoneUtils.dpToPx(context, 12.0F);

            FrameLayout layout = new FrameLayout(context);

            RecyclerView view = new RecyclerView(context);

            view.setLayoutManager(new LinearLayoutManager(context));
            view.setPadding(defaultSize, defaultSize, defaultSize, defaultSize); // 上下左右 12dp
            view.setRecycledViewPool(mPool);
            view.addItemDecoration(new SpaceItemDecoration(
                    PhoneUtils.dpToPx(context, 10f),
                    Gravity.TOP,
                    Cxt.getColor(R.color.color_f3f3f3)));

            final ItemAdapter adapter = new ItemAdapter();

            // Position 1, the cart tab, is fetched without a page number, so load-more is off
            // there; the other tabs request their next page when the list reaches its end.
            if (position != 1) {
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (mOnRequestDataListener != null) {
                            // Goes through requestPageData, which reads the current page count as
                            // the page to fetch.
                            mOnRequestDataListener.onRequestData(position);
                        }
                    }
                }, view);
            } else {
                adapter.setEnableLoadMore(false);
            }

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mOnSendClickListener != null) {
                        SelectItemDataBo itemData = (SelectItemDataBo) adapter.getItem(position);
                        // Consumer.accept may throw any Throwable, so a failure in the send
                        // callback is caught and printed instead of propagating out of the click
                        // handling.
                        try {
                            mOnSendClickListener.accept(itemData);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            view.setAdapter(adapter);

            layout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            container.addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // List.add(index, element) requires position to be no larger than the current size, so
            // pages must be created in ascending position order for these lists to line up with
            // tab positions.
            mAdapters.add(position, adapter);

            // The helper takes the RecyclerView; this adapter's showLoading, showEmpty, showError
            // and showContent all go through it.
            DialogLoadViewHelper helper = new DialogLoadViewHelper(view);
            mHelpers.add(position, helper);

            return layout;
        }

        /**
         * Increments the loaded-page count for position, starting at 1 when absent; after the
         * first successful load it is 1, and after one load-more it is 2.
         */
        public void addPageIndex(int position) {
            if (mPageIndexes.indexOfKey(position) >= 0) {
                int value = mPageIndexes.get(position);
                mPageIndexes.put(position, value + 1);
            } else {
                mPageIndexes.put(position, 1);
            }
        }

        /**
         * Removes the page view and clears that position's first-load flag and page count from the
         * sparse arrays.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

            mAdapters.remove(position);
            mHelpers.remove(position);

            mRequestFlags.delete(position);
            mPageIndexes.delete(position);
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        /**
         * Returns the loaded-page count for position, or 0 before any page has arrived; setData
         * and showError treat 0 as still on the first load.
         */
        public int getPageIndex(int position) {
            if (mPageIndexes.indexOfKey(position) >= 0) {
                return mPageIndexes.get(position);
            }
            return 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return createView(container, position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * 设置数据
         */
        public void setData(int position, List<SelectItemDataBo> list) {
            // Positions that have no created page are ignored.
            if (position < 0 || position >= mAdapters.size()) {
                return;
            }

            ItemAdapter adapter = mAdapters.get(position);
            int pageIndex = getPageIndex(position);

            // An empty or null list means "no items" on the first load and "no more pages" on
            // later ones.
            if (CollectionUtils.isEmpty(list)) {
                if (pageIndex == 0) {
                    showEmpty(position);
                } else {
                    adapter.loadMoreEnd(); // 加载全部，没有更多数据
                }
                return;
            }

            showContent(position);

            if (adapter != null) {
                // The first page replaces whatever the adapter holds, and later pages append and
                // close the load-more footer. For example, with a count of 0 the delivery replaces
                // the data and the count becomes 1. The next load-more then fetches page 1,
                // appends it, and the count becomes 2.
                if (pageIndex == 0) {
                    adapter.replaceData(list);
                } else {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
            }

            // Counted only for non-empty results, so an empty page does not advance the page
            // number.
            addPageIndex(position);
        }

        public void setOnRequestDataListener(OnRequestDataListener onRequestDataListener) {
            this.mOnRequestDataListener = onRequestDataListener;
        }

        public void setOnSendClickListener(Consumer<SelectItemDataBo> onSendClickListener) {
            this.mOnSendClickListener = onSendClickListener;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager calls this on each layout pass for the current page. The two checks make
            // each position trigger its first load only once, showing the loading view before
            // asking for data.
            if (mLastPosition != position
                    && (mRequestFlags.indexOfKey(position) < 0 || !mRequestFlags.get(position))) {
                mLastPosition = position;

                mRequestFlags.put(position, true);

                showLoading(position); // 显示加载动画

                if (mOnRequestDataListener != null) {
                    mOnRequestDataListener.onRequestData(position);
                }
            }
        }

        public void showContent(int position) {
            if (position < 0 || position >= mHelpers.size()) {
                return;
            }
            DialogLoadViewHelper helper = mHelpers.get(position);

            if (helper != null) {
                helper.restoreView();
            }
        }

        public void showEmpty(int position) {
            if (position < 0 || position >= mHelpers.size()) {
                return;
            }
            DialogLoadViewHelper helper = mHelpers.get(position);

            if (helper != null) {
                helper.showEmpty();
            }
        }

        /**
         * A failure before any page has loaded replaces the list with the error view and its click
         * listener. Once a page is in, only the load-more footer is marked failed, so loaded rows
         * stay visible.
         */
        public void showError(int position, Consumer errorClickListener) {
            if (position < 0 || position >= mHelpers.size()) {
                return;
            }
            DialogLoadViewHelper helper = mHelpers.get(position);
            ItemAdapter adapter = mAdapters.get(position);
            int pageIndex = getPageIndex(position);

            if (pageIndex == 0) {
                if (helper != null) {
                    helper.showError(errorClickListener);
                }
            } else {
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        }

        public void showLoading(int position) {
            if (position < 0 || position >= mHelpers.size()) {
                return;
            }
            DialogLoadViewHelper helper = mHelpers.get(position);
            if (helper != null) {
                // Uses the new_loading string as the loading text.
                helper.showLoading(R.string.new_loading);
            }
        }
    }

    public SlidingTabLayout tabLayout;
    public ImageView closeIcon;
    public View searchLayout;
    public EditText searchInput;
    public ImageView clearIcon;
    public TextView cancelText;
    public ViewPager viewPager;

    /**
     * Null until initView runs, which is why the view callbacks check it.
     */
    public TabAdapter tabAdapter;
    public CustomerServicePresenterImpl presenter;
    /**
     * Receives the item picked with a send button; when it is null, sending only dismisses the
     * popup.
     */
    public final Consumer<SelectItemDataBo> onSendCallback ;

    public SelectItemDialog(Activity mActivity, Consumer<SelectItemDataBo> onSend) {
        // Full width and 80% of the screen height, rounded; for example, a 2340-pixel-tall screen
        // gives a 1872-pixel popup.
        super(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(0.8f * CommonTools.getScreenHeight(mActivity)));

        setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for the search field inside the popup.
        // ADJUST_PAN is set on both the popup and the activity window so the keyboard pans content
        // instead of resizing it, until resetInputMode changes it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.onSendCallback = onSend ;
    }

    @Override
    public void showCartCount(final int position) {
        // Shows the tab's error state; its click listener shows loading again and refetches,
        // passing the current page count as the page number.
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.showError(position, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (presenter != null && tabAdapter != null) {
                    tabAdapter.showLoading(position);
                    presenter.fetchFavorites(tabAdapter.getPageIndex(position), position);
                }
            }
        });
    }

    @Override
    public void showFootprintCount(final int position) {
        // Same error handling as above, except that the retry here issues a fetch that takes no
        // page number.
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.showError(position, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (presenter != null && tabAdapter != null) {
                    tabAdapter.showLoading(position);
                    presenter.fetchShoppingCart(position);
                }
            }
        });
    }

    /**
     * A failed list request shows that tab's error view, or fails its load-more footer once a page
     * is in.
     */
    @Override
    public void showServiceError(int position) {
        if (tabAdapter != null) {
            tabAdapter.showError(position, null);
        }
    }

    @Override
    public void showCartList(ShoppingCartBo shoppingCart, int position) {
        // A null data body becomes a null list, which setData handles like an empty result; a null
        // shoppingCart is ignored and leaves the tab unchanged.
        if (tabAdapter != null && shoppingCart != null) {
            tabAdapter.setData(position, shoppingCart.getData() == null ? null : shoppingCart.getData().getItems());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the search text is non-empty.
        if (!TextUtils.isEmpty(s)) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initView(GenericViewHolder holder) {
        tabLayout = (SlidingTabLayout) holder.findRawView(R.id.tab_layout);
        closeIcon = holder.findImageView(R.id.iv_close);
        searchLayout = holder.findRawView(R.id.search_layout);
        searchInput = (EditText) holder.findRawView(R.id.et_search_input);
        clearIcon = holder.findImageView(R.id.iv_clear_input);
        cancelText = holder.findTextView(R.id.tv_cancel);
        viewPager = (ViewPager) holder.findRawView(R.id.viewpager);

        closeIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Tab order fixes the position numbers used everywhere else: 0 footprints, 1 shopping
        // cart, 2 favorites.
        String[] tabTitles = {"足迹", "购物车", "收藏夹"};
        int pageCount = tabTitles.length;

        tabAdapter = new TabAdapter(mActivity, pageCount);
        tabAdapter.setOnRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onRequestData(int position) {
                requestPageData(position);
            }
        });
        tabAdapter.setOnSendClickListener(new Consumer<SelectItemDataBo>() {
            @Override
            public void accept(SelectItemDataBo selectItemDataBo) throws Throwable {
                if(null!=onSendCallback){
                    onSendCallback.accept(selectItemDataBo);
                }
               // Dismissal runs after the callback; if the callback throws, the catch in
               // createView swallows it and this dismiss is skipped.
               dismiss();
            }
        });
        viewPager.addOnPageChangeListener(this);
        // With the limit equal to the page count, all pages are created up front and none is
        // destroyed while swiping, so each tab keeps its rows and page count across tab switches.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(tabAdapter);

        tabLayout.setViewPager(viewPager, tabTitles);

        // The same number goes to the constructor and to putView; the dialog is handed to the
        // presenter as its HistoryCollectionView.
        presenter = new CustomerServicePresenterImpl(mActivity, 20008);
        presenter.putView(20008, this);
    }

    @Override
    public void showFootprintList(FootprintListBo footprintListBean, int position) {
        // Footprints arrive under getList, not getItems; null handling matches showCartList.
        if (tabAdapter != null && footprintListBean != null) {
            tabAdapter.setData(position, footprintListBean.getData() == null ? null : footprintListBean.getData().getList());
        }
    }

    /**
     * Changes the keyboard setup made in the constructor. The popup goes back to focus-driven
     * input, the keyboard is hidden, and the activity window is set to resize with the keyboard
     * hidden.
     */
    public final void resetInputMode() {
        setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        IMEUtils.hideInput(searchInput);

        if (mActivity != null) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.iv_clear_input) {
            searchInput.setText("");
        } else if (vId == R.id.et_search_input || vId == R.id.search_layout) {
            // Focusability doubles as the search-active state: a tap while unfocusable makes the
            // field focusable and shows Cancel, and Cancel reverses both.
            if (!searchInput.isFocusable()) {
                searchInput.setFocusable(true);
                cancelText.setVisibility(View.VISIBLE);
            }
            IMEUtils.showInput(searchInput);
        } else if (vId == R.id.tv_cancel) {
            searchInput.setText("");
            searchInput.setFocusable(false);
            cancelText.setVisibility(View.GONE);
            IMEUtils.hideInput(searchInput);
        }
    }

    /**
     * Detaches the request listener first, so no load-more or page change can fetch through the
     * presenter destroyed next. Keyboard modes are then reset before the base dismissal.
     */
    @Override
    public void onDismiss() {
        if (tabAdapter != null) {
            tabAdapter.setOnRequestDataListener(null);
        }

        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }

        if (presenter != null) {
            presenter.destroy();
        }

        resetInputMode();

        super.onDismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action only hides the keyboard and is consumed; other actions fall through to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            IMEUtils.hideInput(searchInput);
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every tab keeps the search bar hidden.
        if (position == 0) {
            searchLayout.setVisibility(View.GONE);

        } else if (1 == position) {
            searchLayout.setVisibility(View.GONE);

        } else if (2 == position) {
            searchLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showFavoritesList(FavoritesListBo favoritesListBean, int position) {
        if (tabAdapter != null && favoritesListBean != null) {
            tabAdapter.setData(position, favoritesListBean.getData() == null ? null : favoritesListBean.getData().getItemList());
        }
    }

    /**
     * Dispatches by tab. Footprints and favorites are paged, with the current page count (0 on
     * first load) as the page number, while the cart is fetched whole. Positions outside 0 to 2 do
     * nothing, and presenter and tabAdapter are used without null checks, so initView must have
     * run.
     */
    public void requestPageData(int position) {
        searchLayout.setVisibility(View.GONE);

        if (position == 0) {
            presenter.fetchFootprints(tabAdapter.getPageIndex(position), position);

        } else if (1 == position) {
            presenter.fetchShoppingCart(position);

        } else if (2 == position) {
            presenter.fetchFavorites(tabAdapter.getPageIndex(position), position);

        }
    }

    @Override
    public void showFavoritesCount(final int position) {
        // Same error handling as above; its retry re-requests with the tab's current page count as
        // the page number.
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.showError(position, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (presenter != null && tabAdapter != null) {
                    tabAdapter.showLoading(position);
                    presenter.fetchFootprints(tabAdapter.getPageIndex(position), position);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_select_item_dialog;
    }

    /**
     * Toggles the popup: shows it at the bottom of the window holding view, or dismisses it if
     * already showing.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

}

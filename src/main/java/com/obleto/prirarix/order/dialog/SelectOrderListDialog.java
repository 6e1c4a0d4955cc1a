/*
 * Shows a bottom popup that loads the user's orders page by page and lets the user search them by
 * keyword. Picking one item hands that item and its order to the callback given at construction,
 * then closes the popup. initView wires the views and the load-more adapter, then asks for the
 * first page 400 ms later. requestOrders and requestSearchOrders build an Observable for the list
 * URL or the search URL, with a page size of 5, and subscribeOrders either fills the adapter or
 * shows an empty or error state. The fields pageNo, searching, searchKeyword and requestGen are
 * shared by all of these: searching decides which request a load-more or a retry repeats, and
 * requestGen is bumped on each reset so that responses to older requests are ignored.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Bottom popup listing the user's orders, with keyword search, from which an order item can be picked.
 */
public class SelectOrderListDialog extends BasePopupWindow implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    public ImageView closeIv;
    public FrameLayout searchLayout;
    public EditText searchInput;
    public ImageView clearInputIv;
    public TextView cancelTv;
    public RecyclerView recyclerView;

    public OrderListAdapter adapter;
    /**
     * Next page to request, counted from 1; it is reset to 1 when a search is submitted or
     * cancelled, and subscribeOrders advances it only after a page that contains orders arrives.
     */
    public int pageNo = 1;
    /**
     * Receives the chosen order and order item; it may be null, and the selection callback checks
     * for that before calling it.
     */
    public final BiConsumer<OrderBo, OrderItemBo> onSelected;
    /**
     * Created lazily by the first request and reused by every later subscription.
     */
    public BaseYJModel model;
    public LoadViewHelper loadViewHelper;
    /**
     * Passed unchanged to both URL builders; nothing in this class changes it from 0.
     */
    public int orderStatus = 0 ;
    /**
     * Becomes true when a search is submitted and false when it is cancelled; it selects the
     * search or the plain request for load-more and retry, and also selects the empty-state text.
     */
    public boolean searching = false;
    /**
     * The keyword captured when the search is submitted, so later pages keep using it even after
     * the text box is edited.
     */
    private String searchKeyword = "";
    /**
     * Generation counter, incremented on each reset. Each subscription records the value it
     * started with and drops any response whose recorded value no longer matches.
     */
    private int requestGen = 0;

    /**
     * Full width and 616 dp high. INPUT_METHOD_NEEDED lets the keyboard show over the popup, with
     * ADJUST_PAN; restoreInputMode reverts both settings.
     */
    public SelectOrderListDialog(Activity context, BiConsumer<OrderBo, OrderItemBo> onSelected) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.dpToPx(context, 616));
        setOutsideTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.onSelected = onSelected;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_select_order_dialog;
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        closeIv = genericViewHolder.findImageView(R.id.close_iv);
        closeIv.setOnClickListener(this);

        searchLayout = (FrameLayout) genericViewHolder.findRawView(R.id.search_layout);
        searchInput = (EditText) genericViewHolder.findRawView(R.id.search_input_et);
        clearInputIv = genericViewHolder.findImageView(R.id.clear_input_iv);
        cancelTv = genericViewHolder.findTextView(R.id.cancel_tv);
        recyclerView = (RecyclerView) genericViewHolder.findRawView(R.id.recyclerview);

        searchLayout.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        clearInputIv.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);

        CommonTools.setLeftDrawableSized(searchInput, R.drawable.yj_order_ic_search, 16, 16);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SpaceItemDecoration(PhoneUtils.dpToPx(mActivity, 10), Gravity.TOP, Cxt.getColor(R.color.bg_f2f2f2)));

        // On selection the keyboard is hidden and the input mode restored before onSelected runs.
        // If onSelected throws, dismiss is skipped, and the adapter's click handler catches and
        // prints the exception.
        adapter = new OrderListAdapter(mActivity, R.layout.yj_order_item_order_list_dialog, new BiConsumer<OrderBo, OrderItemBo>() {
            @Override
            public void accept(OrderBo orderBo, OrderItemBo orderItemBo) throws Throwable {
                restoreInputMode();
                if (onSelected != null) {
                    onSelected.accept(orderBo, orderItemBo);
                }
                dismiss();
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CommonLoadView());
        // The adapter calls this when the list is scrolled to its end; the page requested is
        // whatever pageNo holds at that moment.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Search pages use the keyword that was last submitted.
                requestCurrentPage();
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        loadViewHelper = new LoadViewHelper(recyclerView);
        // Runs on the RecyclerView's handler after 400 ms; pageNo is still 1 here and searching is
        // false, so this loads the first page of the plain list.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                requestOrders(pageNo, orderStatus);
            }
        }, 400);
    }

    /**
     * Called both on selection and on dismiss, so the keyboard is hidden and the popup's input
     * settings are reset however the popup closes.
     */
    public final void restoreInputMode() {
        setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        IMEUtils.hideInput(searchInput);
    }


    @Override
    public void onDismiss() {
        // Restores the input settings before the base class finishes dismissing.
        restoreInputMode();
        super.onDismiss();
    }

    /**
     * Toggles: when the popup is not showing it opens at the bottom of the window holding the
     * given view, and when it is already showing it closes.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_iv) {
            dismiss();
        } else if (id == R.id.search_layout || id == R.id.search_input_et) {
            // A non-focusable input is the collapsed state. The first tap expands it to full
            // width, leaves a 32 dp right margin for the cancel text, shrinks the text to 12 and
            // shows cancel; later taps only bring up the keyboard.
            if (!searchInput.isFocusable()) {
                searchInput.setSelected(true);
                searchInput.setFocusable(true);
                searchInput.setTextSize(12);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchInput.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.LEFT;
                params.rightMargin = PhoneUtils.dpToPx(mActivity, 32);
                searchInput.setLayoutParams(params);
                cancelTv.setVisibility(View.VISIBLE);
            }
            IMEUtils.showInput(searchInput);
        } else if (id == R.id.clear_input_iv) {
            // Clearing the text does not reload anything; the list keeps the last results until
            // the user submits a new search or cancels.
            searchInput.setText("");
        } else if (id == R.id.cancel_tv) {
            // Cancel reverses the expand step: text size 14, wrap-content width, centred, no
            // margin, cancel hidden.
            searchInput.setText("");
            searchInput.setFocusable(false);
            searchInput.setTextSize(14);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchInput.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.rightMargin = 0;
            searchInput.setLayoutParams(params);
            cancelTv.setVisibility(View.GONE);
            IMEUtils.hideInput(searchInput);
            // Only reloads the plain list if a search had been submitted; bumping requestGen
            // discards any search page that is still in flight.
            if (searching) {
                pageNo = 1;
                requestGen++;
                searching = false;
                requestOrders(pageNo, orderStatus);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only while the box holds text.
        if (!TextUtils.isEmpty(s)) {
            clearInputIv.setVisibility(View.VISIBLE);
        } else {
            clearInputIv.setVisibility(View.GONE);
        }
    }

    public final void requestOrders(int pageNo, int orderStatus) {
        if (model == null) {
            model = new BaseYJModel();
        }

        // The URL is built and the call started only when subscribeOrders subscribes; getAsync
        // delivers the parsed response or error to the emitter. The current searching flag is
        // passed along to pick the empty text.
        subscribeOrders(Observable.create((ObservableOnSubscribe<GetOrderListResponse>) observableEmitter -> {
                    String url = Constants.buildNewOrderListByCsUrl(orderStatus, pageNo, 5);
                    YJApiNetTools.getInstance().getAsync(url, observableEmitter, GetOrderListResponse.class);
                }),
                searching);
    }

    public final void requestSearchOrders(int pageNo, int orderStatus, String keyword) {
        if (model == null) {
            model = new BaseYJModel();
        }

        // Same as the plain list request, but the search URL also carries the keyword and takes
        // its arguments in a different order.
        subscribeOrders(Observable.create((ObservableOnSubscribe<GetOrderListResponse>) observableEmitter -> {
                    String url = Constants.buildSearchOrderByCsUrl(pageNo, 5, orderStatus, keyword);
                    YJApiNetTools.getInstance().getAsync(url, observableEmitter, GetOrderListResponse.class);
                }),
                searching);
    }

    /**
     * Repeats the request for the current pageNo in the current mode; because pageNo only advances
     * on success, a failed page is asked for again.
     */
    private void requestCurrentPage() {
        if (searching) {
            requestSearchOrders(pageNo, orderStatus, searchKeyword);
        } else {
            requestOrders(pageNo, orderStatus);
        }
    }

    /**
     * Callbacks read the pageNo field at response time. Responses to requests made before the
     * last reset are dropped, so for the rest it still equals the page that was requested.
     */
    public final void subscribeOrders(Observable<GetOrderListResponse> observable, boolean isSearch) {
        // Captured when the request starts and compared in both callbacks, after requestGen may
        // have been bumped by a later search or a cancel.
        final int gen = requestGen;
        model.subscribeObserver(observable, new BaseYJSubscriber<GetOrderListResponse>() {
            @Override
            public void doNext(GetOrderListResponse response) {
                // A stale response still calls loadMoreComplete so the footer spinner stops, but
                // it changes neither the list nor pageNo.
                if (gen != requestGen) {
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                    return;
                }
                // First page drives the empty state; later pages only end the load-more
                if (CollectionUtils.isEmpty(response.getOrderList())) {
                    // An empty first page shows the empty view, with the no-result text while
                    // searching and the no-order text otherwise; an empty later page marks the end
                    // so load-more stops.
                    if (pageNo == 1) {
                        if (loadViewHelper != null) {
                            String emptyText = Cxt.getStr(isSearch ? R.string.yj_order_search_no_result : R.string.yj_order_has_no_order);
                            loadViewHelper.showEmptyNoListener(emptyText, R.drawable.common_empty_list, 0);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }
                    return;
                }
                // Removes any loading, empty or error view that is covering the list.
                if (loadViewHelper != null) {
                    loadViewHelper.restore();
                }
                if (adapter != null) {
                    // Page 1 replaces the data, as after a new search or a cancel; later pages are
                    // appended once the footer's loading state is cleared.
                    if (pageNo == 1) {
                        adapter.replaceData(response.getOrderList());
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(response.getOrderList());
                    }
                }
                // For example, after page 1 arrives pageNo becomes 2, and that is the page the
                // next load-more asks for.
                pageNo++;
            }

            @Override
            public void doNextError(int code, String msg) {
                // Same stale-response handling as in doNext.
                if (gen != requestGen) {
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                    return;
                }
                // A first-page failure fills the list area. Code 10000 shows the server's message
                // through showLimitError, and any other code shows a generic retry; both retries
                // show loading again and call requestCurrentPage.
                if (1 == pageNo) {
                    if (loadViewHelper != null) {
                        if (code == 10000) {
                            loadViewHelper.showLimitError(msg, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                                    requestCurrentPage();
                                }
                            });
                        } else {
                            loadViewHelper.showErrorRetry(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                                    requestCurrentPage();
                                }
                            });
                        }
                    }
                } else {
                    // A later-page failure only marks the footer as failed; pageNo is unchanged,
                    // so the next load-more asks for the same page again.
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and returning true consumes it; other
        // actions return false and keep their default handling. Order matters here: reset pageNo,
        // set the mode, capture the keyword and bump the generation before the request starts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageNo = 1;
            searching = true;
            searchKeyword = searchInput.getText().toString();
            requestGen++;
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            requestSearchOrders(pageNo, orderStatus, searchKeyword);
            IMEUtils.hideInput(searchInput);
            return true;
        }
        return false;
    }

    /**
     * Binds each order as a header, a list of item rows, the freight and an amount line; tapping
     * an item row reports that item and its order.
     */
    public static class OrderListAdapter extends BaseQuickAdapter<OrderBo, BaseViewHolder> {
        public Context context;
        public BiConsumer<OrderBo, OrderItemBo> itemClickListener;

        public OrderListAdapter(Context context, int layoutId, BiConsumer<OrderBo, OrderItemBo> itemCLickListener) {
            super(layoutId);
            this.context = context;
            this.itemClickListener = itemCLickListener;
        }

        /**
         * Formats to 2 decimals and shows the part after the dot at fontSize dp. For example 12.5
         * gives "12.50", shown as "12" + "." + "50" with "50" at 12 dp; with no dot, only the
         * whole part is kept.
         */
        public final CharSequence formatPrice(double price, int fontSize) {
            SpannableStringBuilder builder = null;
            String content = CommonTools.formatWithScale(2, price);
            String[] parts = content.split("\\.");
            if (parts.length >= 1) {
                builder = new SpannableStringBuilder(parts[0]);
            }
            if (builder != null && parts.length >= 2) {
                SpannableString dotPartSpan = new SpannableString(parts[1]);
                dotPartSpan.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, dotPartSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(".").append(dotPartSpan);
            }
            return builder;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, OrderBo orderBo) {
            baseViewHolder.setText(R.id.order_time_tv, DateUtils.formatDateTimeMinuteRaw(orderBo.getOrderTime()));
            baseViewHolder.setText(R.id.order_status_tv, orderBo.getOrderStatusVal());

            // The order and VIP icons are drawn around the order time text.
            setOrderIcons(orderBo, baseViewHolder.getView(R.id.order_time_tv));

            //状态
            if (orderBo.getOrderStatus() == 7) {
                // Status 7 is shown in grey and every other status in red.
                baseViewHolder.setTextColor(R.id.order_status_tv, Cxt.getColor(R.color.text_9A9A9A));
            } else {
                baseViewHolder.setTextColor(R.id.order_status_tv, Cxt.getColor(R.color.text_F10D3B));
            }

            LinearLayout itemListLayout = baseViewHolder.getView(R.id.item_list_layout);
            List<OrderItemBo> itemList = orderBo.getRealItemList();
            int itemCount = itemList.size();
            // Item rows are built by hand, so the rows left by a recycled holder are removed
            // before the current order's rows are added.
            itemListLayout.removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                itemListLayout.addView(createItemView(orderBo,itemList.get(i)));
            }

            baseViewHolder.setText(R.id.fee_tv, Cxt.getStr(R.string.yj_order_freight_fee, CommonTools.formatWithScale(2, orderBo.getWuliuFee())));

            // The pre-sale flag, 1 or 0, chooses the label wording. Status 7 or 1 shows
            // userPayMoney under a to-pay label, and any other status shows payMoney under a paid
            // label.
            if (1 == orderBo.getIsPreSaleOrder()) {
                if (orderBo.getOrderStatus() != 7 && orderBo.getOrderStatus() != 1) {
                    baseViewHolder.setText(R.id.amount_label_tv, Cxt.getStr(R.string.yj_order_total_money_paid));
                    baseViewHolder.setText(R.id.amount_tv, formatPrice(orderBo.getPayMoney(), 12));
                } else {
                    baseViewHolder.setText(R.id.amount_label_tv, Cxt.getStr(R.string.yj_order_total_money_to_pay));
                    baseViewHolder.setText(R.id.amount_tv, formatPrice(orderBo.getUserPayMoney(), 12));
                }
            }

            if (0 == orderBo.getIsPreSaleOrder()) {
                if (orderBo.getOrderStatus() != 7 && orderBo.getOrderStatus() != 1) {
                    baseViewHolder.setText(R.id.amount_label_tv, Cxt.getStr(R.string.yj_order_money_paid));
                    baseViewHolder.setText(R.id.amount_tv, formatPrice(orderBo.getPayMoney(), 12));
                } else {
                    baseViewHolder.setText(R.id.amount_label_tv, Cxt.getStr(R.string.yj_order_money_to_pay));
                    baseViewHolder.setText(R.id.amount_tv, formatPrice(orderBo.getUserPayMoney(), 12));
                }
            }
        }

        /**
         * Builds one item row from the row layout and wires its tap to itemClickListener.
         */
        public final View createItemView(final OrderBo orderBo, final OrderItemBo item) {
            View view = LayoutInflater.from(context).inflate(R.layout.yj_order_subitem_order_list_dialog, null);
            ImageView itemImageView = view.findViewById(R.id.item_img_iv);
            ImageLoaderUtils.setImageDefault(item.getItemImg(), itemImageView, R.drawable.placeholde_square);

            TextView textView = view.findViewById(R.id.item_name_tv);
            textView.setText(item.getItemName());
            textView = view.findViewById(R.id.item_model_tv);
            textView.setText(item.getItemModel());

            LinearLayout markFlagLayout = view.findViewById(R.id.mark_flag_layout);
            TextView activityTv = view.findViewById(R.id.activity_tv);
            TextView tv_tax = view.findViewById(R.id.tax_tv);
            TextView tv_tax1 = view.findViewById(R.id.tv_tax1);
            // Fills the deposit text and tags into the activity and tax views and the mark-flag
            // layout.
            MarkFlagUtil.bindLabelTextsNoStock(item.getDepositText(), item.getTags(), activityTv, tv_tax, tv_tax1, "",
                    markFlagLayout);

            textView = view.findViewById(R.id.item_price_tv);
            textView.setText(formatPrice(item.getItemPrice(), 9));
            textView = view.findViewById(R.id.item_count_tv);
            textView.setText(Cxt.getStr(R.string.yj_order_bogof_num, item.getBuyCount()));

            textView = view.findViewById(R.id.commission_tv);
            textView.setText(item.getCommissionValue());

            // The commission icon depends on appCont, the same flag that chooses the order icon in
            // setOrderIcons.
            int iconId = R.drawable.icon_order_earn;
            if (1 == orderBo.getAppCont()) {
                iconId = R.drawable.icon_order_province;
            }
            Drawable drawable = context.getResources().getDrawable(iconId);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used as its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener may throw, so the exception is printed and not passed on to
                        // the view system.
                        try {
                            itemClickListener.accept(orderBo, item);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Puts a 16 dp order icon, chosen by appCont, on the left of the view, and a VIP flag at
         * its own minimum size on the right when orderSource is 2.
         */
        public final void setOrderIcons(OrderBo order, TextView view) {
            int iconResId = R.drawable.yj_order_ic_sell;
            int vipFlagResId = R.drawable.yj_order_vip_flag;
            if (1 == order.getAppCont()) {
                iconResId = R.drawable.yj_order_ic_buy;
            }

            Drawable drawable = context.getResources().getDrawable(iconResId);
            Drawable vipFlagDrawable = context.getResources().getDrawable(vipFlagResId);
            drawable.setBounds(0, 0, PhoneUtils.dpToPx(context, 16), PhoneUtils.dpToPx(context, 16));
            vipFlagDrawable.setBounds(0, 0, vipFlagDrawable.getMinimumWidth(), vipFlagDrawable.getMinimumHeight());
            int vipFlag = 0;
            //是否是VIP   1是VIP；0非VIP
            if (2 == order.getOrderSource()) {
                vipFlag = 1;
            }
            // Passing null for the right slot clears any flag left on a recycled view.
            view.setCompoundDrawables(drawable, null, 0 == vipFlag ? null : vipFlagDrawable, null);
            view.setVisibility(View.VISIBLE);
        }
    }
}

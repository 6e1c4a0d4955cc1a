/*
 * Shows a full-screen popup that lists shops, filters them by store name as the user searches, and
 * lets one shop be marked as selected. setShopData copies the caller's list into allShops, and
 * refreshList rebuilds filteredShops from it. filteredShops is the same list the adapter was built
 * on, so item-click positions index straight into it. The close button and the add button both
 * report the current selectedShop to the listener and dismiss. initView must run before
 * setShopData or any search, because refreshList uses the adapter and load helper that initView
 * creates.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveAnchorRelativeStoreListResponse;
import com.obleto.live.adapter.LiveShopAdapter;
import com.obleto.live.model.LiveRoomModel;

import java.util.ArrayList;
import java.util.List;

public class LiveShopPw extends BasePopupWindow {

    /**
     * Position of the selected shop within filteredShops, not allShops; -1 means no row has been
     * tapped or matched since the last setShopData.
     */
    public int selectedIndex = -1;
    public LiveAnchorRelativeStoreListResponse.DataBean selectedShop = null;


    public ConstraintLayout contentLayout;

    public ImageView closeButton;
    public ImageView searchButton;

    public EditText searchEdit;


    public RecyclerView recyclerView;
    public LiveShopAdapter shopAdapter;

    public TextView   titleView;
    public TextView   addView;


    public LoadViewHelper loadViewHelper;

    /**
     * The adapter is constructed on this list, and refreshList clears and refills it in place.
     */
    public List<LiveAnchorRelativeStoreListResponse.DataBean> filteredShops = new ArrayList<>();
    /**
     * Full, unfiltered copy of the last list given to setShopData; filtering only reads it.
     */
    public List<LiveAnchorRelativeStoreListResponse.DataBean> allShops = new ArrayList<>();
    /**
     * Trimmed text of the latest search; the empty string shows every shop.
     */
    public String keyword = "";

    public OnShopSelectListener selectListener;

    public LiveRoomModel liveRoomModel;

    public interface OnShopSelectListener {
        void onShopSelected(LiveAnchorRelativeStoreListResponse.DataBean shop);
    }

    public LiveShopPw(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 输入法弹出时不调整布局
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        contentLayout = (ConstraintLayout) holder.findRawView(R.id.csl_content);
        Drawable drawable = new ShapeBuilder().solidColor(R.color.white).corners(0.0F, 0.0F, 0.0F, 0.0F).build();
        contentLayout.setBackground(drawable);
        closeButton = (ImageView) holder.findRawView(R.id.iv_close);
        searchButton = (ImageView) holder.findRawView(R.id.iv_do_search);
        searchEdit = (EditText) holder.findRawView(R.id.search_edit);
        addView = (TextView) holder.findRawView(R.id.tv_add);
        titleView = (TextView) holder.findRawView(R.id.tv_title);


        recyclerView = (RecyclerView) holder.findRawView(R.id.rv);
        // The helper wraps the recycler view so refreshList can put up an empty-state view and
        // later restore the list.
        loadViewHelper = new LoadViewHelper(recyclerView);
        initRecyclerView();

        // Keeps a model that was assigned before initView and creates one only when none was set.
        ensureLiveRoomModel();
        bindClickListeners();
        bindSearchListeners();
    }

    public final void ensureLiveRoomModel() {
        if (liveRoomModel == null) {
            liveRoomModel = new LiveRoomModel();
        }
    }


    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(mActivity));
        shopAdapter = new LiveShopAdapter(filteredShops);
        shopAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(shopAdapter);

        // Only one row stays marked: the old row is cleared and redrawn before the new one is set.
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveAnchorRelativeStoreListResponse.DataBean shop = filteredShops.get(position);

                // 先取消之前的选中状态
                if (selectedShop != null && selectedIndex >= 0 && selectedIndex < filteredShops.size()) {
                    if (position != selectedIndex) { // 只有当选中的是不同的店铺时才需要取消之前的状态
                        filteredShops.get(selectedIndex).setSelected(false);
                        shopAdapter.notifyItemChanged(selectedIndex);
                    }
                }

                // 设置新的选中状态
                selectedShop = shop;
                selectedIndex = position;
                // Tapping the row that is already selected keeps it selected; there is no toggle
                // off. Example: with row 2 selected, tapping row 0 clears and redraws row 2, then
                // marks row 0 and sets selectedIndex to 0.
                shop.setSelected(true);
                shopAdapter.notifyItemChanged(position);
            }
        });
    }


    public final void bindSearchListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the list filters live while the user types.
                keyword = searchEdit.getText().toString().trim();
                searchWithKeyword(keyword, true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN runs the search, so one Enter press, which also sends
                // ACTION_UP, searches once; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = searchEdit.getEditableText().toString().trim();
                    searchWithKeyword(keyword, false);
                    IMEUtils.hideInput(searchEdit);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Resets the keyword and selectedIndex, then matches the given shop by store code. The object
     * passed in does not need to be one of the objects in newList. A null selection clears every
     * row's mark.
     */
    public void setShopData(List<LiveAnchorRelativeStoreListResponse.DataBean> newList, LiveAnchorRelativeStoreListResponse.DataBean selectedShop) {
        selectedIndex = -1;
        this.selectedShop = selectedShop;
        keyword = "";
        allShops.clear();
        allShops.addAll(newList);
        refreshList(keyword, this.selectedShop == null ? null : this.selectedShop.getStoreCode());
    }


    /**
     * Filters allShops into filteredShops, then marks each row whose store code equals
     * selectedName and clears all others. Example: with shops named "Tea House", "Tea Bar" and
     * "Coffee" and query "Tea", two rows remain; if the code matches "Tea Bar", that row is marked
     * and selectedIndex becomes 1.
     */
    public final void refreshList(String query, @Nullable String selectedName) {
        filteredShops.clear();
        if (TextUtils.isEmpty(query)) {
            filteredShops.addAll(allShops);
        } else {
            for (LiveAnchorRelativeStoreListResponse.DataBean shop : allShops) {
                // The match is a case-sensitive substring test on the store name.
                if (shop.getStoreName().contains(query)) {
                    filteredShops.add(shop);
                }
            }
        }
        for (int i = 0; i < filteredShops.size(); i++) {
            LiveAnchorRelativeStoreListResponse.DataBean shop = filteredShops.get(i);
            if (selectedName == null) {
                shop.setSelected(false);
            } else {
                // If several rows share the code, selectedIndex ends on the last of them.
                if (selectedName.equals(shop.getStoreCode())) {
                    shop.setSelected(true);
                    selectedIndex = i;
                } else {
                    shop.setSelected(false);
                }
            }

        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // An empty result shows the empty-state view and leaves the adapter's data untouched.
        if (filteredShops.isEmpty()) {
            loadViewHelper.showEmptyWithImage(0, "暂无相关店铺", 37);
        } else {
            shopAdapter.setNewData(filteredShops);
        }
    }

    public void setOnShopSelectListener(OnShopSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Toggles the popup: the first call shows it at the bottom of the given view's window, and a
     * call while it is showing dismisses it.
     */
    public void show(View dropdownView) {
        if (!isShowing()) {
            showAtLocation(dropdownView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public void setTitleAndAddText(String title, String addText) {
        titleView.setText(title);
        addView.setText(addText);
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_shop;
    }

    /**
     * Closing also confirms, so the listener hears the current selection even when the user only
     * closes the popup.
     */
    public final void bindClickListeners() {
        ViewModifyUtils.bindThrottledClick(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the edit text directly, as the Enter key handler does.
                searchWithKeyword(searchEdit.getEditableText().toString().trim(), false);
                IMEUtils.hideInput(searchEdit);
            }
        });


        ViewModifyUtils.bindThrottledClick(addView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });

    }

    /**
     * A null keyword is treated as empty, which shows every shop; the current selection is carried
     * over by store code.
     */
    public final void searchWithKeyword(@Nullable String keyword, boolean isOnChanged) {
        if (keyword == null) {
            keyword = "";
        }
        this.keyword = keyword;
        refreshList(this.keyword, this.selectedShop == null ? null : this.selectedShop.getStoreCode());
    }

    /**
     * The listener may receive null when no shop was set or tapped. The keyboard is hidden before
     * the window is dismissed.
     */
    public final void confirmSelection() {
        if (selectListener != null) {
            selectListener.onShopSelected(selectedShop);
        }
        IMEUtils.hideInput(searchEdit);
        dismiss();
    }

}

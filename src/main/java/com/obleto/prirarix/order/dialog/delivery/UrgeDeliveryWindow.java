/*
 * Shows a popup at the bottom of the screen that lists work orders followed by a row of other
 * items, and closes it from a confirm button. The constructor sizes the window from how many work
 * orders and other items the data holds. It then configures a RecyclerView whose DelegateAdapter
 * stacks three section adapters in this order: title, work-order list, other items. initView
 * supplies the RecyclerView that initRecyclerView configures, so initView must have run first.
 */
package com.obleto.prirarix.order.dialog.delivery;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 催发货弹窗
 */
public class UrgeDeliveryWindow extends BasePopupWindow {

    private UrgeDeliveryBo deliveryBo;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private RecyclerView recyclerView;
    public UrgeDeliveryWindow(Activity activity, UrgeDeliveryBo deliveryBo) {
        super(activity);
        this.deliveryBo = deliveryBo;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height rule: more than three work orders, or at least two work orders plus a non-empty
        // otherList, take four fifths of the screen; anything else, including missing data, wraps
        // content. Example: screen height 2000 with four orders gives 2000 * 4 / 5 = 1600.
        // Multiplying before dividing matters, since the integer 4/5 alone would be 0.
        if(deliveryBo != null && deliveryBo.data != null && deliveryBo.data.workOrderList != null){
            if(deliveryBo.data.workOrderList.size() > 3){
                this.setHeight(CommonTools.getScreenHeight(activity) * 4/5);
            }else if(deliveryBo.data.otherList != null && deliveryBo.data.workOrderList.size() >= 2 && deliveryBo.data.otherList.size() > 0){
                this.setHeight(CommonTools.getScreenHeight(activity) * 4/5);
            }else{
                this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }else{
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Needs recyclerView already assigned by initView; if it is still null, setLayoutManager
        // throws.
        initRecyclerView(activity);
    }

    @Override
    public void initView(GenericViewHolder itemView) {
        // The raw view is cast to RecyclerView, so the layout's view with this id must be one.
        this.recyclerView = (RecyclerView) itemView.findRawView(R.id.urge_delivery_pw_recyle);

        itemView.findTextView(R.id.urge_delivery_pw_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_urge_delivery_pw;
    }



    /**
     * Returns with no sections when data is missing, which leaves the list empty. Each call
     * appends to the adapters field, so initRecyclerView's null check on delegateAdapter keeps
     * this to a single call.
     */
    private void setupAdapters() {
        if (deliveryBo == null || deliveryBo.data == null) {
            return;
        }
        UrgeTitleAdapter urgeTitleAdapter = new UrgeTitleAdapter(mActivity,deliveryBo.data.workOrderList);
        UrgeWorkListAdapter urgeWorkListAdapter = new UrgeWorkListAdapter(mActivity,deliveryBo.data.workOrderList);
        // Receives the whole data object because it reads both otherList and specialId.
        UrgeOtherAdapter urgeOtherAdapter = new UrgeOtherAdapter(mActivity,deliveryBo.data);
        adapters.add(urgeTitleAdapter);
        adapters.add(urgeWorkListAdapter);
        adapters.add(urgeOtherAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView(Activity activity) {
        // The first call sets up the layout manager and the DelegateAdapter and fills the
        // sections; a later call only refreshes the sections already there.
        if (delegateAdapter == null) {
            final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerViewUtil.disableItemAnimations(recyclerView);
            delegateAdapter = new DelegateAdapter(layoutManager);
            recyclerView.setAdapter(delegateAdapter);
            setupAdapters();
        } else {
            delegateAdapter.notifyDataSetChanged();
        }
    }

    public void show(View v) {
        // Acts as a toggle: a call while the popup is showing dismisses it instead. Otherwise the
        // popup anchors to the bottom of v's window with no offset.
        if (!isShowing()) {
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }
}

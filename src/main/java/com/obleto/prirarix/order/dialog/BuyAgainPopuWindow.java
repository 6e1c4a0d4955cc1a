/*
 * Bottom popup for buying an order's goods again. It lists every returned item and builds a
 * purchase list from those whose cart status is 0. On confirm it sends that list as JSON to
 * OrderPresenter.loadOrderAction. It also implements the AddGoodsView callback, which opens the
 * shopping cart when the add succeeds with error code 0. The header close icon is hidden, a fixed
 * tip says some goods cannot be bought again, and the close row and confirm button both dismiss.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.BuyAgainAdapter;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.BuyAgainItemBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

public class BuyAgainPopuWindow extends BasePopupWindow implements OrderContract.AddGoodsView{
    public ImageView closeImage;
    public RecyclerView recyclerView;
    public List<BuyAgainItemBo> selectedItems;//所有选择的item
    public BuyAgainAdapter adapter;
    /**
     * Passed to the adapter as its select position in bindData.
     */
    public int cartType;
    public LinearLayout closeWindowLayout;
    public TextView  tipText, confirmText;
    public OrderPresenter presenter;


    public BuyAgainPopuWindow(Activity context, int cartType, List<BuyAgainBo.DataBean> list, OrderPresenter presenter) {
        super(context);
        this.cartType = cartType;
        this.presenter = presenter;
        bindData(list);
    }

    @Override
    public void showAddGoodsResult(BaseYJBo baseYJBo) {
        // Only error code 0 leads anywhere; any other code is ignored here, and baseYJBo must not
        // be null.
        if(baseYJBo.getErrorCode() == 0){
            ACTLaunch.getInstance().openShoppingCart();
        }
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        closeImage = viewHolder.findImageView(R.id.close);
        tipText = viewHolder.findTextView(R.id.txt);
        closeWindowLayout = (LinearLayout) viewHolder.findRawView(R.id.close_window);
        confirmText = viewHolder.findTextView(R.id.btn_confirm);
        recyclerView = (RecyclerView) viewHolder.findRawView(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The close icon is hidden, so the close row wired in bindData is the remaining way to
        // close without confirming.
        closeImage.setVisibility(View.GONE);
        tipText.setText("部分商品暂不支持再次购买");
    }


    public final void bindData(List<BuyAgainBo.DataBean> list){
        // With a null or empty list, nothing is laid out, and neither the confirm nor the
        // close-row listener is attached.
        if(list != null && list.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            // Up to two rows wrap to their natural height; three or more get a fixed 314dp box
            // that scrolls.
            if(list.size() <= 2){
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
            }else{
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = PhoneUtils.dpToPx(mActivity, 314.0F);
                recyclerView.setLayoutParams(params);
            }


            // Reused across calls: it is created once, then emptied, so a second bindData does not
            // keep items from the previous list.
            if(selectedItems == null)
                selectedItems = new ArrayList<>();
            else if(selectedItems.size() > 0)
                selectedItems.clear();

            for(BuyAgainBo.DataBean bo: list){
                // Only items with cart status 0 are bought, each sent with quantity 1 and marked
                // checked. For example, three items of which one has status 1 yield two entries.
                if(bo.getCartItemStatus() == 0) {
                    BuyAgainItemBo item = new BuyAgainItemBo();
                    item.setBarCode(bo.getBarCode());
                    item.setBuyNum(1);
                    item.setChecked(true);
                    item.setItemId(bo.getItemId());
                    item.setPrice(bo.getPrice());
                    selectedItems.add(item);
                }
            }
            // The adapter gets the full list, including items left out of selectedItems.
            adapter = new BuyAgainAdapter(mActivity, R.layout.yj_order_item_buy_again_two, list);
            adapter.setEditMode(true);
            adapter.setSelectPosition(cartType);
            recyclerView.setAdapter(adapter);

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JSON is built from selectedItems at tap time. Without a presenter
                    // nothing is sent, but the popup still dismisses.
                    if(presenter!=null){
                        String items = ArrayUtils.toBuyAgainJson(selectedItems);
                        presenter.loadOrderAction(items);
                    }
                    dismiss();
                }
            });

            closeWindowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dismiss();
                }
            });
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_bug_again;
    }

    public void show(View anchor){
        if(!isShowing()){
            showAtLocation(anchor,Gravity.BOTTOM,0,0);
        }else{
            dismiss();
        }
    }
}

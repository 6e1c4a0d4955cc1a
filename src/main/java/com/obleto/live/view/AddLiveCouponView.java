/*
 * Shows a coupon-ID input field and an add button in a live room. Every text change stores the
 * input in couponId and recolours the button. Tapping the button checks that the ID has six
 * characters and parses as an int, then sends the room ID and the coupon ID through LiveRoomModel.
 * A success response is shown as a toast and passed to the listener; an error is shown as a toast.
 * setParams must be called before the button is tapped, or roomId stays 0 and no listener is told.
 */
package com.obleto.live.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 直播间添加优惠券view
 */
public class AddLiveCouponView extends YJBaseItemView {

    /**
     * Created the first time addCoupon runs and reused for later requests.
     */
    public LiveRoomModel roomModel;

    public boolean anchor;
    public int roomId;
    /**
     * Holds the raw text of the edit field, kept in step by the TextWatcher. It is null until the
     * first edit, so the button first gets the colour for an empty ID.
     */
    public String couponId;
    public OnAddCouponListener listener;

    public EditText couponEdit;
    public TextView addButton;

    public AddLiveCouponView(@NonNull Context context) {
        super(context);
    }

    public AddLiveCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLiveCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_live_add_coupon_view;
    }

    /**
     * Supplies the room the coupon is added to and the callback for a successful add. It only
     * stores the values and has no effect on the views.
     */
    public void setParams(boolean anchor, int roomId, OnAddCouponListener listener) {
        this.roomId = roomId;
        this.anchor = anchor;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        // Both views must be looked up before bindListeners runs, because the watcher and the
        // click handler use these fields.
        couponEdit = (EditText)viewHolder.findRawView(R.id.edt_coupon_num);
        addButton = (TextView)viewHolder.findRawView(R.id.tv_add_coupon);
        // Colours the button by whether an ID has been entered: color_F69198 when couponId is null
        // or empty, color_EE2532 otherwise. It uses the same rounded shape as the text watcher.
        addButton.setBackground(new ShapeBuilder().radius(22).solidColorRes(StringUtils.isNullOrEmpty(couponId) ? R.color.color_F69198 : R.color.color_EE2532).build());
        bindListeners();
    }

    public final void bindListeners() {
        couponEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored even when empty, so clearing the field makes the next tap show the
                // empty-ID toast.
                couponId = s.toString();
                addButton.setBackground(new ShapeBuilder().radius(22).solidColorRes(StringUtils.isNullOrEmpty(couponId) ? R.color.color_F69198 : R.color.color_EE2532).build());
            }
        });
        CommonTools.setClickListener(addButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Checks are ordered from cheapest to strictest. Empty input gets its own message,
                // and any other rejected input gets the generic invalid-ID message.
                if (EmptyUtils.isEmpty(couponId)){
                    CommonTools.showGlobalToastMessage("请输入优惠券ID");
                    return;
                }
                // Only the character count is checked here. For example, "12345" is rejected,
                // while "000123" passes and is parsed to 123 below.
                if (couponId.length() != 6){
                    CommonTools.showGlobalToastMessage("请输入正确的优惠券ID");
                    return;
                }
                int id;
                // Catches a six-character value that is not a number, such as "12a456", and shows
                // a toast instead of letting the parse error escape the click handler.
                try {
                    id = Integer.parseInt(couponId);
                } catch (Exception e){
                    CommonTools.showGlobalToastMessage("请输入正确的优惠券ID");
                    return;
                }
                addCoupon(roomId, id);
            }
        });
    }

    /**
     * 添加直播间优惠券
     * @param roomId
     * @param couponId
     */
    public void addCoupon(int roomId, int couponId) {
        // Creates the model lazily so that a view which is never tapped builds no model.
        if (roomModel == null){
            roomModel = new LiveRoomModel();
        }
        // The request is tied to the lifecycle of the view's context, so a response that arrives
        // after that owner is destroyed does not reach doNext or doNextError.
        roomModel.fetchBaseBoByPair(roomId, couponId)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo){
                        // A null body is treated as a rejected coupon and gets the invalid-ID
                        // message. Only a non-null body notifies the listener.
                        if (baseYJBo != null){
                            CommonTools.showGlobalToastMessage("添加成功");
                            if (listener != null)listener.onCouponAdded();
                        } else {
                            CommonTools.showGlobalToastMessage("请输入正确的优惠券ID");
                        }
                    }

                    @Override
                    public void doNextError(int code, String error){
                        // Shows the error text as given to doNextError; code is not used.
                        CommonTools.showGlobalToastMessage(error);
                    }
                });
    }

    public interface OnAddCouponListener {
        void onCouponAdded();
    }
}

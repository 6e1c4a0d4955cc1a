/*
 * Renders each CouponListBo as a coupon card showing its value, name, scope and expiry, and gives
 * the last card a wider margin. couponList and joinPage must be set before items are bound, since
 * convert reads both.
 */
package com.obleto.prirarix.user.activity.login;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.CouponListBo;
import com.obleto.prirarix.user.R;

import java.util.List;

class JoinCouponAdapter extends CommonAdapter<CouponListBo> {
    /**
     * Its size is used only to find the last position.
     */
    public List couponList;
    public ACT_JoinObleto joinPage;

    /**
     * Missing text fields fall back to defaults, so a card never keeps text from an earlier item.
     */
    @Override public void convert(ViewHolder holder, CouponListBo bean, int position) {
        LinearLayout llItemLayout = (LinearLayout) holder.getView(R.id.ll_join_item_layout);
        TextView tvItemNumber = (TextView) holder.getView(R.id.tv_jion_item_number);
        TextView tvItemType = (TextView) holder.getView(R.id.tv_jion_item_type);
        TextView tvItemDesc = (TextView) holder.getView(R.id.tv_jion_item_desc);
        TextView tvItemDate = (TextView) holder.getView(R.id.tv_jion_item_date);

        int normal = PhoneUtils.dpToPx(ACT_JoinObleto.pageActivity(joinPage), 10);
        // The third margin argument is 20dp for the last item and 10dp for the others; with 3
        // coupons, only position 2 gets 20dp.
        PhoneUtils.setViewMargins(llItemLayout, 0, 0, couponList.size() == position + 1
                ? PhoneUtils.dpToPx(ACT_JoinObleto.hostActivity(joinPage), 20) : normal, 0);

        // A missing value shows "0", and a missing name or scope shows empty text.
        tvItemNumber.setText(!TextUtils.isEmpty(bean.getValue()) ? bean.getValue() : "0");
        tvItemType.setText(!TextUtils.isEmpty(bean.getShowName()) ? bean.getShowName() : "");
        tvItemDesc.setText(!TextUtils.isEmpty(bean.getScopeName()) ? bean.getScopeName() : "");

        // A positive end time is formatted and given a fixed suffix; zero or a negative time
        // clears the date.
        if (bean.getEndTime() > 0) {
            tvItemDate.setText(DateUtils.formatDateDot(bean.getEndTime()) + "前有效");
        } else {
            tvItemDate.setText("");
        }
    }

    protected JoinCouponAdapter() {
        super(null);
    }
}

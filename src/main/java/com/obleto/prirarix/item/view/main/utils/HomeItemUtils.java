/*
 * Turns the shared status item in a list into either an empty-goods state or a load-failure state
 * with a retry button. Both methods give the item a white background, set the message text and its
 * top drawable on the same TextView, and apply the same content margins (20 top, 32 bottom). They
 * differ in message, icon and retry button. A retry click reloads nothing itself: it posts a
 * refresh event carrying the caller's refreshType on the default EventBus.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class HomeItemUtils {

    /**
     * 首页空状态页: 没有商品
     */
    public static void showEmptyState(@NonNull final ViewHolder holder) {
        if (holder != null) {
            holder.itemView.setBackgroundColor(Cxt.getColor(R.color.white));
            TextView loadTxtView = holder.getView(R.id.load_error_txt);
            UIUtil.setText(loadTxtView, Cxt.getStr(R.string.yj_item_empty_goods));
            ViewModifyUtils.setCompoundDrawablesWithPadding(loadTxtView, null, ContextCompat.getDrawable(holder.getContext(), R.drawable.common_empty_list), null, null);
            ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.llContent), 20);
            ViewModifyUtils.setBottomMarginWithFlags(holder.getView(R.id.llContent), 32);
            // showLoadError shows this same retry view, so it has to be hidden here explicitly, or
            // a holder last used for the error state would keep a retry button under the empty
            // message.
            CommonTools.hideView(holder.getView(R.id.loading_again));
        }
    }

    /**
     * 首页请求失败的状态页: 访问失败，点击重试
     */
    public static void showLoadError(@NonNull final ViewHolder holder, int refreshType) {
        if (holder != null) {
            holder.itemView.setBackgroundColor(Cxt.getColor(R.color.white));
            TextView loadTxtView = holder.getView(R.id.load_error_txt);
            UIUtil.setText(loadTxtView, Cxt.getStr(R.string.load_error_agin));
            ViewModifyUtils.setCompoundDrawablesWithPadding(loadTxtView, null, ContextCompat.getDrawable(holder.getContext(), R.drawable.common_empty_icon), null, null);
            ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.llContent), 20);
            ViewModifyUtils.setBottomMarginWithFlags(holder.getView(R.id.llContent), 32);
            // Shown explicitly for the same reason the empty state hides it: both states share one
            // view.
            CommonTools.showView(holder.getView(R.id.loading_again));
            // The listener is set on every call, and refreshType is captured from this call's
            // argument. Any subscriber to RefreshEnentBo on the default bus receives the request
            // and decides what to reload.
            CommonTools.setClickListener(holder.getView(R.id.loading_again), new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    RefreshEnentBo refreshEnentBo = new RefreshEnentBo(refreshType);
                    EventBus.getDefault().post(refreshEnentBo);
                }
            });
        }
    }
}

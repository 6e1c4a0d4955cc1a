/*
 * Decides whether to show a red packet popup as one node of a popup chain. getDataObservable
 * fetches base info and, only when that succeeds, the popup data; otherwise it emits an empty
 * HongBaoBo. build2 passes control to the next node for null, failed or empty data. Otherwise it
 * gets the popup window, makes its dismissal advance the chain, and runs showIfNeeded.
 * showIfNeeded resets a per-user count in preferences when the server date changes, then shows the
 * popup or advances the chain according to the flag, the rate and the stored values.
 */
package com.obleto.prirarix.item.view.popup.hongbao;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.popupwindow.HongBaoBo;
import com.obleto.prirarix.item.view.popup.hongbao.model.HongBaoModel;
import com.obleto.prirarix.item.view.popup.hongbao.widget.HongBaoPopWindow;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class HongBaoBuilder implements PopWinNetBuilder<HongBaoBo> {

    public Activity activity;
    public HongBaoPopWindow popWindow;
    public View anchorView;

    public HongBaoBuilder(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void build2(@Nullable HongBaoBo data, @NonNull PopChain popChain) {
        //判断返回数据是否为空，为空，则跳过当前节点
        if (data == null) {
            // Each early return calls next once, so the chain does not stop at this node.
            popChain.next();
            return;
        }

        if (!data.noException()) {
            popChain.next();
            return;
        }

        if (data.getData() == null) {
            popChain.next();
            return;
        }

        // The dismiss listener is bound before showing, so that closing the popup advances the
        // chain.
        popWindow = HongBaoPopWindow.getInstance(activity);
        bindDismissListener(popChain);
        showIfNeeded(data, popChain);
    }

    public final void showIfNeeded(@NotNull HongBaoBo data, @NonNull PopChain popChain) {
        // The stored server time defaults to 0, so on first use the dates differ and the count is
        // reset, unless the server time also falls on that epoch day.
        long serviceTime = YJPersonalizedPreference.getInstance().getLong("honBaoServiceTime", 0);
        boolean isSameDate = DateUtils.isSameDate(new Date(serviceTime), new Date(data.getData().getCurrentTime()));
        // On a new day the count key (shop id for a seller, consumer id for a vip, then popup id,
        // then "rate") is reset to 1; for a user who is neither, no count is written, but the
        // timestamp is still saved.
        if (!isSameDate) {
            //如果时间不是同一天
            if (Authentication.getInstance().isSeller()) {
                //更新sp中的次数
                YJPersonalizedPreference.getInstance().saveInt(Authentication.getInstance().getShopId() + data.getData().getPopupId() + "rate", 1);
            } else if (Authentication.getInstance().isVip()) {
                //更新sp中的次数
                YJPersonalizedPreference.getInstance().saveInt(Authentication.getInstance().getConsumerId() + data.getData().getPopupId() + "rate", 1);
            }
            //更新sp中的时间戳
            YJPersonalizedPreference.getInstance().saveLong("honBaoServiceTime", data.getData().getCurrentTime());
        }

        // Only popupFlag 1 may show; any other value skips to the next node.
        if (data.getData().getPopupFlag() == 1) {
            // A rate of -1 is checked against a per-user "shown" flag instead of the stored count.
            if (data.getData().getPopupRate() == -1) {
                //如果是无限次数
                boolean hasShowed = true;
                if (Authentication.getInstance().isSeller()) {
                    hasShowed = YJPersonalizedPreference.getInstance().getBoolean(Authentication.getInstance().getShopId() + data.getData().getPopupId() + "shown", false);
                } else if (Authentication.getInstance().isVip()) {
                    hasShowed = YJPersonalizedPreference.getInstance().getBoolean(Authentication.getInstance().getConsumerId() + data.getData().getPopupId() + "shown", false);
                }

                if (hasShowed) {
                    //弹窗已展示
                    popChain.next();
                } else {
                    // When the window is already showing, bindData is skipped and the chain
                    // advances only when that window is dismissed.
                    if (popWindow != null && !popWindow.isShowing()) {
                        popWindow.bindData(anchorView, data);
                    }
                }
            } else {
                //有限次数
                int showedCount = Integer.MAX_VALUE;
                if (Authentication.getInstance().isSeller()) {
                    showedCount = YJPersonalizedPreference.getInstance().getInt(Authentication.getInstance().getShopId() + data.getData().getPopupId() + "rate", 1);
                } else if (Authentication.getInstance().isVip()) {
                    showedCount = YJPersonalizedPreference.getInstance().getInt(Authentication.getInstance().getConsumerId() + data.getData().getPopupId() + "rate", 1);
                }

                // Example: with rate 3, a stored count of 3 shows the popup and 4 skips it. This
                // method only reads the count and resets it to 1.
                if (showedCount > data.getData().getPopupRate()) {
                    //展示次数已达
                    popChain.next();
                } else {
                    if (popWindow != null && !popWindow.isShowing()) {
                        popWindow.bindData(anchorView, data);
                    }
                }
            }
        } else {
            popChain.next();
        }
    }

    @Nullable
    @Override
    public Observable<HongBaoBo> getDataObservable() {
        // The popup data is requested only after base info succeeds; otherwise an empty HongBaoBo
        // is emitted for build2 to check.
        return HongBaoModel.fetchBaseInfo().flatMap(new Function<BaseYJBo, Observable<HongBaoBo>>() {
            @Override
            public Observable<HongBaoBo> apply(BaseYJBo baseYJBo) throws Exception {
                if (baseYJBo.noException()) {
                    return HongBaoModel.fetchHongBao();
                } else {
                    HongBaoBo bo = new HongBaoBo();
                    return Observable.just(bo);
                }
            }
        });
    }

    public final void bindDismissListener(final PopChain popChain) {
        // Without a window there is no listener to bind.
        if (popWindow == null) {
            return;
        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal of the popup hands control to the next popup in the chain.
                popChain.next();
            }
        });
    }
}

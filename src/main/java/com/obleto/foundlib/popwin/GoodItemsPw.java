/*
 * A popup offering two option rows and a cancel label. initView looks up the three views in the
 * inflated layout and wires their clicks. Each option runs its assigned Action, if one is set, and
 * then dismisses; cancel only dismisses. The actions are public fields read at click time, so
 * callers may assign them any time before the user taps.
 */
package com.obleto.foundlib.popwin;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.foundlib.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class GoodItemsPw extends BasePopupWindow {
    public RelativeLayout wechatLayout;
    public RelativeLayout qrcodeLayout;
    public TextView cancelView;

    public Action wechatAction;
    public Action qrcodeAction;

    protected GoodItemsPw() {
        super(null);
    }

    public final void bindClicks() {
        CommonTools.setClickListenerWithId(wechatLayout, 1, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                // A null action is skipped, but the popup is still dismissed.
                if (null != wechatAction) {
                    wechatAction.run();
                }
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(qrcodeLayout, 1, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                if (null != qrcodeAction) {
                    qrcodeAction.run();
                }
                dismiss();
            }
        });

        CommonTools.setClickListenerWithId(cancelView, 1, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                dismiss();
            }
        });
    }

    @Override
    public void initView(GenericViewHolder vh) {
        wechatLayout = vh.findView(R.id.rl_wechat);
        qrcodeLayout = vh.findView(R.id.rl_qrcode);
        cancelView = vh.findView(R.id.tv_cancel);

        // Must follow the findView lookups, or listeners would be attached to null fields.
        bindClicks();
    }

    @Override
    public int setLayoutId() {
        // initView expects this layout to contain rl_wechat, rl_qrcode and tv_cancel.
        return R.layout.pop_good_items_share;
    }
}

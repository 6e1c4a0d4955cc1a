/*
 * Popup with three choices: cancel only closes it, while the two reduce options each run their own
 * optional action and then close. The actions come from the two setters and may be left null, in
 * which case that option behaves like cancel. Each handler reads its action field when tapped, so
 * a setter called after the view is built still takes effect.
 */
package com.obleto.found.popup;

import android.app.Activity;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class InterestPop extends BasePopupWindow {
    private Action reduceAction;
    private Action reduceItemAction;
    public InterestPop(Activity activity) {
        super(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_attention_pop_interest;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Fixes the popup height at 170dp, converted to pixels for this activity's screen density.
        setHeight(CommonTools.dpToPxWithContext(mActivity,170));
        CommonTools.setClickListenerWithId(holder.findRawView(R.id.tv_cancel),1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        CommonTools.setClickListenerWithId(holder.findRawView(R.id.tv_reduce_context),1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // A null reduceAction is skipped, but the popup still dismisses.
                if (reduceAction != null){
                    reduceAction.run();
                }
                dismiss();
            }
        });
        CommonTools.setClickListenerWithId(holder.findRawView(R.id.tv_reduce_item_context),1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Same pattern as the option above, for reduceItemAction.
                if (reduceItemAction != null){
                    reduceItemAction.run();
                }
                dismiss();
            }
        });
    }

    /**
     * May be called at any time before the tap, since the handler reads the field only when
     * clicked.
     */
    public void setReduceAction(Action reduceAction) {
        this.reduceAction = reduceAction;
    }

    public void setReduceItemAction(Action reduceItemAction) {
        this.reduceItemAction = reduceItemAction;
    }
}

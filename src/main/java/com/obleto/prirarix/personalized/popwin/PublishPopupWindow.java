/*
 * A confirm pop-up for publishing. Its single sure button decides, from selectedPath and
 * imagePaths, whether to hand over the single image and open the image picker, or to run
 * fallbackAction. The caller sets these public fields before the tap. showAtLocation is skipped
 * when there is no activity or it is finishing.
 */
package com.obleto.prirarix.personalized.popwin;

import android.view.View;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class PublishPopupWindow extends BasePopupWindow {
    public TextView sureText;
    public List<String> imagePaths;
    public String selectedPath;
    public String pickedPath;
    public Action fallbackAction;
    public Consumer selectCallback;

    @Override
    public void initView(GenericViewHolder holder) {
        // Taps outside do not dismiss it; only the sure button closes it.
        setOutsideTouchable(false);
        setBackgroundDrawable(mActivity.getResources().getDrawable(R.color.bg_80000000));
        sureText = holder.findView(R.id.tv_sure);
        bindSureClick();
    }

    public final void bindSureClick() {
        CommonTools.setClickListenerWithId(sureText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Only an exact empty string takes this branch. A null selectedPath, like a
                // non-empty one, falls to the else branch.
                if ("".equals(selectedPath)) {
                    // A null or empty imagePaths does nothing and leaves the window open.
                    if (!EmptyUtils.isEmpty(imagePaths)) {

                        // With exactly one path, the callback gets that path and the picker is
                        // launched; with two or more, fallbackAction runs instead.
                        if (imagePaths.size() == 1) {
                            pickedPath = imagePaths.get(0);
                            if (selectCallback != null) {
                                selectCallback.accept(pickedPath);
                            }
                            PickOrTakeImageActivity.launch(mActivity, AppPreference.getInstance().getInt("isWhite", 0), false, 1);
                            dismiss();
                        } else {
                            if (fallbackAction != null) {
                                fallbackAction.run();
                            }
                            dismiss();
                        }
                    }
                } else {
                    // Here dismiss happens only when fallbackAction is set; without it the tap has
                    // no effect.
                    if (fallbackAction != null) {
                        fallbackAction.run();
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_pop_publish;
    }

    /**
     * Passes null to the base constructor, which is why showAtLocation checks mActivity for null.
     */
    protected PublishPopupWindow() {
        super(null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // If the activity is null or finishing, the call is ignored and nothing is shown.
        if (null != mActivity && !mActivity.isFinishing())
            super.showAtLocation(parent, gravity, x, y);
    }
}

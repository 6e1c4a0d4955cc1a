/*
 * Small popup that offers cancel and delete actions above an anchor view. initView binds the two
 * buttons and the divider from the layout. updateVisibility picks which of them show from a
 * comma-separated status string and wires their clicks to the OnItemClickListener. show toggles
 * the popup, placing it just above and to the right of the anchor. setOnItemClickListener can be
 * called before or after updateVisibility, because the click handlers read listener only when
 * tapped.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;

public class CancleOrDeletePw extends BasePopupWindow {
    public TextView cancelView;
    public TextView deleteView;
    public View lineView;
    public OnItemClickListener listener;

    /**
     * WRAP_CONTENT in both directions lets the popup size itself to whichever buttons are visible.
     */
    public CancleOrDeletePw(Activity activity) {
        super(activity, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        deleteView = holder.findTextView(R.id.tv_delete);
        lineView = holder.findRawView(R.id.line);
        cancelView = holder.findTextView(R.id.tv_cancle);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_cancle_delete_pw;
    }

    /**
     * 按逗号分隔的状态码控制按钮显示：含 3 展示取消，含 4 展示删除，两者都有时展示分割线
     *
     * @param status 逗号分隔的状态码
     */

    public void updateVisibility(String status  ) {
            // A null or empty status leaves the three views as they were, but the click handlers
            // below are still set.
            if(StringUtils.isNotEmptyObject(status)){
                // Tokens are not trimmed, so "3, 4" yields " 4", which does not equal "4" and
                // leaves delete hidden.
                String[] split = status.split(",");
                if(Arrays.asList(split).contains("3")){//可以取消
                    UIUtil.setViewVisibility(cancelView, UIUtil.ViewState.VISIBLE);
                }else {
                    UIUtil.setViewVisibility(cancelView, UIUtil.ViewState.GONE);
                }

                if(Arrays.asList(split).contains("4")){//可以删除
                    UIUtil.setViewVisibility(deleteView, UIUtil.ViewState.VISIBLE);
                }else {
                    UIUtil.setViewVisibility(deleteView, UIUtil.ViewState.GONE);
                }

                // For example, "3,4" shows cancel, delete and the line, while "4" shows only
                // delete and hides the line.
                if(Arrays.asList(split).contains("3") && Arrays.asList(split).contains("4")){//可以取消 && 可以删除
                    UIUtil.setViewVisibility(lineView, UIUtil.ViewState.VISIBLE);
                }else {
                    UIUtil.setViewVisibility(lineView, UIUtil.ViewState.GONE);
                }
            }

        // Handlers are set again on every call, and a null listener makes a tap do nothing.
        CommonTools.setClickListener(deleteView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) listener.onDelete();
            }
        });
        CommonTools.setClickListener(cancelView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) listener.onCancel();

            }
        });
    }
    public void show(View anchor) {
        // Calling this while the popup is open closes it instead.
        if(!isShowing()) {
            if(anchor != null ) {
                int[] values = new int[2];
                anchor.getLocationOnScreen(values);
                if (getHolder() != null && getHolder().getRootView() != null) {
                    View rootView = getHolder().getRootView();
                    // measure(0, 0) uses unspecified specs, which gives the content's natural
                    // height before it is shown; that height is needed to place the popup above
                    // the anchor.
                    rootView.measure(0, 0);
                    int menuHeight = rootView.getMeasuredHeight();
                    int offectWith = CommonTools.dpToPx(12);
                    // For an anchor at (100, 800), a menu height of 200 px and dpToPx(12)
                    // returning 36, the popup's top-left lands at (136, 600), so its bottom edge
                    // meets the anchor's top.
                    showAtLocation(anchor, Gravity.NO_GRAVITY, values[0]+offectWith, values[1] - menuHeight);
                }
            }
        } else {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onDelete();
        void onCancel();
    }
}

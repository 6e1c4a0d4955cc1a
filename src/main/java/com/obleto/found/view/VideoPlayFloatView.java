/*
 * A floating widget that inflates a data-bound layout into itself; tapping it shows a help popup
 * right above the tapped view. The popup's button opens the video detail screen with a
 * shared-element transition, or shows a toast if that screen is already on top. The help view is
 * inflated once per widget and the PopupWindow is created on first use and then reused.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketFloatViewBinding;
import com.obleto.found.ui.video.ACT_VideoDetail;

/**
 * @describe Video播放悬浮view
 */

public class VideoPlayFloatView extends LinearLayout implements View.OnClickListener{

    public YjMarketFloatViewBinding binding;
    public Context context;
    public View helpView;
    public PopupWindow popupWindow;


    public VideoPlayFloatView(Context context) {
        this(context, null);
    }

    public VideoPlayFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBinding();
    }

    /**
     * Inflating with attachToRoot true already adds the root to this layout; the parent check
     * removes it so addView never receives a view that still has a parent, which would throw
     * IllegalStateException.
     */
    public final void initBinding(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.yj_market_float_view, this, true);
        ViewParent parent = binding.getRoot().getParent();
        if (parent != null){
            ((ViewGroup)parent).removeView(binding.getRoot());
        }
        addView(binding.getRoot());

        initHelpView();
    }

    public final void initHelpView(){
        // Inflated without a parent so it can become the popup's content view; its button is
        // routed to this class's onClick.
        helpView = LayoutInflater.from(context).inflate(R.layout.yj_market_float_help_layout, null);
        helpView.findViewById(R.id.jump_to_video_detail).setOnClickListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupAt(helpView, v);
            }
        });
    }

    /**
     * Needs an Activity context for the scene transition, and passes the tapped view as the shared
     * element named IMG_TRANSITION. The popup is dismissed after the activity starts.
     */
    public final void jumpToVideoDetail(View view){
        Intent it = new Intent(context, ACT_VideoDetail.class);
        ContextCompat.startActivity(context, it, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "IMG_TRANSITION").toBundle());
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public final void showPopupAt(View helpView, View anchorView){
        // Built on first use with a transparent background and focusable, so a tap outside or the
        // back key closes it.
        if (popupWindow == null){
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setFocusable(true);
        }

        popupWindow.setContentView(helpView);

        // Measuring with 0, 0 means UNSPECIFIED in both directions, which gives the help view's
        // natural size before it is shown.
        helpView.measure(0, 0);
        int shadowHeight = helpView.getMeasuredHeight();
        int shadowWidth = helpView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The x offset centres the popup over the anchor and the y offset lifts it by the anchor
        // height plus its own height so it sits just above. For example, a 100×40 anchor and a
        // 60×30 popup give offsets 20 and -70.
        popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - shadowWidth) / 2, -(anchorView.getHeight() + shadowHeight));
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jump_to_video_detail){
            // Checks the top activity's name for ACT_VideoDetail so the detail screen is not
            // opened on top of itself.
            if (!CommonTools.getTopActivityName(context).contains("ACT_VideoDetail")){
                jumpToVideoDetail(v);
            }else {
                CommonTools.showToastMessage(context, "您已处在这个界面");
            }

        }
    }
}

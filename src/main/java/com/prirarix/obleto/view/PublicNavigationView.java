/*
 * Drives the shared top navigation bar already inflated in an activity's layout: a back control, a
 * title as text or image, and a right-hand action area that shows either an image or a text label.
 * Views are looked up once in init, so the activity's content view must be set before
 * construction. Taps on back and on the action area go to BackInterface and ActionInterface, which
 * may be set later and are skipped while null. setYunBiStyle and setYunBiStyleSmall reskin the bar
 * with white text, another back icon and a help label.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class PublicNavigationView implements View.OnClickListener {
    private Activity activity;
    private TextView backTv;
    private TextView titleTv;
    private ImageView titleImg;
    private ImageView actionImg;
    private TextView actionTv;
    private LinearLayout actionLayout;
    private BackInterface backInterface;
    private ActionInterface actionInterface;

    private RelativeLayout mTitleLayout;
    private View mlineView;

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public void setBackInterface(BackInterface backInterface) {
        this.backInterface = backInterface;
    }

    public PublicNavigationView(Activity activity) {
        // No back callback is set here; until setBackInterface is called, the back control does
        // nothing.
        this.activity = activity;
        init("");
    }

    public PublicNavigationView(Activity activity, int title, BackInterface backInterface) {
        this.activity = activity;
        this.backInterface = backInterface;
        // The int is a string resource id, resolved before init.
        String titleStr = activity.getResources().getString(title);
        init(titleStr);
    }

    public PublicNavigationView(Activity activity, String title, BackInterface backInterface) {
        this.activity = activity;
        this.backInterface = backInterface;
        init(title);
    }

    private void init(String title) {
        backTv = (TextView) activity.findViewById(R.id.public_topnav_back);
        backTv.setOnClickListener(this);
        titleTv = (TextView) activity.findViewById(R.id.public_topnav_title);
        titleImg = (ImageView) activity.findViewById(R.id.public_topnav_iv_title);
        titleTv.setText(title);
        actionImg = (ImageView) activity.findViewById(R.id.public_topnav_ivright);
        // The action area starts hidden; setActionBg, setActionTv or the style methods reveal it.
        actionImg.setVisibility(View.INVISIBLE);
        actionTv = (TextView) activity.findViewById(R.id.public_topnav_ivright_tv);
        actionTv.setVisibility(View.INVISIBLE);
        actionLayout = (LinearLayout) activity.findViewById(R.id.public_topnav_ivright_layout);
        mTitleLayout = (RelativeLayout) activity.findViewById(R.id.public_topnav_layout);
        mlineView = activity.findViewById(R.id.public_topnav_line);
        actionLayout.setVisibility(View.INVISIBLE);
        // Clicks are taken on the wrapping layout, not on the image or text, and onAction receives
        // that layout.
        actionLayout.setOnClickListener(this);
    }

    public ImageView getActionImg() {
        return actionImg;
    }

    public void setActionBg(int resId) {
        actionImg.setImageResource(resId);
        setActionShow(true);
    }

    public void setActionTv(String txt) {
        actionTv.setText(txt);
        setActionTvShow(true);
    }

    public void setActionTv(String txt, int color, float size) {
        actionTv.setText(txt);
        actionTv.setTextColor(activity.getResources().getColor(color));
        actionTv.setTextSize(size);
        setActionTvShow(true);
    }

    /**
     * Showing the text hides the image, so only one action form is visible; hiding makes the
     * layout invisible, which also hides both children.
     */
    public void setActionTvShow(boolean show) {
        if (show) {
            actionLayout.setVisibility(View.VISIBLE);
            actionTv.setVisibility(View.VISIBLE);
            actionImg.setVisibility(View.INVISIBLE);
        } else {
            actionLayout.setVisibility(View.INVISIBLE);
            actionTv.setVisibility(View.INVISIBLE);
        }
    }

    public void setActionShow(boolean isShow) {
        if (isShow) {
            actionLayout.setVisibility(View.VISIBLE);
            actionImg.setVisibility(View.VISIBLE);
            // Mirror of setActionTvShow: the image is shown and the text is hidden.
            actionTv.setVisibility(View.INVISIBLE);
        } else {
            actionLayout.setVisibility(View.INVISIBLE);
            actionImg.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleImg(int resId) {
        // The text title leaves the layout and the image takes its place; a later setTitle changes
        // only the hidden text.
        titleTv.setVisibility(View.GONE);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_topnav_back:
                if (backInterface != null) {
                    backInterface.onBack();
                }
                break;
            case R.id.public_topnav_ivright_layout:
                if (actionInterface != null) {
                    actionInterface.onAction(view);
                }
                break;
        }
    }

    public interface BackInterface {
        void onBack();
    }

    public interface ActionInterface {
        void onAction(View view);
    }

    public void setYunBiStyleSmall() {
        setYunBiStyle();
        // Applies the full style first, then replaces only the bar background.
        mTitleLayout.setBackgroundResource(R.drawable.icon_yunbi_title_amall);
    }

    public void setYunBiStyle() {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.obleto_back);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backTv.setCompoundDrawables(drawable, null, null, null);
        mTitleLayout.setBackgroundResource(R.drawable.icon_yunbi_title);
        titleTv.setTextColor(Color.WHITE);
        actionTv.setTextColor(Color.WHITE);
        actionTv.setText(R.string.help);
        // Shows the help label, which also hides the action image.
        setActionTvShow(true);
        mlineView.setVisibility(View.GONE);
    }
}

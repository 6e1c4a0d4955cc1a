/*
 * Drives a top navigation bar made of existing views. A constructor finds the back button, title
 * text and icon, cut line, cart and its point badge, search, close, share button and a right
 * layout holding text, either in the activity's window or under a given root view, and starts the
 * right-side controls hidden. Setters then change text, colors, tints and visibility, and several
 * of them share the right layout, which any of them may reveal. After an icon's visibility
 * changes, adjustTitlePadding widens the title's right padding, and clicks on back, the right
 * layout and close reach onClick, which forwards each to its own callback interface.
 */
package com.prirarix.yunjicore.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.DrawableUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.functions.Consumer;

public class NewTitleView implements View.OnClickListener {
    public Activity activity;
    public AppCompatImageView backImage;
    public View shareTag;
    public TextView titleView;
    public RelativeLayout topLayout;
    public AppCompatImageView cartImage;
    public AppCompatImageView cartPointImage;
    public LinearLayout rightLayout;
    public TextView rightTextView;
    public View rootView;
    public AppCompatImageView searchImage;
    public View cutline;
    public ImageView titleIcon;
    public ITitleCloseInterface closeInterface;
    public ImageView closeImage;
    public View shareButton;
    public AppCompatImageView rightImageView;
    public BackInterface backInterface;
    public ActionInterface actionInterface;
    public LinearLayout customGroup;
    /**
     * shown mirrors the last argument to setRightVisible; hidden changes only when showBar or
     * hideBar finds a top layout.
     */
    public boolean shown = false;
    public boolean hidden = false;

    public interface ITitleCloseInterface {
        void onClose();
    }

    public interface BackInterface {
        void onBack();
    }

    public interface ActionInterface {
        void onAction(View view);
    }

    /**
     * Looks views up under rootView instead of the activity's window. rootView must be non-null,
     * and it is kept for setRightImageBottomMargin.
     */
    public NewTitleView(Activity context, View rootView, String title, BackInterface backInterface) {
        activity = context;
        this.rootView = rootView;
        this.backInterface = backInterface;
        initViewsWithRootView(title);
    }

    public void setCutlineVisibility(int visibility) {
        if (cutline != null) {
            cutline.setVisibility(visibility);
        }
    }

    /**
     * Showing the close icon also reveals the right layout, but hiding it leaves the right layout
     * as it is. Title padding is recomputed only when showing.
     */
    public void setCloseIconVisible(boolean visible) {
        if (visible) {
            if (rightLayout != null) {
                rightLayout.setVisibility(View.VISIBLE);
            }
        }
        if (closeImage != null) {
            closeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            adjustTitlePadding(closeImage);
        }
    }

    public void setTitleCloseListener(ITitleCloseInterface titleCloseListener) {
        this.closeInterface = titleCloseListener;
    }

    /**
     * Adds 15dp end padding to the right layout, then shows the text in the text_212121 color at
     * 14sp. Nothing happens when the right layout was not found.
     */
    public void setRightText(String rightText) {
        if (rightLayout != null) {
            rightLayout.setPadding(0, 0, PhoneUtils.dpToPx(Cxt.get(), 15f), 0);
            setRightTextStyle(rightText, R.color.text_212121, 14f);
        }
    }

    /**
     * Same as setRightText, but the caller picks the color resource.
     */
    public void setRightTextWithColor(String rightText, @ColorRes int colorRes) {
        if (rightLayout != null) {
            rightLayout.setPadding(0, 0, PhoneUtils.dpToPx(Cxt.get(), 15f), 0);
            setRightTextStyle(rightText, colorRes, 14f);
        }
    }

    /**
     * A visible cart wins over search: while the cart icon shows, the search icon is set GONE even
     * when visible is true, though the right layout is still revealed. Example: visible=true with
     * the cart shown leaves search hidden. The click consumer is attached either way.
     */
    public void setSearchIcon(boolean visible, int resId, Consumer<Object> call) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
        }

        if (cartImage != null && cartImage.getVisibility() == View.VISIBLE) {
            visible = false;
        }

        if (searchImage != null) {
            searchImage.setImageResource(resId);
            searchImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            CommonTools.setClickListener(searchImage, call);
            adjustTitlePadding(searchImage);
        }
    }

    /**
     * Follows the same cart-first rule as setSearchIcon, but the icon is the built-in search
     * vector tinted with color. color must be a string Color.parseColor accepts, such as #RRGGBB,
     * or parsing throws to the caller.
     */
    public void setSearchText(boolean visible, String color, Consumer<Object> call) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
        }

        if (cartImage != null && cartImage.getVisibility() == View.VISIBLE) {
            visible = false;
        }

        if (searchImage != null) {
            searchImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            tintIcon(color, R.drawable.ic_svg_search, searchImage);
            CommonTools.setClickListener(searchImage, call);
            adjustTitlePadding(searchImage);
        }
    }

    public void setCartClickListener(Consumer<Object> call) {
        if (cartImage != null) {
            CommonTools.setClickListener(cartImage, call);
        }
    }

    /**
     * Posted to rootView, so the change runs later on the UI thread. It reads the right image's
     * ConstraintLayout params, clears the end margin and sets only the bottom one. rootView must
     * be non-null, so this call suits only the rootView constructor.
     */
    public void setRightImageBottomMargin(final int bottomMargin) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)rootView.findViewById(R.id.new_topnav_ivright).getLayoutParams();
                params.setMarginEnd(0);
                params.setMargins(0, 0, 0, bottomMargin);
                rootView.findViewById(R.id.new_topnav_ivright).setLayoutParams(params);
                rootView.invalidate();
            }
        });

    }

    /**
     * Needs both the right layout and the share button. Hiding removes only the share button and
     * leaves the right layout visible.
     */
    public void setShareVisible(boolean visible) {
        if (rightLayout != null && shareButton != null) {
            if (visible) {
                rightLayout.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    public void setShareColor(String color) {
        tintIcon(color, R.drawable.ic_svg_share, rightImageView);
    }

    /**
     * An empty color makes the whole call a no-op, visibility included. If the color can't be
     * parsed, the exception is caught after visibility has already changed, so the tint and
     * padding steps are skipped.
     */
    public void setCartColorAndVisible(String color, boolean visible) {
        try {
            if (cartImage == null || TextUtils.isEmpty(color)) {
                return;
            }
            if (visible) {
                rightLayout.setVisibility(View.VISIBLE);
            }
            cartImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            tintIcon(color, R.drawable.svg_shopping_cart_revision, cartImage);
            adjustTitlePadding(cartImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The point badge can show only while the cart icon is visible. Otherwise the badge is forced
     * GONE, whatever the argument.
     */
    public void setCartPointVisible(boolean visible) {
        if (cartImage != null && cartImage.getVisibility() == View.VISIBLE) {
            if (cartPointImage != null) {
                cartPointImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else {
            if (cartPointImage != null) {
                cartPointImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only loads the image into the badge and doesn't change its visibility, so pair it with
     * setCartPointVisible.
     */
    public void loadCartPointImage(String imageUrl) {
        if (cartPointImage != null && !TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtils.loadImg(imageUrl, cartPointImage);
        }
    }

    /**
     * Replaces the view's image with resId tinted by the parsed color. A null view is skipped, but
     * a bad color string throws from Color.parseColor.
     */
    public final void tintIcon(String color, int resId, AppCompatImageView iv) {
        if (iv != null) {
            DrawableUtils.setImageWithTint(iv, resId, Color.parseColor(color));
        }
    }

    /**
     * Looks views up in the activity's window. title is a string resource id.
     */
    public NewTitleView(Activity context, int title, BackInterface backInterface) {
        activity = context;
        this.backInterface = backInterface;

        initViews(context.getResources().getString(title));
    }

    /**
     * The title is empty and there is no back listener, so the back button does nothing until
     * setBackListener is called.
     */
    public NewTitleView(Activity context) {
        activity = context;

        initViews("");
    }

    public NewTitleView(Activity context, String title, BackInterface backInterface) {
        activity = context;

        this.backInterface = backInterface;

        initViews(title);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public NewTitleView setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * A parse failure is logged together with the offending string instead of being thrown, unlike
     * tintIcon.
     */
    public void setBarColor(String barColor) {
        try {
            if (topLayout != null && !TextUtils.isEmpty((barColor))) {
                int colorInt = Color.parseColor(barColor);
                topLayout.setBackgroundColor(colorInt);
            }
        } catch (Exception e) {
            YjLog.appInfoLog("NewTitleView", "Color Error" + barColor);
        }
    }

    public void setBarBackgroundRes(int drawableRes) {
        try {
            if (topLayout != null) {
                topLayout.setBackgroundResource(drawableRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the text title and shows resId in its place. If either view is missing, the exception
     * is caught and printed.
     */
    public void showTitleIcon(int resId) {
        try {
            titleView.setVisibility(View.GONE);
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The size is taken in sp.
     */
    public void setTitleSize(int titleSize) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
    }

    /**
     * Toggles synthetic bold on the title's paint without changing its typeface.
     */
    public void setTitleBold(boolean isBold) {
        try {
            if (titleView != null) {
                titleView.getPaint().setFakeBoldText(isBold);
            }
        } catch (Exception e) {
            YjLog.appInfoLog("NewTitleView", "textStyle Error" + e.getMessage());
        }
    }

    public void setTitleColor(String titleColor) {
        try {
            if (titleView != null && !TextUtils.isEmpty(titleColor)) {
                titleView.setTextColor(Color.parseColor(titleColor));
            }
        } catch (Exception e) {
            YjLog.appInfoLog("NewTitleView", "Color Error" + titleColor);
        }
    }

    /**
     * Sets white title and right text over the icon_yunbi_title background, hides the cut line and
     * turns the right area into a help label, which also hides the share button.
     */
    public void setWhiteStyle() {
        try {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.obleto_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backImage.setImageResource(R.drawable.newtitle_back);
            topLayout.setBackgroundResource(R.drawable.icon_yunbi_title);
            cutline.setVisibility(View.GONE);
            titleView.setTextColor(Color.WHITE);
            rightTextView.setTextColor(Color.WHITE);
            rightTextView.setText(R.string.help);
            setRightLayoutVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from setWhiteStyle only in its background, bg_yunbi_title.
     */
    public void setDefaultStyle() {
        try {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.obleto_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backImage.setImageResource(R.drawable.newtitle_back);
            topLayout.setBackgroundResource(R.drawable.bg_yunbi_title);
            cutline.setVisibility(View.GONE);
            titleView.setTextColor(Color.WHITE);
            rightTextView.setTextColor(Color.WHITE);
            rightTextView.setText(R.string.help);
            setRightLayoutVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBar() {
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
            hidden = false;
        }
    }

    public void hideBar() {
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
            hidden = true;
        }
    }

    // Long titles get right padding of 40dp per visible icon on the right side
    public final void adjustTitlePadding(View buttonView) {
        try {
            if (titleView == null || shareButton == null) {
                return;
            }
            // Titles shorter than 6 characters keep whatever padding they have.
            if (titleView.getText().toString().length() < 6) {
                return;
            }
            // Runs only when both the changed button and the share button are visible. The count
            // covers the cart, close and search icons, not the share button. Example: with cart
            // and search shown, padding is 2 * 40 = 80dp.
            if (buttonView.getVisibility() == View.VISIBLE && shareButton.getVisibility() == View.VISIBLE) {
                int visibleCount = 0;
                if (cartImage != null && cartImage.getVisibility() == View.VISIBLE) {
                    visibleCount += 1;
                }

                if (closeImage != null && closeImage.getVisibility() == View.VISIBLE) {
                    visibleCount += 1;
                }

                if (searchImage != null && searchImage.getVisibility() == View.VISIBLE) {
                    visibleCount += 1;
                }
                int padding = PhoneUtils.dpToPx(Cxt.get(), visibleCount * 40);
                titleView.setPadding(0, 0, padding, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds each bar view by id in the activity's content, and views not found stay null. Hides
     * the share button, right text and right layout at the start, and registers this object as the
     * click listener for back, right layout and close.
     */
    public final void initViews(String title) {
        backImage = activity.findViewById(R.id.new_topnav_back);
        if (backImage != null) {
            backImage.setOnClickListener(this);
        }
        titleView = activity.findViewById(R.id.new_topnav_title);
        titleIcon = activity.findViewById(R.id.new_topnav_iv_title);

        if (titleView != null) {
            titleView.setText(title);
        }
        shareButton = activity.findViewById(R.id.shareBtn);
        shareTag = activity.findViewById(R.id.shareTag);
        rightImageView = activity.findViewById(R.id.new_topnav_ivright);
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }

        // Looked up as a plain View and cast only when found.
        View closeView = activity.findViewById(R.id.new_topnav_close);

        rightTextView = activity.findViewById(R.id.new_topnav_ivright_tv);
        rightTextView.setVisibility(View.INVISIBLE);
        rightLayout = activity.findViewById(R.id.new_topnav_ivright_layout);
        topLayout = activity.findViewById(R.id.new_topnav_layout);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.INVISIBLE);
            rightLayout.setOnClickListener(this);
        }

        cartImage = activity.findViewById(R.id.new_topnav_cart);
        cartPointImage = activity.findViewById(R.id.new_topnav_cart_point);
        searchImage = activity.findViewById(R.id.new_topnav_search);
        if (closeView != null) {
            closeImage = (ImageView)closeView;
        }

        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        cutline = activity.findViewById(R.id.below_cutline);
        customGroup = activity.findViewById(R.id.custom_group);
    }

    /**
     * Makes the same lookups as initViews but scoped to rootView, and the right text view may be
     * absent here.
     */
    public final void initViewsWithRootView(String title) {
        backImage = rootView.findViewById(R.id.new_topnav_back);
        if (backImage != null) {
            backImage.setOnClickListener(this);
        }
        titleView = rootView.findViewById(R.id.new_topnav_title);
        titleIcon = rootView.findViewById(R.id.new_topnav_iv_title);

        if (titleView != null) {
            titleView.setText(title);
        }
        shareButton = rootView.findViewById(R.id.shareBtn);
        shareTag = rootView.findViewById(R.id.shareTag);
        // This is looked up in rootView like the other views here.
        rightImageView = rootView.findViewById(R.id.new_topnav_ivright);
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }

        View closeView = rootView.findViewById(R.id.new_topnav_close);

        rightTextView = rootView.findViewById(R.id.new_topnav_ivright_tv);

        if (rightTextView != null) {
            rightTextView.setVisibility(View.INVISIBLE);
        }

        rightLayout = rootView.findViewById(R.id.new_topnav_ivright_layout);
        topLayout = rootView.findViewById(R.id.new_topnav_layout);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.INVISIBLE);
            rightLayout.setOnClickListener(this);
        }

        cartImage = rootView.findViewById(R.id.new_topnav_cart);
        cartPointImage = rootView.findViewById(R.id.new_topnav_cart_point);
        searchImage = rootView.findViewById(R.id.new_topnav_search);
        if (closeView != null) {
            closeImage = (ImageView)closeView;
        }

        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        cutline = rootView.findViewById(R.id.below_cutline);
    }

    public View getShareButton() {
        return shareButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public LinearLayout getCustomGroup() {
        return customGroup;
    }

    public AppCompatImageView getRightImage() {
        return rightImageView;
    }

    public View getShareTag() {
        return shareTag;
    }

    public View getTopLayout() {
        return topLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Drops the activity and root view references, while the found child views stay referenced.
     * Calls that reach activity or rootView afterwards, such as setAccessibilityDescriptions or
     * setRightImageBottomMargin, then meet null.
     */
    public void releaseViews() {
        rootView = null;
        activity = null;
    }

    /**
     * Also calls setRightVisible(true), which shows the share button and hides the right text.
     */
    public void setRightImageRes(int res) {
        if (rightImageView != null) {
            rightImageView.setImageResource(res);
        }
        setRightVisible(true);
    }

    /**
     * Dispatches by view id to whichever callback is set, and a null callback ignores the click.
     * Clicks arrive here only from back, the right layout and close, the views registered during
     * lookup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_topnav_back) {
            if (backInterface != null) {
                backInterface.onBack();
            }
        } else if (id == R.id.new_topnav_ivright_layout) {
            if (actionInterface != null) {
                actionInterface.onAction(v);
            }
        } else if (id == R.id.new_topnav_close) {
            if (closeInterface != null) {
                closeInterface.onClose();
            }
        }
    }

    /**
     * If any of the three views is null, the exception is caught and the views after it are left
     * unchanged. The order is text, then layout, then image.
     */
    public void setRightEnabled(boolean enabled) {
        try {
            rightTextView.setEnabled(enabled);
            rightLayout.setEnabled(enabled);
            rightImageView.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NewTitleView setActionListener(ActionInterface action) {
        actionInterface = action;
        return this;
    }

    /**
     * Showing reveals the right layout with the share button and hides the text label. Hiding
     * makes the layout INVISIBLE, so it still takes space, and the share button GONE.
     */
    public void setRightVisible(boolean visible) {
        try {
            shown = visible;
            if (shown) {
                rightLayout.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.INVISIBLE);
            } else {
                rightLayout.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the label through setRightLayoutVisible, which also hides the share button, so the
     * text label and share button are exclusive.
     */
    public NewTitleView setRightTextLabel(String label) {
        if (rightTextView != null) {
            rightTextView.setText(label);
        }
        setRightLayoutVisible(true);
        return this;
    }

    /**
     * The listener is attached only if the right text is already VISIBLE, so call this after a
     * setter such as setRightTextLabel. A null listener is ignored.
     */
    public void setActionTvEvent(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        if (rightTextView != null && rightTextView.getVisibility() == View.VISIBLE) {
            rightTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * textColorRes is a color resource id resolved through Cxt, and textSize is in sp, TextView's
     * default unit.
     */
    public void setRightTextStyle(String labelText, int textColorRes, float textSize) {
        if (rightTextView != null) {
            rightTextView.setText(labelText);
            rightTextView.setTextColor(Cxt.getColor(textColorRes));
            rightTextView.setTextSize(textSize);
        }
        setRightLayoutVisible(true);
    }

    /**
     * Pads 8dp horizontally and 1dp vertically so the background sits around the text, then shows
     * it like setRightTextStyle.
     */
    public void setRightTextBackground(String labelText, int textColorRes, float textSize, Drawable bg) {
        if (rightTextView != null) {
            rightTextView.setText(labelText);
            rightTextView.setTextColor(Cxt.getColor(textColorRes));
            rightTextView.setTextSize(textSize);
            rightTextView.setBackground(bg);
            int paddingH = PhoneUtils.dpToPx(rightTextView.getContext(), 8f);
            int paddingV = PhoneUtils.dpToPx(rightTextView.getContext(), 1f);
            rightTextView.setPadding(paddingH, paddingV, paddingH, paddingV);
        }
        setRightLayoutVisible(true);
    }

    /**
     * Both the right layout and the right text must exist. Showing them hides the share button,
     * while hiding leaves the share button untouched.
     */
    public void setRightLayoutVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
            rightTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackListener(BackInterface backInterface) {
        this.backInterface = backInterface;
    }

    public void tintBackIcon(String color) {
        tintIcon(color, R.drawable.ic_svg_back, backImage);
    }

    /**
     * GONE removes the back button from layout, so the title can shift.
     */
    public void setBackVisible(boolean visible) {
        if (visible) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * The back description is set whenever the back view exists. The share description is set only
     * when isShowShareIv is true and the right image exists. The activity must not have been
     * released.
     */
    public void setAccessibilityDescriptions(boolean isShowShareIv) {
        if (backImage != null) {
            backImage.setContentDescription(activity.getString(R.string.blind_mode_back));
        }
        if (isShowShareIv && rightImageView != null) {
            rightImageView.setContentDescription(activity.getString(R.string.blind_mode_share_open_shop_explain));
        }
    }
}

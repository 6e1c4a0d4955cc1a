/*
 * Shows a horizontal row of CheckBoxes as a star rating. The constructor reads the GitRatingBar
 * XML attributes into public fields, and rebuildStars replaces all children with a fresh set built
 * from those fields. Each setter changes a field and rebuilds, so after each call the children
 * match the fields. When editing is allowed, tapping a box runs MyClickListener, which checks that
 * box and all before it, stores the new count and notifies the OnRatingChangeListener.
 */
package com.prirarix.yunjicore.view.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

public class GitRatingBar extends LinearLayout {
    public int countNum;//星星数量
    public int countSelected;//选中数量
    public float starSize;//星星宽高
    public int stateResId;//星星状态
    public float dividerWidth;//左右星星间隔
    public boolean canEdit;//是否可以编辑
    public boolean differentSize;
    public OnRatingChangeListener ratingListener;

    /**
     * Defaults when an attribute is absent are 5 stars, none selected, not editable, uniform size,
     * and -1 for stateResId. rebuildStars later swaps that -1 for the default selector.
     */
    public GitRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GitRatingBar);
        countNum = typedArray.getInt(R.styleable.GitRatingBar_starCount, 5);
        countSelected = typedArray.getInt(R.styleable.GitRatingBar_countSelected, 0);
        canEdit = typedArray.getBoolean(R.styleable.GitRatingBar_canEdit, false);
        differentSize = typedArray.getBoolean(R.styleable.GitRatingBar_differentSize, false);
        starSize = typedArray.getDimension(R.styleable.GitRatingBar_widthAndHeight, PhoneUtils.dpToPx(context, 0.0F));
        dividerWidth = typedArray.getDimension(R.styleable.GitRatingBar_dividerWidth, PhoneUtils.dpToPx(context, 0.0F));
        stateResId = typedArray.getResourceId(R.styleable.GitRatingBar_stateResId, -1);
        typedArray.recycle();
        rebuildStars();
    }

    public final void rebuildStars() {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            CheckBox box = new CheckBox(getContext());
            LayoutParams params;
            if (starSize == 0) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                params = new LayoutParams((int) starSize, (int) starSize);
            }
            // Applies only to an odd count, and boxes grow toward the centre: with countNum 5, k
            // is 3 and s runs 0,1,2,1,0, so the sizes are 1/3, 2/3, 1, 2/3, 1/3 of starSize.
            if (differentSize && countNum % 2 != 0) {
                YjLog.appInfoLog("GitRatingBar", params.width + "");
                int k = countNum / 2 + 1;
                int s = i > countNum / 2 ? countNum - 1 - i : i;
                float r = (float) (s + 1) / k;
                params.width = (int) (params.width * r);
                params.height = params.width;
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            // The first box gets only a right margin, the last only a left one, and inner boxes
            // get both, so neighbours end up 2 × dividerWidth apart.
            if (i == 0 || i == countNum - 1) {
                if (i == 0) {
                    params.rightMargin = (int) dividerWidth;
                } else if (i == countNum - 1) {
                    params.leftMargin = (int) dividerWidth;
                }
            } else {
                params.leftMargin = (int) dividerWidth;
                params.rightMargin = (int) dividerWidth;
            }
            addView(box, params);
            // A transparent button drawable hides the check mark, leaving the background selector
            // to show the checked state.
            box.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // The default is written back into the field, so later rebuilds reuse it.
            if (stateResId == -1) {
                stateResId = R.drawable.comment_ratingbar_selector;
            }
            box.setBackgroundResource(stateResId);
            if (i + 1 <= countSelected) {
                box.setChecked(true);
            }
            // Disabled boxes dispatch no clicks, so with canEdit false the rating is display-only.
            box.setEnabled(canEdit);
            box.setOnClickListener(new MyClickListener(i));
        }
    }

    /**
     * Sets countNum as well as countSelected. For example, resetRating(false, 3) gives exactly
     * three checked, disabled stars.
     */
    public void resetRating(boolean canEdit, int countSelected) {
        this.canEdit = canEdit;
        this.countNum = countSelected;
        this.countSelected = countSelected;
        rebuildStars();
    }

    public int getCountNum() {
        return countNum;
    }

    public int getCountSelected() {
        return countSelected;
    }

    public OnRatingChangeListener getOnRatingChangeListener() {
        return ratingListener;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        rebuildStars();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        rebuildStars();
    }

    /**
     * Counts above countNum are ignored without a rebuild; there is no lower bound.
     */
    public void setCountSelected(int countSelected) {
        if (countSelected > countNum) {
            return;
        }
        this.countSelected = countSelected;
        rebuildStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int countSelected);
    }

    public class MyClickListener implements OnClickListener {

        public int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking index 2 gives a count of 3. Every box is set explicitly because the
            // CheckBox has already toggled itself on the click, which would uncheck an already
            // checked box. getChildAt relies on the children being the boxes in build order.
            countSelected = position + 1;
            for (int i = 0; i < countNum; i++) {
                CheckBox box = (CheckBox) getChildAt(i);
                if (i <= position) {
                    box.setChecked(true);
                } else if (i > position) {
                    box.setChecked(false);
                }
            }
            if (ratingListener != null) {
                ratingListener.onRatingChanged(countSelected);
            }
        }
    }
}

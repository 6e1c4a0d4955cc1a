/*
 * Single time-tab label whose look depends on two pieces of state: whether it is selected and
 * which of two display types it uses. onTabSelected and onTabUnselected record the selection and
 * restyle the TextView for the current type. setType reapplies whichever of the two matches the
 * recorded selection, so type and selection may be set in either order. setData holds the tab's
 * data and shows its name, while setMark adjusts the label's side margins.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;

public class TimeTabView extends FrameLayout {

    private TextView        mTvTab;
    private ActivityTimesInfo.Tab mData;

    /**
     * Any type value other than TYPE_CEILING is styled like TYPE_NOT_CEILING.
     */
    public static final int TYPE_CEILING = 1;
    public static final int TYPE_NOT_CEILING = 2;

    private int             mType = TYPE_NOT_CEILING;
    /**
     * Starts false, so a fresh view given a type renders unselected.
     */
    private boolean         mIsSelected;//是否被选中

    private int             mMark;
    private Context mContext;

    public TimeTabView(Context context) {
        super(context);
        init(context);
    }

    public TimeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.yj_item_time_tab_item, this);
        mTvTab = (TextView)root.findViewById(R.id.tvTab);
    }

    public ActivityTimesInfo.Tab getData() {
        return mData;
    }

    public void onTabSelected() {
        mIsSelected = true;
        if (mTvTab == null) {
            return;
        }
        // In ceiling mode, selection is shown by the background and red text. In the other mode,
        // the background and white text are the same for both states, and only bold weight marks
        // selection.
        if (mType == TYPE_CEILING) {
            mTvTab.setBackgroundResource(R.drawable.yj_item_bg_time_tab_item_ceiling_selected);
            mTvTab.setTextColor(ContextCompat.getColor(mContext, R.color.F10D3B));
            mTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvTab.setBackgroundResource(R.drawable.yj_item_bg_time_tab_item);
            mTvTab.setTextColor(ContextCompat.getColor(mContext, R.color.text_FFFFFF));
            mTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void onTabUnselected() {
        mIsSelected = false;
        if (mTvTab == null) {
            return;
        }
        if (mType == TYPE_CEILING) {
            mTvTab.setBackgroundResource(R.drawable.yj_item_bg_time_tab_item_ceiling_unselected);
            mTvTab.setTextColor(ContextCompat.getColor(mContext, R.color.text_808080));
            mTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvTab.setBackgroundResource(R.drawable.yj_item_bg_time_tab_item);
            mTvTab.setTextColor(ContextCompat.getColor(mContext, R.color.text_FFFFFF));
            mTvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setData(ActivityTimesInfo.Tab data) {
        mData = data;
        // Data is stored even when null or nameless; the label text is replaced only when a
        // non-empty name is given, otherwise the previous text stays.
        if (mTvTab != null && data != null && !TextUtils.isEmpty(data.getTabName())) {
            mTvTab.setText(mData.getTabName());
        }
    }

    public void setMark(int mark) {
        mMark = mark;
        if (mTvTab == null) {
            return;
        }
        // The cast requires the label's params to be FrameLayout.LayoutParams, which holds when
        // its parent is a FrameLayout.
        LayoutParams layoutParams = (LayoutParams)mTvTab.getLayoutParams();
        // Mark 1 gives 12dp left and 4dp right, mark 2 the mirror image, and any other value 4dp
        // on both sides; each value is converted to pixels for the current density.
        if (mMark == 1) {
            layoutParams.leftMargin = PhoneUtils.dpToPx(mContext, 12);
            layoutParams.rightMargin = PhoneUtils.dpToPx(mContext, 4);
        } else if (mMark == 2) {
            layoutParams.leftMargin = PhoneUtils.dpToPx(mContext, 4);
            layoutParams.rightMargin = PhoneUtils.dpToPx(mContext, 12);
        } else {
            layoutParams.leftMargin = PhoneUtils.dpToPx(mContext, 4);
            layoutParams.rightMargin = PhoneUtils.dpToPx(mContext, 4);
        }
        mTvTab.setLayoutParams(layoutParams);
    }

    /**
     * Restyles right away from the recorded selection, so changing the type after selecting keeps
     * the tab shown as selected.
     */
    public void setType(int type) {
        mType = type;
        if (mIsSelected) {
            onTabSelected();
        } else {
            onTabUnselected();
        }
    }
}

/*
 * Builds the tab strip views for a pager of string-titled tabs and spreads them across a fixed
 * width. getTabView inflates or reuses each tab view, sets its title and click handler, caches it
 * by position and adds its measured text width to a running total. When the last position is
 * built, margins are set on all cached views so the tabs are centred with equal gaps. Size and
 * spacing setters only affect views built after they are called.
 */
package com.obleto.foundlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;

import java.util.List;

public class CommonTabAdapter extends BaseTabFragmentAdapter<String> {

    private SparseArray<View> mViews = null;
    private List<Tab<String>> mTabsData;
    private TextView tabName;
    private TabClickListener mTabClickListener;
    private int mScreenWidth;
    private float mTabTextSize;
    /**
     * -1 marks "not set"; any other value, including 0, replaces the base ratio.
     */
    private float mUnderLineRadio = -1;
    private int mUnderLineWidth = 0;
    private int mHeight = 40;
    private Context mContext;
    private int tabSpace;//布局后的tab的间隔
    /**
     * Relies on each tab view being built once per pass, in order, ending with the last position.
     * It is reset after that position and by clear().
     */
    private int sumTvWidth;//每个Tab的宽度总和；每次布局前都要清0

    public CommonTabAdapter(Context context, FragmentManager fm, List<Tab<String>> tabs) {
        super(fm, tabs);
        mViews = new SparseArray<View>();
        this.mContext = context;
        mTabsData = tabs;
    }

    @Override
    public View getTabView(View convertView, final int position, Tab<String> data) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yj_market_found_search_tab_view, null);
        }
        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonTools.dpToPxWithContext(mContext, mHeight)));
        mViews.put(position, convertView);
        TextView tabName = (TextView) convertView.findViewById(R.id.tab_name);//每个Tab的View
        tabName.setText(data.getData());//每个Tab的名字
        if (mTabTextSize > 0) {
            tabName.setTextSize(mTabTextSize);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be set through setOnTabClickListener before any tab is
                // clicked.
                mTabClickListener.onTabClick(position);
            }
        });
        Paint tvPPaint = tabName.getPaint();
        // Only the text width is measured, not the view's padding, so extraSpace treats the strip
        // as text plus gaps.
        float tvWidth = tvPPaint.measureText(tabName.getText().toString());//这个Tab的长度
        sumTvWidth = (int) (sumTvWidth + tvWidth);//每个Tab宽度的总和

        if (position == mTabsData.size() - 1) {//当布局到最后一个Tab就可以计算全部的Tab的宽度和间隔距离了
            // With no width set through setTabWidth, the screen width is used, which needs
            // mContext to be an Activity. The value is then kept for later passes.
            mScreenWidth = mScreenWidth <= 0 ? CommonTools.getScreenWidth((Activity) mContext) : mScreenWidth;
            int extraSpace = 0;
            if (mTabsData.size() - 1 > 0) {//除最后一个Tab的个数外的其他的个数*tabSpace
                // Example: width 1080, tabSpace 30, four tabs and a text total of 600 give (1080 -
                // 90 - 600) / 2 = 195. The first tab gets 195 on the left, the last gets 195 on
                // the right, and each gap between tabs is 15 + 15 = 30. With one tab, extraSpace
                // stays 0.
                extraSpace = (mScreenWidth - tabSpace * (mTabsData.size() - 1) - sumTvWidth) / 2;
            }

            for (int i = 0; i < mTabsData.size(); i++) {
                if (mViews == null) break;
                View view = mViews.get(i);
                if (view == null) continue;
                // The first-tab check comes first, so a single tab gets a left margin of 0 and a
                // right margin of tabSpace / 2.
                if (i == 0) {//第一个
                    setMargins(view, extraSpace, 0, tabSpace / 2, 0);
                } else if (i == mTabsData.size() - 1) {//最后一个
                    setMargins(view, tabSpace / 2, 0, extraSpace, 0);
                } else {//中间
                    setMargins(view, tabSpace / 2, 0, tabSpace / 2, 0);
                }
            }
            sumTvWidth = 0;
        }
        return convertView;
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
    }

    public void clear() {
        mViews.clear();
        sumTvWidth = 0;
    }

    @Override
    public float getUnderLineRatio(int position) {
        if (mUnderLineRadio != -1) {
            return mUnderLineRadio;
        }
        return super.getUnderLineRatio(position);
    }

    @Override
    public int getUnderLineWith(int position) {
        if (mUnderLineWidth > 0) {
            return mUnderLineWidth;
        }
        return super.getUnderLineWith(position);
    }

    public void setTabTextSize(float tabTextSize) {
        mTabTextSize = tabTextSize;
    }

    public void setUnderLineRatio(float underLineRadio) {
        mUnderLineRadio = underLineRadio;
    }

    public void setUnderLineWidth(int underLineWidth) {
        mUnderLineWidth = CommonTools.dpToPxWithContext(mContext, underLineWidth);
    }

    public void setTabHeight(int height) {
        mHeight = height;
    }

    public void setTabWidth(int width) {
        this.mScreenWidth = width;
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.mTabClickListener = tabClickListener;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
        }
    }

    /**
     * dp
     */
    public void setTabSpace(int tabSpace) {
        this.tabSpace = CommonTools.dpToPxWithContext(mContext, tabSpace);
    }

    public interface TabClickListener {
        public void onTabClick(int position);
    }
}

/*
 * Supplies the views for a fragment-backed tab strip. Each tab shows its title, a red point and a
 * live GIF marker. When rearranging is on, getTabView adds up the measured title widths as tabs
 * are built. When the last tab is built, it sets margins so the tabs are centered with tabSpace
 * pixels between neighbours. replaceFragment swaps a tab's fragment and sets a flag. The next
 * getItemPosition call on a NewRecommendationFragment reports POSITION_NONE once, so the pager
 * recreates it. setTabSpace, setTabWidth and setOnTabClickListener must be called before tabs are
 * built and clicked.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.NewRecommendationFragment;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.bo.FoundTabBo;

import java.util.List;

/**
 * 发现 适配器
 */
public class NewFoundAttentionTabAdapter extends BaseTabFragmentAdapter<FoundTabBo> {
    /**
     * Tab views cached by position, so the last tab's build can set margins on all of them.
     */
    private SparseArray<View> mViews = new SparseArray();
    /**
     * -1 means no override, so the base class ratio is used.
     */
    private float mUnderLineRadio = -1f;
    private boolean mIsRearrange = true;
    private int mScreenWidth;
    /**
     * Running total of title widths. The compound assignment narrows each new total back to int.
     */
    private int sumTvWidth;

    private Context mContext;
    private List<Tab<FoundTabBo>> mTabsData;
    private TabClickListener mTabClickListener;

    public NewFoundAttentionTabAdapter(Context context, FragmentManager fm, List<Tab<FoundTabBo>> tabs) {
        super(fm, tabs);
        this.mContext = context;
        this.mTabsData = tabs;
    }

    /**
     * Resets the cached views and the width total, so a rebuild does not mix in old tabs.
     */
    public void clear() {
        mViews.clear();
        sumTvWidth = 0;
    }

    private boolean needRepalce;
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Only the first NewRecommendationFragment queried after replaceFragment gets
        // POSITION_NONE. The flag is cleared at once, so every later query returns
        // POSITION_UNCHANGED.
        if (needRepalce && object instanceof NewRecommendationFragment){
            needRepalce=false;
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public View getTabView(View convertView, final int position, Tab<FoundTabBo> tab) {
        View tabView = null;
        if (convertView == null) {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.yj_market_new_found_attention_tab, null);
        } else {
            tabView = convertView;
        }

        // Each tab is as wide as its content and 40dp high. These are LinearLayout params, which
        // setMargins can later change.
        tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonTools.dpToPxWithContext(mContext, 40)));
        mViews.put(position, tabView);

        TextView tabTxt = tabView.findViewById(R.id.tab_name);
        if (tab.getData() != null) {
            FoundTabBo foundTabBo = tab.getData();
            tabTxt.setText(foundTabBo.getTabTitle());
            ImageView iv_redpoint = tabView.findViewById(R.id.iv_redpoint);
            // Only a red flag of 1 shows the point. Any other value hides it.
            if (foundTabBo.getIsRed() == 1) {
                iv_redpoint.setVisibility(View.VISIBLE);
            } else {
                iv_redpoint.setVisibility(View.GONE);
            }
            //如果是直播tab，那么在tab的后面展示 直播gif的图标
            ImageView iv_live_gif = tabView.findViewById(R.id.iv_live_gif);
            // Only a live flag of 1 shows the animated GIF. Any other value hides it.
            if (foundTabBo.getIsLive() == 1) {
                iv_live_gif.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImgAsGif(R.drawable.found_live2, iv_live_gif);
            } else {
                iv_live_gif.setVisibility(View.GONE);
            }

        }
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnTabClickListener must be called before any tab
                // is tapped.
                mTabClickListener.onTabClick(position);
            }
        });

        if (mIsRearrange) {
            float wid = tabTxt.getPaint().measureText(tabTxt.getText().toString());
            sumTvWidth += wid;
            // Margins are set only when the last position is built. A tab not yet built is missing
            // from mViews and is skipped.
            if (position == mTabsData.size() - 1) {

                // A positive width from setTabWidth is used as given. Otherwise the screen width
                // is read once from the context, which must then be an Activity.
                mScreenWidth = mScreenWidth <= 0 ? CommonTools.getScreenWidth((Activity) mContext) : mScreenWidth;
                // For example, width 1080, 3 tabs, tabSpace 30 and titles totalling 300 give (1080
                // - 60 - 300) / 2 = 360 on each outer side. A single tab gets 0.
                int margin = mTabsData.size() - 1 > 0 ? (mScreenWidth - tabSpace * (mTabsData.size() - 1) - sumTvWidth) / 2 : 0;

                for (int i = 0; i < mTabsData.size(); i++) {
                    if (mViews == null)
                        continue;
                    View view = mViews.get(i);
                    if (view == null)
                        continue;
                    // Outer tabs get the centering margin on their outside and half the gap
                    // inside. Middle tabs get half the gap on each side, so neighbours end up
                    // tabSpace apart.
                    if (i == 0) {
                        setMargins(view, margin, 0, tabSpace / 2, 0);
                    } else if (i == mTabsData.size() - 1) {
                        setMargins(view, tabSpace / 2, 0, margin, 0);
                    } else {
                        setMargins(view, tabSpace / 2, 0, tabSpace / 2, 0);
                    }
                }
                // Resets the total so the next build starts again from zero.
                sumTvWidth = 0;
            }
        }

        return tabView;
    }

    /**
     * Margins change only when the params are MarginLayoutParams. The view is made visible either
     * way.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
        v.setVisibility(View.VISIBLE);
    }

    public void setUnderLineRatio(float mUnderLineRadio) {
        this.mUnderLineRadio = mUnderLineRadio;
    }

    @Override
    public float getUnderLineRatio(int position) {
        if (mUnderLineRadio != -1)
            return mUnderLineRadio;
        return super.getUnderLineRatio(position);
    }

    private int tabSpace;

    /**
     * The dp value is converted to pixels once. The margin calculation reads this value, so it
     * must be set before the tabs are built.
     */
    public void setTabSpace(int space) {
        this.tabSpace = CommonTools.dpToPxWithContext(mContext, space);
    }

    public void isRearrange(boolean mIsRearrange) {
        this.mIsRearrange = mIsRearrange;
    }

    /**
     * Pixel width used instead of the screen width. Zero or less makes getTabView fall back to the
     * screen width.
     */
    public void setTabWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    //替换fragment
    public void replaceFragment(int index,Fragment fragment){
        // The flag is set before the index check. mTabsData.get throws for an out-of-range index,
        // and the null check covers only null entries.
        needRepalce=true;
        if (!CollectionUtils.isEmpty(mTabsData) && mTabsData.get(index) != null) {
            mTabsData.get(index).setFragment(fragment);

        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.mTabClickListener = listener;
    }

    public interface TabClickListener {
        void onTabClick(int position);
    }
}

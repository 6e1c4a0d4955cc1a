/*
 * Builds the tab header views for a pager of FoundTabBo tabs and spreads them across the screen
 * width. getTabView inflates or reuses one view per position, records it and its title text in two
 * SparseArrays, and shows either the text or an image. While rearranging is on, each view starts
 * invisible and a posted task adds its measured width to sumTvWidth. When the last position's task
 * runs, margins for all recorded views are computed to center the row, and setMargins makes each
 * view visible. clear resets the records and the width sum, and setPrimaryItem tracks the current
 * fragment.
 */
package com.obleto.found.adapter;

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
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.bo.FoundTabBo;

import java.util.List;

public class TabAdapter extends BaseTabFragmentAdapter<FoundTabBo> {
    private Context mContext;
    /**
     * Tab views by position, filled in getTabView and read back when margins are applied.
     */
    private SparseArray<View> mViews;
    private TabClickListener mTabClickListener;
    /**
     * Title TextViews by position; only the one at index 0 gets padding during the margin pass.
     */
    private SparseArray<View> mTextViews;
    private int mScreenWidth;
    private List<Tab<FoundTabBo>> mTabsData;
    /**
     * True from the constructor; while set, tab views stay hidden until the last tab's width pass
     * gives them margins.
     */
    private boolean mIsRearrange;
    /**
     * Running sum of measured tab widths in pixels across the posted tasks; reset to 0 after the
     * last tab's pass or by clear.
     */
    private int sumTvWidth;
    private Fragment mCurrentFragment;

    public TabAdapter(Context context, FragmentManager fm, List<Tab<FoundTabBo>> tabs) {
        super(fm, tabs);
        this.mContext = context;
        this.mTabsData = tabs;
        mViews = new SparseArray<>();
        mTextViews = new SparseArray<>();
        mScreenWidth = PhoneUtils.getScreenWidth(context);
        mIsRearrange = true;
    }

    public SparseArray<View> getViews() {
        return mViews;
    }

    @Override
    public View getTabView(View convertView, final int position, Tab<FoundTabBo> tab) {
        // Inflated without a parent, so the layout params are set explicitly below.
        if (null == convertView) convertView = LayoutInflater.from(mContext).inflate(R.layout.yj_market_itemlist_catorage_item_new, null);
        if (mIsRearrange) {
            // Height is fixed at 40dp and width wraps content; the view is hidden so it is not
            // seen at a stale position before its margins arrive.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonTools.dpToPxWithContext(mContext, 40)));
            convertView.setVisibility(View.INVISIBLE);
        } else {
            // Without rearranging, existing params are kept and only created when missing.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            if (layoutParams == null) layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonTools.dpToPxWithContext(mContext, 40));
            convertView.setLayoutParams(layoutParams);
        }
        mViews.put(position, convertView);
        final TextView titleText = (TextView) convertView.findViewById(R.id.category_name_text);
        mTextViews.put(position, titleText);

        final ImageView titleImage = (ImageView) convertView.findViewById(R.id.category_name_img);
        // The image slot is resized to 68dp by 26dp on every bind.
        ViewGroup.LayoutParams layoutParams = titleImage.getLayoutParams();
        layoutParams.width = CommonTools.dpToPxWithContext(mContext, 68);
        layoutParams.height = CommonTools.dpToPxWithContext(mContext, 26);
        titleImage.setLayoutParams(layoutParams);

        if (tab.getData() != null) {
            final FoundTabBo bo = tab.getData();
            titleText.setText(bo.getTabTitle());

            if (!StringUtils.isNullOrEmpty(bo.getImgUrl())){
                String imgUrl = bo.getImgUrl();
                // Only an all-lowercase or all-uppercase "gif" suffix uses the GIF loader; a URL
                // ending in "Gif" goes to the default loader.
                if (imgUrl.endsWith("gif")||imgUrl.endsWith("GIF")) {
                    ImageLoaderUtils.setImageGif(imgUrl, titleImage, R.drawable.placeholde_rectangle);
                } else{
                    ImageLoaderUtils.setImageDefault(imgUrl, titleImage, R.drawable.placeholde_rectangle);
                }
            }

            // The image is loaded whenever a URL exists, but isShowPicture alone decides whether
            // the image or the text is shown.
            if (bo.isShowPicture()) {
                titleImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
            } else {
                titleImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
            }

            ImageView redPoint = (ImageView) convertView.findViewById(R.id.iv_redpoint);
            // The red dot shows only when isRed equals 1.
            if(bo.getIsRed() == 1) {
                redPoint.setVisibility(View.VISIBLE);
            }else {
                redPoint.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnTabClickListener must have been called before a click arrives. The
                    // listener is attached only when the tab has data.
                    mTabClickListener.onTabClick(position);
                }
            });

            if (mIsRearrange) {
                // Posted so it runs after layout, when getWidth returns the laid-out size; it uses
                // the image width when the text is GONE.
                titleText.post(new Runnable() {
                    @Override
                    public void run() {
                        int tvWidth = titleText.getVisibility() == View.GONE ? titleImage.getWidth() : titleText.getWidth();
                        sumTvWidth += tvWidth;

                        // The margin pass runs when the last position's task runs, and positions
                        // not yet recorded are skipped. Example at 3x density: screen 1080px,
                        // widths summing to 600px, 4 tabs, 36dp = 108px gives (1080 - 600 - 3 *
                        // 108) / 2 = 78px.
                        if (position == mTabsData.size() - 1) {
                            int margin_left = CommonTools.dpToPxWithContext(mContext, 8);
                            int margin = CommonTools.dpToPxWithContext(mContext, 18);
                            int defaultMargin = CommonTools.dpToPxWithContext(mContext, 12);
                            int tabMarginRight= CommonTools.dpToPxWithContext(mContext, 36);
                            int tabMargin = (mScreenWidth - sumTvWidth - (mTabsData.size() - 1) * tabMarginRight) / 2;

                            // The edge margin never goes below 12dp; a crowded row that computes a
                            // negative value gets 12dp.
                            if (tabMargin < defaultMargin) tabMargin = defaultMargin;
                            for (int i = 0; i< mTabsData.size(); i++){
                                if (mViews != null){
                                    View view = mViews.get(i);
                                    if (view == null) continue;
                                    if (i == 0){
                                        // The first tab takes tabMargin - 8dp on the left and 18dp
                                        // - 8dp on the right, and its title gets 8dp padding on
                                        // each side. The last tab takes 18dp on the left and
                                        // tabMargin on the right, and middle tabs take 18dp on
                                        // both sides.
                                        setMargins(view, tabMargin - margin_left, 0, margin - margin_left, 0);
                                        if (mTextViews != null && mTextViews.get(i) != null) mTextViews.get(i).setPadding(margin_left, 0, margin_left, 0);
                                    }else if (i == mTabsData.size() -1){
                                        setMargins(view, margin, 0, tabMargin, 0);
                                    }else {
                                        setMargins(view, margin, 0, margin, 0);
                                    }
                                }
                            }
                            // Reset so the next rearranging pass sums from zero.
                            sumTvWidth = 0;
                        }
                    }
                });
            }
        }
        return convertView;
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are applied only when the params support them, but the view is made visible
        // either way.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        }
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public float getUnderLineRatio(int position) {
        // Writes 0 into the bo when it shows an arrow and 0.375 otherwise, then returns it; an
        // empty list or a tab without data falls back to the base value.
        if(!CollectionUtils.isEmpty(mTabsData) && mTabsData.get(position).getData() != null){
            FoundTabBo bo = mTabsData.get(position).getData();
            if (bo.isShowArrow()) {
                bo.setUnderLineRatio(0);
            } else {
                bo.setUnderLineRatio(0.375f);
            }
            return bo.getUnderLineRatio();
        }
        return super.getUnderLineRatio(position);
    }

    @Override
    public boolean isShowArrow(int position) {
        if (!CollectionUtils.isEmpty(mTabsData) && mTabsData.get(position).getData() != null)
            return mTabsData.get(position).getData().isShowArrow();
        return super.isShowArrow(position);
    }

    /**
     * Affects only views bound after the call.
     */
    public void rearrange(boolean isRearrange) {
        this.mIsRearrange = isRearrange;
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
    }

    /**
     * Drops the recorded views and the width sum so a later rebind starts from nothing.
     */
    public void clear() {
        mViews.clear();
        mTextViews.clear();
        sumTvWidth = 0;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records whatever object the pager marks as primary; getCurrentFragment returns null
        // until this first runs.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }

    public interface TabClickListener {
        void onTabClick(int position);
    }
}

/*
 * A strip of sale tabs that wraps a GoodSaleTabLayout and shows or hides itself as content
 * scrolls. Each constructor inflates the layout into this view, binds the tab and line views
 * through ButterKnife, then sets scaled heights. setGoodSaleTabData picks which tab list to hold
 * from the sale type and gives the inner tab layout an adapter that reads that list. The remaining
 * public methods forward selection, the current tab and the click listener to the inner layout,
 * returning defaults when it is absent.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialSaleTabLayout extends FrameLayout {

    @BindView(R2.id.tvLine)
    View mTvLine;
    @BindView(R2.id.tabGoodSale)
    GoodSaleTabLayout mTabGoodSale;

    /**
     * -1 before any data, 1 while holding activity-time tabs, 2 while holding category tabs.
     */
    private int mIsMark = -1;
    private List<ActivityTimesInfo.Tab> mTabList;


    public SpecialSaleTabLayout(@NonNull Context context) {
        super(context);
        initData();
    }

    public SpecialSaleTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public SpecialSaleTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    private void initData() {
        // Inflating with this view as root attaches the layout and returns this view, so
        // ButterKnife binds the fields against it.
        View view = inflate(getContext(), R.layout.yj_item_special_sale_tab_popup_window, this);
        ButterKnife.bind(view);
        adapterView();
    }

    private void adapterView() {
        // The outer strip gets 45 and the inner tab layout 44, both scaled from design values.
        ViewModifyUtils.setHeightScaled(this, 45);
        ViewModifyUtils.setHeightScaled(mTabGoodSale, 44);
    }

    public void setGoodSaleTabData(int saleType, ActivityTimesListRespose data) {
        // Returns before touching the held list when the response has no body; data itself must
        // not be null.
        if (data.getData() == null) return;
        // -200 selects category tabs, and the list is replaced only when no tabs are held or the kind
        // changes, so new data of the same kind keeps a non-empty held list.
        if (saleType != -200) {
            if (CollectionUtils.isEmpty(mTabList) || mIsMark != 1) {
                mTabList = data.getData().getActivityTimesTabList();
                mIsMark = 1;
            }
        } else {//类目
            if (CollectionUtils.isEmpty(mTabList) || mIsMark != 2) {
                mTabList = data.getData().getCategoryBo();
                mIsMark = 2;
            }
        }

        // No adapter is set when the chosen list is empty, so the inner layout keeps any earlier
        // adapter.
        if (CollectionUtils.isEmpty(mTabList) || mTabGoodSale == null) return;

        // The adapter reads mTabList on every call, so it reflects whatever list the field holds
        // at that time.
        mTabGoodSale.setAdapter(new ScrollableAdapter() {
            @Override
            public List getList() {
                return mTabList;
            }

            @Override
            public int getCount() {
                return mTabList.size();
            }

            @Override
            public Object getItem(int position) {
                return mTabList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new tab view; convertView is not reused.
                return LayoutInflater.from(getContext()).inflate(R.layout.yj_item_good_sale_tab, parent, false);
            }
        });
    }

    public List<ActivityTimesInfo.Tab> getTabList() {
        return mTabList;
    }

    private void show() {
        // Shows the strip only when the inner layout reports at least one tab, so an empty strip
        // stays hidden.
        if (mTabGoodSale != null && mTabGoodSale.getSize() > 0) {
            CommonTools.showView(SpecialSaleTabLayout.this);
        }
    }

    private void hide() {
        CommonTools.hideView(SpecialSaleTabLayout.this);
    }

    public ActivityTimesInfo.Tab getCurrentTabBo() {
        return mTabGoodSale != null ? mTabGoodSale.getCurrentTabBo() : null;
    }

    public int getCurrentPosition() {
        return mTabGoodSale != null ? mTabGoodSale.getCurrentPosition() : 0;
    }

    public void showSpecialTab() {
        if (mTabGoodSale != null) {
            show();
        }
    }

    public void hideSpecialTab() {
        if (mTabGoodSale != null) {
            hide();
        }
    }

    public boolean isShowTab() {
        // Reports the visibility of this layout, not of the inner tab layout.
        return getVisibility() == VISIBLE;
    }

    public void selectTab(int pos) {
        if (mTabGoodSale != null) {
            mTabGoodSale.selectTab(pos);
        }
    }

    public void onScrollControl(int deltaX, int deltaY, View target, boolean dispatch) {
        if (mTabGoodSale == null) return;
        // With dispatch, a positive deltaY (upward scrolling) hides the strip, and zero or a
        // negative deltaY shows it, subject to the tab check in show. Without dispatch the strip
        // is always hidden.
        if (dispatch) {
            // 在这里添加滚动情况，设置tab的显示消失

            KLog.i("yuxinTAG dy2=" + deltaY);
            if (deltaY > 0) {//大于0就是向上滑动
                hide();
            } else {
                show();
            }
        } else {
            hide();
        }
    }

    public GoodSaleTabLayout getTabGoodSale() {
        return mTabGoodSale;
    }

    public List<ActivityTimesInfo.Tab> getList() {
        // Returns a fresh empty list when the inner layout is absent, so callers get a list rather
        // than null.
        return mTabGoodSale != null ? mTabGoodSale.getList() : new ArrayList<>();
    }

    public void setOnItemClickListener(GoodSaleTabLayout.OnItemClickListener listener) {
        if (mTabGoodSale != null) {
            mTabGoodSale.setOnItemClickListener(listener);
        }
    }
}

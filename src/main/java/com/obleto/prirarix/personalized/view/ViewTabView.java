/*
 * Tab strip used without a ViewPager. Titles become equal-width TextViews, and a bottomLine under
 * the selected tab marks the choice; the line is moved by scrolling selectContainer. The
 * three-argument constructor reads TabBar attributes, builds the views in initView, then registers
 * a one-shot layout listener that places the line once the tabs have a width. A click finds the
 * tab by its tag text, stores currentIndex, resizes and moves the line and recolours the tabs,
 * which also notifies tabSelectedListener.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obleto.prirarix.personalized.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于不使用ViewPager的场景的Tab栏
 */

public class ViewTabView extends FrameLayout implements View.OnClickListener {
    // 上下文
    public Context context;

    /**
     * Root of the inflated viewpager_tab layout, attached at the end of initView.
     */
    public View rootView;
    //Tab 容器
    public LinearLayout tabContainer;
    // 底部Tab 选中状态条
    public TextView bottomLine;
    // 底部Tab 选中状态条容器（用于设置宽度以及高度）
    public RelativeLayout selectContainer;
    public RelativeLayout tabLayout;

    // Tab 字体列表
    public List<String> tabs = new ArrayList<>();

    // 字号
    public int tabTextSize = 14;
    // 文字颜色
    public int tabTextColor = Color.parseColor("#666666");

    // 底部选中状态条高度
    public int lineHeight = 2;
    // 底部选中状态条颜色
    public int lineColor;
    // 选中字体颜色
    public int selectedColor = lineColor = R.color.text_F10D3B;

    //tab点击事件
    public OnTabSelectedListener tabSelectedListener;

    // 自身tab单个宽度
    public int tabWidth;
    // 当前位置
    public int currentIndex = 0;

    public boolean boldText = true;

    //是否是spec布局顶格行为，是的话就不能拉伸横条，只能平铺
    public boolean lineSpec = false;

    /**
     * Does not call initView, so this constructor creates none of the child views.
     */
    public ViewTabView(Context context) {
        super(context);
    }

    public ViewTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabBar, defStyleAttr, 0);
        CharSequence[] texts = array.getTextArray(R.styleable.TabBar_tabs);
        if (texts != null) {
            for (CharSequence text : texts) {
                if (text == null) {
                    continue;
                }
                tabs.add(text.toString());
            }
        }
        int raw = array.getDimensionPixelSize(R.styleable.TabBar_tab_size, (int) (tabTextSize * getResources().getDisplayMetrics().density));
        // Pixels are divided by density, and setTabs passes the result to setTextSize(float),
        // which reads it as sp; e.g. 42px at density 3 is stored as 14.
        tabTextSize = (int) (raw / getResources().getDisplayMetrics().density);
        tabTextColor = array.getColor(R.styleable.TabBar_tab_color, tabTextColor);
        // Read before initView, which uses it to choose how the line drawable is applied.
        lineSpec = array.getBoolean(R.styleable.TabBar_line_spec, false);
        // Defaults to the text_F10D3B id, assigned to both colour fields at declaration.
        lineColor = array.getResourceId(R.styleable.TabBar_line_color, lineColor);
        // With no attribute this is 0, and initView then keeps the layout's own line height.
        lineHeight = array.getDimensionPixelSize(R.styleable.TabBar_line_height, 0);
        array.recycle();

        initView(context);
        // Registered after initView so tabContainer exists.
        initIndicatorScroll();
    }

    /**
     * @return 指定位置的tab文字
     */
    public String getTabText(int position) {
        // Throws IndexOutOfBoundsException for a position outside tabs.
        return tabs.get(position);
    }

    public final void initView(final Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_tab, null);
        tabContainer = rootView.findViewById(R.id.tab_tv_container);
        bottomLine = rootView.findViewById(R.id.bottom_select_line);
        selectContainer = rootView.findViewById(R.id.bottom_select_container);
        tabLayout = rootView.findViewById(R.id.tab_layout);

        setTabs(tabs);

        if (lineHeight != 0) {
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) selectContainer.getLayoutParams();
            lineParams.height = lineHeight;
            selectContainer.setLayoutParams(lineParams);
        }

        if (lineColor != 0) {
            // lineColor is a resource id, loaded as a drawable so it can be applied either way
            // below.
            Drawable background = context.getResources().getDrawable(lineColor);
            // In spec mode the drawable becomes the top compound drawable at its intrinsic size,
            // so it is not stretched to the line width; otherwise it is the background and
            // stretches.
            if (lineSpec){
                bottomLine.setBackgroundDrawable(null);
                bottomLine.setCompoundDrawablesWithIntrinsicBounds(null,background,null,null);
            }else {
                bottomLine.setBackgroundDrawable(background);
            }
        }
        addView(rootView);
    }

    public final void positionIndicator(int position) {
        // Direct cast relies on setTabs adding only TextViews.
        TextView item = (TextView) tabContainer.getChildAt(position);
        if (item == null) {
            return;
        }
        int textWidth = (int) item.getPaint().measureText(tabs.get(position));
        tabWidth = item.getWidth();
        // The line is as wide as the title and centred; e.g. a 180px tab with a 60px title gives
        // margins of 60.
        int margin = (tabWidth - textWidth) / 2;
        ((RelativeLayout.LayoutParams) bottomLine.getLayoutParams()).setMargins(margin, 0, margin, 0);
        bottomLine.setWidth(textWidth);
        updateTabColors(position);
    }

    /**
     * 首次布局完成后定位底部条
     */
    public void initIndicatorScroll() {
        //noinspection deprecation
        tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (tabWidth == 0 && tabContainer.getChildCount() > 0) {

                    positionIndicator(currentIndex);
                    // A negative scroll shifts the line right by currentIndex tab widths.
                    selectContainer.scrollTo(-1 * tabWidth * currentIndex, 0);

                    // Removed once the line is placed; it stays registered while the tab width is
                    // still 0.
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public final void updateTabColors(int position) {
        int count = tabContainer.getChildCount();
        for (int n = 0; n < count; n++) {
            TextView item = (TextView) tabContainer.getChildAt(n);
            if (item == null) {
                continue;
            }
            item.setTextColor(position == n ? getResources().getColor(selectedColor) : tabTextColor);
            // When bold is off, each tab keeps its current fake-bold state.
            if (boldText) {
                item.getPaint().setFakeBoldText(position == n);
            }
        }
        // Also fires for the placement after layout, not only for clicks.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tabContainer.getChildAt(position), position);
        }
    }

    @Override
    public void onClick(View v) {
        // Each title matching the clicked tag updates currentIndex, so with duplicate titles the
        // last match wins.
        if (tabs.size() > 0) {
            String selectTag = (String) v.getTag();
            for (int n = 0; n < tabs.size(); n++) {
                if (selectTag.equals(tabs.get(n))) {
                    currentIndex = n;
                    positionIndicator(n);
                    selectContainer.scrollTo(-1 * tabWidth * currentIndex, 0);
                }
            }
        }
    }

    public void setBoldText(boolean have) {
        this.boldText = have;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * @param tabs tab标签
     */
    public void setTabs(List<String> tabs) {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        tabContainer.removeAllViews();
        tabContainer.setWeightSum(tabs.size());
        for (String tab : tabs) {
            //generate text view
            // Initialize the text view
            TextView tabTv = new TextView(context);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabTv.setLayoutParams(tabParams);
            tabTv.setTextColor(tabTextColor);
            // The unit-less setTextSize treats the value as sp.
            tabTv.setTextSize(tabTextSize);
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setOnClickListener(this);
            tabTv.setTag(tab);

            tabTv.setText(tab);
            // Add the text view into the tab container
            tabContainer.addView(tabTv);
        }
        // When given this.tabs itself, as initView does, both checks pass and the list is not
        // cleared, since clearing first would empty the source being copied.
        if (!this.tabs.equals(tabs) || !this.tabs.containsAll(tabs)) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
        }
    }

    public interface OnTabSelectedListener {
        /**
         * @param view     点击的view
         * @param position 点击的位置
         */
        void onTabSelected(View view, int position);
    }
}

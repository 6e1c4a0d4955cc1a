/*
 * Tab strip driven by a ViewPager. Each title becomes an equal-width TextView in tabContainer, and
 * a bottomLine indicator inside selectContainer is sized under the current tab and moved by
 * scrolling selectContainer. The three-argument constructor reads TabBar attributes, then inflates
 * the layout and builds the tabs. setUpWith must be called afterwards: its page listener slides
 * the indicator while swiping and re-selects on page change, and a one-shot layout listener places
 * the indicator once tabs have a width. A tab click finds the tab by its tag text and forwards it
 * to the ViewPager, so the visual selection is updated through onPageSelected.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.personalized.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要！使用前请先调用{@link #setUpWith(ViewPager)}方法
 */

public class ViewPagerTabView extends FrameLayout implements View.OnClickListener {
    // 上下文
    public Context context;

    /**
     * Root of the inflated viewpager_tab layout; initView looks up the child views below from it.
     */
    public View rootView;
    //Tab 容器
    public LinearLayout tabContainer;
    // 底部Tab 选中状态条
    public TextView bottomLine;
    // 底部Tab 选中状态条容器（用于设置宽度以及高度）
    public RelativeLayout selectContainer;
    /**
     * Outer layout of the strip; setTabBackground colours it.
     */
    public RelativeLayout tabLayout;
    // viewpager
    public ViewPager viewPager;

    // Tab 字体列表
    public List<String> tabs = new ArrayList<>();

    // 字号
    public int tabTextSize = 14;
    // 文字颜色
    public int tabTextColor = Color.parseColor("#666666");

    // 底部选中状态条高度
    public int lineHeight = 2;
    // 底部选中状态条宽度
    public int lineWidth = -1;
    // 底部选中状态条margin值
    public int lineMargin = 0;
    // 底部选中状态条颜色
    public int lineColor = R.color.text_F10D3B;
    // 选中字体颜色
    public int selectedColor = R.color.text_F10D3B;

    //tab点击事件
    public OnTabSelectedListener tabSelectedListener;
    // 外部viewpager状态监听
    public OnPageChangeListener pageChangeListener;

    // 自身tab单个宽度
    public int tabWidth;
    // 当前位置
    public int currentIndex = 0;
    // 初始化时是否需要定位底部条
    public boolean needInitScroll = true;
    // 各tab文字的位置偏移
    public Point[] textBounds;

    /**
     * Unlike the attribute constructor, this one does not call initView, so it creates none of the
     * child views.
     */
    public ViewPagerTabView(Context context) {
        super(context);
    }

    /**
     * Delegates with defStyleAttr 0, so only attributes on the tag or its style apply.
     */
    public ViewPagerTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView because setTabs and the line setup use the tabs,
        // text size, colours and line metrics.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabBar, defStyleAttr, 0);
        CharSequence[] texts = array.getTextArray(R.styleable.TabBar_tabs);
        if (texts != null) {
            for (CharSequence text : texts) {
                // Null entries are skipped, so tab indices count only the non-null titles.
                if (text == null) {
                    continue;
                }
                tabs.add(text.toString());
            }
        }
        // Read in pixels, with a default of 14dp converted to pixels, then divided by density to
        // store dp; e.g. at density 3 the default is 42px, stored again as 14.
        int raw = array.getDimensionPixelSize(R.styleable.TabBar_tab_size, (int) (tabTextSize * getResources().getDisplayMetrics().density));
        tabTextSize = (int) (raw / getResources().getDisplayMetrics().density);
        tabTextColor = array.getColor(R.styleable.TabBar_tab_color, tabTextColor);
        // Kept as a resource id, not a colour value, because initView passes it to
        // setBackgroundResource.
        lineColor = array.getResourceId(R.styleable.TabBar_line_color, lineColor);
        // Without a line_height attribute this becomes 0, replacing the field default of 2, and
        // initView then keeps the container's layout height.
        lineHeight = array.getDimensionPixelSize(R.styleable.TabBar_line_height, 0);
        // -1 means no fixed width, so positionIndicator sizes the line to the title's text width.
        lineWidth = array.getDimensionPixelSize(R.styleable.TabBar_line_width, -1);
        lineMargin = array.getDimensionPixelSize(R.styleable.TabBar_line_margin, 0);
        array.recycle();

        initView(context);
    }

    /**
     * @return 底部条
     */
    public View getLine() {
        return bottomLine;
    }

    /**
     * @return tab集合
     */
    public List<String> getTabs() {
        return tabs;
    }

    public Point[] getTextBounds() {
        return textBounds;
    }

    /**
     * For each tab, x is half the measured tab width minus the full text width, and y is half the
     * measured height minus the text size in pixels; e.g. width 200 and text 60 give x = 40. A
     * slot stays null when its tab has no TextView. Measured sizes are 0 before layout, which is
     * why callers post this.
     */
    public final void computeTextBounds() {
        textBounds = new Point[tabs.size()];
        int count = tabs.size();
        for (int n = 0; n < count; n++) {
            TextView item = getTextViewAt(n);
            if (item == null) {
                continue;
            }
            Paint paint = item.getPaint();
            String tabText = tabs.get(n);
            int textWidth = (int) paint.measureText(tabText);
            int x = item.getMeasuredWidth() / 2 - textWidth;
            int y = (int) (item.getMeasuredHeight() / 2 - item.getTextSize());
            textBounds[n] = new Point(x, y);
        }
    }

    /**
     * 获取 position位置上的 TabView
     *
     * @param position 指定索引
     * @return tab item view
     */
    public View getTabAt(int position) {
        // May return a wrapper ViewGroup rather than the TextView; getTextViewAt gives the text
        // view.
        return tabContainer.getChildAt(position);
    }

    public final
    @Nullable
    TextView getTextViewAt(int position) {
        // Accepts a TextView or a ViewGroup whose first child is a TextView; anything else, or a
        // position with no child, yields null.
        View view = tabContainer.getChildAt(position);
        TextView item = null;
        if (view instanceof TextView) {
            item = (TextView) view;
        } else if (view instanceof ViewGroup) {
            if (((ViewGroup) view).getChildAt(0) instanceof TextView) {
                item = (TextView) ((ViewGroup) view).getChildAt(0);
            }
        }
        return item;
    }

    public final void initView(final Context context) {
        this.context = context;
        // Inflated with no parent and attached by addView at the end of this method.
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_tab, null);
        tabContainer = rootView.findViewById(R.id.tab_tv_container);
        bottomLine = rootView.findViewById(R.id.bottom_select_line);
        selectContainer = rootView.findViewById(R.id.bottom_select_container);
        tabLayout = rootView.findViewById(R.id.tab_layout);

        // Builds TextViews for the titles read from attributes; with none, setTabs returns and the
        // container stays as inflated.
        setTabs(tabs);

        // lineMargin is only applied together with a nonzero line height.
        if (lineHeight != 0) {
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) selectContainer.getLayoutParams();
            lineParams.height = lineHeight;
            lineParams.bottomMargin = lineMargin;
            selectContainer.setLayoutParams(lineParams);
        }

        if (lineColor != 0) {
            bottomLine.setBackgroundResource(lineColor);
        }

        addView(rootView);
    }

    /**
     * Reads tabWidth from the laid-out tab (0 before layout) and centres bottomLine in it with
     * equal side margins; onPageScrolled and the layout listener scroll by this tabWidth. E.g.
     * tabWidth 200 and lineWidth 60 give margins of 70; with no lineWidth, an 80px title gives
     * margins of 60 and width 80.
     */
    public final void positionIndicator(int position) {
        TextView item = getTextViewAt(position);
        if (item == null) {
            return;
        }
        tabWidth = item.getWidth();

        if (lineWidth > 0) {
            int margin = (tabWidth - lineWidth) / 2;
            ((RelativeLayout.LayoutParams) bottomLine.getLayoutParams()).setMargins(margin, 0, margin, 0);
            bottomLine.setWidth(lineWidth);
        } else {
            // Measured with the tab's own Paint, so its current text size and weight apply.
            int textWidth = (int) item.getPaint().measureText(tabs.get(position));
            int margin = (tabWidth - textWidth) / 2;
            ((RelativeLayout.LayoutParams) bottomLine.getLayoutParams()).setMargins(margin, 0, margin, 0);
            bottomLine.setWidth(textWidth);
        }
        // Recolouring follows here, so every repositioning also notifies tabSelectedListener.
        selectTab(position);
    }

    /**
     * 设置Tab显示文字
     *
     * @param index Tab索引地址
     * @param title Tab显示文字
     */
    public void setTabText(int index, String title) {
        // Exceptions are printed and swallowed, so the strip keeps running.
        try {
            // Only existing tabs are renamed; the tag is updated as well, so clicks still match
            // the new title stored in tabs.
            if (index < tabContainer.getChildCount()) {
                bindTabText(index, title);
                tabs.set(index, title);
                // Posted so the new text is laid out before the bounds and indicator width are
                // recomputed for currentIndex.
                post(new Runnable() {
                    @Override
                    public void run() {
                        computeTextBounds();
                        positionIndicator(currentIndex);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected tab gets the selectedColor resource and fake bold; every other tab gets
     * tabTextColor and normal weight.
     */
    public final void selectTab(int position) {
        int count = tabContainer.getChildCount();
        for (int n = 0; n < count; n++) {
            TextView item = getTextViewAt(n);
            if (item == null) {
                continue;
            }
            item.setTextColor(position == n ? getResources().getColor(selectedColor) : tabTextColor);
            item.getPaint().setFakeBoldText(position == n);
        }
        if (tabSelectedListener != null) {
            // Invoked on each call, including repositioning after layout or text changes, not only
            // on user clicks.
            tabSelectedListener.onTabSelected(tabContainer.getChildAt(position), position);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks need both setUpWith and an adapter on the ViewPager, otherwise they throw.
        if (viewPager == null) {
            throw new RuntimeException("must use setUpWith()");
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("must use setAdapter()");
        }

        int count = adapter.getCount();
        // Skips when the adapter has fewer pages than there are tabs, so setCurrentItem is never
        // given an index without a page.
        if (count <= 0 || count < tabs.size()) {
            //页面数量不足时不处理
            return;
        }

        // setTabs and bindTabText set each tag to the title, so the tag identifies the index.
        String selectTag = (String) v.getTag();

        for (int n = 0; n < tabs.size(); n++) {
            if (selectTag.equals(tabs.get(n))) {
                // Runs for every matching title, so with duplicate titles the last match is
                // chosen; the ViewPager's onPageSelected then moves the indicator.
                viewPager.setCurrentItem(n);
            }
        }
    }

    /**
     * 绑定Tab显示文字
     *
     * @param index Tab索引地址
     * @param tag   Tab显示文字
     */
    public final void bindTabText(int index, String tag) {
        // Tag and text are set together so onClick can still match this tab by title.
        TextView item = getTextViewAt(index);
        if (item == null) {
            return;
        }
        item.setTag(tag);
        item.setText(tag);
    }

    public void setNeedInitScrollWith(boolean needInitScroll) {
        // Read by the callback that setTabs posts, so it must be set before setTabs runs to affect
        // that first positioning.
        this.needInitScroll = needInitScroll;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Called only for page selection, after the strip has moved its indicator.
        pageChangeListener = listener;
    }

    /**
     * @param tabSelectedListener tab点击事件
     */
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * @param color 背景色
     */
    public void setTabBackground(int color) {
        // Takes a colour value, not a resource id.
        tabLayout.setBackgroundColor(color);
    }

    /**
     * @param tabs tab标签
     */
    public void setTabs(List<String> tabs) {
        // Null or empty input is ignored and the current tabs stay.
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        tabContainer.removeAllViews();
        // The weight sum equals the tab count, and each tab has weight 1 and width 0, so the tabs
        // share the width equally.
        tabContainer.setWeightSum(tabs.size());
        for (String tab : tabs) {
            //generate text view
            // Initialize the text view
            TextView tabTv = new TextView(context);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabTv.setLayoutParams(tabParams);
            tabTv.setTextColor(tabTextColor);
            tabTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setOnClickListener(this);
            tabTv.setTag(tab);
            tabTv.setText(tab);
            // Replaces the earlier CENTER gravity, so titles sit at the bottom centre of each tab.
            tabTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Add the text view into the tab container
            tabContainer.addView(tabTv);
        }

        // When given this.tabs itself, as initView does, both checks pass and the list is not
        // cleared, since clearing first would empty the source being copied.
        if (!this.tabs.equals(tabs) || !this.tabs.containsAll(tabs)) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
        }

        // Posted so measured sizes and tab widths exist when bounds and the indicator are
        // computed.
        post(new Runnable() {
            @Override
            public void run() {
                computeTextBounds();
                if (needInitScroll) {
                    positionIndicator(currentIndex);
                }
            }
        });
    }

    /**
     * A null ViewPager still installs the layout listener, but onClick then throws.
     */
    public void setUpWith(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // A negative scrollTo X shifts selectContainer's content right, moving the
                    // line by position plus offset tab widths; e.g. tabWidth 200, position 1 and
                    // offset 0.5 give -300, halfway between tabs 1 and 2.
                    int n = -1 * position;
                    int realScrollX = n * tabWidth - (int) ((float) tabWidth * positionOffset);
                    selectContainer.scrollTo(realScrollX, 0);
                }

                @Override
                public void onPageSelected(int position) {
                    // currentIndex is stored first, so later layout passes and setTabText
                    // reposition to it.
                    currentIndex = position;
                    positionIndicator(currentIndex);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        //noinspection deprecation
        tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    // Waits for a nonzero tab width; positionIndicator sets tabWidth, so the
                    // listener stays registered while layouts still report width 0.
                    if (tabWidth == 0 && tabContainer.getChildCount() > 0) {

                        positionIndicator(currentIndex);
                        // Places the line under currentIndex directly, because no scroll event has
                        // happened yet.
                        selectContainer.scrollTo(-1 * tabWidth * currentIndex, 0);

                        // Removed after the first successful placement.
                        tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Receives the tab view (a TextView or its wrapper) and its index each time selectTab runs.
     */
    public interface OnTabSelectedListener {
        /**
         * @param view     点击的view
         * @param position 点击的位置
         */
        void onTabSelected(View view, int position);
    }

    public interface OnPageChangeListener {
        /**
         * @param position 滚动到该位置
         */
        void onPageSelected(int position);
    }
}

/*
 * Lays out a horizontally scrolling strip of small tab images and consumes most touches itself.
 * Each image is offset from the left by the summed widths of the tabs before it. initView builds
 * one FrameLayout child once, at construction. initData then sizes that container from the tab
 * names, rebuilds its children and appends a trailing blank spacer. Offsets come from
 * TabHomeUtils.getTabWidth of each tab name, so positions follow the names rather than the images.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.item.bo.main_new.TabModel;
import com.obleto.prirarix.item.utils.TabHomeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

public class HorizontalBubbleScrollView extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; every image and the spacer are stacked inside it and placed
     * only by their left margins.
     */
    private FrameLayout mContainer;

    private Context mContext;
    /**
     * X in pixels of the last ACTION_DOWN, compared against later events in onTouchEvent.
     */
    private int iDownX;

    public HorizontalBubbleScrollView(Context context) {
        this(context, null);
    }

    public HorizontalBubbleScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBubbleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        mContainer = new FrameLayout(context);
        // A HorizontalScrollView accepts only one direct child, so every item goes into this
        // container.
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UIUtils.setPaddingScaled(mContainer, 5.0F, 0.0F, 5.0F, 0.0F);
    }

    public void initData(List<TabModel.TabBo> mList) {

        // A null list leaves the previous items in place. An empty list still runs and yields a
        // zero-width container holding only a zero-width spacer at offset 15.
        if(mList == null)
            return;

        //动态修改container 宽度
        mContainer.getLayoutParams().width = (int) (UIUtils.scaleDp(mContext, calculateSpacing(mList, mList.size())) * 2);


        //container width 需要手动计算
        mContainer.removeAllViews();

        //增加view
        for (int i = 0; i < mList.size(); i++) {
            ImageView view = getItemView();
            mContainer.addView(view);

            // The left offset is the sum of getTabWidth over tabs 0..i-1, plus 15; with tab widths
            // 60 and 80 the two images get offsets 15 and 75, passed to UIUtils.setMargins2.
            UIUtils.setMargins2(view, calculateSpacing(mList, i) + 15, 0.0F, 0.0F, 0.0F);

            ImageLoaderUtils.setImage(mList.get(i).getTabImg(), view);
        }

        //末尾增加一个空白view
        View emptyView = new View(mContext);
        // The spacer is as wide as all tabs together after scaleDp, and sits past the last image;
        // with widths 60 and 80 it is scaleDp(140) wide at offset 155, while the container width
        // set above is twice that scaled sum.
        mContainer.addView(emptyView, new FrameLayout.LayoutParams((int) UIUtils.scaleDp(mContext, calculateSpacing(mList, mList.size())), ViewGroup.LayoutParams.MATCH_PARENT));
        UIUtils.setMargins2(emptyView, calculateSpacing(mList, mList.size()) + 15, 0.0F, 0.0F, 0.0F);
    }

    public void setBubbleLayoutWidth(int index){

    }

    /**
     * Sums getTabWidth over the first count tab names; count must not exceed tabList.size(), and
     * count 0 gives 0.
     */
    private int calculateSpacing(List<TabModel.TabBo> tabList, int count) {
        int spacing = 0;
        for (int i = 0; i < count; i++) {
            spacing += TabHomeUtils.getTabWidth(tabList.get(i).getTabName());
        }
        return spacing;
    }

    /**
     * Builds one image sized 30 by 13 through UIUtils.setSize, stretching its bitmap with FIT_XY
     * to fill that box.
     */
    private ImageView getItemView() {
        ImageView itemView = new ImageView(mContext);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.TOP;
        itemView.setLayoutParams(params);
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        UIUtils.setSize(itemView, 30.0F, 13.0F);
        return itemView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Cases fall through. On ACTION_DOWN the start x is stored, the distance is 0, and true is
        // returned at once. ACTION_MOVE and ACTION_UP return true while the finger stays within
        // 1500 px of that start. Only events farther away, or other actions, reach the superclass
        // handling.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                iDownX = (int) ev.getX();
            case MotionEvent.ACTION_MOVE:
                if(Math.abs((int) ev.getX() - iDownX)<1500) {
                    return true; //消费事件，不交给父类处理
                }
            case MotionEvent.ACTION_UP:
                if(Math.abs((int) ev.getX() - iDownX)<1500) {
                    return true; //消费事件，不交给父类处理
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

}

/*
 * A ViewPager whose height follows one child. onMeasure measures the child at index current with
 * unspecified height and then measures the pager at exactly that height. resetHeight stores a new
 * index and writes the last measured height into the pager's LinearLayout params. Because
 * setLayoutParams requests a new layout, the next onMeasure picks up the new page's height.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 覆盖父控件ViewPager,处理内部有滑动view的时候
 * 内部ScrollView显示错误处理
 */
public class ScrollViewPager extends ViewPager {
    /**
     * Last measured child height; stays 0 until onMeasure finds a child, so the pager is then
     * measured 0 px tall.
     */
    private int height = 0;//当前Page子view测量出的高度
    /**
     * Defaults to 0, the first child, until resetHeight is called.
     */
    private int current;   //当前Page 的索引值

    public ScrollViewPager(Context context) {
        super(context);
    }

    /**
     *  1、 重写onMeasure按当前Page子view的高度测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      //取出当前Page中布局
        if(getChildCount() > current) {
            // The child at this index among the pager's current children is taken as the shown
            // page.
            View child = getChildAt(current);
            //使用不限定的高度(MeasureSpec.UNSPECIFIED)测量 为了得到子控件需要的完整高度
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            //得到控件计算后的Height
            height = child.getMeasuredHeight();
        }
        //再次指定Mode 限定子控件的Height是精确高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     *  2、选择Page  并重新设置ViewPager的高度
     * @param current 当前Page的索引
     */
    public void resetHeight(int current){
        //2、 切换Page的时候

        this.current = current;
        // An index at or beyond the child count leaves current changed but the params untouched.
        if(getChildCount() > current){
            //1、直接使用父类Get得到的Lp
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ScrollViewPager.this.getLayoutParams();
            //2、通过父类Get到的lp进行操作
            if(null == lp){
                // With no params yet, new ones are made at full width and the last measured
                // height.
                lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height);
            }else {
                // This height still comes from the previous measure; the layout pass requested by
                // setLayoutParams re-measures with the new index.
                lp.height = height;
            }
            //将新的lp值添加给当前节点
            ScrollViewPager.this.setLayoutParams(lp);
        }
    }
    /**
     * Constructor used when the pager is inflated from a layout file.
     */
    public ScrollViewPager(Context context , AttributeSet attrs) {
        super(context, attrs);
    }


}

/*
 * A FrameLayout title bar for secondary pages that inflates titlebar_second and shows a title read
 * from the TitleBar styleable attribute. Tapping the back text finishes the hosting Activity.
 * setTitleTxt and setTitleLine change the title and the divider line after creation.
 */
package com.obleto.prirarix.personalized.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.R;

/**
 * 二级页面的TitleBar
 * {@link #context} 页面的上下文
 * {@link #rootView} titlebar的根view
 * {@link #titleLayout} 根布局
 * {@link #backView} 返回键
 * {@link #titleTextView} 标题
 * {@link #title} 标题文字
 */
public class SecondeTitleBarView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public View rootView;
    public RelativeLayout  titleLayout;
    public TextView backView;
    public TextView titleTextView;
    public String title;
    public View lineView;

    /**
     * Unlike the other constructors, this one does not call init, so the child fields stay null;
     * setTitleTxt and setTitleLine check for null and then do nothing.
     */
    public SecondeTitleBarView(Context context) {
        super(context);
    }

    public SecondeTitleBarView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SecondeTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The title is read before init runs, so init can put it on the title view; the TypedArray
        // is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
        title = a.getString(R.styleable.TitleBar_title);
        a.recycle();
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the XML root's layout params are not applied; addView below
        // then gives it FrameLayout's default of match_parent in both directions.
        rootView = LayoutInflater.from(context).inflate(R.layout.titlebar_second, null);
        titleLayout = (RelativeLayout)rootView.findViewById(R.id.title_layout);
        backView = (TextView)rootView.findViewById(R.id.title_back);
        titleTextView = (TextView)rootView.findViewById(R.id.title_txt_tv);
        lineView = rootView.findViewById(R.id.title_line);

        titleTextView.setText(title);

        backView.setOnClickListener(this);
        addView(rootView);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the context is not an Activity, for example when the view was built
        // with an application context.
        if (v.getId()==R.id.title_back && context instanceof Activity){
            ((Activity)context).finish();
        }
    }

    /**
     * 设置标题文字，通过resource
     */
    public void setTitleTxt(int id){
        setTitleTxt(Cxt.getStr(id));
    }

    /**
     * 设置标题文字，通过String
     */
    public void setTitleTxt(String str){
        if (titleTextView !=null)
            titleTextView.setText(str);
    }

    /**
     * 设置标题下面的横线的显示隐藏
     */
    public void setTitleLine(int visible){
        // visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
        if (lineView !=null){
            lineView.setVisibility(visible);
        }
    }
}

/*
 * An editable text widget that also serves as an MVP view. On construction it builds its presenter
 * by reflection from the second type argument of its concrete subclass, then attaches itself to
 * that presenter as the view. If reflection fails, presenter stays null.
 */
package com.obleto.foundlib.mvp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public abstract class BaseEditTextView<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatEditText implements BaseView
{
    public T presenter;

    /**
     * Both shorter constructors chain to the three-argument one, so the presenter is created once
     * per instance whichever one inflation calls.
     */
    public BaseEditTextView(Context context)
    {
        this(context, null);
    }

    public BaseEditTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BaseEditTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter()
    {
        // Index 1 selects T from <V, T>. A class directly extending BaseEditTextView<MyView,
        // MyPresenter> yields MyPresenter. An intermediate generic subclass would instead expose
        // its own superclass's arguments.
        presenter = createPresenter(this, 1);
        if (presenter != null)
        {
            // Unchecked cast; this holds only if the subclass implements V.
            presenter.setView((V) this);
        }
    }

    /**
     * 反射生成BasePresenterImpl
     *
     * @param obj   声明了泛型父类的对象
     * @param index 泛型参数索引
     * @param <T>   BasePresenterImpl类型
     * @return BasePresenterImpl实例
     */
    public <T> T createPresenter(Object obj, int index)
    {
        try
        {
            ParameterizedType type = (ParameterizedType) Objects.requireNonNull(obj.getClass()
                    .getGenericSuperclass());
            // Needs an accessible no-argument constructor. Each caught failure falls through to
            // return null.
            return ((Class<T>) type.getActualTypeArguments()[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException | NullPointerException e)
        {
            // 由 TryCatchAspect 切面处理
        }
        return null;
    }

    public T getPresenter()
    {
        return presenter;
    }


    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}

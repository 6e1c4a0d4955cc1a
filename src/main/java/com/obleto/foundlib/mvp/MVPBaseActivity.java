/*
 * An activity base that creates its presenter by reflection in onCreate and attaches itself as the
 * view. In onDestroy it detaches that view, so the presenter holds the activity only between those
 * two callbacks.
 */
package com.obleto.foundlib.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView
{
    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Index 1 picks T from <V, T>. This works only when the runtime class directly extends
        // MVPBaseActivity with concrete type arguments.
        presenter = createPresenter(this, 1);
        if (presenter != null)
        {
            presenter.setView((V) this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check is needed because creation returns null on any reflection failure.
        if (presenter != null)
        {
            presenter.detachView();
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
            ParameterizedType type = (ParameterizedType) Objects.requireNonNull(obj.getClass().getGenericSuperclass());
            // newInstance needs an accessible no-argument constructor. Any listed failure returns
            // null, leaving presenter null.
            return ((Class<T>) type.getActualTypeArguments()[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException | NullPointerException e)
        {
            // 由 TryCatchAspect 切面处理
        }
        return null;
    }
}

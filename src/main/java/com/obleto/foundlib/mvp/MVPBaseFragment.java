/*
 * A fragment base mirroring the activity one: onCreate reflects the presenter from the second type
 * argument and attaches this fragment, and onDestroy detaches it again.
 */
package com.obleto.foundlib.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.util.Objects;

public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView
{
    public T presenter;

    /**
     * 反射生成BasePresenterImpl
     *
     * @param obj   声明了泛型父类的对象
     * @param index 泛型参数索引
     * @param <T>   BasePresenterImpl类型
     * @return BasePresenterImpl实例
     */
    public  <T> T createPresenter(Object obj, int index)
    {
        try
        {
            ParameterizedType type = (ParameterizedType) Objects.requireNonNull(obj.getClass().getGenericSuperclass());
            return ((Class<T>) type.getActualTypeArguments()[index]).newInstance();
        } catch (Fragment.InstantiationException | IllegalAccessException | ClassCastException | java.lang.InstantiationException | NullPointerException e)
        {
            // 由 TryCatchAspect 切面处理
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Index 1 is T; the runtime class must directly extend MVPBaseFragment with concrete
        // arguments.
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
        // presenter is null when reflection failed in onCreate.
        if (presenter != null)
        {
            presenter.detachView();
        }
    }
}

/*
 * Gives a plain item view a presenter, built by reflection from the subclass's second type
 * argument, and then points that presenter back at this view.
 */
package com.obleto.found.view;

import com.obleto.foundlib.mvp.BasePresenterImpl;
import com.obleto.foundlib.mvp.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class BaseItemView<V extends BaseView,T extends BasePresenterImpl<V>> implements BaseView {

    public T presenter;

    public BaseItemView(){
        // Index 1 selects T from the direct superclass's type arguments. For example, extending
        // BaseItemView<View, VideoDetailPresenter> yields a new VideoDetailPresenter. A raw
        // subclass, a type variable or a class without an accessible no-arg constructor makes
        // createPresenter return null.
        presenter = (T) createPresenter(this,1);
        if(presenter != null){
            ((BasePresenterImpl) presenter).setView(this);
        }
    }

    public <T> T createPresenter(Object obj, int index) {
        try {
            Type type = obj.getClass().getGenericSuperclass();
            return ((Class<T>) ((ParameterizedType) Objects.requireNonNull(type)).getActualTypeArguments()[index]).newInstance();
        } catch (InstantiationException e) {
            // no presenter could be created, null is returned
        } catch (IllegalAccessException e) {
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        return null;
    }

    public T getPresenter() {
        return presenter;
    }
}

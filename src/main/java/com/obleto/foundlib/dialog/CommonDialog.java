/*
 * Base dialog that inflates a layout, preferring data binding, and centers its window. It creates
 * a presenter by reflection from the subclass's second type argument. The constructor runs in a
 * fixed order: presenter creation and setView, then inflation, centering, and the initViews and
 * initData hooks. The presenter is unsubscribed when the dialog leaves the window. Extra
 * presenters can be kept by integer key.
 */
package com.obleto.foundlib.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.foundlib.R;
import com.obleto.foundlib.mvp.BasePresenterImpl;
import com.obleto.foundlib.mvp.BaseView;
import com.obleto.prirarix.base.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;

public class CommonDialog<V extends BaseView, T extends BasePresenterImpl<V>> extends BaseDialog implements View.OnClickListener ,BaseView{
    public View contentView;
    public Context context;
    public T presenter;
    public ViewDataBinding binding;
    public SparseArray<BasePresenter> presenters = new SparseArray<>();

    public CommonDialog(Context context) {
        this(context, R.layout.load_ing1, R.style.loading_dialog);
    }

    public CommonDialog(Context context, int layoutId, @StyleRes int themeId) {
        super(context, themeId);
        // Index 1 is T. This yields null unless a subclass names a concrete presenter class with
        // an accessible no-argument constructor, and on null setView is skipped.
        presenter = createPresenter(this, 1);
        if (presenter != null){
            presenter.setView((V) this);
        }
        this.context = context;
        try {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
            setContentView(binding.getRoot());
        }catch (Exception e){
            // layouts without a data binding root fall back to plain inflation
            setContentView(contentView = LayoutInflater.from(this.context).inflate(layoutId, null));
        }
        // initViews and initData run inside this constructor, before any subclass field
        // initializers, so overrides must not rely on subclass fields.
        centerWindow();
        initViews();
        initData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getPresenter4() != null) {
            getPresenter4().unsubscribe();
        }
    }

    /**
     * Hook for subclasses to set up their views.
     */
    public void initViews() {
    }

    public void initData() {
    }

    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A second put with the same key replaces the earlier presenter.
     */
    public <T extends BasePresenter> T putPresenter(int key, T presenter) {
        presenters.put(key, presenter);
        return presenter;
    }

    /**
     * Reads the runtime class's generic superclass, so a subclass that passes a type variable
     * instead of a concrete class ends in a caught ClassCastException and null.
     */
    public <T> T createPresenter(Object owner, int index) {
        try {
            // noinspection ConstantConditions
            return (T)((Class)((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException ignored) {
        } catch (ClassCastException ignored) {
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    public final void centerWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public T getPresenter4() {
        return this.presenter;
    }

    public <T extends BasePresenter> T getPresenterById(int id, Class<T> c) {
        // Returns null when nothing is stored under id.
        return (T) presenters.get(id);
    }

}

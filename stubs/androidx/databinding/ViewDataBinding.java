// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served): maps a layout's tagged views, watches bound fields and rebinds.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";
    /** Each bound root view, to the binding that holds it. */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    final DataBindingComponent mBindingComponent;
    private final FieldListener[] mLocalFieldListeners;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // This stub runs the bindings even when the root is detached, unlike the library,
            // which on API 19 and later waits until the root is attached to a window.
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private StartObserver mStartObserver;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldListeners = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now, on the outermost binding when this one is included in another. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        // No OnRebindCallback is asked before executeBindings in this stub, so a rebind cannot be
        // halted as the library allows.
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules one rebind on the main thread; while the lifecycle owner is not started, it waits for its start. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This stub posts to a main-looper Handler, where the library, on API 16 and later, posts
        // a Choreographer frame callback.
        UI_HANDLER.post(mRebindRunnable);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** Makes an included layout's binding run its pending work through this one. */
    protected void setContainedBinding(ViewDataBinding containedBinding) {
        if (containedBinding != null) {
            containedBinding.mContainingBinding = this;
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mStartObserver == null) {
                mStartObserver = new StartObserver(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
        for (FieldListener listener : mLocalFieldListeners) {
            if (listener instanceof LiveDataListener) {
                ((LiveDataListener) listener).setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Watches an Observable for local field {@code localFieldId}; returns true when the field was replaced. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener old = mLocalFieldListeners[localFieldId];
        if (old != null && old.target() == observable) {
            return false;
        }
        if (old != null) {
            old.unregister();
            mLocalFieldListeners[localFieldId] = null;
        }
        if (observable != null) {
            ObservableListener listener = new ObservableListener(this, localFieldId, observable);
            mLocalFieldListeners[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
        // This stub returns true when both the old listener and the new observable are null, where
        // the library returns false because nothing was unregistered; updateLiveDataRegistration
        // does the same.
        return true;
    }

    /** Observes a LiveData for local field {@code localFieldId} while a lifecycle owner is set. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        FieldListener old = mLocalFieldListeners[localFieldId];
        if (old != null && old.target() == liveData) {
            return false;
        }
        if (old != null) {
            old.unregister();
            mLocalFieldListeners[localFieldId] = null;
        }
        if (liveData != null) {
            LiveDataListener listener = new LiveDataListener(this, localFieldId, liveData);
            mLocalFieldListeners[localFieldId] = listener;
            listener.setLifecycleOwner(mLifecycleOwner);
        }
        return true;
    }

    /**
     * The library ignores changes that arrive while a LiveData observer is being registered; in
     * this stub, a value that LiveData delivers on observe reaches onFieldChange and can request a
     * rebind.
     */
    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        synchronized (BINDINGS) {
            for (View view : views) {
                BINDINGS.put(view, this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getBinding(View view) {
        synchronized (BINDINGS) {
            return view == null ? null : (T) BINDINGS.get(view);
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Context.getColor needs API 23 and Context.getDrawable needs API 21; on older versions the
     * library falls back to Resources, which this stub does not.
     */
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static android.graphics.drawable.Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    /**
     * Finds the views of an inflated layout: index 0 and "binding_N" tags take the slot their tag names,
     * views in {@code viewsWithIds} take the slot of their id, and included layouts are bound into theirs.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            slot = tagIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            slot = tagIndex(tag, BINDING_TAG_PREFIX.length());
        }
        if (slot >= 0) {
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        } else if (viewsWithIds != null && view.getId() > 0) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includesIndex = includes == null ? -1 : slot;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (includesIndex >= 0 && bindInclude(bindingComponent, child, bindings, includes, includesIndex)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds {@code child} when it is the root of a layout included in the parent at {@code includesIndex}. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int includesIndex) {
        Object tagObj = child.getTag();
        if (!(tagObj instanceof String) || includesIndex >= includes.layouts.length
                || includes.layouts[includesIndex] == null) {
            return false;
        }
        String tag = (String) tagObj;
        // This stub binds only includes with a single root, while the library also binds a run of
        // sibling roots from one merge layout as a View[] binding.
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || !tag.endsWith("_0")) {
            return false;
        }
        String layoutName = tag.substring(LAYOUT_TAG_PREFIX.length(), tag.length() - 2);
        String[] layouts = includes.layouts[includesIndex];
        // This stub starts each search at the first entry, so a second include of the same layout
        // in one parent matches that entry again and stays unbound because its slot is already
        // filled; the library moves past entries it has matched.
        for (int j = 0; j < layouts.length; j++) {
            if (layouts[j].equals(layoutName)) {
                int index = includes.indexes[includesIndex][j];
                if (bindings[index] == null) {
                    bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                            includes.layoutIds[includesIndex][j]);
                }
                return true;
            }
        }
        return false;
    }

    private static int tagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** The layouts that a binding's layout includes, by the slot of the view that holds each include. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private interface FieldListener {
        Object target();

        void unregister();
    }

    private static final class ObservableListener extends Observable.OnPropertyChangedCallback
            implements FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final Observable mTarget;

        ObservableListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @Override
        public Object target() {
            return mTarget;
        }

        @Override
        public void unregister() {
            mTarget.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
            } else if (sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, propertyId);
            }
        }
    }

    private static final class LiveDataListener implements FieldListener, androidx.lifecycle.Observer<Object> {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final LiveData<?> mTarget;
        private boolean mObserving;

        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @Override
        public Object target() {
            return mTarget;
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner owner) {
            unregister();
            if (owner != null) {
                ((LiveData<Object>) mTarget).observe(owner, this);
                mObserving = true;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void unregister() {
            if (mObserving) {
                ((LiveData<Object>) mTarget).removeObserver(this);
                mObserving = false;
            }
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
            } else {
                binding.handleFieldChange(mLocalFieldId, mTarget, 0);
            }
        }
    }

    /** Runs the bindings that waited while the lifecycle owner was stopped. */
    static final class StartObserver implements LifecycleObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        StartObserver(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            ViewDataBinding binding = mBinding.get();
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }
}

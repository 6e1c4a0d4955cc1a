/*
 * Base class for time-line pager fragments that report loading progress and scroll changes to a
 * pager layout through three optional callbacks. Before the view is built, the fragment's
 * arguments go to handleArguments2, which each concrete subclass implements. Subclasses then call
 * startLoading and stopLoading around a data load, and both do nothing while no loading callback
 * is set.
 */
package com.obleto.prirarix.market.view.time.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obleto.prirarix.market.view.time.base.IBaseTimeLinePagerLayout;
import com.obleto.prirarix.personalized.base.BaseFragment;

public abstract class BaseTimeLineFragment extends BaseFragment{

    public  IBaseTimeLinePagerLayout.OnLoadingCallBack loadingCallBack;//数据加载中回调

    public  IBaseTimeLinePagerLayout.OnLoadDataCompletedCallBack loadDataCompletedCallBack;//数据加载完成回调

    public  IBaseTimeLinePagerLayout.OnNestedScrollChangedCallBack nestedScrollChangedCallBack;//nestedScrollView 滚动回调

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle= getArguments();
        // Runs before super.onCreateView, so any subclass fields set from the arguments are ready
        // when the base class builds the view. The bundle is null if no arguments were set, so
        // implementations must accept null.
        handleArguments2(bundle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getRootView()
    {
        return rootView;
    }

    public abstract void handleArguments2(Bundle bundle);

    /**
     * 数据开始加载回调
     */
    public void startLoading()
    {
        if(loadingCallBack!=null)
        {
            loadingCallBack.onLoadingStart();
        }
    }

    /**
     * 设置数据加载完成回调
     * @param loadDataCompletedCallBack
     */
    public void setLoadDataCompletedCallBack(IBaseTimeLinePagerLayout.OnLoadDataCompletedCallBack loadDataCompletedCallBack)
    {
        this.loadDataCompletedCallBack=loadDataCompletedCallBack;
    }

    public void setLoadingCallBack(IBaseTimeLinePagerLayout.OnLoadingCallBack loadingCallBack)
    {
        this.loadingCallBack=loadingCallBack;

    }

    public void setNestedScrollChangedCallBack(IBaseTimeLinePagerLayout.OnNestedScrollChangedCallBack nestedScrollChangedCallBack) {
        this.nestedScrollChangedCallBack = nestedScrollChangedCallBack;
    }

    public  void stopLoading()
    {
        if(loadingCallBack!=null)
        {
            // Passes true on every call, so a caller cannot report a failed load through this
            // method.
            loadingCallBack.onLoadingFinished(true);
        }
    }

}

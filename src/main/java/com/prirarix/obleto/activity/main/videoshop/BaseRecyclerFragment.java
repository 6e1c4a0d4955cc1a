/*
 * Holds the shared views of the list layout: initView2 looks them up in rootView, and
 * onDestroyView clears the references. The show methods switch the state layout between its empty,
 * error and custom states and turn footer load-more off or on to match.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.view.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;

/**
 * 此fragment主要为了方便获取控件
 */
public abstract class BaseRecyclerFragment extends BaseExtendYJFragment {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView goTopView;
    public TextView notificationView;
    public StateLayout stateLayout;


    @Override
    public void initView2() {
        stateLayout = rootView.findViewById(R.id.state_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        notificationView = rootView.findViewById(R.id.tv_notification);
        goTopView = rootView.findViewById(R.id.go_head_iv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler_list;
    }

    /**
     * The empty state serves as the loading view here; load-more stays off until showContent.
     */
    public void showLoading(){
        stateLayout.showEmpty();
        refreshLayout.setEnableLoadMore(false);
    }

    public void showNetworkError(){
        stateLayout.showError();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These fields stay null until initView2 runs again, so the show methods must not be
        // called in between.
        recyclerView = null;
        refreshLayout = null;
        goTopView = null;
        notificationView = null;
        stateLayout = null;
    }

    public void showContent(){
        stateLayout.showCustom();
        refreshLayout.setEnableLoadMore(true);
    }
}

/*
 * Provides the choice tab of the video shop as a BaseSmallShopFragment subclass. It supplies the
 * event tag, channel type 0, the pager adapter and the page fragment type. On top of the base
 * setup it adds a search entry and pull-to-refresh, which calls the inherited refresh() and closes
 * the header itself.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.adapter.VideoMaterialFragAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class VideoShopChoiceFragment extends BaseSmallShopFragment {

    public SmartRefreshLayout refreshLayout;

    @Override
    public String getEventTag() {
        return "next_category_choice";
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();

        // Opens global search with an empty keyword and reports the sub-tab click with arguments
        // "0" and "1".
        ClicksUtils.setOnclickListener(searchView, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                GlobalSearchActivity.startSearch(getContext(),"");
                VideoShopTrack.INSTANCE.reportSubTabOneClick("0", "1");
            }
        });
    }

    public void initRefreshLayout(){
        refreshLayout = ((SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout));
        // Content is blocked while refreshing. With a header height of 120 dp, rate 1.5 lets the
        // header be pulled to 180 dp, and rate 0.8 triggers a refresh past 96 dp.
        refreshLayout.setDisableContentWhenRefresh(true)
                .setRefreshHeader(new SimpleRefreshHeader(context))
                .setHeaderMaxDragRate(1.5f)
                .setHeaderTriggerRate(0.8f)
                .setHeaderHeight(120)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        refresh();
                        // The header closes after a fixed 500 ms delay, whether or not the work
                        // started by refresh() has finished.
                        refreshLayout.finishRefresh(500);
                    }
                });
    }

    @Override
    public void initView2() {
        super.initView2();
        // The base setup runs first, then the refresh layout is looked up in rootView.
        initRefreshLayout();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Tracking source type one is set only when the host is ACT_Main and it reports a tab
        // badge. It is set before the base class creates the view.
        if(activity instanceof ACT_Main){
            ACT_Main act_main = (ACT_Main) activity;
            if (act_main.hasTabBadge()){
                VideoShopTrack.INSTANCE.setSourceTypeOne();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public PagerAdapter createPagerAdapter(List<ChoicenessBo> categories) {
        // The adapter shares the inherited fragments list with the given categories. Pages come
        // from createFragment.
        return new VideoMaterialFragAdapter<>(getChildFragmentManager(),fragments,categories);
    }

    @Override
    public BaseExtendYJFragment createFragment() {
        return new CategoryMaterialListFragment();
    }

    @Override
    public int getChannelType() {
        return 0;
    }

}

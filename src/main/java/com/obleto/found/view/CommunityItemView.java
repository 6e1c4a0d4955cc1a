/*
 * Binds one community entry to a list row and handles its clicks. bind stores the row binding and
 * the community, applies the expanded state and attaches the click handlers. The handlers read the
 * community field when clicked, so a rebind with a new community changes what later clicks act on.
 * Row taps are reported to the expand listener or posted on the EventBus, while taps on the count
 * view open a management screen.
 */
package com.obleto.found.view;

import android.content.Context;
import android.view.View;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.databinding.CommunityItemBinding;
import com.obleto.found.ui.activity.ACT_AlbumManager;
import com.obleto.found.ui.activity.ACT_CommunityManage;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class CommunityItemView {
    public final Context context;
    public CommunityItemBinding binding;
    public OnExpandOrCollapseListener expandListener;
    public CommunityBo community;

    public CommunityItemView(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据
     */
    public void bind(CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder, CommunityBo community) {
        this.binding = (CommunityItemBinding) holder.getBinding();
        this.community = community;

        updateExpandState();
        setupClicks();
    }

    /**
     * 绑定点击事件
     */
    public final void setupClicks() {
        binding.getRoot().setEnabled(true);
        binding.getRoot().setClickable(true);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expanded row always goes to the listener so it can collapse. A collapsed row
                // with at least one sub-item goes to the listener to expand. A collapsed row with
                // no sub-items (null or empty) is posted on the EventBus instead. With no listener
                // set, the first two cases do nothing.
                if(community.isExpanded()){ //已展开状态下
                    if(expandListener != null){
                        expandListener.onExpandOrCollapse(community);
                    }
                }else{ 
                    if(community.getSubItems() != null && community.getSubItems().size() > 0){ //有子Item时展开
                        if(expandListener != null){
                            expandListener.onExpandOrCollapse(community);
                        }
                    }else{
                        EventBus.getDefault().post(community);
                    }
                }
            }
        });

        //点击跳转管理页面
        CommonTools.setClickListener(binding.praiseCountView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // An identity of 1 opens the community management screen; any other value opens
                // the album manager with the same community id.
                if(community.getUserIdentity() == 1){
                    ACT_CommunityManage.start(context, community.getCommunityId());
                }else{
                    ACT_AlbumManager.startAlbumManager(context, community.getCommunityId());
                }
            }
        });
    }

    /**
     * 更新展开/收起状态的UI
     */
    public final void updateExpandState() {
        // The row's selected look mirrors the community's expanded flag, so it must be called
        // again after that flag changes.
        binding.setSelected(community.isExpanded());
    }

    public interface OnExpandOrCollapseListener{
        void onExpandOrCollapse(CommunityBo community);
    }
    
    /**
     * Sets the listener that receives expand and collapse taps from the row.
     */
    public void setOnClickManagerListener(OnExpandOrCollapseListener listener) {
        this.expandListener = listener;
    }
}

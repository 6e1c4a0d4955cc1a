/*
 * Binds one community-album row held by a data-binding adapter holder. It stores the CommunityBo,
 * moves the content block's top edge depending on whether the album has images, and installs two
 * click handlers. Those handlers read the `community` and `context` fields when tapped, so they
 * act on whatever the latest bind call stored.
 */
package com.obleto.found.view;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.databinding.AlbumItemBinding;
import com.obleto.found.ui.activity.ACT_CommunityDetail;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区合集
 */

public class AlbumItemView {

    public final Context context;
    public AlbumItemBinding binding;
    public CommunityBo community;
    public OnLoadMoreAlbumCallback callback;

    public interface OnLoadMoreAlbumCallback{

    }

    public AlbumItemView(Context context) {
        this.context = context;
    }

    public void bind(CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder, CommunityBo community) {
        this.community = community;
        binding = (AlbumItemBinding) holder.getBinding();
        // The row's selected state follows whether this entry is the last item on its level.
        binding.setSelected(community.getIsLastItemOnLevel());
        //合集没有图片的时候，上移内容到卡片区
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout root = (ConstraintLayout) binding.getRoot();
        // Cloning copies every existing constraint of the root, so applyTo below rewrites only the
        // content block's top link and leaves the rest of the layout as the XML defined it.
        set.clone(root);
        if (!CollectionUtils.isEmpty(community.getImgs())) {
            set.connect(binding.albumContentLayout.getId(), ConstraintSet.TOP,
                    binding.albumCover1.getId(), ConstraintSet.BOTTOM);
        } else {
            set.connect(binding.albumContentLayout.getId(), ConstraintSet.TOP,
                    binding.albumCount.getId(), ConstraintSet.BOTTOM);
        }
        set.applyTo(root);
        // Listeners are reinstalled on every bind because the holder can be recycled for another
        // album.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        CommonTools.setClickListener(binding.albumContentLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //点击合集内容区，发送合集事件
                EventBus.getDefault().post(community);
            }
        });

        // Tapping the card opens the album's detail screen with the album name, album id and
        // community id.
        CommonTools.setClickListener(binding.getRoot(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //跳转到社区合集的页面
                ACT_CommunityDetail.start(context, community.getAlbumName(), community.getAlbumId(), community.getCommunityId());
            }
        });
    }

    public void setOnLoadMoreAlbumCallback(OnLoadMoreAlbumCallback callback) {
        this.callback = callback;
    }
}

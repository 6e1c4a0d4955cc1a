/*
 * Lists one community's albums with a checkbox each, or a single empty-state message when the
 * entry is null. A tap on the row, the checkbox area or the name runs toggleAlbumSelection. That
 * method flips the checkbox, posts an EventBusCommunityBo describing the change and reports it to
 * the listener. The 20-album limit is checked against selectedCount, a total the owning adapter
 * pushes in through setSelectedCount rather than one counted here.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityItemAdapter extends CommonAdapter<CommunityAlbumsBo.AlbumsBean> {
    public Context context;
    /**
     * Must be set before any album row is tapped, since toggleAlbumSelection calls it without a
     * null check.
     */
    public OnItemAdapterClickListener itemClickListener;
    /**
     * Number of albums selected across all communities, as last pushed in. toggleAlbumSelection
     * reads it but never changes it.
     */
    public int selectedCount = 0;
    /**
     * Copied into every posted event and listener call so receivers know which community the album
     * belongs to.
     */
    public int communityId;

    public CommunityItemAdapter(Context context, List<CommunityAlbumsBo.AlbumsBean> mDatas, int communityId) {
        super(context, R.layout.yj_market_adapter_community, mDatas);
        this.communityId = communityId;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final CommunityAlbumsBo.AlbumsBean data, final int position) {
        final TextView tvCommunityName = holder.getView(R.id.tv_community_name);
        final TextView tvNull = holder.getView(R.id.tv_null);
        final RelativeLayout rlContainer = holder.getView(R.id.rl_container);

        final CheckBox cbLeft = holder.getView(R.id.cb_left);
        final RelativeLayout rlCb = holder.getView(R.id.rl_cb);

        // Null entries are the empty-state placeholder: they hide the name and checkbox and show
        // only this message.
        tvNull.setText("还没有专辑哦\n快去管理专辑页新建一个吧~");
        if (data != null) {
            tvCommunityName.setVisibility(View.VISIBLE);
            rlCb.setVisibility(View.VISIBLE);
            tvNull.setVisibility(View.GONE);
            tvCommunityName.setText(data.getAlbumName());
            // The checkbox starts from the item's checked flag. Later taps change only the
            // checkbox view, the posted event and the listener call, not this flag.
            if (data.isChecked()) {
                cbLeft.setChecked(true);
            } else {
                cbLeft.setChecked(false);
            }
        } else {
            tvCommunityName.setVisibility(View.GONE);
            rlCb.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
        }
        Consumer<Object> onRootClick = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toggleAlbumSelection(cbLeft, data, position);
            }
        };
        // Three views lead to the same toggle. The container goes through ClicksUtils, while the
        // checkbox area and the name use plain listeners.
        ClicksUtils.setOnclickListener(rlContainer, 1, onRootClick);
        rlCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAlbumSelection(cbLeft, data, position);
            }
        });
        tvCommunityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAlbumSelection(cbLeft, data, position);
            }
        });
    }


    /**
     * 点击事件处理
     */
    public final void toggleAlbumSelection(CheckBox checkBox, CommunityAlbumsBo.AlbumsBean data, int position) {
        // At or above 20, a tap can only deselect; an unchecked box gets a toast and stays
        // unchecked. Example: with selectedCount 20, a checked box is unchecked, an event with
        // isSelected 0 is posted, and the listener is told false, after which the owner pushes 19.
        if (selectedCount >= 20) {
            if (!checkBox.isChecked()) {
                CommonTools.showGlobalToastMessage("最多添加到20个专辑哦");
            } else {
                if (data != null) {
                    checkBox.setChecked(false);
                    EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo(null);
                    eventBusCommunityBo.setAlbumId(data.getAlbumId());
                    eventBusCommunityBo.setAlbumName(data.getAlbumName());
                    eventBusCommunityBo.setIsSelected(0);
                    eventBusCommunityBo.setCommunityId(communityId);
                    eventBusCommunityBo.setIsAdapterFresh(1);
                    EventBus.getDefault().post(eventBusCommunityBo);
                    itemClickListener.onAlbumSelected(data.getAlbumId(), position, false, communityId);
                }
            }
        } else {
            // Below the limit, the tap simply inverts the box.
            if (checkBox.isChecked()) {
                if (data != null) {
                    checkBox.setChecked(false);
                    // isSelected 0 marks a removal and 1 an addition; isAdapterFresh is 1 on every
                    // event posted here.
                    EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo(null);
                    eventBusCommunityBo.setAlbumId(data.getAlbumId());
                    eventBusCommunityBo.setAlbumName(data.getAlbumName());
                    eventBusCommunityBo.setIsSelected(0);
                    eventBusCommunityBo.setCommunityId(communityId);
                    eventBusCommunityBo.setIsAdapterFresh(1);
                    EventBus.getDefault().post(eventBusCommunityBo);
                    itemClickListener.onAlbumSelected(data.getAlbumId(), position, false, communityId);
                }
            } else {
                // The box is checked before the null test, so a tap on the placeholder row changes
                // only the hidden checkbox and posts nothing.
                checkBox.setChecked(true);
                if (data != null) {
                    EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo(null);
                    eventBusCommunityBo.setAlbumId(data.getAlbumId());
                    eventBusCommunityBo.setAlbumName(data.getAlbumName());
                    eventBusCommunityBo.setIsSelected(1);
                    eventBusCommunityBo.setCommunityId(communityId);
                    eventBusCommunityBo.setIsAdapterFresh(1);
                    EventBus.getDefault().post(eventBusCommunityBo);
                    itemClickListener.onAlbumSelected(data.getAlbumId(), position, true, communityId);
                }
            }
        }
    }

    public interface OnItemAdapterClickListener {
        void onAlbumSelected(int albumSelectedId, int position, boolean isSelected, int communityId);
    }

    /**
     * Called by the owning adapter before each expand toggle and after each selection change.
     */
    public void setSelectedCount(int sucessCount) {
        this.selectedCount = sucessCount;
    }

    public void setOnItemClickListener(OnItemAdapterClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

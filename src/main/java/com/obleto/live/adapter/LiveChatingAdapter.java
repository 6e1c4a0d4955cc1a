/*
 * Binds the list of users who can be linked on screen. Each row shows the avatar, a nickname cut
 * to 8 characters, the fan count, an optional V badge and a connect button whose look follows the
 * chat status. A tap on the button hands the row's item to chatClickConsumer when one is set.
 * Because rows are recycled, each bind sets every field explicitly, except the connect button in
 * the case noted below.
 */
package com.obleto.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.ChatingLiveBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LiveChatingAdapter extends CommonBaseQuickAdapter<ChatingLiveBo.itemData, BaseViewHolder> {

    public Consumer<ChatingLiveBo.itemData> chatClickConsumer;

    public LiveChatingAdapter(@Nullable List<ChatingLiveBo.itemData> list) {
        super(R.layout.yj_found_popwin_live_chating_adapter, list);
    }

    @Override
    public void convertItem(final BaseViewHolder holder, final ChatingLiveBo.itemData itemData) {
        ImageView headImage = holder.itemView.findViewById(R.id.iv_head) ;
        ImageView vipImage = holder.itemView.findViewById(R.id.iv_vip) ;
        TextView nickNameText = holder.itemView.findViewById(R.id.tv_nick_name) ;
        TextView connectText = holder.itemView.findViewById(R.id.tv_connect) ;
        TextView fansCountText = holder.itemView.findViewById(R.id.tv_nick_fans) ;

        ImageLoaderUtils.loadCircle(itemData.getHeadUrl(), headImage, R.drawable.placeholde_circle );

        // A null nickname is shown as empty text, so a recycled row does not keep the previous
        // user's name.
        if(null != itemData.getNickName() ) {
            // Names longer than 8 characters keep their first 8 and get "...". A 10-character name
            // shows 8 characters plus "...", while an 8-character name is shown whole.
            if(itemData.getNickName().length()>8){
                String name = itemData.getNickName().substring(0, 8) + "...";
                nickNameText.setText(name);
            }else {
                nickNameText.setText(itemData.getNickName());
            }
        }else {
            nickNameText.setText("");
        }

        String fansCount = StringUtils.formatCountPositive(itemData.getFansCount()) + "粉丝";
        fansCountText.setText(fansCount );

        // The badge is shown and loaded only for a non-empty URL; otherwise it is hidden so a
        // reused row drops an old badge.
        if(!EmptyUtils.isEmpty(itemData.getvImgUrl())){
            vipImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadCircle( itemData.getvImgUrl(), vipImage, R.drawable.placeholde_circle);
        }else {
            vipImage.setVisibility(View.GONE);
        }

        // Status 0 gives an enabled "连屏" button and status 1 a disabled "连屏中" with no background.
        // Any other value leaves the text and state from the row's previous bind.
        if(itemData.getChatStatus() == 0) {
            connectText.setText("连屏");
            connectText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_12_121212));
            connectText.setEnabled(true);
            connectText.setClickable(true);
        }else if(1 == itemData.getChatStatus()) {
            connectText.setText("连屏中");
            connectText.setBackground(null);
            connectText.setEnabled(false);
            connectText.setClickable(false);
        }

        // The listener is attached on every bind, capturing this row's item, whatever the chat
        // status.
        CommonTools.setClickListenerWithId(connectText, 1, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                if (null != chatClickConsumer) {
                    chatClickConsumer.accept(itemData);
                }
            }
        });

    }

    /**
     * Replacing the consumer affects taps on every row at once, since each listener reads this
     * field when tapped.
     */
    public void setChatClickConsumer(Consumer<ChatingLiveBo.itemData> consumer) {
        this.chatClickConsumer = consumer;
    }
}

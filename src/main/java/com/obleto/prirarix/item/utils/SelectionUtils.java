/*
 * Shows a full-width three-step guide dialog about adding shared goods to the shop selection. The
 * anonymous DialogUtil subclass keeps the current step in its index field. Each tap on the next
 * button advances that step and swaps the image and text from two parallel lists, and the tap
 * after the last step closes the dialog. A preference flag records whether the guide was shown
 * before, which decides whether the close icon is offered.
 */
package com.obleto.prirarix.item.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.AppPreference;

import java.util.Arrays;
import java.util.List;

public class SelectionUtils {

    public static void showGoodsShareGuide(Activity activity) {
        // setCancelAble(false) and setCanceledOnTouchOutside(false) below block back presses and
        // outside touches, so the next button and, on later showings, the close icon are the only
        // exits.
        new DialogUtil(activity,R.layout.yj_item_popwin_goodsshare_tp) {
            public int index = 0;
            @Override
            public void convert(DialogViewHolder holder) {

                // list and list1 are read with the same index, so both must keep the same length
                // and order.
                List<String> list = Arrays.asList("选中心仪的商品点击“分享赚”", "勾选“分享此商品后添加至店铺精选”",
                        "点击任意分享方式，商品便添加至店铺精选了");
                List<Integer> list1 = Arrays.asList(R.drawable.img_goods_share_1, R.drawable.img_goods_share_2,
                        R.drawable.img_goods_share_3);
                TextView tvNext = holder.findView(R.id.tv_info_next);
                ImageView ivClose = holder.findView(R.id.iv_close);
                ImageView ivGoodsShareGuide = holder.findView(R.id.iv_goods_share_guide);
                TextView tvInfo = holder.findView(R.id.tv_info);
                ivGoodsShareGuide.setImageResource(list1.get(index));
                tvInfo.setText(list.get(index));
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With three steps, the first tap makes index 1 and shows the second step.
                        // The second tap makes 2, which equals size - 1, so the last step shows
                        // with the red button and new label. The third tap makes 3 and closes the
                        // dialog.
                        index++;
                        if (index < list.size() - 1) {
                            ivGoodsShareGuide.setImageResource(list1.get(index));
                            tvInfo.setText(list.get(index));

                        } else if (index == list.size() - 1) {
                            ivGoodsShareGuide.setImageResource(list1.get(index));
                            tvInfo.setText(list.get(index));
                            tvNext.setBackgroundResource(R.drawable.rounded_red_solid_80);
                            tvNext.setTextColor(Cxt.getColor(R.color.white));
                            tvNext.setText("快去分享吧");
                        } else {
                            cancelDialog();
                        }
                    }
                });
                long goodsShareTimes = AppPreference.getInstance().getLong("show_goods_share_key", 0L);
                // On the first showing the stored value is 0, so the flag is saved as 1 and the
                // close icon is not made visible. From the second showing on, the icon is shown
                // and closes the dialog.
                if (goodsShareTimes == 1) {
                    ivClose.setVisibility(View.VISIBLE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog();
                        }
                    });
                } else {
                    AppPreference.getInstance().saveLong("show_goods_share_key",1L);
                }

            }
        }.fullWidth().setCancelAble(false).setCanceledOnTouchOutside(false).showDialog();
    }
}

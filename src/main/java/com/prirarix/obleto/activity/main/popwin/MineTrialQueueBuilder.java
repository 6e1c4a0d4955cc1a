/*
 * Fetches the trial-review prompt off the main thread and, when it names an item, shows a centred
 * dialog that asks the user to review a product they are trying. It runs as one step of a popup
 * queue. getDataObservable supplies the data that the queue hands to build2. build2 either calls
 * chain.next at once or fills and shows the dialog, and the dismiss listener then calls
 * chain.next, so the next queued popup waits until this one closes. The dialog is created once per
 * builder and reused on later calls.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.MineTrialPopupBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ResUtils;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public class MineTrialQueueBuilder implements PopWinNetBuilder<MineTrialPopupBo> {
    public Activity activity;
    /**
     * Built on the first build2 call that has an item and kept afterwards, so a later call refills
     * the same views and replaces their click and dismiss listeners instead of inflating a new
     * layout.
     */
    public YJDialog dialog;

    public MineTrialQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<MineTrialPopupBo> getDataObservable() {
        String url = URIConstants.getTrialPopupUrl();
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // build2 needs because it writes to views directly.
        return new MainModel()
                .createObservable(url, MineTrialPopupBo.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable MineTrialPopupBo data, @NonNull PopChain chain) {
        // An itemId of 0 counts as no item to review. Calling chain.next here keeps the queue from
        // stalling on a popup that is never shown.
        if (data == null || data.getData() == null || data.getData().getItemId() == 0) {
            chain.next();
            return;
        }
        if (dialog == null) {
            dialog = YJDialog.createBuilder(activity)
                    .setCustomLayoutId(R.layout.mine_dialog_ceping_tip)
                    .setWidthMargin(40)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .create();
        }
        TextView tvHeadTitleTips = dialog.findViewById(R.id.tv_title);
        TextView tvItemName = dialog.findViewById(R.id.tvItemName);
        TextView tvItemPrice = dialog.findViewById(R.id.tvItemPrice);
        TextView tvNumDes = dialog.findViewById(R.id.tvNumDes);
        ImageView itemImage1 = dialog.findViewById(R.id.itemImage1);
        ImageView itemImage2 = dialog.findViewById(R.id.itemImage2);
        ImageView itemImage3 = dialog.findViewById(R.id.itemImage3);
        TextView tvLeftBtn = dialog.findViewById(R.id.tv_cancel);
        TextView tvRightBtn1 = dialog.findViewById(R.id.tv_confirm);
        tvLeftBtn.setTextColor(ResUtils.getColor(R.color.text_808080));
        tvRightBtn1.setTextColor(ResUtils.getColor(R.color.text_EE2532));
        tvRightBtn1.getPaint().setFakeBoldText(true);
        tvLeftBtn.setText("用完再评");
        tvRightBtn1.setText("立即点评");
        tvHeadTitleTips.setText("商品试用了吗？点评一下吧");
        tvItemName.setText(data.getData().getItemName());
        tvNumDes.setText(data.getData().getSplicingTxt());
        // The price is built as two bold spans: the currency label at size 14 and the formatted
        // amount at size 18, so the number reads larger than its symbol.
        SpanUtils tvProductPrice = new SpanUtils();
        tvProductPrice.append(Cxt.getStr(R.string.deal_yuan))
                .setFontSize(14, true)
                .setForegroundColor(Cxt.getColor(R.color.text_333333))
                .setBold()
                .append(CommonTools.formatDecimal(data.getData().getItemPrice()))
                .setFontSize(18, true)
                .setForegroundColor(Cxt.getColor(R.color.text_333333))
                .setBold();
        tvItemPrice.setText(tvProductPrice.create());

        // Image slots follow the URL count. With one URL only the first slot is visible, with two
        // the first two, and with three or more all three. The first slot's visibility is left as
        // the layout sets it.
        if (data.getData().getItemImgUrls().size() >= 3) {
            itemImage3.setVisibility(View.VISIBLE);
        } else {
            itemImage3.setVisibility(View.GONE);
        }

        if (data.getData().getItemImgUrls().size() >= 2) {
            itemImage2.setVisibility(View.VISIBLE);
        } else {
            itemImage2.setVisibility(View.GONE);
        }
        //最多展示三张
        for (int i = 0; i < data.getData().getItemImgUrls().size(); i++) {
            if (i == 0) {
                ImageLoaderUtils.setImageRound(2f, data.getData().getItemImgUrls().get(0), itemImage1);
            }
            if (i == 1) {
                ImageLoaderUtils.setImageRound(2f, data.getData().getItemImgUrls().get(1), itemImage2);
            }
            if (i == 2) {
                ImageLoaderUtils.setImageRound(2f, data.getData().getItemImgUrls().get(2), itemImage3);
            }

            if (i == 2) {
                break;
            }
        }

        //用完再评
        CommonTools.setClickListener(tvLeftBtn, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("31638")
                        .withContentType("用完再评")
                        .send();
                // Dismissing fires the dismiss listener set below, and that listener is what
                // advances the chain.
                dialog.dismiss();
            }
        });

        //立即点评
        CommonTools.setClickListener(tvRightBtn1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // More than one image opens the general order-comment screen. Exactly one image
                // opens the single-item comment screen with this order's ids, barcode and image.
                // With no images neither screen opens, but the event is still reported and the
                // dialog closes.
                if (data.getData().getItemImgUrls().size() > 1) {
                    ACTLaunch.getInstance().openOrderComment(null);
                } else if (data.getData().getItemImgUrls().size() == 1) {
                    OrderToCommentActivity.launch(activity, data.getData().getOrderId(), data.getData().getItemId() + "",
                            data.getData().getBarcode(), data.getData().getItemImgUrls().get(0), 0, data.getData()
                                    .getSubOrderId(), 0, "");
                }
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("31638")
                        .withContentType("立即点评")
                        .send();
                dialog.dismiss();
            }
        });

        // Set before show, so any way the dialog closes, by either button or by cancelling, moves
        // the queue on once per dismissal.
        dialog.setOnDismissListener(dialog1 -> chain.next());
        dialog.show();
        // The exposure event is sent each time the dialog is shown, right after show is called.
        YjReportEvent.exposure()
                .withPageId("10101")
                .withPointId("31637")
                .send();
    }
}

/*
 * Builds a dialog that shows one item matched from a copied code: its image, name, formatted price
 * and a title that repeats the code. initViews finds the views and wires both buttons; bindData
 * then stores the bean and dismiss listener, fills the views and sends an exposure report. Both
 * buttons close through dismissWithListener, which notifies the stored listener before dismissing.
 * The view button also opens the item's detail page when the bean carries a non-zero id.
 */
package com.prirarix.obleto.view.cloudtoken;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CloudParserBo;
import com.prirarix.yunjicore.image.loader.ImageLoader;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class CloudParser8 extends AbsCloudParse {

    /**
     * Shown back to the user in the title; set only by the constructor.
     */
    public String cloudCode;
    /**
     * Set by bindData; while it is null, dismissWithListener only dismisses.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by bindData; while it is null, the view button only dismisses.
     */
    public CloudParserBo.DataBean dataBean;
    /**
     * Found in initViews and written by bindData, so bindData must run after initViews or it fails
     * on a null view.
     */
    public TextView lookTv,titleTv,contentTv,priceTv;
    public ImageView closeIv,cardImg;
    public Context context;


    public CloudParser8(@NotNull Context context,String cloudCode) {
        super(context);
        this.context = context;
        this.cloudCode = cloudCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cloud_parser8;
    }

    @Override
    public void initViews() {
        lookTv = getContentView().findViewById(R.id.toLook);
        closeIv = getContentView().findViewById(R.id.cloud_close);

        titleTv = getContentView().findViewById(R.id.title_tv);
        cardImg = getContentView().findViewById(R.id.card_img);
        priceTv = getContentView().findViewById(R.id.item_price);
        contentTv = getContentView().findViewById(R.id.content_tv);

        // The dialog is dismissed first, so it closes even without a bean. A cloudId of 0 counts
        // as no item, so no page is opened and no click report is sent.
        CommonTools.setClickListener(lookTv, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                dismissWithListener();
                if (dataBean != null) {
                    int cloudId = dataBean.cloudId;
                    if (cloudId != 0) {
                        ACTLaunch.getInstance().openItemDetailById(cloudId);
                        YjReportEvent.others().withPageId("10001")
                                .withPointId("32563")
                                .withContentType(CloudToken.getTypeName(dataBean.cloudType))
                                .withItemId(cloudId)
                                .send();
                    }
                }
            }
        });

        CommonTools.setClickListener(closeIv, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                dismissWithListener();
                // The close report carries only the page and point ids, with no item details.
                YjReportEvent.others().withPageId("10001")
                        .withPointId("32564").send();
            }
        });

    }

    /**
     * Passes null as the dialog argument, so a listener given to bindData must not rely on it; the
     * listener runs before dismiss().
     */
    public final void dismissWithListener() {
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
        dismiss();
    }

    @Override
    public void bindData(@NotNull CloudParserBo.DataBean dataBean, DialogInterface.OnDismissListener dismissListener) {
        this.dataBean = dataBean;
        this.dismissListener = dismissListener;

        ImageLoader.getInstance().loadImage(this.dataBean.imageUrl, R.drawable.ic_placeholde_square_all_round, cardImg);

        SpannableStringBuilder priceStr = null;
        // Both values are formatted up front, although only the seller branch with commission
        // shown uses minCommStr.
        String price = CommonTools.formatDecimal(this.dataBean.itemPrice);
        String minCommStr = CommonTools.formatDecimal(this.dataBean.minCommission);


            // Sellers see the currency sign and price in black and, when isShowCommission is true,
            // a "/" then the profit label and minimum commission in red. Other users see only the
            // sign and price in red. Each branch assigns priceStr, so it is never null at setText.
            if (Authentication.getInstance().isSeller()) {
                SpanUtils spanArrs = new SpanUtils()
                        .append(Cxt.getStr(R.string.deal_yuan)).setForegroundColor(Color.parseColor("#000000")).setFontSize(16, true).setBold()
                        .append(price).setForegroundColor(Color.parseColor("#000000")).setFontSize(20, true).setBold()
                        .appendSpace(2);

                if (dataBean.isShowCommission()) {
                    spanArrs   .append("/").setForegroundColor(Color.parseColor("#333333")).setFontSize(15, true)
                            .appendSpace(2).append(dataBean.getProfitTxt()).setForegroundColor(Color.parseColor("#EE2532")).setFontSize(15, true)
                            .appendSpace(2).append(minCommStr).setForegroundColor(Color.parseColor("#EE2532")).setFontSize(18, true).setBold();

                }
              priceStr = spanArrs.create();


            } else {
                priceStr =
                        new SpanUtils()
                                .append(Cxt.getStr(R.string.deal_yuan)).setForegroundColor(Color.parseColor("#EE2532")).setFontSize(16, true).setBold()
                                .append(price).setForegroundColor(Color.parseColor("#EE2532")).setFontSize(20, true)
                                .appendSpace(2)
                                .create();
            }


        priceTv.setText(priceStr);
        contentTv.setText(this.dataBean.name);

        // The title is grey text, the copied code in red, then grey text, with 3dp converted to
        // pixels passed as the gap on each side of the code.
        SpannableStringBuilder spanArr =
                new SpanUtils()
                        .append("你复制的").setForegroundColor(Color.parseColor("#666666")).setFontSize(12, true)
                        .appendSpace(CommonTools.dpToPx(3))
                        .append("播号" + cloudCode)
                        .setForegroundColor(Color.parseColor("#ee2532")).setFontSize(12, true)
                        .appendSpace(CommonTools.dpToPx(3))
                        .append("匹配的商品").setForegroundColor(Color.parseColor("#666666")).setFontSize(12, true)
                        .create();

        titleTv.setText(spanArr);


        // Sent on every bindData call with the bean's type and id, even when the id is 0.
        YjReportEvent.exposure().withPageId("10001")
                .withPointId("32562")
                .withContentType(CloudToken.getTypeName(this.dataBean.cloudType))
                .withItemId(this.dataBean.cloudId)
                .send();


    }
}

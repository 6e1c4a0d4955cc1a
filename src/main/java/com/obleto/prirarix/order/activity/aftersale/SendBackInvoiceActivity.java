/*
 * Shows the return address and the instructions for sending an invoice back, taken from an
 * InvoiceBo carried in the launching intent. start puts the return id and the invoice into the
 * intent extras. initView reads them back and, when the invoice is present, calls bindAddress to
 * fill the name, phone, address and HTML explanation into the bound views. bindAddress also makes
 * a long press on the address block pass a combined address string to
 * StringUtils.copyTextWithMessage. The back button finishes the activity.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public class SendBackInvoiceActivity extends YJSwipeBackActivity {

    @BindView(R2.id.public_topnav_title)
    TextView publicTopnavTitle;

    @BindView(R2.id.status_address_name_tv)
    TextView addressNameTv;
    @BindView(R2.id.status_address_phone_tv)
    TextView addressPhoneTv;
    @BindView(R2.id.status_address_address_tv)
    TextView addressInfoTv;
    @BindView(R2.id.status_address_ly)
    RelativeLayout addressLy;
    @BindView(R2.id.desc_hint_tv)
    TextView addressTv;

    /**
     * Read from the "invoiceVO" extra in initView; if that extra is missing it stays null and no
     * address view is filled.
     */
    public AfterSaleDetailBo.InvoiceBo invoice;
    /**
     * Taken from the "returnId" extra that start sets.
     */
    public String returnId;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_after_sendback_invoice;
    }

    @Override
    public void initView() {
        publicTopnavTitle.setText(R.string.yj_order_new_sendback_invoice_title);
        Intent intent = getIntent();
        returnId = intent.getStringExtra("returnId");
        invoice = (AfterSaleDetailBo.InvoiceBo) intent.getSerializableExtra("invoiceVO");
        // bindAddress dereferences invoice with no check of its own, so it must only be called
        // after this null test.
        if(invoice != null) bindAddress();
    }

    /**
     * Requires a non-null invoice. Name, phone and address are each written only when non-empty,
     * so an empty value leaves the layout's default text in place.
     */
    public final void bindAddress(){
        if(EmptyUtils.isNotEmpty(invoice.getReturnName())) addressNameTv.setText(invoice.getReturnName());
        StringBuilder stringBuilder = new StringBuilder();
        if(EmptyUtils.isNotEmpty(invoice.getReturnTel())){
            // 电话不含分隔符时按 3-3-剩余 位分段显示
            try {
                // Example: "13812345678" builds "138-123-45678". A number that already contains
                // "-" leaves the builder empty.
                if(!invoice.getReturnTel().contains("-")){
                    stringBuilder.append(invoice.getReturnTel().substring(0, 3));
                    stringBuilder.append("-");
                    stringBuilder.append(invoice.getReturnTel().substring(3, 6));
                    stringBuilder.append("-");
                    stringBuilder.append(invoice.getReturnTel().substring(6, invoice.getReturnTel().length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Full formatting adds two dashes, so the builder becomes longer than the raw number.
            // An empty builder, or the partial result from a 4- or 5-character number, is not
            // longer, and the raw number is shown instead.
            if(stringBuilder.length() > invoice.getReturnTel().length()) {
                addressPhoneTv.setText(stringBuilder.toString());
            }else{
                addressPhoneTv.setText(invoice.getReturnTel());
            }
        }

        if(EmptyUtils.isNotEmpty(invoice.getReturnAddress())) addressInfoTv.setText(invoice.getReturnAddress());

        // Built from the raw getters, so the copied text holds the unformatted phone, and a null
        // part appears as the text "null".
        final String fullAddress = invoice.getReturnName() + " " + invoice.getReturnTel() +" " + invoice.getReturnAddress();
        addressLy.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                StringUtils.copyTextWithMessage(activity, fullAddress, "地址已复制");
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });

        // Parsed as HTML so that markup in the explanation renders as styled text instead of
        // literal tags.
        if(!TextUtils.isEmpty(invoice.getSentBackExplain())) addressTv.setText(Html.fromHtml(invoice.getSentBackExplain()));

    }

    @OnClick(R2.id.public_topnav_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The extra keys must match the ones initView reads. The invoice travels as a Serializable
     * extra.
     */
    public static void start(Activity activity, String returnId, AfterSaleDetailBo.InvoiceBo invoice) {
        Intent intent = new Intent(activity, SendBackInvoiceActivity.class);
        intent.putExtra("returnId", returnId);
        intent.putExtra("invoiceVO", invoice);
        activity.startActivity(intent);
    }
}

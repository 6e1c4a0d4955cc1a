/*
 * Shows the origin-trace details of one product. The fragment reads a serialized trace record from
 * its arguments under the key "members" and copies its fields into the bound text and image views.
 * OriginProductTraceabilityActivity's pager adapter creates one such fragment per record and sets
 * that argument. The @BindView fields are filled by OriginProductFragment_ViewBinding.
 */
package com.obleto.prirarix.order.activity.orders;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;

/**
 * 产地追溯商品详情
 */
public class OriginProductFragment extends BaseYJFragment {
    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.portOfEntry)
    TextView portOfEntry;
    @BindView(R2.id.importPort)
    TextView importPort;
    @BindView(R2.id.portOfLoading)
    TextView portOfLoading;
    @BindView(R2.id.timeOfShipment)
    TextView timeOfShipment;
    @BindView(R2.id.portOfEntryTv)
    TextView portOfEntryTv;
    @BindView(R2.id.importPortTv)
    TextView importPortTv;
    @BindView(R2.id.shippingWarehouse)
    TextView shippingWarehouse;
    @BindView(R2.id.customsDeclarationNumber)
    TextView customsDeclarationNumber;
    @BindView(R2.id.declarationForm)
    TextView declarationForm;
    @BindView(R2.id.originDes)
    TextView originDes;
    @BindView(R2.id.originDesB)
    TextView originDesB;
    /**
     * Created again on every initView2 call, before the arguments are checked, so it exists even
     * when no record was passed.
     */
    public YJDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_origin_fragment;
    }

    @Override
    public void initView2() {
        dialog = new YJDialog(activity).setStyle(YJDialog.Style.Style3);
        // With no arguments, or no record under "members", initView2 returns early and every view
        // keeps its layout text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            AcrossBordersTracesBo.DataBean o = (AcrossBordersTracesBo.DataBean) bundle.getSerializable("members");
            if (o == null) {
                return;
            }
            // Texts go by view id, not by the view's name: portOfEntryTv shows the supervision
            // department, importPortTv the inventory number, and declarationForm the
            // transportation way.
            portOfLoading.setText(o.getPortLoading());
            timeOfShipment.setText(o.getPortTime());
            portOfEntryTv.setText(o.getSupervisionDepartment());
            importPortTv.setText(o.getInvtNo());
            shippingWarehouse.setText(o.getDeliverWarehouse());
            customsDeclarationNumber.setText(o.getClearanceNumber());
            declarationForm.setText(o.getTransportationWay());
            name.setText(o.getItemName());
            // The image load is skipped for a null or empty URL, so img keeps whatever the layout
            // gave it.
            if (!StringUtils.isNullOrEmpty(o.getItemImg())) {
                ImageLoaderUtils.setImage(o.getItemImg(), img);
            }
            // Each remark is parsed as HTML into styled text. A null remark is passed as the empty
            // string instead, which leaves the view blank.
            originDes.setText(Html.fromHtml(o.getRemarkOne() == null ? "" : o.getRemarkOne()));
            originDesB.setText(Html.fromHtml(o.getRemarkTwo() == null ? "" : o.getRemarkTwo()));
        }
    }

}

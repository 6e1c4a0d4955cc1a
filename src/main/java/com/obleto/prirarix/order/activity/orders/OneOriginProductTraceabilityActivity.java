/*
 * Shows cross-border traceability details for one product, taken from an AcrossBordersTracesBo
 * passed in the Intent. start stores the object under the data key. initView sets the fixed title
 * and calls bindData, which reads the object back and fills the bound text and image views from
 * the first entry of its list. The top-bar back view finishes the screen.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

@Route(path="/order/originproduct")
public class OneOriginProductTraceabilityActivity extends YJSwipeBackActivity {

    @BindView(R2.id.new_topnav_title)
    TextView newTopnavTitle;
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
    @BindView(R2.id.scrollview)
    NestedScrollView nestedScrollView;
    /**
     * The object goes in as a Serializable extra under data, the key bindData reads back.
     */
    public static void start(Context context, AcrossBordersTracesBo acrossBordersTracesBo){
        Intent intent = new Intent();
        intent.setClass(context,OneOriginProductTraceabilityActivity.class);
        intent.putExtra("data", acrossBordersTracesBo);
        context.startActivity(intent);
    }
    @Override
    public int setLayoutId() {
        return R.layout.yj_order_one_origin;
    }

    @Override
    public void initView() {
        // The title is fixed resource text, not taken from the data.
        newTopnavTitle.setText(getString(R.string.yj_order_quality_goods_back));
        // bindData replaces this dialog whenever the data holds at least one entry.
        dialog = new YJDialog(context).setStyle(YJDialog.Style.Style3);
        bindData();

    }

    @OnClick(R2.id.new_topnav_back)
    public void onClick(View v){
        finish();
    }
    public YJDialog dialog;

    public final void bindData() {
        AcrossBordersTracesBo acrossBordersTracesBo = (AcrossBordersTracesBo) getIntent().getSerializableExtra("data");
        // With no object, a null list or an empty list, nothing is bound and every view keeps its
        // layout content.
        if(null == acrossBordersTracesBo ||null == acrossBordersTracesBo.getData() || acrossBordersTracesBo.getData().size()==0){
            return;
        }

        // Only the first entry is shown; any further entries are ignored.
        AcrossBordersTracesBo.DataBean dataBean = acrossBordersTracesBo.getData().get(0);
        dialog = new YJDialog(this).setStyle(YJDialog.Style.Style3);
        // Text values are set as given. portOfEntry and importPort are not set here; the views
        // ending in Tv take the supervision department and inventory number.
        portOfLoading.setText(dataBean.getPortLoading());
        timeOfShipment.setText(dataBean.getPortTime());
        portOfEntryTv.setText(dataBean.getSupervisionDepartment());
        importPortTv.setText(dataBean.getInvtNo());
        shippingWarehouse.setText(dataBean.getDeliverWarehouse());
        customsDeclarationNumber.setText(dataBean.getClearanceNumber());
        declarationForm.setText(dataBean.getTransportationWay());
        name.setText(dataBean.getItemName());
        // The image loads only when its URL string is non-null and non-empty; otherwise img keeps
        // its layout content.
        if(!StringUtils.isNullOrEmpty(dataBean.getItemImg())){
            ImageLoaderUtils.setImage(dataBean.getItemImg(),img);
        }

        // A null remark becomes an empty string before Html.fromHtml parses it, so both remark
        // views always receive text.
        originDes.setText(Html.fromHtml(dataBean.getRemarkOne() == null ? "" : dataBean.getRemarkOne()));
        originDesB.setText(Html.fromHtml(dataBean.getRemarkTwo() == null ? "" : dataBean.getRemarkTwo()));
    }
}

/*
 * Hosts the confirm-receipt screen as a React Native page. It names the JS bundle file and main
 * component, then packs the order fields from the launching Intent into one JSON string, which it
 * passes as the launch option "bundle". When the screen is created, it tints the status bar and
 * adds a lifecycle-bound EventBus observer. Events that the RN page posts back arrive on the main
 * thread, are filtered by page name and are dispatched by scheme prefix: a toast, closing the
 * screen, or handing the scheme to WebUrlImpl.
 */
package com.obleto.prirarix.order.activity.orders.confirmreceipt;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.BaseScriptReactActivity;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ConfirmRecRNBo;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.rn.dao.RNSchemeEventBo;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path ="/order/confirmReceipt")
public class ConfirmReceiptActivity extends BaseScriptReactActivity {

    @Override
    public String getBundleFile() {
        return "confirmreceipt.android.bundle";
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        // Each extra is null if the caller did not supply it, and nulls are passed into the BO
        // unchanged.
        String goodsUrl = getIntent().getStringExtra("goodsUrl");
        String itemId = getIntent().getStringExtra("itemId");
        String barCode = getIntent().getStringExtra("barCode");
        String commentType = getIntent().getStringExtra("commentType");
        String orderId = getIntent().getStringExtra("orderId");
        String subOrderId = getIntent().getStringExtra("subOrderId");
        // The arguments are positional and orderId comes before commentType here, so keep this
        // order in step with the ConfirmRecRNBo constructor.
        ConfirmRecRNBo confirmRecRNBo = new ConfirmRecRNBo("confirmReceipt",goodsUrl,itemId,barCode,orderId,commentType,subOrderId);
        String json2Str = GsonUtils.getInstance().toJson(confirmRecRNBo);
        YjLog.appInfoLog("ConfirmReceiptActivity",json2Str);
        Bundle bundle = new Bundle();
        // The RN side gets the whole payload as one JSON string under the single key "bundle".
        bundle.putString("bundle",json2Str);
        return bundle;
    }

    @Nullable
    @Override
    public String getMainComponentName() {
        // The same "confirmReceipt" string is the page name in the BO and the fromPage value that
        // onRefreshDataEvent accepts.
        return "confirmReceipt";
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 0.4f);
        // Adds an EventBusObserver built with this activity to the lifecycle, so its work follows
        // this activity's create and destroy events.
        getLifecycle().addObserver(new EventBusObserver(this));
    }
    /**
     * rn 传递过来的事件
     *
     * @param eventBo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RNSchemeEventBo eventBo) {
        // Events from other RN pages are ignored; a null fromPage throws here.
        if (!eventBo.getFromPage().equals("confirmReceipt"))
            return;
        String scheme = eventBo.getScheme();
        Uri uri = Uri.parse(scheme);
        if (scheme.startsWith("obleto://rnToast?")) {
            String content = uri.getQueryParameter("content");
            CommonTools.showToastMessage(Cxt.get(),content);
        }else if (scheme.startsWith("obleto://common/goBack")){
            finish();
        }else{
            // Any scheme that is neither a toast nor goBack is handed to WebUrlImpl, with null for
            // its other arguments.
            new WebUrlImpl(this, null, null).handleUrl(null,scheme);
        }

    }
}

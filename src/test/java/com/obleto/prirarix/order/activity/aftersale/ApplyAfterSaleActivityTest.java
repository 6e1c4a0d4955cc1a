package com.obleto.prirarix.order.activity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** From its after-sale entry a shop asks for a refund of goods it received: it picks the type, is told to give a reason when it gives none, then sends the request with its reason and description, and its after-sale detail shows it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAfterSaleActivityTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void signIn() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(server.shopOf(ticket));
        auth.setShopId(server.shopOf(ticket));
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The next screen the activity started for a result that is of that class (the queue also holds its own start). */
    private static Intent startedForResult(Activity activity, Class<?> screen) {
        while (shadowOf(activity).peekNextStartedActivityForResult() != null) {
            Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            shadowOf(activity).getNextStartedActivityForResult();
        }
        return null;
    }

    @Test
    public void aShopAsksForARefundOfReceivedGoods() throws Exception {
        server.orders.addToCart(ticket, 9101, "保温杯 500ml", 59.0, 2);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "顺丰速运", "SF1001");

        // The shop's after-sale entry (ACTOrderLaunch.openApplyAfterSaleList, route /order/applyaftersalelist) lists
        // the goods of its orders; the goods' button asks the order service (provider /order/service) for the
        // after-sale types, which it hands to the type choice (route /order/selectaftersaletype).
        ACTOrderLaunch.getInstance().openApplyAfterSaleList();
        Intent openList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ApplyAfterSaleListActivity list = Robolectric.buildActivity(ApplyAfterSaleListActivity.class, openList).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // One order is the whole list: the load-more row ends it in the app's words.
        ViewGroup end = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.load_more_load_end_view);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals("没有更多了", ((TextView) end.getChildAt(0)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_btn).performClick();
        waitFor(() -> startedForResult(list, SelectAfterSaleTypeActivity.class) != null);
        Intent open = startedForResult(list, SelectAfterSaleTypeActivity.class);
        SelectAfterSaleTypeActivity select = Robolectric.buildActivity(SelectAfterSaleTypeActivity.class, open).setup().visible().get();
        assertEquals("保温杯 500ml", ((TextView) select.findViewById(R.id.aftersale_item_model_tv)).getText().toString());
        assertEquals(View.GONE, select.mAfterSaleTypeRv.getVisibility());

        select.mRbReceived.performClick();
        waitFor(() -> select.refundTypes.size() == 2);
        assertEquals(View.VISIBLE, select.mAfterSaleTypeRv.getVisibility());
        ShadowLooper.idleMainLooper();
        select.mAfterSaleTypeRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> startedForResult(select, ApplyAfterSaleActivity.class) != null);
        Intent apply = startedForResult(select, ApplyAfterSaleActivity.class);

        ApplyAfterSaleActivity activity = Robolectric.buildActivity(ApplyAfterSaleActivity.class, apply).setup().visible().get();
        assertEquals("2", String.valueOf(activity.mChangeReturnCountView.getNum()));
        activity.mApplyAfterSaleBtn.performClick();
        assertEquals(activity.getString(R.string.yj_order_please_select_as_tips), CommonTools.getCurrentToast().messageView.getText().toString());
        assertTrue(server.orders.afterSales(orderId).isEmpty());

        // The reason picker's first reason, confirmed; then the description the reason asks for.
        activity.mAfterSaleReasonTv.performClick();
        activity.findViewById(android.R.id.content).findViewWithTag("submit").performClick();
        waitFor(() -> "商品质量问题".equals(activity.mAfterSaleReasonTv.getText().toString()));
        ViewGroup editor = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_editor_pics)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("杯盖漏水 50%+，无法使用");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.mApplyAfterSaleBtn.performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> requests = server.orders.afterSales(orderId);
        assertEquals(1, requests.size());
        assertEquals("仅退款", requests.get(0).get("typeName"));
        assertEquals("商品质量问题", requests.get(0).get("reasonName"));
        assertEquals("杯盖漏水 50%+，无法使用", requests.get(0).get("customerDesc"));
        assertEquals(2, requests.get(0).get("returnNum"));

        // The sent request's after-sale detail opens, as the form opens it: the goods, the reason and that it waits for review.
        Intent openDetail = shadowOf(activity).getNextStartedActivity();
        while (openDetail != null && !AfterSaleDetailsActivity.class.getName().equals(openDetail.getComponent().getClassName())) {
            openDetail = shadowOf(activity).getNextStartedActivity();
        }
        AfterSaleDetailsActivity detail = Robolectric.buildActivity(AfterSaleDetailsActivity.class, openDetail).setup().visible().get();
        waitFor(() -> detail.detailBo != null);
        assertEquals(requests.get(0).get("returnId"), detail.detailBo.getReturnId());
        assertEquals("保温杯 500ml", ((TextView) detail.findViewById(R.id.item_name_tv)).getText().toString());
        assertEquals("商品质量问题", ((TextView) detail.findViewById(R.id.aftersales_reason_tv)).getText().toString());
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.close_aftersale_status_tv)).getText().toString());
    }

    /** The zero the form shows before a fruit ratio is picked does not wipe the refundable amount a picked ratio then reads. */
    @Test
    public void theAmountShownBeforeARatioIsPickedKeepsTheRefundableCash() {
        ApplyAfterSaleDataBo.ApplyAfterSaleData data = new ApplyAfterSaleDataBo.ApplyAfterSaleData();
        data.setReturnMoney(12.5);
        data.getFruitRatioBeanListNew().add(new ApplyAfterSaleDataBo.FruitRatioBean());

        assertEquals(0d, data.getReturnMoneyNew(""), 0);
        assertEquals(12.5, data.getReturnMoneyNew("0.8"), 0);
    }
}

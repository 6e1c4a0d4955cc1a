/*
 * Drives the review flow against a local ShopApiServer. The server builds a shipped order, and the
 * review centre's first page lists its goods. A row's button opens the review form, and the review
 * it sends is checked on the server before the centre's second page and the review detail are
 * read. Server answers arrive off the main thread, so each wait pairs a real sleep with idling
 * Robolectric's main looper.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OrderCommentFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.auth.Auth;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The review centre lists a received order's goods to review; the goods take a review (one without stars is refused on the page), then list among the reviewed goods, whose review shows with the goods' name. */
@RunWith(RobolectricTestRunner.class)
public class OrderToCommentActivityTest {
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
        // The consumer id and the shop id both take the number the server gave this ticket's shop,
        // so the saved session and the server's orders belong to the same shop.
        auth.setConsumerId(server.shopOf(ticket));
        auth.setShopId(server.shopOf(ticket));
        auth.setAppCont(Auth.SELLER.getAppCont());
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aReceivedItemTakesAFiveStarReviewButNotOneWithoutStars() throws Exception {
        server.orders.addToCart(ticket, 501, "Green tea 250g", 39.9, 1);
        String orderId = server.orders.checkOut(ticket);
        server.orders.paid(orderId);
        server.orders.ship(orderId, "SF Express", "SF1234567890");

        // The review centre, as the "me" tab's order row opens it (route /order/ordercomment): the goods wait for a review.
        ACTLaunch.getInstance().openOrderComment(null);
        // openOrderComment starts through the application, so the intent is taken from the
        // application's shadow; visible() attaches the window so the pager's pages and their lists
        // can lay out rows.
        OrderCommentActivity centre = Robolectric.buildActivity(OrderCommentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        RecyclerView toReview = page(centre, 0);
        // The rows come from the server's answer, so the test polls until row 0 has a holder;
        // waitFor does not fail on a timeout, the next line does.
        waitFor(() -> toReview.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Green tea 250g", ((TextView) toReview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_name)).getText().toString());
        toReview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_like).performClick();
        // This start comes from the centre itself, so it is read from the activity's shadow rather
        // than the application's.
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderToCommentActivity.class.getName(), intent.getComponent().getClassName());
        OrderToCommentActivity activity = Robolectric.buildActivity(OrderToCommentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        activity.commentDescEdit.setText("Fresh leaves, well packed.");
        activity.commentBtn.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With text but no star chosen, the page answers with this toast, and the empty review
        // list on the server shows that nothing was sent.
        assertEquals("请给商品打分哦～", toast());
        assertTrue(server.orders.reviews(orderId).isEmpty());

        // The button takes one tap in three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Child 4 of the rating bar is its fifth star, which the server records as score 5 below.
        activity.commentRatingBar.getChildAt(4).performClick();
        activity.commentBtn.performClick();
        // Polls up to 50 rounds of 100 ms, about five seconds, until the success toast shows;
        // toast() returns null before any toast, so the literal stays on the left of equals.
        for (int i = 0; i < 50 && !"评价成功".equals(toast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("评价成功", toast());
        // get(0) is the one review sent, since the earlier tap without stars left the list empty.
        assertEquals(5, server.orders.reviews(orderId).get(0).get("score"));
        assertEquals("Fresh leaves, well packed.", server.orders.reviews(orderId).get(0).get("content"));

        // The centre's reviewed tab lists the goods; their button shows the review with the goods' name.
        ((ViewPagerTabView) centre.findViewById(R.id.tab_layout)).getTabAt(1).performClick();
        // The page's list sits in its refresh layout, which the loading view stands in for until the answer comes.
        waitFor(() -> page(centre, 1) != null && page(centre, 1).findViewHolderForAdapterPosition(0) != null);
        RecyclerView reviewed = page(centre, 1);
        reviewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_like).performClick();
        Intent openDetail = shadowOf(centre).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), openDetail.getComponent().getClassName());
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, openDetail).setup().visible().get();
        // The detail fills its fields from the server's answer, so the name is awaited before both
        // fields are compared.
        waitFor(() -> "Green tea 250g".equals(detail.commentGoodsName.getText().toString()));
        assertEquals("Green tea 250g", detail.commentGoodsName.getText().toString());
        assertEquals("Fresh leaves, well packed.", detail.commentContent.getText().toString());
    }

    /** The list of the centre's page: 0 the goods to review, 1 the reviewed goods. */
    private static RecyclerView page(OrderCommentActivity centre, int type) {
        // Matches the page by the fragment's type field, not by its place in the fragment manager;
        // throws when no fragment has the type, and returns null while the found page's view does
        // not yet hold the list.
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderCommentFragment && ((OrderCommentFragment) fragment).type == type) {
                return fragment.getView().findViewById(R.id.lc_comment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Polls the condition up to 50 times, sleeping 100 ms and idling the main looper 100 ms each
     * round, and returns either way, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String toast() {
        return CommonTools.getCurrentToast() == null ? null : CommonTools.getCurrentToast().messageView.getText().toString();
    }
}

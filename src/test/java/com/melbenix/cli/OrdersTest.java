/*
 * Exercises the order screens against the stub backend, signed in before each test as a seeded
 * account whose orders span product and car orders in several states. Helpers walk the view tree:
 * myOrders opens the order list from an entry on the Me tab, row scrolls a list to an order code
 * and returns its drawn row, detail opens that order's screen and waits for it to load, and
 * screensStarted drains the queue of started intents. Tests then act through buttons and
 * confirmation dialogs and check state texts, button labels, toasts or, for ratings, the comments
 * the server returns. The order codes are fixed and belong to that account's data.
 */
package com.melbenix.cli;

import static com.melbenix.testing.CliScreens.takeCroppedPhoto;
import static com.melbenix.testing.CliScreens.tap;
import static com.melbenix.testing.CliScreens.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.order.activity.MyOrderActivity;
import com.melbenix.cli.module.order.adapter.OrderListAdapter;
import com.melbenix.cli.module.personal.ui.adapter.FeedbackTakePhotoAdapter;
import com.melbenix.cli.module.order.activity.OrderAppraiseActivity;
import com.melbenix.cli.module.order.activity.OrderCarDetailsActivity;
import com.melbenix.cli.module.order.activity.OrderDetailsActivity;
import com.melbenix.cli.module.ui.dialog.TempDialog;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.luck.picture.lib.PictureSelectorActivity;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.rae.swift.session.SessionManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 15-20: my orders, order detail, cancel and delete, rating, the driver and customer service. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class OrdersTest {

    @Before
    public void setUp() {
        // The returned server is not kept; no test here reads it directly.
        Backend.start();
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tap(login.findViewById(R.id.tv_login));
        // Waits for both the session member and the login screen finishing, so a token exists
        // before any test calls the API.
        Ui.waitFor(() -> SessionManager.getDefault().getUser() != null && login.isFinishing());
        // Empties the queue of started intents left by the login, so later reads of started
        // screens see only what the test itself causes.
        shadowOf(login).clearNextStartedActivities();
    }

    /** Me tab → one of its order entries → the order list on that tab. */
    private static MyOrderActivity myOrders(int entry) {
        // The Me tab is index 3 on both the tab bar and the pager; both are set so header and page
        // agree before the entry is tapped.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(3);
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        tap(main.findViewById(entry));
        // The cast relies on each entry passed in opening the order list.
        return (MyOrderActivity) Ui.next(main);
    }

    /** The rows of the page shown, each row's order code. */
    private static List<String> codes(Activity activity) {
        List<String> out = new ArrayList<>();
        // Reads codes from order rows that are shown, so rows on hidden pager pages are skipped.
        for (View row : rows(activity.getWindow().getDecorView())) {
            out.add(((TextView) row.findViewById(R.id.order_id)).getText().toString());
        }
        return out;
    }

    private static List<View> rows(View view) {
        return rows(view, R.id.order_item);
    }

    /** The views shown with that id. */
    private static List<View> rows(View view, int id) {
        // Depth-first search; a match is taken whole and its children are not searched, so nested
        // views with the same id are not listed twice. isShown is false when the view or any
        // ancestor is not visible.
        List<View> out = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The row of an order on the page shown, scrolled into view. */
    private static View row(Activity activity, String code) {
        // Searches the adapter data of every shown order list, not just the drawn rows, so an
        // order off screen is found and scrolled to; the settle lets the list draw it.
        for (View list : rows(activity.getWindow().getDecorView(), R.id.rvOrder)) {
            OrderListAdapter adapter = (OrderListAdapter) ((RecyclerView) list).getAdapter();
            // A list with no adapter yet counts as empty.
            List<OrderBean> data = adapter == null ? new ArrayList<>() : adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (code.equals(data.get(i).getOrderCode())) {
                    ((RecyclerView) list).scrollToPosition(i);
                    Ui.settle(50);
                }
            }
        }
        // Only then are drawn rows matched by their code text; null means the order is not drawn
        // on the shown page, which callers use both to wait for a row and to assert it is gone.
        for (View row : rows(activity.getWindow().getDecorView())) {
            if (code.equals(((TextView) row.findViewById(R.id.order_id)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** My orders (all) → the row of an order → its detail screen, loaded. */
    private static Activity detail(String code) {
        // The all-orders entry, so any order code can be found.
        MyOrderActivity orders = myOrders(R.id.rlMyOrder);
        Ui.waitFor(() -> row(orders, code) != null);
        // row is called again after the wait to fetch the current row view.
        row(orders, code).performClick();
        Activity detail = Ui.next(orders);
        // The detail screen keeps its root hidden until the order has loaded.
        Ui.waitFor(() -> detail.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The label of an order button (btn1/btn2 hold their label in the first child). */
    private static String label(View parent, int id) {
        // Relies on the button id being a ViewGroup whose first child is a TextView; any other
        // layout throws a ClassCastException.
        return ((TextView) ((ViewGroup) parent.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** The screens of this program started since the last look (permission prompts left out). */
    private static List<String> screensStarted(Activity from) {
        List<String> out = new ArrayList<>();
        // Each call removes one intent until none is left, so a second call returns only newer
        // ones. Intents with no component, such as permission requests, are dropped.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                out.add(next.getComponent().getClassName());
            }
        }
        return out;
    }

    private static String dialogText() {
        // The title text of the latest dialog, where confirmation prompts put their message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void meOpensMyOrdersOnTheTabOfTheEntry() {
        // This entry opens the list on pager page 3, which for this account holds a single car
        // order.
        MyOrderActivity orders = myOrders(R.id.rlDestination);
        Ui.waitFor(() -> !codes(orders).isEmpty());
        // The pager id comes from another R class than the rest of the ids.
        assertEquals(3, ((ViewPager) orders.findViewById(com.melbenix.client.application.R.id.viewPager)).getCurrentItem());
        assertEquals(List.of("TC20300601090000004"), codes(orders));
    }

    @Test
    public void productOrderDetailShowsTheOrder() {
        Activity detail = detail("TP20240501100000001");
        assertEquals(OrderDetailsActivity.class, detail.getClass());
        assertEquals("已完成", text(detail, R.id.tv_order_state));
        assertEquals("798", text(detail, R.id.tv_order_price));
        ViewGroup head = detail.findViewById(R.id.head_layout);
        assertEquals("北京慕田峪长城一日游", ((TextView) head.findViewById(R.id.title)).getText().toString());
        assertEquals("标准团", ((TextView) head.findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void cancellingAPaidCarOrderShowsTheRefundFirst() {
        // A paid car order awaiting confirmation: cancelling first shows the refund in a
        // TempDialog, and the assertion message prints the dialog text on failure.
        Activity detail = detail("TC20300801090000005");
        assertEquals("待确认", text(detail, R.id.tv_order_state));
        assertEquals("取消订单", label(detail.getWindow().getDecorView(), R.id.btn2));
        detail.findViewById(R.id.btn2).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TempDialog);
        assertTrue(dialogText(), dialogText().startsWith("应退款金额:280"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After confirming, the state label changes and btn2 turns into the delete button.
        Ui.waitFor(() -> "已取消".equals(text(detail, R.id.tv_order_state)));
        assertEquals("删除订单", label(detail.getWindow().getDecorView(), R.id.btn2));
    }

    @Test
    public void cancellingAnUnpaidProductOrderTakesItOffTheToPayTab() {
        // The to-pay entry; the unpaid order is the only one on that tab, so the tab is empty
        // after cancelling.
        MyOrderActivity orders = myOrders(R.id.rlPay);
        Ui.waitFor(() -> row(orders, "TP20300701100000002") != null);
        View row = row(orders, "TP20300701100000002");
        assertEquals("取消订单", label(row, R.id.btn2));
        row.findViewById(R.id.btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.waitFor(() -> row(orders, "TP20300701100000002") == null);
        assertTrue(codes(orders).isEmpty());
    }

    @Test
    public void deletingACancelledOrderClosesItsDetailAndDropsItFromTheList() {
        Activity detail = detail("TP20240301100000003");
        assertEquals("已取消", text(detail, R.id.tv_order_state));
        detail.findViewById(R.id.btn2).performClick();
        // Deleting asks for confirmation, and confirming finishes the detail screen.
        assertEquals("确认删除吗？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.waitFor(detail::isFinishing);

        MyOrderActivity orders = myOrders(R.id.rlMyOrder);
        // A fresh list is opened and waited on until non-empty, so a null row below means deleted
        // rather than not yet loaded.
        Ui.waitFor(() -> !codes(orders).isEmpty());
        assertNull(row(orders, "TP20240301100000003"));
    }

    @Test
    public void ratingADoneOrderTakesStarsTextAndAPhoto() throws IOException {
        Activity detail = detail("TP20240501100000001");
        assertEquals("去评价", label(detail.getWindow().getDecorView(), R.id.btn1));
        tap(detail.findViewById(R.id.btn1));
        OrderAppraiseActivity appraise = (OrderAppraiseActivity) Ui.next(detail);

        ((EditText) appraise.findViewById(R.id.et_content)).setText("长城很壮观，导游讲解细致");
        tap(appraise.findViewById(R.id.tv_submit));
        Ui.settle(100);
        // Submitting without stars is refused with a toast.
        assertEquals("请给个小星星吧！", toast());

        ((StarBar) appraise.findViewById(R.id.mStarBar)).setStarMark(4);
        RecyclerView photos = appraise.findViewById(com.melbenix.client.application.R.id.mRecyclerView);
        // a photo taken off before its upload answers is not sent
        tap(photos.getChildAt(0));
        takeCroppedPhoto(appraise);
        photos.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        Ui.settle(200);
        tap(photos.getChildAt(0));
        takeCroppedPhoto(appraise);
        Ui.settle(200);
        // Adapter item 0 now holds the second photo.
        assertNotNull(((FeedbackTakePhotoAdapter) photos.getAdapter()).getItem(0));
        tap(appraise.findViewById(R.id.tv_submit));
        // Success is shown in the left title text.
        Ui.waitFor(() -> "评价成功".equals(appraise.getTvLeftTitle().getText().toString()));
        HashMap<String, Object> query = new HashMap<>();
        query.put("productId", "p1001");
        query.put("isIcon", 1);
        String token = ((TokenInfo) SessionManager.getDefault().getUserToken()).getAccessToken();
        int sent = -1;
        // Reads the product's comments with icons and finds this one by content; its icon list
        // must hold exactly one URL, the second photo. sent stays -1 if the comment is not found.
        for (CommentInfo comment : Http.create(ApiService.class).getCommentList(token, query).blockingFirst().getData()) {
            if (comment.getContent().equals("长城很壮观，导游讲解细致")) sent = comment.getIconUrl().size();
        }
        assertEquals(1, sent);
    }

    @Test
    public void aPhotoForTheRatingComesFromThePicker() {
        // Started directly with product and order extras, with no detail screen below it.
        OrderAppraiseActivity appraise = Ui.start(OrderAppraiseActivity.class, new Intent()
            .putExtra("productId", "p1001").putExtra("productCode", "L1001").putExtra("orderId", "P900001"));
        RecyclerView photos = appraise.findViewById(com.melbenix.client.application.R.id.mRecyclerView);
        Ui.settle(100);
        int cells = photos.getAdapter().getItemCount();
        // The last cell is the add cell; clicking it opens a dialog whose album option starts the
        // picker.
        photos.getChildAt(cells - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(appraise).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Answering the picker with a cancel and no data must leave the grid's cell count
        // unchanged.
        shadowOf(appraise).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(cells, photos.getAdapter().getItemCount());
    }

    @Test
    public void carOrderDetailShowsTheDriverAndTheRouteMap() {
        Activity detail = detail("TC20300601090000004");
        assertEquals(OrderCarDetailsActivity.class, detail.getClass());
        assertEquals("待出行-已派司机", text(detail, R.id.tv_order_state));
        ViewGroup driver = detail.findViewById(R.id.driver_layout);
        // texts gathers every TextView in the driver block, so the name may sit anywhere in it.
        assertTrue(texts(driver).contains("李师傅"));

        detail.findViewById(R.id.seeMap).performClick();
        Activity map = Ui.next(detail);
        TextView info = map.findViewById(com.melbenix.client.application.R.id.showInfo);
        // The map's info text fills once a route has been worked out.
        Ui.waitFor(() -> info.getText().toString().startsWith("预计行驶约"));
    }

    @Test
    public void contactingTheDriverNeedsTheChatServiceWhichIsAbsent() {
        Activity detail = detail("TC20300601090000004");
        assertEquals("联系司机", label(detail.getWindow().getDecorView(), R.id.btn2));
        detail.findViewById(R.id.btn2).performClick();
        // Without the chat service its login fails with this toast, and no screen is started.
        Ui.waitFor(() -> "nim登录失败 e:1000".equals(toast()));
        assertEquals(List.of(), screensStarted(detail));
    }

    @Test
    public void customerServiceFromMeAndFromAnOrderOpensNoScreenWithoutTheService() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        shadowOf(main).clearNextStartedActivities();
        // The customer-service entry on the Me tab starts no screen here.
        tap(main.findViewById(R.id.my_kefu));
        Ui.settle(200);
        assertEquals(List.of(), screensStarted(main));

        Activity detail = detail("TP20240501100000001");
        // The same on an order's detail screen through btn3.
        detail.findViewById(R.id.btn3).performClick();
        Ui.settle(200);
        assertEquals(List.of(), screensStarted(detail));
    }

    @Test
    public void myOrdersAskForLoginWhenSignedOut() {
        // Clears the session set in setUp, so the all-orders entry starts login instead of the
        // list.
        SessionManager.getDefault().clear();
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        tap(main.findViewById(R.id.rlMyOrder));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> texts(View view) {
        // Depth-first; a TextView, including any subclass, adds only its own text and is not
        // searched further.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

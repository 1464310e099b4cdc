/*
 * Robolectric tests that drive the client's order screens against a stub backend and check what
 * each screen shows and what the backend keeps. Before each test, setUp starts the server and logs
 * in through the Me tab, leaving the logged-in home in the main field. The helpers build on each
 * other: openOrders opens the list from an entry on main, rows finds the ListView of the tab on
 * screen, row scrolls one order's row into view by its id, and openDetail taps that row. Most
 * tests then read statuses, dialogs, toasts or popups. Some reopen a screen to check that a change
 * reached the server.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.CallKefuAcitivity;
import com.melbenix.client.application.activities.orders.AddInsuranceActivity;
import com.melbenix.client.application.activities.orders.AlterClientActivity;
import com.melbenix.client.application.activities.orders.CancleOrderSureActivity;
import com.melbenix.client.application.activities.orders.OrderDetailsActivity;
import com.melbenix.client.application.activities.orders.OrderEvaluateActivity;
import com.melbenix.client.application.activities.orders.OrderInsuranceListActivity;
import com.melbenix.client.application.activities.orders.OrderListActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.fragments.order.AllOrderFragment;
import com.melbenix.client.application.modles.db.dao.DriverDao;
import com.melbenix.client.application.modles.order.OrderList;
import com.melbenix.client.application.views.RatingView;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/**
 * Jobs 17-22: the orders list and detail, cancel, change passenger, evaluate, insurance. The seed
 * account 13800000003 holds eight orders (stubs/server/data/client_orders.json); each test works
 * on its own ones.
 */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class OrdersTest {
    /**
     * Set fresh for each test; its baseUrl is the prefix the detail page's web URL must start
     * with.
     */
    private StubServer server;
    /**
     * The home activity after login, with the Me tab selected; every order entry id is clicked on
     * it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before logIn, because logIn submits the seed credentials through the real login
        // screen.
        server = Backend.start();
        main = logIn();
    }

    /** Home, the Me tab, its login entry: logs in with the seed account of the orders; returns home, resumed as when the login screen closes. */
    private static MainActivity logIn() {
        ActivityController<MainActivity> home = Ui.build(MainActivity.class, new Intent());
        MainActivity main = home.get();
        // Switches to the Me tab. The settle gives the tab time to lay out before its user name
        // entry is clicked.
        main.findViewById(R.id.radio_manage).performClick();
        Ui.settle(200);
        main.findViewById(R.id.tv_user_name).performClick();
        LoginAndCodeActivity login = (LoginAndCodeActivity) Ui.next(main);
        View page = null;
        // Picks the LoginFragment among the login screen's fragments; if there were none, page
        // stays null and the next line fails with a NullPointerException.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_phoneNumber)).setText("13800000003");
        ((EditText) page.findViewById(R.id.edit_password)).setText("123456");
        page.findViewById(R.id.btn_sure).performClick();
        // The login screen finishing is taken as the sign that the login went through.
        Ui.waitFor(login::isFinishing);
        // Pause then resume matches the calls the home gets when the login screen on top of it
        // closes.
        home.pause().resume();
        return main;
    }

    /** The order list as the Me tab opens it from the entry with that id, once the tab on screen has its rows. */
    private OrderListActivity openOrders(int entry) {
        // Different entries open the same OrderListActivity on different tabs: rel_allOrder opens
        // tab 0 and badgeView_wait_service opens tab 2, as the first test checks.
        main.findViewById(entry).performClick();
        OrderListActivity list = (OrderListActivity) Ui.next(main);
        // Waits for at least one row, so a tab with no orders would never meet this condition.
        Ui.waitFor(() -> rows(list).getAdapter().getCount() > 0);
        return list;
    }

    /** The list of the tab on screen. */
    private static ListView rows(OrderListActivity list) {
        // The pager keeps several AllOrderFragment pages alive at once; getUserVisibleHint picks
        // the one shown, so tests read the tab that was opened.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOrderFragment && f.getUserVisibleHint()) return f.getView().findViewById(R.id.myorder_listview);
        }
        throw new AssertionError("no tab on screen");
    }

    /**
     * Linear search by order id; it returns -1 when the order is not in the adapter, and row turns
     * that into a failed assertion.
     */
    private static int position(ListView rows, String orderId) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((OrderList) rows.getAdapter().getItem(i)).getOrderId().equals(orderId)) return i;
        }
        return -1;
    }

    /** The row of that order, scrolled onto the screen. */
    private static View row(ListView rows, String orderId) {
        int p = position(rows, orderId);
        assertTrue("no row of order " + orderId, p >= 0);
        // A ListView only has child views for rows on screen, so the row is scrolled into view
        // first.
        rows.setSelection(p);
        Ui.settle(50);
        // Child indexes count from the first visible row. For example, p = 7 with row 5 first on
        // screen gives child 2.
        return rows.getChildAt(p - rows.getFirstVisiblePosition());
    }

    /** Taps the row of that order: its detail opens. */
    private static OrderDetailsActivity openDetail(OrderListActivity list, String orderId) {
        ListView rows = rows(list);
        View row = row(rows, orderId);
        // The adapter position doubles as the item id passed to performItemClick.
        int p = position(rows, orderId);
        rows.performItemClick(row, p, p);
        OrderDetailsActivity detail = (OrderDetailsActivity) Ui.next(list);
        // The detail button turning visible is taken as the sign that the detail has loaded.
        Ui.waitFor(() -> detail.findViewById(R.id.btn_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of the latest popup that reads the text. */
    private static void choose(String text) {
        // The assertion makes a popup that was already closed fail at once, rather than having a
        // row tapped on it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Views.tap(pop.getContentView(), text);
        Ui.settle(50);
    }

    /** A finger on the star'th star of the row. */
    private static void rate(RatingView stars, int star) {
        // Aims at the middle of the star'th of five equal slices, offset by the left padding. With
        // width 500, no padding and star 4, x is 3.5 × 100 = 350. The y of 5 stays near the top
        // edge.
        float x = stars.getPaddingLeft() + (star - 0.5f) * stars.getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The status text of that order's row in the list of all orders. */
    private String statusInAll(String orderId) {
        // Opens a new list each time, so the status is read from a fresh load and not from a
        // screen the test already had.
        OrderListActivity all = openOrders(R.id.rel_allOrder);
        return ((TextView) row(rows(all), orderId).findViewById(R.id.tv_orderState)).getText().toString();
    }

    @Test
    public void theOrdersEntryListsEveryOrderAndABadgeOpensItsTabWhereTheDriverChatStartsFrom() {
        OrderListActivity all = openOrders(R.id.rel_allOrder);
        assertEquals(0, ((ViewPager) all.findViewById(R.id.myorder_viewpager)).getCurrentItem());
        // All eight seed orders show on the all-orders tab.
        assertEquals(8, rows(all).getAdapter().getCount());
        assertEquals("已退款", ((TextView) row(rows(all), "880007").findViewById(R.id.tv_orderState)).getText().toString());

        OrderListActivity toServe = openOrders(R.id.badgeView_wait_service);
        // The to-serve badge opens tab 2. The loop checks that this tab holds only orders with
        // status 2.
        assertEquals(2, ((ViewPager) toServe.findViewById(R.id.myorder_viewpager)).getCurrentItem());
        ListView rows = rows(toServe);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertEquals(2, ((OrderList) rows.getAdapter().getItem(i)).getStatus());
        }
        row(rows, "880004").findViewById(R.id.btn_connect_diver).performClick();
        Ui.settle(100);
        // After the chat button is tapped, a local driver record with id 30003 must exist.
        assertNotNull(DriverDao.findDrivierFormID("30003"));
    }

    @Test
    public void theInServiceAndToRateBadgesCountTheOrdersOfTheirTabs() {
        View toRate = main.findViewById(R.id.badgeView_wait_pj);
        // The badge text is cut down to its digits. The in-service badge has none, while the
        // to-rate number must equal the row count of the to-rate tab.
        Ui.waitFor(() -> !Views.text(toRate).replaceAll("\\D", "").isEmpty());
        assertEquals("", Views.text(main.findViewById(R.id.badgeView_service)).replaceAll("\\D", ""));
        assertEquals(Views.text(toRate).replaceAll("\\D", ""), String.valueOf(rows(openOrders(R.id.badgeView_wait_pj)).getAdapter().getCount()));
    }

    @Test
    public void aCancelledOrderShowsItsReasonRefundAndTimeAndAPaidOneNone() {
        // Order 880007 is the one shown in the refund tab; its cancel block must show the reason,
        // the amount and the time.
        View cancelled = openDetail(openOrders(R.id.badgeView_wait_tk), "880007").findViewById(R.id.ll_cancle_deatil);
        assertTrue(Views.text(cancelled).contains("行程有变"));
        assertTrue(Views.text(cancelled).contains("￥158.00"));
        assertTrue(Views.text(cancelled).contains("2026-11-21 10:00:00"));
        // A paid order in the to-serve tab hides the whole cancel block.
        assertEquals(View.GONE, openDetail(openOrders(R.id.badgeView_wait_service), "880004").findViewById(R.id.ll_cancle_deatil).getVisibility());
    }

    @Test
    public void pullingUpBelowTheLastOrderFindsNoMorePages() {
        OrderListActivity all = openOrders(R.id.rel_allOrder);
        ListView rows = rows(all);
        // Scrolls to index 7, the eighth and last row, so the pull starts from the bottom of the
        // list.
        row(rows, ((OrderList) rows.getAdapter().getItem(7)).getOrderId());
        View spring = all.findViewById(R.id.myorder_springView);
        long now = SystemClock.uptimeMillis();
        // Drags upward from y 300 to 0 in 20-pixel steps, which makes 15 move events (280, 260 …
        // 0), then lifts the finger.
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 0; y -= 20) {
            spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
        Ui.waitFor(() -> "没有更多订单了~~".equals(ShadowToast.getTextOfLatestToast()));
        // The toast reports that there are no more orders, and the count staying at 8 shows that
        // no page was appended.
        assertEquals(8, rows.getAdapter().getCount());
    }

    @Test
    public void noChatBeforeADriverIsAssigned() {
        OrderListActivity toServe = openOrders(R.id.badgeView_wait_service);
        row(rows(toServe), "880003").findViewById(R.id.btn_connect_diver).performClick();
        Ui.settle(100);
        // Order 880003 has no driver yet: a dialog explains this and no driver record with id 0 is
        // stored.
        assertTrue(Views.dialogs().contains("暂未指派司机"));
        assertNull(DriverDao.findDrivierFormID("0"));
    }

    @Test
    public void aRowOpensItsDetailWithTheWebPageOfItsCityAndTheServiceDesk() throws Exception {
        OrderDetailsActivity detail = openDetail(openOrders(R.id.badgeView_wait_pj), "880005");
        assertEquals("YT2026120880005", text(detail, R.id.tv_order_idinfo));
        assertEquals("待评价", text(detail, R.id.tv_orderState));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_eulv).getVisibility());

        // The URL must carry the order's use time and departure city id.
        String url = shadowOf((WebView) detail.findViewById(R.id.webView_orderDetail)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/index/common/orderdetail?useTime=2020-05-01 09:00&fromCityId=3131"));
        // The raw URL contains a space, which is encoded as %20 before the page is fetched from
        // the stub server.
        HttpURLConnection page = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("京都用车服务说明"));
        }

        // The top-right control opens the service desk; tapping its online entry finishes that
        // screen.
        detail.findViewById(R.id.tv_top_right).performClick();
        Activity desk = Ui.next(detail);
        assertTrue(desk instanceof CallKefuAcitivity);
        desk.findViewById(R.id.tv_online_server).performClick();
        assertTrue(desk.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReasonFromTheList() {
        OrderListActivity all = openOrders(R.id.rel_allOrder);
        row(rows(all), "880001").findViewById(R.id.btn_cancelOrder).performClick();
        // The popup must be showing before choose runs, because choose asserts isShowing.
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        choose("行程有变");
        Ui.waitFor(() -> Views.dialogs().contains("操作成功"));

        // The row is looked up again on each poll, since the list may rebuild its views after the
        // cancel.
        Ui.waitFor(() -> "已取消".equals(((TextView) row(rows(all), "880001").findViewById(R.id.tv_orderState)).getText().toString()));
    }

    @Test
    public void aPaidOrderIsCancelledOnTheConfirmScreenAndRefundedToTheWallet() {
        OrderListActivity toServe = openOrders(R.id.badgeView_wait_service);
        row(rows(toServe), "880008").findViewById(R.id.btn_cancelOrder).performClick();
        // A paid order does not cancel in place: the button starts a confirm screen, which the
        // test waits for before taking it.
        Ui.waitFor(() -> shadowOf(toServe).peekNextStartedActivity() != null);
        CancleOrderSureActivity sure = (CancleOrderSureActivity) Ui.next(toServe);
        // The confirm screen for this order shows a cancel fee of 0.00.
        assertEquals("￥0.00", text(sure, R.id.tv_cancle_money));

        sure.findViewById(R.id.btn_submit).performClick();
        // Submitting with no reason chosen is refused with a dialog.
        assertTrue(Views.dialogs().contains("请选择取消订单原因"));
        sure.findViewById(R.id.ll_reason).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the reason picker without choosing, which leaves the reason shown on the next
        // line.
        pop.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("行程有变", text(sure, R.id.tv_cacle_reason));
        sure.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(() -> Views.dialogs().contains("成功"));

        // The cancelled paid order now shows as refunded in the all-orders list.
        assertEquals("已退款", statusInAll("880008"));
        // Leaving the Me tab and coming back gives it the chance to show the new wallet balance
        // that the next wait looks for.
        main.findViewById(R.id.radio_firstpage).performClick();
        main.findViewById(R.id.radio_manage).performClick();
        Ui.waitFor(() -> Views.text(main.findViewById(R.id.itemView_my_wallet)).contains("818"));
        main.findViewById(R.id.itemView_my_wallet).performClick();
        Activity wallet = Ui.next(main);
        wallet.findViewById(R.id.tv_top_right).performClick();
        // The top-right control of the wallet opens the finance flow, and the newest entry must be
        // the credit for this order.
        ListView flow = Ui.next(wallet).findViewById(R.id.list_finance_flow);
        Ui.waitFor(() -> flow.getAdapter() != null && flow.getAdapter().getCount() > 0);
        // getView with a null convertView builds row 0 straight from the adapter, without waiting
        // for layout.
        assertTrue(Views.text(flow.getAdapter().getView(0, null, flow)).contains("+ 318"));
    }

    @Test
    public void thePassengerOfAnOrderIsChangedFromItsDetail() {
        OrderDetailsActivity detail = openDetail(openOrders(R.id.badgeView_wait_pay), "880002");
        Ui.tap(detail.findViewById(R.id.tv_alter_info));
        AlterClientActivity alter = (AlterClientActivity) Ui.next(detail);
        assertEquals("林小满", ((EditText) alter.findViewById(R.id.et_user_name)).getText().toString());
        ((EditText) alter.findViewById(R.id.et_user_name)).setText("周一鸣");
        ((EditText) alter.findViewById(R.id.et_user_phone)).setText("13900001111");
        alter.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(alter::isFinishing);

        // Robolectric does not pass results back on its own. receiveResult hands RESULT_OK for the
        // intent the detail started for a result, so the detail's result handling runs.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Ui.waitFor(() -> Views.text(detail.findViewById(R.id.groupview_userInfo)).contains("周一鸣"));
        // The new phone number is shown with the +86 prefix.
        assertTrue(Views.text(detail.findViewById(R.id.groupview_contact)).contains("+86-13900001111"));
    }

    @Test
    public void aPassengerWithoutANameIsNotSent() {
        OrderDetailsActivity detail = openDetail(openOrders(R.id.badgeView_wait_pay), "880002");
        Ui.tap(detail.findViewById(R.id.tv_alter_info));
        AlterClientActivity alter = (AlterClientActivity) Ui.next(detail);
        ((EditText) alter.findViewById(R.id.et_user_name)).setText("");
        alter.findViewById(R.id.btn_sure).performClick();
        Ui.settle(200);
        // An empty name gives a dialog, and the edit screen stays open.
        assertTrue(Views.dialogs().contains("请填写姓名"));
        assertFalse(alter.isFinishing());
    }

    @Test
    public void aFinishedOrderIsRatedFromTheToRateTab() {
        OrderListActivity toRate = openOrders(R.id.badgeView_wait_pj);
        row(rows(toRate), "880006").findViewById(R.id.btn_eulv).performClick();
        OrderEvaluateActivity rating = (OrderEvaluateActivity) Ui.next(toRate);
        assertEquals("关西国际机场接机", text(rating, R.id.tv_order_name));
        // The travel type is set through its popup's confirm row before the stars are given.
        rating.findViewById(R.id.edit_goout_type).performClick();
        choose("确定");
        // Each of the three rating rows gets its own stars; the test uses 5, 4 and 5.
        rate(rating.findViewById(R.id.rv_car_state), 5);
        rate(rating.findViewById(R.id.rv_service_attitude), 4);
        rate(rating.findViewById(R.id.rb_arrive_ontime), 5);
        ((EditText) rating.findViewById(R.id.edit_evalate)).setText("司机很准时");
        rating.findViewById(R.id.tv_submit_evalate).performClick();
        // After a successful submit, the order moves from the to-rate status to finished.
        Ui.waitFor(() -> Views.dialogs().contains("成功"));

        assertEquals("已完成", statusInAll("880006"));
    }

    @Test
    public void aRatingWithoutStarsIsNotSent() {
        OrderListActivity toRate = openOrders(R.id.badgeView_wait_pj);
        row(rows(toRate), "880005").findViewById(R.id.btn_eulv).performClick();
        OrderEvaluateActivity rating = (OrderEvaluateActivity) Ui.next(toRate);
        // Submitting with no stars is refused with a dialog, and the order stays in the to-rate
        // status.
        rating.findViewById(R.id.tv_submit_evalate).performClick();
        Ui.settle(200);
        assertTrue(Views.dialogs().contains("请完整填写点评"));
        assertEquals("待评价", statusInAll("880005"));
    }

    @Test
    public void insuranceIsAddedToAnOrderAndListed() {
        // The insurance list is opened directly for order 880004 instead of through a row.
        OrderInsuranceListActivity.startActivity(main, 1, 2, "880004");
        OrderInsuranceListActivity insurance = (OrderInsuranceListActivity) Ui.next(main);
        Ui.settle(300);
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.img_add_insurance).getVisibility());
        insurance.findViewById(R.id.img_add_insurance).performClick();
        AddInsuranceActivity add = (AddInsuranceActivity) Ui.next(insurance);
        // The submit button stays disabled until the name, id and phone are filled in.
        assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) add.findViewById(R.id.edit_cn_name)).setText("林小满");
        ((EditText) add.findViewById(R.id.edit_id)).setText("E12345678");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13800000003");
        add.findViewById(R.id.btn_submit).performClick();
        Ui.settle(500);

        // Opened again so the list loads anew; it must then hold exactly the one insured passenger
        // just added.
        OrderInsuranceListActivity.startActivity(main, 1, 2, "880004");
        OrderInsuranceListActivity again = (OrderInsuranceListActivity) Ui.next(main);
        ListView list = again.findViewById(R.id.list_insurance);
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(Views.text(list.getChildAt(0)).contains("林小满"));
    }
}

/*
 * Books car rides in the client program screen by screen and checks the prices shown, the order
 * form, the pay screen and the wallet. Each test first signs in with logIn. The helpers then tap a
 * field, take the screen it started with Ui.next, choose the first answer and return. Popups are
 * reached through the window manager's list of root views, read by reflection, and the last root
 * in that list is treated as the one on top. Coupons, balances and order details are read or
 * changed apart from the screens, by calling the app's own Retrofit service and blocking on its
 * first reply.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.freecar.FreeCarActivity;
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.orders.OrderSumbitResultActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.pickupcar.AiroprtToCarActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.activities.pickupcar.SingleUseCarActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.modles.CarSelectNeed2;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.PassengerInfo;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.views.HeadListViewLayout;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.ScrollPicker;
import com.melbenix.testing.ClientScreens;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10-13 and 23: booking a pick-up, a drop-off, a single ride and a free car, and paying for the order. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class BookingTest {

    /**
     * Opens the login screen with toMain false, fills the LoginFragment page with the number and
     * the fixed password 123456, and returns once ChenApplication reports a login; every caller
     * uses a number expected to accept that password.
     */
    private static void logIn(String phone) {
        LoginAndCodeActivity login = Ui.start(LoginAndCodeActivity.class, new Intent().putExtra("toMain", false));
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_phoneNumber)).setText(phone);
        ((EditText) page.findViewById(R.id.edit_password)).setText("123456");
        page.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(() -> ChenApplication.getInstance().isLogin());
    }

    /**
     * Waits for the list to have rows, then clicks row 0 through a view the adapter creates for
     * it, and allows 300 ms for the choice to reach the calling screen.
     */
    private static void pick(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Ui.settle(300);
    }

    /** The destination screen: type a place, search, take the first answer. */
    private static void address(Activity from, String keyword) {
        // The caller must already have tapped the field that opens the search screen, which
        // Ui.next takes here; the first result in lv_destion_history is then chosen.
        Activity search = Ui.next(from);
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        search.findViewById(R.id.fra_search).performClick();
        pick(search, R.id.lv_destion_history);
    }

    /** A city or airport list screen: the first row of the page the user sees. */
    private static void pickFromHeadList(Activity screen) {
        Ui.waitFor(() -> shownHeadList(screen) != null);
        ListView list = shownHeadList(screen);
        // The row index skips the header rows: with one header, row 1 is clicked, which is the
        // first data row.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Ui.settle(300);
    }

    /**
     * Looks at fragments visible to the user that hold an lv_common layout and returns the inner
     * list only once it has rows beyond its headers; otherwise it returns null, so the caller's
     * wait keeps polling until the list has loaded.
     */
    private static ListView shownHeadList(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.lv_common) != null) {
                ListView list = ((HeadListViewLayout) f.getView().findViewById(R.id.lv_common)).getmListView();
                if (list.getCount() > list.getHeaderViewsCount()) return list;
            }
        }
        return null;
    }

    /** The top-most window: a popup shown over the screen. */
    @SuppressWarnings("unchecked")
    private static View topWindow() {
        List<View> roots = windows();
        // Takes the last root view, which is the most recently added window, such as a popup over
        // the screen; an empty list throws.
        return roots.get(roots.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        // Reads the private mViews field of the WindowManagerGlobal singleton through
        // Robolectric's ReflectionHelpers; it holds the root view of each window added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
            BookingTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return (List<View>) ReflectionHelpers.getField(global, "mViews");
    }

    private static void tapInTopWindow(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches every view in the top window whose text contains the given text and clicks the
        // last match; with no match, index -1 is read and the call throws.
        topWindow().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        Ui.settle(300);
    }

    /** The car-use time popup: tomorrow, at the hour it offers. */
    private static void useTimeTomorrow() {
        ArrayList<View> pickers = new ArrayList<>();
        // Collects every ScrollPicker in the popup and moves the first one to position 1, then
        // confirms with the 确定 button.
        collect(topWindow(), ScrollPicker.class, pickers);
        ((ScrollPicker) pickers.get(0)).setSelectedPosition(1);
        tapInTopWindow("确定");
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // Depth-first, each view before its children, so out lists matches in layout order, with
        // the root first when it matches.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** The car types and a price shown, then 立即预订 opens the order form. */
    private static SureOrderActivity priceThenForm(Activity booking) {
        View bottom = booking.findViewById(R.id.ll_order_bottom);
        // The bottom bar is shown once a price has arrived; that price must parse as a number
        // above zero, and text that is not a number throws NumberFormatException.
        Ui.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        assertTrue(Double.parseDouble(((TextView) booking.findViewById(R.id.tv_order_price)).getText().toString()) > 0);
        booking.findViewById(R.id.tv_sure_order).performClick();
        // The order form is the activity that tv_sure_order started.
        return (SureOrderActivity) Ui.next(booking);
    }

    /** The order form: a passenger, then the order goes to the pay screen at the form's price. */
    private static OrderPayMethodActivity submit(SureOrderActivity sure) {
        ((EditText) sure.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) sure.findViewById(R.id.et_user_phone)).setText("13800000000");
        // After typing, 600 ms pass before the tap; the form finishes once it has placed the
        // order, and the pay screen it started is taken next.
        Ui.settle(600);
        sure.findViewById(R.id.tv_sure_order).performClick();
        Ui.waitFor(sure::isFinishing);
        OrderPayMethodActivity pay = (OrderPayMethodActivity) Ui.next(sure);
        // The pay screen must show exactly the same price text as the form, character for
        // character.
        assertEquals(((TextView) sure.findViewById(R.id.tv_order_price)).getText().toString(),
            ((TextView) pay.findViewById(R.id.tv_order_price)).getText().toString());
        return pay;
    }

    /** Another order of the user (placed on another phone) that spends the coupon. */
    private static void spendElsewhere(String couponKey) {
        // Places an order for the same user straight through the service, using its own fixed
        // product, car and city values. It books a use time 86400000 ms (24 hours) ahead,
        // formatted as yyyy-MM-dd HH:mm, with one empty passenger, a total of 400 and the coupon
        // key; toBlocking().first() waits for the reply.
        CarSelectNeed2 other = new CarSelectNeed2();
        other.setProductType(104);
        other.setCarType("1");
        other.setFromCityID("2001");
        other.setUseTime(DateUtil.format(new Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd HH:mm"));
        other.setPassengerInfo(new ArrayList<>(Collections.singletonList(new PassengerInfo())));
        other.totalAmount = new BigDecimal("400");
        other.couponKey = couponKey;
        RetrofitUtils.getService().airSubmitOrder(CreateBaseRequest.getCarProductBuyRequest("airSubmitOrder", other)).toBlocking().first();
    }

    /** An airport pick-up for flight CA925 to Shinjuku, up to its order form. */
    private static SureOrderActivity pickupForm() {
        return priceThenForm(pickupScreen());
    }

    /** An airport pick-up for flight CA925 to Shinjuku, on its booking screen. */
    private static AiroprtToCarActivity pickupScreen() {
        AiroprtToCarActivity booking = Ui.start(AiroprtToCarActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_select_fly).performClick();
        Activity flights = Ui.next(booking);
        ((EditText) flights.findViewById(R.id.edit_flight_number)).setText("ca925");
        flights.findViewById(R.id.btn_flight_search).performClick();
        // The flight search opens its results on a further screen; picking the first flight there
        // also finishes the search screen, and the booking screen then shows the landing time.
        pick(Ui.next(flights), R.id.flight_listview);
        assertTrue(flights.isFinishing());
        assertTrue(Views.text(booking.findViewById(R.id.otv_select_fly)).contains(" 12:55降落"));

        booking.findViewById(R.id.otv_enter_destion).performClick();
        // The destination field opens the search screen, where 新宿 is chosen.
        address(booking, "新宿");
        return booking;
    }

    /** The booking screen's price once shown. */
    private static double shownPrice(Activity booking) {
        View bottom = booking.findViewById(R.id.ll_order_bottom);
        Ui.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        // Another 300 ms after the bar appears lets a recalculated price reach the label before it
        // is parsed.
        Ui.settle(300);
        return Double.parseDouble(((TextView) booking.findViewById(R.id.tv_order_price)).getText().toString());
    }

    /** Ticks the booking screen's first extra (举牌接机, 30.5). */
    private static void tickFirstExtra(Activity booking) {
        ListView extras = booking.findViewById(R.id.lv_service);
        // The checkbox is clicked on a view the adapter creates for row 0, not on the row on
        // screen; the assertions rely on that click updating the screen's price.
        extras.getAdapter().getView(0, null, extras).findViewById(R.id.cb_price).performClick();
        Ui.settle(300);
    }

    @Test
    public void anExtraTickedOnThePickupScreenIsAddedOnceAndDroppedByANewPrice() {
        logIn("13800000000");
        AiroprtToCarActivity booking = pickupScreen();
        double bare = shownPrice(booking);
        tickFirstExtra(booking);
        // For example, a bare price of 200.0 must read 230.5 once the extra is ticked, within
        // 0.001.
        assertEquals(bare + 30.5, shownPrice(booking), 0.001);
        // the same destination again: a new price, its extras shown unticked, so none is counted
        booking.findViewById(R.id.otv_enter_destion).performClick();
        // Choosing the destination again fetches a new price whose extras start unticked, so the
        // price falls back to the bare one.
        address(booking, "新宿");
        Ui.settle(600);
        assertEquals(bare, shownPrice(booking), 0.001);
    }

    @Test
    public void airportPickupFindsTheFlightPricesTheRideWithACouponOrdersAndPays() {
        logIn(PAYER);
        SureOrderActivity sure = pickupForm();
        TextView price = sure.findViewById(R.id.tv_order_price);
        double bare = Double.parseDouble(price.getText().toString());
        sure.findViewById(R.id.ll_favorable).performClick();
        pick(Ui.next(sure), R.id.lv_coupon);
        // The chosen coupon takes 30 off, which the balance check below follows: with a bare price
        // of 250 and 500 in the wallet before paying, 280 must remain.
        assertEquals(bare - 30, Double.parseDouble(price.getText().toString()), 0.001);
        OrderPayMethodActivity pay = submit(sure);
        // The balance is read after the order is placed and before paying, so only the payment
        // moves it.
        double before = balance();
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        // The pay password goes into the newest grid view, which the tap has brought up.
        payPassword("147258");
        Ui.waitFor(pay::isFinishing);
        assertEquals(before - bare + 30, balance(), 0.001);
    }

    @Test
    public void airportPickupOrdersWithoutTheCouponTakenOff() {
        logIn(PAYER);
        Map<String, String> code = new HashMap<>();
        code.put("key", "TOKYO50");
        // Exchanges the key TOKYO50 for a coupon on PAYER's account through the service first, so
        // the coupon list offers it.
        RetrofitUtils.getService().couponKeyExchange(CreateBaseRequest.getUserCenterRequest("couponKeyExchange", code)).toBlocking().first();
        SureOrderActivity sure = pickupForm();

        // a coupon chosen, spent meanwhile on another order: refused; taken off, the order goes without it
        sure.findViewById(R.id.ll_favorable).performClick();
        pick(Ui.next(sure), R.id.lv_coupon);
        // The first coupon in the list is the exchanged one, checked by its label.
        assertTrue(Views.text(sure.findViewById(R.id.ll_favorable)).contains("东京用车立减券"));
        spendElsewhere("TOKYO50");
        ((EditText) sure.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) sure.findViewById(R.id.et_user_phone)).setText("13800000000");
        Ui.tap(sure.findViewById(R.id.tv_sure_order));
        // Once the coupon is spent, the form refuses the order with a dialog; ll_favorable then
        // reopens the list, and tv_nocoupon drops the coupon before submit sends the order.
        Ui.waitFor(() -> Views.dialogs().contains("优惠券不可用"));
        Ui.tap(sure.findViewById(R.id.ll_favorable));
        Ui.next(sure).findViewById(R.id.tv_nocoupon).performClick();
        submit(sure);
    }

    @Test
    public void anExtraTakenOffDropsTheChosenCouponFromTheOrder() {
        logIn("13800000000");
        // Coupons are counted before booking, so the final check is only on the change.
        int used = usedCoupons();
        SureOrderActivity sure = pickupForm();
        TextView price = sure.findViewById(R.id.tv_order_price);
        double bare = Double.parseDouble(price.getText().toString());
        ListView extras = sure.findViewById(R.id.lv_extra);
        // the extra counts at its whole price, fraction included
        Ui.tap(extras.getChildAt(0).findViewById(R.id.cb_price));
        assertEquals(bare + 30.5, Double.parseDouble(price.getText().toString()), 0.001);
        // The extra is unticked before a coupon is chosen; the tick and untick after choosing it
        // are what lower the price while the coupon is applied.
        Ui.tap(extras.getChildAt(0).findViewById(R.id.cb_price));
        sure.findViewById(R.id.ll_favorable).performClick();
        pick(Ui.next(sure), R.id.lv_coupon);
        Ui.tap(extras.getChildAt(0).findViewById(R.id.cb_price));
        Ui.tap(extras.getChildAt(0).findViewById(R.id.cb_price));
        // the price went down: the coupons are reloaded and none is applied, so none is spent
        Ui.waitFor(() -> Views.text(sure.findViewById(R.id.ll_favorable)).contains("张优惠券可用"));
        submit(sure);
        assertEquals(used, usedCoupons());
    }

    private static int usedCoupons() {
        // The request asks for page 1 with state 2, and the count is read through getAllCount on
        // the first reply.
        Map<String, String> state = new HashMap<>();
        state.put("page", "1");
        state.put("state", "2");
        return RetrofitUtils.getService().getCouponKeyList(CreateBaseRequest.getUserCenterRequest("getCouponKeyList", state))
            .toBlocking().first().getResponseData().getAllCount();
    }

    @Test
    public void airportDropOffTakesTheAirportTimeAndStartAndOrders() {
        logIn("13800000000");
        // The airport comes from the first row of the visible list, the time from the popup and
        // the start from the search screen.
        CarToAiroprtActivity booking = Ui.start(CarToAiroprtActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_select_airplace).performClick();
        pickFromHeadList(Ui.next(booking));
        booking.findViewById(R.id.otv_enter_cartime).performClick();
        useTimeTomorrow();
        booking.findViewById(R.id.otv_enter_outing).performClick();
        address(booking, "银座");
        submit(priceThenForm(booking));
    }

    @Test
    public void singleRideTakesCityTimeAndBothAddressesAndOrders() {
        logIn("13800000000");
        submit(priceThenForm(singleRideScreen()));
    }

    /** A single ride in the first city, tomorrow, Ginza to Shinjuku, on its booking screen. */
    private static SingleUseCarActivity singleRideScreen() {
        // Each field opens its own picker in turn: the city list, the time popup, then the search
        // screen for the boarding address and again for the drop-off address.
        SingleUseCarActivity booking = Ui.start(SingleUseCarActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_start_city).performClick();
        pickFromHeadList(Ui.next(booking));
        booking.findViewById(R.id.otv_usecar_time).performClick();
        useTimeTomorrow();
        booking.findViewById(R.id.otv_oncar_address).performClick();
        address(booking, "银座");
        booking.findViewById(R.id.otv_downcar_address).performClick();
        address(booking, "新宿");
        return booking;
    }

    @Test
    public void anExtraTickedOnTheSingleRideScreenIsAddedToThePrice() {
        logIn("13800000000");
        SingleUseCarActivity booking = singleRideScreen();
        double bare = shownPrice(booking);
        tickFirstExtra(booking);
        assertEquals(bare + 30.5, shownPrice(booking), 0.001);
    }

    @Test
    public void freeCarTakesCityTimeDaysAndExtrasAndOrders() {
        logIn("13800000000");
        FreeCarActivity booking = Ui.start(FreeCarActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_start_city).performClick();
        pickFromHeadList(Ui.next(booking));
        booking.findViewById(R.id.otv_usecar_time).performClick();
        useTimeTomorrow();
        ListView days = booking.findViewById(R.id.lv_days);
        // The first day's otv_day is clicked on an adapter-created view; it opens a popup, and the
        // test waits for its tv_select1 in the top window, checks the text and chooses it.
        days.getAdapter().getView(0, null, days).findViewById(R.id.otv_day).performClick();
        Ui.waitFor(() -> topWindow().findViewById(R.id.tv_select1) != null);
        assertTrue(Views.text(topWindow().findViewById(R.id.tv_select1)).contains("参考景点:埃菲尔铁塔"));
        topWindow().findViewById(R.id.tv_select1).performClick();
        // tv_query starts a further screen that shows the price, and priceThenForm is given that
        // screen.
        booking.findViewById(R.id.tv_query).performClick();

        SureOrderActivity sure = priceThenForm(Ui.next(booking));
        TextView price = sure.findViewById(R.id.tv_order_price);
        double bare = Double.parseDouble(price.getText().toString());
        ListView extras = sure.findViewById(R.id.lv_extra);
        extras.getAdapter().getView(0, null, extras).findViewById(R.id.cb_price).performClick();
        assertEquals(bare + 30.5, Double.parseDouble(price.getText().toString()), 0.001);
        sure.findViewById(R.id.tv_address).performClick();
        address(sure, "新宿");
        // The pay screen's intent carries the placed order as payModel; its order id is used to
        // read the order back, and the order's destination city id must be PAR.
        OrderPayModel placed = submit(sure).getIntent().getParcelableExtra("payModel");
        Map<String, String> order = new HashMap<>();
        order.put("orderId", placed.getOrderId());
        assertEquals("PAR", RetrofitUtils.getService().getOrderDetail(CreateBaseRequest.getOrderRequest("getOrderDetail", order))
            .toBlocking().first().getResponseData().getToCityId());
    }

    // ------------------------------------------------------------------ paying (a wallet of 500, pay password 147258)

    private static final String PAYER = "13800000002";

    /** An unpaid single ride of 120, placed with the program's own request, on the pay screen as the booking opens it. */
    private static OrderPayMethodActivity payScreen() {
        logIn(PAYER);
        return ClientScreens.payScreen(PAYER, "120");
    }

    private static double balance() {
        // Sends an empty request body and converts the remaining money to a double, so tests
        // compare balances within 0.001.
        return RetrofitUtils.getService().getUserMoney(CreateBaseRequest.getFinanceRequest("getUserMoney", ""))
            .toBlocking().first().getResponseData().getMoneyRemain().doubleValue();
    }

    private static void payPassword(String digits) {
        ArrayList<View> grids = new ArrayList<>();
        // windows of earlier tests may stay listed: take the grid of the newest window that has one
        Ui.waitFor(() -> {
            // The list is cleared on each poll so views found in an earlier poll are not counted
            // twice.
            grids.clear();
            for (View root : windows()) collect(root, GridPasswordView.class, grids);
            return !grids.isEmpty();
        });
        ((GridPasswordView) grids.get(grids.size() - 1)).setPassword(digits);
    }

    private static boolean shownDialogSays(String text) {
        // Every dialog shown so far is searched, but a match counts only while that dialog is
        // still showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (d.isShowing() && !found.isEmpty()) return true;
        }
        return false;
    }

    @Test
    public void balancePaymentWithThePayPasswordPaysTheOrderAndGoesHome() {
        OrderPayMethodActivity pay = payScreen();
        double before = balance();
        // Balance payment is the method already selected.
        assertTrue(((RadioButton) pay.findViewById(R.id.radio_blancepay)).isChecked());
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        payPassword("147258");
        Ui.waitFor(pay::isFinishing);
        // For example, 500 before paying must read 380 after the 120 order.
        assertEquals(before - 120, balance(), 0.001);

        // Home is started and put on its radio_manage tab, so the result screen's button has a tab
        // to move away from.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.radioGrout)).check(R.id.radio_manage);
        // The result screen is the activity the pay screen started after the payment.
        Activity result = Ui.next(pay);
        assertEquals(OrderSumbitResultActivity.class, result.getClass());
        result.findViewById(R.id.btn_order_put).performClick();
        // btn_order_put sets the running home back to radio_firstpage.
        assertEquals(R.id.radio_firstpage, ((RadioGroup) main.findViewById(R.id.radioGrout)).getCheckedRadioButtonId());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndTheBalanceKept() {
        OrderPayMethodActivity pay = payScreen();
        double before = balance();
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        payPassword("000000");
        // The wrong password is refused in a dialog; the balance stays the same, and the pay
        // screen remains open.
        Ui.waitFor(() -> shownDialogSays("支付密码错误"));
        assertEquals(before, balance(), 0.001);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatInstalledSaysSoAndLeavesTheOrderUnpaid() {
        OrderPayMethodActivity pay = payScreen();
        double before = balance();
        // The fl_weixinpay option is selected, and 600 ms are allowed before paying.
        pay.findViewById(R.id.fl_weixinpay).performClick();
        Ui.settle(600);
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        // A dialog containing 安装微信 is shown, and nothing is charged.
        Ui.waitFor(() -> shownDialogSays("安装微信"));
        assertEquals(before, balance(), 0.001);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayAnsweringUnpaidShowsPaymentFailedAndLeavesTheOrderUnpaid() {
        OrderPayMethodActivity pay = payScreen();
        double before = balance();
        pay.findViewById(R.id.fl_alipay).performClick();
        Ui.settle(600);
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        // String.valueOf turns a missing toast into "null", so the wait simply goes on until the
        // 支付失败 toast appears.
        Ui.waitFor(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, balance(), 0.001);
        assertFalse(pay.isFinishing());
    }
}

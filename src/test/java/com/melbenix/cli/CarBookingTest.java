/*
 * Robolectric tests that drive the car-booking screens as a user does, reaching each form from a
 * home tile and ending either on a checked screen state or on a submitted order. Shared static
 * helpers move from screen to screen through Ui.next, pick cities, addresses, days and times, and
 * fill the order form. submit then reads the order back through ApiService with the session token
 * and compares it with the extras of the payment intent. Tests that book call logIn first, which
 * leaves the token in SessionManager that submit and the coupon request depend on. The order type
 * codes checked are 1 for pick-up, 2 for drop-off, 3 for transfer and 4 for charter.
 */
package com.melbenix.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.model.Addition;
import com.melbenix.cli.module.model.OrderDetailsCarBean;
import com.melbenix.cli.module.pay.activity.PayActivity;
import com.melbenix.cli.module.personal.ui.activity.CustomCarFinishActivity;
import com.melbenix.cli.module.personal.ui.activity.CustomCharteredCarHomeActivity;
import com.melbenix.testing.CliScreens;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.rae.swift.session.SessionManager;
import java.util.Calendar;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-13: car bookings from the home tiles (pick-up, drop-off, transfer, charter, custom charter). */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class CarBookingTest {
    /**
     * Ids from the application module's R, while most other ids come from this package's R; LIST
     * is the list id used on the address, city and flight result screens.
     */
    private static final int LIST = com.melbenix.client.application.R.id.mRecyclerView;
    /**
     * The confirm button of the booking forms and of the custom charter request.
     */
    private static final int CONFIRM = com.melbenix.client.application.R.id.confirmView;

    /**
     * Ticks the box that switches the screen to password login, submits, and returns only once
     * SessionManager holds a token.
     */
    private static void logIn() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 1));
        shadowOf(login).setIsTaskRoot(false); // opened over a screen of the program, as its callers do
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        Ui.tap(login.findViewById(R.id.tv_login));
        Ui.waitFor(() -> SessionManager.getDefault().getUserToken() != null);
    }

    /** Opens a home tile as the user does. */
    private static Activity fromHome(int tile) {
        // the user has granted what home asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.GET_TASKS);
        // Home is started fresh on each call, after the grant above, and given 300 ms before the
        // tile is tapped.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle(300);
        main.findViewById(tile).performClick();
        return Ui.next(main);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; returns the first in child
     * order, or null when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Unlike find, matches any TextView whose text contains the string, and only reports whether
     * one exists.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The text of the program's last toast (its toasts carry their own view). */
    private static String toast() {
        Ui.settle(50);
        // Reads the tv child of the toast's own view, so the latest toast must carry such a view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv)).getText().toString();
    }

    /**
     * Climbs from v through its parents to the first view whose id is rowId; v or one of its
     * ancestors must have that id.
     */
    private static View row(View v, int rowId) {
        while (v.getId() != rowId) v = (View) v.getParent();
        return v;
    }

    /** Waits for the list row that shows the text and taps it (a second apart: lists ignore quicker taps). */
    private static void clickRow(RecyclerView list, String text) {
        // Waits for the text, then for the one-second pause, then taps the first visible row that
        // contains it; with no such row it returns without a tap.
        Ui.waitFor(() -> shows(list, text));
        Ui.settle(1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Ui.settle(100);
                return;
            }
        }
    }

    /** Types a search word into a picker screen's search box (it lets one change through per 100 ms). */
    private static void search(Activity picker, String keyword) {
        // Waits 150 ms first so this change does not fall within 100 ms of an earlier one and get
        // dropped.
        Ui.settle(150);
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
    }

    /** Picks an address of the city on the address screen the given one opened, by a search word. */
    private static void pickAddress(Activity opener, String keyword, String name) {
        // The address screen is the next activity the opener started.
        Activity address = Ui.next(opener);
        search(address, keyword);
        clickRow(address.findViewById(LIST), name);
    }

    /** Picks a city abroad from the city lists; returns the city screen. */
    private static Activity pickCity(Activity form, int opener, String name) {
        form.findViewById(opener).performClick();
        Activity cities = Ui.next(form);
        search(cities, name);
        ViewPager tabs = cities.findViewById(R.id.mViewPager);
        // Page 1 of the city pager holds the cities abroad; its fragment's view carries the list
        // filtered by the word typed above.
        View foreign = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView();
        clickRow(foreign.findViewById(LIST), name);
        return cities;
    }

    /** Confirms the bottom picker that is showing with its current choice. */
    private static void confirmPicker() {
        Ui.settle(50);
        // Clicks the view reading exactly 确定 anywhere in the latest dialog's window, which keeps
        // whatever the picker preselected.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Ui.settle(50);
    }

    /** Taps a day in the calendar popup that is showing. */
    private static void tapDay(Calendar day) {
        tapDay(day, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
    }

    /** Taps a day in the calendar popup that is showing, by the text its cell shows (its number, and its mark if any). */
    private static void tapDay(Calendar day, String cell) {
        Dialog popup = ShadowDialog.getLatestDialog();
        Ui.settle(50);
        CalendarView calendar = popup.findViewById(R.id.calendarViewll);
        // The calendar has a different id on the different screens that open it; the first id is
        // tried, then the second.
        MonthViewPager months = (calendar != null ? calendar : (CalendarView) popup.findViewById(R.id.mCalendarView)).getMonthViewPager();
        Calendar now = Calendar.getInstance();
        // Month offset from now to day, which is the pager page: a January day seen from December
        // gives 1 * 12 + 0 - 11 = 1.
        int page = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        // false switches the page without scrolling, so the cell can be looked up after the short
        // settle.
        months.setCurrentItem(page, false);
        Ui.settle(50);
        // Looks the cell up in the pager child at the page index and clicks the first exact text
        // match.
        find(months.getChildAt(page), cell).performClick();
        Ui.settle(50);
    }

    /**
     * Now plus the given days; add carries across months and years, which the page arithmetic in
     * tapDay relies on.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** On the car types the form opened, picks the cheapest and fills in the contact on the order form. */
    private static Activity orderForm(Activity form) {
        Activity cars = Ui.next(form);
        RecyclerView list = cars.findViewById(R.id.rv_car_type);
        // Waits for the car rows, then a second, so the reserve tap is not taken as too quick.
        Ui.waitFor(() -> list.getChildCount() > 0);
        Ui.settle(1000);
        list.getChildAt(0).findViewById(R.id.ll_reserve).performClick();
        Activity edit = Ui.next(cars);
        Ui.settle(500);
        ((TextView) edit.findViewById(R.id.userName)).setText("张三");
        ((TextView) edit.findViewById(R.id.userPhone)).setText("13800000000");
        ((TextView) edit.findViewById(R.id.userWX)).setText("zhangsan");
        return edit;
    }

    /** Submits the order form; returns the order the stand-in now holds, once payment opened for it. */
    private static OrderDetailsCarBean submit(Activity edit) {
        // Taps pay and waits until a start is queued; getNextStartedActivity then takes that
        // intent off the queue.
        edit.findViewById(R.id.toPay).performClick();
        Ui.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent pay = shadowOf(edit).getNextStartedActivity();
        // The order must lead to payment; any other screen fails here, before the lookup.
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", pay.getStringExtra("orderId"));
        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        // blockingFirst waits for the first response, so the order is read as the server stored
        // it.
        OrderDetailsCarBean order = Http.create(ApiService.class)
            .getOrderCarDetailByOrderId(token.getAccessToken(), body).blockingFirst().getData();
        assertEquals(order.getCode(), pay.getStringExtra("orderCode"));
        // The amount extra must equal the stored pay amount within 0.001; a missing extra reads as
        // 0.
        assertEquals(order.getPayAmount(), pay.getDoubleExtra("money", 0), 0.001);
        return order;
    }

    /**
     * Checks only the first use-car entry of the order.
     */
    private static void assertRoute(OrderDetailsCarBean order, int type, String from, String to) {
        assertEquals(type, order.getType());
        assertEquals(from, order.getUseCarInfo().get(0).getFromAddressName());
        assertEquals(to, order.getUseCarInfo().get(0).getToAddressName());
    }

    /** Fills the single transfer form: Tokyo, from Shinjuku station to the Ginza hotel, at the time offered. */
    private static void planTransfer(Activity form) {
        // The city comes first, and the pick-up address screen is the one the city screen opens
        // once the city is picked.
        Activity cities = pickCity(form, com.melbenix.client.application.R.id.destinationTv, "东京");
        pickAddress(cities, "新宿", "新宿站");
        form.findViewById(R.id.receiveTv).performClick();
        pickAddress(form, "银座", "东京银座酒店");
        // Opens the time picker and keeps its preselected time.
        form.findViewById(R.id.selectTimeLayout).performClick();
        confirmPicker();
    }

    /** Plans a charter in Tokyo from tomorrow to lastDay days ahead; several days open the custom charter request. */
    private static Activity charter(int lastDay) {
        Activity form = fromHome(R.id.tripByCar);
        pickCity(form, com.melbenix.client.application.R.id.destinationTv, "东京");
        form.findViewById(com.melbenix.client.application.R.id.timeTvLayout).performClick();
        // Tomorrow is tapped first; for lastDay above 1 the last day follows, making a range,
        // while with lastDay 1 the single day stays chosen.
        tapDay(inDays(1));
        if (lastDay > 1) tapDay(inDays(lastDay));
        form.findViewById(CONFIRM).performClick();
        // The next screen depends on the range: package options for one day, the custom request
        // for more.
        return Ui.next(form);
    }

    @Test
    public void airportPickupBooksACarWithANameSignForTheFlight() {
        logIn();
        Activity form = fromHome(R.id.jieji);
        form.findViewById(R.id.selectAirPortLayout).performClick();
        Activity flights = Ui.next(form);
        // a date picked after a two-character number: too short to search
        ((EditText) flights.findViewById(R.id.et_flight)).setText("CA");
        Ui.settle(150);
        CliScreens.tap(flights.findViewById(R.id.ll_flight_date));
        tapDay(inDays(1));
        // tv_search stays unselected, so a search with this number is not offered.
        assertFalse(flights.findViewById(R.id.tv_search).isSelected());
        ((TextView) flights.findViewById(R.id.tv_flight_date)).setText("2030-05-01");
        // The date is written straight into its field rather than through the calendar, and given
        // 150 ms before the full number is typed.
        Ui.settle(150);
        ((EditText) flights.findViewById(R.id.et_flight)).setText("CA925");
        // 300 ms lets the form react to the full flight number before search is tapped.
        Ui.settle(300);
        flights.findViewById(R.id.tv_search).performClick();
        Activity found = Ui.next(flights);
        clickRow(found.findViewById(LIST), "CA925");
        // The result row shows date, weekday, airline and number in one text.
        assertTrue(shows(found.findViewById(LIST), "05月01日 周三 中国国际航空 CA925"));
        // Choosing the flight fills the destination with its arrival airport and the use time with
        // its local arrival.
        assertEquals("东京成田国际机场", ((TextView) form.findViewById(com.melbenix.client.application.R.id.destinationTv)).getText().toString());
        assertEquals("当地05月01日 12:55到达后用车", ((TextView) form.findViewById(R.id.tv_flightEndTime)).getText().toString());

        form.findViewById(R.id.selectAddressLayout).performClick();
        pickAddress(form, "银座", "东京银座酒店");
        assertEquals("东京银座酒店", ((TextView) form.findViewById(R.id.receiveTv)).getText().toString());

        form.findViewById(CONFIRM).performClick();
        Activity edit = orderForm(form);
        // Finds the name-sign extra by its text and climbs to its row so it can be ticked.
        View sign = row(find(edit.findViewById(R.id.fujia_Layout), "举牌接机"), R.id.otherLayout);
        // Ticks the extra; its name field sits in the row's parent.
        sign.performClick();
        ((TextView) ((View) sign.getParent()).findViewById(R.id.item_down_edit)).setText("ZHANG SAN");
        OrderDetailsCarBean order = submit(edit);

        // Type 1 is pick-up, and the airport is where the ride starts.
        assertEquals(1, order.getType());
        assertEquals("东京成田国际机场", order.getUseCarInfo().get(0).getFromAddressName());
        Addition added = order.getAdditions().get(0);
        // The ticked extra is stored under its sid, with the typed name in its detail.
        assertEquals("airportCardFee", added.getSid());
        assertEquals("ZHANG SAN", added.getDetail().get("pickupName"));
        assertTrue(!order.getRefundRule().isEmpty());
    }

    @Test
    public void airportDropOffBooksACarToTheAirport() {
        logIn();
        Activity form = fromHome(R.id.songji);
        form.findViewById(R.id.selectAirPortLayout).performClick();
        Activity airports = Ui.next(form);
        RecyclerView list = airports.findViewById(LIST);
        Ui.waitFor(() -> shows(list, "北京首都国际机场")); // the airports the program carries
        search(airports, "成田");
        clickRow(list, "东京成田国际机场");
        assertEquals("东京成田国际机场", ((TextView) form.findViewById(com.melbenix.client.application.R.id.destinationTv)).getText().toString());

        form.findViewById(R.id.selectUpCarLayout).performClick();
        pickAddress(form, "新宿", "新宿站");
        form.findViewById(R.id.selectTimeLayout).performClick();
        confirmPicker();
        form.findViewById(CONFIRM).performClick();
        OrderDetailsCarBean order = submit(orderForm(form));

        // Type 2 is drop-off, from the address to the airport.
        assertRoute(order, 2, "新宿站", "东京成田国际机场");
    }

    @Test
    public void carTypesExplainHowLuggageIsCounted() {
        logIn();
        Activity form = fromHome(R.id.songji);
        form.findViewById(R.id.selectAirPortLayout).performClick();
        Activity airports = Ui.next(form);
        RecyclerView airportList = airports.findViewById(LIST);
        Ui.waitFor(() -> shows(airportList, "北京首都国际机场"));
        search(airports, "成田");
        clickRow(airportList, "东京成田国际机场");
        form.findViewById(R.id.selectUpCarLayout).performClick();
        pickAddress(form, "新宿", "新宿站");
        form.findViewById(R.id.selectTimeLayout).performClick();
        confirmPicker();
        form.findViewById(CONFIRM).performClick();
        Activity cars = Ui.next(form);
        RecyclerView list = cars.findViewById(R.id.rv_car_type);
        Ui.waitFor(() -> list.getChildCount() > 0);
        // The explain link of the first car type opens a dialog.
        Ui.tap(list.getChildAt(0).findViewById(R.id.tv_luggage_explain));
        Ui.settle(100);

        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertTrue(shows(explain.getWindow().getDecorView(), "行李数按24寸行李箱计算"));
    }

    @Test
    public void cityPickerSearchesTheWholeWordTypedQuickly() {
        Activity form = fromHome(R.id.danciJieSong);
        form.findViewById(com.melbenix.client.application.R.id.destinationTv).performClick();
        Activity cities = Ui.next(form);
        Ui.settle(150);
        EditText box = cities.findViewById(R.id.et_search);
        // Two changes with no pause between them: the first word would match both 东京 and 京都, the
        // second only 东京.
        box.setText("京");
        box.setText("东京");
        ViewPager tabs = cities.findViewById(R.id.mViewPager);
        RecyclerView foreign = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(LIST);

        // Passes only once the list shows the result for the whole word, with 京都 gone.
        Ui.waitFor(() -> shows(foreign, "东京") && !shows(foreign, "京都"));
    }

    @Test
    public void singleTransferBooksACarBetweenTwoAddresses() {
        Activity edit = transferOrderForm();
        // insured, with the car discount coupon: the stand-in's pay amount is the form's
        tapText(edit, "境外旅行意外险（基础）");
        // The insurance needs an insured person before it counts.
        CliScreens.addInsuredPerson(edit);
        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        // blockingSubscribe with no-op handlers waits for the reply and swallows an error, so a
        // gift already claimed does not fail the test.
        Http.create(ApiService.class).getCouponGiftReceive(token.getAccessToken(), new HashMap<>())
            .blockingSubscribe(received -> { }, taken -> { }); // the new-member gift, taken before or now
        // The first child of the coupon area opens the coupon list.
        CliScreens.tap(((ViewGroup) edit.findViewById(R.id.coupon_layout)).getChildAt(0));
        Activity coupons = Ui.next(edit);
        tapText(coupons, "用车9折券");
        // The coupon screen closes itself once a coupon is chosen.
        Ui.waitFor(coupons::isFinishing);
        OrderDetailsCarBean order = submit(edit);

        assertRoute(order, 3, "新宿站", "东京银座酒店");
        // A discount was applied to the stored order.
        assertTrue(order.getCouponAmount() > 0);
    }

    @Test
    public void aChildSeatAddedAndTakenOffAgainIsNotCharged() {
        Activity edit = transferOrderForm();
        TextView total = edit.findViewById(R.id.priceTv);
        // The total before any extra, kept as text to compare exactly.
        String carOnly = total.getText().toString();
        View seats = edit.findViewById(R.id.fujia_Layout);
        // Adding one child seat must change the total, and removing it must restore the same text.
        seats.findViewById(R.id.people_jia).performClick();
        assertTrue(!carOnly.equals(total.getText().toString()));
        seats.findViewById(R.id.people_jian).performClick();
        assertEquals(carOnly, total.getText().toString());
        // priceTv must hold a plain number for parseDouble; the submitted amount must equal it.
        assertEquals(Double.parseDouble(carOnly), submit(edit).getPayAmount(), 0.001);
    }

    @Test
    public void lookingAtMoreInsurancesKeepsTheChosenOneInTheTotal() {
        Activity edit = transferOrderForm();
        tapText(edit, "境外旅行意外险（基础）");
        CliScreens.addInsuredPerson(edit);
        TextView total = edit.findViewById(R.id.priceTv);
        String insured = total.getText().toString();
        // Opening the list of more insurances must leave the total as it was.
        CliScreens.tap(edit.findViewById(R.id.baoxian_count));
        assertEquals(insured, total.getText().toString());
        assertEquals(Double.parseDouble(insured), submit(edit).getPayAmount(), 0.001);
    }

    /** Sends the custom charter request as 张三 and expects its finish screen. */
    private static void sendCustomRequest(Activity custom) {
        ((EditText) custom.findViewById(R.id.personName)).setText("张三");
        ((EditText) custom.findViewById(R.id.personPhone)).setText("13800000000");
        // Sent with the name and phone just filled.
        custom.findViewById(CONFIRM).performClick();

        // Waits for a start, then checks it is the finish screen, which takes the intent off the
        // queue.
        Ui.waitFor(() -> shadowOf(custom).peekNextStartedActivity() != null);
        assertEquals(CustomCarFinishActivity.class.getName(),
            shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in, plans the single transfer and opens its order form. */
    private static Activity transferOrderForm() {
        logIn();
        Activity form = fromHome(R.id.danciJieSong);
        planTransfer(form);
        // Waits until showInfo begins with the driving estimate before confirming.
        Ui.waitFor(() -> ((TextView) form.findViewById(com.melbenix.client.application.R.id.showInfo)).getText().toString().startsWith("预计行驶约"));
        form.findViewById(CONFIRM).performClick();
        return orderForm(form);
    }

    /** Waits for the text, then taps its nearest tappable view. */
    private static void tapText(Activity screen, String text) {
        Ui.waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        // Looked up again after the wait, as the condition's result is not kept; then climbs to
        // the nearest ancestor with a click listener, or keeps the text view when it has one.
        View v = find(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        CliScreens.tap(v);
    }

    @Test
    public void oneDayCharterBooksACarForTheCity() {
        logIn();
        Activity options = charter(1);
        ViewGroup packages = options.findViewById(R.id.taochanLayout);
        Ui.waitFor(() -> find(packages, "包车前往其他城市/区域游玩") != null); // the cross-city offers came too
        // The package tagged 0 is the in-city charter.
        View city = packages.findViewWithTag("0");
        assertEquals("东京市内包车", ((TextView) city.findViewById(R.id.title)).getText().toString());
        // Ticks the package, then sets its address and its time on its own rows.
        city.findViewById(R.id.selectIv).performClick();
        city.findViewById(R.id.oneLayout).performClick();
        pickAddress(options, "银座", "东京银座酒店");
        city.findViewById(R.id.threeLayout).performClick();
        confirmPicker();
        options.findViewById(R.id.confirmTv).performClick();
        OrderDetailsCarBean order = submit(orderForm(options));

        // Type 4 is charter; the package has no drop-off address, only the destination city.
        assertRoute(order, 4, "东京银座酒店", "");
        assertEquals("东京", order.getUseCarInfo().get(0).getToCity());
    }

    @Test
    public void oneDayCharterInACityWithoutCrossCityRoutesListsItsPackages() {
        logIn();
        Activity form = fromHome(R.id.tripByCar);
        pickCity(form, com.melbenix.client.application.R.id.destinationTv, "新加坡");
        form.findViewById(com.melbenix.client.application.R.id.timeTvLayout).performClick();
        tapDay(inDays(1));
        form.findViewById(CONFIRM).performClick();
        Activity options = Ui.next(form);
        ViewGroup packages = options.findViewById(R.id.taochanLayout);

        // For a city without cross-city offers the in-city package still shows and its layout is
        // visible.
        Ui.waitFor(() -> find(packages, "新加坡市内包车") != null);
        assertEquals(View.VISIBLE, packages.getVisibility());
    }

    @Test
    public void customCharterTakesADayTappedTwiceAsAOneDayTrip() {
        logIn();
        Activity custom = charter(3);
        // Reopens the calendar on the request screen to turn the three-day range into one day.
        custom.findViewById(com.melbenix.client.application.R.id.timeTvLayout).performClick();
        tapDay(inDays(2));
        tapDay(inDays(2), inDays(2).get(Calendar.DAY_OF_MONTH) + "\n开始"); // the same day again, now marked as the start
        sendCustomRequest(custom);
    }

    @Test
    public void severalDaysCharterSendsACustomRequest() {
        logIn();
        Activity custom = charter(3);
        // Tomorrow through three days ahead counts as 3 days.
        assertEquals("共3天", ((TextView) custom.findViewById(com.melbenix.client.application.R.id.totalTime)).getText().toString());
        sendCustomRequest(custom);
        assertEquals("提交成功!", toast());
    }

    @Test
    public void customCharterRefusesAWrongPhoneNumber() {
        logIn();
        Activity custom = charter(2);
        ((EditText) custom.findViewById(R.id.personName)).setText("张三");
        ((EditText) custom.findViewById(R.id.personPhone)).setText("12345");
        // A five-digit number is refused.
        custom.findViewById(CONFIRM).performClick();
        Ui.settle(300);

        assertEquals("手机号码不正确", toast());
        // The refusal keeps the user on the request screen: nothing was started.
        assertNull(shadowOf(custom).getNextStartedActivity());
    }

    @Test
    public void pickupAsksForTheFlightBeforeTheAddress() {
        // No login here: the form checks the flight before anything needs a token.
        Activity form = fromHome(R.id.jieji);
        form.findViewById(R.id.selectAddressLayout).performClick();

        // Tapping the address before any flight only shows the toast.
        assertEquals("请选择航班！", toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aVisitorPlansATransferAndIsAskedToLogIn() {
        Activity form = fromHome(R.id.danciJieSong);
        planTransfer(form);
        // The confirm button is selected once the transfer plan is complete.
        assertTrue(form.findViewById(CONFIRM).isSelected());
        form.findViewById(CONFIRM).performClick();

        // A visitor's confirm opens login instead of the car types.
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}

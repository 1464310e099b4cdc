package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.pickupcar.AiroprtToCarActivity;
import com.melbenix.client.application.activities.pickupcar.CarToAiroprtActivity;
import com.melbenix.client.application.activities.pickupcar.SingleUseCarActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.views.HeadListViewLayout;
import com.melbenix.client.application.views.ScrollPicker;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10-13 and 23: booking a pick-up, a drop-off, a single ride and a free car, and paying for the order. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class BookingTest {

    @Before
    public void logIn() {
        LoginAndCodeActivity login = Ui.start(LoginAndCodeActivity.class, new Intent().putExtra("toMain", false));
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_phoneNumber)).setText("13800000000");
        ((EditText) page.findViewById(R.id.edit_password)).setText("123456");
        page.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(() -> ChenApplication.getInstance().isLogin());
    }

    private static void pick(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Ui.settle(300);
    }

    /** The destination screen: type a place, search, take the first answer. */
    private static void address(Activity from, String keyword) {
        Activity search = Ui.next(from);
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        search.findViewById(R.id.fra_search).performClick();
        pick(search, R.id.lv_destion_history);
    }

    /** A city or airport list screen: the first row of the page the user sees. */
    private static void pickFromHeadList(Activity screen) {
        Ui.waitFor(() -> shownHeadList(screen) != null);
        ListView list = shownHeadList(screen);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Ui.settle(300);
    }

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
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
            BookingTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = (List<View>) ReflectionHelpers.getField(global, "mViews");
        return roots.get(roots.size() - 1);
    }

    private static void tapInTopWindow(String text) {
        ArrayList<View> found = new ArrayList<>();
        topWindow().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        Ui.settle(300);
    }

    /** The car-use time popup: tomorrow, at the hour it offers. */
    private static void useTimeTomorrow() {
        ArrayList<View> pickers = new ArrayList<>();
        collect(topWindow(), ScrollPicker.class, pickers);
        ((ScrollPicker) pickers.get(0)).setSelectedPosition(1);
        tapInTopWindow("确定");
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** Shows the car types, then the order form: a passenger, and the order goes to the pay screen. */
    private static OrderPayMethodActivity orderOnTheFormAfter(Activity booking) {
        View form = booking.findViewById(R.id.ll_order_bottom);
        Ui.waitFor(() -> form.getVisibility() == View.VISIBLE);
        TextView price = booking.findViewById(R.id.tv_order_price);
        assertTrue(Double.parseDouble(price.getText().toString()) > 0);

        booking.findViewById(R.id.tv_sure_order).performClick();
        SureOrderActivity sure = (SureOrderActivity) Ui.next(booking);
        ((EditText) sure.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) sure.findViewById(R.id.et_user_phone)).setText("13800000000");
        Ui.settle(600);
        sure.findViewById(R.id.tv_sure_order).performClick();
        Ui.waitFor(sure::isFinishing);
        OrderPayMethodActivity pay = (OrderPayMethodActivity) Ui.next(sure);
        assertEquals(((TextView) sure.findViewById(R.id.tv_order_price)).getText().toString(),
            ((TextView) pay.findViewById(R.id.tv_order_price)).getText().toString());
        return pay;
    }

    @Test
    public void airportPickupFindsTheFlightPricesTheRideAndOrders() {
        AiroprtToCarActivity booking = Ui.start(AiroprtToCarActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_select_fly).performClick();
        Activity flights = Ui.next(booking);
        ((EditText) flights.findViewById(R.id.edit_flight_number)).setText("ca925");
        flights.findViewById(R.id.btn_flight_search).performClick();
        pick(Ui.next(flights), R.id.flight_listview);
        assertTrue(flights.isFinishing());

        booking.findViewById(R.id.otv_enter_destion).performClick();
        address(booking, "新宿");
        orderOnTheFormAfter(booking);
    }

    @Test
    public void airportDropOffTakesTheAirportTimeAndStartAndOrders() {
        CarToAiroprtActivity booking = Ui.start(CarToAiroprtActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_select_airplace).performClick();
        pickFromHeadList(Ui.next(booking));
        booking.findViewById(R.id.otv_enter_cartime).performClick();
        useTimeTomorrow();
        booking.findViewById(R.id.otv_enter_outing).performClick();
        address(booking, "银座");
        orderOnTheFormAfter(booking);
    }

    @Test
    public void singleRideTakesCityTimeAndBothAddressesAndOrders() {
        SingleUseCarActivity booking = Ui.start(SingleUseCarActivity.class, new Intent().putExtra("toChina", true));
        booking.findViewById(R.id.otv_start_city).performClick();
        pickFromHeadList(Ui.next(booking));
        booking.findViewById(R.id.otv_usecar_time).performClick();
        useTimeTomorrow();
        booking.findViewById(R.id.otv_oncar_address).performClick();
        address(booking, "银座");
        booking.findViewById(R.id.otv_downcar_address).performClick();
        address(booking, "新宿");
        orderOnTheFormAfter(booking);
    }
}

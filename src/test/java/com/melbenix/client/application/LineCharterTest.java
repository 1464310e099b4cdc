/*
 * Tests the line-charter screens reached from a home tile: the list of lines with its sort menu,
 * start-city picker and load-more footer, a line's detail with its travel-date calendar and
 * date-dependent car prices, the introduction, and the hand-off to the order form. Setup leaves
 * every test on the list for the default start city with its rows loaded, kept in the shared
 * fields lines and list. firstLine and the item clicks rely on three leading rows before the first
 * line and a footer after the last, so the list count is 3 plus the lines plus 1. Popups are read
 * as the latest one Robolectric recorded.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.pickupcar.CitySelectActivity;
import android.widget.EditText;
import com.melbenix.client.application.activities.freecar.SureOrderActivity;
import com.melbenix.client.application.activities.linecharter.LineCharterActivity;
import com.melbenix.client.application.activities.linecharter.LineCharterDetailActivity;
import com.melbenix.client.application.activities.linecharter.LineIntroduceActivity;
import com.melbenix.client.application.modles.freecar.ContractCarInfo;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: line charter list (sort), detail (date, prices), introduction, on to the order form. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class LineCharterTest {
    /**
     * List screen opened by setup; the tests click it and take the intents it records.
     */
    private LineCharterActivity lines;
    /**
     * Its line list, whose rows firstLine reads and the tests click.
     */
    private ListView list;

    /** Home, the "国内线路包车" tile: the lines from Kyoto, the default start city. */
    @Before
    public void openLines() {
        // The fourth tile of the recommend row, child index 3, opens the line list.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.layout_recommend)).getChildAt(3).performClick();
        lines = (LineCharterActivity) Ui.next(main);
        list = lines.findViewById(R.id.lv_line);
        // Seven items: three leading rows, the default city's three lines and the footer.
        Ui.waitFor(() -> list.getAdapter().getCount() == 3 + 3 + 1);
    }

    private String firstLine() {
        // Reads the laid-out child at index 3, so it is the first line only while the list is
        // scrolled to the top.
        return ((TextView) list.getChildAt(3).findViewById(R.id.tv_title)).getText().toString();
    }

    private static View popup() {
        // Asserts the popup is still showing, so a caller never taps into one already dismissed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    @Test
    public void theSortMenuAndTheStartCityFilterTheLines() {
        assertEquals("岚山嵯峨野一日包车", firstLine());
        lines.findViewById(R.id.layout_more).performClick();
        // Price from high to low puts a different line first; choosing sales first restores the
        // starting order.
        Views.tap(popup(), "价格从高到低");
        Ui.waitFor(() -> "京都奈良一日包车".equals(firstLine()));
        Views.tap(list, "销量优先");
        Ui.waitFor(() -> "岚山嵯峨野一日包车".equals(firstLine()));

        // The start city is changed through the city picker, opened for a result; the test starts
        // it from the recorded intent and later hands its result back by hand.
        lines.findViewById(R.id.layout_city_head).performClick();
        Intent asked = shadowOf(lines).getNextStartedActivity();
        Activity cities = Ui.start(CitySelectActivity.class, asked);
        Ui.waitFor(() -> cities.findViewById(R.id.lv_common) != null);
        ((EditText) cities.findViewById(R.id.edit_serchView)).setText("东京");
        Ui.settle(300);
        ViewGroup pages = cities.findViewById(R.id.vpager_cityselect);
        // The picker keeps its lists on view-pager pages; only the page on screen shows the search
        // match, so only its list is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView found = pages.getChildAt(i).findViewById(R.id.lv_common2);
            if (found.isShown()) found.performItemClick(found.getChildAt(0), 0, 0);
        }
        assertTrue(cities.isFinishing());
        shadowOf(lines).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The new city has one line, so the count drops to five: three leading rows, one line, the
        // footer.
        Ui.waitFor(() -> list.getAdapter().getCount() == 3 + 1 + 1);
        assertEquals("东京市区一日包车", firstLine());
        assertTrue(Views.text(list).contains("东京"));
    }

    @Test
    public void aTapOnTheLoadMoreFooterOpensNoLine() {
        // The footer is the last item; its view is built from the adapter, so the click does not
        // depend on which rows are laid out.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
        assertNull(shadowOf(lines).getNextStartedActivity());
        // The count stays at seven: the tap neither opens a line nor loads more.
        assertEquals(3 + 3 + 1, list.getAdapter().getCount());
    }

    @Test
    public void aLineIsPricedForTheChosenDateAndBooked() {
        // Item 4 is the second line, one after the first line at index 3.
        list.performItemClick(list.getChildAt(4), 4, 0);
        LineCharterDetailActivity detail = (LineCharterDetailActivity) Ui.next(lines);
        ViewGroup cars = detail.findViewById(R.id.lv_line_detail);
        Ui.waitFor(() -> Views.text(detail.findViewById(R.id.tv_name)).contains("京都古寺一日包车"));
        assertTrue(Views.text(cars).contains("舒适5座"));

        detail.findViewById(R.id.btn_intro_more).performClick();
        Activity intro = Ui.next(detail);
        assertEquals(LineIntroduceActivity.class, intro.getClass());
        assertTrue(Views.text(intro.findViewById(R.id.lv_introduce)).contains("伏见稻荷大社"));

        // a Saturday of next month, then the Wednesday before it: weekends cost more
        Calendar day = Calendar.getInstance();
        // Day 8 of next month moved on to a Saturday lands on day 8 to 14; three days back is then
        // a Wednesday on day 5 to 11, so both picks stay in next month, the month pickDay taps.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 8);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) day.add(Calendar.DAY_OF_MONTH, 1);
        pickDay(detail, day);
        // The weekend price 734.4 is the weekday price 612 times 1.2; the wait checks the car row
        // shows it.
        Ui.waitFor(() -> Views.text(cars).contains("舒适5座") && Views.text(cars).contains("734.4"));
        day.add(Calendar.DAY_OF_MONTH, -3);
        String date = pickDay(detail, day);
        Ui.waitFor(() -> Views.text(cars).contains("舒适5座") && Views.text(cars).contains("612"));

        cars.getChildAt(0).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order form gets the car choice as a serializable extra whose use time must be the
        // date picked last, not the Saturday.
        ContractCarInfo info = (ContractCarInfo) order.getSerializableExtra("data1");
        assertEquals(date, info.useTime);
        assertEquals(507, info.productId);
        Activity form = Ui.start(SureOrderActivity.class, order);
        assertTrue(Views.text(form.getWindow().getDecorView()).contains("提交订单"));
    }

    /** Picks the day (of next month) in the travel-date calendar; answers it as "yyyy-MM-dd". */
    private static String pickDay(LineCharterDetailActivity detail, Calendar day) {
        // The date field opens the calendar as a popup, read only after a short settle.
        detail.findViewById(R.id.fram_img_date).performClick();
        Ui.settle(200);
        RecyclerView months = popup().findViewById(R.id.rlv_date);
        // The calendar's second month view is next month; the day is found by its number as text.
        Views.tap(months.getChildAt(1).findViewById(R.id.view_month), String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // %tY, %tm and %td give a four-digit year and a two-digit month and day, and %< reuses the
        // same Calendar for each.
        String date = String.format("%tY-%<tm-%<td", day);
        // The date field shows the chosen date first once the pick is taken, which is when the
        // prices can be checked.
        Ui.waitFor(() -> Views.text(detail.findViewById(R.id.fram_img_date)).startsWith(date));
        return date;
    }

    @Test
    public void bookingBeforeChoosingADateAsksForOne() {
        // The first line is opened and no date is picked before a car is chosen.
        list.performItemClick(list.getChildAt(3), 3, 0);
        LineCharterDetailActivity detail = (LineCharterDetailActivity) Ui.next(lines);
        ViewGroup cars = detail.findViewById(R.id.lv_line_detail);
        Ui.waitFor(() -> cars.getChildCount() > 0);
        cars.getChildAt(0).performClick();
        // Without a date, a car row asks for a use time and opens no order form.
        assertTrue(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择用车时间"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

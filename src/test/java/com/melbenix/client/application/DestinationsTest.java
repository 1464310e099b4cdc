/*
 * Drives the destinations tab of the client under Robolectric. Each test starts from a
 * MainActivity switched to that tab with its city grid filled, then follows a city page, its
 * favourite and share controls, or a keyboard search. Robolectric only records the activities a
 * screen starts, so the tests take the recorded intent from the activity's shadow and start the
 * next screen themselves, with openCity for city pages. The favourite test logs in midway, so the
 * same control first asks for login and later toggles the favourite.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.activities.destion.ShareActivity;
import com.melbenix.client.application.activities.localplay.LocalPlayActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the destinations tab (browse, search), a city's page, its favourite and share. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class DestinationsTest {
    /**
     * Home screen shared by the setup and every test; it searches and starts the city pages.
     */
    private MainActivity main;
    /**
     * Destination grid of the tab; setup leaves it with at least one city, which the favourite
     * test clicks.
     */
    private GridView cities;

    /**
     * Every test works on a loaded tab, so setup does not go on until the grid reports at least
     * one city.
     */
    @Before
    public void openDestinations() {
        main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_addr).performClick();
        cities = main.findViewById(R.id.gv_destion_list);
        Ui.waitFor(() -> cities.getCount() > 0);
    }

    /**
     * A city page fills its views after it starts, so callers read them only once the Chinese name
     * has text; every city page here is opened through this method for that reason.
     */
    private NewDestionDeatilActivity openCity(Intent intent) {
        NewDestionDeatilActivity city = Ui.start(NewDestionDeatilActivity.class, intent);
        Ui.waitFor(() -> Views.text(city.findViewById(R.id.tv_name_cn)).length() > 0);
        return city;
    }

    @Test
    public void aFavouriteAsksForLoginAndIsKeptForTheUser() {
        // Clicking the first cell records an intent for its city page; that one intent is reused
        // below to open the page afresh three times.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        NewDestionDeatilActivity city = openCity(open);
        assertEquals("北京\n", Views.text(city.findViewById(R.id.tv_name_cn)));

        // As a guest, the favourite control opens the login screen instead of toggling anything.
        city.findViewById(R.id.fram_img_collect).performClick();
        Activity login = Ui.next(city);
        assertEquals(LoginAndCodeActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.edit_phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(login::isFinishing);
        // The login is held by ChenApplication, so the city page opened before login sees it too.
        assertTrue(ChenApplication.getInstance().isLogin());

        // Logged in now, the same tap marks the city as a favourite, shown by the checkbox and a
        // success toast.
        city.findViewById(R.id.fram_img_collect).performClick();
        CheckBox kept = city.findViewById(R.id.cb_collect);
        Ui.waitFor(kept::isChecked);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // the server keeps it for this user: the page opened again shows it
        NewDestionDeatilActivity again = openCity(open);
        Ui.waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_collect)).isChecked());
        again.findViewById(R.id.fram_img_collect).performClick();
        Ui.waitFor(() -> !((CheckBox) again.findViewById(R.id.cb_collect)).isChecked());
        // A page opened after the removal starts unchecked, so the removal reached the server as
        // well.
        assertFalse(((CheckBox) openCity(open).findViewById(R.id.cb_collect)).isChecked());

        // share: the platform's app is not installed
        again.findViewById(R.id.fram_img_share).performClick();
        Activity share = Ui.next(again);
        assertEquals(ShareActivity.class, share.getClass());
        // Sharing to this platform fails because its app is not installed, and a failure toast
        // says so.
        share.findViewById(R.id.lin_wxShare).performClick();
        Ui.settle(100);
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchWithOneMatchOpensThatCityAndItsLocalPlay() {
        EditText search = main.findViewById(R.id.edit_search);
        search.setText("巴黎");
        // The search runs on the keyboard's search action; setting the text alone starts nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        // A single match skips any result list and opens the city page directly, with the city id
        // as a string extra.
        assertEquals("7001", open.getStringExtra("cityID"));

        NewDestionDeatilActivity city = openCity(open);
        assertTrue(Views.text(city.findViewById(R.id.recycler_destion)).contains("当地玩乐"));
        city.findViewById(R.id.tv_local_play).performClick();
        assertEquals(LocalPlayActivity.class, Ui.next(city).getClass());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        EditText search = main.findViewById(R.id.edit_search);
        search.setText("火星");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match a dialog says so, and no screen is started.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无相关搜索结果"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

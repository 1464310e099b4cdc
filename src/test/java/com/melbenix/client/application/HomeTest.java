/*
 * Tests the home screen of the client under Robolectric: the index shown in the banner, the
 * destination pager and the hot list, the screens opened from them, the service-city picker with
 * its search and its location permission, and local play reached from a banner. Each test starts
 * from a MainActivity whose banner already has dots. Robolectric only records started activities,
 * so a test either checks the recorded intent or starts the next screen from it. pickInMenu is the
 * shared step for choosing a row in a drop-down menu of the local play screen.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.activities.driverguide.DriverGuideMainActivity;
import com.melbenix.client.application.activities.firstpage.FirstMoreActivity;
import com.melbenix.client.application.activities.firstpage.ServiceCitySelectActivity;
import com.melbenix.client.application.activities.localplay.LocalPlayActivity;
import com.melbenix.client.application.views.DropDownMenu.DropDownMenu;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import com.youth.banner.Banner;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2, 3 and 15: the home page, the service-city search and local play. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class HomeTest {
    private MainActivity main;

    /**
     * All tests read index data, so setup holds until the banner has at least one dot.
     */
    @Before
    public void openHome() {
        main = Ui.start(MainActivity.class, new Intent());
        ViewGroup dots = main.findViewById(R.id.layout_dot_banner);
        Ui.waitFor(() -> dots.getChildCount() > 0);
    }

    @Test
    public void homeShowsTheIndexAndOpensMoreAndTheDriverGuide() {
        // destinations, six to a page; the hot list, at most five
        ViewPager destinations = main.findViewById(R.id.viewpager_destination);
        // Two pages of six means the index holds seven to twelve destinations.
        assertEquals(2, destinations.getAdapter().getCount());
        GridView firstPage = (GridView) destinations.getChildAt(0);
        assertTrue(Views.text(firstPage).startsWith("东京\n28名司导\n曼谷\n"));
        ViewGroup hot = main.findViewById(R.id.list_goodIntroduction);
        // Five rows here against six on the more screen below shows that home cuts the hot list
        // short.
        assertEquals(5, hot.getChildCount());
        assertTrue(Views.text(hot.getChildAt(0)).contains("东京市区一日包车"));

        // The hot header opens the full list on its own screen.
        main.findViewById(R.id.tv_recommend_hot).performClick();
        Activity more = Ui.next(main);
        assertEquals(FirstMoreActivity.class, more.getClass());
        ListView all = more.findViewById(R.id.hotActivity_listview);
        Ui.waitFor(() -> all.getCount() == 6);
        assertTrue(Views.text(more.getWindow().getDecorView()).contains("热门推荐"));

        ((ViewGroup) main.findViewById(R.id.layout_guide)).getChildAt(2).performClick();
        // The third tile of the guide row leads to the driver-guide screen.
        Activity guide = Ui.next(main);
        assertEquals(DriverGuideMainActivity.class, guide.getClass());
        // The title's right-hand button switches the guide screen from its product list to its
        // service list.
        guide.findViewById(R.id.tv_title_right).performClick();
        Ui.settle(200);
        assertTrue(guide.findViewById(R.id.lv_service).isShown());
        assertFalse(guide.findViewById(R.id.lv_product).isShown());
    }

    @Test
    public void aServiceCityFoundBySearchOpensItsDestinationPage() {
        main.findViewById(R.id.img_search).performClick();
        Activity cities = Ui.next(main);
        assertEquals(ServiceCitySelectActivity.class, cities.getClass());
        Ui.waitFor(() -> cities.findViewById(R.id.lv_common) != null);

        ((EditText) cities.findViewById(R.id.edit_serchView)).setText("成都");
        // Typing alone filters; the matches appear in the second list, which becomes visible, and
        // here there is exactly one.
        Ui.settle(300);
        ListView found = cities.findViewById(R.id.lv_common2);
        assertTrue(found.isShown());
        assertEquals(1, found.getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);

        // The picked city comes back as a recorded intent with its id; the test opens the
        // destination page from it and waits for the name to confirm the id led to the right city.
        Intent open = shadowOf(cities).getNextStartedActivity();
        assertEquals("510100", open.getStringExtra("cityID"));
        Activity city = Ui.start(NewDestionDeatilActivity.class, open);
        Ui.waitFor(() -> Views.text(city.findViewById(R.id.tv_name_cn)).contains("成都"));
    }

    @Test
    public void refusingLocationDropsTheLocatedCityRow() {
        main.findViewById(R.id.img_search).performClick();
        Activity cities = Ui.next(main);
        Ui.waitFor(() -> cities.findViewById(R.id.tv_location_info) != null);
        // Before any permission answer, the located-city row says locating is in progress.
        assertTrue(Views.text(cities.findViewById(R.id.lv_common)).contains("定位中..."));

        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both location permissions are refused by calling the result handler directly, as the
        // system would after a denial.
        cities.onRequestPermissionsResult(13, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Views.text(dialog.getWindow().getDecorView()).contains("未取得您的相关使用权限"));
        // Cancelling the dialog that explains the missing permission removes the located-city row
        // from the list.
        Views.tap(dialog.getWindow().getDecorView(), "取消");
        Ui.settle(200);
        assertFalse(Views.text(cities.findViewById(R.id.lv_common)).contains("定位中..."));
    }

    /** Opens the drop-down menu's header and taps the row that reads the text. */
    private static void pickInMenu(DropDownMenu menu, String header, String text) {
        Views.tap(menu, header);
        assertTrue(menu.isShowing());
        Ui.settle(100);
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so the first match is taken.
        ArrayList<View> rows = new ArrayList<>();
        menu.findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        // The match is a text inside a row; climbing until the parent is a ListView yields the row
        // itself, whose position the item click needs.
        View row = rows.get(0);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // An item click, not a view click, so the list's item listener sees the row and its
        // position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Choosing a row must also close the menu, so the next pick starts from a closed menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void theBangkokBannerOpensLocalPlayWhoseMenusSortAndFilterItsProducts() {
        Banner banner = main.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Jumping to item 3 without animation puts the Bangkok page in view; the loop below clicks
        // the child whose left edge equals the pager's scroll offset, that is the page on screen.
        pages.setCurrentItem(3, false);
        Ui.settle(100);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
        Activity play = Ui.next(main);
        assertEquals(LocalPlayActivity.class, play.getClass());
        // Local play opens with the banner's city already selected.
        assertEquals("曼谷", Views.text(play.findViewById(R.id.tv_play_city_select)).trim());

        DropDownMenu menu = play.findViewById(R.id.dropDownMenu);
        // Products arrive after the screen opens; the cruise with its starting price shows that
        // they have.
        Ui.waitFor(() -> Views.text(menu).contains("曼谷湄南河游船晚餐\n￥268起"));
        pickInMenu(menu, "智能排序", "价格从底到高");
        // After the sort pick, the sort header reads low to high.
        assertTrue(Views.text(menu).contains("从低到高"));

        // the Bangkok cruise is no ticket: the list asked again for tickets is empty
        pickInMenu(menu, "全部分类", "景点门票");
        Ui.waitFor(() -> !Views.text(menu).contains("曼谷湄南河游船晚餐"));
    }
}

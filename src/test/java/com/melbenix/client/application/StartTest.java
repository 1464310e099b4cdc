/*
 * Checks the client's start-up path under ProgramRunner and Robolectric: the services the
 * application starts, the welcome screen's choice between the guide and the ad countdown, the stop
 * when activities are not kept, and switching between the home screen's tabs. Tests read
 * Robolectric shadows for the next started service or activity, so they check what the code asked
 * Android to start. Services are built and run by hand to see their effect on the city table.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import com.melbenix.client.application.activities.GuideActivity;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.WelcomeActivity;
import com.melbenix.client.application.fragments.ChatFragment;
import com.melbenix.client.application.fragments.DestionFragement;
import com.melbenix.client.application.fragments.FirstPageNewFragment;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.fragments.NewManageFragment;
import com.melbenix.client.application.modles.db.dao.CityDao;
import com.melbenix.client.application.services.DataCacheService;
import com.melbenix.client.application.services.InitializeService;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: start-up, the first-run guide, the ad with its countdown, and the home screen's four tabs. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class StartTest {

    @Before
    public void grant() {
        // Runs before every test, so permission checks for phone state, external storage and calls
        // find these already granted on the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Main action with the launcher category, so WelcomeActivity is started as if from the home
     * screen icon.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void startUpRunsItsServicesAndCachesTheCitiesOnce() {
        // getNextStartedService hands out each queued start once and returns null when none is
        // left, which ends the loop; started keeps the class names in start order.
        List<String> started = new ArrayList<>();
        Intent cache = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            // The DataCacheService intent is kept so the service can be run twice with the same
            // extras below; if it was started more than once, the last intent wins.
            if (DataCacheService.class.getName().equals(i.getComponent().getClassName())) cache = i;
        }
        assertTrue(started.contains(InitializeService.class.getName()));
        assertTrue(started.contains(DataCacheService.class.getName()));

        // The shadow only records the start, so the service is built and given its command here,
        // with start id 1.
        Robolectric.buildIntentService(DataCacheService.class, cache).create().startCommand(0, 1);
        Ui.waitFor(CityDao::isHasData);
        // Row count after the first full load, the baseline for the second run.
        int cities = CityDao.findListAll().size();
        // a later start replaces the cached cities instead of adding them again
        Robolectric.buildIntentService(DataCacheService.class, cache).create().startCommand(0, 2);
        // There is no flag to wait for on a repeat run, so the test settles for a fixed time
        // before counting again.
        Ui.settle(1500);
        assertEquals(cities, CityDao.findListAll().size());
    }

    @Test
    public void firstStartShowsTheGuideThenHome() {
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launcher());
        // Gives the welcome screen time to decide and start its next screen.
        Ui.settle(1800);
        Activity guide = Ui.next(welcome);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(MainActivity.class.getName(),
            shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsShowTheAdCountdownThenHome() {
        // The first start marks the guide as seen, so the second start below takes the ad path.
        Ui.start(WelcomeActivity.class, launcher());
        Ui.settle(1800);
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launcher());
        TextView skip = welcome.findViewById(R.id.tv_datanum);
        // The countdown text must reach 3s before the screen finishes on its own and starts
        // MainActivity.
        Ui.waitFor(() -> skip.getText().toString().contains("3s"));
        Ui.waitFor(welcome::isFinishing);
        assertEquals(MainActivity.class.getName(),
            shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dontKeepActivitiesStopsTheStartWithAWarning() {
        // Turns on Android's always-finish-activities setting (the developer option for not
        // keeping activities) before the welcome screen starts.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launcher());
        Ui.settle(1800);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the warning dialog, no screen at all is started.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** The tab fragment on screen, all others hidden. */
    private static Fragment shown(MainActivity main) {
        // Only LazyFragment instances count as tabs; a second visible one fails the "one tab on
        // screen" check, and none visible fails below.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LazyFragment && !f.isHidden()) {
                assertEquals("one tab on screen", null, shown);
                shown = f;
            }
        }
        assertTrue(shown != null && shown.getView().isShown());
        return shown;
    }

    @Test
    public void homeOpensItsFourTabs() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle(300);
        // The buttons and tabs arrays pair by index; the first page comes last, so its
        // more-destinations link is on screen for the click that follows the loop.
        int[] buttons = {R.id.radio_addr, R.id.radio_chat, R.id.radio_manage, R.id.radio_firstpage};
        Class<?>[] tabs = {DestionFragement.class, ChatFragment.class, NewManageFragment.class, FirstPageNewFragment.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            Ui.settle(200);
            assertTrue(tabs[i].isInstance(shown(main)));
        }
        // 首页's "more destinations" switches to the destinations tab
        main.findViewById(R.id.tv_destination_more).performClick();
        Ui.settle(200);
        assertTrue(shown(main) instanceof DestionFragement);
    }
}

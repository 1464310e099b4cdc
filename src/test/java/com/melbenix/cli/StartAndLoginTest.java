/*
 * Drives the cli program's screens under Robolectric through the Ui helpers, against a backend
 * started before every test. It checks each result by the activity a screen starts next, the
 * session token, stored preferences or the fragments present. Sign-in state is read from
 * SessionManager's default user token, which is null while signed out, so the password and SMS
 * tests wait for it to become non-null. The SMS test takes the code from the server's record for
 * the number, and the banner test fetches the URL handed to the web screen to check its body.
 */
package com.melbenix.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.WelcomeActivity;
import com.melbenix.cli.module.destination.ui.fragment.DestinationFragment;
import com.melbenix.cli.module.login.activity.CompletePersonInfoActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.main.ui.fragment.HomeFragment;
import com.melbenix.cli.module.personal.ui.activity.OutBoardReceivePlaneActivity;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.personal.ui.fragment.MyFragment;
import com.melbenix.cli.module.trip.ui.fragment.TripFragment;
import com.melbenix.cli.module.ui.widget.VerifyCodeView;
import com.melbenix.cli.utils.SharedPreferenceUtils;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.rae.swift.session.SessionManager;
import com.flyco.tablayout.CommonTabLayout;
import android.support.v4.app.FragmentActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Jobs 1-3: start, log in by password and by SMS code, the privacy consent and the home frame. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class StartAndLoginTest {
    /**
     * The running backend, kept so a test can ask which SMS code it last sent to a number.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Backend.start() runs before each test; the SMS test needs the returned server to read
        // codes from.
        server = Backend.start();
    }

    /**
     * An intent shaped like a home-screen launch, MAIN action with the LAUNCHER category, as
     * WelcomeActivity gets on a normal start.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The session's current token cast to TokenInfo; it is null while nobody is signed in, as
     * wrongPasswordKeepsTheVisitorSignedOut asserts, so callers check for null before reading
     * fields.
     */
    private static TokenInfo token() {
        return (TokenInfo) SessionManager.getDefault().getUserToken();
    }

    @Test
    public void firstStartGoesToLoginAndLaterStartsToHome() {
        // With is_first_load not yet set to false, the welcome screen hands over to LoginActivity;
        // getNextStartedActivity also removes that intent from the shadow's queue.
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launcher());
        assertEquals(LoginActivity.class.getName(),
            shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Writing false to is_first_load switches the next start to home; a second WelcomeActivity
        // is started so it reads the flag afresh.
        SharedPreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_first_load", false);
        welcome = Ui.start(WelcomeActivity.class, launcher());
        assertEquals(MainActivity.class.getName(),
            shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        // Checking cb_login_model_change selects the phone-and-password form; the SMS test leaves
        // it unchecked, and tapping tv_login there asks for a code instead.
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        Ui.tap(login.findViewById(R.id.tv_login));
        // The login reply arrives asynchronously, so the test polls until the session holds a
        // token instead of reading it straight after the tap.
        Ui.waitFor(() -> token() != null);

        assertNotNull(token().getAccessToken());
        // After a successful login the screen finishes itself and starts MainActivity, which the
        // next assertion reads from the shadow's queue.
        Ui.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
            shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordKeepsTheVisitorSignedOut() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        Ui.tap(login.findViewById(R.id.tv_login));
        // The absence of a token cannot be waited for, so 1500 ms are allowed for the refusal to
        // come back before asserting that nobody is signed in and the screen stays open.
        Ui.settle(1500);

        assertNull(token());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginOfANewNumberAsksForTheProfile() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        Ui.tap(login.findViewById(R.id.tv_login));
        // With the mode box unchecked, tapping tv_login asks for a code and reveals
        // ll_verify_code; the wait ends once that layout is visible.
        Ui.waitFor(() -> login.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);

        // The server keys codes by "86-" plus the number; null here means no code was sent, and
        // the test fails at once.
        String code = server.lastSmsCode("86-13900000001");
        assertNotNull(code);
        VerifyCodeView input = login.findViewById(R.id.v_verify_code);
        ((EditText) input.getChildAt(0)).setText(code);
        // Typing the code into the first child of VerifyCodeView is enough to start the login,
        // with no further tap; the session then gets a token.
        Ui.waitFor(() -> token() != null);

        // peekNextStartedActivity leaves the intent queued, so the test can wait for it and then
        // take it with getNextStartedActivity.
        Ui.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CompletePersonInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing login_type extra fail, where a default of 0 would
        // pass.
        assertEquals(0, next.getIntExtra("login_type", -1));
    }

    @Test
    public void homeAsksForPrivacyConsentOnceAndOpensItsFourTabs() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        // 1300 ms pass before the latest dialog is read, so the consent dialog has been shown by
        // then.
        Ui.settle(1300);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        consent.findViewById(R.id.yes).performClick();
        // Tapping the dialog's yes button stores yinshi as true; reading it with a default of
        // false makes an unwritten key fail the check.
        assertTrue(SharedPreferenceUtils.getBoolean(main, "yinshi", false));

        ViewPager pager = main.findViewById(R.id.mViewPager);
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        Class<?>[] expected = {HomeFragment.class, DestinationFragment.class, TripFragment.class, MyFragment.class};
        // For each of the four tabs, both the tab strip and the pager move to index i without
        // smooth scrolling, and 100 ms are allowed for the fragment's view to be created.
        for (int i = 0; i < 4; i++) {
            tabs.setCurrentTab(i);
            pager.setCurrentItem(i, false);
            Ui.settle(100);
            assertEquals(i, pager.getCurrentItem());
            boolean shown = false;
            for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // A tab passes when any fragment in the support manager is of the expected class
                // and has a view; a fragment that is added but has no view yet does not count.
                shown |= expected[i].isInstance(f) && f.getView() != null;
            }
            assertTrue("tab " + i + " shows " + expected[i].getSimpleName(), shown);
        }
    }

    @Test
    public void homeTileAndProductBannerOpenTheirScreens() throws Exception {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        Ui.settle(300);
        // Clicking jieji starts OutBoardReceivePlaneActivity, read from the shadow's queue just
        // after.
        LinearLayout jieji = main.findViewById(R.id.jieji);
        jieji.performClick();
        assertEquals(OutBoardReceivePlaneActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the banner's first page names a product: 东京富士山一日游 (p1005)
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager is the first child of R.id.banner; the wait needs an adapter with
        // more than one page, so index 1 exists before tapPage moves there.
        Ui.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 1);
        tapPage(banner, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1005", detail.getStringExtra("id"));

        // the second links a page: the web screen gets the address of the stand-in's page for it
        tapPage(banner, 2);
        // Page 2 starts WebViewActivity, and its url extra is an address the test can open.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The body is read in full and decoded as UTF-8 before looking for 新人礼券;
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("新人礼券"));
        }
    }

    /**
     * Moves the banner to a page and clicks the view showing it: after setCurrentItem the pager's
     * scrollX is the left edge of the page in view, so with pages W pixels wide and no margin,
     * page 2 sits at left 2W and matches once the pager has scrolled to 2W.
     */
    private static void tapPage(ViewPager banner, int page) {
        banner.setCurrentItem(page, false);
        Ui.settle(100);
        // Every child is compared, and each one whose left edge equals the scroll offset is
        // clicked; the 100 ms settle lets the pager lay out the new page first.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
    }
}

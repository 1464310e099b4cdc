/*
 * Tests the sign-in screens against the stub server that Backend.start returns, kept in a field so
 * a test can change what it serves. They cover a new member filling in a profile, which is checked
 * by reading the user back through the program's own API with the session token, and the area-code
 * picker with its letter index and search. They also cover WeChat sign-in with no WeChat client,
 * and the update dialog, which depends on the version the server publishes; that version is reset
 * to 4.1.1 in a finally block so the next test is not offered an update.
 */
package com.melbenix.cli;

import static com.melbenix.testing.CliScreens.signUp;
import static com.melbenix.testing.CliScreens.tap;
import static com.melbenix.testing.CliScreens.takeCroppedPhoto;
import static com.melbenix.testing.CliScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.activity.CompletePersonInfoActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.login.activity.SelectPhoneAreaCodeActivity;
import com.melbenix.cli.utils.SharedPreferenceUtils;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.rae.swift.session.SessionManager;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** The rest of the start and login issue: the new member's profile, the area code, WeChat sign-in, the version check. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class ProfileAndVersionTest {
    /**
     * This is the stub backend, started anew for each test. The version test changes the release
     * it publishes.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @Test
    public void newMemberCompletesTheProfileAndReachesHome() throws IOException {
        LoginActivity login = signUp(server, "13911250001", 0);
        // Peeking leaves the started intent in the queue for Ui.next to open.
        Ui.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        CompletePersonInfoActivity profile = (CompletePersonInfoActivity) Ui.next(login);

        ((EditText) profile.findViewById(R.id.et_nickname)).setText("新旅人");
        profile.findViewById(R.id.ll_sex).performClick();
        // Choosing "man" in the sex dialog is later read back from the server as "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_man).performClick();
        profile.findViewById(R.id.iv_head).performClick();
        // A cropped photo is picked as the avatar, and it is uploaded before the form can be
        // completed.
        takeCroppedPhoto(profile);
        // The complete button only becomes enabled once the required fields, the photo among them,
        // are filled in.
        Ui.waitFor(() -> profile.findViewById(R.id.tv_complete).isEnabled());
        Ui.settle(500);
        profile.findViewById(R.id.tv_complete).performClick();

        Ui.waitFor(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        HashMap<String, Object> query = new HashMap<>();
        // The query uses the session's user id and access token, so it reads what the server
        // stored, not what the screen shows.
        query.put("id", ((UserInfo) SessionManager.getDefault().getUser()).getId());
        String token = ((TokenInfo) SessionManager.getDefault().getUserToken()).getAccessToken();
        // blockingFirst waits for the single response, and the first user in its data is the
        // member just created.
        UserInfo saved = Http.create(ApiService.class).queryUserInfo(token, query).blockingFirst().getData().get(0);
        assertEquals("新旅人", saved.getNickName());
        assertEquals("1", saved.getSex());
        // The head image path points at the server's file store, which shows the photo was
        // uploaded.
        assertTrue(saved.getHeadImg().contains("/cloudfile/files/"));
    }

    @Test
    public void areaCodeIsSearchedAndPickedForTheLogin() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        login.findViewById(R.id.tv_area_code).performClick();
        SelectPhoneAreaCodeActivity picker = (SelectPhoneAreaCodeActivity) Ui.next(login);
        RecyclerView list = picker.findViewById(R.id.mRecyclerView);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 1);
        View letters = picker.findViewById(R.id.indexBar);
        // A press at x=1, one pixel above the bottom of the index bar, picks its last letter, so
        // the list scrolls away from the top.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() - 1, 0));
        Ui.settle(100);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        EditText search = picker.findViewById(R.id.et_search);
        search.setText("852");
        // The search runs on the IME search action rather than on each change to the text.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row must be both in the adapter and laid out before it is tapped.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        tap(list.getChildAt(0));

        assertTrue(picker.isFinishing());
        Ui.settle(100);
        // The login screen shows the picked code with a leading plus sign.
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
    }

    @Test
    public void weChatSignInDeclinesWithoutWeChat() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 0));
        login.findViewById(R.id.iv_wechat).performClick();
        Ui.settle(200);
        // Without WeChat, the only result is a toast.
        assertEquals("未安装微信", toast());
        // No token is stored and no screen is started.
        assertNull(SessionManager.getDefault().getUserToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeOffersTheUpdateOnlyWhenTheServerHasANewerVersion() throws IOException {
        // This test sets the "yinshi" flag itself because its setUp does not.
        SharedPreferenceUtils.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "yinshi", true);
        Ui.start(MainActivity.class, new Intent());
        // The wait gives the version check time to run. At the current version it shows no dialog.
        Ui.settle(1500);
        assertNull(ShadowDialog.getLatestDialog());

        // The release is published with 0 as its second value, and with that the dialog shows its
        // close row.
        server.releaseCliVersion("4.2.0", 0);
        try {
            MainActivity main = Ui.start(MainActivity.class, new Intent());
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("版本 4.2.0", ((TextView) update.findViewById(R.id.text1)).getText().toString());
            update.findViewById(R.id.yes).performClick();
            // Accepting the update starts a view intent whose data is the download link.
            String link = shadowOf(main).getNextStartedActivity().getDataString();
            assertEquals(server.baseUrl() + "/download/cli-4.2.0.apk", link);
            HttpURLConnection apk = (HttpURLConnection) new URL(link).openConnection();
            assertEquals(200, apk.getResponseCode());
            assertEquals("application/vnd.android.package-archive", apk.getContentType());
            // The stub serves the package with the APK content type, and the body begins with the
            // program name and version.
            assertTrue(new String(apk.getInputStream().readAllBytes(), "UTF-8").startsWith("cli 4.2.0\n"));
            assertEquals(View.VISIBLE, update.findViewById(R.id.close_update_layout).getVisibility());
            update.findViewById(R.id.close_update).performClick();
            assertFalse(update.isShowing());

            // With 1 as the second value, the same release is offered with the close row hidden.
            server.releaseCliVersion("4.2.0", 1);
            Ui.start(MainActivity.class, new Intent());
            // A new dialog must appear, so the test waits for one other than the dismissed one.
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != update);
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.close_update_layout).getVisibility());
        } finally {
            // The version is set back in any case, so later tests start with no update on offer.
            server.releaseCliVersion("4.1.1", 0);
        }
    }
}

/*
 * Drives the client program's account screens the way a user does: from home to the Me tab into
 * LoginAndCodeActivity, then through its password and SMS-code fragments, registration, password
 * reset, phone binding and the area-code picker. Each test checks the outcome through
 * ChenApplication's login state, the dialogs and toasts shown, or the activity a screen starts
 * next. SMS codes come from the server's record for "86-" plus the number, so a helper must type
 * the phone and request a code before it reads one. Passwords set by registering or resetting are
 * then proved by logging in with them on the same login screen.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.userother.BindPhoneActivity;
import com.melbenix.client.application.activities.userother.CountryCodeSelectActivity;
import com.melbenix.client.application.activities.userother.ForgetPasswordActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.activities.userother.RegistNoBgActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.CodeLoginFragment;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.modles.userother.Country;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Jobs 4-9: log in by password and by SMS code, register, forgot password, bind phone, area code. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class AccountTest {
    /**
     * The backend returned by Backend.start(), queried for the SMS codes it has sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /** Home, the Me tab, then its login entry, as a guest does. */
    private static LoginAndCodeActivity openLogin() {
        return openLogin(Ui.start(MainActivity.class, new Intent()));
    }

    private static LoginAndCodeActivity openLogin(MainActivity main) {
        // radio_manage opens the Me tab; after 200 ms, tapping tv_user_name while signed out
        // starts the login screen, which Ui.next returns.
        main.findViewById(R.id.radio_manage).performClick();
        Ui.settle(200);
        main.findViewById(R.id.tv_user_name).performClick();
        return (LoginAndCodeActivity) Ui.next(main);
    }

    /**
     * Finds a login page by fragment class, not by pager position, so it works whichever page is
     * showing; the first fragment of that class wins, and its root view is returned.
     */
    private static View page(LoginAndCodeActivity login, Class<? extends Fragment> cls) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // With no such fragment the test fails here, naming the class, and never goes on with a
        // null view.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types the phone number, asks for a code and types the code the server sent. */
    private void smsCode(View root, String phone) {
        // All fields are looked up under the given root, so callers pass either a fragment's view
        // or an activity's decor view.
        type(root, R.id.edit_phoneNumber, phone);
        String before = server.lastSmsCode("86-" + phone); // another test may have had a code sent to this phone
        root.findViewById(R.id.btn_verifyCode).performClick();
        // The wait ends only on a code that differs from the one read before the tap; when before
        // is null, any code ends it, because equals(null) is false.
        Ui.waitFor(() -> server.lastSmsCode("86-" + phone) != null && !server.lastSmsCode("86-" + phone).equals(before));
        type(root, R.id.edit_verifyCode, server.lastSmsCode("86-" + phone));
    }

    /**
     * Fills the LoginFragment page and taps btn_sure without waiting, so each caller waits for its
     * own outcome.
     */
    private static void passwordLogin(LoginAndCodeActivity login, String phone, String password) {
        View page = page(login, LoginFragment.class);
        type(page, R.id.edit_phoneNumber, phone);
        type(page, R.id.edit_password, password);
        page.findViewById(R.id.btn_sure).performClick();
    }

    /** The two steps of register and forgot password: the phone's SMS code, then the password twice. */
    private Activity codeThenPassword(Activity step0, String phone, String password) {
        // The decor view is passed as the root so smsCode finds the phone and code fields anywhere
        // on the first step.
        smsCode(step0.getWindow().getDecorView(), phone);
        step0.findViewById(R.id.btn_regist).performClick();
        // The tap does not start the second step at once, so the helper polls with peek until an
        // intent is queued and only then takes that activity.
        Ui.waitFor(() -> shadowOf(step0).peekNextStartedActivity() != null);
        Activity step2 = Ui.next(step0);
        type(step2.getWindow().getDecorView(), R.id.edit_password, password);
        type(step2.getWindow().getDecorView(), R.id.edit_sure_password, password);
        // The password step submits through the same btn_regist id; the helper returns without
        // waiting, and each caller waits for its own sign of success.
        step2.findViewById(R.id.btn_regist).performClick();
        return step2;
    }

    @Test
    public void passwordLoginFromTheMeTabStoresTheUser() {
        // Home is built through a controller so it can be paused and resumed later, which
        // refreshes the Me tab.
        ActivityController<MainActivity> home = Ui.build(MainActivity.class, new Intent());
        LoginAndCodeActivity login = openLogin(home.get());
        // Opened from the Me tab, the login screen's isToMain is false; after success it finishes
        // without starting another activity, as the null next activity below shows.
        assertFalse(login.isToMain());
        passwordLogin(login, "13800000000", "123456");
        Ui.waitFor(login::isFinishing);

        assertTrue(ChenApplication.getInstance().isLogin());
        // This number is expected to sign in as user 20001.
        assertEquals("20001", ChenApplication.getInstance().getUser_2().getUserId());
        assertNull(shadowOf(login).getNextStartedActivity());
        // back on the Me tab, which now shows the account
        home.pause().resume();
        TextView name = home.get().findViewById(R.id.tv_user_name);
        // After home resumes, the Me tab's name field reloads the account, and the test waits for
        // 云游客 to appear in it.
        Ui.waitFor(() -> name.getText().toString().contains("云游客"));
    }

    @Test
    public void aMistypedPhoneNumberIsRefusedBeforeAnyRequest() {
        LoginAndCodeActivity login = openLogin();
        // A seven-digit number is rejected with a dialog, and no login follows.
        passwordLogin(login, "1380000", "123456");
        Ui.settle(300);

        assertTrue(Views.dialogs().contains("请输入正确的手机号"));
        assertFalse(ChenApplication.getInstance().isLogin());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        LoginAndCodeActivity login = openLogin();
        ((ViewPager) login.findViewById(R.id.login_viewPager)).setCurrentItem(1);
        // Item 1 of the login pager holds the SMS-code fragment, and the pager is moved there
        // before the page is filled.
        View page = page(login, CodeLoginFragment.class);
        smsCode(page, "13900000002");
        page.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(login::isFinishing);

        assertTrue(ChenApplication.getInstance().isLogin());
        // The number used for the SMS login becomes the session's user phone.
        assertEquals("13900000002", ChenApplication.getInstance().getUserPhone());
    }

    @Test
    public void aWrongSmsCodeIsAnsweredByTheServer() {
        LoginAndCodeActivity login = openLogin();
        // The pager stays on its first item here; page() still finds CodeLoginFragment among the
        // manager's fragments.
        View page = page(login, CodeLoginFragment.class);
        smsCode(page, "13900000003");
        String sent = server.lastSmsCode("86-13900000003");
        // Types a code certain to differ from the one sent: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        type(page, R.id.edit_verifyCode, sent.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btn_sure).performClick();
        // The refusal comes back from the server as a dialog, so the test waits for its text; the
        // session stays signed out and the screen stays open.
        Ui.waitFor(() -> Views.dialogs().contains("验证码错误"));

        assertFalse(ChenApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerInTwoStepsThenLogInWithTheNewPassword() {
        LoginAndCodeActivity login = openLogin();
        // tv_commin_regist on the password page starts RegistNoBgActivity as the first step.
        page(login, LoginFragment.class).findViewById(R.id.tv_commin_regist).performClick();
        Activity step0 = Ui.next(login);
        assertTrue(step0 instanceof RegistNoBgActivity);
        Activity step2 = codeThenPassword(step0, "13900000004", "abc123");
        Ui.waitFor(step2::isFinishing);

        // After both steps the original login screen is still open, and signing in there with the
        // new password proves the server stored it.
        passwordLogin(login, "13900000004", "abc123");
        Ui.waitFor(login::isFinishing);
        assertTrue(ChenApplication.getInstance().isLogin());
    }

    @Test
    public void forgotPasswordResetsItOnTheServer() {
        LoginAndCodeActivity login = openLogin();
        page(login, LoginFragment.class).findViewById(R.id.tv_forgetPassword).performClick();
        Activity step0 = Ui.next(login);
        assertTrue(step0 instanceof ForgetPasswordActivity);
        codeThenPassword(step0, "13800000004", "newpw1");
        // The reset ends with a dialog containing 成功, and the screen does not finish, so the test
        // waits on that dialog before logging in with the new password.
        Ui.waitFor(() -> Views.dialogs().contains("成功"));

        passwordLogin(login, "13800000004", "newpw1");
        Ui.waitFor(login::isFinishing);
        assertTrue(ChenApplication.getInstance().isLogin());
    }

    @Test
    public void weChatLoginIsNotAvailable() {
        LoginAndCodeActivity login = openLogin();
        ViewGroup weChat = page(login, LoginFragment.class).findViewById(R.id.view_wx_login);
        // Child 1 of view_wx_login is the control tapped; only the toast is checked, and no
        // activity is started.
        weChat.getChildAt(1).performClick();
        Ui.settle(200);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void bindingAPhoneToAWeChatAccountIsDeclined() {
        LoginAndCodeActivity login = openLogin();
        // The bind screen is opened directly through its launch method, with an empty first
        // argument, a nickname and an openid.
        BindPhoneActivity.launch(login, "", "微信用户", "openid-1");
        Activity bind = Ui.next(login);
        smsCode(bind.getWindow().getDecorView(), "13900000005");
        bind.findViewById(R.id.btn_sure).performClick();
        // The server declines the binding with a dialog, and the session stays signed out.
        Ui.waitFor(() -> Views.dialogs().contains("微信登录不可用"));
        assertFalse(ChenApplication.getInstance().isLogin());
    }

    @Test
    public void theChosenAreaCodeIsShownAndSent() {
        Intent opened = openLogin().getIntent();
        // The intent that opened the login screen is used to build a second one through a
        // controller, so that screen can be paused and resumed after the picker returns.
        ActivityController<LoginAndCodeActivity> screen = Ui.build(LoginAndCodeActivity.class, opened);
        LoginAndCodeActivity login = screen.get();
        View page = page(login, LoginFragment.class);
        page.findViewById(R.id.tv_countryCode).performClick();
        Activity picker = Ui.next(login);
        assertTrue(picker instanceof CountryCodeSelectActivity);
        ListView list = picker.findViewById(R.id.lv_country);
        // The country list fills asynchronously, so rows are searched only once it has some.
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Keeps the last row whose area code reads 852; -1 means there is none, and the next
            // assertion rejects that.
            if (String.valueOf(((Country) list.getAdapter().getItem(i)).getAreaCode()).equals("852")) row = i;
        }
        assertTrue(row >= 0);
        // Clicking the row picks the code and finishes the picker.
        shadowOf(list).performItemClick(row);
        assertTrue(picker.isFinishing());

        screen.pause().resume();
        // After the pause and resume, the code label shows +852.
        assertEquals("+852", ((TextView) page.findViewById(R.id.tv_countryCode)).getText().toString());
        passwordLogin(login, "13800000000", "123456");
        // The same number that logs in under the default code gets the not-registered reply here,
        // which shows the chosen area code reached the server.
        Ui.waitFor(() -> Views.dialogs().contains("该手机号未注册"));
        assertFalse(ChenApplication.getInstance().isLogin());
    }
}

/*
 * Covers the screens around the Me and chat tabs of the client: notices, interactive messages and
 * the service contacts, settings, user info and password, feedback, the invitation, activities,
 * the about page, the version offer and customer service. Most tests first log in through meTab,
 * which signs in a fresh account with an SMS code read back from the test backend and keeps the
 * home controller in home, so later steps can pause and resume it to refresh the Me tab. Screens
 * opened for a result go through forResult, which starts the child from the recorded intent and
 * feeds its result back to the parent. Dialogs and popups are read as the latest ones Robolectric
 * recorded and matched by their text.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melbenix.client.application.activities.InteractiveInfoListActivity;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.CallKefuAcitivity;
import com.melbenix.client.application.activities.mymanage.AboutUsAcitivity;
import com.melbenix.client.application.activities.mymanage.AboutYitu8Activity;
import com.melbenix.client.application.activities.mymanage.AdviceFeedbackActivity;
import com.melbenix.client.application.activities.mymanage.HotActivity;
import com.melbenix.client.application.activities.mymanage.HotActivityDetailAcitivity;
import com.melbenix.client.application.activities.mymanage.ImageSelectActivity;
import com.melbenix.client.application.activities.mymanage.InvitationFriendActivity;
import com.melbenix.client.application.activities.mymanage.MessageCenterActivity;
import com.melbenix.client.application.activities.mymanage.SettingActivity;
import com.melbenix.client.application.activities.mymanage.userinfo.CommonlyUsedEmail;
import com.melbenix.client.application.activities.mymanage.userinfo.UpdatePasswordActivity;
import com.melbenix.client.application.activities.mymanage.userinfo.UserInfoUpdateActivity;
import com.melbenix.client.application.activities.mymanage.userinfo.UserNameUpdateActivity;
import com.melbenix.client.application.activities.orders.OrderListActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.CodeLoginFragment;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Jobs 29-38: messages, the chat tab, settings, user info, feedback, invite, activities, about, update, customer service. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class MeTest {
    /**
     * Backend started before each test; the tests read SMS codes from it and publish client
     * versions to it.
     */
    private StubServer server;
    /**
     * Set by meTab only; a test that pauses and resumes home must have called meTab first.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        server = Backend.start();
        // Tests that tap a phone number expect an ACTION_CALL intent, which Android allows only
        // with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Home, the Me tab, and an SMS login with the given number (a new number gets a new account). */
    private MainActivity meTab(String phone) {
        // The controller is kept so this same MainActivity can be paused and resumed after login
        // and later changes.
        home = Ui.build(MainActivity.class, new Intent());
        MainActivity main = home.get();
        // As a guest, the user-name field on the Me tab leads to the login screen.
        main.findViewById(R.id.radio_manage).performClick();
        Ui.settle(200);
        main.findViewById(R.id.tv_user_name).performClick();
        LoginAndCodeActivity login = (LoginAndCodeActivity) Ui.next(main);
        View page = null;
        // The SMS-code page is picked out of the login screen's fragments by its type; its fields
        // are looked up in that page's view.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof CodeLoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_phoneNumber)).setText(phone);
        page.findViewById(R.id.btn_verifyCode).performClick();
        // The backend keeps the code it issued under the number with the 86- prefix; the test
        // waits for it and types it in, as a user reading the message would.
        Ui.waitFor(() -> server.lastSmsCode("86-" + phone) != null);
        ((EditText) page.findViewById(R.id.edit_verifyCode)).setText(server.lastSmsCode("86-" + phone));
        page.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(login::isFinishing);
        // The Me tab is refreshed by pausing and resuming home; the test then waits for the name
        // to stop reading as a login prompt.
        home.pause().resume();
        TextView name = main.findViewById(R.id.tv_user_name);
        Ui.waitFor(() -> !name.getText().toString().contains("登录"));
        return main;
    }

    /** Whether the dialog on top shows the text. */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // No dialog may exist yet, and a dismissed one can still be the latest, so both are
        // checked before the text.
        return d != null && d.isShowing() && !withText(d.getWindow().getDecorView(), text).isEmpty();
    }

    /** Taps the button with the text in the dialog on top. */
    private static void tapInDialog(String text) {
        ArrayList<View> found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The last match is tapped, since the message can contain the button's word too, as the
        // logout question does for its confirm button.
        found.get(found.size() - 1).performClick();
        Ui.settle(200);
    }

    private static PopupWindow popup() {
        // Can be null when no popup has been shown; tests that expect one wait for it first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so a match can be a longer text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Starts the screen the activity asked a result of, lets the test act on it, and hands its result back. */
    private static Activity forResult(Activity from, java.util.function.Consumer<Activity> act) {
        // Takes the next intent started for a result, so the parent's click must come just before
        // this call.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity child = Ui.start(classOf(asked.intent), asked.intent);
        act.accept(child);
        // The child has to finish itself inside act, after setting the result handed back below.
        assertTrue(child.isFinishing());
        // Robolectric does not deliver results between activities it never launched, so the
        // child's code and intent are passed to the parent by hand.
        shadowOf(from).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Ui.settle(200);
        return child;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The child class comes from the intent's component; a missing class fails the test
            // instead of needing a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView filled(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // Waits for at least one row, so it suits only lists expected to be non-empty; the message
        // centre test checks an empty list after a plain settle instead.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds the row from the adapter with no recycled view, so reading or clicking it does
        // not depend on which rows are laid out.
        return list.getAdapter().getView(position, null, list);
    }

    // ------------------------------------------------------------------ job 29

    @Test
    public void messageCentreListsReadsAndDeletesNotices() {
        // Each test logs in with its own number, so the account and its notices start fresh; this
        // one holds a single welcome notice.
        MainActivity main = meTab("13700000029");
        main.findViewById(R.id.img_message).performClick();
        Activity centre = Ui.next(main);
        assertTrue(centre instanceof MessageCenterActivity);
        ListView list = filled(centre, R.id.lv_message_center);
        assertEquals(1, list.getAdapter().getCount());
        View welcome = row(list, 0);
        assertEquals("欢迎加入", ((TextView) welcome.findViewById(R.id.tv_title)).getText().toString());
        // The test tells read from unread by the title colour, so it keeps the unread one for
        // comparison.
        int unread = ((TextView) welcome.findViewById(R.id.tv_title)).getCurrentTextColor();

        // 查看: the order notice opens the orders and is marked read
        welcome.findViewById(R.id.tv_look).performClick();
        // Looking at the welcome notice starts the order list.
        assertEquals(OrderListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // The list reloads with the same single notice, now in a colour other than the unread one.
        Ui.waitFor(() -> list.getAdapter().getCount() == 1
            && ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor() != unread);

        // 编辑, select it, 删除
        centre.findViewById(R.id.tv_top_right).performClick();
        // In edit mode each row offers a select control; the delete button then asks in a dialog.
        row(list, 0).findViewById(R.id.fl_message_select).performClick();
        centre.findViewById(R.id.btn_delete).performClick();
        tapInDialog("删除");
        Ui.waitFor(() -> list.getAdapter().getCount() == 0);
        // A fresh screen shows the deletion was made on the backend; filled is not used here since
        // it waits for a row.
        Activity again = Ui.start(MessageCenterActivity.class, new Intent());
        Ui.settle(500);
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_message_center)).getAdapter().getCount());
    }

    @Test
    public void readAllMarksEveryNoticeRead() {
        MainActivity main = meTab("13700000129");
        main.findViewById(R.id.img_message).performClick();
        Activity centre = Ui.next(main);
        ListView list = filled(centre, R.id.lv_message_center);
        int unread = ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor();
        centre.findViewById(R.id.tv_top_right).performClick();
        // Read-all is offered in edit mode, so the edit button is pressed first.
        centre.findViewById(R.id.btn_flag_readed).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() > 0
            && ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor() != unread);
        // Reopening checks that the read state came back from the backend and was not only drawn
        // on screen.
        Activity again = Ui.start(MessageCenterActivity.class, new Intent());
        ListView reopened = filled(again, R.id.lv_message_center);
        assertTrue(((TextView) row(reopened, 0).findViewById(R.id.tv_title)).getCurrentTextColor() != unread);
    }

    // ------------------------------------------------------------------ job 30

    /** The text of the page the stand-in serves at the address a WebView loads. */
    private static String served(String url) throws Exception {
        // Fetches the page from the URL a screen loads and decodes it as UTF-8; try-with-resources
        // closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void chatTabShowsInteractiveMessagesAndTheServiceChoices() throws Exception {
        MainActivity main = meTab("13700000030");
        main.findViewById(R.id.radio_chat).performClick();
        // The chat tab's summary of the latest interactive message.
        TextView last = main.findViewById(R.id.tv_info_desc);
        // The guest test below finds this row hidden; here it appears after login and shows the
        // latest message.
        Ui.waitFor(() -> main.findViewById(R.id.ral_interactive_info).isShown());
        assertEquals("春季包车节", last.getText().toString());

        main.findViewById(R.id.ral_interactive_info).performClick();
        Activity messages = Ui.next(main);
        assertTrue(messages instanceof InteractiveInfoListActivity);
        ListView list = filled(messages, R.id.list_interactive_info);
        // Two messages; the second links to a web page, opened in the about screen with the
        // address in a url extra.
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).findViewById(R.id.rel_look_detail).performClick();
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(AboutUsAcitivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/news/cities"));
        // Fetching that address confirms the page exists and carries the news text.
        assertTrue(served(page.getStringExtra("url")).contains("悉尼、伦敦包车服务现已开通"));

        // 联系客服: online (the IM chat), WeChat (a note), phone (a call)
        main.findViewById(R.id.fram_info_select).performClick();
        // Online contact starts the chat by an intent action, not a screen class, so the test
        // checks the action.
        popup().getContentView().findViewById(R.id.lin_online_contact).performClick();
        assertEquals("com.alibaba.mobileim.action.CHATTING", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.fram_info_select).performClick();
        popup().getContentView().findViewById(R.id.lin_wx_consult).performClick();
        // The second option answers with a note shown inside the popup.
        assertFalse(withText(popup().getContentView(), "请在微信中联系客服咨询").isEmpty());
        main.findViewById(R.id.fram_info_select).performClick();
        popup().getContentView().findViewById(R.id.lin_phone_service).performClick();
        // The phone option asks before calling; tapping the dial button records the call intent.
        tapInDialog("拨打");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000123456"), call.getData());
    }

    @Test
    public void aGuestOnTheChatTabIsAskedToLogInForOnlineService() {
        // Started without meTab, so the user is a guest and home is never set.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_chat).performClick();
        Ui.settle(300);
        assertFalse(main.findViewById(R.id.ral_interactive_info).isShown());
        main.findViewById(R.id.fram_info_select).performClick();
        popup().getContentView().findViewById(R.id.lin_online_contact).performClick();
        // A guest choosing online service is told to log in, and confirming leads to the login
        // screen.
        assertTrue(dialogShows("请先登录"));
        tapInDialog("确定");
        assertEquals(LoginAndCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ job 31

    @Test
    public void settingsTurnPushOffAndClearTheCache() throws Exception {
        MainActivity main = meTab("13700000031");
        main.findViewById(R.id.img_setting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The default -1 tells a missing extra from 0, the value sent while pushes are on.
        assertEquals(0, opened.getIntExtra("noticeDisable", -1));
        // A 300 KB file in the cache directory makes sure there is something to clear, so the size
        // does not read 0K before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pictures.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = Ui.start(SettingActivity.class, opened);
        CheckBox push = settings.findViewById(R.id.cb_is_push);
        assertTrue(push.isChecked());
        Ui.settle(300);
        assertFalse("0K".equals(((TextView) settings.findViewById(R.id.tv_cache)).getText().toString()));

        // Unchecking the box alone sends the choice; no save button is pressed.
        push.setChecked(false);
        Ui.settle(500);
        settings.findViewById(R.id.rel_cleanCache).performClick();
        tapInDialog("确定");
        TextView cache = settings.findViewById(R.id.tv_cache);
        // After confirming, the cache size reads 0K.
        Ui.waitFor(() -> "0K".equals(cache.getText().toString()));

        // the server keeps the choice: the Me tab hands it to the next settings screen
        home.pause().resume();
        Ui.settle(500);
        main.findViewById(R.id.img_setting).performClick();
        // The extra now reads 1, the value sent once pushes are turned off.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("noticeDisable", -1));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        MainActivity main = meTab("13700000131");
        main.findViewById(R.id.img_setting).performClick();
        SettingActivity settings = (SettingActivity) Ui.next(main);
        settings.findViewById(R.id.btn_exitLogin).performClick();
        assertTrue(dialogShows("确定退出登录?"));
        tapInDialog("确定");
        // Confirming logout finishes settings, clears the login in ChenApplication, starts the
        // login screen and returns the Me tab's name to its guest prompt.
        Ui.waitFor(settings::isFinishing);

        assertFalse(ChenApplication.getInstance().isLogin());
        assertEquals(LoginAndCodeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("立即登录/注册", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        // a guest's settings screen has no logout
        SettingActivity guest = Ui.start(SettingActivity.class, new Intent());
        // A settings screen opened for a guest hides the logout button.
        assertFalse(guest.findViewById(R.id.btn_exitLogin).isShown());
    }

    // ------------------------------------------------------------------ job 32

    private UserInfoUpdateActivity userInfo(String phone) {
        // Logs in with the number, which also sets home, then opens user info from the Me tab's
        // header.
        MainActivity main = meTab(phone);
        main.findViewById(R.id.rel_top_head).performClick();
        return (UserInfoUpdateActivity) Ui.next(main);
    }

    /** The nickname and e-mail screens: type, save, and confirm the change the user info screen sends. */
    private static void saveOnTextScreen(UserInfoUpdateActivity info, int row, Class<?> screenClass, String text) {
        // The row opens its edit screen for a result; both edit screens use the same text field
        // and save button ids, which lets one helper serve both.
        info.findViewById(row).performClick();
        forResult(info, screen -> {
            assertTrue(screenClass.isInstance(screen));
            ((EditText) screen.findViewById(R.id.cet_email_nickname)).setText(text);
            screen.findViewById(R.id.tv_top_save).performClick();
        });
        Ui.waitFor(() -> dialogShows("修改成功"));
        tapInDialog("确定");
    }

    @Test
    public void userInfoChangesNameEmailAndGender() {
        UserInfoUpdateActivity info = userInfo("13700000032");
        TextView phone = info.findViewById(R.id.tv_phoneNumber);
        // The phone field shows the number used to log in.
        assertEquals("13700000032", phone.getText().toString());

        saveOnTextScreen(info, R.id.rel_updateUsername, UserNameUpdateActivity.class, "小游");
        saveOnTextScreen(info, R.id.rel_email, CommonlyUsedEmail.class, "you@example.com");
        assertEquals("you@example.com", ((TextView) info.findViewById(R.id.tv_email)).getText().toString());

        info.findViewById(R.id.rel_sex).performClick();
        // The gender popup is confirmed without changing its choice, which saves 男.
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(() -> dialogShows("修改成功"));
        tapInDialog("确定");
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // the Me tab greets the new name
        home.pause().resume();
        // home.get() is the MainActivity meTab built, now resumed with the new name.
        TextView greeting = home.get().findViewById(R.id.tv_user_name);
        Ui.waitFor(() -> greeting.getText().toString().startsWith("小游"));
        // Reopening user info shows that gender and e-mail were saved, not only shown.
        home.get().findViewById(R.id.rel_top_head).performClick();
        Activity reopened = Ui.next(home.get());
        assertEquals("男", ((TextView) reopened.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("you@example.com", ((TextView) reopened.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void anAlbumPictureBecomesTheAvatar() throws Exception {
        UserInfoUpdateActivity info = userInfo("13700000132");
        // A 40 by 40 red PNG written to the cache directory is the picture the gallery returns
        // below.
        File picture = new File(info.getCacheDir(), "album.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.rl_head).performClick();
        forResult(info, select -> {
            assertTrue(select instanceof ImageSelectActivity);
            select.findViewById(R.id.tv_select_album).performClick();
            // The album option asks the gallery for a pick; the test answers that request with the
            // file's URI as the picked data.
            ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        });
        // The avatar change ends in the success dialog.
        Ui.waitFor(() -> dialogShows("修改成功"));
    }

    @Test
    public void aNewAccountSetsItsLoginPassword() {
        UserInfoUpdateActivity info = userInfo("13700000332");
        // A fresh account has no password, so the row reads 未设置.
        assertEquals("未设置", ((TextView) info.findViewById(R.id.tv_pswd)).getText().toString());
        info.findViewById(R.id.rel_updatePsd).performClick();
        forResult(info, screen -> {
            assertTrue(screen instanceof UpdatePasswordActivity);
            ((EditText) screen.findViewById(R.id.edit_newPassword)).setText("abc12345");
            ((EditText) screen.findViewById(R.id.edit_confirmPassword)).setText("abc12345");
            screen.findViewById(R.id.btn_updatePassword).performClick();
            Ui.waitFor(() -> dialogShows("设置成功"));
            tapInDialog("确定");
        });
        // Once a password is set, the row reads 修改.
        assertEquals("修改", ((TextView) info.findViewById(R.id.tv_pswd)).getText().toString());
    }

    @Test
    public void twoDifferentNewPasswordsAreRefused() {
        UserInfoUpdateActivity info = userInfo("13700000432");
        info.findViewById(R.id.rel_updatePsd).performClick();
        Activity screen = Ui.next(info);
        ((EditText) screen.findViewById(R.id.edit_newPassword)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.edit_confirmPassword)).setText("abc12346");
        // The two passwords differ in their last character only.
        screen.findViewById(R.id.btn_updatePassword).performClick();
        assertTrue(dialogShows("两次密码输入不一致"));
        // The refusal leaves the screen open for another try.
        assertFalse(screen.isFinishing());
    }

    // ------------------------------------------------------------------ jobs 33, 36: about and feedback

    @Test
    public void aboutShowsTheVersionAndTheAgreement() throws Exception {
        // No login is needed to reach the about page.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_manage).performClick();
        main.findViewById(R.id.itemView_about_us).performClick();
        Activity about = Ui.next(main);
        assertTrue(about instanceof AboutYitu8Activity);
        // The version shown is the build's VERSION_NAME with a V in front.
        assertEquals("V" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        about.findViewById(R.id.about_agreement).performClick();
        Activity agreement = Ui.next(about);
        assertTrue(agreement instanceof AboutUsAcitivity);
        // The agreement is a web page; its address is the one the WebView loaded last, fetched
        // directly to check the content.
        String url = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.endsWith("instruction?type=10"));
        assertTrue(served(url).contains("用户协议"));
    }

    @Test
    public void feedbackFromAboutIsSent() {
        MainActivity main = meTab("13700000033");
        main.findViewById(R.id.itemView_about_us).performClick();
        Activity about = Ui.next(main);
        about.findViewById(R.id.about_feedback).performClick();
        Activity feedback = Ui.next(about);
        assertTrue(feedback instanceof AdviceFeedbackActivity);
        // Sending with an empty field is refused with a prompt.
        feedback.findViewById(R.id.tv_sureAdvice).performClick();
        assertTrue(dialogShows("请输入意见反馈信息"));
        tapInDialog("确定");
        ((EditText) feedback.findViewById(R.id.edit_advice)).setText("司机很准时");
        feedback.findViewById(R.id.tv_sureAdvice).performClick();
        Ui.waitFor(() -> dialogShows("感谢您的反馈意见"));
        tapInDialog("确定");
        // Sent feedback closes its screen once the thank-you dialog is confirmed.
        assertTrue(feedback.isFinishing());
    }

    // ------------------------------------------------------------------ job 34

    @Test
    public void inviteShowsTheCodeAndSharingFailsWithoutTheApps() {
        MainActivity main = meTab("13700000034");
        main.findViewById(R.id.itemView_call_friend).performClick();
        Activity invite = Ui.next(main);
        assertTrue(invite instanceof InvitationFriendActivity);
        // The invitation code shown is the logged-in user's id.
        String id = ChenApplication.getInstance().getUser_2().getUserId();
        assertEquals("推荐码：" + id, ((TextView) invite.findViewById(R.id.tv_recommended)).getText().toString());
        // Sharing fails without the app installed and says so in a toast.
        invite.findViewById(R.id.lin_weicache).performClick();
        Ui.settle(200);
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ job 35

    @Test
    public void hotActivitiesListAndOpenTheirPage() throws Exception {
        // The login comes first; the activities screen is then started directly rather than from
        // the Me tab.
        meTab("13700000035");
        HotActivity hot = Ui.start(HotActivity.class, new Intent());
        ListView list = filled(hot, R.id.hotActivity_listview);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, 0);
        Activity detail = Ui.next(hot);
        assertTrue(detail instanceof HotActivityDetailAcitivity);
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.endsWith("/h5/activity/spring"));
        assertTrue(served(url).contains("热门城市包车低至9折"));
    }

    @Test
    public void theHomeBannerOpensItsActivityPage() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        // The banner's ViewPager is found by searching its view tree by type.
        ViewPager pages = (ViewPager) withClass(main.findViewById(R.id.banner), ViewPager.class);
        Ui.waitFor(() -> pages.getChildCount() > 0);
        Intent opened = null;
        // Pages are clicked in turn until one opens the activity page; other pages may start other
        // screens or none, and each recorded intent is consumed as it is checked.
        for (int i = 0; i < pages.getChildCount() && opened == null; i++) {
            pages.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && HotActivityDetailAcitivity.class.getName().equals(next.getComponent().getClassName())) opened = next;
        }
        Activity detail = Ui.start(HotActivityDetailAcitivity.class, opened);
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/h5/activity/spring"));
    }

    /**
     * Depth-first search: returns the view itself when it matches, else the first match among its
     * descendants in child order, else null.
     */
    private static View withClass(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withClass(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ job 37

    @Test
    public void homeOffersANewerVersionAndAForcedOneClosesWhenDeclined() {
        MainActivity current = Ui.start(MainActivity.class, new Intent());
        Ui.settle(500);
        // With the backend's first release published, no update popup appears.
        assertNull(popup());
        try {
            // A higher version published with 0 is an ordinary offer; closing its popup keeps home
            // open.
            server.releaseClientVersion("9.0.0", 0, "全新的行程页面");
            MainActivity offered = Ui.start(MainActivity.class, new Intent());
            Ui.waitFor(() -> popup() != null && popup().isShowing());
            assertFalse(withText(popup().getContentView(), "全新的行程页面").isEmpty());
            popup().getContentView().findViewById(R.id.fram_delete_update).performClick();
            Ui.settle(500);
            assertFalse(popup().isShowing());
            assertFalse(offered.isFinishing());

            // 立即更新 of a package changed since the offer: its MD5 fails and the failure dialog stays over the home
            MainActivity failed = Ui.start(MainActivity.class, new Intent());
            Ui.waitFor(() -> popup() != null && popup().isShowing());
            // Publishing again after the offer is shown changes the package from the one offered.
            server.releaseClientVersion("9.0.0", 0, "全新的行程页面，修订");
            popup().getContentView().findViewById(R.id.tv_quick_udpate).performClick();
            // The failure shows in a dialog while home stays open.
            Ui.waitFor(() -> dialogShows("下载失败"));
            assertFalse(failed.isFinishing());

            // With 1 instead of 0 the update is forced: closing its popup finishes home.
            server.releaseClientVersion("9.0.1", 1, "必须更新");
            MainActivity forced = Ui.start(MainActivity.class, new Intent());
            Ui.waitFor(() -> popup() != null && popup().isShowing() && !withText(popup().getContentView(), "必须更新").isEmpty());
            popup().getContentView().findViewById(R.id.fram_delete_update).performClick();
            assertTrue(forced.isFinishing());

            // 立即更新: the package is downloaded, passes the MD5 check and goes to the package installer
            MainActivity accepted = Ui.start(MainActivity.class, new Intent());
            Ui.waitFor(() -> popup() != null && popup().isShowing() && !withText(popup().getContentView(), "必须更新").isEmpty());
            popup().getContentView().findViewById(R.id.tv_quick_udpate).performClick();
            // Accepting finishes home and starts an intent with the package-archive MIME type.
            Ui.waitFor(accepted::isFinishing);
            Intent install = shadowOf(accepted).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // The first release is published again even when an assertion fails.
            server.releaseClientVersion("1.0.0", 0, "首个版本");
        }
    }

    // ------------------------------------------------------------------ job 38

    @Test
    public void customerServiceOpensTheImChatOrACall() {
        MainActivity main = meTab("13700000038");
        // Customer service is opened through its static launch method, not through a view.
        CallKefuAcitivity.launth(main);
        Activity kefu = Ui.next(main);
        kefu.findViewById(R.id.txt_in_tel).performClick();
        tapInDialog("拨打");
        // The call goes through a confirmation dialog, as the chat tab's phone option does.
        assertEquals(Uri.parse("tel:4000123456"), shadowOf(kefu).getNextStartedActivity().getData());
        kefu.findViewById(R.id.tv_online_server).performClick();
        assertEquals("com.alibaba.mobileim.action.CHATTING", shadowOf(kefu).getNextStartedActivity().getAction());
        // Choosing online service starts the chat and closes the customer service screen.
        assertTrue(kefu.isFinishing());
    }
}

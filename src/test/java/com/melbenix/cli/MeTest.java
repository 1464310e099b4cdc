/*
 * Drives the program's personal screens under the custom runner, against a stub backend started
 * before each test: the message lists, settings (nickname, sex, avatar, bound phone, logout and
 * login), feedback, the trips tab with its history, and an opened push notification. Most tests
 * sign up a fresh account with CliScreens.signUp, start a screen with Ui.start, act on its views,
 * then use Ui.waitFor until the screen or the server shows the result. Server-side results are
 * read either from the stub server, as with SMS codes, or through the program's own ApiService
 * using the session's access token. The session that user() and token() read is filled by signUp
 * or by a login done in the test.
 */
package com.melbenix.cli;

import static com.melbenix.testing.CliScreens.signUp;
import static com.melbenix.testing.CliScreens.takeCroppedPhoto;
import static com.melbenix.testing.CliScreens.tap;
import static com.melbenix.testing.CliScreens.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.order.activity.OrderDetailsActivity;
import com.melbenix.cli.module.personal.ui.activity.BindPhoneActivity;
import com.melbenix.cli.module.personal.ui.activity.FeedbackActivity;
import com.melbenix.cli.module.personal.ui.activity.HistoryTripActivity;
import com.melbenix.cli.module.personal.ui.activity.MessageActivity;
import com.melbenix.cli.module.personal.ui.activity.MessageOrderNotificationActivity;
import com.melbenix.cli.module.personal.ui.activity.NicknameSettingActivity;
import com.melbenix.cli.module.personal.ui.activity.SettingActivity;
import com.melbenix.cli.module.trip.ui.fragment.TripFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import com.rae.swift.session.SessionManager;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Jobs 24-27 and push: messages, settings, feedback, the trips tab, and a push notification opened. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class MeTest {
    /**
     * Set anew in setUp; signUp takes it, and the bind-phone test reads the SMS codes it records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /**
     * Reads the member from the default session, so it only has a member to return after a sign-up
     * or login has run in the test.
     */
    private static UserInfo user() {
        return SessionManager.getDefault().getUser();
    }

    /**
     * The token every ApiService call below sends first; the cast relies on the session holding a
     * TokenInfo.
     */
    private static String token() {
        return ((TokenInfo) SessionManager.getDefault().getUserToken()).getAccessToken();
    }

    /**
     * Waits until the adapter has more than position items and the list has laid out more than
     * position children, so getChildAt does not come back null; for position 0 that means at least
     * one item and one drawn child. The child index equals the adapter position only while the
     * list is unscrolled.
     */
    private static View row(RecyclerView list, int position) {
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The server's copy of the signed-in member, read through the program's own profile query. */
    private static UserInfo serverUser() {
        // Only the member id is sent; the first entry of the returned list is taken, so an empty
        // list would throw.
        Map<String, Object> body = new HashMap<>();
        body.put("id", user().getId());
        // blockingFirst makes the call synchronous, which lets waitFor conditions poll it until
        // the server holds a new value.
        return Http.create(ApiService.class).queryUserInfo(token(), new HashMap<>(body)).blockingFirst().getData().get(0);
    }

    @Test
    public void orderMessageIsCountedAndOpensItsOrderAndSystemMessagesList() {
        // A fresh account, then an order placed straight through the API, which is what produces
        // the order message counted below.
        signUp(server, "13911240001", 1);
        Map<String, Object> order = new HashMap<>();
        order.put("productId", "p1001");
        order.put("spuId", "s1001a");
        order.put("specsNum", java.util.Collections.singletonMap("成人", 1));
        order.put("useTime", "2030-05-01");
        // The returned id is kept so the test can check that tapping the message opens this very
        // order.
        String orderId = Http.create(ApiService.class).getOrderAdd(token(), new HashMap<>(order)).blockingFirst().getData().getId();

        MessageActivity index = Ui.start(MessageActivity.class, new Intent());
        TextView orderCount = index.findViewById(R.id.orderMsgNum);
        // The badge stays hidden until the count has loaded, so its text is read only after it
        // shows.
        Ui.waitFor(() -> orderCount.getVisibility() == View.VISIBLE);
        assertEquals("1", orderCount.getText().toString());

        tap(index.findViewById(R.id.rel_msg_order));
        Activity list = Ui.next(index);
        assertTrue(list instanceof MessageOrderNotificationActivity);
        tap(row(list.findViewById(R.id.mRecyclerView), 0));
        // The order detail screen is not run; only the intent the row asked to start is read, for
        // its target and its orderId extra.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(orderId, opened.getStringExtra("orderId"));

        // The message index was never finished, so its system-messages row can still be tapped.
        tap(index.findViewById(R.id.rel_msg_sys));
        Activity sys = Ui.next(index);
        // The system list is read as text, and the greeting that comes with sign-up must appear in
        // it.
        Ui.waitFor(() -> Views.text(sys.findViewById(R.id.mRecyclerView)).contains("感谢注册，祝您旅途愉快。"));
    }

    @Test
    public void settingsRenameChangeSexLogOutAndLogInAgain() {
        // the sign-up screen stays alive under the runner and hears this login too: not the root
        shadowOf(signUp(server, "13911240002", 1)).setIsTaskRoot(false);
        SettingActivity settings = Ui.start(SettingActivity.class, new Intent());
        // The bound number shows with its country prefix and a dash, the same form the stub server
        // uses to key SMS codes.
        assertEquals("86-13911240002", ((TextView) settings.findViewById(R.id.tv_bind_phone)).getText().toString());

        tap(settings.findViewById(R.id.rel_nickname));
        NicknameSettingActivity nickname = (NicknameSettingActivity) Ui.next(settings);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("山行者");
        // Lets pending UI work run after typing, before the save button is tapped.
        Ui.settle(200);
        tap(nickname.findViewById(R.id.tv_right_title));
        // Saving finishes the nickname screen; the settings label is read only after that.
        Ui.waitFor(nickname::isFinishing);
        assertEquals("山行者", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());

        settings.findViewById(R.id.rel_sex_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_woman).performClick();
        // Choosing the woman option is checked on the server, where sex becomes "2"; the nickname
        // check that follows shows the rename reached the server too, not just the label.
        Ui.waitFor(() -> "2".equals(serverUser().getSex()));
        assertEquals("山行者", serverUser().getNickName());

        // Logout asks for confirmation in a dialog; confirming opens login from settings and shows
        // the sign-out toast.
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        LoginActivity login = (LoginActivity) Ui.next(settings);
        Ui.waitFor(() -> "已退出登录".equals(toast()));
        // logging in on it, with no screen of the program left beneath, opens home
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tap(login.findViewById(R.id.tv_login));
        Ui.waitFor(login::isFinishing);
        // The login screen finishes and the next screen it starts must be home.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAvatarIsTakenCroppedAndUploaded() throws IOException {
        signUp(server, "13911240003", 1);
        SettingActivity settings = Ui.start(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rel_head).performClick();
        // Drives the capture and crop that the avatar row opened.
        takeCroppedPhoto(settings);
        // The upload is done once the server's headImg points into the cloud file path, and the
        // session must then hold that same URL.
        Ui.waitFor(() -> serverUser().getHeadImg().contains("/cloudfile/files/"));
        assertEquals(serverUser().getHeadImg(), user().getHeadImg());
    }

    @Test
    public void boundPhoneIsKeptAndAnotherIsBoundWithAnSmsCode() {
        signUp(server, "13911240004", 1);
        SettingActivity settings = Ui.start(SettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.rel_bind_phone));
        Ui.settle(100);
        // An account that already has a phone gets only a toast from the bound-phone row, so the
        // bind screen is started directly below.
        assertEquals("换绑手机号请联系客服", toast());

        BindPhoneActivity bind = Ui.start(BindPhoneActivity.class, new Intent());
        Ui.settle(200);
        // The save button stays unclickable while the phone and code fields are empty.
        assertFalse(bind.findViewById(R.id.tv_right_title).isClickable());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13911240014");
        tap(bind.findViewById(R.id.tv_verify_code));
        // The stub server records the code it would have texted, keyed by the prefixed number; the
        // test reads it back rather than receiving an SMS.
        Ui.waitFor(() -> server.lastSmsCode("86-13911240014") != null);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.lastSmsCode("86-13911240014"));
        tap(bind.findViewById(R.id.tv_right_title));
        Ui.waitFor(bind::isFinishing);
        // The server now holds the new number in prefixed form.
        assertEquals("86-13911240014", serverUser().getMobile());
    }

    @Test
    public void feedbackWithAPhotoIsUploadedAndSent() throws IOException {
        signUp(server, "13911240005", 1);
        FeedbackActivity feedback = Ui.start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  ");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13911240005");
        // The first cell of the photo grid opens capture; row waits until the grid has drawn it.
        tap(row(feedback.findViewById(R.id.mRecyclerView), 0));
        takeCroppedPhoto(feedback);
        Ui.settle(200);
        // The count label is built from the string resource with 1, showing one photo was added.
        assertEquals(feedback.getString(R.string.feedback_pic_count, 1),
            ((TextView) feedback.findViewById(R.id.tv_pic_count)).getText().toString());

        // refused for blank text, then sent again with text
        tap(feedback.findViewById(R.id.tv_submit));
        // Content of spaces only is refused with a toast; the photo and phone stay for the second
        // try.
        Ui.waitFor(() -> "请填写反馈内容".equals(toast()));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("司机很准时，希望多些线路");
        Ui.settle(200);
        tap(feedback.findViewById(R.id.tv_submit));
        // Sent feedback shows the completion layout.
        Ui.waitFor(() -> feedback.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackWithoutPhotosIsSent() {
        signUp(server, "13911240008", 1);
        FeedbackActivity feedback = Ui.start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间接机");
        tap(feedback.findViewById(R.id.tv_submit));
        Ui.waitFor(() -> feedback.findViewById(R.id.ll_complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackRefusesAWrongContactNumber() {
        signUp(server, "13911240006", 1);
        FeedbackActivity feedback = Ui.start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("建议");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("12345");
        tap(feedback.findViewById(R.id.tv_submit));
        // A fixed wait, not waitFor, since the check is that the completion layout stays gone.
        Ui.settle(300);
        // A five-digit contact number is refused with a toast and nothing is sent.
        assertEquals("请输入正确的手机号码！", toast());
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_complete).getVisibility());
    }

    @Test
    public void tripsTabWithoutPaidOrdersShowsRecommendationsAndHistory() {
        signUp(server, "13911240007", 1);
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // the tab asks for the trips when it comes into view again (TripFragment.refreshData)
        for (int tab : new int[]{2, 3, 2}) {
            // No smooth scroll; going to tabs 2, 3 and back to 2 brings the trips tab into view a
            // second time.
            pager.setCurrentItem(tab, false);
            Ui.settle(300);
        }
        // The trips fragment is looked up among the activity's fragments; the last match wins.
        TripFragment trips = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) trips = (TripFragment) f;
        }
        assertNotNull(trips);
        View page = trips.getView();
        // A new account has no paid orders, so the empty view shows while the recommendation list
        // fills.
        Ui.waitFor(() -> page.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        RecyclerView recommended = page.findViewById(R.id.xianlv_RecyclerView);
        Ui.waitFor(() -> recommended.getAdapter().getItemCount() > 0);

        page.findViewById(R.id.btn_history).performClick();
        HistoryTripActivity history = (HistoryTripActivity) Ui.next(main);
        RecyclerView past = history.findViewById(R.id.rlv);
        // A fixed wait, since an empty list gives nothing to poll for.
        Ui.settle(1500);
        assertTrue(((BaseQuickAdapter<?, ?>) past.getAdapter()).getData().isEmpty());
    }

    @Test
    public void tripsTabListsThePaidCarTripsAndHistoryTheDoneOnes() {
        // the seed account whose orders include paid car rides and a done product order
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 1));
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tap(login.findViewById(R.id.tv_login));
        Ui.waitFor(login::isFinishing);
        // Home is started after the login so the trips tab loads that account's orders.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.mViewPager);
        for (int tab : new int[]{2, 3, 2}) {
            pager.setCurrentItem(tab, false);
            Ui.settle(300);
        }
        // page stays null if no trips fragment is found, and the lookup below then throws.
        View page = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment) page = f.getView();
        }
        RecyclerView upcoming = page.findViewById(R.id.mRecyclerView);
        Ui.waitFor(() -> !((BaseQuickAdapter<?, ?>) upcoming.getAdapter()).getData().isEmpty());
        // With trips listed, the empty view stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.noData).getVisibility());

        page.findViewById(R.id.btn_history).performClick();
        HistoryTripActivity history = (HistoryTripActivity) Ui.next(main);
        RecyclerView past = history.findViewById(R.id.rlv);
        Ui.waitFor(() -> !((BaseQuickAdapter<?, ?>) past.getAdapter()).getData().isEmpty());
    }

    @Test
    public void openedPushNotificationStartsTheScreenItsExtrasName() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries JSON extras, the way an opened
        // notification reaches the program.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
            .putExtra(JPushInterface.EXTRA_EXTRA, "{\"myKey\":\"login\"}"));
        Ui.settle(100);
        // the screen the extras name, then home on top of it (the app is running)
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
            .putExtra(JPushInterface.EXTRA_EXTRA, "{\"myKey\":\"order\"}"));
        Ui.settle(100);
        // For the order key the first started intent carries a Count extra of 2, and the next is
        // home, carrying the same extras string unchanged.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("Count", 0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"myKey\":\"order\"}", opened.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }
}

/*
 * End-to-end checks of the Me tab's wallet, pay password, invoice, coupon and collection screens,
 * run against a StubServer started for each test. Accounts log in through the SMS code page, with
 * the code read back from the server, and then a new MainActivity is opened on the logged-in user.
 * Some setup and checks go straight through RetrofitUtils with the program's own request builders:
 * the pay password hash, balance, favourites. Dialog and view texts are flattened into
 * '|'-separated strings for contains checks. The static fresh counter makes each freshPhone call a
 * new account, so those tests start with no password, balance or favourites.
 */
package com.melbenix.client.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.mymanage.invoice.LookDemoActivity;
import com.melbenix.client.application.activities.mymanage.wallet.PayPwdSetActivity;
import com.melbenix.client.application.activities.mymanage.wallet.PayPwdUpdateActivity;
import com.melbenix.client.application.activities.mymanage.wallet.WalletRechargeActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.fragments.login.CodeLoginFragment;
import com.melbenix.client.application.utils.MD5;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.views.ManagerRowItemView;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.testing.Backend;
import com.melbenix.testing.ClientScreens;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Jobs 24-28 from the Me tab: wallet, pay password, invoices, coupons, collection. Logins go by SMS code. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("client")
public class WalletTest {
    /** The seed account with a wallet of 500. */
    private static final String WALLET = "13800000000";
    /**
     * Pay password that paidOrder sets on the wallet account and types on the pay screen.
     */
    private static final String PIN = "258369";
    /**
     * Shared by every test in the run and incremented before use, so the first freshPhone gives
     * 13700000001 ("137" plus 00000001).
     */
    private static int fresh = 0;

    /**
     * JUnit makes a new instance for each test, so each test calls Backend.start once.
     */
    private final StubServer server = Backend.start();

    /** A number nobody has used: SMS login makes its account. */
    private static String freshPhone() {
        return String.format("137%08d", ++fresh);
    }

    /** Home, the Me tab, its login entry, then the SMS code login as the user does it. */
    private MainActivity meTab(String phone) {
        // Starts from a new home screen, opens the Me tab and taps the user name, which leads to
        // the login screen.
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_manage).performClick();
        Ui.settle(200);
        main.findViewById(R.id.tv_user_name).performClick();
        LoginAndCodeActivity login = (LoginAndCodeActivity) Ui.next(main);
        ((ViewPager) login.findViewById(R.id.login_viewPager)).setCurrentItem(1);
        // If no CodeLoginFragment is attached, page stays null and the next line throws, failing
        // the test.
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof CodeLoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.edit_phoneNumber)).setText(phone);
        smsCode(page, R.id.btn_verifyCode, R.id.edit_verifyCode, phone);
        page.findViewById(R.id.btn_sure).performClick();
        // The login flag on the application is the sign that the code was accepted.
        Ui.waitFor(() -> ChenApplication.getInstance().isLogin());
        // A new home screen is opened so the Me tab loads with the logged-in account.
        return meTab();
    }

    /** Asks for a code and types the one the server sends (a new one: the phone may have had codes before). */
    private void smsCode(View root, int ask, int field, String phone) {
        // The code held before the tap is kept so that an older code for this phone is not typed
        // by mistake; codes are keyed as 86- plus the number.
        String before = server.lastSmsCode("86-" + phone);
        root.findViewById(ask).performClick();
        // Goes on only once a code exists and differs from the earlier one.
        Ui.waitFor(() -> server.lastSmsCode("86-" + phone) != null && !server.lastSmsCode("86-" + phone).equals(before));
        ((EditText) root.findViewById(field)).setText(server.lastSmsCode("86-" + phone));
    }

    /** The Me tab of a logged-in user, its account info loaded. */
    private static MainActivity meTab() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_manage).performClick();
        ManagerRowItemView wallet = main.findViewById(R.id.itemView_my_wallet);
        // The row text gets " 元" with the balance, which shows the account info has arrived.
        Ui.waitFor(() -> texts(wallet).contains(" 元"));
        return main;
    }

    /** A Me tab row opens its screen. */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Returns the screen the click started.
        return Ui.next(from);
    }

    /** The texts of the dialogs a screen shows. */
    private static String dialogs(Activity on) {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog belongs to the screen if its context is the activity itself or a
            // ContextWrapper whose base is the activity; only showing dialogs count.
            boolean mine = c == on || c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() == on;
            if (d.isShowing() && mine) texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Depth-first, each TextView's text (buttons and edit fields included) followed by '|', so
        // a test can match a whole text such as |9.0|折|.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    /** Types six digits into a pay password screen's boxes, as its keyboard does. */
    private static void digits(Activity screen, String pin) {
        ((GridPasswordView) screen.findViewById(R.id.gridpassView)).setPassword(pin);
        // Lets the view's input listener react before the next entry or check.
        Ui.settle(200);
    }

    private static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_pwdinfo)).getText().toString();
    }

    private static int hasPayPassword() {
        // The getUserMoney answer carries the has-password flag; tests expect 0 before a password
        // is set and 1 after.
        return RetrofitUtils.getService().getUserMoney(CreateBaseRequest.getFinanceRequest("getUserMoney", ""))
            .toBlocking().first().getResponseData().getHasPayPassword();
    }

    /** The server's answer to the pay password check, for the password as the program hashes it. */
    private static int verifyPayPassword(String pin) {
        Map<String, String> map = new HashMap<>();
        // Same hash as the program: MD5 over the pin, then the user id, then "paypassword", in
        // upper-case hex; 1000 is the result code tests expect for a match.
        map.put("oldPassword", MD5.getMD5((pin + ChenApplication.getInstance().getUserId_2() + "paypassword").getBytes()).toUpperCase());
        return RetrofitUtils.getService().verifyUserPayPassword(CreateBaseRequest.getUserCenterRequest("verifyUserPayPassword", map))
            .toBlocking().first().getResultCode();
    }

    private static double balance() {
        return RetrofitUtils.getService().getUserMoney(CreateBaseRequest.getFinanceRequest("getUserMoney", ""))
            .toBlocking().first().getResponseData().getMoneyRemain().doubleValue();
    }

    /** A paid order of the wallet account: its pay password (set with the program's request), then the pay screen pays by balance. */
    private static void paidOrder(String price) {
        // PIN hashed the way verifyPayPassword does, with the logged-in user's id.
        String hash = MD5.getMD5((PIN + ChenApplication.getInstance().getUserId_2() + "paypassword").getBytes()).toUpperCase();
        Map<String, String> pwd = new HashMap<>();
        pwd.put("oldPassword", hash);
        // oldPassword and newPassword both carry this hash.
        pwd.put("newPassword", hash);
        RetrofitUtils.getService().setPayPassword(CreateBaseRequest.getUserCenterRequest("setPayPassword", pwd)).toBlocking().first();
        OrderPayMethodActivity pay = ClientScreens.payScreen(WALLET, price);
        // Pays with PIN on the balance option, so the order's price is taken from the wallet.
        pay.onlinePay(PIN);
        Ui.waitFor(pay::isFinishing);
    }

    // ------------------------------------------------------------------ job 24: wallet

    @Test
    public void theWalletShowsTheBalanceAnUnpaidRechargeKeepsItAndTheFlowListsPayments() {
        // Logged in as WALLET, since paidOrder pays from that account.
        MainActivity main = meTab(WALLET);
        paidOrder("66");
        Activity wallet = open(main, R.id.itemView_my_wallet);
        TextView money = wallet.findViewById(R.id.txt_wallet_money);
        // Server balance after the 66 payment, which the screen must show.
        double shown = balance();
        // the layout reads 0.00 until the stand-in answers
        Ui.waitFor(() -> Math.abs(Double.parseDouble(money.getText().toString()) - shown) < 0.001);

        // Tapping submit with no payment made gives the 充值失败 toast, and the balance must be the
        // same after it.
        double before = balance();
        wallet.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(() -> "充值失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, balance(), 0.001);

        Activity flow = open(wallet, R.id.tv_top_right);
        ListView list = flow.findViewById(R.id.list_finance_flow);
        // The list only counts once it is visible and has rows.
        Ui.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        String row = texts(list.getAdapter().getView(0, null, list));
        // The newest row is the 66 payment of paidOrder, marked 消费 and shown as - 66.
        assertTrue(row, row.contains("消费") && row.contains("- 66"));
    }

    @Test
    public void aPointTypedBeforeTheRechargeAmountIsRefusedWhenItWouldLeaveThreeDecimals() {
        MainActivity main = meTab(WALLET);
        Activity wallet = open(main, R.id.itemView_my_wallet);
        EditText amount = wallet.findViewById(R.id.edt_money);
        // "125" typed first, then a point put in front would make ".125", three decimals, so the
        // input refuses it and the text stays "125".
        amount.setText("125");
        amount.getText().insert(0, ".");
        assertEquals("125", amount.getText().toString());
    }

    @Test
    public void aBalanceShortOfThePriceOpensRechargeForTheDifferenceAndWeChatIsNotInstalled() {
        // A new account has a balance of 0, so any price is short.
        String phone = freshPhone();
        meTab(phone);
        OrderPayMethodActivity pay = ClientScreens.payScreen(phone, "120");
        pay.findViewById(R.id.fl_blancepay).performClick();
        // With the balance option chosen and too little money, the confirm button reads 去充值
        // instead of paying.
        assertEquals("去充值", ((TextView) pay.findViewById(R.id.tv_sure_order)).getText().toString());
        Ui.tap(pay.findViewById(R.id.tv_sure_order));
        Activity recharge = Ui.next(pay);
        assertEquals(WalletRechargeActivity.class, recharge.getClass());
        // The amount is the difference, 120 - 0 = 120.
        assertEquals("120", ((TextView) recharge.findViewById(R.id.edit_recharge_money)).getText().toString());
        recharge.findViewById(R.id.fl_weixinpay).performClick();
        recharge.findViewById(R.id.btn_sure_recharge).performClick();
        Ui.waitFor(() -> dialogs(recharge).contains("安装微信"));
        // The WeChat path only shows the 安装微信 dialog, so nothing is added to the balance.
        assertEquals(0, balance(), 0.001);
    }

    // ------------------------------------------------------------------ job 25: pay password

    @Test
    public void thePayPasswordIsSetChangedAndResetWithAnSmsCode() {
        String phone = freshPhone();
        MainActivity main = meTab(phone);
        Activity info = open(main, R.id.rel_top_head);
        // A new account has no pay password, so this row opens PayPwdSetActivity.
        Activity set = open(info, R.id.fiv_drawpwd);
        assertEquals(PayPwdSetActivity.class, set.getClass());
        digits(set, "112233");
        // After the first six digits, the hint asks for the same password again.
        assertEquals("请再次输入密码", hint(set));
        digits(set, "112233");
        Ui.waitFor(() -> dialogs(set).contains("成功"));
        assertEquals(1, hasPayPassword());

        // Reopened from a new Me tab, so the info screen sees the password now set and opens
        // PayPwdUpdateActivity.
        Activity update = open(open(meTab(), R.id.rel_top_head), R.id.fiv_drawpwd);
        assertEquals(PayPwdUpdateActivity.class, update.getClass());
        // The old password comes first; the hint changes to ask for the new one only after the
        // server accepts it.
        digits(update, "112233");
        Ui.waitFor(() -> "请输入新密码".equals(hint(update)));
        digits(update, "445566");
        digits(update, "445566");
        Ui.waitFor(() -> dialogs(update).contains("成功"));
        assertEquals(1000, verifyPayPassword("445566"));

        // The top-right link leads to the SMS check for a forgotten password.
        Activity recover = open(update, R.id.tv_top_right);
        smsCode(recover.getWindow().getDecorView(), R.id.btn_verify_code, R.id.edit_verify_code, phone);
        recover.findViewById(R.id.btn_validate).performClick();
        Ui.waitFor(recover::isFinishing);
        // After the code is accepted, the check screen finishes and starts the screen for the new
        // password, entered twice.
        Activity forget = Ui.next(recover);
        digits(forget, "778899");
        digits(forget, "778899");
        Ui.waitFor(() -> dialogs(forget).contains("成功"));
        assertEquals(1000, verifyPayPassword("778899"));
    }

    @Test
    public void aSecondEntryThatDiffersIsRefusedAndNothingIsSet() {
        Activity set = open(open(meTab(freshPhone()), R.id.rel_top_head), R.id.fiv_drawpwd);
        digits(set, "112233");
        digits(set, "332211");
        // The error text shows when the second entry differs, and the server still reports no
        // password.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_setpwd_error).getVisibility());
        assertEquals(0, hasPayPassword());
    }

    // ------------------------------------------------------------------ job 26: invoices

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCompanyInvoiceForThePaidRidesIsAppliedForAndListedWithItsRides() {
        MainActivity main = meTab(WALLET);
        // A paid ride of 88 gives the invoice list at least one row.
        paidOrder("88");
        Activity invoices = open(main, R.id.itemView_my_invoice);
        Activity orders = open(invoices, R.id.fiv_car_billing);
        ListView rows = orders.findViewById(R.id.listview_outInvoice);
        Ui.waitFor(() -> rows.getAdapter().getCount() > 0);
        int rides = rows.getAdapter().getCount();
        // Selecting all rides makes the total include the 88 ride, so it is at least 88.
        orders.findViewById(R.id.lin_all).performClick();
        String amount = ((TextView) orders.findViewById(R.id.tv_money)).getText().toString();
        assertTrue(Double.parseDouble(amount) >= 88);

        Activity write = open(orders, R.id.btn_next);
        // Company invoice type, which takes a title, tax number, name, phone and address.
        write.findViewById(R.id.rg_invoice_type1).performClick();
        type(write, R.id.edit_invoiceTop, "星河示例贸易公司");
        type(write, R.id.edit_number, "91310000123456789X");
        type(write, R.id.edit_name, "王五");
        type(write, R.id.edit_phone, "13800000000");
        type(write, R.id.edit_address, "上海市示例路1号");
        // Extra info screen; its demo button opens LookDemoActivity.
        Activity more = open(write, R.id.ll_other_info);
        assertEquals(LookDemoActivity.class, open(more, R.id.btn_look).getClass());
        type(more, R.id.edit_card, "示例银行 6222000011112222");
        more.findViewById(R.id.btn_save).performClick();
        // The extra info screen's result intent is handed back to the write screen by hand, as its
        // activity result.
        shadowOf(write).receiveResult(more.getIntent(), Activity.RESULT_OK, shadowOf(more).getResultIntent());
        // The bank field filled on that screen counts as one item.
        assertEquals("已填写1项内容", ((TextView) write.findViewById(R.id.tv_info)).getText().toString());
        write.findViewById(R.id.btn_submit).performClick();
        // The submit step shows a confirm window, and its button sends the application.
        ClientScreens.topWindow().findViewById(R.id.txt_sure_submit).performClick();
        Ui.waitFor(() -> dialogs(write).contains("成功"));

        Activity record = open(invoices, R.id.fiv_billing_record);
        ListView list = record.findViewById(R.id.list_invoice_record);
        Ui.waitFor(() -> list.getAdapter().getCount() > 0);
        // The first record is opened, as a tap on its row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = Ui.next(record);
        Ui.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("星河示例贸易公司"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("91310000123456789X") && shown.contains("示例银行 6222000011112222"));
        // The detail amount must equal the total chosen on the orders screen.
        assertEquals(Double.parseDouble(amount), Double.parseDouble(((TextView) detail.findViewById(R.id.tv_invoice_moeny)).getText().toString()), 0.001);
        ListView included = open(detail, R.id.fiv_include_car).findViewById(R.id.list_include_car);
        // The included rides list holds as many rows as the orders list had.
        assertEquals(rides, included.getAdapter().getCount());
    }

    @Test
    public void aRechargeInvoiceAboveWhatWasRechargedIsRefused() {
        Activity write = open(open(meTab(freshPhone()), R.id.itemView_my_invoice), R.id.fiv_recharge_billing);
        // A new account has recharged nothing, so the limit text starts with 0.
        Ui.waitFor(() -> texts(write.findViewById(R.id.tv_priceSum)).startsWith("可开发票额度0"));
        type(write, R.id.edit_invoiceTop, "王五");
        type(write, R.id.edit_outInvoicMoney, "50");
        write.findViewById(R.id.btn_submit).performClick();
        // An amount of 50 is above the limit of 0, so the dialog refuses it.
        assertTrue(dialogs(write).contains("发票金额必须小于可开发票额度"));
    }

    // ------------------------------------------------------------------ job 27: coupons

    /** The exchange dialog: the code typed, then 确定. */
    private static void redeem(Activity coupons, String key) {
        // The top-right link opens the exchange dialog, taken as the latest shown.
        coupons.findViewById(R.id.tv_top_right).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        input.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        editText(input.getWindow().getDecorView()).setText(key);
        // Taps the first view whose text is 确定.
        found.get(0).performClick();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        // Depth-first over children; returns the first EditText found, or null if none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static String tab(Activity coupons, int index) {
        // Tab titles hold the count in brackets, such as 未使用(1).
        return String.valueOf(((TabLayout) coupons.findViewById(R.id.coupon_tablayout)).getTabAt(index).getText());
    }

    @Test
    public void aCouponCodeIsRedeemedIntoTheUnusedTab() {
        Activity coupons = open(meTab(freshPhone()), R.id.itemView_my_discountCoupon);
        // A new account starts with one unused coupon.
        Ui.waitFor(() -> "未使用(1)".equals(tab(coupons, 0)));
        redeem(coupons, "CAR90");
        Ui.waitFor(() -> "未使用(2)".equals(tab(coupons, 0)));
        assertTrue(dialogs(coupons).contains("兑换成功"));
        View unused = ((FragmentActivity) coupons).getSupportFragmentManager().getFragments().get(0).getView();
        // The redeemed code shows in the unused list as 9.0 followed by 折.
        assertTrue(texts(unused).contains("|9.0|折|"));
    }

    @Test
    public void anUnknownCouponCodeIsRefusedByTheServer() {
        Activity coupons = open(meTab(freshPhone()), R.id.itemView_my_discountCoupon);
        Ui.waitFor(() -> "未使用(1)".equals(tab(coupons, 0)));
        redeem(coupons, "NOSUCHKEY");
        Ui.waitFor(() -> dialogs(coupons).contains("兑换码无效"));
        // An unknown code changes nothing in the unused count.
        assertEquals("未使用(1)", tab(coupons, 0));
    }

    // ------------------------------------------------------------------ job 28: collection

    private static void favourite(String cityId) {
        // Type 2 records are listed on page index 1 of the collection pager, as the swipe test
        // shows.
        favourite(2, cityId);
    }

    private static void favourite(int type, String cityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("recordId", cityId);
        // Adds the favourite through the program's own request, without going through a screen.
        RetrofitUtils.getService().addFavourite(CreateBaseRequest.getUserCenterRequest("addFavourite", map)).toBlocking().first();
    }

    @Test
    public void aPlayFavouriteStaysListedAfterTheFirstLoad() {
        MainActivity main = meTab(freshPhone());
        // Type 1 records are listed on page index 0.
        favourite(1, "2001");
        Activity collection = open(main, R.id.itemView_my_collection);
        Ui.settle(600);
        ListView list = ((FragmentActivity) collection).getSupportFragmentManager().getFragments().get(0)
            .getView().findViewById(R.id.collection_listview);
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        // The extra settle checks that the count stays at 1 after the first load has finished, not
        // only while it loads.
        Ui.settle(300);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void favouritesAreRemovedBySwipeAndByEditThenTheEmptyPageLeadsHome() {
        MainActivity main = meTab(freshPhone());
        favourite("2001");
        favourite("2002");
        Activity collection = open(main, R.id.itemView_my_collection);
        ((ViewPager) collection.findViewById(R.id.collection_viewpager)).setCurrentItem(1);
        View page = ((FragmentActivity) collection).getSupportFragmentManager().getFragments().get(1).getView();
        ListView list = page.findViewById(R.id.collection_listview);
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        // Record 2001 is listed first and shows 东京.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("东京"));

        // Each row's delete button, uncovered by swiping, removes it, so 大阪 is left alone.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("大阪"));

        // Edit mode puts a checkbox on each row; the chosen ones are removed with btn_cancle.
        collection.findViewById(R.id.tv_top_right).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_collection_select).performClick();
        collection.findViewById(R.id.btn_cancle).performClick();
        // With no favourites left, the page shows its empty notice.
        Ui.waitFor(() -> page.findViewById(R.id.lin_noCollectionToast).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        page.findViewById(R.id.btn_no_collection).performClick();
        // The empty page's button starts the home screen, finishes the collection screen and
        // checks the first page tab.
        assertEquals(MainActivity.class, Ui.next(collection).getClass());
        assertTrue(collection.isFinishing());
        assertEquals(R.id.radio_firstpage, ((RadioGroup) main.findViewById(R.id.radioGrout)).getCheckedRadioButtonId());
    }
}

/*
 * Robolectric tests of the Me tab's coupon, invoice, order-import and wallet screens against a
 * StubServer started before each test. Each test signs in first, either to the seed account by
 * password or to a new account by SMS through CliScreens.signUp. Most then open home with every
 * requested permission granted and the privacy flag set. Shared helpers switch to the Me tab, open
 * the order menu's actions, count list rows through the adapter and read the latest toast in
 * either form.
 */
package com.melbenix.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.melbenix.testing.CliScreens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.flyco.tablayout.CommonTabLayout;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.kaipiao.KaiPiaoListForIDActivity;
import com.melbenix.cli.module.kaipiao.SearchOrderListActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.personal.coupon.CouponListActivity;
import com.melbenix.cli.utils.SharedPreferenceUtils;
import com.melbenix.testing.Backend;
import com.melbenix.testing.CliScreens;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.melbenix.testing.Views;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Jobs 21-23 from the Me tab: coupons, invoices (and orders found by phone), the wallet. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class CouponInvoiceWalletTest {
    /**
     * Started anew before each test; tests use it to sign up and to read the SMS codes it sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /** The seed account (it has paid orders and a wallet balance), by password. */
    private static void signIn() {
        // The box switches the login screen to password mode.
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 1));
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tap(login.findViewById(R.id.tv_login));
        handedOver(login);
    }

    /** A new account, by SMS code. */
    private void signIn(String phone) {
        handedOver(CliScreens.signUp(server, phone, 1));
    }

    /** Signed in: the login screen has closed or opened the next one (which these tests skip). */
    private static void handedOver(LoginActivity login) {
        // Login either closes itself or starts its next screen; either one counts as signed in.
        Ui.waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity takes one intent off the queue per call, so the empty loop drains
        // every start login made.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the profile form of a new account
        }
    }

    /** Home, once the user has granted what it asks for and agreed to the privacy terms. */
    private static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Grants every permission the package info lists as requested, and turns a missing
            // package into a test failure.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        SharedPreferenceUtils.putBoolean(app, "yinshi", true);
        return Ui.start(MainActivity.class, new Intent());
    }

    /**
     * Moves both the tab bar and the pager to index 3, the pager without animation, then gives the
     * page 100 ms.
     */
    private static void meTab(MainActivity main) {
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(3);
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        Ui.settle(100);
    }

    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Counts the adapter's items, not the views on screen; before an adapter is set the count
        // is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the latest toast: a plain one, or the program's own toast view. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has shown yet, so the waits keep polling.
        if (toast == null) return null;
        TextView tv = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv);
        // Prefers the tv in the program's own toast view and falls back to the plain toast text.
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** MyOrderActivity's right menu, then one of its actions. */
    private static Activity orderMenu(MainActivity main, int action) {
        tap(main.findViewById(R.id.rlMyOrder));
        Activity orders = Ui.next(main);
        // The right icon opens a PopupWindow whose actions are clicked by id: action1 leads to
        // picking orders for an invoice, action3 to the phone search.
        orders.findViewById(R.id.iv_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(action).performClick();
        return Ui.next(orders);
    }

    @Test
    public void giftAndRedeemedCouponsShowInMyCoupons() {
        signIn("13700000021");
        MainActivity main = home();
        View hongbao = main.findViewById(R.id.hongbao);
        // The gift button appears only after home has loaded, so the test waits for it.
        Ui.waitFor(() -> hongbao.getVisibility() == View.VISIBLE);
        hongbao.performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("内含30元优惠券", ((TextView) gift.findViewById(R.id.allPrice)).getText().toString());
        tap(gift.findViewById(R.id.btn_see));
        // Claiming closes the dialog.
        Ui.waitFor(() -> !gift.isShowing());

        meTab(main);
        tap(main.findViewById(R.id.coupon1));
        CouponListActivity coupons = (CouponListActivity) Ui.next(main);
        // The claimed gift shows as two coupons; the redeemed code adds a third.
        Ui.waitFor(() -> rows(coupons) == 2);
        ((EditText) coupons.findViewById(R.id.input)).setText("TRIP50");
        tap(coupons.findViewById(R.id.addCoupon));
        Ui.waitFor(() -> "领取成功".equals(lastToast()));
        ((SmartRefreshLayout) coupons.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh reloads the list so the redeemed coupon appears.
        Ui.waitFor(() -> rows(coupons) == 3);

        tap(coupons.findViewById(R.id.historyList));
        Activity history = Ui.next(coupons);
        Ui.settle(500);
        // No used or expired coupons after half a second of loading.
        assertEquals(0, rows(history));
    }

    @Test
    public void aScannedCouponCodeShowsItsCoupon() {
        signIn("13700000022");
        MainActivity main = home();
        meTab(main);
        tap(main.findViewById(R.id.saoyisao));
        Intent scanner = shadowOf(main).getNextStartedActivity();
        // The scan icon starts the scanner library's capture screen.
        assertEquals("com.uuzuche.lib_zxing.activity.CaptureActivity", scanner.getComponent().getClassName());

        // What the scanner hands back for a coupon QR code.
        Intent scanned = new Intent().putExtra("result_type", 1).putExtra("result_string", "CouponReceive:JAPAN85");
        // Hands that result back to home as if the scan had finished.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, scanned);
        // Waits for a showing dialog that has btn_see, since another dialog may be the latest
        // before it.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_see) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        // The code holds one coupon.
        assertEquals(1, list.getAdapter().getItemCount());
        Ui.settle(100);
        assertEquals("日本游玩8.5折券", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anUnknownCouponCodeIsRefused() {
        signIn("13700000023");
        // Opened directly rather than through the Me tab.
        CouponListActivity coupons = Ui.start(CouponListActivity.class, new Intent());
        ((EditText) coupons.findViewById(R.id.input)).setText("NOSUCHCODE");
        tap(coupons.findViewById(R.id.addCoupon));
        Ui.waitFor(() -> "兑换码无效".equals(lastToast()));
        // An extra 300 ms lets a late list update show before the count is checked.
        Ui.settle(300);
        assertEquals(0, rows(coupons));
    }

    @Test
    public void paidOrdersGetAnInvoiceThatTheHistoryShows() {
        signIn();
        MainActivity main = home();
        meTab(main);
        Activity pick = orderMenu(main, R.id.action1);
        // At least two paid orders, so picking one shows that the invoice covers only that order.
        Ui.waitFor(() -> rows(pick) >= 2);
        Ui.settle(100);
        // one order picked: the invoice holds it and its amount, not the user's other paid orders
        View picked = ((RecyclerView) pick.findViewById(R.id.recyclerView)).getChildAt(0);
        // Its code and price are read before picking and checked later on the invoice.
        String code = ((TextView) picked.findViewById(R.id.order_id)).getText().toString();
        String amount = ((TextView) picked.findViewById(R.id.order_price)).getText().toString();
        picked.findViewById(R.id.selectIcon).performClick();
        pick.findViewById(R.id.btn_next).performClick();

        Activity apply = Ui.next(pick);
        ((EditText) apply.findViewById(R.id.taitou)).setText("演示公司");
        ((EditText) apply.findViewById(R.id.email)).setText("travel@example.com");
        // Opens a dialog that repeats the email for confirmation.
        apply.findViewById(R.id.btn_next).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("travel@example.com", ((TextView) confirm.findViewById(R.id.email)).getText().toString());
        confirm.findViewById(R.id.btn_next).performClick();
        Ui.settle(800);
        // The success layout shows once the application is sent.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.success_layout).getVisibility());

        apply.findViewById(R.id.history).performClick();
        Activity history = Ui.next(apply);
        Ui.waitFor(() -> rows(history) > 0);
        Ui.settle(100);
        View invoice = ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("演示公司", ((TextView) invoice.findViewById(R.id.title)).getText().toString());
        // The invoice amount equals the picked order's price text.
        assertEquals(amount, ((TextView) invoice.findViewById(R.id.price)).getText().toString());
        invoice.performClick();
        Activity info = Ui.next(history);
        // The detail lists the covered order's code, followed by its creation time.
        Ui.waitFor(() -> Views.text(info.findViewById(R.id.item_layout)).startsWith("订单号\n" + code + "\n创建时间"));
        info.findViewById(R.id.see).performClick();
        KaiPiaoListForIDActivity covered = (KaiPiaoListForIDActivity) Ui.next(info);
        // Exactly one order is covered.
        Ui.waitFor(() -> rows(covered) == 1);
    }

    @Test
    public void ordersFoundByPhoneJoinMyOrders() {
        signIn("13700000024");
        MainActivity main = home();
        meTab(main);
        Activity search = orderMenu(main, R.id.action3);
        ((EditText) search.findViewById(R.id.phone)).setText("13600000000");
        search.findViewById(R.id.getcode).performClick();
        // The server records the code under the country code and the number; the test reads it
        // back and types it.
        Ui.waitFor(() -> server.lastSmsCode("86-13600000000") != null);
        ((EditText) search.findViewById(R.id.code)).setText(server.lastSmsCode("86-13600000000"));
        search.findViewById(R.id.btn_next).performClick();
        // Waits for a start that names a component.
        Ui.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null
                && shadowOf(search).peekNextStartedActivity().getComponent() != null);
        SearchOrderListActivity found = (SearchOrderListActivity) Ui.next(search);
        // The phone number has two orders to import.
        assertEquals(2, rows(found));
        found.findViewById(R.id.order_allSelect).performClick();
        found.findViewById(R.id.btn_next).performClick();
        Ui.waitFor(() -> "导入成功".equals(lastToast()));
        // The result screen closes after the import.
        assertTrue(found.isFinishing());

        Activity invoice = orderMenu(main, R.id.action1);
        // The imported orders are now offered for an invoice on the new account.
        Ui.waitFor(() -> rows(invoice) == 2);
    }

    @Test
    public void walletShowsTheBalanceAndBillsAndATopUpStaysUnpaid() {
        signIn();
        MainActivity main = home();
        meTab(main);
        tap(main.findViewById(R.id.my_price));
        Activity wallet = Ui.next(main);
        TextView balance = wallet.findViewById(R.id.price);
        // The seed account's balance.
        Ui.waitFor(() -> "120.5".equals(balance.getText().toString()));

        wallet.findViewById(R.id.action_zhangdan).performClick();
        Activity bills = Ui.next(wallet);
        Ui.waitFor(() -> rows(bills) >= 2);
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Scrolls to the last item so its view is laid out; the last child is then the oldest
        // bill.
        list.scrollToPosition(rows(bills) - 1);
        Ui.settle(100);
        // the oldest bill: the seed account's paid Great Wall day trip
        assertEquals("北京慕田峪长城一日游\n￥798\n2024-03-01 10:00:00\n",
                Views.text(list.getChildAt(list.getChildCount() - 1)));

        wallet.findViewById(R.id.addPrice).performClick();
        Activity topUp = Ui.next(wallet);
        Ui.settle(100);
        ((RecyclerView) topUp.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Picks the second amount option and the chat app as the way to pay.
        topUp.findViewById(R.id.ll_wx).performClick();
        Ui.settle(100);
        topUp.findViewById(R.id.btn2Pay).performClick();
        // Without that app's client, paying only shows this toast.
        Ui.waitFor(() -> "微信客户端未安装".equals(lastToast()));
        // The top-up is not marked as paid.
        assertEquals(View.GONE, topUp.findViewById(R.id.success_layout).getVisibility());
    }
}

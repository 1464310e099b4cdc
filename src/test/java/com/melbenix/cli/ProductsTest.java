/*
 * Drives the client program's product screens end to end under ProgramRunner against a local
 * backend: the destination tab and its picker, play-product lists, search, a product page opened
 * by a link, the buy flow from calendar through the order form to payment, and sharing. setUp
 * starts the backend before each test, grants every permission the package requests, and stores
 * the "yinshi" flag, so each test starts on the screen it names. The helpers walk view trees for
 * shown text, tap a text by climbing to its nearest clickable ancestor, and skip started intents
 * until one for the wanted class appears. orderForm chains the detail, date-and-count and order
 * screens, and several tests build on it.
 */
package com.melbenix.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import com.melbenix.cli.db.dao.HistoryBrowseDao;
import com.melbenix.cli.module.MainActivity;
import com.melbenix.cli.module.WelcomeActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.ui.activity.FillInOrderActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.main.ui.activity.TakeBuy2SelectDateCountActivity;
import com.melbenix.cli.module.pay.activity.PayActivity;
import com.melbenix.cli.module.personal.ui.activity.VpZoomActivity;
import com.melbenix.cli.module.personal.ui.fragment.MyFragment;
import com.melbenix.cli.module.personal.ui.zoom.LookBigPhotoActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationPlayActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationSearchActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationSearchAllActivity;
import com.melbenix.cli.module.destination.ui.fragment.DestinationFragment;
import com.melbenix.cli.utils.HistoryUtils;
import com.melbenix.cli.utils.SharedPreferenceUtils;
import com.melbenix.testing.Backend;
import com.melbenix.testing.CliScreens;
import com.melbenix.testing.ProgramRunner;
import com.melbenix.testing.Ui;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-8, 14 and 28: destinations, product lists, search, product detail, buying, paying and sharing. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class ProductsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // the user grants what the program asks for (else the permission request is the next screen)
        Application app = RuntimeEnvironment.getApplication();
        // All the permissions listed in the package info are granted at once, so no list here has
        // to be kept in step with the manifest.
        shadowOf(app).grantPermissions(app.getPackageManager()
            .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The boolean preference named "yinshi" is stored as true before any screen of the test is
        // started.
        SharedPreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "yinshi", true);
    }

    /**
     * Runs what the last tap left queued (ButterKnife enables clicks again by a post) and lets the
     * one-second double-tap guard pass, so the next test's first tap counts.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Only the top-level fragments of the support manager are checked, in the manager's order,
        // so a child fragment nested inside another is not found. A miss throws an AssertionError
        // naming the class, which fails the test where the fragment was expected instead of
        // returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The first shown text view under root that the test accepts, or null. */
    private static TextView find(View root, Predicate<TextView> test) {
        // The search is depth-first, with children taken in index order, so the first match is the
        // first one in layout order. Both the test and isShown must hold, so a matching view that
        // is hidden, or under a hidden parent, is passed over.
        if (root instanceof TextView && test.test((TextView) root) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view whose text is the given one, or null. */
    private static TextView text(View root, String text) {
        // contentEquals needs the whole text to match. For example, "热门" does not match a view
        // showing "热门目的地", and the destination test depends on that.
        return find(root, v -> text.contentEquals(v.getText()));
    }

    /** Waits for the given text, then taps it (its nearest tappable view: a row, a tag). */
    private static void tap(Activity activity, String text) {
        // The text may only appear once a network response arrives, so the wait comes first. The
        // view is then looked up again because waitFor only reports that the condition held.
        Ui.waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        View v = text(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        CliScreens.tap(v);
    }

    /** Starts the screen of this class that from asked for, passing over other requests (e.g. for permissions). */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next;
        do {
            // getNextStartedActivity removes each intent it returns, so the intents skipped here
            // can't be checked later. Once the queue is empty, the assertion fails the test.
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + cls.getSimpleName() + " started", next);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(cls.getName()));
        // The found intent is passed on as it is, so the extras the caller set reach the new
        // screen.
        return Ui.start(cls, next);
    }

    /** Signs the seed account in on the login screen, as a visitor does (password mode). */
    private static void login() {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("from", 1));
        shadowOf(login).setIsTaskRoot(false); // opened over a screen of the program, as its callers do
        ((CheckBox) login.findViewById(R.id.cb_login_model_change)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        // Password mode, phone and password are all set before the tap, so the login screen sends
        // them in one request.
        Ui.tap(login.findViewById(R.id.tv_login));
        // The login screen finishing is taken as the sign-in having succeeded.
        Ui.waitFor(login::isFinishing);
    }

    /** A day of the shown calendar month that has a price (its cell shows the price below the day). */
    private static TextView pricedDay(View calendar) {
        // The first cell in tree order whose text has a line break, which is the day-and-price
        // layout, so days without a price are skipped.
        return find(calendar, v -> v.getText().toString().contains("\n"));
    }

    /** Signed in, from the boat dinner's page to its order form: the first priced day, one adult. */
    private static FillInOrderActivity orderForm() {
        login();
        // Product p1007 with one adult is expected to cost ￥268.
        return orderForm("p1007", "￥268");
    }

    /** From a product's page to its order form: the first priced day, one adult at the given price. */
    private static FillInOrderActivity orderForm(String productId, String price) {
        GoodsDetailNewActivity detail = Ui.start(GoodsDetailNewActivity.class, new Intent().putExtra("id", productId));
        // A non-empty review count is the sign that the product page has loaded, and the buy
        // button needs that.
        Ui.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_commentCount)).getText().length() > 0);
        CliScreens.tap(detail.findViewById(R.id.tv_buy));
        // Ui.next opens the screen the buy tap started.
        TakeBuy2SelectDateCountActivity buy = (TakeBuy2SelectDateCountActivity) Ui.next(detail);
        View calendar = buy.findViewById(R.id.mCalendarView);
        Ui.waitFor(() -> pricedDay(calendar) != null);
        pricedDay(calendar).performClick();
        // The plus button is waited for because it only becomes available once a day has been
        // picked.
        Ui.waitFor(() -> buy.findViewById(R.id.people_jia) != null);
        // One tap means one adult, so the amount shown must equal the single price the caller
        // passed in.
        buy.findViewById(R.id.people_jia).performClick();
        assertEquals(price, ((TextView) buy.findViewById(R.id.tv_amount)).getText().toString());
        CliScreens.tap(buy.findViewById(R.id.tv_buy));
        return (FillInOrderActivity) Ui.next(buy);
    }

    /** Home with the destination tab (tab 1) shown, its labels loaded. */
    private static MainActivity destinationTab() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(1);
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        // The pause lets the destination tab load its labels before the test reads them.
        Ui.settle(500);
        return main;
    }

    @Test
    public void destinationPickedFromTheMenuOrTheHistoryFiltersTheDestinationTab() throws Exception {
        MainActivity main = destinationTab();
        DestinationFragment tab = fragment(main, DestinationFragment.class);
        CliScreens.tap(tab.getView().findViewById(R.id.tv_address));
        DestinationActivity picker = next(main, DestinationActivity.class);
        // The menu is loaded over the network, so the test waits for the hot-destinations heading.
        Ui.waitFor(() -> text(picker.findViewById(R.id.menuRecyclerView), "热门目的地") != null);
        // Because the match is on the whole text, this shows that no separate label reading "热门"
        // is shown.
        assertNull(text(picker.findViewById(R.id.menuRecyclerView), "热门"));
        tap(picker, "曼谷");

        // Picking a city finishes the picker straight away, before the tab has refreshed.
        assertTrue(picker.isFinishing());
        Ui.waitFor(() -> "曼谷".contentEquals(((TextView) tab.getView().findViewById(R.id.tv_address)).getText()));
        // The tab's list is filtered to the picked city, shown by one of its products appearing.
        Ui.waitFor(() -> text(tab.getView(), "曼谷湄南河游船晚餐") != null);
        // read on another thread: the main thread's use of the database has let it go
        FutureTask<String> read = new FutureTask<>(() -> HistoryBrowseDao.newInstance().getHistoryBrowseList().getChilds().get(0).getValue());
        // The read runs on a daemon thread and is waited for at most 10 seconds, so a blocked
        // database read fails the test instead of hanging the run.
        Thread other = new Thread(read);
        other.setDaemon(true);
        other.start();
        // The first child of the browse history holds the city just picked.
        assertEquals("曼谷", read.get(10, TimeUnit.SECONDS));

        // 东京 from the menu, then 曼谷 again from the history row: only 曼谷's products are listed
        for (String city : new String[]{"东京", "曼谷"}) {
            CliScreens.tap(tab.getView().findViewById(R.id.tv_address));
            tap(next(main, DestinationActivity.class), city);
        }
        // Both conditions must hold at the same moment: the 曼谷 product is listed and the 东京 one is
        // gone.
        Ui.waitFor(() -> text(tab.getView(), "曼谷湄南河游船晚餐") != null && text(tab.getView(), "东京迪士尼乐园门票") == null);
    }

    /** The text of the first row's view with this id (rows are laid out in list order). */
    private static String first(Activity activity, int id) {
        // findViewById returns the first view with this id in tree order. Callers wait for rows to
        // exist before calling it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void imageViewerPagesTheListedImagesAndClosesWhenGivenNone() {
        // Two comma-joined URLs open at index 1, so the indicator reads index plus one over the
        // count: "2/2".
        Activity two = Ui.start(VpZoomActivity.class, new Intent()
            .putExtra(VpZoomActivity.EXTRA_IMAGE_URLS, "/img/a.png,/img/b.png").putExtra(VpZoomActivity.EXTRA_IMAGE_INDEX, 1));
        assertEquals("2/2", ((TextView) two.findViewById(R.id.indicator)).getText().toString());
        // jump2 is given an empty list of images. The screen it starts is expected to close
        // itself.
        VpZoomActivity.jump2(two, 0, "");
        assertTrue(Ui.next(two).isFinishing());
    }

    @Test
    public void playProductsListBestSellersFirstAndSortByPrice() {
        MainActivity main = destinationTab();
        // The play entry on the destination tab opens the play-product list.
        CliScreens.tap(fragment(main, DestinationFragment.class).getView().findViewById(R.id.rel_play));
        DestinationPlayActivity play = next(main, DestinationPlayActivity.class);
        Ui.waitFor(() -> play.findViewById(R.id.goodsTitle) != null);
        // The default order puts the best seller first.
        assertEquals("曼谷湄南河游船晚餐", first(play, R.id.goodsTitle));

        CliScreens.tap(play.findViewById(R.id.rb_price_asc));
        // Sorting reloads the list, so the test waits for the cheapest product to become the first
        // row.
        Ui.waitFor(() -> "上海黄浦江夜游".equals(first(play, R.id.goodsTitle)));
        CliScreens.tap(play.findViewById(R.id.rb_price_desc));
        // Sorting by price from high to low makes a different product the first row.
        Ui.waitFor(() -> "悉尼港湾大桥攀登".equals(first(play, R.id.goodsTitle)));
    }

    @Test
    public void searchByARecommendedKeyShowsItsProductsAndKeepsTheKey() {
        MainActivity main = destinationTab();
        CliScreens.tap(fragment(main, DestinationFragment.class).getView().findViewById(R.id.ll_search));
        DestinationSearchAllActivity search = next(main, DestinationSearchAllActivity.class);
        // The recommended key is tapped by its text, the same way a visitor would.
        tap(search, "迪士尼");

        Ui.waitFor(() -> text(search.findViewById(R.id.search_content), "东京迪士尼乐园门票") != null);
        // The key that was used sits at index 0 of the destination history list.
        assertEquals("迪士尼", HistoryUtils.getInstance(search).getHistoryList(HistoryUtils.DESKEY).get(0));
    }

    @Test
    public void destinationFoundBySearchShowsOnTheDestinationTab() {
        MainActivity main = destinationTab();
        DestinationFragment tab = fragment(main, DestinationFragment.class);
        CliScreens.tap(tab.getView().findViewById(R.id.tv_address));
        DestinationActivity picker = next(main, DestinationActivity.class);
        CliScreens.tap(picker.findViewById(R.id.rel_search));
        DestinationSearchActivity search = (DestinationSearchActivity) Ui.next(picker);
        // The short pause lets the search screen finish setting up before text is typed into it.
        Ui.settle(300);
        ((EditText) search.findViewById(R.id.et_search)).setText("泰国");
        // The result row is tapped once the search for "泰国" has listed 清迈.
        tap(search, "清迈");

        assertTrue(search.isFinishing());
        // Picking a search result finishes the picker too, not only the search screen.
        assertTrue(picker.isFinishing());
        Ui.waitFor(() -> "清迈".contentEquals(((TextView) tab.getView().findViewById(R.id.tv_address)).getText()));
    }

    @Test
    public void productLinkShowsTheProductAndItsReviewsAfterSigningIn() {
        // The link carries the product type and its id. The welcome screen is expected to pass it
        // on to the product page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?type=product&id=p1007"));
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, link);
        // next skips any other screen the welcome screen starts, and opens the product page.
        GoodsDetailNewActivity detail = next(welcome, GoodsDetailNewActivity.class);
        // The page shows the review count and the text of one review.
        Ui.waitFor(() -> "评论2条".contentEquals(((TextView) detail.findViewById(R.id.tv_commentCount)).getText()));
        assertEquals("服务周到，菜品一般。", ((TextView) detail.findViewById(R.id.tv_appraise)).getText().toString());

        CliScreens.tap(detail.findViewById(R.id.tv_appraise_go_all));
        // Without a signed-in user, asking for all the reviews opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login();
        // After login, the same tap opens the review list.
        CliScreens.tap(detail.findViewById(R.id.tv_appraise_go_all));
        Activity reviews = Ui.next(detail);
        Ui.waitFor(() -> text(reviews.getWindow().getDecorView(), "游船晚餐很棒，夜景漂亮。") != null);
        // The tabs show counts: two reviews in all, one of them with a picture.
        assertNotNull(text(reviews.findViewById(R.id.mTabLayout), "全部(2)"));
        assertNotNull(text(reviews.findViewById(R.id.mTabLayout), "有图(1)"));
        // Tapping a review's image opens the full-size photo viewer.
        CliScreens.tap(reviews.findViewById(R.id.imageView));
        assertEquals(LookBigPhotoActivity.class.getName(), Ui.next(reviews).getClass().getName());
    }

    /** Fills in the contact and sends the order form. */
    private static void sendOrder(FillInOrderActivity form) {
        // The pause lets the order form finish loading before its fields are filled in.
        Ui.settle(500);
        ((EditText) form.findViewById(R.id.userName)).setText("张三");
        ((EditText) form.findViewById(R.id.userPhone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.userWX)).setText("zhangsan");
        // The tap sends the form. Callers decide what to expect after it.
        form.findViewById(R.id.toPay).performClick();
    }

    @Test
    public void buyingOneAdultCreatesTheOrderAndOpensPayment() {
        FillInOrderActivity form = orderForm();
        sendOrder(form);

        // Peeking leaves the intent in the queue, so it can still be taken once creating the order
        // has started payment.
        Ui.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount passed on is 268 for one adult at ￥268, checked to within 0.001.
        assertEquals(268.0, pay.getDoubleExtra("money", 0), 0.001);
        assertNotNull(pay.getStringExtra("orderId"));
    }

    @Test
    public void payingWithACouponAndInsuranceWithoutWeChatOrAlipayLeavesTheOrderUnpaid() {
        // A newly signed-up member is used here. Backend.start returns the server that signUp
        // needs.
        LoginActivity login = CliScreens.signUp(Backend.start(), "13700000041", 1);
        Ui.waitFor(() -> shadowOf(login).getNextStartedActivity() != null); // the new member's profile form, skipped
        // Product p1006 with one adult is expected to cost ￥520 before extras.
        FillInOrderActivity form = orderForm("p1006", "￥520");
        tap(form, "境外旅行意外险（基础）");
        // The insurance needs an insured person before the form will accept it.
        CliScreens.addInsuredPerson(form);
        // the Japan discount coupon, added by its code in the coupon picker
        CliScreens.tap(((ViewGroup) form.findViewById(R.id.coupon_layout)).getChildAt(0));
        Activity coupons = Ui.next(form);
        ((EditText) coupons.findViewById(R.id.input)).setText("JAPAN85");
        CliScreens.tap(coupons.findViewById(R.id.addCoupon));
        // The success toast shows that the coupon code was added to the account.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null && "领取成功".equals(CliScreens.toast()));
        ((SmartRefreshLayout) coupons.findViewById(R.id.refreshLayout)).autoRefresh();
        tap(coupons, "日本游玩8.5折券");
        // Picking a coupon closes the picker and hands the coupon back to the form.
        Ui.waitFor(coupons::isFinishing);
        // The shown total takes both the insurance and the coupon into account.
        assertEquals("457.00", ((TextView) form.findViewById(R.id.priceTv)).getText().toString());
        sendOrder(form);
        Ui.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        PayActivity pay = (PayActivity) Ui.next(form);

        CliScreens.tap(pay.findViewById(R.id.ll_wx));
        CliScreens.tap(pay.findViewById(R.id.btn2Pay));
        // With WeChat chosen, paying stops at a toast saying the client is not installed.
        Ui.waitFor(() -> "微信客户端未安装".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        CliScreens.tap(pay.findViewById(R.id.ll_zfb));
        CliScreens.tap(pay.findViewById(R.id.btn2Pay));
        // With Alipay chosen, the toast must have a view before its text is read, and that text
        // starts with a payment-failure message.
        Ui.waitFor(() -> ShadowToast.getLatestToast().getView() != null && CliScreens.toast().startsWith("支付失败"));
        assertFalse(pay.isFinishing());
        // The payment screen stays open and starts nothing, so the order is left unpaid.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void sharingTheProductFindsNoWeChatAndCopiesItsLink() {
        GoodsDetailNewActivity detail = Ui.start(GoodsDetailNewActivity.class, new Intent().putExtra("id", "p1007"));
        Ui.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_commentCount)).getText().length() > 0);
        detail.findViewById(R.id.iv_share_1).performClick();
        // The share icon opens a dialog, which is taken as the latest one shown.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wx).performClick();
        // The WeChat option does not open a share. It leaves a toast saying the client is missing.
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.iv_share_1).performClick();
        // The dialog taken earlier is used again after the second tap on the icon.
        share.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the product's h5 path, which carries the product id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/product/p1007"));
        // Copying the link closes the dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void sharingTheAppFromMyPageFindsNoWeChat() {
        MainActivity main = Ui.start(MainActivity.class, new Intent());
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(3);
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3, false);
        // The pause gives the My page time to load before its share row is tapped.
        Ui.settle(1000);
        CliScreens.tap(fragment(main, MyFragment.class).getView().findViewById(R.id.my_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The Moments option also needs WeChat, so it ends with the same toast.
        share.findViewById(R.id.share_pyq).performClick();
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderIsNotSentWithoutTheAgreement() {
        FillInOrderActivity form = orderForm();
        // One click on the agreement control leaves it unaccepted, as the toast at the end shows.
        form.findViewById(R.id.select_xieyi).performClick();
        sendOrder(form);
        // The wait gives any order request time to run, so the empty queue checked below means
        // something.
        Ui.settle(1000);

        assertEquals("未同意旅游产品用户协议", CliScreens.toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void travellersKeptOnADayPickedAgainStayWithinThePackageLimit() {
        login();
        GoodsDetailNewActivity detail = Ui.start(GoodsDetailNewActivity.class, new Intent().putExtra("id", "p1007"));
        Ui.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_commentCount)).getText().length() > 0);
        CliScreens.tap(detail.findViewById(R.id.tv_buy));
        TakeBuy2SelectDateCountActivity buy = (TakeBuy2SelectDateCountActivity) Ui.next(detail);
        View calendar = buy.findViewById(R.id.mCalendarView);
        Ui.waitFor(() -> pricedDay(calendar) != null);
        // a swipe to next month, every day of which has a price
        ((com.haibin.calendarview.CalendarView) calendar).getMonthViewPager().setCurrentItem(1);
        Ui.settle(500);
        // A cell whose text starts with "2\n" is day 2 with its price below it.
        Ui.waitFor(() -> find(calendar, v -> v.getText().toString().startsWith("2\n")) != null);

        // four adults on the 1st, a look at the 2nd, back to the 1st: the package takes at most 10
        find(calendar, v -> v.getText().toString().startsWith("1\n")).performClick();
        // Four taps give four adults on day 1.
        for (int i = 0; i < 4; i++) buy.findViewById(R.id.people_jia).performClick();
        find(calendar, v -> v.getText().toString().startsWith("2\n")).performClick();
        // Coming back to day 1 after looking at day 2 keeps the travellers already chosen.
        find(calendar, v -> v.getText().toString().startsWith("1\n")).performClick();
        Ui.settle(500); // the screen scrolls down to the travellers
        assertEquals("4", ((TextView) buy.findViewById(R.id.people_count)).getText().toString());
        // Ten more taps would make 14, but the count stops at the package limit of 10.
        for (int i = 0; i < 10; i++) buy.findViewById(R.id.people_jia).performClick();
        assertEquals("10", ((TextView) buy.findViewById(R.id.people_count)).getText().toString());
        // 10 travellers at ￥268 each make ￥2680.
        assertEquals("￥2680", ((TextView) buy.findViewById(R.id.tv_amount)).getText().toString());
    }
}

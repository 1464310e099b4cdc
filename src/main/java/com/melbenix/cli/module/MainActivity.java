/*
 * Hosts the four-tab main screen on a pager kept in step with a tab bar, and runs start-up work.
 * That work is an IM login through NimHelper, a one-time consent popup shown a second after
 * creation, a version check that may show an update popup, and event-bus listeners. The tab
 * entities, the fragment list and the pager share one index order, so index 1 is the destination
 * page and index 2 the trip page. A back press on this screen sends the user to the launcher
 * instead of closing the activity.
 */
package com.melbenix.cli.module;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.vondear.rxtool.RxPermissionsTool;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.TabEntity;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.destination.ui.fragment.DestinationFragment;
import com.melbenix.cli.module.main.ui.fragment.HomeFragment;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.VersionUpdateModel;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.personal.ui.fragment.MyFragment;
import com.melbenix.cli.module.trip.ui.fragment.TripFragment;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;
import com.melbenix.cli.utils.SharedPreferenceUtils;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ControlScrollViewPager mViewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * The titles and the two icon arrays are indexed together in initTab, so all three must keep
     * the same length and the same order as the fragments added there.
     */
    private int[] mTitlesRes = {
            R.string.home_tab_home_title,
            R.string.home_tab_destination_title,
            R.string.home_tab_trip_title,
            R.string.home_tab_my_title
    };

    private int[] mIconUnSelectIds = {
            R.mipmap.home_un_select,
            R.mipmap.destination_un_select,
            R.mipmap.trip_un_select,
            R.mipmap.my_un_select
    };
    private int[] mIconSelectIds = {
            R.mipmap.home_selected,
            R.mipmap.mudidi_selected,
            R.mipmap.trip_selected,
            R.mipmap.my_selected
    };


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Handler handler;
    /**
     * Initial tab index, from the "position" intent extra or 0; initTab applies it to both the tab
     * bar and the pager.
     */
    private int position;
    private int prePosition = 0;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, since a theme applied after the window's views
        // exist does not restyle them.
        setTheme(R.style.AppTheme);
        // Must be assigned before initTab runs, because initTab reads it.
        position = getIntent().hasExtra("position") ? getIntent().getIntExtra("position", 0) : 0;
        super.onCreate(savedInstanceState);
        // Logs in on every creation; initEvent logs in again whenever "LOGIN_SUCCESS" reports
        // true.
        NimHelper.login();
        // The consent popup is posted 1000 ms later on a main-thread Handler, and any exception
        // while building it is printed instead of crashing the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initYinShi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }


    @Override
    public void reSetImmersionBar(View topView) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Asks for the listed permissions through RxPermissionsTool as the view is set up.
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.INTERNET)
                .addPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.FOREGROUND_SERVICE)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.VIBRATE)
                .addPermission(Manifest.permission.GET_TASKS)
                .initPermission();
        //默认首次登陆为false
        SharedPreferenceUtils.putBoolean(mContext, "is_first_load", false);
        setTopLayoutVisible(false, false);
        // Builds the tabs and pages, then selects the starting index from position.
        initTab();
    }

    /**
     * Shows the update popup. A forced update (isforce == 1) hides the close layout, leaving no
     * close control; any other value reveals it and wires the close button.
     */
    private void initHasVestion(VersionUpdateModel model) {
        BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(mContext, R.layout.dialog_banben, R.layout.pop_bg_center, false);
        // Background taps are disabled, so for a forced update, with the close layout hidden, no
        // control dismisses the popup.
        bottomPopupWindow.setClickBgClose(false);
        bottomPopupWindow.setGravity(Gravity.CENTER);
        View view = bottomPopupWindow.getBView();
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //浏览器跳转
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the update URL with whatever app handles ACTION_VIEW; a failure such
                    // as no handler is printed and the popup stays open.
                    intent.setData(Uri.parse(model.getUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View update = view.findViewById(R.id.close_update_layout);
        View close = view.findViewById(R.id.close_update);
        if (model.getIsforce() != 1) {
            update.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomPopupWindow.dismiss();
                }
            });
        } else {
            update.setVisibility(View.GONE);
        }

        TextView tip = (TextView) view.findViewById(R.id.text1);
        // A description of one character or none falls back to a generic message with the server's
        // version code, e.g. vcode "4.2.0" gives "有新版本更新啦！版本号:4.2.0".
        if (model.getDescs() != null && model.getDescs().length() > 1) {
            tip.setText(model.getDescs());
        } else {
            tip.setText("有新版本更新啦！版本号:" + model.getVcode());
        }
        bottomPopupWindow.show();

    }


    /**
     * Shows the privacy consent popup until the user accepts it once.
     */
    private void initYinShi() {
        // Only the yes button sets the "yinshi" flag to true, so the popup returns on every
        // creation until the user accepts.
        boolean isFirst = SharedPreferenceUtils.getBoolean(mContext, "yinshi", false);
        if (isFirst) {
            return;
        }
        BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(mContext, R.layout.dialog_yinshi, R.layout.pop_bg_center, false);
        bottomPopupWindow.setClickBgClose(false);
        bottomPopupWindow.setGravity(Gravity.CENTER);
        View view = bottomPopupWindow.getBView();

        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPopupWindow.dismiss();
                //不显示了
                SharedPreferenceUtils.putBoolean(mContext, "yinshi", true);
            }
        });

        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process, not just this activity.
                System.exit(0);
            }
        });

        TextView tip = (TextView) view.findViewById(R.id.text2);
        SpannableString spanStr = new SpannableString("如您同意《用户隐私政策》请点击\"同意\"开始使用我的产品和服务。");
        // The span covers characters 4 up to but not including 12, which is 《用户隐私政策》 with both
        // brackets. Rewording the sentence means moving these offsets, or the link lands on the
        // wrong text.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", BaseConfig.URL_yinshi);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4A17"));    // 设置文字颜色
                ds.setUnderlineText(false);      // 去掉下划线
            }
        }, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text is
        // drawn but clicking does nothing.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        tip.setText(spanStr);
        bottomPopupWindow.show();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the version check as soon as data setup begins.
        checkVersion();
        // The observer is bound to this activity's lifecycle. A city picked on the home page is
        // given to the destination fragment, then tab and pager jump to index 1. The info is also
        // re-posted on the destination fragment's own "destination_select" key, which is suffixed
        // with its simple class name.
        LiveEventBus.get().with("homefragmentAddress", DestinationInfo.class).observe(MainActivity.this, destinationInfo -> {
            //首页城市改变的通知
            onDestinationSelect(destinationInfo);
            tabLayout.setCurrentTab(1);
            mViewPager.setCurrentItem(1, false);
            LiveEventBus.get().with("destination_select" + DestinationFragment.class.getSimpleName(), DestinationInfo.class).post(destinationInfo);
        });
    }

    private void onDestinationSelect(DestinationInfo destinationInfo) {
        // A null selection changes nothing.
        if (destinationInfo == null) {
            return;
        }
        //         单纯的替换主页面上的城市
        for (Fragment fragment : mFragments) {
            // Only the destination fragment receives the new city; the others are skipped.
            if (fragment instanceof DestinationFragment) {
                ((DestinationFragment) fragment).setData(destinationInfo);
            }
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Bound to this activity's lifecycle; a false value is ignored and triggers no login.
        LiveEventBus.get().with("LOGIN_SUCCESS", Boolean.class).observe(MainActivity.this, aBoolean -> {
            if (aBoolean) {
                NimHelper.login();
            }
        });
    }

    private void initTab() {

        // One title is resolved per entry of mTitlesRes, so with four resources i runs 0 to 3 and
        // four tab entities are built.
        String[] titles = new String[mTitlesRes.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(mTitlesRes[i]);
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }

        // Added in tab order; onTabSelect relies on index 2 holding the trip fragment.
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(DestinationFragment.newInstance());
        mFragments.add(TripFragment.newInstance());
        mFragments.add(MyFragment.newInstance());

        mViewPager.setScanScroll(false);
        // The limit equals the tab count of 4, so every fragment stays alive and keeps its state
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, titles));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setCurrentTab(position);
        // Passing false moves the pager without a scroll animation; the same holds for every tab
        // switch below.
        mViewPager.setCurrentItem(position, false);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each selection switches the page and reports one or more event names through
                // onMobClick; the destination tab reports two.
                tabLayout.setCurrentTab(position);
                mViewPager.setCurrentItem(position, false);
                switch (position) {
                    case 0://首页
                        onMobClick("home");
                        break;
                    case 1:
                        onMobClick("destination");
                        onMobClick("destination_theme");
                        break;
                    case 2:
                        onMobClick("journey");
                        // Only the trip page reloads on every selection, called with null.
                        if (mFragments.get(position) instanceof TripFragment) {
                            ((TripFragment) mFragments.get(position)).refreshData(null);
                        }
                        break;
                    case 3:
                        onMobClick("mine");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /**
     * Switches tab bar and pager together, keeping the two in step when the change comes from code
     * rather than a tap.
     */
    public void selectTab(int position) {
        tabLayout.setCurrentTab(position);
        mViewPager.setCurrentItem(position, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is intercepted: the home launcher starts
        // in a new task, so the app goes to the background while this activity stays alive.
        // Held-key repeats and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 版本更新提示
     */
    public void checkVersion() {
        // Sends the version string "4.1.1", type 1 and a package name; the response describes the
        // latest version the server knows.
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcode", "4.1.1");
        params.put("type", 1);
        params.put("package", "com.melbenix.client.application");
        Http.create(ApiService.class).checkVersion(params).compose(
                Http.process(false)).subscribe(new HttpResponseObserver<VersionUpdateModel>() {


            @Override
            protected void onSuccess(VersionUpdateModel model) {
                String updateUrl = model.getUrl();
                String desc = model.getDescs();
                String currentVersion = "4.1.1";
                // The popup appears only when the server version differs from "4.1.1",
                // Tool.isVersionUpdated returns true for the pair, and the URL is non-empty. A
                // reply of "4.1.1" stops at the first check; a newer version with an empty URL
                // shows nothing.
                if (!StringUtil.isEmpty(currentVersion) && !currentVersion
                        .equals(model.getVcode())) {
                    //判断当前版本和服务器返回的版本
                    if (Tool.isVersionUpdated(currentVersion, model.getVcode())) {
                        if (StringUtil.isEmpty(updateUrl)) {
                            return;
                        } else {
                            initHasVestion(model);
                        }
                    }
                }

            }


            @Override
            protected void onLogicError(HttpLogicError e) {
                // Logic errors get the base observer's handling and never show the popup.
                super.onLogicError(e);
            }
        });


    }

    /**
     * 检测版本号弹窗
     *
     * @param eventTime
     * @param cancel
     * @param url
     */
    protected void showCheckDialog(String eventTime, String cancel, final String url) {
        // Builds a non-cancelable dialog, so only its buttons close it. eventTime is the message
        // and cancel is the negative button's label. The positive button opens url in a viewer and
        // dismisses even when opening fails.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.main_login_prompt_1);
        alertDialog.setMessage(eventTime);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.main_login_prompt_2, (dialog, which) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();
        });
        alertDialog.setNegativeButton(cancel, (dialog, which) -> dialog.dismiss()).show();
    }

}

/*
 * Abstract base for car-use ordering screens whose subclasses supply the title, the pager
 * fragments and a product type. onCreate inflates the layout, then initViews fills a pager, hides
 * its two-tab indicator and picks the starting page from the "toChina" extra. The back control
 * checks isEdited to decide whether to ask before leaving. The top-bar image opens a popup whose
 * first action picks an instruction page from the product type.
 */
package com.melbenix.client.application.activities.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.views.ViewPagerIndicator;
import com.melbenix.client.application.views.mViewpager;
import com.melbenix.client.application.views.popwindow.KnowAndQuestionPopup;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：用车界面基类
 */
public abstract class UserCarOrderActivity extends BaseLocationActivity {

    private ViewPagerIndicator viewPagerIndicator;
    protected mViewpager vp_catch_put;
    /**
     * When true, goBack shows a confirmation dialog instead of finishing at once.
     */
    private boolean isEdited;// 是否正在编辑
    /**
     * Created on the first tap and reused afterwards.
     */
    private KnowAndQuestionPopup knowAndQuestionPopup;
    protected ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_airplay);
        // Must follow setContentView, because initViews looks up views in the inflated layout.
        initViews();
        setSubImgAndClick(v -> {
            showKnowQuestionPop();
        });
    }

    protected void initViews() {
        setTitle(getTopTitle());
        vp_catch_put = (mViewpager) findViewById(R.id.vp_catch_put);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getFragments());
        vp_catch_put.setPagingEnabled(false);
        vp_catch_put.setAdapter(viewPagerAdapter);
        viewPagerIndicator = (ViewPagerIndicator) findView(R.id.id_indicator);
        viewPagerIndicator.setmLinWidth(100);
        // Title order matches page order: index 0 is outbound, index 1 is domestic, as the
        // "toChina" check below relies on.
        List<String> titles = Arrays.asList(getString(R.string.outing_usecar),
                getString(R.string.china_usecar));
        viewPagerIndicator.setTabItemTitles(titles);
        viewPagerIndicator.setViewPager(vp_catch_put, 0);
        // The indicator is wired to the pager but kept hidden.
        viewPagerIndicator.setVisibility(View.GONE);
        findViewById(R.id.fram_img_back).setOnClickListener(v -> {
            goBack();
        });
        startPhone();
        // Example: toChina=true opens page 1; a missing extra defaults to false and opens page 0.
        boolean isToChina = getIntent().getBooleanExtra("toChina", false);
        vp_catch_put.setCurrentItem(isToChina ? 1 : 0);
    }

    /**
     * 顶部标题
     */
    public abstract String getTopTitle();

    /**
     * viewpager 的Fragment
     */
    public abstract List<? extends Fragment> getFragments();

    /**
     * 产品类型
     */
    public abstract int getproductType();

    private void goBack() {
        if (isFinishing())
            return;
        // Only the positive button finishes; cancel leaves the screen open.
        if (isEdited) {
            CommonDialog dialog = new CommonDialog(this);
            CommonDialog commonDialog = dialog.builder().setTitle("提示").setContentMsg("您的订单尚未完成，是否确定离开")
                    .setNegativeBtn("取消", null)
                    .setPositiveBtn("确定", v -> {
                        finish();
                    });
            commonDialog.show();

        } else {
            finish();
        }

    }

    /**
     * topbar 的图标——->显示know 操作指南等
     */
    private void showKnowQuestionPop() {
        if (knowAndQuestionPopup == null)
            knowAndQuestionPopup = new KnowAndQuestionPopup(this);
        // Both listeners are attached again on every show and capture this activity.
        knowAndQuestionPopup.setOnPopKnowOnClick(() -> {
            //如知操作
            switch (getproductType()) {
                case 1:
                    AppUtils.toWebInstrotional(this, 1);
                    break;
                case 2:
                    AppUtils.toWebInstrotional(this, 4);
                    break;
                case 4:
                    AppUtils.toWebInstrotional(this, 6);
                    break;
                case 5:
                    AppUtils.toWebInstrotional(this, 5);
                    break;
                case 6:
                    AppUtils.toWebInstrotional(this, 5);
                    break;
                default:
                    break;
            }
            knowAndQuestionPopup.dismiss();
        }).setOnPopQuestionOnClick(() -> {
            // The question action opens page 2 whatever the product type.
            AppUtils.toWebInstrotional(this, 2);
            knowAndQuestionPopup.dismiss();
        }).showPopupWindow();
    }

}

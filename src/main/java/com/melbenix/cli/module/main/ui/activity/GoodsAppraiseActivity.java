/*
 * Shows a product's reviews in two tabs: all reviews and reviews with pictures. open() passes the
 * product id as an extra, and initView asks the presenter for the review list. The reply arrives
 * on a LiveEventBus channel whose name is the API path with this activity's toString() appended,
 * the same string given to ProductModel. The observer reads the two counts from the reply's option
 * map, builds one fragment per tab with its count and attaches the pager to the tab layout.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.fragment.GoodsDetailAppraiseFragment;
import com.melbenix.cli.utils.MyLog;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.Map;

public class GoodsAppraiseActivity extends BaseActivity<ProductPresenter> {

    ArrayList<Fragment> mFragments = new ArrayList<>();
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    private String productId;

    public static void open(Context mContext, String productId) {
        Intent intent = new Intent(mContext, GoodsAppraiseActivity.class);
        intent.putExtra("productId", productId);
        mContext.startActivity(intent);
    }

    @Override
    public ProductPresenter initPresenter() {
        // toString() gives this instance's identity string, and the same string is appended to the
        // channel name observed in initData.
        return new ProductPresenter(new ProductModel(toString()), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(R.string.appraise_title);
        setTopLayoutVisible(true, false);
        productId = getIntent().getStringExtra("productId");
        // The tabs are created only when the reply to this request arrives.
        mPresenter.getCommentList(1, 0, productId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus
                .get()
                .with("/travel-order/manage/comment/list" + this, HttpResponse.class)
                .observe(this, httpResponse -> {
                    // Both counts stay 0 when the reply fails, the option map is null or a key is
                    // missing.
                    double all = 0,
                            pic = 0;
                    if (httpResponse.getCode() == 200) {
                        try {
                            // Values are unboxed as Double; a value of another type, or a null,
                            // throws, and the catch logs it and leaves any count not yet read at
                            // 0.
                            Map<String, Double> map = (Map<String, Double>) httpResponse.getOption();
                            if (map != null) {
                                all = map.containsKey("total") ? map.get("total") : 0;
                                pic = map.containsKey("iconCount") ? map.get("iconCount") : 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyLog.e(e.getMessage());
                        }
                    }
                    // The counts appear in the tab titles, formatted through Tool.formatPrice.
                    String[] stringArray = new String[]{getString(R.string.appraise_all, Tool.formatPrice(all)),
                            getString(R.string.appraise_pic, Tool.formatPrice(pic))
                    };
                    // Fragment index 0 holds all reviews and index 1 those with pictures; each
                    // gets its count truncated to int, e.g. 12.0 becomes 12.
                    mFragments.add(GoodsDetailAppraiseFragment.newInstance(productId, 0, (int) all));
                    mFragments.add(GoodsDetailAppraiseFragment.newInstance(productId, 1, (int) pic));
                    // The limit equals the tab count, so both fragments are kept alive when
                    // switching tabs.
                    mViewPager.setOffscreenPageLimit(stringArray.length);
                    mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, stringArray));
                    mTabLayout.setViewPager(mViewPager);
                });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }


    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_goods_appriase;
    }
}

/*
 * Coupon list for one state, loaded page by page like the other coupon fragment, but the request
 * can also be started by any EventBus post tagged "requestCoupon", which restarts from page 1. A
 * loadingMore flag lets a pull-up keep its incremented page, and a listVersion counter, raised on
 * every restart, lets the success handler drop responses from requests made before the latest
 * restart. A loading indicator is shown for each request and hidden on completion, and every
 * non-empty page posts the total count under "setOneTabTitle" whatever the state.
 */
package com.melbenix.client.application.fragments.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.adapters.mymanage.CommonCouponAdapter;
import com.melbenix.client.application.modles.mymanage.coupon.CouponEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CommonCouponFragment1 extends BaseFragment {
    View view;
    private SpringView coupon_springview;
    private ListView coupon_listview;
    CommonCouponAdapter commonCouponAdapter;
    private List<CouponEntity> couponEntities=new ArrayList<>();
    private int pageId=1;//请求优惠券的页数
    private LinearLayout lin_noCouponToast;
    private int state;
    /**
     * Set only by onLoadmore and cleared by the next requestCoupon, so exactly that one request
     * keeps the incremented page instead of resetting it.
     */
    private boolean loadingMore;
    /**
     * Counts restarts from page 1; each request captures it, and its success handler compares it
     * before touching the list.
     */
    private int listVersion;


    public static CommonCouponFragment1 getInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        CommonCouponFragment1 commonCouponFragment = new CommonCouponFragment1();
        commonCouponFragment.setArguments(bundle);
        LogUtil.E("abc");
        return commonCouponFragment;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the "requestCoupon" subscriber is
     * active for the whole fragment lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_coupon_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            state = bundle.getInt("state");
        }
        initLayout();
        commonCouponAdapter=new CommonCouponAdapter(getContext(),couponEntities);
        coupon_listview.setAdapter(commonCouponAdapter);
        // The argument is not read by requestCoupon; the first load starts at page 1 because
        // loadingMore is still false.
        requestCoupon(1);
        return view;
    }

    private void initLayout() {

        coupon_springview = (SpringView) view.findViewById(R.id.coupon_springview);
        coupon_springview.setType(SpringView.Type.FOLLOW);
        coupon_springview.setHeader(new DefaultHeader(getActivity()));
        coupon_springview.setFooter(new DefaultFooter(getActivity()));
        coupon_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageId=1;
                requestCoupon(1);
                coupon_springview.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                pageId++;
                // Must be set before calling requestCoupon, which would otherwise reset pageId to
                // 1 and discard the increment.
                loadingMore = true;
                requestCoupon(1);
                coupon_springview.onFinishFreshAndLoad();
            }
        });
        lin_noCouponToast= (LinearLayout) view.findViewById(R.id.lin_noCouponToast);
        coupon_listview= (ListView) view.findViewById(R.id.coupon_listview);
    }
    /**
     * A post with the tag "requestCoupon" and an int payload runs this method. Except for load
     * more, the request starts again from page 1; it always uses the current state.
     */
    @Subscriber(tag = "requestCoupon")
    public void requestCoupon(int index) {
        if (loadingMore) {
            loadingMore = false;
        } else {
            pageId = 1;
            // A restart invalidates responses still pending from earlier requests. Example: a page
            // 2 request captures version 4; a refresh then raises it to 5, so the late page 2
            // response returns early at the version check.
            listVersion++;
        }
        // Captured per request, since listVersion may change before the response arrives.
        final int version = listVersion;
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page",pageId+"");
        map.put("state",state+"");
        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getCouponKeyList",  map);
        mScription.add(
                RetrofitUtils.getService().getCouponKeyList(baseRequest)
                        .compose(RxTransformerHelper.applySchedulersResult(getMyActivity(), (code, desc) -> {
                            // A failed load more steps the page back and keeps the list; any other
                            // failed request shows the no-coupon hint in place of the whole list.
                            if (pageId > 1) {
                                pageId--;
                            } else {
                                lin_noCouponToast.setVisibility(View.VISIBLE);
                                coupon_springview.setVisibility(View.GONE);
                            }

                        }))
                        .doOnCompleted(()->{
                            // Hides the loading indicator shown at the start, once the stream
                            // completes.
                            disLoading();
                        })
                        .subscribe(data -> {
                            if (version != listVersion) {
                                return;
                            }
                            if (data != null && data.getCouponKeyList() != null && data.getCouponKeyList().size()!=0) {
                                // A non-empty page undoes an earlier empty state, bringing the
                                // list back in place of the hint.
                                lin_noCouponToast.setVisibility(View.GONE);
                                coupon_springview.setVisibility(View.VISIBLE);
                                couponEntities=data.getCouponKeyList();
                                if (pageId==1){
                                    commonCouponAdapter.setList(couponEntities);
                                }else {
                                    commonCouponAdapter.addList(couponEntities);
                                }
                                //更新第一个tab的优惠券数量
                                EventBus.getDefault().post(data.getAllCount(),"setOneTabTitle");

                            } else {
                                // Empty page: for a load more, step the page back so the next pull
                                // asks for the same page again; for page 1, show the hint instead
                                // of the list.
                                if (pageId > 1) {
                                    pageId--;//说明没有更多的数据，需要把加上的减回去
                                } else if (pageId == 1) {
                                    lin_noCouponToast.setVisibility(View.VISIBLE);
                                    coupon_springview.setVisibility(View.GONE);
                                }
                            }


                        })

        );
    }
}

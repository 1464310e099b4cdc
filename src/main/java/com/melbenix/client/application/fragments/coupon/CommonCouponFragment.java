/*
 * Lists coupons of one state, passed in through the arguments built by getInstance, in a
 * pull-to-refresh list that loads pages from the user-center getCouponKeyList request. Pulling
 * down resets pageId to 1 and pulling up increments it before the request; the response then
 * replaces the adapter list for page 1 or appends to it for later pages. An empty or failed
 * response undoes the page increment, or at page 1 replaces the list with the no-coupon hint. For
 * states 2 and 3 the total count is posted on the EventBus so a tab title can show it.
 */
package com.melbenix.client.application.fragments.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CommonCouponFragment extends BaseFragment {
    /**
     * Read from the "state" argument and sent as the state parameter of each request; the values 2
     * and 3 also choose the EventBus tag for the count.
     */
    private int state;//优惠券的状态
    private LinearLayout lin_noCouponToast;
    View view;
    private SpringView coupon_springview;
    private ListView coupon_listview;
    CommonCouponAdapter commonCouponAdapter;
    private List<CouponEntity> couponEntities=new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is decremented again whenever a page beyond 1 comes
     * back empty or fails.
     */
    private int pageId=1;//请求优惠券的页数

    /**
     * The state travels in the arguments bundle so onCreateView can read it back; without
     * arguments, state stays 0.
     */
    public static CommonCouponFragment getInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        CommonCouponFragment commonCouponFragment = new CommonCouponFragment();
        commonCouponFragment.setArguments(bundle);
        return commonCouponFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The adapter is built before the first request, so the response can fill it through
        // setList or addList.
        commonCouponAdapter=new CommonCouponAdapter(getContext(),couponEntities);
        coupon_listview.setAdapter(commonCouponAdapter);
        requestCoupon();
        return view;
    }

    //初始化布局
    private void initLayout() {

        coupon_springview = (SpringView) view.findViewById(R.id.coupon_springview);
        coupon_springview.setType(SpringView.Type.FOLLOW);
        coupon_springview.setHeader(new DefaultHeader(getActivity()));
        coupon_springview.setFooter(new DefaultFooter(getActivity()));
        coupon_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageId=1;
                requestCoupon();
                // Ends the pull animation right after the request is started, without waiting for
                // the response.
                coupon_springview.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Advanced before requesting; if the page turns out empty or fails, the callbacks
                // step it back. For example, pageId 3 returning no coupons goes back to 2, so the
                // next pull asks for page 3 again.
                pageId++;
                requestCoupon();
                coupon_springview.onFinishFreshAndLoad();
            }
        });
        lin_noCouponToast= (LinearLayout) view.findViewById(R.id.lin_noCouponToast);
        coupon_listview= (ListView) view.findViewById(R.id.coupon_listview);

        coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    /**
     * 获取优惠券
     */
    private void requestCoupon() {
        Map<String, String> map = new HashMap<>();
        map.put("page",pageId+"");
        map.put("state",state+"");
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getCouponKeyList",  map);
        mScription.add(
                RetrofitUtils.getService().getCouponKeyList(baseRequestNew)
                        .compose(RxTransformerHelper.applySchedulersResult(getMyActivity(), (code, desc) -> {
                            if (pageId > 1) {
                                pageId--;
                            } else {
                                lin_noCouponToast.setVisibility(View.VISIBLE);
                                coupon_springview.setVisibility(View.GONE);
                            }

                        }))
                        .subscribe(data -> {
                            if (data != null && data.getCouponKeyList() != null && data.getCouponKeyList().size()!=0) {
                                // The field is replaced by the received page; the adapter gets the
                                // full list on page 1 and only the new page afterwards.
                                couponEntities=data.getCouponKeyList();
                                if (pageId==1){
                                    commonCouponAdapter.setList(couponEntities);
                                }else {
                                    commonCouponAdapter.addList(couponEntities);
                                }
                                logE("优惠券"+data.getCouponKeyList().size());
                               // Only states 2 and 3 report their total count, each under its own
                               // tag; other states post nothing.
                               if (state==2){
                                   //发送消息更新tab的标题
                                   EventBus.getDefault().post(data.getAllCount(),"setTwoTabTitle");

                               }else if(state==3){
                                   EventBus.getDefault().post(data.getAllCount(),"setThreeTabTitle");
                               }

                            } else {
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

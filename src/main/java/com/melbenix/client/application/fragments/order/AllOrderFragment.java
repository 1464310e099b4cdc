/*
 * Shows one type of the user's orders as a paged, pull-to-refresh list and lets each row be paid,
 * evaluated, cancelled or used to open a chat with its driver. The order type comes from the
 * arguments built by getInstance and is sent with every list request. pageID is shared by refresh,
 * load-more, the network callbacks and dataStateCheck, which uses it to decide whether to replace
 * or append the adapter rows. lazyLoad, onResume and an RxBus cancel event each reload page one,
 * but lazyLoad does so only once onCreateView has run. Cancelling first fetches the fee, then
 * either opens a confirm screen or shows a reason popup whose choice confirms the cancel and
 * reloads the list.
 */
package com.melbenix.client.application.fragments.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.orders.CancleOrderSureActivity;
import com.melbenix.client.application.activities.orders.OrderDetailsActivity;
import com.melbenix.client.application.activities.orders.OrderEvaluateActivity;
import com.melbenix.client.application.activities.orders.OrderPayMethodActivity;
import com.melbenix.client.application.adapters.NewCommonOrderAdapter;
import com.melbenix.client.application.databinding.CommonMyorderListviewBinding;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.modles.OrderPayModel;
import com.melbenix.client.application.modles.db.dao.DriverDao;
import com.melbenix.client.application.modles.db.model.DriverInfo;
import com.melbenix.client.application.modles.entitys.CancleOrderEntity;
import com.melbenix.client.application.modles.order.OrderList;
import com.melbenix.client.application.modles.order.OrderListEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.ToastUtils;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.popwindow.CancelReasonPopup;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class AllOrderFragment extends LazyFragment {
    private NewCommonOrderAdapter commonOrderAdapter;

    /**
     * Page last requested, starting at 1; it is reset to 1 by update, raised by load-more and
     * lowered again when a later page fails or comes back empty.
     */
    private int pageID = 1;

    private CommonMyorderListviewBinding mBinding;
    /**
     * Read from the "ordertype" argument in onCreateView; it is sent as orderType with each list
     * request and chooses the cancel flow in cancleOrderOnNext.
     */
    private int mOrdreType;
    /**
     * Lets lazyLoad skip loading until the binding and adapter exist.
     */
    private boolean isCreate = false;
    /**
     * The type is passed through the arguments Bundle rather than a constructor parameter, so
     * onCreateView can read it back from getArguments.
     */
    public static AllOrderFragment getInstance(int ordertype) {

        AllOrderFragment allFragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ordertype", ordertype);
        allFragment.setArguments(bundle);
        return allFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_myorder_listview, container, false);
        initLayout();
        showData();
        // Set before mOrdreType is read below, so anything that loads in response to this flag
        // must not run before onCreateView returns.
        isCreate = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrdreType = bundle.getInt("ordertype");
        }
        // A CancleOrderEntity posted on RxBus (for example after a cancel made on another screen)
        // reloads page one without the loading dialog, but only while this fragment is the one
        // being shown.
        mScription.add(RxBus.getDefault().toSingleObserverable(CancleOrderEntity.class, canle -> {
            if (getUserVisibleHint()) {
                update(true);
            }
        }));
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back into view, so changes made on detail, pay or
        // evaluate screens show up; fragments that are not visible wait for lazyLoad.
        if (getUserVisibleHint()) {
            update(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open reason popup so it does not stay attached to a window that is being
        // destroyed.
        if(cancelReasonPopup!=null){
            cancelReasonPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initLayout() {
        mBinding.myorderSpringView.setHeader(new DefaultHeader(getActivity()));
        mBinding.myorderSpringView.setFooter(new DefaultFooter(getActivity()));
        mBinding.myorderSpringView.setType(SpringView.Type.FOLLOW);
        mBinding.myorderSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down resets to page one; passing true skips the loading dialog and makes
                // the callbacks close the SpringView animation.
                update(true);
            }

            @Override
            public void onLoadmore() {
                // pageID is raised before the request; the error callback and dataStateCheck lower
                // it again if that page fails or is empty.
                pageID++;
                getOrderListData(true);
            }
        });
        // Row taps open the order detail screen; a null item from the adapter is ignored.
        mScription.add(RxAdapterView.itemClickEvents(mBinding.myorderListview).subscribe(adapterViewItemClickEvent -> {
            OrderList orderList = commonOrderAdapter.getItem(adapterViewItemClickEvent.position());
            if (orderList != null)
                OrderDetailsActivity.lunchActivity(getActivity(), orderList.getOrderId(), orderList.getStatus(), orderList);
        }));
    }

    /**
     * Always restarts from page one; isload true means the SpringView is animating, false means a
     * loading dialog is shown instead.
     */
    private void update(boolean isload) {
        pageID = 1;
        getOrderListData(isload);
    }


    private void showData() {
        commonOrderAdapter = new NewCommonOrderAdapter(getActivity(), 0);
        mBinding.myorderListview.setAdapter(commonOrderAdapter);
        // Handles the buttons inside a row, told apart by view id; clicks on any other id fall
        // through the switch and do nothing.
        commonOrderAdapter.setOnOrderClick((v, position) -> {
            OrderList orderList2 = commonOrderAdapter.getItem(position);
            if (orderList2 != null) {
                switch (v.getId()) {
                    case R.id.btn_orderPay:
                        OrderPayModel payModel = new OrderPayModel();
                        payModel.setProductDes(orderList2.getSecondTypeName());
                        payModel.setProductType(orderList2.getSecondType());
                        payModel.setCarName(orderList2.getCarTypeDetail().getName());
                        payModel.setUseCarTime(orderList2.getUseTime());
                        payModel.setOrderId(orderList2.getOrderId());
                        // Passenger phone is copied only when the first passenger entry exists,
                        // otherwise the pay model keeps no user info.
                        if (orderList2.getPassengerInfo() != null && orderList2.getPassengerInfo().size() > 0 && orderList2.getPassengerInfo().get(0) != null)
                            payModel.setUserInfo(orderList2.getPassengerInfo().get(0).getPhone());
                        payModel.setAllMoney(orderList2.getPrice());
                        payModel.setFavoMoney(orderList2.getCouponAmount());
                        payModel.setTuestMoney(orderList2.getTotalAmount());
                        payModel.setLimitTime(orderList2.getLimitTime());
                        // For secondType 107 the product name is shown in place of a from-address.
                        if (orderList2.getSecondType() == 107) {
                            payModel.setFromAddressName(orderList2.getProductName());
                        } else {
                            payModel.setFromAddressName(orderList2.getFromAddress());
                        }
                        payModel.setToAddressName(orderList2.getToAddress());
                        OrderPayMethodActivity.launch(getMyActivity(), payModel, false);
                        break;
                    case R.id.btn_eulv:
                        // Request code 100 is used for the evaluate screen's result.
                        startActivityForResult(new Intent(getActivity(), OrderEvaluateActivity.class).putExtra("order", orderList2), 100);
                        break;
                    case R.id.btn_cancelOrder:
                        cancleOrder(orderList2.getOrderId());
                        break;
                    case R.id.btn_connect_diver://联系司机
                        callDriver(orderList2);
                        break;
                }
            }
        });
    }

    private void callDriver(OrderList orderList2) {
        if (orderList2 == null)
            return;
        // A driverId of 0 means no driver yet, so a warning is shown instead of starting a chat.
        if (orderList2.getDriverId() == 0) {
            showSimpleWran("暂未指派司机");
            return;
        }
        String phone = orderList2.getDriverId() + "";
        if (TextUtils.isEmpty(phone))
            return;

        // Saves a DriverInfo record built from the order's driver id and face before opening the
        // chat with that id.
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setName("畅行司机");
        driverInfo.setDriverId(String.valueOf(orderList2.getDriverId()));
        driverInfo.setLogo(orderList2.getDriverFace());
        DriverDao.add(driverInfo);
        AppOtherManager.getInstance().startChat(getActivity(), String.valueOf(orderList2.getDriverId()), "畅行司机");

    }

    /**
     * true shows the empty-orders view and hides the list; false does the opposite. Nothing
     * changes once the fragment is detached from its activity.
     */
    private void isNull(boolean falg) {

        if (getActivity() != null) {
            if (falg) {
                mBinding.linNoOrderToast.setVisibility(View.VISIBLE);
                mBinding.myorderSpringView.setVisibility(View.GONE);
            } else if (!falg) {
                mBinding.linNoOrderToast.setVisibility(View.GONE);
                mBinding.myorderSpringView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {
        // Visibility can change before the view is built; update would then touch a null binding,
        // so it waits for isCreate.
        if(isCreate){
            update(false);
        }

    }

    public void getOrderListData(boolean isLoad) {
        // Pull gestures already show progress, so the loading dialog is only used for plain
        // reloads.
        if (!isLoad)
            showLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageID));
        map.put("orderType", String.valueOf(mOrdreType));
        BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("getOrderList", map);
        // Captures the page for this request, since pageID may change before the response arrives.
        final int requestedPage = pageID;
        mScription.add(RetrofitUtils.getService().getOrderList(baseRequestNew).compose(RxTransformerHelper.applySchedulersResult(getMyActivity(), (code, desc) -> {
            // Undoes the load-more increment only when this request was for a later page and no
            // refresh or other load has moved pageID since. Example: page 3 fails while pageID is
            // still 3, so it goes back to 2; if a refresh reset it to 1 meanwhile, it stays at 1.
            if (requestedPage > 1 && pageID == requestedPage)
                pageID--;
            if (isLoad)
                mBinding.myorderSpringView.onFinishFreshAndLoad();
        })).subscribe(data -> {
            if (isLoad)
                mBinding.myorderSpringView.onFinishFreshAndLoad();
            // Only the success path reaches dataStateCheck; errors just roll back paging and stop
            // the animation.
            dataStateCheck(data);
        }));
    }

    /**
     * A null body shows the empty view. Otherwise page one replaces the rows and any later page
     * appends them.
     */
    private void dataStateCheck(OrderListEntity data) {

        if (data == null) {
            isNull(true);
        } else {
            if (pageID == 1) {
                commonOrderAdapter.setList(data.getOrderList());
            } else {
                commonOrderAdapter.addList(data.getOrderList());
            }

            // The empty view appears only when page one leaves the adapter with no rows; an empty
            // later page keeps the existing list on screen.
            if (pageID == 1 && commonOrderAdapter.getCount() == 0) {
                isNull(true);
            } else {
                isNull(false);
            }

            // A later page with no orders shows a "no more orders" toast and steps pageID back, so
            // the next load-more asks for the same page again.
            if ((data.getOrderList() == null || data.getOrderList().size() == 0) && pageID > 1) {

                ToastUtils.showToast(getActivity(), "没有更多订单了~~");
                pageID--;

            }

        }
    }

    /**
     * Created on first use and reused; a new item-click listener is set each time it is shown.
     */
    private CancelReasonPopup cancelReasonPopup;

    /**
     * First asks the server for the cancel fee and reasons; the loading dialog shown here is
     * expected to be cleared by the transformer.
     */
    public void cancleOrder(String orderID) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderID);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("getCancelOrderFee", map);
        showLoading();
        mScription.add(RetrofitUtils.getService().getCancelOrderFee(baseRequestNew).compose(RxTransformerHelper.applySchedulerResult(getMyActivity())).subscribe(data -> {
            cancleOrderOnNext(data);
        }));
    }

    private void cancleOrderOnNext(CancleOrderEntity data) {
        if (data != null) {
            String orderID = data.getOrderId();
            // For order types 302 and 2 the fee is confirmed on a separate screen; every other
            // type picks a reason from the popup.
            if (mOrdreType == 302 || mOrdreType == 2) {
                CancleOrderSureActivity.launch(getMyActivity(), orderID, data);
            } else {
                if (cancelReasonPopup == null)
                    cancelReasonPopup = new CancelReasonPopup(getActivity());
                // Choosing a reason sends the confirm request right away with that reason's id.
                cancelReasonPopup.setOnItemClick(reason -> {
                    cancleOrderSure(orderID, reason.getId());
                });

                cancelReasonPopup.initDate(data.getReasonList());
                cancelReasonPopup.showPopupWindow();
            }
        }
    }


    /**
     * On success shows a short confirmation and reloads page one with the loading dialog, so the
     * cancelled order's new status is shown.
     */
    public void cancleOrderSure(String orderID, String reasonID) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderID);
        map.put("reasonId", reasonID);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getOrderRequest("cancelOrderConfirm", map);

        mScription.add(RetrofitUtils.getService().cancelOrderConfirm(baseRequestNew).compose(RxTransformerHelper.applySchedulerAndAllFilter(getMyActivity())).subscribe(data -> {

            showSimpleWran("操作成功");
            update(false);
        }));
    }


}

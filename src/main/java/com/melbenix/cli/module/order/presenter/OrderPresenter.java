/*
 * Turns screen arguments into request parameter maps and hands them to OrderModel. It also drives
 * the dialogs for cancelling an order and for contacting a driver. For order types 10, 8 and 3, a
 * cancel first runs a check request and cancels only after the user confirms a dialog built from
 * its answer; other types cancel at once. Contacting a driver with status 1 asks for confirmation
 * and runs sureDriver before opening the chat through NimHelper; other statuses open the chat
 * directly.
 */
package com.melbenix.cli.module.order.presenter;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.model.CancelOrderCheck;
import com.melbenix.cli.module.order.model.OrderModel;
import com.melbenix.cli.module.order.model.OrderTag;
import com.melbenix.cli.module.ui.dialog.TempDialog;

import java.util.HashMap;
import java.util.List;

public class OrderPresenter extends BasePresenter<OrderModel, IBaseView> {


    public OrderPresenter(OrderModel model, IBaseView mView) {
        super(model, mView);
    }


    /**
     * pageSize is fixed at 20. A status of 0 or less leaves the status filter out of the request.
     */
    public void getMyOrderList(int page,int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 20);
        if(status>0){
            params.put("status",status);
        }
        mModel.getMyOrderList(params);
    }

    public void reqUseCarDetails(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        mModel.reqUseCarDetails(params);
    }

    public void reqProductDetails(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        mModel.reqProductDetails(params);
    }

    public void cancelOrderCheck(Context context,String orderId,String code,OrderTag orderTag,int orderType){

        // Only these three order types go through the check; every other type is cancelled right
        // away with no dialog.
        if (orderType == 10 || orderType == 8 || orderType == 3) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code",code);
            mModel.cancelOrderCheck(params, new HttpResponseObserver<CancelOrderCheck>() {
                @Override
                protected void onSuccess(CancelOrderCheck data) {
                    super.onSuccess(data);
                    // The message is the refund line, then the penalty line, each ending in a
                    // newline and each left out when empty, then every non-empty remark appended
                    // with no separator. For example, refund 100, deduct 20 and remarks ["a", ""]
                    // give "应退款金额:100\n违约金金额:20\na".
                    String content="";
                    if(ObjectUtils.isNotEmpty(data.getRefundAmount())){
                        content = "应退款金额:"+ data.getRefundAmount() +"\n";
                    }

                    if(ObjectUtils.isNotEmpty(data.getDeductAmount())){
                        content = content + "违约金金额:"+ data.getDeductAmount() +"\n";
                    }

                    for (int i = 0; i < data.getRemark().size(); i++) {
                        if(ObjectUtils.isNotEmpty(data.getRemark().get(i))){
                            content = content + data.getRemark().get(i);
                        }
                    }
                    showDialog(context, content, new TempDialog.OnDialogListener(){
                        @Override
                        public void onConfirm() {
                            // Passing orderType 0 means a confirmed cancel always goes through the
                            // "orderId" key and OrderModel.cancelOrder, not the product endpoint.
                            cancelOrder(orderId,orderTag,0);
                        }
                    });
                }
            });

        } else {
            cancelOrder(orderId,orderTag,0);
        }
    }

    /**
     *
     * @param orderType 0-用车 1-商品
     */
    public void cancelOrder(String orderId,OrderTag orderTag,int orderType){
        HashMap<String, Object> params = new HashMap<>();
        // 0 selects the car endpoint with the id under "orderId"; any other value selects the
        // product endpoint with the id under "id".
        if(orderType ==0 ){
            params.put("orderId",orderId);
            mModel.cancelOrder(params, orderTag);
        }else {
            params.put("id",orderId);
            mModel.cancelOrderProduct(params, orderTag);
        }
    }

    /**
     *
     * @param orderType 0-用车 1-商品
     */
    public void deleteOrder(String orderId, OrderTag orderTag,int orderType){
        HashMap<String, Object> params = new HashMap<>();
        // Same split as cancelOrder: 0 goes to deleteOrder with "orderId", anything else goes to
        // deleteOrderProduct with "id".
        if(orderType ==0 ){
            params.put("orderId",orderId);
            mModel.deleteOrder(params, orderTag);
        }else {
            params.put("id",orderId);
            mModel.deleteOrderProduct(params, orderTag);
        }
    }

    public void commentAdd(String content,int score,String  productId,String productCode,String orderId,List<String> iconUrl){
        HashMap<String, Object> params = new HashMap<>();
        params.put("content",content);
        params.put("score",score);
        params.put("productId",productId);
        params.put("productCode",productCode);
        params.put("orderId",orderId);
        // The image list goes into the map as a List, not joined into one string.
        params.put("iconUrl",iconUrl);
        mModel.commentAdd(params);
    }

    public void showDialog(Context context,String content,TempDialog.OnDialogListener onDialogListener) {
        TempDialog dialog = new TempDialog(context);
        // The whole message is shown as the dialog title; the listener's onConfirm decides what
        // happens after the user accepts.
        dialog.setTitle(content);
        dialog.setListener(onDialogListener);

        dialog.show();
    }

    public void contactDriver(Context context,String driverId, String orderId,int status) {
        LogUtils.d("ddddd driverId " + driverId);
        // Only status 1 needs the user to accept the newly matched driver before the chat opens.
        if(status==1){
            showDialog(context, "已为您匹配到更合适的司机", new TempDialog.OnDialogListener(){
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    sureDriver(context,driverId,orderId);
                }
            });
        }else {
            jump2ContactDriver(context,driverId);
        }
    }

    private void sureDriver(Context context,String driverId, String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId",orderId);
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        // With no stored token, the request is still sent, with an empty token.
        String token = tokenInfo == null ? "" : tokenInfo.getAccessToken();
        Http.create(ApiService.class).sureDriver(token, params)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        super.onSuccess(o);
                        //通过验证
                        LogUtils.d("ddddd driverId beforejump");
                        jump2ContactDriver(context,driverId);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                        // A logic error with code 200 still opens the chat, the same as success;
                        // other codes do not open it here.
                        if(error.getCode()==200){
                            jump2ContactDriver(context,driverId);
                        }
                    }
                });
    }

    private void jump2ContactDriver(Context context,String widgetId) {
        // The driver id is passed as the chat target id.
        NimHelper.goChat(context, widgetId);
    }

}

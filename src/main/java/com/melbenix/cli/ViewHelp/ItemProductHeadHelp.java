/*
 * Renders the product header of an order and drives the order status bar. show fills the title,
 * description, date and a quantity summary from the order's first snapshot, then loads its icon
 * with Glide. The static setOrderStatusView maps a status code and order type to a status label
 * and up to two labelled action buttons. A third button opens customer service. One shared click
 * listener picks the pay, cancel, delete, rate or chat action from the label of the tapped button.
 * Cancel and delete pass through confirmation dialogs before calling the server and report success
 * to ActionListener.
 */
package com.melbenix.cli.ViewHelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.MyApp;
import com.melbenix.cli.R;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.model.CancelOrderCheck;
import com.melbenix.cli.module.model.OrderDetailsProductBean;
import com.melbenix.cli.module.model.Snapshot;
import com.melbenix.cli.module.order.activity.OrderAppraiseActivity;
import com.melbenix.cli.module.pay.activity.PayActivity;
import com.melbenix.cli.module.ui.dialog.TempDialog;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;
import java.util.Map;

public class ItemProductHeadHelp {
    Context mContext;
    ViewGroup viewGroup;

    private View itemView;


    public ItemProductHeadHelp(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.viewGroup = viewGroup;
    }

    /**
     * Needs data to hold at least one snapshot, and only the first is shown; each call replaces
     * the host's children with a freshly inflated header.
     */
    public void show(OrderDetailsProductBean data) {
        viewGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        itemView = inflater.inflate(R.layout.activity_fill_info_editl_head, null);
        TextView mTitleTV = findViewById(R.id.title);
        TextView mDescTV = findViewById(R.id.desc);
        TextView mTimeTV = findViewById(R.id.time);
        TextView mNumTv = findViewById(R.id.num);
        ImageView mIconIV = findViewById(R.id.imageView);

        Snapshot snapshot = data.getSnapshot().get(0);
        mTitleTV.setText(snapshot.getFatherTitle());
        mDescTV.setText(snapshot.getSpuName());
        String useTime = snapshot.getUseTime();
        // Keeps only the text before the first space; a value without a space is shown unchanged.
        if (useTime.contains(" ")) {
            mTimeTV.setText(useTime.split(" ")[0]);
        } else {
            mTimeTV.setText(useTime);
        }
        String numStr = getNumStr(snapshot);
        mNumTv.setText(numStr);
        getIcon(mIconIV, snapshot);
        viewGroup.addView(itemView);
    }

    private void getIcon(ImageView iconView,Snapshot snapshot) {
        // The image comes from the snapshot's icon map under key "1"; Glide is bound to the
        // application context, so the load is not tied to an activity lifecycle, and the default
        // picture shows while loading and on error.
        Glide.with(MyApp.getAppContext())
                .load(snapshot.getIconInfo().get("1"))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_pic_destination)
                        .error(R.mipmap.default_pic_destination))
                .into(iconView);
    }

    /**
     * Builds "total(countKey,countKey)" from specs with a positive count, in the map's iteration
     * order; e.g. {A:2, B:1, C:0} gives "3(2A,1B)". A null map gives "", and a map with no
     * positive counts gives "0()".
     */
    private String getNumStr(Snapshot snapshot) {
        Map<String, Integer> specsNumChecked = snapshot.getSpecsNumChecked();

        if (specsNumChecked == null) {
            return "";
        }
        Integer counts = 0;
        String specsStr = "";

        for (Map.Entry<String, Integer> mapElement : specsNumChecked.entrySet()) {
            if (mapElement.getValue() > 0) {
                counts += mapElement.getValue();
                if (specsStr.length() > 0) {
                    specsStr += ",";
                }
                specsStr += mapElement.getValue() + mapElement.getKey();
            }
        }

        String finalStr = counts + "(" + specsStr + ")";
        return finalStr;
    }

    private <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Hides btn1 and btn2, shows btn3 and clears the selected state before the switch, so a reused
     * status view carries no buttons or highlight from an earlier order. The labels written in the
     * switch are the only link to behaviour, because the click listener reads them back.
     */
    public static void setOrderStatusView(Context context, View statusView, String goodDetails, int driverStatus, String cityId,
                                          String orderId, String orderCode, int orderStatus, int orderType, double orderPrice,
                                          String driverId, Snapshot snapshot, ActionListener actionListener) {
        TextView tvOrderStatus = statusView.findViewById(R.id.tv_order_state);

        ViewGroup btn1 = statusView.findViewById(R.id.btn1);
        ViewGroup btn2 = statusView.findViewById(R.id.btn2);
        ViewGroup btn3 = statusView.findViewById(R.id.btn3);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.VISIBLE);
        // The selected state lets the label be styled differently; only statuses 1 and 8 set it.
        tvOrderStatus.setSelected(false);
        switch (orderStatus) {
            case 1:
                tvOrderStatus.setText("待付款");
                tvOrderStatus.setSelected(true);
                ((TextView) btn1.getChildAt(0)).setText("立即支付");
                btn1.setVisibility(View.VISIBLE);
                ((TextView) btn2.getChildAt(0)).setText("取消订单");
                btn2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvOrderStatus.setText("已付款");
                break;
            case 10:
            // Statuses 10 and 3 share one branch. Type 1 orders get only the label. Other types
            // with a driver id get cancel on btn1 and contact-driver on btn2. Without a driver id
            // they get only cancel, on btn2.
            case 3:
                if (orderType == 1) {
                    tvOrderStatus.setText("待出行");
                } else {
                    if (ObjectUtils.isNotEmpty(driverId)) {
                        tvOrderStatus.setText("待出行-已派司机");
                        ((TextView) btn1.getChildAt(0)).setText("取消订单");
                        btn1.setVisibility(View.VISIBLE);
                        ((TextView) btn2.getChildAt(0)).setText("联系司机");
                        btn2.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderStatus.setText("待出行-未派司机");
                        ((TextView) btn2.getChildAt(0)).setText("取消订单");
                        btn2.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                tvOrderStatus.setText("已派司机");
                break;
            case 11:
                tvOrderStatus.setText("已完成");
                break;
            case 9:
                tvOrderStatus.setText("出行中");
                break;
            case 5:
                tvOrderStatus.setText("已完成");
                ((TextView) btn1.getChildAt(0)).setText("去评价");
                btn1.setVisibility(View.VISIBLE);

                break;
            case 6:
                tvOrderStatus.setText("已取消");
                ((TextView) btn2.getChildAt(0)).setText("删除订单");
                btn2.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvOrderStatus.setText("已关闭");
                break;
            case 8:
                tvOrderStatus.setText("待确认");
                tvOrderStatus.setSelected(true);
                ((TextView) btn2.getChildAt(0)).setText("取消订单");
                btn2.setVisibility(View.VISIBLE);
                break;
            default:
                // Unlisted codes show the raw number after the label, e.g. status 12 appears as
                // "未知状态:12", with no action buttons.
                tvOrderStatus.setText("未知状态:" + orderStatus);
                break;
        }

        // btn1 and btn2 share this listener. It reads the first child's text at click time, so
        // each label set in the switch must match a string compared here exactly. Any other text
        // only shows a toast.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
                if ("立即支付".equals(txt)) {
                    PayActivity.jump2Pay(context, orderId, cityId, goodDetails, orderPrice, orderType, orderCode, true);
                } else if ("取消订单".equals(txt)) {
                    // Orders of other types go through cancelCarOrder, which may ask the server
                    // for cancellation terms first. Type 1 orders skip that and confirm with a
                    // fixed message.
                    if (orderType != 1) {
                        cancelCarOrder(context, orderStatus, orderType, orderId, orderCode, actionListener);
                    } else {
                        TempDialog tempDialog = new TempDialog(context);
                        tempDialog.setTitle("当前价格比较实惠，确认取消吗？");
                        tempDialog.setListener(new TempDialog.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                cancelOrder(orderId, orderType, actionListener);
                            }
                        });
                        tempDialog.show();
                    }

                } else if ("删除订单".equals(txt)) {
                    TempDialog tempDialog = new TempDialog(context);
                    tempDialog.setTitle("确认删除吗？");
                    tempDialog.setListener(new TempDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            deleteOrder(orderId, orderType, actionListener);
                        }
                    });
                    tempDialog.show();

                } else if ("去评价".equals(txt)) {
                    // Returns early when Tool.isFastDoubleClick reports a repeated tap, so a quick
                    // double tap does not open the rating screen twice.
                    if (Tool.isFastDoubleClick()) {
                        return;
                    }
                    if (orderType == 1) {
                        // Type 1 ratings need the snapshot's product id and code; with no snapshot
                        // only a toast is shown.
                        if (snapshot != null) {
                            OrderAppraiseActivity.open(context, snapshot.getProductId(), snapshot.getProductCODE(), orderId);
                        } else {
                            CommonToast.Companion.message("暂无商品快照");
                        }
                    } else {  // 车单操作
                        // For other order types the driver id goes where the product id would,
                        // with an empty code.
                        OrderAppraiseActivity.open(context, driverId, "", orderId);
                    }
                } else if ("联系司机".equals(txt)) {
                    if (driverStatus == 1) {
                        jump2ContactDriver(context, driverId);
                    } else {
                        jump2ContactDriver(context, driverId);
                    }
                } else {
                    CommonToast.Companion.message("未知功能");
                }

            }
        };
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // btn3 always has this listener, whatever the status; the customer-service message
               // carries the order code.
               NimHelper.gotoKeFu(context, "订单号："+ orderCode +"。", "订单");
            }
        });
    }

    /**
     * Posts the order id with the session's access token, or an empty string when there is no
     * token. Chat with the driver opens on success, and also on a logic error whose code is 200.
     */
    private static void sureDriver(Context context, String driverId, String orderId) {
        HashMap<String, Object> reqBody = new HashMap<>();
        reqBody.put("orderId", orderId);
        TokenInfo userToken = SessionManager.getDefault().getUserToken();
        String accessToken = userToken == null ? "" : userToken.getAccessToken();
        Http.create(ApiService.class).sureDriver(accessToken, reqBody)
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        LogUtils.d("ddddd driverId beforejump");
                        jump2ContactDriver(context, driverId);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        if (e.getCode() == 200) {
                            jump2ContactDriver(context, driverId);
                        }
                    }
                });
    }

    private static void jump2ContactDriver(Context context, String driverId) {
        NimHelper.goChat(context, driverId);
    }

    /**
     * Called with true after a successful delete and false after a successful cancel; it is never
     * called on a logic error.
     */
    public interface ActionListener {
        void on(boolean isDelete);    // 删除 取消
    }

    private static void cancelCarOrder(Context context, int orderStatus, int orderType, String orderId, String orderCode, ActionListener actionListener) {
        // For statuses 10, 8 and 3 the server is asked first for the refund and penalty terms,
        // which the confirm dialog then shows. Other statuses go straight to a fixed confirm
        // message.
        if (orderStatus == 10 || orderStatus == 8 || orderStatus == 3) {
            HashMap<String, Object> reqBody = new HashMap<>();
            reqBody.put("code", orderCode);

            TokenInfo userToken = SessionManager.getDefault().getUserToken();
            // Unlike sureDriver, this reads the token with no null check, so a user session is
            // assumed here.
            Http.create(ApiService.class).cancelOrderCheck2(userToken.getAccessToken(), reqBody)
                    .compose(Http.process(false))
                    .subscribe(new HttpResponseObserver<CancelOrderCheck>() {
                        @Override
                        protected void onSuccess(CancelOrderCheck cancelOrderCheck) {
                            // The title lists the refund amount and the penalty amount, each
                            // followed by a newline when present, then every non-empty remark
                            // joined with no separator. For example, refund 100, no penalty and
                            // remarks ["a","b"] give "应退款金额:100\nab".
                            StringBuilder builder = new StringBuilder();
                            if (ObjectUtils.isNotEmpty(cancelOrderCheck.getRefundAmount())) {
                                builder.append("应退款金额:").append(cancelOrderCheck.getRefundAmount()).append("\n");
                            }
                            if (ObjectUtils.isNotEmpty(cancelOrderCheck.getDeductAmount())) {
                                builder.append("违约金金额:").append(cancelOrderCheck.getDeductAmount()).append("\n");
                            }
                            // Expects getRemark() to return a list, even an empty one, whenever
                            // the check succeeds.
                            for (int i = 0; i < cancelOrderCheck.getRemark().size(); i++) {
                                if (ObjectUtils.isNotEmpty(cancelOrderCheck.getRemark().get(i))) {
                                    builder.append(cancelOrderCheck.getRemark().get(i));
                                }
                            }
                            String des = builder.toString();
                            TempDialog tempDialog = new TempDialog(context);
                            tempDialog.setTitle(des);
                            tempDialog.setListener(new TempDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    cancelOrder(orderId, orderType, actionListener);
                                }
                            });
                            tempDialog.show();
                        }

                        @Override
                        protected void onLogicError(HttpLogicError e) {
                            super.onLogicError(e);
                            TempDialog tempDialog = new TempDialog(context);
                            tempDialog.getTvCancel().setVisibility(View.GONE);
                            tempDialog.getTvConfirm().setText("我知道了");
                            tempDialog.setTitle(e.getMsg());
                            tempDialog.setListener(new TempDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    tempDialog.dismiss();
                                }
                            });
                            tempDialog.show();
                        }
                    });
        } else {
            TempDialog tempDialog = new TempDialog(context);
            tempDialog.setTitle("当前价格比较实惠，确认取消吗？");
            tempDialog.setListener(new TempDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    cancelOrder(orderId, orderType, actionListener);
                }
            });
            tempDialog.show();
        }
    }

    /**
     * Type 1 orders send the id under "id" to the product cancel endpoint, and other types send it
     * under "orderId". Both report through getObserver with isDelete false.
     */
    private static void cancelOrder(String orderId, int orderType, ActionListener actionListener) {
        TokenInfo userToken = SessionManager.getDefault().getUserToken();
        HashMap<String, Object> reqBody = new HashMap<>();

        if (orderType == 1) {
            reqBody.put("id", orderId);
            Http.create(ApiService.class).cancelOrderProduct2(userToken.getAccessToken(), reqBody)
                    .compose(Http.process(false))
                    .subscribe(getObserver(actionListener, false));
        } else {
            reqBody.put("orderId", orderId);
            Http.create(ApiService.class).cancelOrder2(userToken.getAccessToken(), reqBody)
                    .compose(Http.process(false))
                    .subscribe(getObserver(actionListener, false));
        }
    }

    /**
     * Shared by cancel and delete; isDelete is captured and passed unchanged to the listener.
     * onSuccess does not call super. A logic error toasts the server message and skips the
     * listener, so the caller's view stays as it was.
     */
    private static HttpResponseObserver getObserver(ActionListener actionListener, boolean isDelete) {
        return new HttpResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object s) {
                actionListener.on(isDelete);
            }

            @Override
            protected void onLogicError(HttpLogicError e) {
                super.onLogicError(e);
                CommonToast.Companion.message(e.getMsg());
            }
        };
    }

    /**
     * Same as cancelOrder, but with the delete endpoints and isDelete true; it is reached only
     * after the confirm dialog in the click listener.
     */
    private static void deleteOrder(String orderId, int orderType, ActionListener actionListener) {
        TokenInfo userToken = SessionManager.getDefault().getUserToken();
        HashMap<String, Object> reqBody = new HashMap<>();
        if (orderType == 1) {
            reqBody.put("id", orderId);
            Http.create(ApiService.class).deleteOrderProduct2(userToken.getAccessToken(), reqBody)
                    .compose(Http.process(false))
                    .subscribe(getObserver(actionListener, true));
        } else {
            reqBody.put("orderId", orderId);
            Http.create(ApiService.class).deleteOrder2(userToken.getAccessToken(), reqBody)
                    .compose(Http.process(false))
                    .subscribe(getObserver(actionListener, true));
        }
    }
}

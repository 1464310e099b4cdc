/*
 * Collects invoice details for orders chosen earlier and submits an invoice request. open stores
 * the orders and their total in static fields before starting the screen. initView reads them to
 * show the total and order count, and next reads them again to build the request. Control runs
 * from next, which validates the fields and builds a map, to the confirmation popup, whose confirm
 * button calls submite; a successful response calls showSuccess. The flags isTypeProduct and
 * isTaiTouCop are shared by the option icons, the preview popup and the submitted map.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.model.OrderBean;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KaiPiaoActivity extends BaseActivity {
    /**
     * Preview popup, built on the first tap of the preview button and reused after that.
     */
    private BottomPopupWindow _bottom;
    /**
     * _bottom_yes is the confirmation popup built by addYesAction. verUtil is created only in
     * initView, so verInput must not run before initView.
     */
    private BottomPopupWindow _bottom_yes;private VerUtil verUtil;

    /**
     * Static so that open can hand data to the new instance; each open call replaces both values
     * for whichever instance reads them next.
     */
    private static List<OrderBean> listSelect = new ArrayList<>();
    private static BigDecimal allPrice = new BigDecimal("0");

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public static void open(Context context, List<OrderBean> mlistSelect, BigDecimal _allPrice) {
        listSelect = mlistSelect;
        allPrice = _allPrice;
        context.startActivity(new Intent(context, KaiPiaoActivity.class));
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaipiao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("开具电子发票");
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        verUtil = new VerUtil();
        verUtil.setNestedScrollView(scrollView);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type line depends on isTypeProduct at tap time, for example "*旅游服务*租车费"
                // while the first invoice type is selected.
                addPriceAction("*"+(isTypeProduct?"旅游服务":"租车服务")+"*租车费","演示出行网络集团",allPrice);
            }
        });
        findViewById(R.id.gogogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these two buttons closes this screen before opening its target, so going
                // back from there does not return here.
                finish();
                KaiPiaoListActivity.open(mContext);
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                KaiPiaoHistoryListActivity.open(mContext);
            }
        });

        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options of a pair share one listener that flips the flag, so tapping the
                // option that is already selected also switches the choice.
                isTypeProduct = !isTypeProduct;
                selectType();
            }
        };
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTaiTouCop = !isTaiTouCop;
                selectTaiTouType();
            }
        };
        findViewById(R.id.kaipiao_type_1).setOnClickListener(onClickListener1);
        findViewById(R.id.kaipiao_type_2).setOnClickListener(onClickListener1);

        findViewById(R.id.taitou_type_1).setOnClickListener(onClickListener2);
        findViewById(R.id.taitou_type_2).setOnClickListener(onClickListener2);


        // Applies the starting state, isTypeProduct true and isTaiTouCop false, to the icons and
        // hides the tax number rows before any tap.
        selectType();
        selectTaiTouType();

        ((TextView) findViewById(R.id.allPrice)).setText(allPrice.toString());
        ((TextView) findViewById(R.id.seeMsg)).setText("共" + listSelect.size() + "张，查看详情");
    }

    /**
     * isTypeProduct gives invoiceType 1 when true and 2 when false. isTaiTouCop gives titleType 2
     * when true and 1 when false, and it makes the tax number required.
     */
    boolean isTypeProduct = true;
    boolean isTaiTouCop = false;

    private void selectType() {
        ((ImageView) findViewById(R.id.icon1)).setImageResource(isTypeProduct ? R.mipmap.select_2 : R.mipmap.select_1);
        ((ImageView) findViewById(R.id.icon2)).setImageResource(isTypeProduct ? R.mipmap.select_1 : R.mipmap.select_2);
    }

    private void selectTaiTouType() {
        ((ImageView) findViewById(R.id.taitou_icon1)).setImageResource(isTaiTouCop ? R.mipmap.select_2 : R.mipmap.select_1);
        ((ImageView) findViewById(R.id.taitou_icon2)).setImageResource(isTaiTouCop ? R.mipmap.select_1 : R.mipmap.select_2);

        // Showing these rows only when the flag is set matches next, which reads the tax number
        // field only when isTaiTouCop is true.
        findViewById(R.id.shuihao_layout_line).setVisibility(isTaiTouCop ? View.VISIBLE : View.GONE);
        findViewById(R.id.shuihao_layout).setVisibility(isTaiTouCop ? View.VISIBLE : View.GONE);
    }


    /**
     * The seller name and both price texts are written only when the popup is first built. Later
     * calls change only the type line, so the prices stay as they were on the first call.
     */
    private void addPriceAction(String type, String kaipiao, BigDecimal price) {
        if (_bottom == null) {
            _bottom = new BottomPopupWindow(mContext, R.layout.layout_kaipiao, true);
            View BView = _bottom.getBView();
            BView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _bottom.dismiss();
                }
            });
            TextView kaipiaoView = BView.findViewById(R.id.kaipiao);
            TextView allPrice1 = BView.findViewById(R.id.allPrice1);
            TextView allPrice2 = BView.findViewById(R.id.allPrice2);
            allPrice2.setText("￥ " + DoubleUtils.compareNumber(price.doubleValue()));
            allPrice1.setText(DoubleUtils.compareNumber(price.doubleValue()));
            kaipiaoView.setText(kaipiao);
        }
        View BView = _bottom.getBView();
        TextView typeView = BView.findViewById(R.id.type);

        typeView.setText(type);
        _bottom.show();
    }

    /**
     * Holds the map from the latest next call. The confirm listener is created only once, so it
     * reads this field instead of a captured map.
     */
    private HashMap<String, Object> yesMap;

    /**
     * The popup is built only once; each call sets the email shown and the map its confirm button
     * submits.
     */
    private void addYesAction(String email, HashMap<String, Object> map) {
        yesMap = map;
        if (_bottom_yes == null) {
            _bottom_yes = new BottomPopupWindow(mContext, R.layout.layout_yes, true);
            View BView = _bottom_yes.getBView();
            BView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _bottom_yes.dismiss();
                }
            });
            BView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _bottom_yes.dismiss();
                    submite(yesMap);
                }
            });
        }
        View BView = _bottom_yes.getBView();
        TextView tvEmail = BView.findViewById(R.id.email);
        tvEmail.setText(email);
        _bottom_yes.show();
    }

    /**
     * verInput returns null when a field fails VerUtil's check, and next then stops at that field
     * without showing the popup. For a company header the map gets title, titleType 2, taxNo,
     * email, invoiceType, orderIds and amount; for a personal header taxNo is left out.
     */
    private void next() {
        HashMap<String, Object> map = new HashMap<>();
        String taitou = verInput(R.id.taitou, null);
        if (taitou == null) {
            return;
        }
        map.put("title", taitou);
        map.put("titleType", isTaiTouCop ? 2 : 1);
        if (isTaiTouCop) {//企业抬头需要税号
            String shuihao = verInput(R.id.shuihao, null);
            if (shuihao == null) {
                return;
            }
            map.put("taxNo", shuihao);
        }
        String email = verInput(R.id.email, null);
        if (email == null) {
            return;
        }
        map.put("email", email);
        map.put("invoiceType", isTypeProduct ? 1 : 2);
        // Only the order ids are sent. Two selected orders give a two-element list of their getId
        // values, and an empty selection sends an empty list.
        List<String> orderIds = new ArrayList<>();
        for (OrderBean order : listSelect) {
            orderIds.add(order.getId());
        }
        map.put("orderIds", orderIds);
        map.put("amount", allPrice);

        addYesAction(email, map);
    }

    private void showSuccess() {
        // Closes any KaiPiaoListActivity still on the stack, so finishing this screen afterwards
        // does not go back to it.
        ActivityUtils.finishActivity(KaiPiaoListActivity.class);
        View success_layout = findViewById(R.id.success_layout);
        // The empty listener makes the overlay clickable, so it takes the taps instead of the form
        // underneath.
        success_layout.setOnClickListener(v -> {

        });
        success_layout.setVisibility(View.VISIBLE);

        // The back controls in the title bar are hidden and replaced by a right-hand button that
        // only finishes the screen.
        getTvLeftTitle().setVisibility(View.INVISIBLE);
        getIvBack().setVisibility(View.INVISIBLE);
        getTvRightTitle().setVisibility(View.VISIBLE);
        setTvRightTitle("完成");
        getTvRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The loading dialog is shown before the request and dismissed in onComplete. A logic error
     * shows the server message as a toast.
     */
    private void submite(HashMap<String, Object> map) {

        mLoadingDialog.setMessage("请求中");
        mLoadingDialog.show();

        // Casts the session token to TokenInfo, whose access token is sent along with the request
        // map.
        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .applyChannelInvoice(token.getAccessToken(), map)
                .compose(Http.<Object>process(false))
                .subscribe(new HttpResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        showSuccess();
                    }

                    @Override
                    public void onComplete() {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        CommonToast.Companion.message(e.getMsg());
                    }
                });
    }


    /**
     * Callers here pass null, so the field is looked up by resId; passing a non-null TextView
     * skips the lookup. The result is whatever VerUtil returns, and null means the input was
     * rejected.
     */
    public String verInput(int resId, TextView editText) {
        if (editText == null) {
            editText = findViewById(resId);
        }
        return verUtil.verInput(editText);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

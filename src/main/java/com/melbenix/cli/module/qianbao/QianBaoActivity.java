/*
 * Shows the account balance fetched from the server and links to the top-up, bill list and invoice
 * history screens. The balance is requested once in initData and again whenever the
 * "qianbao_add_success" LiveEventBus event fires, which the top-up screen posts, so coming back
 * from a top-up refreshes the amount. getAppBalance shows the loading dialog, calls the balance
 * endpoint with the session's access token and writes the result into priceTv.
 */
package com.melbenix.cli.module.qianbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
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
import com.melbenix.cli.module.kaipiao.KaiPiaoHistoryListActivity;
import com.melbenix.cli.utils.CommonToast;

import java.math.BigDecimal;
import java.util.HashMap;

public class QianBaoActivity extends BaseActivity {
    public static void open(Context mContext) {
        mContext.startActivity(new Intent(mContext, QianBaoActivity.class));
    }

    private TextView priceTv;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_qianbao;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; getAppBalance makes the network call directly.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setLeftTitleText("钱包");
        priceTv = findViewById(R.id.price);
        findViewById(R.id.addPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QianBaoAddActivity.open(mContext);
            }
        });
        findViewById(R.id.action_zhangdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QianBaoListActivity.open(mContext);

            }
        });
        findViewById(R.id.action_kaipiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.action_kaipiaolishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KaiPiaoHistoryListActivity.open(mContext);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getAppBalance();

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Using this activity as the lifecycle owner ties the subscription to its lifecycle, so
        // onDestroy does not remove it by hand.
        LiveEventBus.get()
                .with("qianbao_add_success", Boolean.class)
                .observe(this, aBoolean -> getAppBalance());

    }


    private void getAppBalance() {
        // The request sends an empty parameter map, so the access token is the only thing
        // identifying the user.
        HashMap<String, Object> param = new HashMap<>();
        mLoadingDialog.setMessage("请求中");
        mLoadingDialog.show();
        // A logged-in session is required: the stored token is cast to TokenInfo and its access
        // token is read without a check.
        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .getAppBalance(token.getAccessToken(), param)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<AppBalanceBean>() {
                    @Override
                    protected void onSuccess(AppBalanceBean data) {
                        // A null balance shows as 0; otherwise the BigDecimal is turned into a
                        // double before it is formatted.
                        priceTv.setText(DoubleUtils.compareNumber(data.appBalance == null ? 0 : data.appBalance.doubleValue()));
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog shown at the start of the request is dismissed once
                        // the stream completes.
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
     * Response body of the balance call; appBalance may be null, which onSuccess treats as zero.
     */
    public static class AppBalanceBean {
        BigDecimal appBalance;
    }
}

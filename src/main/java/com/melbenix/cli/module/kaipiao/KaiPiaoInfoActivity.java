/*
 * Shows one invoice's order numbers, creation time and payment times. open and initView set the
 * static id, and initData calls getData. getData queries the invoice list with that id and renders
 * the matching record into item_layout through loadItem. The two buttons use the same id: one
 * opens this invoice's orders in KaiPiaoListForIDActivity, and the other calls NimHelper.gotoKeFu
 * with a label built from the id.
 */
package com.melbenix.cli.module.kaipiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.utils.CommonToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail of one issued invoice. The id comes through open, and the rows come from the invoice that
 * getData loads.
 */
public class KaiPiaoInfoActivity extends BaseActivity {
    private static String id;

    /**
     * The id is kept in a static field and passed in the intent, which restores it when the screen is
     * created again. The listeners read it at click time, so a later open call changes the id they use.
     */
    public static void open(Context context, String _id) {// 已开票的
        id = _id;
        context.startActivity(new Intent(context, KaiPiaoInfoActivity.class).putExtra("id", _id));
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaipiaoinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the static id before any listener or getData reads it.
        id = getIntent().getStringExtra("id");
        setLeftTitleText("开票详情");

        findViewById(R.id.see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KaiPiaoListForIDActivity.open(mContext, id);
            }
        });
        findViewById(R.id.btn_kefu).setOnClickListener(v -> {
            NimHelper.gotoKeFu(mContext, "发票号：" + id, "开票详情");
        });
    }

    /**
     * Adds one item_row2 view for each entry, in map order. Entries whose value ObjectUtils treats
     * as empty are skipped, so a record with empty pay times shows only the other rows.
     */
    private void loadItem(ViewGroup viewGroup, Map<String, String> map) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (Map.Entry<String, String> m : map.entrySet()) {
            if (ObjectUtils.isEmpty(m.getValue()))
                continue;
            // The row is inflated with a null parent and then added, so its layout parameters come
            // from viewGroup's addView defaults, not from the attributes on the row's root.
            View rootView = inflater.inflate(R.layout.item_row2, null);
            TextView item_title = rootView.findViewById(R.id.title);
            TextView item_value = rootView.findViewById(R.id.value);
            item_title.setText(m.getKey());
            item_value.setText(m.getValue());
            viewGroup.addView(rootView);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        setCurrentPageStatus(5);
        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the id, but the response is still a list, which onSuccess
        // filters by id.
        params.put("id", id);

        TokenInfo token = (TokenInfo) SessionManager.getDefault().getUserToken();
        Http.create(ApiService.class)
                .queryInvoiceByUserInfo(token.getAccessToken(), params)
                .compose(Http.<List<KaiPiaoBean>>process(false))
                .subscribe(new HttpResponseObserver<List<KaiPiaoBean>>() {
                    @Override
                    protected void onSuccess(List<KaiPiaoBean> list) {
                        // Each record whose id matches adds its own rows, so a repeated id adds a
                        // second set. LinkedHashMap keeps the row order 订单号, 创建时间, 支付时间. For order
                        // codes ["A1", "B2"] the first row shows A1 and B2 on separate lines.
                        for (KaiPiaoBean item : list) {
                            if (id.equals(item.getId())) {
                                Map<String, String> map = new LinkedHashMap<>();
                                map.put("订单号", TextUtils.join("\n", item.getOrderCodes()));
                                map.put("创建时间", item.getCreatedTime());
                                map.put("支付时间", TextUtils.join("\n", item.getPayTimes()));
                                loadItem(findViewById(R.id.item_layout), map);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                        // A logic error sets the page status with the server message and also
                        // shows that message as a toast.
                        setCurrentPageStatus(2, e.getMsg());
                        CommonToast.Companion.message(e.getMsg());
                    }
                });

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

/*
 * Shows the user's wallet finance records. On create it binds the list and its adapter, then sends
 * a getUserFinanceWater request through Retrofit while a loading indicator is shown. A non-empty
 * result fills the adapter and shows the list. An empty result or an error hides the list and
 * shows the empty-state layout instead.
 */
package com.melbenix.client.application.activities.mymanage.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.mymanage.FinanceFlowAdater;
import com.melbenix.client.application.modles.mymanage.wallet.FinanceFlowEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

/**
 * 我的钱包 - 财务流水列表界面
 */
public class FinancialFlowActivity extends AbsBaseActivity {

    private ListView listView;
    private LinearLayout llayout_no_financeflow;
    FinanceFlowAdater financeFlowAdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_flow_list);
        // The adapter must exist before the request starts, because the success callback writes
        // its list into financeFlowAdater.
        init();
        getuserfinancewater();
    }


    /**
     * Starts this screen from any activity without passing extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FinancialFlowActivity.class);
        activity.startActivity(intent);
    }


    private void init() {
        initLayout();
        financeFlowAdater = new FinanceFlowAdater(this);
        listView.setAdapter(financeFlowAdater);
    }

    private void initLayout() {
        listView = (ListView) findViewById(R.id.list_finance_flow);
        llayout_no_financeflow = (LinearLayout) findViewById(R.id.llayout_no_financeflow);
        setTitle(R.string.title_finance_flow);
    }


    /**
     * true shows the list and makes the empty layout INVISIBLE, which still takes up its space;
     * false removes the list with GONE and shows the empty layout.
     */
    private void isShowListview(boolean value) {
        if (value) {
            listView.setVisibility(View.VISIBLE);
            llayout_no_financeflow.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            llayout_no_financeflow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获得流水
     */
    private void getuserfinancewater() {
        BaseRequestNew baseRequest = CreateBaseRequest.getFinanceRequest("getUserFinanceWater", "");
        showLoading();
        // The subscription is added to the inherited mScription collection. The error handler
        // given to applySchedulersResult receives a code and a description but ignores both; it
        // only clears loading and shows the empty state.
        mScription.add(RetrofitUtils.bulid().getApiServer()
                .getUserFinanceWater(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    disLoading();
                    isShowListview(false);
                }))
                .subscribe((FinanceFlowEntity financeFlowEntity) -> {
                    disLoading();
                    // Loading is dismissed on both paths. A list with zero entries counts as
                    // empty, so the adapter keeps whatever it held before.
                    if (financeFlowEntity.getFinanceList().size() > 0) {
                        financeFlowAdater.setList(financeFlowEntity.getFinanceList());
                        isShowListview(true);
                    } else {
                        isShowListview(false);
                    }
                }));
    }
}

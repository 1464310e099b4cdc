/*
 * Wallet top-up screen with a grid of six fixed amounts, a choice between two pay channels and a
 * pay button that passes the amount to PayHelper. Picking a tile writes its price_desc into
 * priceTv, and the pay button reads that text back, so the amount charged is whatever priceTv
 * shows. The payment result arrives as a PayResultEvent on EventBus, which is registered before
 * the view is set, and a successful result shows the success layout. Closing the screen posts
 * "qianbao_add_success" so the balance screen reloads.
 */
package com.melbenix.cli.module.qianbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.DoubleUtils;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.pay.helper.PayHelper;
import com.melbenix.cli.module.pay.model.PayResultEvent;
import com.melbenix.cli.utils.VerUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QianBaoAddActivity extends BaseActivity {
    public static void open(Context mContext) {
        mContext.startActivity(new Intent(mContext, QianBaoAddActivity.class));
    }

    private TextView priceTv;

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_qianbao_add;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private VerUtil verUtil;

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("钱包充值");
        verUtil = new VerUtil();
        priceTv = findViewById(R.id.price);

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);

        final QianAdapter qianAdapter = new QianAdapter(mContext);

        List<QianBean> list = new ArrayList<>();

        // Builds six amounts from i * 50 + 5, each with a price_desc of 80 percent of it: 5 sells
        // at 4, 55 at 44, and so on up to 255 at 204.
        for (int i = 0; i < 6; i++) {
            QianBean bean = new QianBean();
            bean.price = i * 50 + 5;
            bean.price_desc = bean.price * 0.8;
            list.add(bean);
        }
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(qianAdapter);
        qianAdapter.setNewData(list);
        qianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one tile is selected at a time. The previous pick is cleared before the new
                // one is flagged, and the whole list is redrawn so both rows repaint.
                if (qianBeanSelect != null) {
                    qianBeanSelect.select = false;
                }
                qianBeanSelect = qianAdapter.getItem(position);
                qianBeanSelect.select = true;
                // String concatenation of a double, so picking the 5 tile shows "4.0"; the pay
                // button later charges this text.
                priceTv.setText(qianBeanSelect.price_desc + "");
                qianAdapter.notifyDataSetChanged();
            }
        });
    }

    QianBean qianBeanSelect = null;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }


    /**
     * Set by QianBaoAddActivity_ViewBinding, which also sends the clicks to onViewClicked.
     */
    ImageView ivWx;
    ImageView ivZfb;
    /**
     * Stays -1 until a channel is picked. ll_wx sets 17 and ll_zfb sets 16, and btn2Pay branches
     * on those same values.
     */
    private int payType = -1;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                ivWx.setSelected(true);
                ivZfb.setSelected(false);
                payType = 17;
                break;
            case R.id.ll_zfb:
                ivZfb.setSelected(true);
                ivWx.setSelected(false);
                payType = 16;
                break;
            case R.id.btn2Pay:
                // When verInput returns null for the text in priceTv, nothing is paid.
                String price = verUtil.verInput(priceTv);
                if (price == null) return;
                // The text is parsed as a BigDecimal and then passed on as a double, so "4.0" asks
                // the helper for 4.0.
                BigDecimal priceDouble = new BigDecimal(price);
                if (payType == 17) {
                    payHelper.reqPayByWx("", priceDouble.doubleValue());
                } else if (payType == 16) {
                    payHelper.reqPayByZfb(this, "", priceDouble.doubleValue());
                } else {
                    ToastUtils.showShort("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetView() {
        super.doSomeThingBeforeSetView();
        // The check stops a second call from registering twice, since EventBus throws on duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private PayHelper payHelper = new PayHelper();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payHelper.release();
        EventBus.getDefault().unregister(this);
        // Posted on every exit, paid or not, so the balance screen refetches whenever this screen
        // closes.
        LiveEventBus.get().with("qianbao_add_success", Boolean.class).post(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusHandler(PayResultEvent payResultEvent) {
        // Only a successful result changes the screen; a failed result is ignored here.
        if (payResultEvent == null) return;
        if (payResultEvent.isPayResult()) {
            showSuccess();
        }
    }

    private void showSuccess() {
        View rootView = findViewById(R.id.success_layout);
        // The empty click listener makes the success overlay take the taps, so the controls
        // underneath cannot be pressed.
        rootView.setOnClickListener(v -> {
        });
        rootView.setVisibility(View.VISIBLE);
        getTvLeftTitle().setVisibility(View.INVISIBLE);
        getIvBack().setVisibility(View.INVISIBLE);
        getTvRightTitle().setVisibility(View.VISIBLE);
        setTvRightTitle("完成");
        getTvRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button posts the same refresh event before finishing, and onDestroy
                // then posts it again.
                LiveEventBus.get().with("qianbao_add_success", Boolean.class).post(true);
                finish();
            }
        });
    }

    public class QianAdapter extends BaseQuickAdapter<QianBean, BaseViewHolder> {
        private int colorSelect;
        private int color;

        public QianAdapter(Context mContext) {
            super(R.layout.activity_qianbao_add_item);
            colorSelect = mContext.getResources().getColor(R.color.color_ff4a17);
            color = mContext.getResources().getColor(R.color.color_333333);
        }

        @Override
        protected void convert(BaseViewHolder helper, QianBean item) {
            TextView priceTv = helper.getView(R.id.price);
            TextView priceDescTv = helper.getView(R.id.price_desc);
            priceDescTv.setText("售价" + (DoubleUtils.compareNumber(item.price_desc)) + "元");
            priceTv.setText(DoubleUtils.compareNumber(item.price) + "元");
            // Both texts use the highlight color only when the tile is selected.
            priceTv.setTextColor(item.select ? colorSelect : color);
            priceDescTv.setTextColor(item.select ? colorSelect : color);

        }


    }

    public class QianBean {
        public double price;
        public double price_desc;
        public boolean select;
    }
}

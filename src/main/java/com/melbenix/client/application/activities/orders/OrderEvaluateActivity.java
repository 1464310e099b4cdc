/*
 * Lets the user rate an order and post the review. onCreate runs initView first, because every
 * later step uses the view fields it fills. It then reads the "order" extra into the header, wires
 * the grade radio group and starts the character counter. Clicks go to onClick, which toggles
 * anonymity, opens the trip-type picker or calls orderComment. orderComment checks the form with
 * infoNull, sends addOrderComment, and on a reply sets RESULT_OK and closes once the message
 * dialog's negative button is pressed.
 */
package com.melbenix.client.application.activities.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.modles.order.OrderList;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.RatingView;
import com.melbenix.client.application.views.popwindow.SelectGooutTypePopup;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述:点评
 */
public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grade codes that evalateType(int) stores in the evalateType field, chosen from the radio
     * group's checked id.
     */
    public static final int GOOD_EVALATE = 1;
    public static final int MIDDLE_EVALATE = 2;
    public static final int BAD_EVALATE = 3;
    public int evalateType;//点评类型
    private EditText et_evaluate_content;//评论
    private RatingView ratingBar_carinfo;//车辆评分
    private RatingView ratingBar_server;//服务评分
    private RatingView rv_arrive_ontime;//准点到达
    private OrderList order;
    /**
     * Tap counter whose parity isAnnoymous(int) turns into the anonymity state; it grows by one
     * per tap and is never reset, and its start value must stay odd to match isAnnoymous = true
     * and the selected icon set in initView.
     */
    public int num = 1;//偶数不匿名、奇数匿名 --默认匿名
    private String orderID;
    private TextView tv_orderid_usetime;
    private TextView tv_orderName;
    private TextView title;
    private TextView tv_evalate_wordsnum;
    private RadioGroup rg_type;
    private RadioButton rb_good;
    private RadioButton rb_middle;
    private RadioButton rb_bad;
    private RadioButton rb_annoymous;
    private TextView edit_goout_type;
    public boolean isAnnoymous = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalation);
        initView();
        initData();
        rbTypeCheck();
        wordsNum();
    }

    private void initView() {
        title = (TextView) findView(R.id.tv_top_title);
        tv_evalate_wordsnum = (TextView) findView(R.id.tv_evalate_wordsnum);
        tv_orderName = (TextView) findView(R.id.tv_order_name);
        tv_orderid_usetime = (TextView) findView(R.id.tv_orderid_usetime);
        ratingBar_carinfo = (RatingView) findView(R.id.rv_car_state);
        ratingBar_server = (RatingView) findView(R.id.rv_service_attitude);
        rv_arrive_ontime = (RatingView) findView(R.id.rb_arrive_ontime);
        et_evaluate_content = (EditText) findView(R.id.edit_evalate);
        edit_goout_type = (TextView) findView(R.id.edit_goout_type);
        rg_type = (RadioGroup) findView(R.id.rg_type);
        rb_good = (RadioButton) findView(R.id.rb_good_evalate);
        rb_middle = (RadioButton) findView(R.id.rb_middle_evalate);
        rb_bad = (RadioButton) findView(R.id.rb_bad_evalate);
        rb_annoymous = (RadioButton) findView(R.id.rb_anonymous);
        title.setText(R.string.str_evalate);
        findView(R.id.fram_img_back).setOnClickListener(this);
        findView(R.id.tv_submit_evalate).setOnClickListener(this);
        rb_good.setOnClickListener(this);
        rb_middle.setOnClickListener(this);
        rb_bad.setOnClickListener(this);
        rb_annoymous.setOnClickListener(this);
        edit_goout_type.setOnClickListener(this);
        // The selected icon is set here so the anonymity control already matches num = 1 and
        // isAnnoymous = true before any tap.
        rb_annoymous.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.selected_icon), null, null, null);
        // Grey text marks the trip type as not yet picked; the picker's confirm callback switches
        // it to the darker c_333333.
        edit_goout_type.setTextColor(getResources().getColor(R.color.c_666666));

    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in initView; the three grade buttons also land here but
        // have no case, so their choice is handled only by the group listener from rbTypeCheck.
        switch (v.getId()) {
            case R.id.fram_img_back://取消 关闭页面
                finish();
                break;
            case R.id.tv_submit_evalate://提交
                if (isAnnoymous){
                }
                // orderComment runs on every submit tap and does its own completeness check before
                // anything is sent.
                orderComment();
                break;

            case R.id.rb_anonymous://是否匿名
                // Each tap bumps the counter and its parity sets the state: after 1 or 3 taps it
                // is named, after 2 or 4 it is anonymous.
                num = num + 1;
                isAnnoymous(num);

                break;
            case R.id.edit_goout_type:
                // A new popup is built on each tap; its confirm callback writes the chosen type
                // into edit_goout_type, which infoNull requires to be non-empty.
                SelectGooutTypePopup selectGooutTypePopup = new SelectGooutTypePopup(this);
                selectGooutTypePopup.defaultInitDate();
                selectGooutTypePopup.showPopupWindow();
                selectGooutTypePopup.setOnPopSureOnClick(new SelectGooutTypePopup.OnPopSureOnClick() {
                    @Override
                    public void sureClick(String type) {
                        edit_goout_type.setText(type);
                        edit_goout_type.setTextColor(getResources().getColor(R.color.c_333333));
                    }
                });
                break;
        }
    }


    //是否匿名
    private void isAnnoymous(int num) {

        // A RadioButton cannot be unchecked by tapping it, so the check state, the flag and the
        // left icon are all set here from the parity on every tap, for example num 2 gives
        // unchecked and noselect_icon.
        if ((num % 2) != 0) {
            rb_annoymous.setChecked(true);
            isAnnoymous = true;
            rb_annoymous.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.selected_icon), null, null, null);
        } else {
            rb_annoymous.setChecked(false);
            isAnnoymous = false;
            rb_annoymous.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.noselect_icon), null, null, null);
        }
    }

    //输入框输入字数变化
    private void wordsNum() {
        // Live character counter, e.g. 120 characters shows "120/500". At 500 or more it turns
        // c_ff6000, below that c_cccccc. An empty box shows "0/500". The
        // subscription goes into mScription with the screen's other subscriptions.
        mScription.add(RxTextView.textChangeEvents(et_evaluate_content).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                if (!TextUtils.isEmpty(et_evaluate_content.getText().toString())) {
                    tv_evalate_wordsnum.setText(et_evaluate_content.getText().toString().length() + "/500");
                    // The length is the count of UTF-16 chars in the current text; 500 only
                    // changes the counter's colour, and nothing in this method trims or blocks
                    // longer input.
                    if (et_evaluate_content.getText().toString().length() >= 500) {
                        tv_evalate_wordsnum.setTextColor(getResources().getColor(R.color.c_ff6000));
                    } else {
                        tv_evalate_wordsnum.setTextColor(getResources().getColor(R.color.c_cccccc));
                    }
                } else {
                    tv_evalate_wordsnum.setText("0/500");
                    tv_evalate_wordsnum.setTextColor(getResources().getColor(R.color.c_cccccc));
                }
            }
        }));
    }

    //点评类型选择
    private void rbTypeCheck() {
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to a grade code; any other id is ignored and
                // evalateType keeps its last value.
                switch (checkedId) {
                    case R.id.rb_good_evalate:
                        evalateType(GOOD_EVALATE);
                        break;
                    case R.id.rb_middle_evalate:
                        evalateType(MIDDLE_EVALATE);
                        break;
                    case R.id.rb_bad_evalate:
                        evalateType(BAD_EVALATE);
                        break;
                }
            }
        });
    }

    private void initData() {
        // If the "order" extra is missing, nothing here is filled in, orderID stays null and no
        // grade button is checked.
        order = getIntent().getParcelableExtra("order");
        if (order != null) {
            tv_orderName.setText(order.getProductName());
            tv_orderid_usetime.setText("订单号：" + order.getOrderId() + "\n用车时间：" + order.getUseTime());
            orderID = order.getOrderId();
            rb_good.setChecked(true);

        }
    }

    //点评类型
    private void evalateType(int evalateType) {
        // All three buttons are set explicitly so exactly one shows checked. Checking the button
        // that is already checked raises no new change event, so calling this from the group
        // listener does not loop. An unknown code leaves the buttons and the field as they were.
        switch (evalateType) {
            case GOOD_EVALATE:
                rb_good.setChecked(true);
                rb_middle.setChecked(false);
                rb_bad.setChecked(false);
                this.evalateType = GOOD_EVALATE;
                break;
            case MIDDLE_EVALATE:
                rb_good.setChecked(false);
                rb_middle.setChecked(true);
                rb_bad.setChecked(false);
                this.evalateType = MIDDLE_EVALATE;
                break;
            case BAD_EVALATE:
                rb_good.setChecked(false);
                rb_middle.setChecked(false);
                rb_bad.setChecked(true);
                this.evalateType = BAD_EVALATE;
                break;
        }
    }

    private boolean infoNull() {
        // True when the trip type is empty or any of the three star ratings is zero or below; the
        // written text may be empty and still pass.
        boolean flag = TextUtils.isEmpty(edit_goout_type.getText().toString()) || rv_arrive_ontime.getRating() <= 0 || ratingBar_carinfo.getRating() <= 0 || ratingBar_server.getRating() <= 0 || (!rb_good.isEnabled() && !rb_middle.isEnabled() && !rb_bad.isEnabled());
        return flag;
    }

    //点评
    public void orderComment() {
        if (infoNull()) {
            showSimpleWran("请完整填写点评");
        } else {
            Map<String, String> mapParam = new HashMap<String, String>();
            mapParam.put("orderId", orderID);
            mapParam.put("content", et_evaluate_content.getText().toString());
            // Ratings are cast to int before sending, so a rating of 3.5 goes out as "3".
            mapParam.put("serviceStar", String.valueOf((int) ratingBar_server.getRating()));
            mapParam.put("carStar", String.valueOf((int) ratingBar_carinfo.getRating()));
            BaseRequestNew request = CreateBaseRequest.getOrderRequest("addOrderComment", mapParam);

            // The transformer from RxTransformerHelper is tied to this activity; subscribe handles
            // only the success value, which is cast to BaseModelNew.
            Subscription s = RetrofitUtils.bulid().getApiServer().addOrderComment(request)
                    .compose(RxTransformerHelper.applySchedulerAndAllFilter(this))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            BaseModelNew baseModel = (BaseModelNew) o;
                            // RESULT_OK is set before the dialog appears, so the caller sees it
                            // however the screen then closes; finish runs only from the dialog's
                            // negative button.
                            setResult(RESULT_OK);
                            showSimpleWran(baseModel.getResultMessage(), new CommonDialog.OnNegativeListener() {
                                @Override
                                public void onNegative(View view) {
                                    finish();
                                }
                            });
                        }
                    });
            mScription.add(s);
        }
    }
}

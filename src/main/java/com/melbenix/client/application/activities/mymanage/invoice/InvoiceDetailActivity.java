/*
 * Shows the details of one invoice record fetched from the server. onCreate binds the views, then
 * reads the invoice id from the launching intent and sends a finance request. The response goes to
 * showData, which fills the views and picks which blocks to show from the status, invoice type and
 * business type. showData also stores the order count and order list, and the click handler reuses
 * them to open the list of included car orders. Two event-bus tags let other screens close this
 * one.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceOrder;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceRecordDetail;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.FramImgView;
import com.melbenix.client.application.views.HorizontalGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView txt_title, txt_billing_state, txt_receive_name, txt_receive_phone, tv_receive_address,
			tv_header_content, tv_invoice_content, tv_invoice_moeny, tv_apply_time, tv_address_phone,tv_express_factory,
			tv_logistics_num,tv_remark,tv_refuse_reason;
	HorizontalGroupView hgv_taxpayer_num, hgv_bank_num;
	/**
	 * Orders of the invoice, passed on to IncludeCarActivity. The list starts empty and is
	 * replaced by the server's list, which may be null.
	 */
	ArrayList<InvoiceOrder> list;
	/**
	 * Number of orders in the loaded invoice. It stays 0 until the response arrives, and is also 0
	 * when the list is null. The include-car click does nothing while it is 0, so a null list is
	 * never sent on.
	 */
	public int includecar;
	private FramImgView fiv_include_car;

	private LinearLayout fram_refuse_reason, lin_factory,lin_express_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_detail);
		init();
	}

	/**
	 * Views must be bound before the request is sent, because showData writes to them when the
	 * response comes back.
	 */
	private void init() {
		initLayout();
		getIntentData();
	}

	private void initLayout() {
		txt_title = (TextView) findView(R.id.tv_top_title);
		txt_billing_state = (TextView) findView(R.id.txt_billing_state);
		txt_receive_name = (TextView) findView(R.id.txt_receive_name);
		txt_receive_phone = (TextView) findView(R.id.txt_receive_phone);
		tv_receive_address = (TextView) findView(R.id.tv_receive_address);
		tv_header_content = (TextView) findView(R.id.tv_header_content);
		tv_invoice_content = (TextView) findView(R.id.tv_invoice_content);
		tv_invoice_moeny = (TextView) findView(R.id.tv_invoice_moeny);
		tv_apply_time = (TextView) findView(R.id.tv_apply_time);
		hgv_taxpayer_num = (HorizontalGroupView) findView(R.id.hgv_taxpayer_num);
		lin_factory = (LinearLayout) findView(R.id.lin_factory);
		tv_address_phone = (TextView) findView(R.id.tv_address_phone);
		hgv_bank_num = (HorizontalGroupView) findView(R.id.hgv_bank_num);
		tv_remark=(TextView)findView(R.id.tv_remark);
		fiv_include_car = (FramImgView) findView(R.id.fiv_include_car);
		lin_express_info=(LinearLayout)findView(R.id.lin_express_info);
		tv_express_factory = (TextView) findView(R.id.tv_express_factory);
		tv_logistics_num = (TextView) findView(R.id.tv_logistics_num);
		fram_refuse_reason = (LinearLayout) findView(R.id.fram_refuse_reason);
		tv_refuse_reason = (TextView) findView(R.id.tv_refuse_reason);
		txt_title.setText(R.string.title_billing_detail);
		fiv_include_car.setOnClickListener(this);
		findView(R.id.fram_img_back).setOnClickListener(this);
		list = new ArrayList<InvoiceOrder>();
	}

	/**
	 * Finishes this screen when an event with this tag is posted; the position argument is
	 * ignored.
	 */
	@Subscriber(tag = "invoiceDetailFinish")
	private void invoiceDetailFinish(int position) {
		finish();
	}
	/**
	 * Same effect for the tag that carries no payload.
	 */
	@Subscriber(tag = "finishInvoiceDetail")
	private void finishInvoiceDetail() {
		finish();
	}
	private void getIntentData() {

		Intent intent = getIntent();
		if (intent == null){
			showSimpleWran("发票详情获取失败", v -> finish());
		}else {
			// A missing extra yields -1, which is still sent as the invoice id.
			int invoiceID = intent.getIntExtra("invoiceID",-1);
			getinvoicedetail(invoiceID);
		}
	}

	/**
	 * Hides the loading indicator first, so it is dismissed even when the detail is null; in that
	 * case no view is changed.
	 */
	private void showData(InvoiceRecordDetail invoiceRecordDetail) {
		disLoading();
		if (invoiceRecordDetail!=null){
			int invoiceType = invoiceRecordDetail.getInvoiceType();
			int state = invoiceRecordDetail.getStatus();

			// For example, a list of three orders gives includecar 3 and a title built with 3,
			// while a null list gives 0 and the zero title.
			includecar=invoiceRecordDetail.getOrderList()==null? 0 : invoiceRecordDetail.getOrderList().size();
			list=invoiceRecordDetail.getOrderList();
			if (invoiceRecordDetail.getOrderList()==null||invoiceRecordDetail.getOrderList().equals("")||invoiceRecordDetail.getOrderList().size()<=0){
				fiv_include_car.setTitle("发票共含0个用车");
			}else {
				fiv_include_car.setTitle("发票共含"+invoiceRecordDetail.getOrderList().size()+"个用车");
			}
			// Statuses 1 and 4 use the highlight colour, and status 2 uses grey and shows the
			// courier block. Status 4 also shows the refusal block, and any other status leaves
			// these blocks as laid out. In each handled case, invoice type 1 shows the include-car
			// row and type 2 hides it.
			switch (state) {
				case 1:
					if(invoiceType==1){
						fiv_include_car.setVisibility(View.VISIBLE);
					}else if(invoiceType==2){
						fiv_include_car.setVisibility(View.GONE);
					}
					txt_billing_state.setText(invoiceRecordDetail.getStatusDescription());
					txt_billing_state.setTextColor(getResources().getColor(R.color.select_car_num_text));
					tv_refuse_reason.setVisibility(View.GONE);
					break;
				case 2:
					if(invoiceType==1){
						fiv_include_car.setVisibility(View.VISIBLE);
					}else if(invoiceType==2){
						fiv_include_car.setVisibility(View.GONE);
					}
					txt_billing_state.setText(invoiceRecordDetail.getStatusDescription());
					txt_billing_state.setTextColor(getResources().getColor(R.color.c_666666));
					lin_express_info.setVisibility(View.VISIBLE);
					tv_express_factory.setText(TextUtils.isEmpty(invoiceRecordDetail.getExpressCompany())? "暂无信息" : invoiceRecordDetail.getExpressCompany());
					tv_logistics_num.setText(TextUtils.isEmpty(invoiceRecordDetail.getExpressSid())? "暂无信息" : invoiceRecordDetail.getExpressSid());
					break;
				case 4:
					if(invoiceType==1){
						fiv_include_car.setVisibility(View.VISIBLE);
					}else if(invoiceType==2){
						fiv_include_car.setVisibility(View.GONE);
					}
					txt_billing_state.setText(invoiceRecordDetail.getStatusDescription());
					txt_billing_state.setTextColor(getResources().getColor(R.color.select_car_num_text));
					fram_refuse_reason.setVisibility(View.VISIBLE);
					tv_refuse_reason.setVisibility(View.VISIBLE);
					tv_refuse_reason.setText(TextUtils.isEmpty(invoiceRecordDetail.getRefuseReason())? "暂无信息" : invoiceRecordDetail.getRefuseReason());
					break;
			}
			// Each field falls back to the same placeholder string when its value is null or
			// empty, since TextUtils.isEmpty covers both.
			txt_receive_name.setText(TextUtils.isEmpty(invoiceRecordDetail.
					getRecipient())? "暂无信息" : invoiceRecordDetail.getRecipient());
			txt_receive_phone.setText(TextUtils.isEmpty(invoiceRecordDetail.getRecipientPhone())? "暂无信息" : invoiceRecordDetail.getRecipientPhone());
			tv_receive_address.setText(TextUtils.isEmpty(invoiceRecordDetail.getRecipientAddress())? "暂无信息" : invoiceRecordDetail.getRecipientAddress());
			tv_header_content.setText(TextUtils.isEmpty(invoiceRecordDetail.getTitle())? "暂无信息" :invoiceRecordDetail.getTitle() );
			// Whenever the item is non-empty, the content line shows a fixed label rather than the
			// item text itself.
			tv_invoice_content.setText(TextUtils.isEmpty(invoiceRecordDetail.getItem())? "暂无信息" :"租车费" );
			tv_invoice_moeny.setText(TextUtils.isEmpty(invoiceRecordDetail.getAmount())? "暂无信息" :invoiceRecordDetail.getAmount() );
			tv_apply_time.setText(TextUtils.isEmpty(invoiceRecordDetail.getAddTime())? "暂无信息" :invoiceRecordDetail.getAddTime());
			// Business type 2 reveals the taxpayer number and the block with address, bank and
			// remark, and the remark uses its own placeholder. Types 1 and 0 hide both, and any
			// other value leaves them unchanged.
			if(invoiceRecordDetail.getBusinessType()==2){
				hgv_taxpayer_num.setVisibility(View.VISIBLE);
				lin_factory.setVisibility(View.VISIBLE);
				hgv_taxpayer_num.setTvTitle("纳税人识别号",R.color.c_999999);
				hgv_taxpayer_num.setTvInfo(TextUtils.isEmpty(invoiceRecordDetail.getCustomerTaxNumber())? "暂无信息" :invoiceRecordDetail.getCustomerTaxNumber());
				tv_address_phone.setText(TextUtils.isEmpty(invoiceRecordDetail.getAddressAndTel()) ? "暂无信息" :invoiceRecordDetail.getAddressAndTel());
				hgv_bank_num.setTvTitle("开户行及账号",R.color.c_999999);
				hgv_bank_num.setTvInfo(TextUtils.isEmpty(invoiceRecordDetail.getOpenBank()) ? "暂无信息" :invoiceRecordDetail.getOpenBank());
				tv_remark.setText(TextUtils.isEmpty(invoiceRecordDetail.getRemark()) ? "暂无备注" :invoiceRecordDetail.getRemark());
			}else if(invoiceRecordDetail.getBusinessType()==1){
				hgv_taxpayer_num.setVisibility(View.GONE);
				lin_factory.setVisibility(View.GONE);
			}else if(invoiceRecordDetail.getBusinessType()==0){
				hgv_taxpayer_num.setVisibility(View.GONE);
				lin_factory.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fram_img_back:
				finish();
				break;
			case R.id.fiv_include_car://包含用车
				// includecar and list are set together in showData, so a count above 0 means the
				// list passed on is non-null.
				if(includecar>0){
					Intent intentCar=new Intent(InvoiceDetailActivity.this,IncludeCarActivity.class);
					Bundle bundle= new Bundle();;
					// putParcelableArrayList requires InvoiceOrder to be Parcelable; the orders
					// travel under the key orderList.
					bundle.putParcelableArrayList("orderList", list);
					intentCar.putExtras(bundle);
					startActivity(intentCar);
				}
		}
	}

	/**
	 * Shows the loading indicator, wraps the id in a finance request named getInvoiceDetail and
	 * subscribes through the shared transformer. The subscription is kept in mScription. Only a
	 * success callback is given here, and showData hides the indicator when it runs.
	 */
	public void getinvoicedetail(int invoiceID) {
		showLoading();
		Map<String, Integer> map = new HashMap<>();
		map.put("invoiceId", invoiceID);
		BaseRequestNew baseRequestNew = CreateBaseRequest.getFinanceRequest("getInvoiceDetail", map);
		mScription.add(RetrofitUtils.getService().getInvoiceDetail(baseRequestNew)
				.compose(RxTransformerHelper.applySchedulerResult(this))
				.subscribe(invoiceRecordDetailModel ->{
					showData(invoiceRecordDetailModel.getInvoiceDetail());
				}));
	}
}

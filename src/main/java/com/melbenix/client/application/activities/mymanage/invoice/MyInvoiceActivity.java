/*
 * Serves as the invoice menu: each row opens another screen, for issuing an invoice for car
 * orders, writing a recharge invoice, listing past records or showing instructions in a web page.
 * Both the on-screen back control and the hardware back key start MainActivity and close this
 * screen.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.utils.AppUtils;

public class MyInvoiceActivity extends BaseActivity implements View.OnClickListener{
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invoice);
		init();
	}

	private void init() {
		initLayout();
	}

	private void initLayout() {
		txt_title = (TextView) findViewById(R.id.tv_top_title);
		txt_title.setText(R.string.title_my_invoice);
		findView(R.id.fram_img_back).setOnClickListener(this);
		findView(R.id.fiv_car_billing).setOnClickListener(this);
		findView(R.id.fiv_recharge_billing).setOnClickListener(this);
		findView(R.id.fiv_billing_record).setOnClickListener(this);
		findView(R.id.fiv_billing_instractions).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fiv_car_billing:
				startActivity(new Intent(MyInvoiceActivity.this,OutInvoiceActivity.class));
				break;
			case R.id.fiv_recharge_billing: {
				// The recharge invoice form gets a sample title hint, a fixed content label and
				// invoice type 2; the bundle stored under data is empty.
				Intent intent=new Intent(MyInvoiceActivity.this,OutInvoiceWriteActivity.class);
				Bundle bundle=new Bundle();
				intent.putExtra("invoiceTop","如:星河示例贸易公司");
				intent.putExtra("invoiceinfo","租车费");
				intent.putExtra("invoiceType",2);
				intent.putExtra("data",bundle);
				startActivity(intent);
				break;
			}
			case R.id.fiv_billing_record:
				startActivity(new Intent(MyInvoiceActivity.this,BillingRecordActivity.class));
				break;
			case R.id.fiv_billing_instractions:
				AppUtils.toWebInstrotional(this,7);
				break;
			case R.id.fram_img_back:
				startActivity(new Intent(MyInvoiceActivity.this,MainActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The back key is handled here as well as in the click handler, so both routes lead to the
	 * main screen instead of whatever lies below. The event is still passed to super after finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key returns to the main screen
		if(keyCode==KeyEvent.KEYCODE_BACK){
			startActivity(new Intent(MyInvoiceActivity.this,MainActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows a sample invoice screen with a fixed title. The back control just closes it. The other top
 * control opens MyInvoiceActivity and then closes this screen, so the sample is not left beneath
 * it.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;

public class LookDemoActivity extends BaseActivity {
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_demo);
		init();
	}
	private void init(){
		title=(TextView)findView(R.id.tv_top_title);
		title.setText("查看示例");
		findView(R.id.fram_img_back).setOnClickListener(v -> finish());
		findView(R.id.fram_img_cha).setOnClickListener(v -> {
		Intent intent=new Intent(LookDemoActivity.this,MyInvoiceActivity.class);
		startActivity(intent);
		finish();
	});
	}
}

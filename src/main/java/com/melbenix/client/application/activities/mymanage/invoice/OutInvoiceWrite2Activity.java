/*
 * Form screen for invoice details: it prefills three fields from the launching intent's extras
 * and, on save, returns the non-empty ones as a JSON string under the "map" result extra.
 * afterCreate wires the save and example buttons through RxView click streams kept in mScription,
 * fills the fields through getIntentData, then attaches the bound layout with addMainView.
 */
package com.melbenix.client.application.activities.mymanage.invoice;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.databinding.ActivityOutinvoiceWrite2Binding;

import org.json.JSONException;
import org.json.JSONObject;

//申请开发票,填写模板
public class OutInvoiceWrite2Activity extends AbsBaseActivity{
    private TextView tv_title;
    private ActivityOutinvoiceWrite2Binding binding;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Inflated with no parent; the root is attached only at the end of afterCreate via
        // addMainView.
        binding  = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_outinvoice_write2, null, false);
        mScription.add(RxView.clicks(binding.btnSave).subscribe(v -> {
            try {
                // Only non-empty fields are added, so the caller sees a key only for text the user
                // left in; an all-empty form returns "{}".
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(binding.editPhone.getText())){
                    // Outgoing keys differ from the incoming extras: addressAndTel becomes phone,
                    // openBank becomes card, remark becomes notice.
                    object.put("phone",binding.editPhone.getText()+"");
                }
                if (!TextUtils.isEmpty(binding.editCard.getText())) {
                    object.put("card",binding.editCard.getText()+"");
                }
                if (!TextUtils.isEmpty(binding.editNotice.getText())) {
                    object.put("notice",binding.editNotice.getText()+"");
                }
                Intent intent = new Intent();
                intent.putExtra("map",object.toString());
                setResult(RESULT_OK,intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }));
        mScription.add(RxView.clicks(binding.btnLook).subscribe(v -> {
            Intent intent = new Intent(this,LookDemoActivity.class);
            startActivity(intent);
        }));
        tv_title = findView(R.id.tv_top_title);
        tv_title.setText("开票信息填写");
        getIntentData();
        addMainView(binding.getRoot());
    }

    private void getIntentData() {
        Intent  intent = getIntent();

        if(intent != null ) {
            binding.editPhone.setText(intent.getStringExtra("addressAndTel"));
            binding.editCard.setText(intent.getStringExtra("openBank"));
            binding.editNotice.setText(intent.getStringExtra("remark"));

            // Places each cursor at the end of its prefilled text.
            binding.editPhone.setSelection(intent.getStringExtra("addressAndTel").length());
            binding.editCard.setSelection(intent.getStringExtra("openBank").length());
            binding.editNotice.setSelection(intent.getStringExtra("remark").length());
        }

    }

}

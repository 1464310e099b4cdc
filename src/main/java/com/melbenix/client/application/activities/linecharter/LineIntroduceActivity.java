/*
 * Shows a line product's schedule as a list. launch packs a LineDetailBean into the Intent, and
 * afterCreate inflates the layout into the base activity's main view, puts the adapter in detail
 * mode and hands it that bean's schedule.
 */
package com.melbenix.client.application.activities.linecharter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.linecharter.LineIntroductionAdapter;
import com.melbenix.client.application.databinding.ActivityLineIntroduceBinding;
import com.melbenix.client.application.modles.linecharter.LineDetailBean;

public class LineIntroduceActivity extends AbsBaseActivity {
    ActivityLineIntroduceBinding binding;
    private LineIntroductionAdapter mIntroAdapter;

    public static void launch(Context context, LineDetailBean bean) {
        Intent intent = new Intent(context, LineIntroduceActivity.class);
        // The key "data" must match the one afterCreate reads with getSerializableExtra.
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Inflated without a parent or attaching, so addMainView decides where the root goes.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_line_introduce, null, false);
        addMainView(binding.getRoot());
        setTitle("产品介绍");
        mIntroAdapter = new LineIntroductionAdapter(this);
        mIntroAdapter.setDetail(true);
        binding.lvIntroduce.setAdapter(mIntroAdapter);
        // Expects the extra that launch puts in: without it data is null, and the cast assumes a
        // LineDetailBean.
        LineDetailBean data = (LineDetailBean) getIntent().getSerializableExtra("data");
        mIntroAdapter.setList(data.getSchedule());
    }
}

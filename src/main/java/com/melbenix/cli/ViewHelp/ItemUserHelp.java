/*
 * Builds a contact-information section inside a caller-supplied container, either as an editable
 * form or as a read-only list of title/value rows. show() picks the layout from isEdit, and every
 * later lookup goes through the private findViewById on the inflated itemView, so setEdit and
 * setContactInfo must be called before show(). In edit mode ver() reads the form back into a new
 * ContactInfo; this needs setVerUtil to have been called and the edit layout to be shown. An area
 * code posted on the "on_area_code_select" bus updates the backup-phone prefix that ver() later
 * reads.
 */
package com.melbenix.cli.ViewHelp;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.module.login.activity.SelectPhoneAreaCodeActivity;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.model.CountryInfo;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.VerUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述:联系人信息 帮助类
 **/
public class ItemUserHelp{
    LifecycleOwner owner;
    Context mContext;
    ViewGroup viewGroup;
    /**
     * Read only in show(); changing it afterwards has no effect until show() runs again.
     */
    private boolean isEdit = true;
    private View itemView;
    private LayoutInflater inflater;
    private ContactInfo contactInfo;
    VerUtil verUtil;
    public void setVerUtil(VerUtil _verUtil) {
        verUtil = _verUtil;
    }
    /**
     * Set in loadEditView and read by ver() to build the backup phone number, so ver() relies on
     * the edit layout having been shown.
     */
    private TextView userPhone2_before;
    public ItemUserHelp(LifecycleOwner _owner, Context mContext, ViewGroup viewGroup) {
        owner = _owner;
        this.mContext = mContext;
        this.viewGroup = viewGroup;
    }
    public void show()
    {
        // Clearing first lets repeated show() calls replace the section instead of stacking
        // copies.
        viewGroup.removeAllViews();
        // 初始化传入的模板
        inflater = LayoutInflater.from(mContext);
        if (isEdit)
        {
            // Inflated with no parent, so the root's own layout_ attributes from XML are not
            // applied and addView below gives it the container's default parameters.
            itemView = inflater.inflate(R.layout.item_user, null);
            loadEditView();
        }
        else
        {
            itemView = inflater.inflate(R.layout.item_row_layout, null);
            loadShowView();
        }
        viewGroup.addView(itemView);
    }

    /**
     * 设置是否是编辑状态，默认编辑状态,不支持动态设置
     */
    public void setEdit(boolean b) {
        isEdit = b;
    }

    public void setContactInfo(ContactInfo _info)
    {
        contactInfo = _info;
    }
    private void loadShowView() {
        // With no data the view is hidden but still added to the container by show().
        if (contactInfo == null)
        {
            itemView.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.row_layout_title)).setText("联系人信息");
        ViewGroup item_content = findViewById(R.id.row_layout_content);


        // LinkedHashMap keeps insertion order, so rows appear as contact, phone, backup phone,
        // WeChat, remark.
        Map<String,String> customItemMap = new LinkedHashMap<>();
        customItemMap.put("联系人",contactInfo.getContact());
        customItemMap.put("手机号",contactInfo.getTelphoneNumber());
        customItemMap.put("备用手机号",contactInfo.getSecondPhone());
        customItemMap.put("微信号",contactInfo.getWechat());
        customItemMap.put("备注",contactInfo.getRemark());
        loadItem(item_content,customItemMap);
    }

    private void loadItem(ViewGroup layout_item,Map<String,String> map) {
        for(Map.Entry<String,String> item: map.entrySet()) {
            // Empty values produce no row; for example a contact with no backup phone and no
            // remark shows three rows.
            if (ObjectUtils.isEmpty(item.getValue()))
                continue;
            View item_content_view = inflater.inflate(R.layout.item_row, null);
            TextView title = item_content_view.findViewById(R.id.title);
            TextView value = item_content_view.findViewById(R.id.value);
            title.setText(item.getKey());
            value.setText(item.getValue());
            layout_item.addView(item_content_view);
        }
    }

    private void loadEditView() {
        userPhone2_before = findViewById(R.id.userPhone2_before);
        // The observer follows owner's lifecycle, so updates stop once owner is destroyed; a
        // chosen area code of 61 sets the prefix text to "+61".
        LiveEventBus.get().with("on_area_code_select", CountryInfo.class).observe(owner, (CountryInfo o) -> {
            userPhone2_before.setText("+"+Tool.isStringNull(o.getAreaCode()));
        });
        TextView userWX = findViewById(R.id.userWX);
        TextView userPhone = findViewById(R.id.userPhone);
        // Tapping the prefix opens the area-code picker, whose choice comes back through the bus
        // observer above.
        findViewById(R.id.userPhone2_before).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhoneAreaCodeActivity.open(mContext);
            }
        });
        findViewById(com.melbenix.client.application.R.id.asWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever is in the phone field, spaces included; ver() strips spaces from
                // the WeChat value later.
                userWX.setText(userPhone.getText());
            }
        });
        // Test builds prefill the form; the backup phone is left blank.
        if (BaseConfig.TESTDATA) {
            TextView userName = findViewById(R.id.userName);
            TextView beizhu = findViewById(R.id.beizhuInfo);
            userName.setText("测试用户");
            userPhone.setText("13000000000");
            userWX.setText("1300000");
            beizhu.setText("商品下单测试");
        }
    }

    /**
     * 验证并读取数据 ，若验证失败则返回null
     */
    public ContactInfo ver()
    {
        // A new object is returned; the contactInfo field used for display mode is not changed.
        ContactInfo contactInfo = new ContactInfo();
        // Required fields are checked in the order name, phone, WeChat, and the first failure
        // returns null without checking the rest.
        String userName = verInput(R.id.userName,null);
        if (userName == null) return null;
        contactInfo.setContact(userName);
        String userPhone = verInput(R.id.userPhone,null);
        if (userPhone == null) return null;
        // All spaces are removed, so "130 0000 0000" is stored as "13000000000".
        contactInfo.setTelphoneNumber(userPhone.replaceAll(" ",""));
        //备用手机不是必须的
        TextView userPhone2_tv = findViewById(R.id.userPhone2);
        if (ObjectUtils.isNotEmpty(userPhone2_tv.getText().toString()))
            contactInfo.setSecondPhone(userPhone2_before.getText().toString().replace("+","")+"-"+userPhone2_tv.getText().toString());
        String userWX = verInput(R.id.userWX,null);
        if (userWX == null) return null;
        contactInfo.setWechat(userWX.replaceAll(" ",""));


        // The remark is optional and is stored as typed, without removing spaces.
        ClearEditTextView user_Beizhu = (ClearEditTextView) findViewById(R.id.beizhuInfo);
        if (ObjectUtils.isNotEmpty(user_Beizhu.getText().toString()))
            contactInfo.setRemark(user_Beizhu.getText().toString());
        return contactInfo;
    }

    /**
     * A supplied TextView is used as is; otherwise the id is looked up in itemView. A null result
     * means the VerUtil check failed, which ver() treats as invalid input.
     */
    public String verInput(int resId,TextView _tv)
    {
        TextView tv = _tv;
        if (tv == null)
            tv = findViewById(resId);

        return verUtil.verInput(tv);
    }

    /**
     * Searches only inside itemView, so it returns null for ids that the currently inflated layout
     * does not contain.
     */
    private <T extends View> T findViewById(int resId) {
        return itemView.findViewById(resId);
    }
}

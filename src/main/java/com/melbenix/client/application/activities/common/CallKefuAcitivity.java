/*
 * Shows a contact chooser offering online service, a domestic call, an outbound call and cancel. A
 * call tap goes through PermissionCheck, which asks for CALL_PHONE on the newer-API branch, or
 * goes straight to CallPhone. The request code doubles as the call type, so
 * onRequestPermissionsResult can resume the same call once access is granted. PermissIndex
 * persists across permission callbacks and decides which denial dialog appears.
 */
package com.melbenix.client.application.activities.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.utils.AppOtherManager;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.dialog.CommonDialog;

public class CallKefuAcitivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_online_server;
    private TextView txt_out_tel;
    private TextView txt_in_tel;
    private TextView txt_cancel;
    private View view_emty;
    /**
     * Each code serves both as the permission request code and as the selector in CallPhone.
     */
    private static final int CALLIN=1;//拨打国内电话
    private static final int CALLOUT=2;//拨打出境电话
    /**
     * Incremented after every permission result, granted or not, unless the screen is finishing.
     */
    private int PermissIndex=0;//权限获取次数计数
    public static void launth(Context context){
        Intent intent=new Intent(context,CallKefuAcitivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_phone);
        initViews();
    }

    private void initViews() {
        tv_online_server = (TextView) findViewById(R.id.tv_online_server);
        txt_out_tel = (TextView) findViewById(R.id.txt_out_tel);
        txt_in_tel = (TextView) findViewById(R.id.txt_in_tel);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        view_emty = findViewById(R.id.view_emty);

        tv_online_server.setOnClickListener(this);
        txt_out_tel.setOnClickListener(this);
        txt_in_tel.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        view_emty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty area behaves exactly like cancel.
        switch (v.getId()) {
            case R.id.view_emty:
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.tv_online_server:
                AppOtherManager.getInstance().startKEFU(this);
                // Closed after starting online service, so this chooser is not left underneath it.
                finish();
                break;
            case R.id.txt_out_tel:
                //拨打出境电话
                PermissionCheck(CALLOUT);
                break;
            case R.id.txt_in_tel:
                //拨打国内电话
                PermissionCheck(CALLIN);
                break;
            default:
                break;
        }
    }

    @TargetApi(23)
    private void PermissionCheck(int requestcode) {
        // Only the branch where getAndroidVersion(23) is true asks at runtime; otherwise the call
        // starts at once.
        if (AppUtils.getAndroidVersion(23)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult with this same code.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestcode);
            } else {
               CallPhone(requestcode);
            }
        }else {
            CallPhone(requestcode);
        }
    }
    private void CallPhone(int phoneCode){
        // Codes other than CALLIN and CALLOUT do nothing.
        if (phoneCode == CALLIN) {
            //拨打国内电话
           callIn();
        } else if (phoneCode == CALLOUT) {
            //拨打出境电话
            callOut();
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        boolean isgetPermissions=true;
        // One refused entry makes the whole result a denial; an empty grantResults array leaves
        // the flag true, so the call proceeds.
        for (int i = 0; i < grantResults.length; i++) {
            //有权限没有通过，需要申请
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
              isgetPermissions=false;
              break;
            }
        }

        if(!isgetPermissions) {
            // Returns before PermissIndex++, so a result that arrives while finishing does not
            // count.
            if(isFinishing()){
                return;
            }
          // Example: first denial with PermissIndex 0 offers a retry that re-runs PermissionCheck
          // with the same code; a second denial finds PermissIndex 1 and offers the settings page
          // instead.
          if(PermissIndex>0){
              //不再提示后 点击拒绝就关闭当前界面
              new CommonDialog(this).builder().setTitle("提示")
                      .setContentMsg("电话权限获取失败,点击“确定”前往设置页面打开电话权限")
                      .setPositiveBtn("确定", v -> AppUtils.startDetailsSetting(this))
                      .setNegativeBtn("取消", v -> finish())
                      .show();
          }else {
              new CommonDialog(this).builder().setTitle("提示").setContentMsg("电话权限获取失败，无法使用电话功能")
                      .setPositiveBtn("重新获取权限",v-> PermissionCheck(requestCode))
                      .setNegativeBtn("取消",v-> finish()).show();
          }
        } else {
            //开始拨打电话
            CallPhone(requestCode);
        }
        PermissIndex++;
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}

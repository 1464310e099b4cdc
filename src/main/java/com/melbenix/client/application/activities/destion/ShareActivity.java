/*
 * Shows a share sheet. Each of five platform entries starts a share through ShareUtils with the
 * matching SHARE_MEDIA target, while the cancel button and the empty area close the sheet.
 * Activity results are passed on to UMShareAPI so the share SDK can finish flows that come back
 * from the platform apps.
 */
package com.melbenix.client.application.activities.destion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.utils.ShareUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        shareUtils = new ShareUtils(this);
        init();
    }

    /**
     * Registers this activity as the click listener for all seven views, so onClick dispatches on
     * the view id.
     */
    protected void init() {
        //微信好友分享
        findViewById(R.id.lin_wxShare).setOnClickListener(this);
        //微信朋友圈分享
        findViewById(R.id.lin_wxpyShare).setOnClickListener(this);
        //新浪微博分享
        findViewById(R.id.lin_xlwbShare).setOnClickListener(this);
        //qq空间分享
        findViewById(R.id.lin_qqkjShare).setOnClickListener(this);
        //qq好友分享
        findViewById(R.id.lin_qqhyShare).setOnClickListener(this);
        //分享取消
        findViewById(R.id.fram_cancel).setOnClickListener(this);
        //空白处关闭
        findViewById(R.id.empty_view).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_wxShare:
                //微信好友分享
                shareUtils.showOnekeyshare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.lin_wxpyShare:
                //微信朋友圈分享
                shareUtils.showOnekeyshare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.lin_xlwbShare:
                //新浪微博分享
                shareUtils.showOnekeyshare(SHARE_MEDIA.SINA);

                break;
            case R.id.lin_qqkjShare:
                //qq空间分享
                shareUtils.showOnekeyshare(SHARE_MEDIA.QZONE);

                break;
            case R.id.lin_qqhyShare:
                //qq好友分享
                shareUtils.showOnekeyshare(SHARE_MEDIA.QQ);
                break;
            // Cancel and a tap outside the sheet both simply finish the activity.
            case R.id.fram_cancel:
            case R.id.empty_view:
                //取消或空白处关闭
                finish();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the share SDK would never receive the results of share flows
        // that return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

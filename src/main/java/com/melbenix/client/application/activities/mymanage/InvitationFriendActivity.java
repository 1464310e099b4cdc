/*
 * Displays the invite page: the banner and QR code images, the current user's ID shown as a
 * recommendation code, two styled hint lines, and buttons that share through the Umeng share SDK.
 * Every clickable view uses this activity's onClick, which maps each share row to a SHARE_MEDIA
 * platform and passes it to ShareUtils. onActivityResult forwards results to UMShareAPI, which the
 * SDK needs in order to finish shares that return through another app.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.utils.ShareUtils;

/**
 * DESCRIPTION : 邀请好友
 */

public class InvitationFriendActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate, before any share click can reach onClick.
     */
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_friend);
        shareUtils = new ShareUtils(this);
        initViews();
    }

    private void initViews() {
        ImageView imgHeardFriend = (ImageView) findViewById(R.id.img_heard_friend);
        imgHeardFriend.setBackgroundResource(R.mipmap.yqhy_banner_icon);
        ImageView imgErw = (ImageView) findViewById(R.id.img_erw);
        TextView tvRecommended = (TextView) findViewById(R.id.tv_recommended);
        TextView tvRecIfno1 = (TextView) findViewById(R.id.tv_recommended_info1);
        TextView tvRecInfo2 = (TextView) findViewById(R.id.tv_recommended_info2);
        hintTitleView();
        // The user ID sits inside a font tag, so Html.fromHtml colors only the code and not the
        // label before it.
        String src = "推荐码：<font color='#FF6000'>" + ChenApplication.getInstance().getUser_2().getUserId() + "</font>";
        tvRecommended.setText(Html.fromHtml(src));
        imgErw.setBackgroundResource(R.mipmap.ewm_icon);
        String info1 = "<font color='#000000'>邀请好友通过扫码下载APP，并在注册用户时填写您的邀请码</font>";
        tvRecIfno1.setText(Html.fromHtml(info1));
        String info2 = "<font color='#FF6000'>邀请好友注册最高即得50元</font>";
        tvRecInfo2.setText(Html.fromHtml(info2));
        // The QR image gets the same listener but has no case in onClick, so a tap on it falls to
        // default and does nothing.
        imgErw.setOnClickListener(this);
        findViewById(R.id.fram_img_back1).setOnClickListener(this);
        findViewById(R.id.lin_weicache).setOnClickListener(this);
        findViewById(R.id.lin_wei_friend).setOnClickListener(this);
        findViewById(R.id.lin_sina).setOnClickListener(this);
        findViewById(R.id.lin_qqZong).setOnClickListener(this);
        findViewById(R.id.lin_qqfriend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Five rows map to WeChat chat, WeChat Moments, Sina Weibo, Qzone and QQ; the back frame
        // finishes the activity.
        switch (view.getId()) {
            case R.id.lin_weicache:
                shareUtils.showOnekeyshare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.lin_wei_friend:
                shareUtils.showOnekeyshare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.lin_sina:
                shareUtils.showOnekeyshare(SHARE_MEDIA.SINA);
                break;
            case R.id.lin_qqZong:
                shareUtils.showOnekeyshare(SHARE_MEDIA.QZONE);
                break;
            case R.id.lin_qqfriend:
                shareUtils.showOnekeyshare(SHARE_MEDIA.QQ);
                break;
            case R.id.fram_img_back1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base call runs first, then the SDK receives the same request code, result code and
        // intent so it can complete any pending share callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

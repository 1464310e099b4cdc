/*
 * Shows the signed-in user's notices as a paged list with pull-to-refresh and load-more, plus an
 * edit mode for marking all as read or deleting selected notices. getUserNotice loads pages into
 * the shared MessageCenterNewAdapter. pageID is the shared state: a refresh resets it to 1 and
 * replaces the list, and load-more raises it and appends. Each mark-read and delete call reloads
 * page 1 through updateNoShow, so the list shows the server's state after the change. Tapping a
 * notice opens a screen chosen by its type and marks it read if its state is 0.
 */
package com.melbenix.client.application.activities.mymanage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.activities.mymanage.invoice.MyInvoiceActivity;
import com.melbenix.client.application.activities.orders.OrderListActivity;
import com.melbenix.client.application.adapters.mymanage.MessageCenterNewAdapter;
import com.melbenix.client.application.modles.mymanage.infonotice.UserNoticeEntity;
import com.melbenix.client.application.modles.mymanage.infonotice.UserNoticeList;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;

public class MessageCenterActivity extends AbsBaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tv_edit;
    private ListView lv_message_center;
    private TextView btn_flag_readed;
    private TextView btn_delete;
    private RelativeLayout rl_message_bottom;

    private MessageCenterNewAdapter centerAdapter;
    private SpringView springView;
    /**
     * True while the bottom action bar is shown and the adapter is in selection mode; only the
     * top-right toggle changes it.
     */
    private boolean isEdit = false;

    /**
     * Page number sent as "page" in the next request. It starts at 1 and is reset to 1 whenever
     * the list is rebuilt from scratch.
     */
    private int pageID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        context = this;
        initView();
        // Runs after initView because update clears centerAdapter, which initView creates.
        update();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        lv_message_center = (ListView) findViewById(R.id.lv_message_center);
        rl_message_bottom = (RelativeLayout) findViewById(R.id.rl_message_bottom);
        btn_flag_readed = (TextView) findViewById(R.id.btn_flag_readed);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        tv_edit = (TextView) findViewById(R.id.tv_top_right);

        // 下拉刷新部分
        springView = (SpringView) findViewById(R.id.springView);
        springView.setHeader(new DefaultHeader(context));
        springView.setFooter(new DefaultFooter(context));
        springView.setType(SpringView.Type.FOLLOW);
        // Both callbacks end the spring animation straight after sending the request, without
        // waiting for the response.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                update();

                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request goes out, and the response handler appends
                // because pageID is no longer 1. For example, 1 becomes 2 and page 2 is added
                // after page 1.
                pageID++;
                getUserNotice(true);
                springView.onFinishFreshAndLoad();
            }
        });
        tv_edit.setText("编辑");
        setTitle(R.string.title_message_center);
        tv_edit.setOnClickListener(this);
        btn_flag_readed.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        centerAdapter = new MessageCenterNewAdapter(context);
        lv_message_center.setAdapter(centerAdapter);

        // The adapter reports a position, and the notice at that position supplies the type, state
        // and id that toLook needs.
        centerAdapter.setOnItemLook(position -> {
            UserNoticeList noticeList = centerAdapter.getItem(position);
            toLook(noticeList.getType(),noticeList.getState(),noticeList.getId());
        });
    }

    /**
     * Clears the adapter and starts again at page 1; the true argument is passed to getUserNotice
     * as isShow.
     */
    private void update() {
        pageID = 1;
        centerAdapter.clear();
        getUserNotice(true);
    }
    /**
     * Used after mark-read and delete so the whole list is reloaded from page 1 with isShow false.
     */
    private void updateNoShow() {
        pageID = 1;
        centerAdapter.clear();
        getUserNotice(false);
    }

    /**
     * Switches between the empty-state view and the content view; the else-if check is always true
     * when reached.
     */
    private void isNull(boolean flag){
        if(flag){
            showErrorView(R.mipmap.no_info_icon, "暂时还没有收到消息哦~");
        }else if(!flag){
           showContentView();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flag_readed:
                userNoticeSetAllRead();
                break;
            case R.id.btn_delete:
                // Skips building the confirm dialog while the activity is finishing.
                if (!isFinishing()) {
                    new CommonDialog(context).builder()
                            .setTitle("提示")
                            .setContentMsg("您确定删除该消息")
                            .setNegativeBtn("不删除", null)
                            .setPositiveBtn("删除", view -> {
                                // 执行删除：去掉选中 id 串末尾的分隔符
                                String selectIds = centerAdapter.getSelectedIds();
                                // The last character is dropped by keeping length minus one
                                // characters from index 0. For example, "3,7," becomes "3,7".
                                selectIds = StringUtil.subString(selectIds, 0, StringUtil.getLength(selectIds) - 1);
                                deleteUserNotice(selectIds);
                            }).show();
                }
                break;
            case R.id.tv_top_right:
                // Leaving edit mode also clears the adapter's selection, so hidden selections are
                // not carried into the next edit session.
                if (isEdit) {
                    isEdit = false;
                    centerAdapter.clearSelect();
                    tv_edit.setText("编辑");
                    rl_message_bottom.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    tv_edit.setText("完成");
                    rl_message_bottom.setVisibility(View.VISIBLE);
                }
                // Called in both branches so the adapter's mode always matches isEdit.
                centerAdapter.setIsEdit(isEdit);
                break;
        }
    }


    // 按消息类型跳转到对应页面，未读时标记为已读
    private void toLook(int type,int state,String id) {
        // Types 1, 3 and 5 open OrderListActivity, 1001 opens MyInvoiceActivity and 1002 opens
        // MyCouponActivity. Any other type opens nothing, but can still be marked read below.
        switch (type){
            case 1:
                startActivity(new Intent(context, OrderListActivity.class));
                break;
            case 3:
                startActivity(new Intent(context, OrderListActivity.class));
                break;
            case 5:
                startActivity(new Intent(context, OrderListActivity.class));
                break;
            case 1001:
                startActivity(new Intent(context, MyInvoiceActivity.class));
                break;
            case 1002:
                startActivity(new Intent(context, MyCouponActivity.class));
                break;
        }
        // Only notices in state 0 get a setRead request, and that request reloads the list on
        // success.
        if(state==0){
            setRead(id);
        }

    }

    public void getUserNotice(boolean isShow) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageID);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getUserNotice", map);
        // The subscription is added to mScription together with the other requests made by this
        // activity.
        mScription.add(getApiService().getUserNotice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    // A failed load-more steps the page back, so the next load-more asks for it again.
                    if (pageID > 1) {
                        pageID--;
                    }
                    showSimpleWran(desc);
                }))
                .doOnCompleted(() -> {
                    // Same visibility check as in the subscriber. It runs when the stream
                    // completes, so the empty state and the edit button follow the adapter's
                    // count.
                    if (centerAdapter.getCount() > 0) {
                        isNull(false);
                        tv_edit.setVisibility(View.VISIBLE);
                    } else {
                        isNull(true);
                        tv_edit.setVisibility(View.GONE);
                    }
                })
                .subscribe((UserNoticeEntity data)-> {

                    // Page 1 replaces the adapter's list, and any later page is appended to it.
                    // This relies on update and onLoadmore having set pageID before the call.
                    if(pageID == 1) {
                        centerAdapter.setList(data.getUserNoticeList());
                    } else {
                        centerAdapter.addList(data.getUserNoticeList());
                    }
                    if (centerAdapter.getCount() > 0) {
                        isNull(false);
                        tv_edit.setVisibility(View.VISIBLE);
                    } else {
                        isNull(true);
                        tv_edit.setVisibility(View.GONE);
                    }
                }));
    }

    public void setRead(String ids) {
        // The ids go under the "updateIds" key, built by getRequestMap, and success reloads page
        // 1.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("userNoticeSetRead", getRequestMap("updateIds",ids));
        mScription.add(getApiService().userNoticeSetRead(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((data) -> updateNoShow()));
    }

    public void userNoticeSetAllRead() {
        // Sent with an empty parameter string instead of a map, since every notice is affected.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("userNoticeSetAllRead","");
        mScription.add(getApiService().userNoticeSetAllRead(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((data) -> updateNoShow()));
    }

    /**
     * ids is the separator-joined string built in the delete dialog, and it is sent under
     * "deleteIds".
     */
    public void deleteUserNotice(String ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deleteIds", ids);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("deleteUserNotice", map);
        mScription.add(getApiService().deleteUserNotice(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe((data) ->  updateNoShow()));
    }
}

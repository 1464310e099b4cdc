/*
 * Shows the detail screen for one destination city. launch passes a city id in the Intent, and
 * onCreate wires the collapsing header and click handlers, sets up the list, then requests the
 * city detail. The response fills the header texts, the top image, the tourist list and the
 * favourite checkbox. destionId, taken from that response, is the record id the favourite toggle
 * sends. The checkbox cbCollect both shows the favourite state and decides it: the click handler
 * reads it to pick add or remove, and only a successful response flips it.
 */
package com.melbenix.client.application.activities.destion;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.userother.LoginAndCodeActivity;
import com.melbenix.client.application.adapters.DestionDeatilRecyclerAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.ActivityNewDestionDeatilBinding;
import com.melbenix.client.application.modles.destion.DestionDeatilEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.HomeNavigateView;
import com.melbenix.client.application.views.popwindow.ProductDeatilsPopup;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class NewDestionDeatilActivity extends BaseActivity {
    private ActivityNewDestionDeatilBinding mBinding;

    private DestionDeatilRecyclerAdapter madapter;
    /**
     * Stays 0 until setShowData stores the loaded location id, so a favourite click before the
     * detail arrives sends recordId 0.
     */
    private int destionId = 0;
    private ProductDeatilsPopup mDeatilsPopup;

    //接收参数
    private final String DATAFLAG = "cityID";

    //启动activity
    public static void launch(Context context, String cityID) {
        // With a null context nothing is started.
        if (context != null) {
            Intent launchIntent = new Intent(context, NewDestionDeatilActivity.class);
            launchIntent.putExtra("cityID", cityID);
            context.startActivity(launchIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_destion_deatil);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_destion_deatil);
        initListener();
        initRecyclerView();
        // The detail request is sent only after initRecyclerView, because setShowData writes into
        // madapter.
        if (getIntent() != null) {
            getCityDetail(getIntent().getStringExtra(DATAFLAG));
        }
        // Starts unchecked; setShowData later sets it from the server's favourite flag.
        mBinding.cbCollect.setChecked(false);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mBinding.recyclerDestion.setLayoutManager(manager);
        madapter=new DestionDeatilRecyclerAdapter(this);
        mBinding.recyclerDestion.setAdapter(madapter);
        // Each tap on an item's text builds a new popup showing that item's name and content.
        madapter.setTxtOnClicklistener((position, data) -> {
            mDeatilsPopup=new ProductDeatilsPopup(NewDestionDeatilActivity.this);
            mDeatilsPopup.loadData(data.getName(),data.getContent());
            mDeatilsPopup.showPopupWindow();


        });
    }

    private void initListener() {
        // The offset i is 0 when the header is fully expanded and reaches minus the total scroll
        // range when it is collapsed. The Chinese and English names fade out as the header
        // collapses, while the top title fades in by the complementary amount.
        mBinding.appbar.addOnOffsetChangedListener((appBarLayout, i) -> {
            mBinding.tvTopTitle.setAlpha(1 - getAlpha(i, appBarLayout.getTotalScrollRange()));
            mBinding.tvNameCn.setAlpha(getAlpha(i, appBarLayout.getTotalScrollRange()));
            mBinding.tvNameEn.setAlpha(getAlpha(i, appBarLayout.getTotalScrollRange()));
        });
        mBinding.framImgBack.setOnClickListener(v -> {
            finish();
        });
        // The current checkbox state picks the call: checked means the city is already a
        // favourite, so it is removed.
        mBinding.framImgCollect.setOnClickListener((v) -> {
            if (mBinding.cbCollect.isChecked()) {
                removeFavourite(destionId);
            } else {
                addFavourite(destionId);
            }
        });
        mBinding.framImgShare.setOnClickListener((v) -> {
            // A user who is not logged in is sent to login instead of the share sheet; unlike the
            // favourite calls, the user info is not cleared first.
            if (!ChenApplication.getInstance().isLogin()) {
                LoginAndCodeActivity.lunchActivity(NewDestionDeatilActivity.this, false);
            } else {
                startActivity(new Intent(NewDestionDeatilActivity.this, ShareActivity.class));
            }
        });
    }

    private void getCityDetail(String cityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        BaseRequestNew baseRequest = CreateBaseRequest.getLocalPlayRequest("getCityDetail", params);
        showLoading();
        mScription.add(RetrofitUtils.getService().getCityDetail(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    CommonDialog commonDialog = new CommonDialog(this).builder().setTitle("提示")
                            .setContentMsg(desc)
                            .setNegativeBtn("确定", view -> {
                                finish();
                            });
                    commonDialog.show();
                }))
                .subscribe(result -> {
                    setShowData(result);
                }));
    }

    private void setShowData(DestionDeatilEntity data) {
        if (data != null) {
            // This id is what both favourite requests send as recordId.
            destionId = data.getLocationId();
            // The tourist list is added on every call, while the navigate header below is created
            // only once.
            madapter.addDatas(data.getTouristList());
            if(madapter.getHeaderView()==null){
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                HomeNavigateView catogNavigateView=new HomeNavigateView(this);

                catogNavigateView
                        .setLayoutParams(lp);
                madapter.setHeaderView(catogNavigateView);
                catogNavigateView.setCityName(data.getNameChs());
            }
            // 0 unchecks and 1 checks the box; any other value leaves the current state unchanged.
            if (data.getFavourite() == 0) {
                mBinding.cbCollect.setChecked(false);
            } else if (data.getFavourite() == 1) {
                mBinding.cbCollect.setChecked(true);
            }
            mBinding.tvTopTitle.setText(data.getNameChs());
            mBinding.tvNameCn.setText(data.getNameChs());
            mBinding.tvNameEn.setText(data.getNameEn());
            ImgUtils.loadLongHeightImg(this, data.getImageUrl(), mBinding.imgTopDeatil);
        }
    }

    public void addFavourite(int recordID) {
        if (!ChenApplication.getInstance().isLogin()) {
            // Clears stored user info before opening login, so any stale session is dropped.
            ChenApplication.getInstance().clearUserInfo();
            LoginAndCodeActivity.lunchActivity(NewDestionDeatilActivity.this, false);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // Both favourite calls send the same type and recordId; only the method name differs.
            params.put("type", 2);
            params.put("recordId", recordID);
            BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("addFavourite", params);
            mScription.add(
                    RetrofitUtils.getService().addFavourite(baseRequest)
                            .compose(RxTransformerHelper.applySchedulerResult(this))
                            .subscribe(result -> {
                                // The checkbox changes only after the server confirms, so a failed
                                // call leaves it as it was.
                                mBinding.cbCollect.setChecked(true);
                                toastShow("收藏成功");
                            })
            );
        }
    }

    public void removeFavourite(int recordID) {
        if (!ChenApplication.getInstance().isLogin()) {
            ChenApplication.getInstance().clearUserInfo();
            LoginAndCodeActivity.lunchActivity(NewDestionDeatilActivity.this, false);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", 2);
            params.put("recordId", recordID);
            BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("removeFavourite", params);
            mScription.add(
                    RetrofitUtils.getService().removeFavourite(baseRequest)
                            .compose(RxTransformerHelper.applySchedulerResult(this))
                            .subscribe(result -> {
                                mBinding.cbCollect.setChecked(false);
                                toastShow("取消收藏成功");
                                // Posts 0 under the tag "Collectionrefresh" so subscribers to that
                                // tag can refresh their favourites. Adding a favourite posts
                                // nothing.
                                EventBus.getDefault().post(0,"Collectionrefresh");
                            })
            );
        }
    }


    // 根据appBarLayout 滑动的距离，得到透明度或不透明度
    private float getAlpha(int ver, int totalScrollRange) {
        // The absolute offset as a share of the total range. For example, an offset of -150 out of
        // 300 gives b = 0.5 and an alpha of 0.5; -300 gives 0 (collapsed) and 0 gives 1
        // (expanded).
        float b = (Math.abs((float) ver / totalScrollRange));
        return  1 - b;
    }

}

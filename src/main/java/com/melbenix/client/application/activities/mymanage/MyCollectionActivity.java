/*
 * Shows the user's saved favourites on two pager pages, each backed by its own fragment, with an
 * edit mode that both fragments follow. Tapping the title-bar sub-title toggles isEdit, pushes the
 * new state to both fragments and shows or hides the bottom cancel button. Switching page drops
 * out of edit mode. The cancel button joins the selected ids from both fragments, sends one
 * removal request, and on success asks each fragment to reload. The event-bus handlers need the
 * registration in onCreate to be matched by the unregister in onDestroy.
 */
package com.melbenix.client.application.activities.mymanage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.databinding.ActivityMycollectionBinding;
import com.melbenix.client.application.fragments.collection.CollectionFragment;
import com.melbenix.client.application.fragments.collection.CollectionPlayFragment;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 类描述：我的收藏
 */
public class MyCollectionActivity extends AbsBaseActivity {
    private ActivityMycollectionBinding binding;
    private CollectionPlayFragment playFragment;
    private CollectionFragment collectionFragment;
    /**
     * Whether edit mode is on. The page listener and the sub-title click both read it, and the
     * setCancleBtnState event clears it.
     */
    public boolean isEdit = false;
    /**
     * Set to true on each sub-title click; nothing in this class clears it.
     */
    public boolean isClick=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册Event
        EventBus.getDefault().register(this);
        // Inflated with no parent and attached afterwards through addMainView, so initViews can
        // wire the binding's views first.
        binding =  DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_mycollection, null, false);
        initViews();
        addMainView(binding.getRoot());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化ui控件
     */
    private void initViews(){
        // Cancel-button clicks run cancleSelect; the subscription is kept in mScription alongside
        // the network calls.
        mScription.add(RxView.clicks(binding.btnCancle).subscribe(aVoid -> cancleSelect()));
        playFragment = CollectionPlayFragment.getInstance();
        collectionFragment = collectionFragment.getInstance();
        // List order fixes the page indexes: 0 is the play fragment and 1 is the collection
        // fragment, matching the order of getIndicatorTitle.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(playFragment);
        fragments.add(collectionFragment);
        binding.collectionViewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments));
        binding.idIndicator.setmLinWidth(100);
        binding.idIndicator.setTabItemTitles(getIndicatorTitle());
        binding.idIndicator.setViewPager(binding.collectionViewpager,0);
        binding.collectionViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page while editing resets the button, the label and both fragments
                // together, so no page keeps an edit state the title bar no longer shows.
                if(isEdit){
                    binding.btnCancle.setVisibility(View.GONE);
                    isEdit=false;
                    setSubTitle("编辑");
                    playFragment.setIsEdit(false);
                    collectionFragment.setIsEdit(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setTitle("我的收藏");
        setSubTitleAndClick("编辑",v->{
                // Pressing the sub-title while editing also calls cancleSelect, so anything still
                // selected is removed on leaving edit mode. Entering edit mode calls setCancleBtn
                // first, so the button starts enabled only if something is already selected.
                if (isEdit){
                    isEdit=false;
                    setSubTitle("编辑");
                    binding.btnCancle.setAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_bottom_out));
                    binding.btnCancle.setVisibility(View.GONE);
                    cancleSelect();
                }else{
                    isEdit=true;
                    setSubTitle("完成");
                    setCancleBtn(1);
                    binding.btnCancle.setAnimation(AnimationUtils.loadAnimation(this,R.anim.pop_bottom_in));
                    binding.btnCancle.setVisibility(View.VISIBLE);
                }
                isClick=true;
                // Both fragments get the state chosen by the branch above, so they never disagree
                // with isEdit after a click.
                playFragment.setIsEdit(isEdit);
                collectionFragment.setIsEdit(isEdit);
        });
    }


    private void cancleSelect(){
        // Both fragments' id strings are joined into one value. When it is at least two characters
        // long, it is cut at its length minus one, dropping one trailing character before sending.
        String selecteds = playFragment.getSelectedIds()+collectionFragment.getSelectedIds();
        if (!StringUtil.isEmpty(selecteds)){
            if(selecteds.length() >= 2){
                selecteds = StringUtil.subString(selecteds, 0, (StringUtil.getLength(selecteds) - 1));
            }
            removeFavouriteList(selecteds);
        }
        // Runs right away, before the removal response arrives, so the button reflects the
        // selection as it stands now.
        setCancleBtn(1);
    }
    @Subscriber(tag = "setCancleBtn")
    public void setCancleBtn(int what){
        String selecteds = playFragment.getSelectedIds()+collectionFragment.getSelectedIds();
        if(!StringUtil.isEmpty(selecteds)){
            binding.btnCancle.setBackgroundResource(R.drawable.selector_select_button);
            binding.btnCancle.setEnabled(true);
        }else{
            binding.btnCancle.setBackgroundColor(ActivityCompat.getColor(this, R.color.noinfo_btnBgColor));
            binding.btnCancle.setEnabled(false);
        }
    }
    @Subscriber(tag = "setCancleBtnState")
    public void setCancleBtnState(int what){
          // Hides the button and resets the label and flag, but unlike the page listener it does
          // not call setIsEdit on the fragments.
          binding.btnCancle.setVisibility(View.GONE);
           isEdit=false;
           setSubTitle("编辑");
    }
    /**
     * 取消收藏数据清剔
     */
    @Subscriber(tag = "removeFavouriteList")
    public void removeFavouriteList(String selected) {
        // The joined id string goes to the server as favouriteIds. On success, each non-null
        // fragment is asked to reload its list.
        HashMap<String, Object> body = new HashMap<>();
        body.put("favouriteIds", selected);
        BaseRequestNew baseRequest;
        baseRequest = CreateBaseRequest.getUserCenterRequest("removeFavouriteList", body);
        mScription.add(RetrofitUtils.getService().removeFavouriteList(baseRequest)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(string -> {
                    if(playFragment!=null){
                        playFragment.requestNoCollection();
                    }
                    if(collectionFragment!=null){
                        collectionFragment.requestNoCollection();
                    }
                }));
    }
    public List<String> getIndicatorTitle() {
        // Tab titles in page order; they must stay aligned with the fragments list built in
        // initViews.
        return Arrays.asList("当地玩乐","目的地");
    }
}

/*
 * Builds the driver-data tab: it inflates the layout, starts an image carousel, and fills a list
 * inside a custom scroll view with five identical "0" entries. After the first layout pass it
 * records the height of layout_top once. From then on the scroll view's Y offset is compared with
 * that height to show or hide tv_tag. The carousel's autoplay follows the lifecycle: it starts in
 * onResume and stops in onPause and onDestroy. Because banner is only assigned in initView, those
 * callbacks depend on onCreateView having run. The lazyLoad hook only logs.
 */
package com.melbenix.client.application.fragments.driverguide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.driverguide.DriverGuideDataAdapter;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.interfaces.MyOnScrollListener;
import com.melbenix.client.application.utils.CommonUtils;
import com.melbenix.client.application.utils.DensityUtil;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.http.ImgUtils;
import com.melbenix.client.application.views.ListViewForScrollView;
import com.melbenix.client.application.views.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DriverDataFragment extends LazyFragment {
    private MyScrollView home_scrollView;
    private LinearLayout layout_top;
    private ListViewForScrollView lv_product;
    private List<Object> list;
    private DriverGuideDataAdapter adapter;

    private int layout_height;//记录向上按钮布局的高度

    private ViewTreeObserver viewTreeObserver;
    private TextView tv_tag;

    private Banner banner;
    private List<String> bannerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_driverdata,null);
        initView();
        return view;
    }

    /**
     * Runs from onCreateView after view is assigned, since every findView lookup here resolves
     * against that inflated layout.
     */
    private void initView(){
        banner = (Banner) findView(R.id.banner);
        banner.setBannerStyle(2);
        bannerList = new ArrayList<>();
        String url = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2039953848,1347116050&fm=23&gp=0.jpg";
        bannerList.add(url);
        bannerList.add(url);
        bannerList.add(url);
        banner.setImages(bannerList);
        // The carousel passes each entry of bannerList as an Object, so it is turned into a String
        // before ImgUtils loads it into the page's ImageView.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImgUtils.loadImg(context,String.valueOf(path),imageView);
            }
        });
        // start is called only after the images and the loader are set, so the carousel has both
        // when it builds its pages.
        banner.start();
        home_scrollView = (MyScrollView) findView(R.id.home_scrollView);
        layout_top = (LinearLayout) findView(R.id.layout_top);
        lv_product = (ListViewForScrollView) findView(R.id.lv_product);
        tv_tag = (TextView) findView(R.id.tv_tag);


        list = new ArrayList<>();
        for(int i=0;i<5;i++){
            list.add("0");
        }
        adapter = new DriverGuideDataAdapter(getActivity()
                , list);
        lv_product.setAdapter(adapter);
        // Keeps the list from taking focus, so the enclosing scroll view is not moved to the list
        // when it is laid out.
        lv_product.setFocusable(false);

        // If the fragment is already visible when its views are built, the visible hint is sent
        // again now that the views exist.
        if(getUserVisibleHint()){//默认懒加载
            setUserVisibleHint(true);
        }
        //计算上面布局的高度，以判断向上按钮是否显示
        viewTreeObserver = layout_top.getViewTreeObserver();
        // layout_height stays 0 until this callback runs; with 0 the threshold in onCurrentY is
        // negative, so tv_tag stays hidden for any non-negative scroll.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is taken once and
                // later layout passes do not overwrite it.
                layout_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layout_height = layout_top.getHeight();
            }
        });
        home_scrollView.setOnScrollListener(new MyOnScrollListener() {

            @Override
            public void onScroll(int currentY) {
            }

            @Override
            public void onCurrentY(int y) {
                //判断向上箭头是否显示
                if(layout_height-(CommonUtils.getScreenHeight(getActivity())-DensityUtil.dip2px(getActivity(),44))>=y){
                    tv_tag.setVisibility(View.VISIBLE);
                }else if(layout_height-(CommonUtils.getScreenHeight(getActivity())-DensityUtil.dip2px(getActivity(),44))<y){
                    tv_tag.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        LogUtil.E("===>isVisibleToUser加载数据");
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        // Stops the carousel cycling while the fragment is not in the foreground; onResume starts
        // it again.
        super.onPause();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束轮播
        banner.stopAutoPlay();
    }
}

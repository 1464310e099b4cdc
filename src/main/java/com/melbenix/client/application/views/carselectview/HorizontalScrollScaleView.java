/*
 * A car-type picker: a ViewPager of car images scaled by ZoomOutPageTansformer, with text fields
 * for the selected type's name, brand, passenger count and luggage count. setData builds a
 * ScrollAdapter, sizes the pager from the first image's computed size, and shows item 0. Each
 * later page selection refills the texts and notifies the registered CarTypeChange. The inflated
 * layout must provide the pager, the four text views and re_root, because init looks them up by
 * id.
 */
package com.melbenix.client.application.views.carselectview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.CarType2;

import java.util.List;

public class HorizontalScrollScaleView extends RelativeLayout {

	private ViewPager viewPager;
	private Context context;
	private ScrollAdapter adapter;

	/**
	 * Listener told about every car type shown through setViewData, including the first one shown
	 * by setData.
	 */
	private CarTypeChange priceChange;

	private TextView	txt_car_brand;
	private TextView	txt_car_people_num;
	private TextView	txt_car_bag_num;
	private TextView	txt_car_model_name;

	public HorizontalScrollScaleView(Context context) {
		this(context, null);
	}

	public HorizontalScrollScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalScrollScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// Inflating into this view has to come before init, which finds its children by id.
		inflate(context, R.layout.scale_view, this);

		init();
	}

	public void init() {

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		txt_car_model_name = ((TextView) findViewById(R.id.txt_car_model_name));
		txt_car_brand = ((TextView) findViewById(R.id.txt_car_brand));
		txt_car_people_num = ((TextView) findViewById(R.id.txt_car_people_num));
		txt_car_bag_num = ((TextView) findViewById(R.id.txt_car_bag_num));

		viewPager.setPageTransformer(true, new ZoomOutPageTansformer());
		viewPager.setPageMargin(25);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (null != adapter) {

					// The bounds check keeps a position beyond the adapter's list from being used
					// as an index.
					if (position < adapter.getCount()) {

						setViewData(adapter.getViewList().get(position));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Forward touches on the whole area to the pager so side pages can be swiped too
		findViewById(R.id.re_root).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return viewPager.dispatchTouchEvent(event);
				}
		});
	}

	public int getCurrentItem(){
		return viewPager.getCurrentItem();
	}

	public void setData(List<CarType2> lists) {
		if (null != lists && lists.size() > 0) {
			adapter = new ScrollAdapter(context, lists);
			// The adapter calls this after sizing page 0's image. The pager takes that height and
			// a width 20 px wider; for example, on a 1080 px screen the page width is 490, so the
			// pager width is 510.
			adapter.setFinish((width,height) -> {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
				layoutParams.height = height;
				layoutParams.width =  width+20;
				viewPager.setLayoutParams(layoutParams);
			});
			viewPager.setAdapter(adapter);

			// Item 0's details are filled in directly, without waiting for a page-change callback.
			setViewData(lists.get(0));
			// The limit equals the list size, so no page falls outside it and each image is loaded
			// and sized once rather than recreated when swiped away.
			viewPager.setOffscreenPageLimit(lists.size());
			viewPager.setCurrentItem(0, true);
		}
	}

	private void setViewData(CarType2 carType2) {
		// A null entry leaves the texts unchanged and notifies nobody.
		if(carType2 != null){
			txt_car_model_name.setText(carType2.getName());
			txt_car_brand.setText(carType2.getCarBrands());
			// Counts are shown with an "x" prefix, so 4 passengers appears as "x4".
			txt_car_people_num.setText("x"+carType2.getMaxPassenger());
			txt_car_bag_num.setText("x"+carType2.getMaxLuggage());
			if (priceChange != null) {
				priceChange.onChange(carType2);
			}
		}
	}

	public interface CarTypeChange {
		void onChange(CarType2 value);
	}

	public void setCarTypeChange(CarTypeChange change) {
		this.priceChange = change;
	}

	public void setTxt_car_brandGone(){
		txt_car_brand.setVisibility(GONE);
	}

}

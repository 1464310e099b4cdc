/*
 * Supplies one page per CarType2: an inflated ImageView sized at a width of screen width / 2.2,
 * with a height that keeps the bitmap's aspect ratio. A page gets the bundled placeholder straight
 * away, and Glide replaces it when the remote image arrives, which runs the sizing again. Page 0's
 * size is reported through LoadFinish, which HorizontalScrollScaleView uses to size its pager.
 */
package com.melbenix.client.application.views.carselectview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.utils.SizeUtil;

import java.util.List;

public class ScrollAdapter extends ViewPagerAdapter {

	private Context context;
	private List<CarType2> viewList;
	/**
	 * Optional callback; only page 0 reports its size, and it reports again each time page 0's
	 * bitmap is replaced.
	 */
	private LoadFinish finish;
	public interface LoadFinish{
		void finish(int width,int height);
	}
	public void setFinish(LoadFinish finish){
		this.finish = finish;
	}

	public ScrollAdapter(Context context, List<CarType2> viewList) {
		this.context = context;
		this.viewList = viewList;
	}

	public List<CarType2> getViewList() {
		return viewList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return null != viewList ? viewList.size() : 0;
	}

	@Override
	protected View getView(final int position) {

		View inflate = LayoutInflater.from(context).inflate(R.layout.item_scroll_adapter, null);
		final ImageView ivCar = ((ImageView) inflate.findViewById(R.id.iv_car));

		// Even when there is a URL, the placeholder is decoded and applied first, so the page has
		// a size before Glide finishes.
		if (!TextUtils.isEmpty(viewList.get(position).getImageUrl())) {

			Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.no_car_img);
			setBitmap(position, ivCar, resource);
			// DATA caches the downloaded source on disk. The SimpleTarget runs setBitmap again
			// with the loaded bitmap, resizing the view to that bitmap's ratio.
			Glide.with(context).asBitmap().load(viewList.get(position).getImageUrl())
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.mipmap.no_car_img))
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							setBitmap(position, ivCar, resource);
						}
					});

		} else {
			// Without a URL, only the bundled image is shown.
			Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.no_car_img);
			setBitmap(position, ivCar, resource);
		}

		return inflate;
	}

	private void setBitmap(int position, ImageView ivCar, Bitmap resource) {
		//取出当前图片的长度和宽度
		int imageWidth = resource.getWidth();
		int imageHeight = resource.getHeight();
		// 目标宽度：屏幕宽度 / 2.2
		double scale = SizeUtil.getScreenWidth(context) / 2.2;

		// This cast requires iv_car's parent in item_scroll_adapter to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCar.getLayoutParams();

		// For example, a 1080 px screen gives a scale of about 490.9, so a 400×200 bitmap gets
		// height (int)(200 × 490.9 / 400) = 245 and width 490.
		int desimageHeigth = (int) (imageHeight * scale / imageWidth);

		layoutParams.height = desimageHeigth;
		layoutParams.width = (int) scale;
		ivCar.setLayoutParams(layoutParams);
		ivCar.setImageBitmap(resource);
		// Only page 0 reports, so the pager is sized from the first car; with a URL this fires
		// twice, once for the placeholder and once for the loaded image.
		if(finish!=null&&position==0){
			finish.finish((int) scale,desimageHeigth);
		}
	}

	//drawable----->转--->bitmap
	private Bitmap drawableToBitmap(Drawable drawable) {
		// 取 drawable 的长宽
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}
}

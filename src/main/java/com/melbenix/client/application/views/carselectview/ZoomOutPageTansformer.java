package com.melbenix.client.application.views.carselectview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTansformer implements ViewPager.PageTransformer{
	private static final float MIN_SCALE = 0.7f;

	@Override
public void transformPage(View page, float position) {

	int mWidth = page.getWidth();
	int mHeight = page.getHeight();

	if (position < -1) { // [-Infinity,-1)

		// This page is way off-screen to the left.

		page.setScaleX(MIN_SCALE);
		page.setScaleY(MIN_SCALE);

	} else if (position <= 1) { // [-1,1]

		// Modify the default slide transition to shrink the page as well

		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

		int vMargin = (int) (mWidth * (1 - scaleFactor) / 2);

		int hMargin = (int) (mHeight * (1 - scaleFactor) / 2);

		// Scale falls linearly from 1 at the centre to 0.7 at ±1 (0.85 at 0.5). It meets MIN_SCALE
		// at the edges, so pages do not jump.
		if (position < 0) {

			page.setTranslationX(hMargin - vMargin / 2);

			page.setScaleX(1 + 0.3f * position);

			page.setScaleY(1 + 0.3f * position);

		} else {

			page.setTranslationX(-hMargin + vMargin / 2);

			page.setScaleX(1 - 0.3f * position);

			page.setScaleY(1 - 0.3f * position);

		}

	} else { // (1,+Infinity]

		// This page is way off-screen to the right.

		page.setScaleX(MIN_SCALE);

		page.setScaleY(MIN_SCALE);

	}

}
}

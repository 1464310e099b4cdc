/*
 * Shows a password entry popup whose digits come from an in-popup virtual keyboard instead of the
 * system input method. After the base layout step, initViews wires the keyboard to the grid. Each
 * key value is appended to the grid's current password, and the right back key removes from it. A
 * change listener can be attached once the grid exists, and dismissing the popup clears whatever
 * was typed.
 */
package com.melbenix.client.application.views.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.passwordView.GridPasswordView;
import com.melbenix.client.application.views.passwordView.VirtualKeyboardView;

public class PassWordPopup extends BasePopupWindow {

	private GridPasswordView gridPasswordView;

	/**
	 * Needs initLayout to have run, because it dereferences the grid field. A null listener is
	 * ignored and leaves any earlier listener in place.
	 */
	public void setOnPassChangeListener(GridPasswordView.OnPasswordChangedListener listener) {
		if (listener != null)
			gridPasswordView.setOnPassViewListener(listener);
	}

	public PassWordPopup(Activity context) {
		super(context);
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}

	@Override
	protected View getClickToDismissView() {
		return mPopupView.findViewById(R.id.fra_back);
	}

	@Override
	public View getPopupView() {
		return getPopupViewById(R.layout.pop_password);
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		setAnimotionStyle(R.style.popwin_anim_style);
		// Runs after super.initLayout because it looks views up inside mPopupView.
		initViews(mPopupView);
	}

	private void initViews(View view) {

		gridPasswordView = (GridPasswordView) view.findViewById(R.id.gridView);// 指定输入的view

		gridPasswordView.setNoInputView();// 输入法不显示点跳出自定义界面

		VirtualKeyboardView virtualKeyboardView = (VirtualKeyboardView) view.findViewById(R.id.virtualKeyboardView);

		virtualKeyboardView.setPasswordKeyDownListener(new VirtualKeyboardView.OnPasswordKeyDownListener() {

			@Override
			public void onKeyValue(String psw) {
				// Appends by reading the current text and setting the concatenation, e.g. "12"
				// plus key "3" sets "123".
				gridPasswordView.setPassword(gridPasswordView.getPassWord() + psw);
			}

			@Override
			public void onKeyBackRight() {
				gridPasswordView.revomeBackPassword();// 删除键
			}

			@Override
			public void onKeyBackLeft() {

			}
		});
	}

	@Override
	public View getAnimaView() {
		return null;
	}

	@Override
	public void onPopupDismiss() {
		super.onPopupDismiss();
		// Guarded because the grid is assigned only in initLayout. Clearing here makes the next
		// showing start empty.
		if (gridPasswordView != null)
			gridPasswordView.clearPassword();
	}
}

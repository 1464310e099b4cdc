/*
 * Popup offering three customer-service contact options: online contact, WeChat consultation and a
 * phone call. initLayout wires the three rows to onClick. Each tap dismisses the popup first, then
 * maps the row id to one OnServerClick callback, and does nothing further when no callback is set.
 * The static newInstance keeps one weakly referenced instance tied to the Activity it was built
 * for.
 */
package com.melbenix.client.application.views.popwindow;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.melbenix.client.application.R;

import java.lang.ref.WeakReference;

/**
 * 联系客服的popwindow
 */
public class ConnectServerPopup extends BasePopupWindow implements View.OnClickListener{
	private LinearLayout lin_online_concact;
	private LinearLayout lin_wx_consult;
	private LinearLayout lin_phone_service;
	private OnServerClick onServerClick;
	private static ConnectServerPopup connectServerPopup;
	private static WeakReference<ConnectServerPopup> popupRef;
	private static WeakReference<Activity> popupActivityRef;
	/**
	 * One shared instance per Activity: calls with the same Activity return the same popup,
	 * a different Activity gets a new one. Only weak references are kept statically.
	 */
	public static ConnectServerPopup newInstance(Activity context) {
			ConnectServerPopup popup = popupRef == null ? null : popupRef.get();
			// The cache is reused only when the popup is still alive and its Activity is the same
			// object as the one passed. Otherwise a fresh popup replaces both weak references.
			if (popup == null || popupActivityRef == null || popupActivityRef.get() != context) {
				popup = new ConnectServerPopup(context);
				popupRef = new WeakReference<>(popup);
				popupActivityRef = new WeakReference<>(context);
			}
			return popup;
	}

	@Override
	public void showPopupWindow() {
		super.showPopupWindow();
	}

	@Override
	protected Animation getShowAnimation() {
		return getDefaultScaleAnimation();
	}
	public ConnectServerPopup(Activity context) {
		super(context);
	}

	public ConnectServerPopup(Activity context, int width, int height) {
		super(context, width, height);
	}
	@Override
	protected View getClickToDismissView() {
		// No tap-to-dismiss view is supplied. Dismissal happens through the option rows.
		return null;
	}

	@Override
	public View getPopupView() {
		return getPopupViewById(R.layout.pop_info_select);
	}

	@Override
	protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {

		return super.getDefaultSlideFromBottomAnimationSet();
	}

	@Override
	public View getAnimaView() {
		return null;
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		lin_online_concact=mPopupView.findViewById(R.id.lin_online_contact);
		lin_wx_consult=mPopupView.findViewById(R.id.lin_wx_consult);
		lin_phone_service=mPopupView.findViewById(R.id.lin_phone_service);
		setAnimotionStyle(R.style.popwin_anim_style);
		lin_online_concact.setOnClickListener(this);
		lin_wx_consult.setOnClickListener(this);
		lin_phone_service.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Dismissing before dispatch means a callback that opens a new screen or popup starts with
		// this one already closed.
		dismiss();
		setClick(v);
	}

	private void setClick(View v) {
		// Without a registered callback the tap only closes the popup. Ids other than the three
		// rows are ignored.
		if (onServerClick!=null){
			switch (v.getId()) {
				case R.id.lin_online_contact:
					onServerClick.connOnlineContact();
					break;
				case R.id.lin_wx_consult:
					onServerClick.connWeChatConsult();
					break;
				case R.id.lin_phone_service:
					onServerClick.connPhoneService();
					break;
			}

		}
	}
	public interface OnServerClick{
		void connOnlineContact();//在线联系
		void connWeChatConsult();//微信咨询
		void connPhoneService();//电话服务
	}
	public void setOnServerClick(OnServerClick onServerClick) {
		this.onServerClick = onServerClick;
	}
}

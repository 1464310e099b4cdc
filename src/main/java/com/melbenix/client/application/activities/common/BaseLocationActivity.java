/*
 * Ties an AMap location client to the activity lifecycle. onCreate builds and configures the
 * client and onDestroy releases it. Subclasses call startLocation to get one fix, delivered to
 * locationSuccessful or locationFailure. On the permission path, startLocation first asks for any
 * missing location permission and resumes from onRequestPermissionsResult once all are granted; a
 * denial opens a dialog that leads to the system settings page or to onNegativeButton. Phone
 * permissions use the same request flow through startPhone, but granting them triggers no
 * follow-up.
 */
package com.melbenix.client.application.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.melbenix.client.application.utils.AppUtils;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于定位
 */
public abstract class BaseLocationActivity extends AbsBaseActivity {

	/**
	 * The location and phone codes differ so onRequestPermissionsResult can tell the two requests
	 * apart.
	 */
	protected static final int PERMISSION__LOCATION_REQUESTCODE = 13;
	protected static final int PERMISSION__PHONE_REQUESTCODE = 15;
	protected static final int APPLICATION_DETAIL_REQUESTCODE = 14;
	//高德地图的声明对象
	protected AMapLocationClient locationClient = null;

	protected String[] needLocationPermissions = { //位置权限
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION 
	};

	protected String[] needPhonePermissions = { //电话权限
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_PHONE_STATE,
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyLocation();
	}

	/**
	 * 初始化定位
	 */
	protected void initLocation() {
			//初始化client
			locationClient = new AMapLocationClient(this.getApplicationContext());
			// This option is the one in force when checkPermissions starts the client, since that
			// path does not set it again.
			locationClient.setLocationOption(getDefaultOption());
			// 设置定位监听
			locationClient.setLocationListener((AMapLocation aMapLocation)->{
				// A null result and a non-zero error code both go to locationFailure, so that hook
				// may receive null; in every case the client is stopped afterwards, giving one fix
				// per start.
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						locationSuccessful(aMapLocation);
					} else {
						locationFailure(aMapLocation);
					}
				}else {
					locationFailure(aMapLocation);
				}
				//停止定位
				stopLocation();
			});
	}
	/**
	 * 开始定位
	 */
	protected void startLocation() {
		// When AppUtils.getAndroidVersion(M) holds, starting goes through the runtime permission
		// check; otherwise the client is reconfigured and started straight away.
		if (AppUtils.getAndroidVersion(Build.VERSION_CODES.M)){
			checkPermissions(needLocationPermissions);
		}else {
			if (null != locationClient){
				// 设置定位参数
				locationClient.setLocationOption(getDefaultOption());
				// 启动定位
				locationClient.startLocation();
			}
			LogUtil.E("开始定位");
		}
	}
	protected void startPhone(){
		if(AppUtils.getAndroidVersion(Build.VERSION_CODES.M)){
			checkPhonePermissions(needPhonePermissions);
		}
	}

	/**
	 * 销毁定位
	 */
	private void destroyLocation(){
		if (locationClient!=null){
			locationClient.onDestroy();
			// Nulling the field makes later startLocation, stopLocation and checkPermissions calls
			// skip the client instead of using a destroyed one.
			locationClient = null;
		}
	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption(){
		// Each call builds a fresh option for a single high-accuracy fix with address data and no
		// cached result; the timeout and interval are in milliseconds (30 s and 2 s).
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
		mOption.setGpsFirst(false);//设置是否gps优先
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间
		mOption.setInterval(2000);//设置定位间隔
		mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
		mOption.setOnceLocation(true);//设置是否单次定位
		mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
		mOption.setLocationCacheEnable(false);//设置是否使用缓存定位
		// setLocationProtocol is static, so it sets the protocol on the option class rather than
		// on mOption.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
		return mOption;
	}

	/**
	 * 检测定位权限，有未授权的则申请，否则开始定位
	 */
	private void checkPermissions(String... permissions) {
		List<String> needRequestPermissonList = findDeniedPermissions(permissions);
		// Only the missing permissions are requested; the client starts here only when none are
		// missing, otherwise startup waits for onRequestPermissionsResult.
		if (null != needRequestPermissonList
				&& needRequestPermissonList.size() > 0) {
			ActivityCompat.requestPermissions(this,
					needRequestPermissonList.toArray(
							new String[needRequestPermissonList.size()]),
					PERMISSION__LOCATION_REQUESTCODE);
		}else if (locationClient != null) {
			locationClient.startLocation();
		}
	}

	private void checkPhonePermissions(String... permissions){

		List<String> needRequestPermissionList = findDeniedPermissions(permissions);

		if(null != needRequestPermissionList && needRequestPermissionList.size() > 0){
			ActivityCompat.requestPermissions(this,
					needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),PERMISSION__PHONE_REQUESTCODE);
		}
	}
	/**
	 * 获取权限集中需要申请权限的列表
	 */
	private List<String> findDeniedPermissions(String[] permissions) {
		List<String> needRequestPermissonList = new ArrayList<String>();
		for (String perm : permissions) {
			// A permission counts as needed when it is not granted or when a rationale should be
			// shown; with coarse granted and fine denied, the list holds just fine location.
			if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
				needRequestPermissonList.add(perm);
			}
		}
		return needRequestPermissonList;
	}
	/**
	 * 检测是否所有的权限都已经授权
	 */
	private boolean verifyPermissions(int[] grantResults) {
		// An empty result array, as delivered when the request is interrupted, passes as granted.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 跳转到应用详情
	 */
	private void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent,APPLICATION_DETAIL_REQUESTCODE);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION__LOCATION_REQUESTCODE:{
				// On success startLocation runs again, re-checking permissions before the client
				// starts.
				if (!verifyPermissions(grantResults)) {
					showMissingPermissionDialog();
				}else {
					startLocation();
				}
			}
			break;
			case PERMISSION__PHONE_REQUESTCODE:{
				// Phone permissions only get the denial dialog; granting them starts nothing here.
				if (!verifyPermissions(grantResults)) {
					showMissingPermissionDialog();
				}
			}
		}
	}
	/**
	 * 显示提示信息
	 */
	private void showMissingPermissionDialog() {
		new CommonDialog(this).builder().setTitle("系统提示")
				.setContentMsg("未取得您的相关使用权限,请前往应用权限设置打开权限。")
				.setPositiveBtn("去打开", (view)->{
					startAppSettings();
					finish();
				})
				.setNegativeBtn("取消", (view)->{
					this.onNegativeButton();
				}).show();
	}

	protected abstract void onNegativeButton();


	/**
	 * 停止定位
	 */
	protected void stopLocation() {
		//停止定位
		if (null != locationClient) {
			locationClient.stopLocation();
			LogUtil.E("停止定位");
		}
	}
	protected abstract void locationSuccessful(AMapLocation location);
	protected abstract void locationFailure(AMapLocation location);
}

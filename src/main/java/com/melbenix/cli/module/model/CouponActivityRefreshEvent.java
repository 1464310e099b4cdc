package com.melbenix.cli.module.model;

/**
 * 接受领取优惠券的消息标志。
 */

public class CouponActivityRefreshEvent {
}

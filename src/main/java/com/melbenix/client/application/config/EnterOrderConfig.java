package com.melbenix.client.application.config;

public class EnterOrderConfig {

    public static final int JJ_TYPE_DETAIL = 101;   // 匆匆
    public static final int SJ_TYPE_DETAIL = 102;   // 急急
    public static final int BC_CITY_IN = 103;   // 城际巴车跳转入口
    public static final int DJ_TYPE_DETAIL = 104;   // 单机
    public static final int BC_LINE_TYPE_DETAIL = 107;// 包车
    public static final int BC_FREE_TYPE_DETAIL = 108;// 专线
    /**
     * These result codes reuse 101-107 from the entry constants above. Compare a value only within
     * its own group.
     */
    public static final int RESULT_OUT_CITY = 101;  // 出发       city选择
    public static final int RESULT_DESTION_CITY = 102;// 目的地    city选择
    public static final int RESULT_OUT_ADDRESS= 103;// 出发      address选择
    public static final int RESULT_DOWNCAR_ADDRESS = 104; // 下车地点     address选择
    public static final int RESULT_CLEAR_CITY = 105;// 清除city名称
    public static final int RESULT_DESTION = 106; // 目的地
    public static final int RESULT_AIRPLACE = 107; // 飞机推送时的跳转
    public static final int CROSS_ONE_WAY = 2;//城际出行
    public static final int CROSS_GO_BACK = 3;//城际去程

    // 订单状态
    public static final int ORDER_ALL = 0;// 全部订单
    /**
     * Status codes are not contiguous (0, 1, 5, 302-304), so they cannot be used as ranges or
     * array indexes.
     */
    public static final int ORDER_WAIT_PAY = 1;// 待付款
    public static final int ORDER_WAIT_SERVICE = 302 ;// 待服务
    public static final int ORDER_REFUND_AFTER = 5 ;// 等待退款处理
    public static final int ORDER_WAIT_EMUV = 304;// 未评论
    public static final int  ORDER_SERVING= 303 ;// 服务中

    // 订单类型

    public static final int JJ_TYPE = 1;// 匆匆
    public static final int SJ_TYPE = 2;// 急急
    public static final int BC_TYPE = 3;// 巴车
    public static final int DJ_TYPE = 4;// 单机
    public static final int BC_ROUTE_TYPE = 5;// BC包车
    public static final int BC_FREE_TYPE = 6;// BC 专线

    public static final int LINEBC_TYPE = 7;// lineBC
    public static final int FREEBC_TYPE = 8;// freeBC


    public static final int  URBAN_CLASS = 1;// 城市
    /**
     * Same values as BC_LINE_TYPE_DETAIL (107) and BC_FREE_TYPE_DETAIL (108).
     */
    public static final int  XLBC_TYPE = 107;//包车
    public static final int  ZYBC_TYPE = 108;//专线
}

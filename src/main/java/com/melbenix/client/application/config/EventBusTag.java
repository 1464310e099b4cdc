package com.melbenix.client.application.config;

/**
 * 功能 event bus 的 tag
 *
 */
public class EventBusTag {


    // 侧滑菜单的 显示 是否可登录
    public static  final  String SHOW_SIDEBAR = "ShowSideBar";


    // 司机上下班 获取的航班列表 参考机场列表
    public static final String AIRPORT_LIST_REQUEST = "AirportListRequest";

    // 删除常用地址
    public static final String REMOVE_FAVOURITE_LIST = "removeFavouriteList";

    // 通知定位板块是否开启定位
    public static final String STARTLOCATION = "startLocation";

    // 通知cancleButton状态
    public static final String CANCLE_BTN_STATE = "setCancleBtnState";

    // 取消按钮
    public static final String CANCLEBTN = "setCancleBtn";

    //返回更改 滑动状态
   public static final String UPIATE_LISTINDEX_AIR  = "UpiateListIndexAir";
    }

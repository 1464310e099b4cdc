/*
 * String constants grouped by banner comments into home, journey, mine, destination, register,
 * pay-order and product-detail sections, each preceded by a comment naming its screen or action.
 * As interface fields they are implicitly public static final. That makes them compile-time
 * constants that callers can use as switch cases and that are inlined into callers' class files.
 * Each value is its field name in lower case, and since the names are unique the values are too; a
 * new entry keeps this pattern by lower-casing its name.
 */
package com.melbenix.cli.constants;

/**
 * Some comments repeat while the values differ. HOME_PLAY and HOME_TICKETPLAY carry the same
 * comment but map to home_play and home_ticketplay. HOME and PAY_HOME share a comment, as do
 * PAY_SERVICE and PRODUCT_SERVICE. ORDER_CAR_LUGGAGE sits in the home section with an order_
 * prefix, and ME_SAOYISAO uses me_ where its neighbours use mine_. The value of DESTINATION_SELECT
 * equals EventBusConstants.destination_select.
 */
public interface MobConstants {
    /****************************************************首页*******************************************/
    //首页
    String HOME = "home";
    //推荐
    String HOME_RECOMMEND = "home_recommend";
    //玩乐
    String HOME_PLAY = "home_play";
    //跟团
    String HOME_TICKET = "home_ticket";
    //玩乐
    String HOME_TICKETPLAY = "home_ticketplay";
    //案例
    String HOME_QUAN = "home_quan";
    //我要约
    String HOME_LINE = "home_line";
    //我要动
    String HOME_MESSAGE = "home_message";
    //服务订单
    String HOME_SERVICE = "home_service";
    //本地定制
    String HOME_CHARTER = "home_charter";
    //根据关键字搜索目的地
    String HOME_SEARCH = "home_search";
    //根据关键字选择目的地
    String HOME_DESTINATION = "home_destination";


    //首页接送
    String HOME_PRODUCT = "home_product";
    //接机
    String HOME_AIRPORT_PICKUP = "home_airport_pickup";
    //送机
    String HOME_AIRPORT_DROPOFF = "home_airport_dropoff";
    //包车
    String HOME_CAR_CHATER = "home_car_chater";
    //接送机包车服务订单
    String HOME_CAR_CHARTER_SERVICE = "home_car_charter_service";
    //专精行李
    String HOME_CAR_LUGGAGE = "home_car_luggage";
    //直通巴士
    String HOME_SHUTTLE = "home_shuttle";


    //首页接送订单点专精行李
    String ORDER_CAR_LUGGAGE = "order_car_luggage";


    //首页接送定制
    String HOME_CAR_CUSTOMIZE = "home_car_customize";
    //定制接送机包车服务订单
    String HOME_CAR_CUSTOMIZE_SERVICE = "home_car_customize_service";
    /***************************************************旅途*******************************************/
    //旅途
    String JOURNEY = "journey";

    /***************************************************我的*******************************************/
    //我的
    String MINE = "mine";
    //订单全部
    String MINE_ORDER_ALL = "mine_order_all";
    //待付款
    String MINE_ORDER_UNPAID = "mine_order_unpaid";
    //待出行
    String MINE_ORDER_UNCONFIRMED = "mine_order_unconfirmed";
    //待核销
    String MINE_ORDER_UNUSED = "mine_order_unused";
    //待评价
    String MINE_ORDER_UNEVALUATED = "mine_order_unevaluated";
    //修改昵称
    String MINE_NAME = "mine_name";
    //修改头像
    String MINE_HEAD = "mine_head";
    //我的消息
    String MINE_MESSAGE = "mine_message";
    //客户服务
    String MINE_SERVICE = "mine_service";
    //意见反馈
    String MINE_FEEDBACK = "mine_feedback";
    //扫一扫
    String ME_SAOYISAO = "me_saoyisao";
    //设置
    String MINE_SETTING = "mine_setting";

    /***************************************************目的地*******************************************/

    //目的地
    String DESTINATION = "destination";
    //搜索目的地
    String DESTINATION_SEARCH = "destination_search";
    //region搜索结果
    //价格越高
    String DESTINATION_PRICEUP = "destination_priceup";
    //价格越低
    String DESTINATION_PRICEDOWN = "destination_pricedown";
    //销量最高
    String DESTINATION_SALE = "destination_sale";

    //region目的地页面筛选
    //景点
    String DESTINATION_PLAY = "destination_play";
    //门票
    String DESTINATION_TICKET = "destination_ticket";
    //线路
    String DESTINATION_LINE = "destination_line";
    //主题
    String DESTINATION_THEME = "destination_theme";
    //客服
    String DESTINATION_SERVICE = "destination_service";

    //选择目的地
    String DESTINATION_SELECT = "destination_select";
    //点击热门搜索
    String DESTINATION_SELECT_HOT = "destination_select_hot";
    //点击历史搜索
    String DESTINATION_SELECT_HISTORY = "destination_select_history";
    //点击搜索按钮
    String DESTINATION_SELECT_SEARCH = "destination_select_search";
    //清空记录
    String DESTINATION_SELECT_CLEAR = "destination_select_clear";
    //列表第一项
    String DESTINATION_SELECT_FIRST = "destination_select_first";
    //列表第二项
    String DESTINATION_SELECT_SECOND = "destination_select_second";
    //点击首页搜索来搜索目的地
    String SEARCH_DESTINATION = "search_destination";

    /***************************************************注册*******************************************/
    //注册，关闭手机号界面
    String REGISTER_VERIFY_CLOSE = "register_verify_close";
    //注册,关闭密码界面
    String REGISTER_PASSWORD_CLOSE = "register_password_close";


    /***************************************************支付订单*******************************************/
    //首页
    String PAY_HOME = "pay_home";
    //订单
    String PAY_ORDER = "pay_order";
    //服务
    String PAY_SERVICE = "pay_service";

    /***************************************************商品详情 评价*******************************************/
    //商品
    String PRODUCT_PRODUCT = "product_product";
    //服务
    String PRODUCT_SERVICE = "product_service";
    //收起
    String PRODUCT_UP = "product_up";
    //立即购买
    String PRODUCT_BUY = "product_buy";
    //立即购买按钮
    String PRODUCT_BUY_BUY = "product_buy_buy";
    //商品评价
    String PRODUCT_EVALUATION = "product_evaluation";
    //全部评价
    String PRODUCT_ALLEVALUATION = "product_allevaluation";
    //产品详情
    String PRODUCT_DETAIL = "product_detail";

    //商品评价图片
    String PRODUCT_EVALUATION_PICTURE = "product_evaluation_picture";


}

package com.melbenix.cli.constants;

/**
 * 接口地址常量类
 *
 */

public interface UrlConstants {


    //查询目的地列表
    String GET_DESTINATION_LIST = "/travel-order/manage/destination/list";
    //获取目的地树状图
    String DESTINATION_LEFT_MENU = "/travel-order/manage/destination/leftMenu";
    //获取目的地热门搜索
    String DESTINATION_HOT = "/travel-order/manage/destination/hot";
    //首页商品搜索
    String MAIN_PRODUCT_SEARCH = "/travel-order/api/product/search";
    //按分组获取热词
    String MAIN_PRODUCT_SEARCH_GROUP = "/travel-order/api/product/search/group";
    //获取分类商品数量
    String MAIN_SEARCH_TOP = "/travel-order/api/product/search/top";
    //根据key获取目的地
    String DESTINATION_GET_CHILDREN = "/travel-order/manage/destination/getChildren";
    //关键字查询目的地
    String DESTINATION_SEARCH = "/travel-order/manage/destination/searchDestination";
    //查询商品信息
    String QUERY_PRODUCT_INFO = "/travel-order/api/product/queryProductInfo";
    //查询商品价格
    String QUERY_PRODUCT_PRICE = "/travel-order/api/product/queryProductPrice";
    //国内机场查询
    String QUERY_BY_CITY = "/base-basedata/dataapi/flights/query/byCity";
    //国内机场根据航班号查询
    String QUERY_BY_FLIGHT_NO = "/base-basedata/dataapi/flights/query/byFlightNo";
    //搜索国家
    String COUNTRY_SEARCH = "/base-basedata/dataapi/areas/search";
    //搜索城市
    String CITIES_SEARCH = "/base-basedata/dataapi/areas/search/cities";
    //查询国外机场
    String AIRPORTS_QUERY = "/base-basedata/dataapi/airports/query";
    //查询国内热门城市
    String QUERY_HOT_CITIES = "/base-basedata/dataapi/areas/query/hotCities";

    //查询版本
    String VERSION_CHECK = "/api/app/updateAPP";

    //提交反馈
    String SUGGEST_ADD = "/travel-order/manage/suggest/add";
    //首页接送产品选择以及跨市处理
    String OUTBOARD_CAR_PRODUCT = "/product/productapi/products/getCharteredCarProducts";
    //返回的列表页使用跨市处理
    String CAR_PRODUCT_CROVER = "/product/productapi/products/getCrossCityProducts";
    //提交包车用车订单
    String CAR_COMMIT_ORDER = "/travel-order/service/order/addOrder";
    //添加定制车订单
    String ADD_CUSTOM_CAR_ORDE = "/travel-order/service/charter/add";
    //查询没有确定司导的包车接送订单
    String GET_TRIP_BY_USER_ID = "/travel-order/client/singleTrip/getTripByUserId";
    //查询历史包车接送订单
    String GET_TRIP_BY_USER_ID_HISTORY = "/travel-order/client/singleTrip/getTripByUserId";
    //查询出行人信息
    String QUERY_USER_INFO = "/trip-product/manage/userMember/queryUserInfo";
    //绑定出行人信息
    String USER_MEMBER_ADD = "/trip-product/manage/userMember/add";
    //包车接送订单支付
    String PAY_ORDER_CAR = "/travel-order/order/payOrder";
    //取消订单
    String CANCEL_ORDER = "/travel-order/order/cancelOrder";
    //取消订单
    String CANCEL_ORDER_PRODUCT = "/travel-order/manage/order/cancelOrder";
    //删除订单
    String DELETE_ORDER = "/travel-order/order/deleteOrder";
    //删除订单
    String DELETE_ORDER_PRODUCT = "/travel-order/manage/order/delete";
    //分页加载订单
    String GET_MY_ORDER_LIST = "/travel-order/order/orderList";
    //包车接送订单详情
    String GET_ORDER_DETAIL_USE_CAR = "/travel-order/order/orderDetail";
    //商品订单详情
    String GET_ORDER_DETAIL_PRODUCT = "/travel-order/manage/order/getOrderDetailByOrderId";
    //确定下单的司机
    String SURE_DRIVER = "/travel-order/service/order/sureDriver";
    //添加联系人商品订单
    String ORDER_ADD = "/travel-order/manage/order/add";
    //添加评论
    String COMMENT_ADD = "/travel-order/manage/comment/add";
    //查询评论列表
    String GET_COMMENT_LIST = "/travel-order/manage/comment/list";
    //商品订单支付
    String PAY_ORDER = "/travel-order/manage/order/payOrder";

    //获取字典数据值
    String GET_DICT = "/base-basedata/dataapi/dictionarys/get/dict";
    //退款规则查询
    String GET_GuiZhe = "/order-finance/manage/finance/getOrderRefundRule";
    //绑定手机号
    String BIND_MOBILE = "/base-usercenter/userapi/v1.1/users";
    //修改密码
    String UPDATE_PASSWORD = "/base-usercenter/userapi/v1.1/users/sign";
    //获取验证码
    String GET_SMS_CODE = "/base-usercenter/authapi/v1.1/smscodes";
    //包车接送 ，查询距离和时间
    String DISTANCE_TIME_PLACES = "/map-service/mapapi/getDistanceAndTime";
    //根据关键字查询地址列表
    String GET_ADDRESS_LIST_BY_KEYWORD = "/map-service/mapapi/getAddressListByKeyword";
    //包车接送 查询接送机详情价格
    String GET_CAR_INFO = "/price-center/price/queryPrice";
    //查询是否可以直接进入聊天页面
    String CHECK_CHAT_ENABLE = "/base-msgcenter/session/querySessionByInfo";
    //允许创建聊天会话
    String ADD_CHAT_CONVERSITION = "/base-msgcenter/session/add";
    //系统取消订单
    String CANCEL_ORDER_CHECK = "/order/channel/order/cancelOrderCheck";
    //客服
    String GET_KF = "/base-msgcenter/app/im/getCustomer";
    //消息列表
    String GET_MESSAGE_BY_TYPE = "/base-msgcenter/msgapi/messages/app/query";
    //系统聊天列表
    String GET_CONNECT_LIST = "/base-msgcenter/session/sessionList";
    //得到未读消息
    String UNREAD_MSG_COUNT = "/base-msgcenter/msgapi/messages/app/unread";
    //获取消息首页信息
    String GET_MESSAGE_QUERY_INDEX = "/base-msgcenter/msgapi/messages/app/query/index";
    //图片上传
    String UPLOAD = "/cloudfile/upload";
    //三方登录鉴权认证
    String OPEN_LOGIN = "/base-usercenter/authapi/v1.1/tokens/openLogin";
    //获取token
    String GET_TOKENS = "/base-usercenter/authapi/v1.1/tokens";
    //快捷登录
    String GET_CODE = "/base-usercenter/authapi/v1.1/tokens/codes";
}

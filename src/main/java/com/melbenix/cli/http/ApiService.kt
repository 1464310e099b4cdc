/*
 * Declares the Retrofit endpoints the client calls: area, airport, flight and dictionary lookups,
 * products and destinations, orders and payments, messaging, coupons, invoices, wallet, maps, and
 * login and token handling. Retrofit builds the implementation from the annotations, and each
 * method maps to one HTTP request whose reply is decoded into an HttpResponse envelope around the
 * typed payload. Flowable and Observable results are cold: the request is sent when subscribed,
 * and sent again on each new subscription. The one Call result runs only when the caller enqueues
 * or executes it. Authenticated methods take the token as an explicit authorization argument, so
 * callers must read a current token before each call. Several paths are declared more than once
 * with a different reactive type or result type, letting one server call be consumed in
 * differently shaped code.
 */
package com.melbenix.cli.http

import com.melbenix.cli.module.kaipiao.KaiPiaoBean
import com.melbenix.cli.module.model.AddressInfo
import com.melbenix.cli.module.model.AirportInfo
import com.melbenix.cli.module.model.BaoXianInfo
import com.melbenix.cli.module.model.CancelOrderCheck
import com.melbenix.cli.module.model.CarQueryModel
import com.melbenix.cli.module.model.CitiesInfo
import com.melbenix.cli.module.model.CommentInfo
import com.melbenix.cli.module.model.CommitOrderResponseBody
import com.melbenix.cli.module.model.ConnectInfo
import com.melbenix.cli.module.model.CountryInfo
import com.melbenix.cli.module.model.DestinationInfo
import com.melbenix.cli.module.model.DestinationSearchInfo
import com.melbenix.cli.module.model.DistanceModel
import com.melbenix.cli.module.model.FlightInfo
import com.melbenix.cli.module.model.GuiZheBean
import com.melbenix.cli.module.model.HomeBannerModel
import com.melbenix.cli.module.model.HomeSelectedGoodsModel
import com.melbenix.cli.module.model.HotCityInfo
import com.melbenix.cli.module.model.KuFuModel
import com.melbenix.cli.module.model.MessageDetailInfo
import com.melbenix.cli.module.model.MsgHomeInfo
import com.melbenix.cli.module.model.MyOrderListModel
import com.melbenix.cli.module.model.OrderBean
import com.melbenix.cli.module.model.OrderDetailsCarBean
import com.melbenix.cli.module.model.OrderDetailsProductBean
import com.melbenix.cli.module.model.OrderDetailsProductModel
import com.melbenix.cli.module.model.OrderDetailsUseCarModel
import com.melbenix.cli.module.model.OrderSmallBean
import com.melbenix.cli.module.model.OutBoardCarOptionModel
import com.melbenix.cli.module.model.PayOrderWxBean
import com.melbenix.cli.module.model.PayOrderZfbBean
import com.melbenix.cli.module.model.ProductInfo
import com.melbenix.cli.module.model.ProductPriceInfo
import com.melbenix.cli.module.model.ProductTaoChanBean
import com.melbenix.cli.module.model.SearchBean
import com.melbenix.cli.module.model.TripDictInfo
import com.melbenix.cli.module.model.TripInfo
import com.melbenix.cli.module.model.UploadResponse
import com.melbenix.cli.module.model.VersionUpdateModel
import com.melbenix.cli.module.personal.coupon.CouponBean
import com.melbenix.cli.module.personal.ui.activity.SeeMapActivity
import com.melbenix.cli.module.qianbao.QianBaoActivity
import com.melbenix.cli.module.qianbao.QianBaoBean

import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit checks a method when it is first invoked and throws if no RxJava2 call adapter is
 * registered for its Flowable or Observable return type.
 */
interface ApiService {
    //查询国家、城市
    @POST("/base-basedata/dataapi/areas/search")
    fun searchCountry(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<CountryInfo>>>

    /**
     * The log method further down posts to this same path with a String-only map and decodes the
     * reply as TestBody. This one accepts any value type and yields CitiesInfo.
     */
    @POST("/base-basedata/dataapi/areas/search/cities")
    fun citiesSearch(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<CitiesInfo>>>

    /**
     * None of the base-data lookups takes a token argument, so the request carries only the body
     * map as serialized by the configured converter.
     */
    @POST("/base-basedata/dataapi/areas/query/hotCities")
    fun queryHotCities(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<HotCityInfo>>>

    /**
     * Returns a Flowable, so nothing is sent until subscription, and subscribing twice sends the
     * query twice.
     */
    @POST("/base-basedata/dataapi/airports/query")
    fun airportsQuery(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<AirportInfo>>>

    @POST("/base-basedata/dataapi/dictionarys/get/dict")
    fun getTripDict(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<TripDictInfo>>>

    //查询航班信息
    @POST("/base-basedata/dataapi/flights/query/byFlightNo")
    fun queryByFlightNo(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<FlightInfo>>>

    //根据城市查询
    @POST("/base-basedata/dataapi/flights/query/byCity")
    fun queryByCity(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<FlightInfo>>>


    /**车及票型**/
    @POST("/travel-order/manage/banner/list")
    fun getHomeBanner(): Observable<HttpResponse<List<HomeBannerModel>>>

    /**
     * The body map is typed String to String, so any numeric filter must be turned into text
     * before it is put in.
     */
    @POST("/travel-order/api/product/recommend")
    fun getProductRecommend(@Body body: HashMap<String, String>): Observable<HttpResponse<List<ProductInfo>>>

    /**
     * mainProductSearch posts to this same path but takes an Any-valued map and emits ProductInfo
     * on a Flowable. This one emits HomeSelectedGoodsModel on an Observable.
     */
    @POST("/travel-order/api/product/search")
    fun getHomeSelectGoods(@Body body: HashMap<String, String>): Observable<HttpResponse<List<HomeSelectedGoodsModel>>>

    /**
     * The token is sent verbatim as the authorization header, so any scheme prefix must already be
     * part of the string. The same holds for every token parameter below.
     */
    @POST("/price-center/price/queryPrice")
    fun getCarInfo(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Observable<HttpResponse<CarQueryModel>>

    /**
     * commitCarOrder2 posts to this same path and decodes the payload as OrderSmallBean instead of
     * CommitOrderResponseBody. Choose the variant whose type fits the fields the caller reads.
     */
    @POST("/travel-order/service/order/addOrder")
    fun commitCarOrder(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<CommitOrderResponseBody>>

    /**专车**/
    @POST("/travel-order/service/order/addOrder")
    fun commitCarOrder2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<OrderSmallBean>>

    /**
     * Three methods share this order-list path: this one, getMyOrderList and getMyPriceList. Each
     * decodes the reply into a different element type.
     */
    @POST("/travel-order/order/orderList")
    fun getMyOrderList2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<OrderBean>>>

    /**
     * QueryMap turns each entry into a query parameter using the value's toString. Retrofit
     * rejects a null key or value with an IllegalArgumentException while building the request.
     */
    @GET("/api/app/updateAPP")
    fun checkVersion(@QueryMap body: HashMap<String, Any>): Observable<HttpResponse<VersionUpdateModel>>

    /**个人中心**/
    @POST("/travel-order/order/orderDetail")
    fun getOrderCarDetailByOrderId(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<OrderDetailsCarBean>>

    /**
     * payOrderCarWX shares this path and body type and differs only in how the payload is decoded.
     * The caller must pick the one whose result type fits the reply it expects, or the fields land
     * in the wrong model.
     */
    @POST("/travel-order/order/payOrder")
    fun payOrderCarZBF(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<PayOrderZfbBean>>

    @POST("/travel-order/order/payOrder")
    fun payOrderCarWX(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<PayOrderWxBean>>

    /**
     * cancelOrder is the Flowable twin of this call and sends the same request. The payload is
     * typed Any, so nothing beyond the envelope is typed for the caller.
     */
    @POST("/travel-order/order/cancelOrder")
    fun cancelOrder2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    @POST("/travel-order/order/cancelOrder")
    fun cancelOrder(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * deleteOrder2 is the Observable twin on the same path. Both return an untyped payload.
     */
    @POST("/travel-order/order/deleteOrder")
    fun deleteOrder(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    @POST("/travel-order/order/deleteOrder")
    fun deleteOrder2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    @POST("/base-msgcenter/session/sessionList")
    fun getConnectList(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<ConnectInfo>>>

    @POST("/base-msgcenter/msgapi/messages/app/query/index")
    fun getMessageQueryIndex(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<MsgHomeInfo>>

    @POST("/base-msgcenter/msgapi/messages/app/query")
    fun getMessageByType(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<List<MessageDetailInfo>>>

    /**
     * 个人中心查询
     */

    /**
     * 我的行程
     */
    @POST("/travel-order/client/singleTrip/getTripByUserId")
    fun getTripByUserId(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<List<TripInfo>>>

    /**
     * 添加评价
     */
    @POST("/travel-order/manage/comment/add")
    fun commentAdd(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * 意见反馈
     */
    @POST("/travel-order/manage/suggest/add")
    fun suggestAdd(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * 评论列表
     */
    @POST("/travel-order/manage/comment/list")
    fun getCommentList(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<List<CommentInfo>>>

    /**
     * 查询联系人信息
     */
    @POST("/trip-product/manage/userMember/queryUserInfo")
    fun queryUserInfo(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<List<UserInfo>>>

    /**
     * 添加联系人
     */
    @POST("/trip-product/manage/userMember/add")
    fun userMemberAdd(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**登录**/
    @GET("/base-usercenter/authapi/v1.1/tokens/codes")
    fun getCode(@QueryMap body: HashMap<String, Any>): Flowable<HttpResponse<String>>

    /**
     * Both path values are URL-encoded into the URL. The Int type is written as its decimal text,
     * so 2 becomes the segment 2. The query map adds any further parameters.
     */
    @GET("/base-usercenter/authapi/v1.1/smscodes/{type}/{phone}")
    fun getSmsCode(@Path("type") type: Int, @Path("phone") phone: String, @QueryMap body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * The tokens path is used with GET here, PUT to refresh and DELETE to remove, so the HTTP verb
     * alone selects the operation.
     */
    @GET("/base-usercenter/authapi/v1.1/tokens")
    fun getToken(@QueryMap token: HashMap<String, Any>): Flowable<HttpResponse<TokenInfo>>

    /**
     * Sends query parameters and a body in one POST. An empty query map adds no parameters, but
     * the body map is still serialized.
     */
    @POST("/base-usercenter/authapi/v1.1/tokens/openLogin")
    fun openLogin(@QueryMap token: HashMap<String, Any>, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<TokenInfo>>

    /**
     * Takes a whole header map instead of a single token, so this signature adds no authorization
     * header of its own. Each value is converted with toString, and Retrofit rejects null keys or
     * values.
     */
    @PUT("/base-usercenter/userapi/v1.1/users/sign")
    fun updatePasWord(@HeaderMap head: HashMap<String, Any>, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * Flowable form of the refresh, yielding a new TokenInfo for use inside Rx chains.
     */
    @PUT("/base-usercenter/authapi/v1.1/tokens")
    fun refreshToken(@Header("authorization") token: String): Flowable<HttpResponse<TokenInfo>>

    /**
     * Same request as refreshToken but returned as a Call, which can be run synchronously with
     * execute() on the calling thread. The Rx forms start only on subscription. BaseApi declares
     * the identical method.
     */
    @PUT("/base-usercenter/authapi/v1.1/tokens")
    fun refreshTokenAuto(@Header("authorization") token: String): Call<HttpResponse<TokenInfo>>

    /**
     * DELETE on the tokens path. It carries the token being removed and returns an untyped
     * payload.
     */
    @DELETE("/base-usercenter/authapi/v1.1/tokens")
    fun deleteToken(@Header("authorization") token: String): Flowable<HttpResponse<Any>>

    /**
     * userId is substituted into the path and URL-encoded. As with updatePasWord, headers come
     * only from the supplied map.
     */
    @PUT("/base-usercenter/userapi/v1.1/users/{id}/mobile")
    fun bindMobile(@Path("id") userId: String, @HeaderMap head: HashMap<String, Any>, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**文件上传**/
    @Multipart
    @POST("/cloudfile/upload")
    fun upload(@Part file: MultipartBody.Part): Flowable<HttpResponse<UploadResponse>>


    /**
     * getOrderAdd posts to this same path and decodes OrderSmallBean on an Observable. This one
     * yields MyOrderListModel.DataBean on a Flowable.
     */
    @POST("/travel-order/manage/order/add")
    fun orderAdd(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<MyOrderListModel.DataBean>>

    /**
     * These product-order payments mirror payOrderCarWX and payOrderCarZBF on the manage/order
     * path. The two here share a path and differ only in result type.
     */
    @POST("/travel-order/manage/order/payOrder")
    fun payOrderWx(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<PayOrderWxBean>>

    @POST("/travel-order/manage/order/payOrder")
    fun payOrderZfb(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<PayOrderZfbBean>>

    /**
     * cancelOrderProduct sends the same request as a Flowable. Both return an untyped payload.
     */
    @POST("/travel-order/manage/order/cancelOrder")
    fun cancelOrderProduct2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    @POST("/travel-order/manage/order/cancelOrder")
    fun cancelOrderProduct(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * deleteOrderProduct is the Flowable twin on the same path.
     */
    @POST("/travel-order/manage/order/delete")
    fun deleteOrderProduct2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    @POST("/travel-order/manage/order/delete")
    fun deleteOrderProduct(@Header("authorization") token: String, @Body hashMap: HashMap<String, Any>): Flowable<HttpResponse<Any>>

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty request body.
     * getDestinationHot is the Flowable twin on the same path.
     */
    @POST("/travel-order/manage/destination/hot")
    fun getHotAddress(): Observable<HttpResponse<List<DestinationInfo>>>

    @POST("/travel-order/manage/destination/hot")
    fun getDestinationHot(): Flowable<HttpResponse<List<DestinationInfo>>>

    @POST("/travel-order/manage/destination/leftMenu")
    fun getDestinationLeftMenu(): Flowable<HttpResponse<List<DestinationInfo>>>

    /**
     * Unlike the other destination calls, this one takes a body map, which the caller fills to
     * select whose children come back.
     */
    @POST("/travel-order/manage/destination/getChildren")
    fun getDestinationChildren(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<DestinationInfo>>>

    @POST("/travel-order/manage/destination/list")
    fun getDestinationList(): Flowable<HttpResponse<List<DestinationInfo>>>

    @POST("/travel-order/manage/destination/searchDestination")
    fun destinationSearch(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<DestinationSearchInfo>>>

    @POST("/travel-order/manage/order/add")
    fun getOrderAdd(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<OrderSmallBean>>

    /**
     * Shares its result model with getMultiCityCarProduct. This call carries an authorization
     * header and that one does not.
     */
    @POST("/product/productapi/products/getCharteredCarProducts")
    fun getOutBoardCarProduct(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<OutBoardCarOptionModel>>>

    @POST("/travel-order/api/product/search")
    fun mainProductSearch(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<ProductInfo>>>

    @POST("/travel-order/api/product/queryProductInfo")
    fun queryProductInfo(@Body body: HashMap<String, Any>): Flowable<HttpResponse<ProductInfo>>

    @POST("/travel-order/api/product/queryProductPrice")
    fun queryProductPrice(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<ProductPriceInfo>>>

    /**
     * Uses the String-valued body map like getProductRecommend, but adds the authorization header.
     */
    @POST("/travel-order/api/product/order/recommend")
    fun getOrdeeRecommend(@Header("authorization") token: String, @Body body: HashMap<String, String>): Observable<HttpResponse<List<HomeSelectedGoodsModel>>>


    @POST("/travel-order/api/product/search/group")
    fun getHomeNewData(@Body hashMap: HashMap<String, String>): Observable<HttpResponse<List<HomeSelectedGoodsModel>>>

    @POST("/product/productapi/products/getCrossCityProducts")
    fun getMultiCityCarProduct(@Body body: HashMap<String, Any>): Observable<HttpResponse<List<OutBoardCarOptionModel>>>

    /**
     * The result type is the Bean nested in SeeMapActivity, so decoding this reply depends on that
     * activity class.
     */
    @POST("map-service/mapapi/getDriverPoints")
    fun getMapLine(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<SeeMapActivity.Bean>>

    @POST("/travel-order/api/product/search/spu")
    fun getProductSearchSpu(@Header("authorization") token: String, @Body body: HashMap<String, String>): Observable<HttpResponse<List<ProductTaoChanBean>>>

    /**优惠券搜索**/
    @POST("/travel-order/api/coupon/center")
    fun getCouponCenter(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<CouponBean>>>

    /**
     * Like addCouponForCode, it returns a list of CouponBean rather than an untyped payload.
     */
    @POST("travel-order/api/coupon/convert")
    fun addCoupon(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<CouponBean>>>

    @POST("/travel-order/api/coupon/my")
    fun getCouponList(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<CouponBean>>>

    /**
     * The only coupon call here that returns a Flowable; every other coupon method uses
     * Observable.
     */
    @POST("/travel-order/api/coupon/gift")
    fun getCouponGift(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<List<CouponBean>>>

    /**
     * Untyped payload, so success is judged from the envelope alone.
     */
    @POST("/travel-order/api/coupon/gift/receive")
    fun getCouponGiftReceive(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    @POST("/travel-order/api/coupon/product")
    fun getCouponListForProduct(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<CouponBean>>>

    @POST("/travel-order/api/coupon/receive")
    fun addCouponForCode(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<CouponBean>>>

    /**商城**/
    @POST("/travel-order/api/product/search/top")
    fun getSearchTop(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<SearchBean>>>

    /**保险**/
    @POST("/business-travel/api/insurance/getInsurancePlan")
    fun getBaoXian(@Body body: HashMap<String, String>): Observable<HttpResponse<List<BaoXianInfo>>>

    @POST("/order-finance/manage/invoice/queryInvoiceByUserInfo")
    fun queryInvoiceByUserInfo(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<KaiPiaoBean>>>

    /**
     * Returns a single GuiZheBean object rather than a list.
     */
    @POST("/order-finance/manage/finance/getOrderRefundRule")
    fun get_GuiZhe(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<GuiZheBean>>

    @POST("/order-finance/manage/invoice/applyChannelInvoice")
    fun applyChannelInvoice(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>


    /**
     * Flowable reading of the shared order-list path, with MyOrderListModel.DataBean elements.
     */
    @POST("/travel-order/order/orderList")
    fun getMyOrderList(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<List<MyOrderListModel.DataBean>>>

    /**
     * The same order-list path again, decoded into QianBaoBean elements.
     */
    @POST("/travel-order/order/orderList")
    fun getMyPriceList(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<QianBaoBean>>>

    /**
     * The result type is nested in QianBaoActivity, tying decoding to that class.
     */
    @POST("/base-wallet/withdrawapi/accounts/getAppBalance")
    fun getAppBalance(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<QianBaoActivity.AppBalanceBean>>

    /**
     * getOrderDetailsProduct calls the same path as a Flowable and decodes
     * OrderDetailsProductModel.DataBean.
     */
    @POST("/travel-order/manage/order/getOrderDetailByOrderId")
    fun getOrderDetailByOrderId(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<OrderDetailsProductBean>>

    @POST("/travel-order/manage/order/getOrderDetailByOrderId")
    fun getOrderDetailsProduct(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<OrderDetailsProductModel.DataBean>>

    /**
     * Same path as getOrderCarDetailByOrderId, which decodes OrderDetailsCarBean on an Observable.
     */
    @POST("/travel-order/order/orderDetail")
    fun getOrderDetailsUseCar(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Flowable<HttpResponse<OrderDetailsUseCarModel.DataBean>>

    @POST("/base-msgcenter/app/im/getCustomer")
    fun getKf(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<KuFuModel>>

    /**
     * Posts to the city-search path with a String-only map and decodes each element as TestBody.
     */
    @POST("/base-basedata/dataapi/areas/search/cities")
    fun log(@Body body: HashMap<String, String>): Observable<HttpResponse<List<TestBody>>>

    /**
     * The unread count is typed String, so any numeric use needs parsing by the caller.
     */
    @POST("/base-msgcenter/msgapi/messages/app/unread")
    fun getUnreadMsgCount(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<String>>

    //查看定位
    @POST("/map-service/mapapi/getAddressListByKeyword")
    fun getAddressListByKeyword(@Body body: HashMap<String, Any>): Flowable<HttpResponse<List<AddressInfo>>>

    //计算距离
    @POST("/map-service/mapapi/getDistanceAndTime")
    fun getDistance(@Body body: HashMap<String, Any>): Observable<HttpResponse<DistanceModel>>


    /**
     * cancelOrderCheck2 is declared identically: same path, parameters and result.
     */
    @POST("/order/channel/order/cancelOrderCheck")
    fun cancelOrderCheck(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<CancelOrderCheck>>

    @POST("/order/channel/order/cancelOrderCheck")
    fun cancelOrderCheck2(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<CancelOrderCheck>>

    @POST("/base-msgcenter/session/add")
    fun addChatConversition(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    /**
     * The payload is decoded as a Boolean.
     */
    @POST("/base-msgcenter/session/querySessionByInfo")
    fun checkChatEnable(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Boolean>>

    @POST("/travel-order/service/charter/add")
    fun addCustonCarOrder(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    /**
     * Decodes into PayOrderZfbBean, the same model the payment calls use.
     */
    @POST("/travel-order/service/order/sureDriver")
    fun sureDriver(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<PayOrderZfbBean>>

    @POST("/travel-order/service/order/add/getByPhone")
    fun addToMyOrderGetByPhone(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<Any>>

    /**
     * Decodes OrderBean elements like getMyOrderList2, but from the getByPhone list path.
     */
    @POST("/travel-order/service/order/list/getByPhone")
    fun getMyOrderListByPhone(@Header("authorization") token: String, @Body body: HashMap<String, Any>): Observable<HttpResponse<List<OrderBean>>>
}

/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit builds the implementation,
 * and each method call becomes one POST request. Nearly every method sends a BaseRequestNew as the
 * body to a path relative to the configured base URL. It returns an RxJava 1 Observable of
 * BaseModelNew wrapping a typed payload, so the Retrofit instance needs both a body converter and
 * an RxJava call adapter registered. The two entry.php methods instead take the older BaseRequest
 * and return a plain Call, and one form-encoded method posts to an absolute URL outside the base.
 * No state is kept here; building requests and decoding replies are left to Retrofit and its
 * converter.
 */
package com.melbenix.client.application.utils.http.api;

import com.melbenix.client.application.modles.CitySelect2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.modles.InsuranceModel;
import com.melbenix.client.application.modles.OrderDetail;
import com.melbenix.client.application.modles.destion.CityGroupEntity;
import com.melbenix.client.application.modles.destion.DestionDeatilEntity;
import com.melbenix.client.application.modles.entitys.AddressListEntity;
import com.melbenix.client.application.modles.entitys.CancleOrderEntity;
import com.melbenix.client.application.modles.entitys.FlightListEntity;
import com.melbenix.client.application.modles.entitys.QueryPriceEntity;
import com.melbenix.client.application.modles.entitys.SubmitOrderEntity;
import com.melbenix.client.application.modles.entitys.UserMoneyEntity;
import com.melbenix.client.application.modles.firstpage.FirstPageItemNew;
import com.melbenix.client.application.modles.firstpage.FirstPageList;
import com.melbenix.client.application.modles.firstpage.GuidePageAd;
import com.melbenix.client.application.modles.firstpage.HotPromotionList;
import com.melbenix.client.application.modles.freecar.DailyQueryResponce;
import com.melbenix.client.application.modles.freecar.FreeDailyCity;
import com.melbenix.client.application.modles.linecharter.LineCharterList;
import com.melbenix.client.application.modles.linecharter.LineDetailBean;
import com.melbenix.client.application.modles.localplay.LocalPlayEntity;
import com.melbenix.client.application.modles.message.MessageModel;
import com.melbenix.client.application.modles.message.MsgListModel;
import com.melbenix.client.application.modles.mymanage.SetHeadImg;
import com.melbenix.client.application.modles.mymanage.User2;
import com.melbenix.client.application.modles.mymanage.UserInfoNew;
import com.melbenix.client.application.modles.mymanage.coupon.Counpon;
import com.melbenix.client.application.modles.mymanage.infonotice.UserNoticeEntity;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceBalance;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceList;
import com.melbenix.client.application.modles.mymanage.invoice.InvoiceRecordDetailModel;
import com.melbenix.client.application.modles.mymanage.invoice.SelectOrderForInvoice;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteListEntity;
import com.melbenix.client.application.modles.mymanage.wallet.FinanceFlowEntity;
import com.melbenix.client.application.modles.order.OrderListEntity;
import com.melbenix.client.application.modles.pay.ALiPayModel;
import com.melbenix.client.application.modles.pay.PayQueryModel;
import com.melbenix.client.application.modles.pay.RechargQueryModel;
import com.melbenix.client.application.modles.pay.WXPayModel;
import com.melbenix.client.application.modles.picksendair.AirportModelList;
import com.melbenix.client.application.modles.picksendair.LocationAirportModelList;
import com.melbenix.client.application.modles.requestModle.BaseModel;
import com.melbenix.client.application.modles.requestModle.BaseModelNew;
import com.melbenix.client.application.modles.requestModle.BaseRequest;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.modles.userother.CountryList;
import com.melbenix.client.application.others.RonToken;
import com.melbenix.client.application.others.updata.VersionInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's own path, and that base
 * must end in a slash for them to resolve under it. Each returned Observable is cold: nothing is
 * sent until subscription, and every new subscription sends the request again.
 */
public interface ApiServer {
    /*newAPI*/
    /*userother*/
    @POST("commons/verifyRegUser")
    Observable<BaseModelNew<String>> verifyRegUser(@Body BaseRequestNew body);

    /**
     * None of these body methods declares headers, so anything the server needs besides the body
     * must be inside the BaseRequestNew or come from how the Retrofit client is configured.
     */
    @POST("commons/getMobileCode")
    Observable<BaseModelNew<String>> getMobileCode(@Body BaseRequestNew body);

    /**
     * Unlike the neighbouring calls, which return a bare String, this reply carries a CountryList
     * payload.
     */
    @POST("commons/getAreaCode")
    Observable<BaseModelNew<CountryList>> getAreaCode(@Body BaseRequestNew booyRequest);

    /**
     * Nothing in this interface ties this call to getMobileCode; any order between requesting and
     * verifying a code is up to callers and the server.
     */
    @POST("commons/verifyMobileCode")
    Observable<BaseModelNew<String>> verifyMobileCode(@Body BaseRequestNew baseRequestNew);

    @POST("user/userRegister")
    Observable<BaseModelNew<String>> userRegister(@Body BaseRequestNew baseRequestNew);

    /**
     * userDynamicLogin, binding, userLogin and wxLogin all decode into User2, so one handler can
     * store the signed-in user whichever route was taken.
     */
    @POST("user/userDynamicLogin")
    Observable<BaseModelNew<User2>> userDynamicLogin(@Body BaseRequestNew baseRequestNew);

    @POST("user/binding")
    Observable<BaseModelNew<User2>> binding(@Body BaseRequestNew baseRequestNew);

    @POST("user/userLogin")
    Observable<BaseModelNew<User2>> userLogin(@Body BaseRequestNew baseRequestNew);

    @POST("user/wxLogin")
    Observable<BaseModelNew<User2>> wxLogin(@Body BaseRequestNew baseRequestNew);

    @POST("user/userLogout")
    Observable<BaseModelNew<String>> userLogout(@Body BaseRequestNew baseRequestNew);

    /**
     * The reply's VersionInfo payload is what callers compare against the installed build.
     */
    @POST("appindex/appUpdate")
    Observable<BaseModelNew<VersionInfo>> appUpdate(@Body BaseRequestNew baseRequestNew);

    /**
     * Because the path is a full URL, Retrofit ignores the base URL here, and the reply is decoded
     * straight into RonToken with no BaseModelNew wrapper. The three Field values go out as a form
     * body, and the fixed App-Key header is joined by the Nonce, Timestamp and Signature headers,
     * which the caller must compute for each request. Retrofit skips any Field or Header argument
     * passed as null rather than sending it empty.
     */
    @FormUrlEncoded
    @Headers("App-Key:YOUR_RONGCLOUD_APP_KEY")
    @POST("https://api.cn.ronghub.com/user/getToken.json")
    Observable<RonToken> getRongToken(@Field("userId") String userId, @Field("name") String name, @Field("portraitUri") String portraitUri,
                                      @Header("Nonce") String nonce, @Header("Timestamp") String Timestamp, @Header("Signature") String signature);

    /**
     * Returns only a String in the wrapper, like the other account-change calls here.
     */
    @POST("user/userForgetPassword")
    Observable<BaseModelNew<String>> userForgetPassword(@Body BaseRequestNew baseRequestNew);


    /*order*/

    @POST("carproductbuy/airSubmitOrder")
    Observable<BaseModelNew<SubmitOrderEntity>> airSubmitOrder(@Body BaseRequestNew booyRequest);



    /**
     * Returns InsuranceModel; addInsurance below posts the chosen item and gets only a String
     * back.
     */
    @POST("order/getInsuranceList")
    Observable<BaseModelNew<InsuranceModel>> getInsuranceList(@Body BaseRequestNew baseRequestNew);

    @POST("order/addInsurance")
    Observable<BaseModelNew<String>> addInsurance(@Body BaseRequestNew baseRequestNew);

    /**
     * Declared with a raw BaseModelNew, so the signature gives no type for any payload and callers
     * that read one get no compile-time checks.
     */
    @POST("order/updateOrder")
    Observable<BaseModelNew> updateOrder(@Body BaseRequestNew baseRequestNew);

    //接机
    @POST("carproductbuy/airQueryPrice")
    Observable<BaseModelNew<QueryPriceEntity>> airQueryPrice(@Body BaseRequestNew booyRequest);


    /**
     * The same CancleOrderEntity type is also the reply of the older cancleOrder call on
     * entry.php.
     */
    @POST("order/getCancelOrderFee")
    Observable<BaseModelNew<CancleOrderEntity>> getCancelOrderFee(@Body BaseRequestNew baseRequestNew);

    @POST("order/cancelOrderConfirm")
    Observable<BaseModelNew> cancelOrderConfirm(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/getUserInfo")
    Observable<BaseModelNew<UserInfoNew>> getUserInfo(@Body BaseRequestNew baseRequestNew);

    /*userCenter*/

    @POST("finance/recharge")
    Observable<BaseModelNew<ALiPayModel>> aLirecharge(@Body BaseRequestNew baseRequestNew);

    /**
     * Shares finance/recharge with aLirecharge. The path does not pick the payload type; the
     * method called does, so the caller must choose the one whose model (WXPayModel here,
     * ALiPayModel there) matches what its request asks the server for.
     */
    @POST("finance/recharge")
    Observable<BaseModelNew<WXPayModel>> wXRecharge(@Body BaseRequestNew baseRequestNew);

    /**
     * Payload is UserMoneyEntity, the balance view used by the wallet screens.
     */
    @POST("finance/getUserMoney")
    Observable<BaseModelNew<UserMoneyEntity>> getUserMoney(@Body BaseRequestNew baseRequestNew);

    @POST("order/getOrderList")
    Observable<BaseModelNew<OrderListEntity>> getOrderList(@Body BaseRequestNew baseRequestNew);

    /**
     * Takes the order identity in the body and returns the single OrderDetail.
     */
    @POST("order/getOrderDetail")
    Observable<BaseModelNew<OrderDetail>> getOrderDetail(@Body BaseRequestNew baseRequestNew);

    @POST("order/addOrderComment")
    Observable<BaseModelNew> addOrderComment(@Body BaseRequestNew baseRequestNew);

    /**
     * Returns FinanceFlowEntity, the list of balance movements.
     */
    @POST("finance/getUserFinanceWater")
    Observable<BaseModelNew<FinanceFlowEntity>> getUserFinanceWater(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/getCouponKeyList")
    Observable<BaseModelNew<Counpon>> getCouponKeyList(@Body BaseRequestNew baseRequestNew);

    /**
     * Raw BaseModelNew reply; only the wrapper's status is typed.
     */
    @POST("usercenter/couponKeyExchange")
    Observable<BaseModelNew> couponKeyExchange(@Body BaseRequestNew baseRequestNew);


    @POST("usercenter/getFavouriteList")
    Observable<BaseModelNew<FavouriteListEntity>> getFavouriteList(@Body BaseRequestNew baseRequestNew);

    /**
     * addFavourite, removeFavourite and removeFavouriteList all return a String payload, so
     * success is read from the wrapper rather than from returned data.
     */
    @POST("usercenter/addFavourite")
    Observable<BaseModelNew<String>> addFavourite(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/removeFavourite")
    Observable<BaseModelNew<String>> removeFavourite(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/removeFavouriteList")
    Observable<BaseModelNew<String>> removeFavouriteList(@Body BaseRequestNew baseRequestNew);

    /**
     * First of three methods posting to finance/orderPay; as with recharge, the method chosen
     * fixes how the shared reply is decoded.
     */
    @POST("finance/orderPay")
    Observable<BaseModelNew<ALiPayModel>> aliPay(@Body BaseRequestNew baseRequestNew);

    /**
     * Decodes the orderPay reply as WXPayModel.
     */
    @POST("finance/orderPay")
    Observable<BaseModelNew<WXPayModel>> wXPayRequest(@Body BaseRequestNew baseRequestNew);


    /**
     * Also decodes into ALiPayModel, so its reply is read with the same fields as aliPay.
     */
    @POST("finance/orderPay")
    Observable<BaseModelNew<ALiPayModel>> moneyPay(@Body BaseRequestNew baseRequestNew);

    /**
     * Order payments and recharges are checked by separate calls, returning PayQueryModel here and
     * RechargQueryModel below.
     */
    @POST("finance/payFinishedQuery")
    Observable<BaseModelNew<PayQueryModel>> payFinishedQuery(@Body BaseRequestNew baseRequestNew);


    @POST("finance/rechargeFinishedQuery")
    Observable<BaseModelNew<RechargQueryModel>> rechargeFinishedQuery(@Body BaseRequestNew baseRequestNew);


    @POST("usercenter/getUserNotice")
    Observable<BaseModelNew<UserNoticeEntity>> getUserNotice(@Body BaseRequestNew baseRequestNew);


    /**
     * Marks every notice read in one request, while userNoticeSetRead below targets what its body
     * names.
     */
    @POST("usercenter/userNoticeSetAllRead")
    Observable<BaseModelNew<String>> userNoticeSetAllRead(@Body BaseRequestNew baseRequestNew);


    @POST("usercenter/userNoticeSetRead")
    Observable<BaseModelNew<String>> userNoticeSetRead(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/deleteUserNotice")
    Observable<BaseModelNew<String>> deleteUserNotice(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/setUserInfo")
    Observable<BaseModelNew<String>> setUserInfo(@Body BaseRequestNew baseRequestNew);

    /**
     * Same path as setUserInfo, but decoded as SetHeadImg, so the caller gets a typed payload back
     * instead of a String.
     */
    @POST("usercenter/setUserInfo")
    Observable<BaseModelNew<SetHeadImg>> setHeadImg(@Body BaseRequestNew baseRequestNew);

    //客服意见反馈
    @POST("usercenter/addAdvice")
    Observable<BaseModelNew<String>> addAdvice(@Body BaseRequestNew baseRequestNew);

    /**
     * The pay-password calls all return raw BaseModelNew, so callers can only check the wrapper's
     * outcome.
     */
    @POST("usercenter/forgetPayPassword")
    Observable<BaseModelNew> forgetPayPassword(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/setPayPassword")
    Observable<BaseModelNew> setPayPassword(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/verifyUserPayPassword")
    Observable<BaseModelNew> verifyUserPayPassword(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/setPassword")
    Observable<BaseModelNew<String>> setPassword(@Body BaseRequestNew baseRequestNew);

    @POST("finance/applyInvoice")
    Observable<BaseModelNew> applyInvoice(@Body BaseRequestNew baseRequestNew);

    /**
     * getInvoiceList, getOrderForInvoice, getUserInfoForInvoice and getInvoiceDetail each use
     * their own payload model under the same wrapper.
     */
    @POST("finance/getInvoiceList")
    Observable<BaseModelNew<InvoiceList>> getInvoiceList(@Body BaseRequestNew baseRequestNew);

    @POST("finance/getOrderForInvoice")
    Observable<BaseModelNew<SelectOrderForInvoice>> getOrderForInvoice(@Body BaseRequestNew baseRequestNew);

    @POST("finance/getUserInfoForInvoice")
    Observable<BaseModelNew<InvoiceBalance>> getUserInfoForInvoice(@Body BaseRequestNew baseRequestNew);

    @POST("finance/getInvoiceDetail")
    Observable<BaseModelNew<InvoiceRecordDetailModel>> getInvoiceDetail(@Body BaseRequestNew baseRequestNew);

    /*message*/
    @POST("message/getMessageIndex")
    Observable<BaseModelNew<MessageModel>> getMessageIndex(@Body BaseRequestNew baseRequestNew);

    /**
     * Returns MsgListModel, while getMessageIndex above returns the summary MessageModel.
     */
    @POST("message/getMessageList")
    Observable<BaseModelNew<MsgListModel>> getMessageList(@Body BaseRequestNew baseRequestNew);


    @POST("carproduct/getServiceCityList")
    Observable<BaseModelNew<CitySelect2>> getServiceCityList(@Body BaseRequestNew bodyRequestNew);

    @POST("carproduct/searchCityForWx")
    Observable<BaseModelNew<CitySelectData>> searchCityForWx(@Body BaseRequestNew bodyRequestNew);


    /**
     * getServiceCityList, getCityList and getFreeDailyCityList all decode into CitySelect2, so one
     * city-picker path can consume any of them.
     */
    @POST("carproduct/getCityList")
    Observable<BaseModelNew<CitySelect2>> getCityList(@Body BaseRequestNew bodyRequestNew);


    /**
     * Returns LineCharterList; getLineDetail below returns one LineDetailBean.
     */
    @POST("carproduct/getCarProductsWithPrice")
    Observable<BaseModelNew<LineCharterList>> getLineList(@Body BaseRequestNew bodyRequestNew);


    @POST("carproduct/getProductDetail")
    Observable<BaseModelNew<LineDetailBean>> getLineDetail(@Body BaseRequestNew bodyRequestNew);

    /*接送机相关*/
    @POST("carproduct/searchAirportList")
    Observable<BaseModelNew<AirportModelList>> searchAirportList(@Body BaseRequestNew bodyRequestNew);

    /**
     * queryFlightByCity and queryFlightByFlightNum share FlightListEntity, so one flight-list
     * handler serves either lookup.
     */
    @POST("carproduct/queryFlightByCity")
    Observable<BaseModelNew<FlightListEntity>> queryFlightByCity(@Body BaseRequestNew bodyRequestNew);

    @POST("carProduct/locationAirportList")
    Observable<BaseModelNew<LocationAirportModelList>> locationAirportList(@Body BaseRequestNew bodyRequestNew);

    @POST("carproduct/queryFlightByFlightNum")
    Observable<BaseModelNew<FlightListEntity>> queryFlightByFlightNum(@Body BaseRequestNew bodyRequestNew);

    /**
     * Returns AddressListEntity for the keyword carried in the body.
     */
    @POST("carproduct/getAddressListByKeyword")
    Observable<BaseModelNew<AddressListEntity>> getAddressListByKeyword(@Body BaseRequestNew bodyRequestNew);

    @POST("appindex/getGuidePageList")
    Observable<BaseModelNew<GuidePageAd>> getGuidePageList(@Body BaseRequestNew baseRequestNew);

    /**
     * getIndex, getRecommendList and getPromotionList each feed separate first-page models.
     */
    @POST("appindex/getIndex")
    Observable<BaseModelNew<FirstPageItemNew>> getIndex(@Body BaseRequestNew baseRequestNew);

    @POST("appindex/getRecommendList")
    Observable<BaseModelNew<FirstPageList>> getRecommendList(@Body BaseRequestNew baseRequestNew);

    @POST("usercenter/getPromotionList")
    Observable<BaseModelNew<HotPromotionList>> getPromotionList(@Body BaseRequestNew baseRequestNew);


    @POST("localplay/getDestinationCityList")
    Observable<BaseModelNew<CityGroupEntity>> getDestinationCityList(@Body BaseRequestNew baseRequestNew);


    /**
     * Returns LocalPlayEntity; getCityDetail below returns DestionDeatilEntity.
     */
    @POST("localplay/getPlayProductsWithPrice")
    Observable<BaseModelNew<LocalPlayEntity>> getPlayProductsWithPrice(@Body BaseRequestNew baseRequestNew);

    @POST("localplay/getCityDetail")
    Observable<BaseModelNew<DestionDeatilEntity>> getCityDetail(@Body BaseRequestNew baseRequestNew);


    /*日租相关*/
    @POST("carproduct/getFreeDailyCity")
    Observable<BaseModelNew<FreeDailyCity>> getFreeDailyCity(@Body BaseRequestNew baseRequestNew);

    /**
     * Returns DailyQueryResponce.
     */
    @POST("carproductbuy/dailyQueryPrice")
    Observable<BaseModelNew<DailyQueryResponce>> dailyQueryPrice(@Body BaseRequestNew baseRequestNew);

    /*日租*/
    @POST("carproduct/getFreeDailyCityList")
    Observable<BaseModelNew<CitySelect2>> getFreeDailyCityList(@Body BaseRequestNew baseRequestNew);


    /*json版WebService的访问接口*/

    @POST("entry.php")
    Call<CancleOrderEntity> cancleOrder(@Body BaseRequest request);

    /**
     * Same URL and HTTP method as cancleOrder, with no headers, so the server can tell the two
     * apart only from the BaseRequest body. A Call runs once, by execute or enqueue; a repeat
     * needs clone.
     */
    @POST("entry.php")
    Call<BaseModel> cancleOrderSure(@Body BaseRequest request);

}

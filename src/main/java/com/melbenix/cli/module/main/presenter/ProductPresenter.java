/*
 * Turns screen inputs into parameter maps for ProductModel requests. Each method creates a new
 * HashMap, adds keys, and hands it to the model method of the same name; nothing is kept between
 * calls. Optional strings are left out when ObjectUtils.isEmpty reports them empty. Some values go
 * through Tool.isStringNull and others are put in as given, so null can reach the map. The two
 * paged lists use a fixed pageSize of 20.
 */
package com.melbenix.cli.module.main.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.model.ContactInfo;
import com.melbenix.cli.module.model.OrderDetailnfo;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class ProductPresenter extends BasePresenter<ProductModel, IBaseView> {
    public ProductPresenter(ProductModel mModel, IBaseView mRootView) {
        super(mModel, mRootView);
    }

    /**
     * 首页产品搜索
     */
    public void mainProductSearch(String reqTag,String keyword, boolean isDESC, String field, String typeId, String labelId, String placeId, int page) {
        HashMap<String, Object> parms = new HashMap<>();
        if (!ObjectUtils.isEmpty(keyword)) {
            parms.put("keyword", keyword);
        }
        // sort is always sent, never left out: "descend" when isDESC is true, otherwise an empty
        // string.
        parms.put("sort", isDESC ? "descend" : "");
        if (!ObjectUtils.isEmpty(field)) {
            parms.put("field", field);
        }
        if (!ObjectUtils.isEmpty(typeId)) {
            parms.put("typeId", typeId);
        }
        if (!ObjectUtils.isEmpty(labelId)) {
            parms.put("labelId", labelId);
        }
        if (!ObjectUtils.isEmpty(placeId)) {
            parms.put("placeId", placeId);
        }
        parms.put("page", page);
        // pageSize is fixed at 20 whatever the caller wants; only page varies.
        parms.put("pageSize", 20);
        mModel.mainProductSearch(reqTag,parms);
    }

    /**
     * 首页Banner搜索
     */
    public void searchProductInfo(String reqTag, String keyword) {
        HashMap<String, Object> parms = new HashMap<>();
        // The keyword always goes in under "keyword", even when the caller passes nothing useful.
        parms.put("keyword", Tool.isStringNull(keyword));
        mModel.searchProductInfo(reqTag,parms);
    }

    /**
     * 获取推荐的数据字典 __ TripDict
     */
    public void getRecommendDict(String VALUE) {
        HashMap<String, Object> parms = new HashMap<>();
        // The code put here is what ProductModel appends to the observer key.
        parms.put("code", Tool.isStringNull(VALUE));
        mModel.getRecommendDict(parms);
    }

    /**
     * 查询产品详情
     */
    public void queryProductInfo(String reqTag, String id,String productCode) {
        HashMap<String, Object> parms = new HashMap<>();
        // Only null selects productCode; an empty id string still takes this branch. Only one of
        // id and productCode is ever sent.
        if (id != null) {
            parms.put("id", Tool.isStringNull(id));
        } else {
            parms.put("productCode", Tool.isStringNull(productCode));
        }
        mModel.queryProductInfo(reqTag,parms);
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(int page,int icon,String productId){
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("productId", Tool.isStringNull(productId));
        // The icon argument is sent under the key "isIcon" as an int.
        parms.put("isIcon", icon);
        parms.put("page", page);
        parms.put("pageSize", 20);
        mModel.getCommentList(parms);
    }

    /**
     *  查询产品价格
     */
    public void queryProductPrice(String productId,String spuId,String sellMonth){
        HashMap<String, Object> parms = new HashMap<>();
        // All three values are put in as given, so null values are put into the map as they are.
        parms.put("productId", productId);
        parms.put("spuId", spuId);
        parms.put("sellMonth", sellMonth);
        mModel.queryProductPrice(parms);
    }

    /**
     *  新增订单
     */
    public void orderAdd(String orderSource, String orderSourceName, String totalPrice, String travelDays, ContactInfo contactInfo, List<OrderDetailnfo> list){
        HashMap<String, Object> parms = new HashMap<>();
        // orderSource and orderSourceName are optional, while totalPrice and travelDays are always
        // sent.
        if (!ObjectUtils.isEmpty(orderSource)) {
            parms.put("orderSource", Tool.isStringNull(orderSource));
        }
        if (!ObjectUtils.isEmpty(orderSourceName)) {
            parms.put("orderSourceName", Tool.isStringNull(orderSourceName));
        }
        parms.put("totalPrice", Tool.isStringNull(totalPrice));
        parms.put("travelDays", Tool.isStringNull(travelDays));
        // The contact object goes in under the key "contcatInfo", spelled as it stands, and the
        // detail list is put in as given, which may be null.
        parms.put("contcatInfo", contactInfo);
        parms.put("orderDetailList", list);
        mModel.orderAdd(parms);
    }
}

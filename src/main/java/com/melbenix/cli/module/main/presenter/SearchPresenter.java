/*
 * Builds parameter maps for SearchModel lookups. Each method fills a new HashMap and calls the
 * model method of the same name, which starts the request. Optional values are added only when
 * ObjectUtils.isNotEmpty holds; required ones go in as given or through Tool.isStringNull. Some
 * argument names differ from the request keys they fill, as in queryByCity.
 */
package com.melbenix.cli.module.main.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.IBaseView;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;

public class SearchPresenter extends BasePresenter<SearchModel, IBaseView> {
    public SearchPresenter(SearchModel mModel, IBaseView mRootView) {
        super(mModel, mRootView);
    }

    /**
     * 机场搜索
     */
    public void airportsQuery(String keyword, String cityId, int page, int pageSize) {
        HashMap<String, Object> parms = new HashMap<>();
        // keyword is put in without a check, so null can be sent, while cityId is skipped when
        // empty.
        parms.put("keyword", keyword);
        if (ObjectUtils.isNotEmpty(cityId)) {
            parms.put("cityId", cityId);
        }
        parms.put("page", page);
        // Unlike ProductPresenter's fixed 20, the caller chooses pageSize here.
        parms.put("pageSize", pageSize);
        mModel.airportsQuery(parms);
    }

    /**
     * 区域分页模糊搜索
     */
    public void searchCountry(String keyword, int countryType) {
        HashMap<String, Object> parms = new HashMap<>();
        // keyword always goes through Tool.isStringNull, and countryType is always sent.
        parms.put("keyword", Tool.isStringNull(keyword));
        parms.put("countryType", countryType);
        mModel.searchCountry(parms);
    }

    /**
     * 目的地城市搜索
     */
    public void citiesSearch(String reqTag, String keyword, int countryType, String countryId, String provinceId, String id) {
        HashMap<String, Object> parms = new HashMap<>();
        if (ObjectUtils.isNotEmpty(keyword)) {
            parms.put("keyword", Tool.isStringNull(keyword));
        }
        // countryType is an int that is autoboxed for this check, so it is never null.
        if (ObjectUtils.isNotEmpty(countryType)) {
            parms.put("countryType", countryType);
        }
        if (ObjectUtils.isNotEmpty(countryId)) {
            parms.put("countryId", countryId);
        }
        if (ObjectUtils.isNotEmpty(provinceId)) {
            parms.put("provinceId", provinceId);
        }
        if (ObjectUtils.isNotEmpty(id)) {
            parms.put("id", id);
        }
        // reqTag is not put into the map; the model appends it to the observer key.
        mModel.citiesSearch(reqTag, parms);
    }

    /**
     * 查询热门城市
     */
    public void queryHotCities() {
        HashMap<String, Object> parms = new HashMap<>();
        // No parameters are needed, and the empty map is still passed on.
        mModel.queryHotCities(parms);
    }

    /**
     * 关键字查询地址
     */
    public void getAddressListByKeyword(String keyword, String longitude, String latitude) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("keyword", Tool.isStringNull(keyword));
        // Longitude and latitude are checked separately, so one can be sent without the other.
        if (ObjectUtils.isNotEmpty(longitude)) {
            parms.put("longitude", longitude);
        }
        if (ObjectUtils.isNotEmpty(latitude)) {
            parms.put("latitude", latitude);
        }
        // The radius is fixed at 5000 on every call.
        parms.put("radius", 5000);
        mModel.getAddressListByKeyword(parms);
    }

    /**
     * 航班查询
     */
    public void queryByFlightNo(String flightNo, String flightDate) {
        HashMap<String, Object> parms = new HashMap<>();
        // The flight number and date are put in as given, with no empty check.
        parms.put("flightNo", flightNo);
        parms.put("flightDate", flightDate);
        mModel.queryByFlightNo(parms);
    }

    /**
     * 航班查询
     */
    public void queryByCity(String fromCity, String arrivalCity, String query) {
        HashMap<String, Object> parms = new HashMap<>();
        // The argument names map to different keys: fromCity to fromCityCode, arrivalCity to
        // toCityCode, and query to flightDate.
        parms.put("fromCityCode", fromCity);
        parms.put("toCityCode", arrivalCity);
        parms.put("flightDate", query);
        mModel.queryByCity(parms);
    }

}

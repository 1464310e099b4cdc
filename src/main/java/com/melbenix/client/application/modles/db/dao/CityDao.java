/*
 * Copies City2 objects into LitePal City2Model rows, clears that table, looks rows up by city code
 * or Chinese name, and checks whether rows exist. All methods are static synchronized on CityDao,
 * so they run one at a time with respect to each other. Unlike the airport bulk load, addList does
 * not clear the table first. A caller that wants a fresh list must call clear before addList, or
 * rows from earlier loads remain alongside the new ones.
 */
package com.melbenix.client.application.modles.db.dao;

import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.db.model.City2Model;
import com.melbenix.client.application.utils.StringUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 城市 数据操作
 */

public class CityDao {

    public static int i = 0;

    /**
     * 添加城市列表
     * @param cityList
     */
    public synchronized static void addList(List<City2> cityList) {
        // A null or empty list does nothing.
        if(cityList != null && cityList.size() > 0) {
            for(City2 s : cityList) {
                // Each City2 is copied field by field: locationId becomes cityId, and nameChs and
                // nameEn become name_cn and name_en.
                City2Model c = new City2Model();
                c.setCityId(s.getLocationId());
                c.setCityCode(s.getCityCode());
                c.setFirstChar(s.getFirstChar());
                c.setLongitude(s.getLongitude());
                c.setLatitude(s.getLatitude());
                c.setName_cn(s.getNameChs());
                c.setName_en(s.getNameEn());
                // The result of each save is discarded, so a row that fails is skipped and the
                // loop carries on.
                add(c);
            }
        }
    }

    /**
     * 添加单个城市记录
     * @param c
     * @return 是否保存成功
     */
    public synchronized static boolean add(City2Model c) {
        if(c == null)return false;
        return c.save();
    }

    public synchronized static void clear() {
        DataSupport.deleteAll(City2Model.class);
    }

    public synchronized static List<City2Model> findListAll() {
        return DataSupport.findAll(City2Model.class);
    }

    public synchronized static City2Model findObjectFormCity(String cityID) {
        City2Model c = null;
        if(!StringUtil.isEmpty(cityID)) {
            // Matches the argument against the cityCode column, making this the same query as
            // findCityforCode; only the first match is returned.
            List<City2Model> cs = DataSupport
                    .where("cityCode = ?", cityID)
                    .find(City2Model.class);
             if(cs.size() > 0) {
                 c = cs.get(0);
             }
        }
        return c;
    }

    public synchronized static City2Model findCityforCode(String cityCode) {
        City2Model c = null;
        if(!StringUtil.isEmpty(cityCode)) {
            List<City2Model> cs = DataSupport
                    .where("cityCode = ?", cityCode)
                    .find(City2Model.class);
            if(cs.size() > 0) {
                c = cs.get(0);
            }
        }
        return c;
    }

    public synchronized static City2Model findCityforName(String cityName) {
        City2Model c = null;
        if(!StringUtil.isEmpty(cityName)) {
            // Exact match on name_cn; a null or empty name gives null without a query.
            List<City2Model> cs = DataSupport
                    .where("name_cn = ?", cityName)
                    .find(City2Model.class);
            if(cs.size() > 0) {
                c = cs.get(0);
            }
        }
        return c;
    }

    /**
     * 判断数据库是否有数据
     * @return true 有不为空 false为空
     */
    public synchronized static boolean isEmpty() {
        return DataSupport.count(City2Model.class) > 0;
    }

    /**
     * True when at least one City2Model row exists.
     */
    public synchronized static boolean isHasData() {
        return DataSupport.count(City2Model.class) > 0;
    }

    public synchronized static boolean isExistFormCity(String cityID) {
        // This check uses the cityId column, which addList fills from locationId, not the cityCode
        // column used by the lookups above.
        return DataSupport.isExist(City2Model.class, "cityId = ?", cityID);
    }
}

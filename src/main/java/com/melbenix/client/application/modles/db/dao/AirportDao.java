/*
 * Static helpers over the LitePal AirportModel table. They cover bulk replace, single saves,
 * wiping the table, lookups by airport code or city ID, and presence checks. Every method is
 * static synchronized on AirportDao, so calls from different threads run one at a time within this
 * class. addList is built on clear and add, so a bulk load always wipes the table before
 * inserting.
 */
package com.melbenix.client.application.modles.db.dao;

import com.melbenix.client.application.modles.db.model.AirportModel;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.StringUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 机场 数据操作
 */

public class AirportDao {

    /**
     * 清空后添加机场列表
     * @param cList
     */
    public synchronized static void addList(List<AirportModel> cList) {
        // Clear runs even when cList is null or empty, so passing no list leaves the table with no
        // airports.
        clear();
        if(cList != null && cList.size() > 0) {
            for(AirportModel c : cList) {
                // The result of each save is ignored, so a row that fails to save is skipped
                // without notice.
                add(c);
            }
        }
    }

    /**
     * 添加单个机场记录
     * @param airportModel
     * @return 是否保存成功
     */
    public synchronized static boolean add(AirportModel airportModel) {
        // A null model gives false without touching the database; otherwise the result is whatever
        // save() reports.
        if(airportModel == null)return false;
        return airportModel.save();
    }

    public synchronized static void clear() {
        DataSupport.deleteAll(AirportModel.class);
    }

    public synchronized static List<AirportModel> findListAll() {
        return DataSupport.findAll(AirportModel.class);
    }

    public synchronized static AirportModel findObjectFormAir(String airportCode) {
        AirportModel airportModel = null;
        if(!StringUtil.isEmpty(airportCode)) {
            List<AirportModel> airportModels = DataSupport
                    .where("airportCode = ?", airportCode)
                    .find(AirportModel.class);
             // Only the first matching row is returned and any duplicates are ignored; a null or
             // empty code skips the query and gives null.
             if(airportModels.size() > 0) {
                 airportModel = airportModels.get(0);
             }
        }
        return airportModel;
    }

    public synchronized static AirportModel findObjectFormCity(String cityID) {
        AirportModel airportModel = null;
        if(!StringUtil.isEmpty(cityID)) {
            List<AirportModel> airportModels = DataSupport
                    .where("cityID = ?", cityID)
                    .find(AirportModel.class);
            // Same rule as the airport-code lookup: first match only, null when nothing matches or
            // cityID is empty.
            if(airportModels.size() > 0) {
                airportModel = airportModels.get(0);
            }
        }
        return airportModel;
    }

    /**
     * 判断数据库是否有数据
     * @return true 有不为空 false为空
     */
    public synchronized static boolean isEmpty() {
        return DataSupport.count(AirportModel.class) > 0;
    }

    /**
     * True when at least one AirportModel row exists.
     */
    public synchronized static boolean isHasData() {
        return DataSupport.count(AirportModel.class) > 0;
    }

    public synchronized static boolean isExistFormCity(String cityID) {
        return DataSupport.isExist(AirportModel.class, "cityID = ?", cityID);
    }

    public synchronized static boolean isExistFormAir(String airportCode) {
        LogUtil.I(airportCode);
        // A null or empty code returns false without querying.
        if(!StringUtil.isEmpty(airportCode)) {
            return DataSupport.isExist(AirportModel.class, "airportCode = ?", airportCode);
        }
        return false;
    }
}

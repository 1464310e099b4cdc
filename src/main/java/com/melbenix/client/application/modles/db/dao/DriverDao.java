/*
 * Stores DriverInfo rows keyed by driverId and reads them back by that ID. add inserts only when
 * no row with that ID exists. A record with a null or empty ID, or an ID already stored, is
 * rejected with false, so an existing row is never overwritten.
 */
package com.melbenix.client.application.modles.db.dao;

import android.text.TextUtils;

import com.melbenix.client.application.modles.db.model.DriverInfo;
import com.melbenix.client.application.utils.StringUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DriverDao {

    public synchronized static boolean add(DriverInfo driverInfo) {
        if(driverInfo == null) {
            return false;
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverId())) {
            // The query only tests whether the ID is present; the stored row is not compared or
            // updated.
            List<DriverInfo> airportModels = DataSupport.where("driverId = ?", driverInfo.getDriverId()).find(DriverInfo.class);
            if (airportModels.size() > 0) {
                return false;
            } else {
                return driverInfo.save();
            }
        } else {
            return false;
        }
    }

    public synchronized static DriverInfo findDrivierFormID(String drivierID) {
        DriverInfo driverInfos = null;
        // A null or empty ID gives null without a query; otherwise the first row with that ID is
        // returned.
        if(!StringUtil.isEmpty(drivierID)) {
            List<DriverInfo> airportModels = DataSupport
                    .where("driverId = ?", drivierID)
                    .find(DriverInfo.class);
            if(airportModels.size() > 0) {
                driverInfos = airportModels.get(0);
            }
        }
        return driverInfos;
    }
}

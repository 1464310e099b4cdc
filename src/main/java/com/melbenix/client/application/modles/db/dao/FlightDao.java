/*
 * Caches flight search results in LitePal. FlightList2 rows hold flights tagged with a search key
 * and a departure day. FlightSearchKey rows mark which key and day pairs have been fetched. Days
 * are stored as the epoch milliseconds of local midnight from DateToInt, and every query converts
 * its date string the same way so the values match. After a fetch a caller saves the marker with
 * addSearchKey and each flight with add; later calls to AddressfindList or NumberfindList read the
 * cache, and clearOnUseCache drops days before today.
 */
package com.melbenix.client.application.modles.db.dao;

import com.melbenix.client.application.modles.db.model.FlightSearchKey;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 航班缓存数据操作
 */

public class FlightDao {

    /**
     * 添加单个航班记录
     * @param cClass
     * @return 是否保存成功
     */
    public synchronized static boolean add(String searchKey, String flyDate, FlightList2 cClass) {

        if (cClass != null) {
            cClass.setSearchKey(searchKey);
            // The date string goes through DateToInt, so text not in yyyy-MM-dd form is stored as
            // 0.
            cClass.setFlyDate(DateToInt(flyDate));
            if (cClass.save()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public synchronized static void delete(FlightList2 cClass) {
    }

    public synchronized void update(FlightList2 cClass) {
    }

    /**
     * 按搜索关键字查询缓存的航班
     * @param serchkey
     * @param flyDate
     * @return 无缓存时返回 null
     */
    public synchronized static List<FlightList2> AddressfindList(String serchkey, String flyDate) {
        // The gate is the FlightSearchKey marker, not the flights, so a key saved with no flights
        // yields an empty list rather than null.
        if(!isCache(serchkey, ""+DateToInt(flyDate))) {
            return null;
        }
        // The day is passed as the decimal string of its millisecond value to match the stored
        // long column.
        return DataSupport.where("searchKey = ? and flyDate = ?", serchkey, ""+DateToInt(flyDate)).find(FlightList2.class);
    }

    /**
     * 按航班号查询缓存的航班
     * @param flightNumber
     * @param flyDate
     * @return 无缓存时返回 null
     */
    public synchronized static List<FlightList2> NumberfindList(String flightNumber, String flyDate) {
        // Here the gate is the flights table itself, so null means no flight with that number on
        // that day.
        if(!isCacheNumber(flightNumber, ""+DateToInt(flyDate))) {
            return null;
        }
        return DataSupport.where("flightNumber = ? and flyDate = ?", flightNumber, ""+DateToInt(flyDate)).find(FlightList2.class);
    }

    public synchronized static void clearCache() {
        // Markers and flights are removed together, so no marker is left claiming a cache that no
        // longer exists.
        DataSupport.deleteAll(FlightSearchKey.class);
        DataSupport.deleteAll(FlightList2.class);
    }

    public synchronized static boolean isCache(String serchkey, String flyDate) {
        // flyDate must already be the millisecond string from DateToInt; raw yyyy-MM-dd text would
        // never match.
        if(DataSupport.isExist(FlightSearchKey.class, "searchKey = ? and flyDate = ?", serchkey, flyDate)) {
            LogUtil.I("searchKey : " + serchkey + " flyDate : " +  flyDate + "  航班已经存在缓存");
            return true;
        }
        return false;
    }

    public synchronized static boolean isCacheNumber(String flightNumber, String flyDate) {
        if(DataSupport.isExist(FlightList2.class, "flightNumber = ? and flyDate = ?", flightNumber, flyDate)) {
            LogUtil.I("searchKey : " + flightNumber + " flyDate : " +  flyDate + "  航班已经存在缓存");
            return true;
        }
        return false;
    }

    public synchronized static boolean addSearchKey(String serchkey, String flyDate, Date cachetime) {
        // At most one marker per key and day is saved; false here can also mean the marker already
        // existed, not only that a save failed.
        if (!isCache(serchkey, ""+DateToInt(flyDate))) {
            FlightSearchKey mFlightSearchKey = new FlightSearchKey();
            mFlightSearchKey.setSearchKey(serchkey);
            mFlightSearchKey.setCacheTime(cachetime);
            mFlightSearchKey.setFlyDate(DateToInt(flyDate));
            return mFlightSearchKey.save();
        }
        return false;
    }

    /**
     * 删除起飞日期早于今天的缓存
     */
    public synchronized static void clearOnUseCache() {
        Date currentDate = new Date(System.currentTimeMillis());

        // Formatting the current time and parsing it back cuts it to local midnight, so flights
        // departing later today are kept.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(currentDate);
        try {
            Date cdate = format.parse(dateString);
            // Strictly less than today's midnight: rows for today and later days remain.
            DataSupport.deleteAll(FlightSearchKey.class, "flyDate < ?", ""+cdate.getTime());
            DataSupport.deleteAll(FlightList2.class, "flyDate < ?", ""+cdate.getTime());

        } catch (ParseException e) {
            // If parsing fails, neither table is touched.
            e.printStackTrace();
        }
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns the milliseconds at that day's
     * midnight; an unparseable string prints its stack trace and yields 0.
     */
    public synchronized static long DateToInt(String Date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long l = 0;
        try {
            Date currentDate = format.parse(Date);
            l = currentDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

}

/*
 * Keeps a search history in LitePal with one SearchRecord per distinct city. add saves a record
 * only when no row for the same city exists, searchRecords returns every row, and deleteAllSearchs
 * removes them. All methods are static synchronized on SearchScenicDao.
 */
package com.melbenix.client.application.modles.db.dao;

import android.text.TextUtils;

import com.melbenix.client.application.modles.db.model.SearchRecord;
import com.melbenix.client.application.utils.LogUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 历史搜索
 */
public class SearchScenicDao {

    public synchronized static boolean add(SearchRecord searchRecord) {
        if (searchRecord == null) {
            return false;
        }
        if (!TextUtils.isEmpty(searchRecord.getCity())) {
            // An existing city is neither refreshed nor replaced; the call just returns false.
            List<SearchRecord> searchRecords = DataSupport.where("city = ?", searchRecord.getCity()).find(SearchRecord.class);
            if (searchRecords == null || searchRecords.size() <= 0) {
                LogUtil.E("保存");
                return searchRecord.save();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public synchronized static List<SearchRecord> searchRecords() {
        List<SearchRecord> searchRecords = DataSupport.findAll(SearchRecord.class);
        return searchRecords;
    }

    public synchronized static void deleteAllSearchs() {
        List<SearchRecord> list = searchRecords();
        // All rows are read first only so that the delete and its log line are skipped when the
        // history is already empty.
        if (list != null && list.size() > 0) {
            DataSupport.deleteAll(SearchRecord.class);
            LogUtil.E("清空");
        }
    }
}

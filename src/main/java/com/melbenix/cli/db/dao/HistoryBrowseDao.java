/*
 * Stores visited destinations as search-history rows and reads the newest three back as one
 * grouped entry. saveHistory maps a destination onto a HisSearchInfo and inserts it through
 * DbManager with a hook that first deletes rows sharing its code. getHistoryBrowseList opens the
 * database, reads rows by descending id, closes everything in a finally block and wraps the rows
 * in a parent item. Both methods catch and print exceptions instead of throwing.
 */
package com.melbenix.cli.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melbenix.cli.db.DbManager;
import com.melbenix.cli.db.ExtraActionInBaseDataBaseOperation;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.HisSearchInfo;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.MyLog;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class HistoryBrowseDao {


    private static HistoryBrowseDao instance;

    public HistoryBrowseDao() {

    }

    /**
     * Creates the shared instance lazily on first call; the public constructor still allows
     * separate instances.
     */
    public static HistoryBrowseDao newInstance() {
        if (instance == null) {
            instance = new HistoryBrowseDao();
        }
        return instance;
    }


    public void saveHistory(final DestinationInfo destinationInfo) {
        try {

            final HisSearchInfo hisSearchInfo = new HisSearchInfo();
            hisSearchInfo.setValue(Tool.isStringNull(destinationInfo.getName()));
            hisSearchInfo.setDataType(1);
            hisSearchInfo.setDate(DateUtil.getDateTimeNow3());
            hisSearchInfo.setCode(Tool.isStringNull(destinationInfo.getId()));
            hisSearchInfo.setUrl(Tool.isStringNull(destinationInfo.getIconUrl()));

            // 插入并去重 tb_his_search_info
            DbManager.insert(hisSearchInfo, new ExtraActionInBaseDataBaseOperation<HisSearchInfo>() {
                @Override
                public void ExtraActionBeforeInsertItem(SQLiteDatabase db, HisSearchInfo bean) {
                    if (bean == null) {
                        return;
                    }
                    // Removing rows with the same code before the insert keeps one row per
                    // destination, so saving it again replaces the old entry; only single inserts
                    // get this, since the batch hook below is empty.
                    db.delete("tb_his_search_info", "code = ? ", new String[]{Tool.isStringNull(bean.getCode())});
                }

                @Override
                public void ExtraActionBeforeInsertItems(SQLiteDatabase db, List<? extends HisSearchInfo> beans) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HisSearchInfo getHistoryBrowseList() {
        ArrayList<HisSearchInfo> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            db.beginTransaction();
            // At most three rows are read, highest id first.
            cursor = db
                    .rawQuery(
                            "select *,datetime(date) time "
                                    + " from tb_his_search_info order by id desc limit 3",
                            null);
            while (cursor.moveToNext()) {
                HisSearchInfo hisSearchInfo = new HisSearchInfo();

                String date = cursor.getString(cursor.getColumnIndex("date"));
                hisSearchInfo.setDate(date);

                int dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
                hisSearchInfo.setDataType(dataType);

                String value = cursor.getString(cursor.getColumnIndex("value"));
                hisSearchInfo.setValue(value);

                String code = cursor.getString(cursor.getColumnIndex("code"));
                hisSearchInfo.setCode(code);

                String url = cursor.getString(cursor.getColumnIndex("url"));
                hisSearchInfo.setUrl(url);

                list.add(hisSearchInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(e.getMessage());
        } finally {
            // Cleanup runs on success or failure: close the cursor, end the transaction if one is
            // open, then release the database through DbManager to pair with openDatabase above.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            DbManager.getInstance().closeDatabase();
        }

        // 把列表作为属性添加到实体类中传递
        HisSearchInfo item = new HisSearchInfo();
        item.setDataType(1);
        item.setValue("浏览历史");
        item.setChilds(list);
        return item;
    }
}

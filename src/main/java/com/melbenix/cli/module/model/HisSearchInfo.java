/*
 * Serves two roles: a stored history entry mapped to table columns by PersistField, and a list row
 * that groups such entries. childs is the only field not mapped to a column, so the grouped list
 * lives only in memory.
 */
package com.melbenix.cli.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.db.PersistField;

import java.util.List;

/**
 * A browsed destination kept in tb_his_search_info (code = destination id, value = its name,
 * url = its picture). The history row shown in the list carries the entries in childs and has
 * dataType 1.
 */
@PersistField(tableName = "tb_his_search_info")
public class HisSearchInfo implements MultiItemEntity {
    /**
     * Filled in by the table on insert. The class has no accessor for it, so code here never reads
     * or sets it.
     */
    @PersistField(isColumn = true, autoincrement = true)
    private int id;
    @PersistField(isColumn = true)
    private String code;
    @PersistField(isColumn = true)
    private String value;
    @PersistField(isColumn = true)
    private String url;
    /**
     * setDate stores it for the table, but no getter reads it back.
     */
    @PersistField(isColumn = true)
    private String date;
    /**
     * Persisted with each entry, so a stored row keeps whatever row type was set before it was
     * saved.
     */
    @PersistField(isColumn = true)
    private int dataType;
    /**
     * Not a column, so entries loaded back from the table come with childs null until setChilds is
     * called.
     */
    private List<HisSearchInfo> childs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<HisSearchInfo> getChilds() {
        return childs;
    }

    public void setChilds(List<HisSearchInfo> childs) {
        this.childs = childs;
    }

    @Override
    public int getItemType() {
        return dataType;
    }
}

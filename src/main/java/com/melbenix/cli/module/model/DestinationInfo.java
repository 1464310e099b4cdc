package com.melbenix.cli.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbenix.cli.db.PersistField;

import java.util.List;

/**
 * A destination or destination category; children holds the sub-destinations of a category.
 * dataType is the row type in DestinationCategoryDataAdapter (0 category, 1 history); check marks
 * the selected left-menu entry. Stored in its own table (see DbHelper.onCreate). id and cityId name
 * the same city (a history pick has only the id, a search pick only the cityId): each reads the other when unset.
 */
public class DestinationInfo implements MultiItemEntity {
    @PersistField(isColumn = true)
    private String id;
    @PersistField(isColumn = true)
    private String name;
    @PersistField(isColumn = true)
    private String iconUrl;
    @PersistField(isColumn = true)
    private String cityId;
    private String introduce;
    private int dataType;
    private List<DestinationInfo> children;
    private boolean check;

    public String getId() {
        return id != null ? id : cityId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCityId() {
        return cityId != null ? cityId : id;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<DestinationInfo> getChildren() {
        return children;
    }

    public void setChildren(List<DestinationInfo> children) {
        this.children = children;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        return dataType;
    }
}

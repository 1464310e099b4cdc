package com.melbenix.cli.module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A trip of the user. productType: 1 pick-up, 2 drop-off, 3 single transfer, 4 in-city charter,
 * 5+ other charters and above 4 products; it is also the row type. list caches the products
 * recommended for the departure city (null until loaded); open is their expanded state.
 */
public class TripInfo implements MultiItemEntity {
    private int productType;
    private String productTypeName;
    private String content;
    private String fromCity;
    private String fromCityId;
    private String fromAddressName;
    private String toCity;
    private String toAddressName;
    private String useTime;
    private String localTime;
    private String driverId;
    private List<ProductInfo> list;
    private boolean open;

    public int getProductType() {
        return productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getContent() {
        return content;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public String getFromAddressName() {
        return fromAddressName;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public List<ProductInfo> getList() {
        return list;
    }

    public void setList(List<ProductInfo> list) {
        this.list = list;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public int getItemType() {
        return productType;
    }
}

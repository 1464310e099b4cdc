package com.melbenix.cli.module.qianbao;

import com.melbenix.cli.module.model.Snapshot;
import com.melbenix.cli.module.model.UseCarInfo;

import java.util.List;

/**
 * A bill row of the wallet list: a row of the order list. orderType 1 is a product order (what was
 * paid for is in productInfo), other types are car orders (in useCarInfo).
 */
public class QianBaoBean {
    private int orderType;
    private double payAmount;
    private String createdTime;
    private List<Snapshot> productInfo;
    private List<UseCarInfo> useCarInfo;

    public int getOrderType() {
        return orderType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<Snapshot> getProductInfo() {
        return productInfo;
    }

    public List<UseCarInfo> getUseCarInfo() {
        return useCarInfo;
    }
}

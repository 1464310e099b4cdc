package com.melbenix.client.application.modles.order;

import java.util.List;

/**
 * Reply of order/getOrderList: one page of orders.
 */
public class OrderListEntity {
    private List<OrderList> orderList;

    public List<OrderList> getOrderList() {
        return orderList;
    }
}

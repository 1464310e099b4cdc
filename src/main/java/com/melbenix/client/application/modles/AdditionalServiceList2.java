package com.melbenix.client.application.modles;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An extra service offered with a price quote (QueryPriceEntity): name, price and id. Serializable
 * because it travels inside CarSelectNeed2 and QueryPriceEntity.
 */
public class AdditionalServiceList2 implements Serializable {
    private String sid;
    private String content;
    private BigDecimal price;

    public String getSid() {
        return sid;
    }

    public String getContent() {
        return content;
    }

    public BigDecimal getPrice() {
        return price;
    }
}

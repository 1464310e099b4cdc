/*
 * Wraps a list of HotPromotionModle items. The setter stores the given list reference directly,
 * without copying it.
 */
package com.melbenix.client.application.modles.firstpage;

import java.util.List;

public class HotPromotionList {

    private List<HotPromotionModle> promotionList;

    public List<HotPromotionModle> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<HotPromotionModle> promotionList) {
        this.promotionList = promotionList;
    }
}

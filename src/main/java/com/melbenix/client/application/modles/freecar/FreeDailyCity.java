package com.melbenix.client.application.modles.freecar;

import java.util.List;

/**
 * Reply of carproduct/getFreeDailyCity: the local area, the day-trip areas and the cities nearby.
 */
public class FreeDailyCity {
    private AreaListBean local;
    private List<AreaListBean> areaList;
    private List<CityListBean> cityList;

    public AreaListBean getLocal() {
        return local;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }
}

package com.melbenix.client.application.modles.firstpage;

import java.util.List;

/**
 * Reply of appindex/getGuidePageList: the start-up ad, shown when status is not 0.
 */
public class GuidePageAd {
    private int status;
    private List<GuidePageListBean> guidePageList;

    public int getStatus() {
        return status;
    }

    public List<GuidePageListBean> getGuidePageList() {
        return guidePageList;
    }

    /**
     * One ad picture.
     */
    public static class GuidePageListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

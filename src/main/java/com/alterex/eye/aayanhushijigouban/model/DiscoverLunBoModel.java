package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class DiscoverLunBoModel {
    private EyeTrainBean eyeTrain;
    private List<String> links;
    private AdBean ad;

    public EyeTrainBean getEyeTrain() {
        return eyeTrain;
    }

    public List<String> getLinks() {
        return links;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }
    }

    public static class EyeTrainBean {
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {
            private String title;
            private String number;
            private String taskstate;

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }

            public String getTaskstate() {
                return taskstate;
            }
        }
    }
}

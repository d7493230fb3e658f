/*
 * Holds a discover-page reply made of three parts: an eye-training task list, a list of titled
 * links and a list of ad images. Every class implements Serializable, so a whole instance can go
 * through Java serialization. Any nested member that is not serializable would make writing the
 * whole object fail with NotSerializableException.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;
import java.io.Serializable;

/**
 * 服务器返回的 JSON
 */
public class DiscoverLunBoModel implements Serializable {

    /**
     * Each of these three parts is null when its key is absent from the reply.
     */
    private EyeTrainBean eyeTrain;
    private List<LinksBean> links;
    private AdBean ad;

    public EyeTrainBean getEyeTrain() {
        return eyeTrain;
    }

    public List<LinksBean> getLinks() {
        return links;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }
    }

    public static class EyeTrainBean implements Serializable {

        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * ListBeanXX is the element type of the training list. number and taskstate stay strings,
         * so number must be parsed before any arithmetic.
         */
        public static class ListBeanXX implements Serializable {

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

    public static class LinksBean implements Serializable {

        private String link;
        private String title;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}

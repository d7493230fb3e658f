/*
 * Maps a reply holding an error string and a data object with five lists keyed by the JSON names
 * "1" to "5"; Gson fills the fields by reflection, so there are no setters. Each key gets its own
 * empty subclass of MemberBean, so every list has a distinct element type while all share the same
 * id, nickname and headimgurl fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 护眼管控的亲友列表：data 按关系分组，键 "1" 孩子、"2" 伴侣、"3" 朋友、"4" 其他、"5" 父母
 */
public class ControlListModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The annotation binds this field to key "1". A key missing from the reply leaves its list
         * null, so check each getter before iterating.
         */
        @SerializedName("1")
        private List<_$1Bean> _$1;
        @SerializedName("2")
        private List<_$2Bean> _$2;
        @SerializedName("3")
        private List<_$3Bean> _$3;
        @SerializedName("4")
        private List<_$4Bean> _$4;
        @SerializedName("5")
        private List<_$5Bean> _$5;

        public List<_$1Bean> get_$1() {
            return _$1;
        }

        public List<_$2Bean> get_$2() {
            return _$2;
        }

        public List<_$3Bean> get_$3() {
            return _$3;
        }

        public List<_$4Bean> get_$4() {
            return _$4;
        }

        public List<_$5Bean> get_$5() {
            return _$5;
        }

        public static class _$1Bean extends MemberBean {
        }

        public static class _$2Bean extends MemberBean {
        }

        public static class _$3Bean extends MemberBean {
        }

        public static class _$4Bean extends MemberBean {
        }

        public static class _$5Bean extends MemberBean {
        }

        /**
         * These are the fields shared by every group. Values stay strings exactly as sent, with no
         * parsing.
         */
        public static class MemberBean {

            private String id;
            private String nickname;
            private String headimgurl;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}

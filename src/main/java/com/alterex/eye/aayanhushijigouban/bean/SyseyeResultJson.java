/*
 * Mirrors the nested shape of a JSON result so that a parser can fill it. params holds a studyInfo
 * list, and each entry carries an eye string, a list of alInfo readings, one wtwInfo, and one
 * ccInfo with k1 and k2 parts. The classes expose getters only, so callers walk the tree from the
 * top and must check each level for null when a key is missing.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class SyseyeResultJson {

    private ParamsDTO params;

    public ParamsDTO getParams() {
        return params;
    }

    public static class ParamsDTO {

        /**
         * Stays null, not empty, when the JSON has no studyInfo key, because nothing here
         * initialises it.
         */
        private List<StudyInfoDTO> studyInfo;

        public List<StudyInfoDTO> getStudyInfo() {
            return studyInfo;
        }

        public static class StudyInfoDTO {

            private List<AlInfoDTO> alInfo;
            private WtwInfoBean wtwInfo;
            private CcInfoDTO ccInfo;
            /**
             * eye is kept as raw text and nothing here limits its values, so callers tell study
             * entries apart by comparing this string.
             */
            private String eye;

            public List<AlInfoDTO> getAlInfo() {
                return alInfo;
            }

            public WtwInfoBean getWtwInfo() {
                return wtwInfo;
            }

            public CcInfoDTO getCcInfo() {
                return ccInfo;
            }

            public String getEye() {
                return eye;
            }

            public static class AlInfoDTO {

                /**
                 * All four values are strings. Callers must parse them before doing arithmetic,
                 * and must handle an empty or non-numeric value themselves.
                 */
                private String cct;
                private String lt;
                private String al;
                private String acd;

                public String getCct() {
                    return cct;
                }

                public String getLt() {
                    return lt;
                }

                public String getAl() {
                    return al;
                }

                public String getAcd() {
                    return acd;
                }
            }

            public static class CcInfoDTO {

                private K1Bean k1;
                private K2Bean k2;

                public K1Bean getK1() {
                    return k1;
                }

                public K2Bean getK2() {
                    return k2;
                }

                /**
                 * K1Bean and K2Bean hold the same single cd field but are separate types, so one
                 * method cannot take either without the value being read out first.
                 */
                public static class K1Bean {

                    private String cd;

                    public String getCd() {
                        return cd;
                    }
                }

                public static class K2Bean {

                    private String cd;

                    public String getCd() {
                        return cd;
                    }
                }
            }

            public static class WtwInfoBean {

                private String wtw;

                public String getWtw() {
                    return wtw;
                }
            }
        }
    }
}

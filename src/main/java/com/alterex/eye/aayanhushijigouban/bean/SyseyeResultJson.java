package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class SyseyeResultJson {
    private ParamsDTO params;

    public ParamsDTO getParams() {
        return params;
    }

    public static class ParamsDTO {
        private List<StudyInfoDTO> studyInfo;

        public List<StudyInfoDTO> getStudyInfo() {
            return studyInfo;
        }

        public static class StudyInfoDTO {
            private List<AlInfoDTO> alInfo;
            private String wtwInfo;
            private CcInfoDTO ccInfo;
            private String eye;

            public List<AlInfoDTO> getAlInfo() {
                return alInfo;
            }

            public String getWtwInfo() {
                return wtwInfo;
            }

            public CcInfoDTO getCcInfo() {
                return ccInfo;
            }

            public String getEye() {
                return eye;
            }

            public static class AlInfoDTO {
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
                private String k1;
                private String k2;

                public String getK1() {
                    return k1;
                }

                public String getK2() {
                    return k2;
                }
            }
        }
    }
}

/*
 * Models a response carrying a message and an obj block with a list of patients. Each patient has
 * a firstname, a pid, a tested value and two report blocks, reportOD and reportOS. Each report
 * holds pid, MSPHERE, CYLINDER, AXIS, SPHERE, PUPIL_RADIUS and testTime as strings. No field has a
 * default, so any level from obj down to a single report value can be null, and getters return it
 * unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 单独得到一个中间态的数据接口
 */

public class V100GetResultBean {

    /**
     * Stored as received; nothing here inspects it or ties its text to whether obj is filled.
     */
    private String message;
    /**
     * Reading a value takes a chain such as getObj().getPatients().get(0).getReportOD().getAXIS().
     * Each step can be null and needs a check first.
     */
    private ObjBean obj;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * Null when unset, which is different from an empty list; callers that iterate must handle
         * both.
         */
        private List<PatientsBean> patients;

        public List<PatientsBean> getPatients() {
            return patients;
        }

        public void setPatients(List<PatientsBean> patients) {
            this.patients = patients;
        }

        /**
         * One patient entry; its two report blocks are separate objects, and either one may be
         * null while the other is set.
         */
        public static class PatientsBean {

            private String firstname;
            private String pid;
            private ReportODBean reportOD;
            private ReportOSBean reportOS;
            /**
             * Kept as text; nothing here converts it to a boolean or number, so its meaning rests
             * with the code that reads it.
             */
            private String tested;

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTested() {
                return tested;
            }

            public void setTested(String tested) {
                this.tested = tested;
            }

            public ReportODBean getReportOD() {
                return reportOD;
            }

            public void setReportOD(ReportODBean reportOD) {
                this.reportOD = reportOD;
            }

            public ReportOSBean getReportOS() {
                return reportOS;
            }

            public void setReportOS(ReportOSBean reportOS) {
                this.reportOS = reportOS;
            }

            /**
             * Has the same seven fields as ReportODBean but is a separate type, so a change to one
             * report's fields must be mirrored in the other by hand.
             */
            public static class ReportOSBean {

                /**
                 * Carries its own pid alongside the patient's pid; nothing here keeps the two
                 * equal.
                 */
                private String pid;
                /**
                 * All measurement values are strings, so numeric work needs parsing first and must
                 * cope with null or non-numeric text.
                 */
                private String MSPHERE;
                private String CYLINDER;
                private String AXIS;
                private String SPHERE;
                private String PUPIL_RADIUS;
                /**
                 * Plain text with no parsing here, so its format is whatever the sender supplied.
                 */
                private String testTime;

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getMSPHERE() {
                    return MSPHERE;
                }

                public void setMSPHERE(String MSPHERE) {
                    this.MSPHERE = MSPHERE;
                }

                public String getCYLINDER() {
                    return CYLINDER;
                }

                public void setCYLINDER(String CYLINDER) {
                    this.CYLINDER = CYLINDER;
                }

                public String getAXIS() {
                    return AXIS;
                }

                public void setAXIS(String AXIS) {
                    this.AXIS = AXIS;
                }

                public String getSPHERE() {
                    return SPHERE;
                }

                public void setSPHERE(String SPHERE) {
                    this.SPHERE = SPHERE;
                }

                public String getPUPIL_RADIUS() {
                    return PUPIL_RADIUS;
                }

                public void setPUPIL_RADIUS(String PUPIL_RADIUS) {
                    this.PUPIL_RADIUS = PUPIL_RADIUS;
                }

                public String getTestTime() {
                    return testTime;
                }

                public void setTestTime(String testTime) {
                    this.testTime = testTime;
                }
            }

            /**
             * Same layout as ReportOSBean: seven string fields with no defaults, each returned as
             * stored.
             */
            public static class ReportODBean {

                private String pid;
                private String MSPHERE;
                private String CYLINDER;
                private String AXIS;
                private String SPHERE;
                private String PUPIL_RADIUS;
                private String testTime;

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getMSPHERE() {
                    return MSPHERE;
                }

                public void setMSPHERE(String MSPHERE) {
                    this.MSPHERE = MSPHERE;
                }

                public String getCYLINDER() {
                    return CYLINDER;
                }

                public void setCYLINDER(String CYLINDER) {
                    this.CYLINDER = CYLINDER;
                }

                public String getAXIS() {
                    return AXIS;
                }

                public void setAXIS(String AXIS) {
                    this.AXIS = AXIS;
                }

                public String getSPHERE() {
                    return SPHERE;
                }

                public void setSPHERE(String SPHERE) {
                    this.SPHERE = SPHERE;
                }

                public String getPUPIL_RADIUS() {
                    return PUPIL_RADIUS;
                }

                public void setPUPIL_RADIUS(String PUPIL_RADIUS) {
                    this.PUPIL_RADIUS = PUPIL_RADIUS;
                }

                public String getTestTime() {
                    return testTime;
                }

                public void setTestTime(String testTime) {
                    this.testTime = testTime;
                }
            }
        }
    }
}

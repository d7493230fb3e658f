/*
 * Wraps a response whose one useful value sits three levels deep: callers go from obj to patient
 * to _id, and each level stays null when its key was not filled.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class V100AddSuccess {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private PatientBean patient;

        public PatientBean getPatient() {
            return patient;
        }

        public static class PatientBean {

            private String _id;

            public String get_id() {
                return _id;
            }
        }
    }
}

/*
 * Builds a request body rather than reading one: it has setters and no getters, so callers fill it
 * and a serializer reads the private fields by name. It carries sno and ten point objects a1 to
 * e2, each with x and y strings, and each point has its own class even though all ten share one
 * shape. The JSON keys come from the field names, so renaming a field changes what the server
 * receives.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class MinGanDuUploadParams {

    /**
     * sno is sent as given; nothing here checks it for null or format.
     */
    private String sno;
    /**
     * Points left unset stay null; no setter fills a default.
     */
    private A1Bean a1;
    private B1Bean b1;
    private C1Bean c1;
    private D1Bean d1;
    private E1Bean e1;
    private A2Bean a2;
    private B2Bean b2;
    private C2Bean c2;
    private D2Bean d2;
    private E2Bean e2;

    public void setSno(String sno) {
        this.sno = sno;
    }

    /**
     * Each setter stores the reference it is given, so changes made to that object before
     * serialization also show in the body.
     */
    public void setA1(A1Bean a1) {
        this.a1 = a1;
    }

    public void setB1(B1Bean b1) {
        this.b1 = b1;
    }

    public void setC1(C1Bean c1) {
        this.c1 = c1;
    }

    public void setD1(D1Bean d1) {
        this.d1 = d1;
    }

    public void setE1(E1Bean e1) {
        this.e1 = e1;
    }

    public void setA2(A2Bean a2) {
        this.a2 = a2;
    }

    public void setB2(B2Bean b2) {
        this.b2 = b2;
    }

    public void setC2(C2Bean c2) {
        this.c2 = c2;
    }

    public void setD2(D2Bean d2) {
        this.d2 = d2;
    }

    public void setE2(E2Bean e2) {
        this.e2 = e2;
    }

    /**
     * x and y are strings, so the caller picks the number format, such as decimal places, before
     * setting them.
     */
    public static class A1Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * Same two-field shape as A1Bean but a distinct type, so an A1Bean can't be passed to setA2.
     */
    public static class A2Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class B1Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class B2Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class C1Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class C2Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class D1Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class D2Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class E1Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    public static class E2Bean {

        private String x;
        private String y;

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}

/*
 * Models Data with two branches, L and R, each going down through AR to a TrialLens that holds
 * Sphere, Cylinder and Axis as strings. Nothing here computes or checks values; callers walk the
 * chain and must test each level for null, since a missing key leaves that object unset.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class NDK510AXml2JsonBean {

    /**
     * Named Data with a capital D so the field name equals the key.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private LBean L;
        /**
         * R mirrors L but with its own classes, so the two branches' types are distinct.
         */
        private RBean R;

        public LBean getL() {
            return L;
        }

        public RBean getR() {
            return R;
        }

        public static class LBean {

            private ARBean AR;

            public ARBean getAR() {
                return AR;
            }

            public static class ARBean {

                private TrialLensBean TrialLens;

                public TrialLensBean getTrialLens() {
                    return TrialLens;
                }

                public static class TrialLensBean {

                    /**
                     * Kept as strings, so an empty string or a signed number needs parsing by the
                     * caller.
                     */
                    private String Sphere;
                    private String Cylinder;
                    private String Axis;

                    public String getSphere() {
                        return Sphere;
                    }

                    public String getCylinder() {
                        return Cylinder;
                    }

                    public String getAxis() {
                        return Axis;
                    }
                }
            }
        }

        public static class RBean {

            private ARBean AR;

            public ARBean getAR() {
                return AR;
            }

            public static class ARBean {

                private TrialLensBean TrialLens;

                public TrialLensBean getTrialLens() {
                    return TrialLens;
                }

                public static class TrialLensBean {

                    /**
                     * Reading R's Axis goes through
                     * getData().getR().getAR().getTrialLens().getAxis(), with a null check at each
                     * step.
                     */
                    private String Sphere;
                    private String Cylinder;
                    private String Axis;

                    public String getSphere() {
                        return Sphere;
                    }

                    public String getCylinder() {
                        return Cylinder;
                    }

                    public String getAxis() {
                        return Axis;
                    }
                }
            }
        }
    }
}

/*
 * Holds one nested measurement per eye. The root AL holds L and R, each leads to Typical, then
 * AxialLength, then a text content. Reading one eye's value takes five steps, getAL(), getL() or
 * getR(), getTypical(), getAxialLength() and getContent(), and any step can return null when that
 * level is absent.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class NDKALBean {

    /**
     * Null when the root object is missing, which stops the whole chain at its first step.
     */
    private ALBean AL;

    public ALBean getAL() {
        return AL;
    }

    /**
     * The L and R branches are separate classes with the same shape, so code for both eyes cannot
     * take a single type.
     */
    public static class ALBean {

        private LBean L;
        private RBean R;

        public LBean getL() {
            return L;
        }

        public RBean getR() {
            return R;
        }

        /**
         * The L branch, shaped exactly like RBean.
         */
        public static class LBean {

            private TypicalBean Typical;

            public TypicalBean getTypical() {
                return Typical;
            }

            public static class TypicalBean {

                private AxialLengthBean AxialLength;

                public AxialLengthBean getAxialLength() {
                    return AxialLength;
                }

                public static class AxialLengthBean {

                    /**
                     * The value is text, so convert it before any numeric use. A null or ""
                     * content cannot be parsed.
                     */
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }

        /**
         * The R branch, shaped exactly like LBean.
         */
        public static class RBean {

            private TypicalBean Typical;

            public TypicalBean getTypical() {
                return Typical;
            }

            public static class TypicalBean {

                private AxialLengthBean AxialLength;

                public AxialLengthBean getAxialLength() {
                    return AxialLength;
                }

                public static class AxialLengthBean {

                    /**
                     * The value is text, like LBean's content, and is null when absent.
                     */
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}

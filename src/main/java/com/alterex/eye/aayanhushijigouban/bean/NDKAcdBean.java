/*
 * Holds one nested measurement per eye, in the same layout as NDKALBean. The root ACD holds L and
 * R, each leads to Typical, then MACD, then a text content. Reading a value takes getACD(), getL()
 * or getR(), getTypical(), getMACD() and getContent(), and any level can be null when absent.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class NDKAcdBean {

    /**
     * Null when the root object is missing, which ends the chain at its first step.
     */
    private ACDBean ACD;

    public ACDBean getACD() {
        return ACD;
    }

    /**
     * The L and R branches are separate classes with matching fields, so each side is read through
     * its own type.
     */
    public static class ACDBean {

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

                private MACDBean MACD;

                public MACDBean getMACD() {
                    return MACD;
                }

                public static class MACDBean {

                    /**
                     * The value is text, so parse it before numeric use. A null or "" value cannot
                     * be parsed.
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

                private MACDBean MACD;

                public MACDBean getMACD() {
                    return MACD;
                }

                public static class MACDBean {

                    /**
                     * The value is text and null when absent, as on the L side.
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

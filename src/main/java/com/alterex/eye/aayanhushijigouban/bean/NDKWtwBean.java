/*
 * Holds one nested measurement per eye, in the same layout as NDKALBean and NDKAcdBean. The root
 * WTW holds L and R, each leads to Typical, then WhiteToWhite, then a text content. Reading a
 * value takes getWTW(), getL() or getR(), getTypical(), getWhiteToWhite() and getContent(), and
 * any level can be null when absent.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class NDKWtwBean {

    /**
     * Null when the root object is missing, which ends every read at its first step.
     */
    private WTWBean WTW;

    public WTWBean getWTW() {
        return WTW;
    }

    /**
     * The L and R branches are separate classes of the same shape, so code for both sides cannot
     * share a type.
     */
    public static class WTWBean {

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

                private WhiteToWhiteBean WhiteToWhite;

                public WhiteToWhiteBean getWhiteToWhite() {
                    return WhiteToWhite;
                }

                public static class WhiteToWhiteBean {

                    /**
                     * The value is text, so it must be parsed before numeric use. A null or ""
                     * value cannot be parsed.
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

                private WhiteToWhiteBean WhiteToWhite;

                public WhiteToWhiteBean getWhiteToWhite() {
                    return WhiteToWhite;
                }

                public static class WhiteToWhiteBean {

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

package com.alterex.eye.aayanhushijigouban.bean;

public class NDKWtwBean {
    private WTWBean WTW;

    public WTWBean getWTW() {
        return WTW;
    }

    public static class WTWBean {
        private LBean L;
        private RBean R;

        public LBean getL() {
            return L;
        }

        public RBean getR() {
            return R;
        }

        public static class LBean {

            public static class TypicalBean {

                public static class WhiteToWhiteBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }

        public static class RBean {

            public static class TypicalBean {

                public static class WhiteToWhiteBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}

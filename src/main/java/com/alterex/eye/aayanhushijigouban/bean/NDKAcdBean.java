package com.alterex.eye.aayanhushijigouban.bean;

public class NDKAcdBean {
    private ACDBean ACD;

    public ACDBean getACD() {
        return ACD;
    }

    public static class ACDBean {
        private LBean l;
        private RBean r;

        public LBean getL() {
            return l;
        }

        public RBean getR() {
            return r;
        }

        public static class LBean {

            public static class TypicalBean {

                public static class MACDBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }

        public static class RBean {

            public static class TypicalBean {

                public static class MACDBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}

package com.alterex.eye.aayanhushijigouban.bean;

public class NDKALBean {
    private ALBean AL;

    public ALBean getAL() {
        return AL;
    }

    public static class ALBean {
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

                public static class AxialLengthBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }

        public static class RBean {

            public static class TypicalBean {

                public static class AxialLengthBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }
            }
        }
    }
}

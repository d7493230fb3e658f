package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class NDKKmBean {
    private MeasureBean Measure;

    public MeasureBean getMeasure() {
        return Measure;
    }

    public static class MeasureBean {
        private List<KMBean> KM;

        public List<KMBean> getKM() {
            return KM;
        }

        public static class KMBean {

            public static class LBean {

                public static class TypicalBean {

                    public static class AverageBean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    public static class R1Bean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    public static class R2Bean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }
                }
            }

            public static class RBean {

                public static class TypicalBean {

                    public static class AverageBean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    public static class R1Bean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    public static class R2Bean {

                        public static class PowerBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Holds a list of measurements per eye. Measure holds a KM list, and each KM entry has L and R
 * branches. Each branch has a Typical level with R1, R2 and Average, and each of those holds a
 * Power with a text content. One value is read as
 * getMeasure().getKM().get(i).getL().getTypical().getAverage().getPower().getContent(), so the
 * list must be non-empty and every level non-null along the way.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class NDKKmBean {

    /**
     * Null when the root is missing, which stops every read at its first step.
     */
    private MeasureBean Measure;

    public MeasureBean getMeasure() {
        return Measure;
    }

    public static class MeasureBean {

        /**
         * Can be null or empty. With an empty list get(0) throws IndexOutOfBoundsException, so
         * check the size before indexing. Entries keep the order they were given in.
         */
        private List<KMBean> KM;

        public List<KMBean> getKM() {
            return KM;
        }

        /**
         * One entry of the list, with both eyes side by side. L and R are separate classes of the
         * same shape.
         */
        public static class KMBean {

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

                /**
                 * Holds three parallel readings, R1, R2 and Average. Each is reached the same way,
                 * through getPower().getContent().
                 */
                public static class TypicalBean {

                    /**
                     * R2, R1 and Average are independent objects. Any of them can be null while
                     * the others are present.
                     */
                    private R2Bean R2;
                    private R1Bean R1;
                    /**
                     * Average is stored as its own value, not computed from R1 and R2 here. If R1
                     * and R2 are present but Average is null, this class gives no average.
                     */
                    private AverageBean Average;

                    public R2Bean getR2() {
                        return R2;
                    }

                    public R1Bean getR1() {
                        return R1;
                    }

                    public AverageBean getAverage() {
                        return Average;
                    }

                    /**
                     * Wraps one Power object, like R1Bean and R2Bean, but as a distinct type.
                     */
                    public static class AverageBean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text, so parse it before numeric use. Null or "" cannot
                             * be parsed.
                             */
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    /**
                     * Same shape as AverageBean: one Power with a text content.
                     */
                    public static class R1Bean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text and null when absent.
                             */
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    /**
                     * Same shape as R1Bean and AverageBean.
                     */
                    public static class R2Bean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text and null when absent.
                             */
                            private String content;

                            public String getContent() {
                                return content;
                            }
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

                /**
                 * Holds the R side's R1, R2 and Average. Each can be null on its own.
                 */
                public static class TypicalBean {

                    private R2Bean R2;
                    private R1Bean R1;
                    private AverageBean Average;

                    public R2Bean getR2() {
                        return R2;
                    }

                    public R1Bean getR1() {
                        return R1;
                    }

                    public AverageBean getAverage() {
                        return Average;
                    }

                    /**
                     * The R side's Average, read through getPower().getContent() like the L
                     * side's.
                     */
                    public static class AverageBean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text, so parse it before numeric use.
                             */
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    /**
                     * The R side's R1, with one Power holding text content.
                     */
                    public static class R1Bean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text and null when absent.
                             */
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                    }

                    /**
                     * The R side's R2, shaped exactly like R1Bean.
                     */
                    public static class R2Bean {

                        private PowerBean Power;

                        public PowerBean getPower() {
                            return Power;
                        }

                        public static class PowerBean {

                            /**
                             * The value is text and null when absent.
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
    }
}

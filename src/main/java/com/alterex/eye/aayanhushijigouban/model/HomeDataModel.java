/*
 * Gives a read-only view of three lists (warnData, waitData, safeData), a SummaryDataBean, an
 * EyeageDataBean and a raw solParams string. There are no setters at any level, so every value is
 * null or 0 unless filled from outside. A reader must null-check each list and nested object
 * before use, because any of them may be absent independently of the others.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class HomeDataModel {

    private List<WarnDataBean> warnData;
    private List<WaitDataBean> waitData;
    private List<SafeDataBean> safeData;
    private SummaryDataBean summaryData;
    private EyeageDataBean eyeageData;
    /**
     * solParams is kept as one raw String, so any structure inside it has to be parsed by the
     * reader.
     */
    private String solParams;

    public List<WarnDataBean> getWarnData() {
        return warnData;
    }

    public List<WaitDataBean> getWaitData() {
        return waitData;
    }

    public List<SafeDataBean> getSafeData() {
        return safeData;
    }

    public SummaryDataBean getSummaryData() {
        return summaryData;
    }

    public EyeageDataBean getEyeageData() {
        return eyeageData;
    }

    public String getSolParams() {
        return solParams;
    }

    public static class EyeageDataBean {

        /**
         * advise and eyeage are both plain strings, so an eyeage needs parsing before any numeric
         * comparison.
         */
        private String advise;
        private String eyeage;

        public String getAdvise() {
            return advise;
        }

        public String getEyeage() {
            return eyeage;
        }
    }

    public static class SafeDataBean {

        /**
         * SafeDataBean has the same six fields as WarnDataBean but is a separate type. An entry
         * from one list can't be passed where the other type is expected, and a change to one
         * class's fields does not carry over to the other.
         */
        private int type;
        /**
         * sum is a String, so totals across entries need parsing: "2" and "3" give 5, while string
         * concatenation would give "23".
         */
        private String sum;
        private String title;
        private String advise;
        private String label;
        private String status;

        public int getType() {
            return type;
        }

        public String getSum() {
            return sum;
        }

        public String getTitle() {
            return title;
        }

        public String getAdvise() {
            return advise;
        }

        public String getLabel() {
            return label;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class SummaryDataBean {

        /**
         * The three summary values are strings with no relation enforced between them.
         */
        private String indicial;
        private String basecares;
        private String advise;

        public String getIndicial() {
            return indicial;
        }

        public String getBasecares() {
            return basecares;
        }

        public String getAdvise() {
            return advise;
        }
    }

    public static class WaitDataBean {

        /**
         * WaitDataBean has only type and title, unlike the other two list types. Code handling all
         * three lists alike can rely on just these two fields.
         */
        private int type;
        private String title;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class WarnDataBean {

        /**
         * type is an int, so an unset type reads as 0 and can't be told apart from an explicit 0.
         */
        private int type;
        private String sum;
        private String title;
        private String advise;
        private String label;
        private String status;

        public int getType() {
            return type;
        }

        public String getSum() {
            return sum;
        }

        public String getTitle() {
            return title;
        }

        public String getAdvise() {
            return advise;
        }

        public String getLabel() {
            return label;
        }

        public String getStatus() {
            return status;
        }
    }
}

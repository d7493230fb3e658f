/*
 * Gives a read-only view of two score strings plus a LogBean, which holds a count and a list of
 * entries. Each entry has an integral, a time and a kpi_name, and no setter exists at any level.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class EyeMoneyModel {

    private LogBean log;
    private String score;
    private String balance_score;

    public LogBean getLog() {
        return log;
    }

    public String getScore() {
        return score;
    }

    public String getBalance_score() {
        return balance_score;
    }

    public static class LogBean {

        /**
         * count is stored on its own rather than taken from list.size(), so the two can differ.
         * For example, count 0 can sit beside a null list, and callers should check list for null
         * before iterating.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String integral;
            private String time;
            private String kpi_name;

            public String getIntegral() {
                return integral;
            }

            public String getTime() {
                return time;
            }

            public String getKpi_name() {
                return kpi_name;
            }
        }
    }
}

/*
 * Model of one sign's horoscope. It nests two TodayBean periods, a WeekBean and a MonthBean, and
 * ScoreBean holds per-area scores for the week and the month. Every leaf is a String, so callers
 * parse numbers such as synthesize or scores themselves, and a key the JSON lacks leaves its field
 * null.
 */
package com.tx.txscbz.bean;

/**
 * One sign's horoscope: {"xingzuo" (Chinese name), "today", "tomorrow", "week", "month"}. All leaf
 * values are strings.
 */
public class XingZuoYsData extends BaseYS {

    private String xingzuo;
    private TodayBean today;
    /**
     * Tomorrow reuses TodayBean's shape.
     */
    private TodayBean tomorrow;
    private WeekBean week;
    private MonthBean month;

    public String getXingzuo() {
        return xingzuo;
    }

    public TodayBean getToday() {
        return today;
    }

    public TodayBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public MonthBean getMonth() {
        return month;
    }

    /**
     * One day: synthesize is a whole number 0-100, love/work/health/fortune are percents.
     */
    public static class TodayBean extends BaseYS {

        private String constellation;
        private String number;
        private String color;
        /**
         * A whole number as text, for example "80", which must be parsed before it can drive any
         * arithmetic.
         */
        private String synthesize;
        /**
         * love, work, health and fortune are separate percent strings; each one is null if its key
         * was absent.
         */
        private String love;
        private String work;
        private String health;
        private String fortune;
        private String warn;

        public String getConstellation() {
            return constellation;
        }

        public String getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }

        public String getSynthesize() {
            return synthesize;
        }

        public String getLove() {
            return love;
        }

        public String getWork() {
            return work;
        }

        public String getHealth() {
            return health;
        }

        public String getFortune() {
            return fortune;
        }

        public String getWarn() {
            return warn;
        }
    }

    /**
     * One week (start_time/end_time as yyyy年MM月dd日); also the shape of a year entry of nianyun.json.
     */
    public static class WeekBean extends BaseYS {

        /**
         * Both are text in the pattern yyyy年MM月dd日 and need that pattern to parse as dates.
         */
        private String start_time;
        private String end_time;
        /**
         * The score range depends on the source: 0-10 for a week and 1-5 for a nianyun.json year
         * entry, so any scaling must know which one it has.
         */
        private ScoreBean score;
        private String warn;
        private String love;
        private String work;
        private String fortune;
        private String health;
        private String synthesize;
        private String xingzuo;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public ScoreBean getScore() {
            return score;
        }

        public String getWarn() {
            return warn;
        }

        public String getLove() {
            return love;
        }

        public String getWork() {
            return work;
        }

        public String getFortune() {
            return fortune;
        }

        public String getHealth() {
            return health;
        }

        public String getSynthesize() {
            return synthesize;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        /**
         * This is the only setter in the whole model, so a caller can fill in the sign for an
         * entry itself.
         */
        public void setXingzuo(String xingzuo) {
            this.xingzuo = xingzuo;
        }
    }

    /**
     * One month (time as yyyy年MM月).
     */
    public static class MonthBean extends BaseYS {

        /**
         * Text in the pattern yyyy年MM月.
         */
        private String time;
        private ScoreBean score;
        private String study;
        private String love;
        private String work;
        private String fortune;
        private String health;

        public String getTime() {
            return time;
        }

        public ScoreBean getScore() {
            return score;
        }

        public String getStudy() {
            return study;
        }

        public String getLove() {
            return love;
        }

        public String getWork() {
            return work;
        }

        public String getFortune() {
            return fortune;
        }

        public String getHealth() {
            return health;
        }
    }

    /**
     * Scores as strings: 0-10 (e.g. "7.5") for week and month, 1-5 in nianyun.json.
     */
    public static class ScoreBean extends BaseYS {

        /**
         * Worked scale: a week score of "7.5" out of 10 is 75% of full, and a nianyun score of "4"
         * out of 5 is 80%.
         */
        private String work;
        private String health;
        private String love;
        private String fortune;

        public String getWork() {
            return work;
        }

        public String getHealth() {
            return health;
        }

        public String getLove() {
            return love;
        }

        public String getFortune() {
            return fortune;
        }
    }
}

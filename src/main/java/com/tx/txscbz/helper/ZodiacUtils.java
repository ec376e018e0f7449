/*
 * Maps between Western zodiac signs and dates using Chinese sign names. getZodiacName turns a
 * month and day into a name, and getEnglishName and getDateRange turn such a name into its English
 * name or its date range. Unknown input gives an empty string in every method. The cutoff days in
 * getZodiacName agree with the ranges getDateRange returns.
 */
package com.tx.txscbz.helper;

public class ZodiacUtils {
    /**
     * Each month has one cutoff day: days up to it belong to the sign that began in the previous
     * month, and later days to the next sign. Example: month 3, day 20 gives 双鱼座, and day 21 gives
     * 白羊座.
     */
    public static String getZodiacName(int month, int day) {
        // Stays empty for a month outside 1 to 12. The day is never range-checked, so month 2, day
        // 31 still gives 双鱼座.
        String zodiac = "";
        switch (month) {
            case 1:
                if (day <= 19) {
                    zodiac ="摩羯座";
                } else {
                    zodiac ="水瓶座";
                }
                break;
            case 2:
                if (day <= 18) {
                    zodiac ="水瓶座";
                } else {
                    zodiac ="双鱼座";
                }
                break;
            case 3:
                if (day <= 20) {
                    zodiac ="双鱼座";
                } else {
                    zodiac ="白羊座";
                }
                break;
            case 4:
                if (day <= 19) {
                    zodiac ="白羊座";
                } else {
                    zodiac ="金牛座";
                }
                break;
            case 5:
                if (day <= 20) {
                    zodiac ="金牛座";
                } else {
                    zodiac ="双子座";
                }
                break;
            case 6:
                if (day <= 21) {
                    zodiac ="双子座";
                } else {
                    zodiac ="巨蟹座";
                }
                break;
            case 7:
                if (day <= 22) {
                    zodiac ="巨蟹座";
                } else {
                    zodiac ="狮子座";
                }
                break;
            case 8:
                if (day <= 22) {
                    zodiac ="狮子座";
                } else {
                    zodiac ="处女座";
                }
                break;
            case 9:
                if (day <= 22) {
                    zodiac ="处女座";
                } else {
                    zodiac ="天秤座";
                }
                break;
            case 10:
                if (day <= 23) {
                    zodiac ="天秤座";
                } else {
                    zodiac ="天蝎座";
                }
                break;
            case 11:
                if (day <= 22) {
                    zodiac ="天蝎座";
                } else {
                    zodiac ="射手座";
                }
                break;
            case 12:
                if (day <= 21) {
                    zodiac ="射手座";
                } else {
                    // December days after 21 wrap to 摩羯座, the sign that January starts with.
                    zodiac ="摩羯座";
                }
                break;
            default:
                break;

        }
        return zodiac;
    }

    /**
     * Exact match on the Chinese name; null, or any other string including one with extra spaces,
     * gives "".
     */
    public static String getEnglishName(String chineseName) {
        // The constant comes first in equals, so a null name reaches the else branch instead of
        // throwing.
        if ("水瓶座".equals(chineseName)) {
            return "Aquarius";
        } else if ("双鱼座".equals(chineseName)) {
            return "Pisces";
        } else if ("白羊座".equals(chineseName)) {
            return "Aries";
        } else if ("金牛座".equals(chineseName)) {
            return "Taurus";
        } else if ("双子座".equals(chineseName)) {
            return "Gemini";
        } else if ("巨蟹座".equals(chineseName)) {
            return "Cancer";
        } else if ("狮子座".equals(chineseName)) {
            return "Leo";
        } else if ("处女座".equals(chineseName)) {
            return "Virgo";
        } else if ("天秤座".equals(chineseName)) {
            return "Libra";
        } else if ("天蝎座".equals(chineseName)) {
            return "Scorpio";
        } else if ("射手座".equals(chineseName)) {
            return "Sagittarius";
        } else if ("摩羯座".equals(chineseName)) {
            return "Capricorn";
        } else {
            return "";
        }
    }

    /**
     * Ranges are month.day pairs. 摩羯座 crosses the year end, so its start month is larger than its
     * end month. The strings equal the times in ChooseXingzuoDialog's list.
     */
    public static String getDateRange(String name) {
        if ("水瓶座".equals(name)) {
            return "1.20-2.18";
        } else if ("双鱼座".equals(name)) {
            return "2.19-3.20";
        } else if ("白羊座".equals(name)) {
            return "3.21-4.19";
        } else if ("金牛座".equals(name)) {
            return "4.20-5.20";
        } else if ("双子座".equals(name)) {
            return "5.21-6.21";
        } else if ("巨蟹座".equals(name)) {
            return "6.22-7.22";
        } else if ("狮子座".equals(name)) {
            return "7.23-8.22";
        } else if ("处女座".equals(name)) {
            return "8.23-9.22";
        } else if ("天秤座".equals(name)) {
            return "9.23-10.23";
        } else if ("天蝎座".equals(name)) {
            return "10.24-11.22";
        } else if ("射手座".equals(name)) {
            return "11.23-12.21";
        } else if ("摩羯座".equals(name)) {
            return "12.22-1.19";
        } else {
            return "";
        }
    }

}

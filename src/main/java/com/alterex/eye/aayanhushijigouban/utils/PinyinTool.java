/*
 * Converts Chinese characters in a string to pinyin without tones through pinyin4j and leaves
 * every other character as it is. One instance is created lazily and holds a single
 * HanyuPinyinOutputFormat. Each three-argument toPinYin call rewrites that format's case type
 * before converting, so the case set by the most recent call stays on the shared format. The one-
 * and two-argument overloads delegate with uppercase output, and the one-argument form also passes
 * an empty separator.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 *
 */
public class PinyinTool {
    /**
     * Created on the first getPinYinTool call and returned by every later call.
     */
    private static PinyinTool pinyinTool;
    //设置汉字拼音输出的格式
    HanyuPinyinOutputFormat format = null;

    private PinyinTool() {
        format = new HanyuPinyinOutputFormat();
        //大写还是小写
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        //忽略声调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public enum Type {
        UPPERCASE,//全部大写
        LOWERCASE,//全部小写
        FIRSTUPPER//仅首字母大写
    }

    public static PinyinTool getPinYinTool() {
        if (pinyinTool == null) {
            synchronized (PinyinTool.class) {
                if (pinyinTool == null) {
                    pinyinTool = new PinyinTool();
                }
            }
        }
        return pinyinTool;
    }

    /**
     * 将字符串中的中文转化为拼音 , 其他字符不变
     *
     * @param inputString 汉字字符串
     * @return
     */
    public String toPinYin(String inputString) throws BadHanyuPinyinOutputFormatCombination {
        // With no separator, syllables run together, so 中国 becomes ZHONGGUO.
        return toPinYin(inputString, "", Type.UPPERCASE);
    }

    /**
     * 将字符串中的中文转化为拼音 , 其他字符不变
     *
     * @param inputString 文字字符串
     * @param seperator   生成多个拼音后的分隔符
     * @return
     */
    public String toPinYin(String inputString, String seperator) throws BadHanyuPinyinOutputFormatCombination {
        return toPinYin(inputString, seperator, Type.UPPERCASE);
    }

    /**
     * 将字符串中的中文转化为拼音 , 其他字符不变
     *
     * @param inputString  中文字符串
     * @param seperator    生成多个拼音后的分隔符
     * @param isFirstUpper 类型
     * @return
     */
    public String toPinYin(String inputString, String seperator, Type isFirstUpper) throws BadHanyuPinyinOutputFormatCombination {

        // Null, empty or all-whitespace input gives an empty string before the shared format is
        // touched.
        if (inputString == null || inputString.trim().length() == 0) {
            return "";
        }

        // Only UPPERCASE gives uppercase syllables. LOWERCASE and FIRSTUPPER both fetch lowercase
        // ones, and FIRSTUPPER capitalizes them further down.
        if (isFirstUpper == Type.UPPERCASE) {
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        } else {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }

        String output = "";
        for (int i = 0; i < inputString.length(); i++) {
            //获取单个字符
            char currentChar = inputString.charAt(i);
            // Characters with a code of 128 or below, such as ASCII letters, digits and spaces,
            // are copied unchanged and get no separator after them.
            if (currentChar <= 128) {
                output += currentChar;
                continue;
            }
            //toHanyuPinyinStringArray转换汉子字符的拼音
            String[] codeArr = PinyinHelper.toHanyuPinyinStringArray(currentChar, format);
            // pinyin4j returns null for characters it has no reading for, and those characters are
            // kept as they are.
            if (codeArr == null) {
                output += currentChar;
                continue;
            }
            //取第一个读音
            String item = codeArr[0];
            if (isFirstUpper == Type.FIRSTUPPER) {
                // Capitalizes the first letter of the lowercase syllable, so zhong becomes Zhong.
                item = codeArr[0].toUpperCase().charAt(0) + item.substring(1);
            }
            // The separator follows each converted character unless it is the last character of
            // the input. For example, 中国 with "-" gives ZHONG-GUO, and 中a gives ZHONG-a, because
            // an ASCII character that follows does not suppress the separator.
            output += item + (i == inputString.length() - 1 ? "" : seperator);
        }
        // Strips leading and trailing whitespace, which includes spaces from the input and a blank
        // separator at either end.
        return output.trim();
    }
}

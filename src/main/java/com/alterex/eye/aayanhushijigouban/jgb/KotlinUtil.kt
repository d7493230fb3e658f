/*
 * Converts between the questionnaire form's option state and the string codes stored for each
 * answer. The companion object's helpers work in two directions. The Boolean ones compare a stored
 * code with one fixed code, so each option can be tested against a saved answer. The String ones
 * fold a row of option flags back into a code: either the first flag that is set, or a
 * full-width-comma list for multiple choice. DeleteHeadZero is separate and cleans numeric text.
 * No method keeps state, so each call depends only on its arguments.
 */
package com.alterex.eye.aayanhushijigouban.jgb

class KotlinUtil {


    /**
     * 问卷填写界面数据处理
     */
    companion object UtilWenJuan {

        /**
         * Any value other than empty or "0" counts as yes, so unrecognised text such as "abc" also
         * returns true.
         */
        public fun getJiaoMoMangShi(jiaoMoMangValue: String): Boolean {
            if (jiaoMoMangValue == "" || jiaoMoMangValue == "0")
                return false
            return true
        }


        /**
         * Only an exact "0" is true. An empty string is false here and also false in
         * getJiaoMoMangShi, so an empty value matches neither.
         */
        public fun getJiaoMoMangFou(jiaoMoMangValue: String): Boolean {

            if (jiaoMoMangValue == "0") {
                return true
            }
            return false
        }

        /**
         * Returns true only when string equals the code that type maps to, from "1" for
         * JIAO_MO_KUI_YANG up to "7" for QI_TA. For example ("3", "JIAO_MO_NEI_PI") is true, while
         * ("3", "PU_TAO_ZHONG") is false.
         */
        public fun getJiaoMoMangYuanYin(string: String, type: String): Boolean {
            // "0" is not among the codes below, so it returns false before any type is checked;
            // the when would give the same result.
            if (string == "0")
                return false

            when (type) {
                "JIAO_MO_KUI_YANG" -> {
                    if (string == "1") {
                        return true
                    }
                    return false
                }
                "JIAO_MO_BAI_BAN" -> {
                    if (string == "2")
                        return true
                    return false
                }
                "JIAO_MO_NEI_PI" -> {
                    if (string == "3")
                        return true
                    return false
                }
                "PU_TAO_ZHONG" -> {
                    if (string == "4")
                        return true
                    return false
                }
                "JIAO_MO_BIAN_XING" -> {
                    if (string == "5")
                        return true
                    return false
                }
                "JIAO_MO_BIAN_XING_ZHUANG" -> {
                    if (string == "6")
                        return true
                    return false
                }
                "QI_TA" -> {
                    if (string == "7")
                        return true
                    return false
                }
                else -> {

                }
            }

            // Reached only for a type not listed in the when, so an unknown type never matches any
            // code.
            return false
        }


        /**
         * This and the exact-match helpers that follow return true only when string is exactly
         * their one code; there is no trimming, so " 1" does not match "1".
         */
        public fun shouShuLeiXingJiaoMoQuGuang(string: String): Boolean {
            if (string == "1")
                return true
            return false
        }

        public fun shouShuLeiXingJinTi(string: String): Boolean {
            if (string == "2")
                return true
            return false
        }

        public fun shouShuLeiXingYanNeiJinTiZhiRu(string: String): Boolean {
            if (string == "3")
                return true
            return false
        }

        // 是否既往史 ： 是
        public fun jiWangShiGetShi(string: String): Boolean {
            if (string == "1")
                return true
            return false
        }

        /**
         * get0Result to get4Result each test one literal code and are independent of the named
         * helpers above.
         */
        public fun get0Result(string: String): Boolean {
            if (string == "0")
                return true
            return false
        }

        public fun get1Result(string: String): Boolean {
            if (string == "1")
                return true
            return false
        }

        public fun get2Result(string: String): Boolean {
            if (string == "2")
                return true
            return false
        }

        public fun getShuangResult(string: String): Boolean {
            if (string == "3")
                return true
            return false
        }

        // 是否既往史 ： 否
        public fun jiWangShiGetFou(string: String): Boolean {
            if (string == "0")
                return true
            return false
        }

        /**
         * Checks the same code "3" as getShuangResult, so the two always return the same result.
         */
        public fun get3Result(string: String): Boolean {
            if (string == "3")
                return true
            return false
        }

        public fun get4Result(string: String): Boolean {
            if (string == "4")
                return true
            return false
        }

        // 多选：把选中的序号用全角逗号拼接
        public fun get1234Result(val1: Boolean, val2: Boolean, val3: Boolean, val4: Boolean): String {
            // Flag 1 sets the string, and every later flag that is set appends its number after a
            // full-width comma, so when flag 1 is unset the result starts with a comma.
            var result = ""
            if (val1)
                result = "1"
            if (val2)
                result += "，2"
            if (val3)
                result += "，3"
            if (val4)
                result += "，4"
            // Strips that single leading comma. Flags 2 and 4 give "，2，4" and then "2，4". Flags 1
            // and 3 give "1，3" directly. No flags give "".
            if (result.startsWith("，"))
                result = result.substring(1)
            return result
        }

        /**
         * Same joining rule as get1234Result over six options; flags 3, 5 and 6 give "3，5，6".
         */
        public fun get123456Result(
            val1: Boolean,
            val2: Boolean,
            val3: Boolean,
            val4: Boolean,
            val5: Boolean,
            val6: Boolean
        ): String {
            var result = ""
            if (val1)
                result = "1"
            if (val2)
                result += "，2"
            if (val3)
                result += "，3"
            if (val4)
                result += "，4"
            if (val5)
                result += "，5"
            if (val6)
                result += "，6"
            if (result.startsWith("，"))
                result = result.substring(1)
            return result
        }

        /**
         * The single-choice encoders from here on check flags in parameter order and return the
         * code of the first one that is set. If several are set the earlier flag wins, and if none
         * is set the result is "".
         */
        public fun get0123459SingleResult(
            val1: Boolean,
            val2: Boolean,
            val3: Boolean,
            val4: Boolean,
            val5: Boolean,
            val6: Boolean,
            val7: Boolean
        ): String {
            if (val1)
                return "0"
            if (val2)
                return "1"
            if (val3)
                return "2"
            if (val4)
                return "3"
            if (val5)
                return "4"
            if (val6)
                return "5"
            if (val7)
                // The seventh option maps to "9", not "6", so the codes skip 6 to 8.
                return "9"
            return ""
        }

        /**
         * Same first-match rule as above; the last option again encodes as "9".
         */
        public fun get01239SingleResult(
            val1: Boolean,
            val2: Boolean,
            val3: Boolean,
            val4: Boolean,
            val5: Boolean
        ): String {
            if (val1)
                return "0"
            if (val2)
                return "1"
            if (val3)
                return "2"
            if (val4)
                return "3"
            if (val5)
                return "9"
            return ""
        }

        public fun get0129SingleResult(val1: Boolean, val2: Boolean, val3: Boolean, val4: Boolean): String {
            if (val1)
                return "0"
            if (val2)
                return "1"
            if (val3)
                return "2"
            if (val4)
                return "9"
            return ""
        }

        public fun get019SingleResult(val1: Boolean, val2: Boolean, val3: Boolean): String {
            if (val1)
                return "0"
            if (val2)
                return "1"
            if (val3)
                return "9"
            return ""
        }

        /**
         * The first flag yields "1" and the second "0", so a flag's position is not its code.
         */
        public fun get102Result(val1: Boolean, val2: Boolean, val3: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "0"
            if (val3)
                return "2"
            return ""
        }

        public fun get1234SingleResult(val1: Boolean, val2: Boolean, val3: Boolean, val4: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "2"
            if (val3)
                return "3"
            if (val4)
                return "4"
            return ""
        }


        public fun get12Result(val1: Boolean, val2: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "2"
            return ""
        }


        /**
         * Like get102Result, except that the third flag yields "3"; with only val3 set the result
         * is "3".
         */
        public fun get3(val1: Boolean, val2: Boolean, val3: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "0"
            if (val3)
                return "3"
            return ""
        }


        public fun get3ShiYe(val1: Boolean, val2: Boolean, val3: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "2"
            if (val3)
                return "3"
            return ""
        }

        /**
         * Both flags set gives "12" with no separator, unlike the comma lists above; neither set
         * gives "".
         */
        public fun getQuGuangJiaoZhengShouShuLeiXing(val1: Boolean, val2: Boolean): String {
            if (val1 && val2)
                return "12"
            if (val1 && !val2)
                return "1"
            if (!val1 && val2)
                return "2"
            return ""
        }


        /**
         * The first flag gives "1" and the second "0"; if both are set the first wins.
         */
        public fun getShiFouResult(val1: Boolean, val2: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "0"
            return ""
        }


        public fun getShouShuShiFouResult(val1: Boolean, val2: Boolean, val3: Boolean): String {
            if (val1)
                return "1"
            if (val2)
                return "2"
            if (val3)
                return "3"
            return ""
        }


    }


    /**
     * Removes carriage returns, then drops one leading zero from a two-digit whole part that comes
     * before a decimal point.
     */
    object DeleteHeadZero {
        // 去掉回车及小数点前多余的0
        public fun deleteHeadZero(valueInput: String): String {
            // The lookbehind matches only when no digit comes before, so "07.5" becomes "7.5" but
            // "107.5" stays unchanged. "00.5" becomes "0.5". "007.5" is left as it is, because its
            // "07." follows a digit. Line feeds are kept, so "\r\n" becomes "\n".
            return valueInput.replace("\r", "")
                .replace(Regex("(?<!\\d)00\\."), "0.")
                .replace(Regex("(?<!\\d)01\\."), "1.")
                .replace(Regex("(?<!\\d)02\\."), "2.")
                .replace(Regex("(?<!\\d)03\\."), "3.")
                .replace(Regex("(?<!\\d)04\\."), "4.")
                .replace(Regex("(?<!\\d)05\\."), "5.")
                .replace(Regex("(?<!\\d)06\\."), "6.")
                .replace(Regex("(?<!\\d)07\\."), "7.")
                .replace(Regex("(?<!\\d)08\\."), "8.")
                .replace(Regex("(?<!\\d)09\\."), "9.")
        }
    }
}

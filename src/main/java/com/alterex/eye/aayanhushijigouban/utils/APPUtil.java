/*
 * Static helpers with no shared state. They cover hex encoding of text, masking of phone numbers
 * and names, and values taken from ID numbers (gender, birth date, age in months). Those values
 * feed the nutrition, growth and age-plausibility checks. The rest handle URIs, the version name,
 * APK install and file copying. The ID-based methods share birthdayOfIdCard and gender and return
 * "" or null for a malformed ID before doing any calculation.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class APPUtil {

    /**
     * 字符串转十六进制字符串（每个字节两位，大写），供蓝牙发送
     */
    public static String stringToHexString(String s) {
        StringBuilder sb = new StringBuilder();
        // Bytes come from the platform default charset. Masking with 0xFF gives 0–255, so each
        // byte prints as exactly two digits: A1 becomes 4131.
        for (byte b : s.getBytes()) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 由 Uri 取得文件的真实路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already carry the path. Other URIs are resolved through the content
        // resolver's DATA column, which gives null when the query returns no cursor or no row.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Activity 是否已关闭或销毁
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 手机号中间四位打星：138****1234
     */
    public static String getSecretPhone(String phone) {
        // Only 11-character values are masked, keeping the first three and last four characters:
        // 13812345678 becomes 138****5678. Anything else, null included, is returned unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 姓名脱敏：两个字的显示“张*”，多于两个字的只留首尾：“欧**锋”
     */
    public static String getSecretName(String name) {
        // Null and one-character names are returned as they are. Longer names get one star per
        // middle character, so ABCD becomes A**D.
        if (name == null || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append("*");
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * 身份证号取性别：第17位（15位证取第15位）奇数为男"1"，偶数为女"2"；号码不合格返回""
     */
    public static String gender(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        int index;
        // The number is trimmed first, and any length other than 18 or 15 gives "".
        if (id.length() == 18) {
            index = 16;
        } else if (id.length() == 15) {
            index = 14;
        } else {
            return "";
        }
        char c = id.charAt(index);
        // An X or any other non-digit in the gender position gives "".
        if (!Character.isDigit(c)) {
            return "";
        }
        return (c - '0') % 2 == 0 ? "2" : "1";
    }

    /**
     * 身份证号取出生日期 yyyy-MM-dd（18位身份证第7-14位）；号码不合格返回""
     */
    public static String extractYearMonthDayOfIdCard(String idCard) {
        // 15-character numbers give "" here, since birthdayOfIdCard accepts only 18-character
        // ones.
        int[] ymd = birthdayOfIdCard(idCard);
        return ymd == null ? "" : String.format("%04d-%02d-%02d", ymd[0], ymd[1], ymd[2]);
    }

    /**
     * 身份证号取出生日期，用于建档页“出生日期”一栏，格式 yyyy/MM/dd（建档页按此格式解析月龄）
     */
    public static String extractYearMonthDayOfIdCardWithChinese(String idCard) {
        int[] ymd = birthdayOfIdCard(idCard);
        return ymd == null ? "" : String.format("%04d/%02d/%02d", ymd[0], ymd[1], ymd[2]);
    }

    /**
     * Reads characters 7 to 14 of the trimmed number as eight digits and splits them 4/2/2, so
     * leading zeros drop: a month-day of 0304 gives 3 and 4. Null, any other length, or a
     * non-digit in that span gives null.
     */
    private static int[] birthdayOfIdCard(String idCard) {
        if (idCard == null || idCard.trim().length() != 18) {
            return null;
        }
        String birth = idCard.trim().substring(6, 14);
        if (!birth.matches("\\d{8}")) {
            return null;
        }
        return new int[]{Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)), Integer.parseInt(birth.substring(6, 8))};
    }

    /**
     * 营养状况：1 中重度消瘦 2 轻度消瘦 3 正常 4 超重 5 肥胖；按身份证算出的半岁年龄和性别，
     * 用 ShenGaoTiZhongUtil 的 BMI 分级（6岁以上）判断。无法判断时返回 null
     */
    public static Integer getYingYangStatusByShenGaoAndTiZhong(String weightKg, String heightCm, String idCard) {
        int[] ymd = birthdayOfIdCard(idCard);
        String sex = gender(idCard);
        if (ymd == null || TextUtils.isEmpty(sex) || !isPositiveNumber(weightKg) || !isPositiveNumber(heightCm)) {
            return null;
        }
        // Age is whole years plus .0 or .5 for the half year: 77 months gives 6.0 and 78 months
        // gives 6.5.
        int months = monthsSince(ymd);
        String age = (months / 12) + (months % 12 >= 6 ? ".5" : ".0");
        // Weight and height are trimmed, matching the trimmed values that isPositiveNumber
        // accepted.
        int level = ShenGaoTiZhongUtil.IsOverweight(age, sex, weightKg.trim(), heightCm.trim());
        // The util's levels are remapped so the result rises from the thinnest grade (1) to obese
        // (5). Any other level gives null.
        switch (level) {
            case 4://消瘦
                return 1;
            case 3://偏瘦
                return 2;
            case 0://正常
                return 3;
            case 1://超重
                return 4;
            case 2://肥胖
                return 5;
            default:
                return null;
        }
    }

    /**
     * 发育状况：2 偏矮 3 正常 4 偏高；用 ShenGaoTiZhongUtil 的身高分级（矮、标准、高三档）判断。
     * 无法判断时返回 null
     */
    public static Integer getFaYuStatusByShenGaoAndIdCard(String heightCm, String idCard) {
        String sex = gender(idCard);
        if (birthdayOfIdCard(idCard) == null || TextUtils.isEmpty(sex) || !isPositiveNumber(heightCm)) {
            return null;
        }
        // Age here comes from ShenGaoTiZhongUtil.getAge, not monthsSince. Level 1 maps to 3, 2 to
        // 2 and 3 to 4; anything else, null included, gives null.
        Integer level = ShenGaoTiZhongUtil.IsHeightLevel(ShenGaoTiZhongUtil.getAge(idCard.trim()), sex, heightCm.trim());
        if (level == null) {
            return null;
        }
        switch (level) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                return null;
        }
    }

    private static boolean isPositiveNumber(String s) {
        if (s == null) {
            return false;
        }
        try {
            // The value is trimmed before parsing, and zero, negatives, null and non-numeric text
            // all give false.
            return Double.parseDouble(s.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 从出生日到今天的整月数
     */
    private static int monthsSince(int[] ymd) {
        Calendar now = Calendar.getInstance();
        // Combines the year and month differences: five years and minus two months give 58. One
        // more month is dropped when today's day of month is before the birth day, since that
        // month is not yet complete.
        int months = (now.get(Calendar.YEAR) - ymd[0]) * 12 + (now.get(Calendar.MONTH) + 1 - ymd[1]);
        if (now.get(Calendar.DAY_OF_MONTH) < ymd[2]) {
            months--;
        }
        return months;
    }

    /**
     * 年龄是否可疑：按年级代码（11-16小学，21-24初中，31-34高中，41-45大学，51-53幼儿园）的入学年龄，
     * 实际周岁比该年级通常年龄小1岁以上或大2岁以上时为可疑；不认识的年级不判断
     */
    public static boolean isKeyiByGradeAndMonthAge(String grade, int monthAge) {
        int startAge;
        try {
            // A null or non-numeric grade throws here and is treated as not suspicious.
            int code = Integer.parseInt(grade.trim());
            if (code >= 11 && code <= 16) {
                startAge = 6 + code - 11;
            } else if (code >= 21 && code <= 24) {
                startAge = 12 + code - 21;
            } else if (code >= 31 && code <= 34) {
                startAge = 15 + code - 31;
            } else if (code >= 41 && code <= 45) {
                startAge = 18 + code - 41;
            } else if (code >= 51 && code <= 53) {
                startAge = 3 + code - 51;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int years = monthAge / 12;
        // Grade 13 gives a start age of 8, so whole years below 7 or above 10 are suspicious: a
        // monthAge of 80 (6 years) returns true.
        return years < startAge - 1 || years > startAge + 2;
    }

    /**
     * 今年是否已过2023年
     */
    public static boolean isOver2023Year() {
        // Compares only the current calendar year, so the result is false throughout the year
        // named and true from the next one on.
        return Calendar.getInstance().get(Calendar.YEAR) > 2023;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 只取年月日
     */
    public static String getDateOnlyYMD(String dateTime) {
        // Null values and strings shorter than 10 characters are returned unchanged; otherwise the
        // first 10 characters are kept.
        if (dateTime == null || dateTime.length() < 10) {
            return dateTime;
        }
        return dateTime.substring(0, 10);
    }

    /**
     * 把带 html 标签的文字转成可显示的富文本
     */
    public static CharSequence getRichTxt(String html) {
        return Html.fromHtml(html);
    }

    /**
     * 安装 DownloadManager 下载完成的 apk
     */
    public static void installApk(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        // A null URI means the download manager has no completed file for this id, so installation
        // is skipped and only a log line is written.
        if (apkUri == null) {
            KLog.e("APPUtil", "download file not found:" + downloadId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an Activity, and the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 复制文件
     */
    public static void copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            KLog.e("APPUtil", oldPath + " not exists");
            return;
        }
        // Both streams are closed on exit, and the destination is created or truncated. Any I/O
        // error is only printed, so callers get no signal that a copy failed.
        try (InputStream in = new FileInputStream(oldFile); OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

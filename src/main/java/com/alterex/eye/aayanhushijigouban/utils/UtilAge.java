package com.alterex.eye.aayanhushijigouban.utils;

public class UtilAge {

    /**
     * BMI = 体重(kg) / 身高(m)²，身高单位为厘米；数值不合格时返回 0
     */
    public static double getBMI(String heightCm, String weightKg) {
        try {
            double height = Double.parseDouble(heightCm.trim()) / 100;
            double weight = Double.parseDouble(weightKg.trim());
            return height > 0 ? weight / (height * height) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}

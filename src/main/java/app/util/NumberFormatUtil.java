/*
 * Parses and formats decimal numbers without depending on the device locale.
 */
package app.util;

import java.util.Locale;

public class NumberFormatUtil {

    /**
     * 安全解析字符串为 float，解析失败返回默认值
     */
    public static float parseFloatOrDefault(String str, int defaultValue) {
        try {
            // Null, empty or blank text, and any text that fails to parse, return defaultValue
            // widened to float; for example, "abc" with 0 gives 0.0f.
            if(str==null||str.trim().isEmpty()){
                return defaultValue;
            }
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 格式化小数点（使用 Locale.ENGLISH，避免有些国家用逗号）
     *
     * @param value 原始数值
     * @param decimalPlaces 保留几位小数（只支持 1、2、3、4、7）
     * @return 格式化后的字符串
     */
    public static String formatDecimal(double value, int decimalPlaces) {
        String format;
        // Only 1, 2, 3, 4 and 7 places get a rounded format with a dot separator; for example,
        // 3.14159 with 2 gives "3.14". Any other count falls through to String.valueOf, so 3.14159
        // with 5 gives "3.14159" unchanged.
        switch (decimalPlaces) {
            case 1:
                format = "%.1f";
                break;
            case 2:
                format = "%.2f";
                break;
            case 3:
                format = "%.3f";
                break;
            case 4:
                format = "%.4f";
                break;
            case 7:
                format = "%.7f";
                break;
            default:
                return String.valueOf(value); // 其他位数直接返回原始值
        }

        return String.format(Locale.ENGLISH, format, value);
    }
}

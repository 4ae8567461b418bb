package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic for shown values: a value divided by a base, rounded half up. */
public class NumberFormatter {

    /** value / base rounded to the given decimals, e.g. (21, 20, 2) gives 1.05. */
    public static double round(double value, double base, int decimals) {
        return divide(value, base, decimals).doubleValue();
    }

    /** The same as round, as text with exactly the given decimals: (21, 20, 2) gives "1.05". */
    public static String format(double value, double base, int decimals) {
        return divide(value, base, decimals).toPlainString();
    }

    public static int compare(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    private static BigDecimal divide(double value, double base, int decimals) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(base), decimals, RoundingMode.HALF_UP);
    }
}

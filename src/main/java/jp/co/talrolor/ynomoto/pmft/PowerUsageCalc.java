/*
 * Returns current demand as a whole percentage of the peak, truncated toward zero by the int cast.
 */
package jp.co.talrolor.ynomoto.pmft;

class PowerUsageCalc {
    public static int calculate(int currentKw, int maximumKw) {
        return (int)(((float)currentKw / maximumKw) * 100);
    }
}

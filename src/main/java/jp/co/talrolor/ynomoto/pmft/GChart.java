/*
 * Joins three 24-hour series into one line-chart URL: getChart writes them as text-encoded data,
 * with commas between values and "|" between series, and sets the y scale from 0 to the largest
 * value found.
 */
package jp.co.talrolor.ynomoto.pmft;

import android.net.Uri;

/**
 * A Google Chart API line chart of 24-hour series, scaled from 0 to the largest value.
 */
class GChart {
    private int[][] series;

    GChart(int[] maximumKw, int[] todayKw, int[] yesterdayKw) {
        series = new int[][] { maximumKw, todayKw, yesterdayKw };
    }

    Uri getChart() {
        StringBuilder data = new StringBuilder();
        // Because max starts at 0, the scale never goes below zero; for example, all-negative
        // input gives chds=0,0.
        int max = 0;
        for (int[] kw : series) {
            data.append(data.length() == 0 ? "t:" : "|");
            for (int h = 0; h < kw.length; h++) {
                data.append(h == 0 ? "" : ",").append(kw[h]);
                max = Math.max(max, kw[h]);
            }
        }
        return Uri.parse("http://chart.apis.google.com/chart?cht=lc&chs=480x240&chd=" + data
                + "&chds=0," + max);
    }
}

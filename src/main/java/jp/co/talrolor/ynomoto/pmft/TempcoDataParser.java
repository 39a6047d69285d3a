/*
 * All parsing happens in the constructor, from fixed positions. Row 2 holds the peak value and its
 * hour, and row 0 holds an update timestamp. Each row from index 8 is one hour, with today's value
 * in column 2 and yesterday's in column 3. The getters return the stored results.
 */
package jp.co.talrolor.ynomoto.pmft;

import java.util.regex.Pattern;

class TempcoDataParser {
    private int currentKw;
    private int maximumKw;
    private int maximumTime;
    private int[] yesterdayKw = new int[24];
    private int[] todayKw = new int[24];
    
    /**
     * Index of the first hourly row; 23 rows further on is the 24th hour.
     */
    private int timeIndex = 8;
    
    TempcoDataParser(String[] dataLines) {
        maximumKw = Integer.parseInt(dataLines[2].split(",")[0]);
        maximumTime = Integer.parseInt(dataLines[2].split(",")[1].split(":")[0]);
        
        // The current value is taken from the row before the update hour,
        // wrapping to the last hourly row when the update hour is the first
        String currentTime = dataLines[0].split(" ")[1].split(":")[0];
        // If no hourly row matches the update hour, currentKw stays 0.
        for (int i = timeIndex; i < dataLines.length && dataLines[i] != null; i++) {
            if (dataLines[i].matches(".*" + Pattern.quote(currentTime) + ":.*")) {
                if (i == timeIndex) {
                    // When the match is the first hourly row at index 8, the value is read from
                    // index 31 instead.
                    if (timeIndex + 23 < dataLines.length && dataLines[timeIndex + 23] != null) {
                        currentKw = Integer.parseInt(dataLines[timeIndex + 23].split(",")[2]);
                    }
                } else {
                    currentKw = Integer.parseInt(dataLines[i - 1].split(",")[2]);
                }
                break;
            }
        }

        int i = timeIndex;
        // Stops after 24 rows, at the array's end or at the first null line, leaving any later
        // hours at 0.
        while (i < dataLines.length && i - timeIndex < todayKw.length && dataLines[i] != null) {
            yesterdayKw[i - timeIndex] = Integer.parseInt(dataLines[i].split(",")[3]);
            todayKw[i - timeIndex] = Integer.parseInt(dataLines[i].split(",")[2]);
            i++;
        }
    }

    int getMaximumKw() {
        return maximumKw;
    }

    int getMaximumTime() {
        return maximumTime;
    }
 
    int getCurrentKw() {
        return currentKw;
    }
 
    public int[] getYesterdayKw() {
        return yesterdayKw;
    }

    public int[] getTodayKw() {
        return todayKw;
    }

}

/*
 * Refreshes every placed widget from one downloaded CSV: the text is fetched from the URL in the
 * pmft.url system property, or the default, and parsed into peak, current and hourly figures.
 * Those figures become a usage percentage and a face shown in the widget. A chart Uri built from
 * the hourly figures is attached as a tap action that opens it with ACTION_VIEW.
 */
package jp.co.talrolor.ynomoto.pmft;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.net.MalformedURLException;

public class PowerMeter extends AppWidgetProvider {
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        final int n = appWidgetIds.length;
        
        // The download and parse sit inside the loop, so each widget id fetches and parses the CSV
        // on its own.
        for (int i = 0; i < n; i++) {
            int appWidgetId = appWidgetIds[i];
            
            RemoteViews views =
                    new RemoteViews(
                        context.getPackageName(),
                        R.layout.main);
          
            try {
                String url = System.getProperty("pmft.url",
                        "http://powermeter.sourceforge.jp/juyo-j.csv");
                Log.v(
                    "jp.co.talrolor.ynomoto.pmft.PowerMeter",
                    "WebClient(" + url + ")");
                WebClient webClient = new WebClient(url);
                TempcoDataParser tdp = new TempcoDataParser(webClient.getCsv());
                
                // Only the hour of the daily peak carries the maximum value
                int[] maximumKw = new int[24];
                for (int w = 0; w < tdp.getMaximumTime() && w < maximumKw.length; w++) {
                    maximumKw[w] = 0;
                }
                int maximumTime = tdp.getMaximumTime();
                // A peak hour outside 0–23 leaves every slot at zero instead of indexing past the
                // array.
                if (maximumTime >= 0 && maximumTime < maximumKw.length) {
                    maximumKw[maximumTime] = tdp.getMaximumKw();
                }
                GChart gc = new GChart(maximumKw,
                                        tdp.getTodayKw(),
                                        tdp.getYesterdayKw());
                
                Uri uri = gc.getChart();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                PendingIntent pendingIntent = 
                    PendingIntent.getActivity(context, 0, intent, 0);
                views.setOnClickPendingIntent(R.id.powerMeter, 
                                              pendingIntent);
                // For example, a current value of 4200 against a peak of 5000 gives 84, which
                // picks the middle face below.
                int usage = PowerUsageCalc.calculate(tdp.getCurrentKw(),
                                                     tdp.getMaximumKw());
                Log.v("jp.co.talrolor.ynomoto.pmft.PowerMeter",
                      "usage=" + usage);
                views.setTextViewText(R.id.textView1,
                                      Integer.toString(usage) + "%");
                
                if (usage >= 90) {
                    views.setTextViewText(R.id.textView2, "(´；ω；`)");
                } else if (usage >= 70) {
                    views.setTextViewText(R.id.textView2, "(´・ω・`)");
                } else {
                    views.setTextViewText(R.id.textView2, "(`・ω・´)");
                }
                
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                views.setTextViewText(R.id.textView1,
                                      "Err");
            }
            // Reached after either catch as well, so an IOException still pushes the views showing
            // "Err", and a malformed URL pushes them with the layout's own text.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}

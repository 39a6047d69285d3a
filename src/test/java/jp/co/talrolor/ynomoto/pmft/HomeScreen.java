/*
 * Test helpers that drive the widget through Robolectric's shadows. placeWidget creates a
 * PowerMeter widget from the main layout and returns its view. text reads a TextView from that
 * view. tap clicks the powerMeter view and returns the next activity the application started.
 * placeAndTap runs all three and only prints the results, asserting nothing.
 */
package jp.co.talrolor.ynomoto.pmft;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: Robolectric stands in for Android's home screen. It places the widget, prints what
 * the widget shows, taps it and prints what the tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    static View placeWidget() {
        ShadowAppWidgetManager home =
                shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        return home.getViewFor(home.createWidget(PowerMeter.class, R.layout.main));
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    static Intent tap(View widget) {
        widget.findViewById(R.id.powerMeter).performClick();
        // getNextStartedActivity returns null when no activity was started, and placeAndTap prints
        // that case as "nothing".
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void placeAndTap() {
        View widget = placeWidget();
        System.out.println("textView1: " + text(widget, R.id.textView1));
        System.out.println("textView2: " + text(widget, R.id.textView2));
        Intent started = tap(widget);
        System.out.println("tap opens: " + (started == null ? "nothing" : started.getData()));
    }
}

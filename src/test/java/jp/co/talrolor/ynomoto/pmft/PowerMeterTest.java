/*
 * Checks the widget end to end against a local HTTP server that answers every path with the stub
 * CSV. Before each test the server starts on a free port, and its address goes into the pmft.url
 * system property before the test body runs. After each test the server is stopped.
 */
package jp.co.talrolor.ynomoto.pmft;

import static jp.co.talrolor.ynomoto.pmft.HomeScreen.placeWidget;
import static jp.co.talrolor.ynomoto.pmft.HomeScreen.tap;
import static jp.co.talrolor.ynomoto.pmft.HomeScreen.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerMeterTest {
    private HttpServer server;

    @Before
    public void serveStubCsv() throws IOException {
        byte[] csv = Files.readAllBytes(Paths.get("stubs/juyo-j.csv"));
        // Port 0 lets the OS choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, csv.length);
            exchange.getResponseBody().write(csv);
            exchange.close();
        });
        server.start();
        System.setProperty("pmft.url",
                "http://localhost:" + server.getAddress().getPort() + "/juyo-j.csv");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void showsUsageOfPreviousHourAndItsFace() {
        View widget = placeWidget();
        assertEquals("80%", text(widget, R.id.textView1));
        assertEquals("(´・ω・`)", text(widget, R.id.textView2));
    }

    @Test
    public void showsErrWhenNothingServes() {
        // Stopping the server first makes the fetch fail, and in that case the widget is expected
        // to show Err.
        server.stop(0);
        assertEquals("Err", text(placeWidget(), R.id.textView1));
    }

    @Test
    public void tapOpensChartOfPeakTodayAndYesterday() {
        Intent started = tap(placeWidget());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri chart = started.getData();
        assertEquals("chart.apis.google.com", chart.getHost());
        // The expected data holds three 24-value series. The first is zero except for 4900 at
        // index 18. The other two carry values for hours 0 to 10 and zeros after that.
        assertEquals("t:" + "0,".repeat(18) + "4900" + ",0".repeat(5)
                + "|2810,2650,2560,2520,2540,2690,3010,3380,3720,3950,4010" + ",0".repeat(13)
                + "|2790,2640,2550,2510,2530,2670,2980,3350,3690,3870,3980" + ",0".repeat(13),
                chart.getQueryParameter("chd"));
        assertEquals("0,4900", chart.getQueryParameter("chds"));
    }
}

/*
 * Fetches a text resource from one fixed URL and returns its lines. The URL is parsed once in the
 * constructor, so a malformed address fails there and not in getCsv.
 */
package jp.co.talrolor.ynomoto.pmft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class WebClient {
    private URL url;

    WebClient(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    /**
     * Downloads the CSV and returns its lines, one row each, in the order read.
     */
    String[] getCsv() throws IOException {
        List<String> lines = new ArrayList<String>();
        // The reader uses the platform default charset, and readLine drops the line terminators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            // Closing in finally releases the stream even when a read throws.
            reader.close();
        }
        return lines.toArray(new String[lines.size()]);
    }
}

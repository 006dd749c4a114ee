package com.talralio.muslimpintar.util;

import java.util.regex.Matcher;

/**
 * Points every outside server at one place: when the system property muslimpintar.server is set
 * (for example http://127.0.0.1:8089), it replaces the scheme and host of each URL the app opens.
 */
public class Server {

    public static String at(String url) {
        String server = System.getProperty("muslimpintar.server");
        if (server == null || server.equals("")) {
            return url;
        }
        return url.replaceFirst("^[a-z]+://[^/]+", Matcher.quoteReplacement(server));
    }
}

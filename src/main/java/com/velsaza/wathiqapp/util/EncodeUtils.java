package com.velsaza.wathiqapp.util;

import java.net.URI;
import java.net.URL;

/**
 * Percent-encodes the characters of a URL that may not stand in it as they are, such as spaces and
 * Arabic letters in a file name.
 */
public final class EncodeUtils {

    private EncodeUtils() {

    }

    public static String encodeURL(String url) {
        try {
            URL u = new URL(url);
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toASCIIString();
        } catch (Exception e) {
            return url;
        }
    }
}

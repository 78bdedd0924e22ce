package com.beldeto.manager;

/**
 * Turns an image address from the server into an absolute one for the image loader.
 */
public class UrlUtils {
    // 网站地址
    private static final String SITE_URL = "http://www.shop.example/";

    /**
     * An address that already starts with "http://" or "https://" is kept; any other is taken as relative to the
     * site.
     */
    public static String buildUrl(String url) {
        // url must not be null. "img/a.png" becomes the site address followed by img/a.png.
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = SITE_URL + url;
        return url;
    }
}

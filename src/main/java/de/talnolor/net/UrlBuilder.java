package de.talnolor.net;

import android.content.Context;
import android.net.Uri;

/**
 * Builds a URL from a server, a document and query parameters.
 */
public class UrlBuilder {
    private final Uri.Builder builder;

    public UrlBuilder(String server, String document) {
        builder = Uri.parse(server).buildUpon().appendEncodedPath(document == null ? "" : document);
    }

    public UrlBuilder addParameter(String name, String value) {
        builder.appendQueryParameter(name, value);
        return this;
    }

    public String build() {
        return builder.build().toString();
    }

    /**
     * Resolves a configured URL for the app: one without a scheme names a page bundled in the
     * app's assets.
     */
    public static String resolve(Context context, String url) {
        if (url == null || Uri.parse(url).getScheme() != null) {
            return url;
        }
        return "file:///android_asset/" + url;
    }
}

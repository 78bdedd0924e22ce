package com.beldeto.utils;

import android.content.Context;

import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * One client for every request. The calls that take a Context send the saved token; the ones
 * without (the token requests) send none. Each request runs in its own context over the client's,
 * so requests running at once don't take each other's connection from it.
 */
public class HttpUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext context, HttpUriRequest request,
                                            String contentType, ResponseHandlerInterface handler, Context ctx) {
            // The wrapper reads attributes it lacks from the shared context but keeps its own
            // writes, so one request's state doesn't land in another's.
            return super.sendRequest(httpClient, new BasicHttpContext(context), request, contentType, handler, ctx);
        }
    };

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }

    public static void get(Context ctx, String url, RequestParams params, ResponseHandlerInterface handler) {
        // The token is read on each call, so a token saved a moment earlier is already sent.
        client.get(ctx, url, authorization(ctx), params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void post(Context ctx, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(ctx, url, authorization(ctx), params, null, handler);
    }

    // A JSON body.
    public static void post(Context ctx, String url, HttpEntity entity, ResponseHandlerInterface handler) {
        // The entity is sent as it is, with "application/json" as its content type.
        client.post(ctx, url, authorization(ctx), entity, "application/json", handler);
    }

    private static Header[] authorization(Context ctx) {
        String token = PrefsUtils.getString(ctx, "access_token");
        // With no saved token, the request goes out with no headers at all. Otherwise it carries
        // "Bearer " plus the token.
        return token == null ? null : new Header[]{new BasicHeader("Authorization", "Bearer " + token)};
    }
}

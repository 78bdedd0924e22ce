/*
 * Decodes a downloaded response body into an animated GIF, starts it and sets it as the background
 * of the fragment's GIF view. The drawable is kept in the fragment's gifDrawable field, so the
 * next download and the fragment's onDestroy can recycle it. Failed requests are ignored.
 */
package com.beldeto.fragment;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

class GifBackgroundHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ProductFragment fragment;

    GifBackgroundHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // The previous drawable is recycled before it is replaced, so repeated downloads do not
        // each leave a live animation behind.
        if (fragment.gifDrawable != null) {
            fragment.gifDrawable.recycle();
            fragment.gifDrawable = null;
        }
        try {
            fragment.gifDrawable = new GifDrawable(responseBody);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A body that fails to decode leaves the field null, so the view keeps its current
        // background.
        if (fragment.gifDrawable != null) {
            fragment.gifDrawable.start();
            fragment.gifImageView.setBackgroundDrawable(fragment.gifDrawable);
        }
    }
}

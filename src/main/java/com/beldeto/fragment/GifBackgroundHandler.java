package com.beldeto.fragment;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

class GifBackgroundHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ProductFragment fragment;

    GifBackgroundHandler(ProductFragment productfragment) {
        fragment = productfragment;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        if (fragment.gifDrawable != null) {
            fragment.gifDrawable.recycle();
            fragment.gifDrawable = null;
        }
        try {
            fragment.gifDrawable = new GifDrawable(abyte0);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (fragment.gifDrawable != null) {
            fragment.gifDrawable.start();
            fragment.gifImageView.setBackgroundDrawable(fragment.gifDrawable);
        }
    }
}

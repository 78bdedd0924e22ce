/*
 * Decodes a downloaded GIF into a new drawable, starts it and sets it as the background of the
 * fragment's GIF view. It does not store the drawable on the fragment, and it ignores failed
 * requests.
 */
package com.beldeto.fragment;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

class GifImageHandler  extends com.loopj.android.http.AsyncHttpResponseHandler{

		final ProductFragment fragment;
		
		GifImageHandler(ProductFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, Header headers[], byte responseBody[])
		{
			GifDrawable gifdrawable = null;
			
			try
			{
				gifdrawable = new GifDrawable(responseBody);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			// A decode error leaves the local variable null, so the view's background is left
			// unchanged.
			if(gifdrawable == null)
			{
				return;
			}
			gifdrawable.start();
			fragment.gifImageView.setBackgroundDrawable(gifdrawable);
		}

		@Override
		public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
		{
			
		}
}

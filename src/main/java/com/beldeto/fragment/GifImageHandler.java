package com.beldeto.fragment;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

class GifImageHandler  extends com.loopj.android.http.AsyncHttpResponseHandler{

		final ProductFragment productfragment;
		
		GifImageHandler(ProductFragment productfragment){
			this.productfragment = productfragment;
		}

		@Override
		public void onSuccess(int i, Header aheader[], byte abyte0[])
		{
			GifDrawable gifdrawable = null;
			
			try
			{
				gifdrawable = new GifDrawable(abyte0);
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
			if(gifdrawable == null)
			{
				return;
			}
			gifdrawable.start();
			productfragment.gifImageView.setBackgroundDrawable(gifdrawable);
		}

		@Override
		public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
		{
			
		}
}

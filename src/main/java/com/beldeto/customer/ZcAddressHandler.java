package com.beldeto.customer;

import org.apache.http.Header;

import com.loopj.android.http.ay;

/**
 * Passes the address reply of the Zc cart to the activity.
 */
class ZcAddressHandler extends ay {
   final ZcCartActivity activity;

   ZcAddressHandler(ZcCartActivity zccartactivity) {
      activity = zccartactivity;
   }

   /**
    * Left empty, so the shown address is kept unchanged.
    */
   @Override
   public void a(int i, Header[] aheader, String s, Throwable throwable) {
   }

   @Override
   public void a(int i, Header[] aheader, String s) {
      activity.parseAddresses(s);
   }
}

/*
 * Tracks the selected page of ProductActivity's ViewPager and asks for that page's category; only
 * onPageSelected does any work.
 */
package com.beldeto.customer;

import android.os.Message;
import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ProductActivity activity;
	
	ProductPageChangeListener(ProductActivity activity) {
		this.activity = activity;
	}
  
	@Override
	public void onPageScrollStateChanged(int state){}
	
	@Override
	public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){}
	
	@Override
	public void onPageSelected(int index){
		activity.selectedIndex=index;
		// Message 100 carrying categoryIds[index] goes to ProductMessageHandler, which reloads
		// products for that category. The index must lie within categoryIds.
		Message msg=new Message();
		msg.what=100;
		msg.obj=activity.categoryIds[index];
		activity.handler.sendMessage(msg);
	}
}

package com.beldeto.customer;

import android.os.Message;
import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ProductActivity activity;
	
	ProductPageChangeListener(ProductActivity paramProductActivity) {
		activity=paramProductActivity;
	}
  
	@Override
	public void onPageScrollStateChanged(int index){}
	
	@Override
	public void onPageScrolled(int index,float two,int three){}
	
	@Override
	public void onPageSelected(int index){
		activity.selectedIndex=index;
		Message msg=new Message();
		msg.what=100;
		msg.obj=activity.categoryIds[index];
		activity.handler.sendMessage(msg);
	}
}

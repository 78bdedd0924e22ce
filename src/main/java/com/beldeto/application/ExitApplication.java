/*
 * Keeps activities in eight named groups so a caller can finish a whole group at once, such as the
 * payment group. Each group has an add method that appends an activity and a finish method that
 * calls finish on each one in it. The single instance is made lazily by getInstance through the
 * private constructor.
 */
package com.beldeto.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application {
	private static ExitApplication instance;
	/**
	 * The lists only grow: nothing here removes an activity, so a finish call reaches every
	 * activity ever added to that group, including ones already finished and any added twice, and
	 * the lists keep those references for the life of the instance.
	 */
	private List<Activity> registeredActivities=new LinkedList<Activity>();
	private List<Activity> loginActivities=new LinkedList<Activity>();
	private List<Activity> mainActivities=new ArrayList<Activity>();
	private List<Activity> orderActivities=new ArrayList<Activity>();
	private List<Activity> cartActivities=new ArrayList<Activity>();
	private List<Activity> paymentActivities=new ArrayList<Activity>();
	private List<Activity> userActivities=new ArrayList<Activity>();
	private List<Activity> exitActivities=new ArrayList<Activity>();
	
	private ExitApplication(){
		
	}
	
	public static ExitApplication getInstance(){
		// Created on the first call; later calls return the same object.
		if(instance==null){
			instance=new ExitApplication();
		}
		return instance;
	}

	public void addRegisteredActivity(Activity activity){
		registeredActivities.add(activity);
	}
	
	public void finishExitActivities(){
		for(Activity activity:exitActivities){
			activity.finish();
		}
	}
	
	public void addExitActivity(Activity activity){
		exitActivities.add(activity);
	}
	
	public void addLoginActivity(Activity activity){
		loginActivities.add(activity);
	}
	
	public void finishPaymentActivities(){
		for(Activity activity:paymentActivities){
			activity.finish();
		}
	}
	
	public void addUserActivity(Activity activity){
		userActivities.add(activity);
	}
	
	public void finishRegisteredActivities(){
		for(Activity activity:registeredActivities){
			activity.finish();
		}
	}
	
	public void addMainActivity(Activity activity){
		mainActivities.add(activity);
	}
	
	public void finishLoginActivities(){
		for(Activity activity:loginActivities){
			activity.finish();
		}
	}
	
	public void addOrderActivity(Activity activity){
		orderActivities.add(activity);
	}
	
	public void finishUserActivities(){
		for(Activity activity:userActivities){
			activity.finish();
		}
	}
	
	public void addCartActivity(Activity activity){
		cartActivities.add(activity);
	}
	
	public void finishMainActivities(){
		// An empty list finishes nothing either way, here and in the order and cart methods, so
		// the size check does not change the outcome.
		if(mainActivities.size()>0){
			for(Activity activity:mainActivities){
				activity.finish();
			}
		}
	}
	
	public void addPaymentActivity(Activity activity){
		paymentActivities.add(activity);
	}
	
	public void finishOrderActivities(){
		if(orderActivities.size()>0){
			for(Activity activity:orderActivities){
				activity.finish();
			}
		}
	}

	public void finishCartActivities(){
		if(cartActivities.size()>0){
			for(Activity activity:cartActivities){
				activity.finish();
			}
		}
	}
	
	
	
}

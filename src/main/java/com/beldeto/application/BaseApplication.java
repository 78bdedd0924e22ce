/*
 * Application object that configures the shared image loader at start-up and keeps the login flag
 * and current user in memory, with methods to save that user to the private user preferences file,
 * load it back, or wipe it. Other code reaches it through getInstance once the system has run
 * onCreate.
 */
package com.beldeto.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.beldeto.entity.User;
import com.beldeto.utils.AesHexCodec;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private boolean isLoggedIn=false;
	public static ArrayList<Activity> activities=new ArrayList<Activity>();
	
	private User user;
	
	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void setLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	// not getUser(): Context has its own getUser(), which returns a UserHandle
	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		this.instance=this;
		this.initImageLoader(getApplicationContext());
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Must run before any image is displayed, since the library throws IllegalStateException when
	 * used before init; LIFO loads the latest requests first and disk cache files get MD5 names.
	 */
	private void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	
	public void saveUserInfo(){
		SharedPreferences prefs=this.getSharedPreferences("user", Context.MODE_PRIVATE);
		if(user!=null){
			SharedPreferences.Editor editor=prefs.edit();
			editor.putString("user_name", user.getUserName());
			try {
				// If encryption throws, the password is skipped but name and id are still
				// committed.
				editor.putString("pass_word", AesHexCodec.encrypt(user.getUserPwd()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			editor.putInt("user_id", user.getuId());
			editor.commit();
		}
	}
	
	public void loadUserInfo(){
		// A new User is built on every call; with nothing saved it gets id 0 and a null name and
		// password.
		user=new User();
		SharedPreferences prefs=this.getSharedPreferences("user", Context.MODE_PRIVATE);
		int uid=prefs.getInt("user_id", 0);
		String userName=prefs.getString("user_name", null);
		String password=prefs.getString("pass_word", null);
		
		if(String.valueOf(uid)!=null){
			user.setuId(uid);
			user.setUserName(userName);
			try {
				user.setUserPwd(password == null ? null : AesHexCodec.decrypt(password));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void clearUserInfo(){
		SharedPreferences prefs=this.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		// Wipes every key in the user file and drops the in-memory user, so getCurrentUser returns
		// null afterwards.
		editor.clear();
		editor.commit();
		isLoggedIn=false;
		user=null;
	}
}

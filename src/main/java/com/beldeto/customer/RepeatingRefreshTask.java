/*
 * Runnable that re-posts itself on activity.handler with a 50 ms delay on each run and then
 * restarts the three shimmer animations. Once posted, it keeps repeating until it is removed from
 * that handler.
 */
package com.beldeto.customer;

class RepeatingRefreshTask implements Runnable {

	final NewMainActivity activity;
	
	RepeatingRefreshTask(NewMainActivity newmainactivity) {
		super();
		activity = newmainactivity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(this, 50L);
		activity.shimmerMain.startShimmerAnimation();
        activity.shimmerWc.startShimmerAnimation();
        activity.shimmerCeo.startShimmerAnimation();
	}

}

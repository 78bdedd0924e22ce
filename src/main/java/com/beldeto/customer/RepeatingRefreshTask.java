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
		activity.shimmerMain.refresh();
        activity.shimmerWc.refresh();
        activity.shimmerCeo.refresh();
	}

}

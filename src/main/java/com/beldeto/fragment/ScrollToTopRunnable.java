/*
 * Delayed task that animates the fragment's scroll view back to the top, reaching it through the
 * receiver.
 */
package com.beldeto.fragment;

class ScrollToTopRunnable implements Runnable {
    final ScrollBroadcastReceiver receiver;

    ScrollToTopRunnable(ScrollBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.scrollView.smoothScrollTo(0, 0);
    }
}

/*
 * Reports a failed page request by passing a generic RuntimeException to the callback of the
 * Request it holds.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

class RequestFailRunnable implements Runnable {
	final SubmitHistoryActivityFenYe.Request request;

	RequestFailRunnable(SubmitHistoryActivityFenYe.Request request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.mCallBack.fail(new RuntimeException("fail"));
	}
}

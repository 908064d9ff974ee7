/*
 * Process-wide singleton that forwards message strings to the INotifyMessage most recently set.
 */
package com.brivirix.wa5.sdk.wechat;

public class NotifyMessageManager {

	private INotifyMessage notifyMessage;
	private static NotifyMessageManager instance;

	private NotifyMessageManager() {

	}

	public static NotifyMessageManager getInstace() {
		if (instance == null) {
			instance = new NotifyMessageManager();
		}
		return instance;
	}

	public void setNotifyMessage(INotifyMessage nm) {
		this.notifyMessage = nm;
	}

	public void sendNotifyMessage(String message) {
		// Throws NullPointerException unless setNotifyMessage was first given a non-null listener.
		notifyMessage.sendMessage(message);
	}

}

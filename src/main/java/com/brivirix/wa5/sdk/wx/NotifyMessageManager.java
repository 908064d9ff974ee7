/*
 * Lazily created, process-wide holder for one INotifyMessage listener; sendNotifyMessage forwards
 * an action string to whichever listener was set last.
 */
package com.brivirix.wa5.sdk.wx;

import com.brivirix.wa5.sdk.wechat.INotifyMessage;

/**
 * 类说明     发送消息的管理类
 */
public class NotifyMessageManager {

    private INotifyMessage listener;
    private static NotifyMessageManager instance;

    private NotifyMessageManager() {
    }

    public static NotifyMessageManager getInstace() {
        if (instance == null) {
            instance = new NotifyMessageManager();
        }
        return instance;
    }

    public void setNotifyMessage(INotifyMessage message) {
        listener = message;
    }

    /**
     * Throws NullPointerException unless setNotifyMessage was called first with a non-null
     * listener.
     */
    public void sendNotifyMessage(String action) {
        listener.sendMessage(action);
    }
}

/*
 * WXManager implements this so NotifyMessageManager can forward WeChat result strings.
 */
package com.brivirix.wa5.sdk.wechat;

/**
 * 接收微信支付结果的消息
 */
public interface INotifyMessage {

	void sendMessage(String message);
}

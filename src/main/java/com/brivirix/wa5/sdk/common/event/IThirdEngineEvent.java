/*
 * ThirdManager maps options 2, 3, 5 and 6 to pay types. close reports failure "1".
 */
package com.brivirix.wa5.sdk.common.event;

/**
 * 收银台事件：选中的支付方式（选项码）和关闭
 */
public interface IThirdEngineEvent {

	void pa(int option);

	void close();
}

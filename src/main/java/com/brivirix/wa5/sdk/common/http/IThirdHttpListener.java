/*
 * ThirdHttpManager calls exactly one of these per request, with the response body as a String.
 */
package com.brivirix.wa5.sdk.common.http;

public interface IThirdHttpListener {

	void onResponse(Object response);

	void onError(Exception e);
}

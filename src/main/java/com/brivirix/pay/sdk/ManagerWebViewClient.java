/*
 * Drives the manager's WebView through one payment page: navigations are sent to openInBrowser or
 * reloaded in place, page start shows a loader and records payUrl, and resource loads start or
 * cancel the manager's timer. payUrl, timedOut and the WebView are state shared with the timer
 * tasks, which may set timedOut between onPageStarted and onPageFinished. A finished page, a
 * network error and an SSL error each hide the loader and destroy the WebView.
 */
package com.brivirix.pay.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivirix.wa5.sdk.common.utils.AppCheckUtils;

final class ManagerWebViewClient extends WebViewClient
{
	final WebViewManager manager;

	ManagerWebViewClient(WebViewManager paramWebViewManager)
	{
		this.manager = paramWebViewManager;
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		super.shouldOverrideUrlLoading(paramWebView, paramString);
		// An empty URL is left for the WebView to load itself; every non-empty URL is consumed by
		// returning true.
		if (paramString.equals(""))
			return false;
		if (paramString.startsWith("weixin://wap/pay?"))
		{
			this.manager.openInBrowser(paramString);
			return true;
		}
		if (paramString.startsWith("alipays://platformapi/startApp"))
		{
			// Without the Alipay app, currentUrl is used instead; if that is empty too, the link is
			// dropped but still consumed.
			if (AppCheckUtils.checkApp(this.manager.context, "com.eg.android.AlipayGphone"))
				this.manager.openInBrowser(paramString);
			else if (!TextUtils.isEmpty(this.manager.currentUrl))
				this.manager.openInBrowser(this.manager.currentUrl);
			return true;
		}
		// These two hosts are matched anywhere in the URL with contains rather than as a prefix,
		// so a query string that names them also matches.
		if (paramString.contains("https://payh5.bbnpay.com"))
		{
			this.manager.openInBrowser(paramString);
			return true;
		}
		if (paramString.contains("https://openapi.alpay.com"))
		{
			this.manager.openInBrowser(paramString);
			return true;
		}
		// These pages are loaded in this same WebView instead of going to openInBrowser.
		if (paramString.startsWith("https://api.ulopay.com/"))
		{
			this.manager.webView.loadUrl(paramString);
			return true;
		}
		if (paramString.startsWith("https://qr.alipay.com"))
		{
			this.manager.openInBrowser(paramString);
			return true;
		}
		// Any URL not matched above also goes to openInBrowser, so the branches above that pass
		// the same URL there act like this fallback.
		this.manager.openInBrowser(paramString);
		return true;
	}

	public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
	{
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		// payUrl is kept so onLoadResource can tell the page's own URL apart from its
		// sub-resources.
		this.manager.showLoading(this.manager.context, "加载...");
		this.manager.payUrl = paramString;
		this.manager.timedOut = false;
	}

	public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
	{
		super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
		// cancel() refuses the certificate, so the page does not load, and the WebView is then
		// destroyed.
		paramSslErrorHandler.cancel();
		this.manager.dismissMyLoading();
		this.manager.webView.destroy();
	}

	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		super.onPageFinished(paramWebView, paramString);
		// Stops the load timer first, so a timeout after the page has finished is not counted.
		this.manager.cancelTimer();
		this.manager.webView.getSettings().setBlockNetworkImage(false);
		// The view becomes visible only if no timer has set timedOut since onPageStarted cleared it.
		if ((!this.manager.timedOut) && (this.manager.webView.getVisibility() == View.GONE))
			this.manager.webView.setVisibility(View.VISIBLE);
		// After the visibility check, cache and history are cleared, the loader is hidden and the
		// WebView is destroyed, so it serves this one finished page.
		this.manager.webView.clearCache(true);
		this.manager.webView.clearHistory();
		this.manager.dismissMyLoading();
		this.manager.webView.destroy();
	}

	public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
	{
		super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
		this.manager.dismissMyLoading();
		this.manager.webView.destroy();
	}

	public final void onLoadResource(WebView paramWebView, String paramString)
	{
		super.onLoadResource(paramWebView, paramString);
		// Any other resource cancels the load timeout; the started page's own URL starts it.
		if ((this.manager.payUrl != null) && (!this.manager.payUrl.equals(paramString)))
			this.manager.cancelTimer();
		if ((this.manager.payUrl != null) && (this.manager.payUrl.equals(paramString)))
			this.manager.startTimer();
	}
}

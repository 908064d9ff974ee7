/*
 * Wraps one WebView, created in the constructor on the given context, that loads a payment page.
 * showWebView stores the Handler that sendMsg later uses, applies a fixed set of WebSettings,
 * loads the address after rewriting ret=0 to ret=1, and gives ManagerWebViewClient this manager.
 * startTimer runs LoadingTimeoutTask after timeoutMillis on a Timer, and cancelTimer stops that
 * Timer and clears payUrl. An optional ProgressDialog, enabled per instance, and a
 * StartPayStateListener, set only by the three-argument constructor, complete the state.
 */
package com.brivirix.pay.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Timer;

public class WebViewManager {

	Handler mHandler;
	WebView webView;
	Context context;

	private ProgressDialog loadingDialog = null;// 等待对话框
	/**
	 * A Boolean, so a null passed to the constructor makes showLoading and dismissMyLoading throw
	 * while unboxing it.
	 */
	private Boolean loadingEnabled = true;// 打开/关闭等待对话框
	public static final String STARTSUCCESS = "success";
	public static final String STARTSFAIL = "fail";

	Timer timer;
	String payUrl;
	/**
	 * Set to true by TimeoutTask when it fires.
	 */
	boolean timedOut;
	/**
	 * Holds the address exactly as passed to showWebView, before the ret rewrite.
	 */
	String currentUrl = null;
	/**
	 * Delay in milliseconds before LoadingTimeoutTask fires: 15000 = 15 s.
	 */
	long timeoutMillis = 15000;

	public WebViewManager(Context Context, Boolean Loading,
			StartPayStateListener listener) {
		loadingEnabled = Loading;
		context = Context;
		webView = new WebView(Context);
		stateListener = listener;
	}

	public WebViewManager(Context Context, Boolean Loading) {
		loadingEnabled = Loading;
		context = Context;
		webView = new WebView(Context);
	}

	/**
	 * The loading dialog is enabled by default, and stateListener stays null.
	 */
	public WebViewManager(Context Context) {
		this(Context, true);
	}

	public void showLoading(Context ctx, String msg) {
		if (loadingEnabled) {
			if (loadingDialog == null) {
				// Created once and reused by later calls until dismissMyLoading clears it;
				// setMessage comes after show, so it updates a dialog that is already on screen.
				loadingDialog = new ProgressDialog(ctx, 0);
				loadingDialog.setCancelable(false);
			}
			loadingDialog.show();
			loadingDialog.setMessage(msg);
		}
	}

	public void dismissMyLoading() {
		if (loadingEnabled && loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showLoading build a new dialog on the context
			// it is given.
			loadingDialog = null;
		}
	}

	public void sendMsg(int what) {
		// Does nothing until showWebView has stored a handler.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	public void showWebView(String tradeWebAddress, Handler handle) {
		mHandler = handle;
		currentUrl = tradeWebAddress;
		// replaceAll takes a regex, but "ret=0" has no special characters, so each literal
		// occurrence changes: "a?ret=0&b=ret=0" becomes "a?ret=1&b=ret=1".
		tradeWebAddress = tradeWebAddress.replaceAll("ret=0", "ret=1");

		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setBlockNetworkImage(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 8388608 bytes is 8 × 1024 × 1024, an 8 MB app cache limit.
		mWebSettings.setAppCacheMaxSize(8388608L);
		mWebSettings
				.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
		// This second setCacheMode call replaces LOAD_DEFAULT.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The page may use file access, but scripts in file URLs may not read other files or
		// content from other origins.
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setAllowFileAccessFromFileURLs(false);
		mWebSettings.setAllowUniversalAccessFromFileURLs(false);
		mWebSettings.setDefaultTextEncodingName("utf-8");

		webView.loadUrl(tradeWebAddress);
		webView.setWebViewClient(new ManagerWebViewClient(this));
	}

	public static String getFromAssets(Context Context, String fileName) {
		String Result = "";
		try (InputStream inputStream = Context.getResources().getAssets()
				.open(fileName)) {
			// The buffer is sized by available(), and the bytes are decoded as GB2312. Any
			// exception yields an empty string; the stream is closed either way.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			Result = new String(buffer, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * 用系统浏览器打开链接
	 */
	void openInBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * 取消超时计时
	 */
	void cancelTimer() {
		// payUrl is cleared on every call, even when no timer is running.
		payUrl = null;
		if (timer != null) {
			timer.cancel();
			timer.purge();
			// A cancelled Timer cannot schedule tasks again, so the reference is dropped and
			// startTimer builds a new one.
			timer = null;
		}
	}

	/**
	 * 开始超时计时，超时后发送消息1
	 */
	void startTimer() {
		LoadingTimeoutTask task = new LoadingTimeoutTask(this);
		// Cancelling any earlier timer first leaves only the latest schedule able to fire; with
		// timeoutMillis at 15000 the task runs 15 s after this call.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(task, timeoutMillis);
	}

	/**
	 * Two-method listener that the three-argument constructor stores in stateListener.
	 */
	public static abstract interface StartPayStateListener {

		public abstract void setStartPayState(String starspayState);

		public abstract void setPayUrl(String payUrl);

	}

	private StartPayStateListener stateListener;
}

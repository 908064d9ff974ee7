/*
 * Stand-in for the payment platform's server, which this machine does not have: a JDK HTTP server
 * on 127.0.0.1 that answers the SDK's calls (reqeust, query, upresult, init) the way the SDK reads
 * them. It is a billing service's stand-in: every order stays unpaid; only a test's own call to
 * markPaid marks one paid.
 */
package com.brivirix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayServer {

	/** Orders that passed the checks of reqeust, by out_trade_no. */
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
	/** Query strings sent to upresult and to init, in order. */
	public final List<String> uploads = new CopyOnWriteArrayList<>();
	public final List<String> inits = new CopyOnWriteArrayList<>();

	private final Set<String> paid = ConcurrentHashMap.newKeySet();
	private final String key;
	private final HttpServer server;

	/** Serves on 127.0.0.1:port; key is the app's sign key. */
	public PayServer(int port, String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** For a test only: the platform has been told that this order was paid. */
	public void markPaid(String order) {
		paid.add(order);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new LinkedHashMap<>();
		List<String> signed = new ArrayList<>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			params.put(name, eq < 0 ? "" : pair.substring(eq + 1));
			if (!name.equals("sign")) {
				signed.add(pair);
			}
		}
		String answer;
		int status = 200;
		if (action.equals("reqeust")) {
			answer = request(params, String.join("&", signed));
		} else if (action.equals("query")) {
			String order = params.get("out_trade_no");
			answer = "{\"code\":\"" + (!orders.containsKey(order) ? 3 : paid.contains(order) ? 0 : 1) + "\"}";
		} else if (action.equals("upresult")) {
			uploads.add(query);
			answer = "ok";
		} else if (action.equals("init")) {
			inits.add(query + " " + exchange.getRequestHeaders().entrySet());
			answer = "ok";
		} else {
			answer = "no such action";
			status = 404;
		}
		System.out.println("stand-in server: " + action + "?" + query + "\n  -> " + status + " " + answer);
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Checks a pay request and keeps its order. Errors: 1002 a required parameter is missing,
	 * 1003 the money is not a positive whole number (in fen), 1004 the sign is wrong, 1005 the pay
	 * way is not served.
	 */
	private String request(Map<String, String> p, String signedData) {
		for (String name : new String[] { "partner_id", "app_id", "pay_way", "out_trade_no", "money", "sign" }) {
			if (p.getOrDefault(name, "").isEmpty()) {
				return "1002";
			}
		}
		if (!p.get("money").matches("[1-9][0-9]*")) {
			return "1003";
		}
		if (!md5(signedData + "&key=" + key).equals(p.get("sign"))) {
			return "1004";
		}
		String order = p.get("out_trade_no");
		String answer;
		if (p.get("pay_way").equals("1") && !p.getOrDefault("wap_types", "").isEmpty()) {
			answer = "weixin://wap/pay?prepayid=wx" + order + "&package=" + p.get("money");
		} else if (p.get("pay_way").equals("1") && p.getOrDefault("sdk_types", "").matches(".*\\b1[01]\\b.*")) {
			// WeChat app pay through the WeChat SDK: type 11 names its fields in lower case.
			String type = p.get("sdk_types").matches(".*\\b11\\b.*") ? "11" : "10";
			String[] names = { "appId", "partnerId", "prepayId", "package", "nonceStr", "timeStamp" };
			String[] values = { p.get("app_id"), p.get("partner_id"), "wx" + order, "Sign=WXPay",
					md5(order).substring(0, 16), String.valueOf(System.currentTimeMillis() / 1000) };
			StringBuilder json = new StringBuilder();
			for (int i = 0; i < names.length; i++) {
				String name = type.equals("11") ? names[i].toLowerCase() : names[i];
				json.append("\\\"").append(name).append("\\\":\\\"").append(values[i]).append("\\\",");
			}
			json.append("\\\"sign\\\":\\\"").append(md5(String.join("&", values) + "&key=" + key)).append("\\\"");
			answer = "{\"Android\":{\"payType\":\"" + type + "\",\"orderId\":\"" + order + "\",\"prepay_id\":\"wx"
					+ order + "\",\"package_json\":\"{" + json + "}\"}}";
		} else if (p.get("pay_way").equals("2")) {
			answer = "alipays://platformapi/startApp?appId=20000125&orderStr=" + order;
		} else if (p.get("pay_way").equals("3")) {
			answer = "mqqapi://tenpay/pay?order=" + order + "&money=" + p.get("money");
		} else {
			return "1005";
		}
		orders.put(order, p);
		return answer;
	}

	private static String md5(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

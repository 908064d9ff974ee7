/*
 * Builds a demo screen in code: a price label, a price field, and one button per pay way. It then
 * fills one shared parameter map and hands it to ThirdApi.init. Every button goes through onClick,
 * which picks the ThirdApi entry point by button id and passes that same map with a new result
 * callback. Failures from any callback end in showPayFailure.
 */
package com.brivirix.pay.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 示例应用：输入价格，选择支付方式支付
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/** 按钮文字，顺序与onClick中的支付方式一致 */
	private static final String[] PAY_WAYS = { "wxp 微信支付", "wxh5p 微信H5支付",
			"wxapp 微信APP支付", "alip 支付宝支付", "qqpa QQ钱包支付", "startp 一键支付" };

	/**
	 * Amount in fen, kept as a string. It is both the field's initial text and the MONEY entry.
	 */
	String money = "100";
	EditText moneyInput;
	TextView priceView;
	/**
	 * Raw map shared by init and every pay call, keyed by ThirdApi constants.
	 * ParamUtils.checkParams rejects it if APP_ID, PARTNER_ID, KEY, OUT_TRADE_NO or MONEY is
	 * empty.
	 */
	Map map = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		map.put(ThirdApi.APP_ID, "10001");
		map.put(ThirdApi.PARTNER_ID, "20001");
		map.put(ThirdApi.KEY, "demo-app-key");
		// Made unique per launch by appending the current millisecond time to "demo". It is set
		// once here, so every pay attempt from this activity instance reuses it.
		map.put(ThirdApi.OUT_TRADE_NO, "demo" + System.currentTimeMillis());
		map.put(ThirdApi.MONEY, money);
		map.put(ThirdApi.APP_NAME, "BrivirixDemo");
		map.put(ThirdApi.PACKAGE_NAME, getPackageName());
		map.put(ThirdApi.QN, "demo");
		map.put(ThirdApi.SUBJECT, "coins");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		priceView = new TextView(this);
		priceView.setText("价格为：" + money + "分");
		layout.addView(priceView);
		moneyInput = new EditText(this);
		moneyInput.setText(money);
		moneyInput.addTextChangedListener(new PriceTextWatcher(this));
		layout.addView(moneyInput);
		for (int i = 0; i < PAY_WAYS.length; i++) {
			Button button = new Button(this);
			button.setText(PAY_WAYS[i]);
			// Ids start at 1 to match the switch cases 1 to 6, so button i+1 shows PAY_WAYS[i].
			// Adding a pay way needs both a new array entry and a new case.
			button.setId(i + 1);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
		// init receives the map only after all entries are set.
		ThirdApi.getInstance().init(this, map);
	}

	@Override
	public void onClick(View v) {
		ThirdApi api = ThirdApi.getInstance();
		// A view id outside 1..6 matches no case, so the click does nothing.
		switch (v.getId()) {
		case 1:
			api.wxp(this, map, null, new WechatPayCallback(this), true);
			break;
		case 2:
			api.wxh5p(this, map, null, new WechatH5PayCallback(this), true);
			break;
		case 3:
			api.wxapp(this, map, null, new WechatAppPayCallback(this), true);
			break;
		case 4:
			api.alip(this, map, null, new AlipayCallback(this), true);
			break;
		case 5:
			api.qqpa(this, map, null, new QqPayCallback(this), true);
			break;
		case 6:
			api.startp(this, map, null, new StartPayCallback(this), true);
			break;
		}
	}

	/**
	 * Static and package-visible so the separate callback classes can toast with this activity as
	 * context.
	 */
	static void showPayFailure(MainActivity activity, String code) {
		Toast.makeText(activity, "支付失败：" + code, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Keeps the activity's price in step with the money input: after each edit, the trimmed text is
 * stored in money, shown in priceView and put into map under "money".
 */
package com.brivirix.pay.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher
  implements TextWatcher
{
  final MainActivity activity;

  PriceTextWatcher(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // An emptied input stores an empty string, which is also written into map, replacing the
    // previous value.
    this.activity.money = this.activity.moneyInput.getText().toString().trim();
    this.activity.priceView.setText("更换价格为：" + this.activity.money + "分");
    this.activity.map.put("money", this.activity.money);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}

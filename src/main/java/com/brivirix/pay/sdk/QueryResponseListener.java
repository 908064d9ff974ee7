/*
 * Handles the order-query HTTP result for QueryRunnable's activity: the JSON "code" field is read
 * as a string, parsed as an integer and mapped to success or to a failure code, while a request
 * error only finishes the activity.
 */
package com.brivirix.pay.sdk;

import com.brivirix.wa5.sdk.common.http.IThirdHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryResponseListener
  implements IThirdHttpListener
{
  final QueryRunnable runnable;

  QueryResponseListener(QueryRunnable paramQueryRunnable)
  {
    this.runnable = paramQueryRunnable;
  }

  public final void onError(Exception paramException)
  {
    paramException.printStackTrace();
    System.err.println("查询过程出错");
    this.runnable.activity.finish();
  }

  public final void onResponse(Object paramObject)
  {
    String str = (String)paramObject;
    try
    {
      // Code 0 calls onSuccess and finishes only when callback is set; with a null callback it
      // breaks and the activity stays open. Codes 1 and 2 both fail with "1", code 3 fails with
      // "3", and any other value does nothing.
      switch (Integer.parseInt(new JSONObject(str).getString("code")))
      {
        case 0:
          if (this.runnable.activity.callback != null)
          {
            this.runnable.activity.callback.onSuccess();
            this.runnable.activity.finish();
            return;
          }
          break;
        case 1:
          this.runnable.activity.failAndFinish("1");
          return;
        case 2:
          this.runnable.activity.failAndFinish("1");
          return;
        case 3:
          this.runnable.activity.failAndFinish("3");
          return;
        default:
          return;
      }
    }
    catch (JSONException | NumberFormatException localJSONException)
    {
      // Bad JSON or a missing or non-numeric "code" fails with "1051" and closes the activity.
      localJSONException.printStackTrace();
      this.runnable.activity.failAndFinish("1051");
      this.runnable.activity.finish();
    }
  }
}

package com.selvorix.gcm;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form-encoded body and maps a 200 JSON reply onto the class of the object passed in.
 */
public class GsonParser {

	/**
	 * Returns a new object from the JSON on 200; on any other status or a failed call it returns
	 * the passed object unchanged.
	 */
	public Object PostRequest(String url, String formBody, Object result, int timeout) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// In milliseconds, used for both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeout);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), timeout);
			HttpPost httppost = new HttpPost(url);
			// The body is sent as given, so the caller must form-encode it.
			httppost.setEntity(new StringEntity(formBody, "UTF-8"));
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse response = httpclient.execute(httppost);
			Log.v("Status Code", response.getStatusLine().getStatusCode() + "");
			if (response.getStatusLine().getStatusCode() == 200) {
				// The reply is parsed only on 200. The class of the passed object decides the type
				// built, so callers cast the result to that class.
				result = new Gson().fromJson(EntityUtils.toString(response.getEntity()), result.getClass());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

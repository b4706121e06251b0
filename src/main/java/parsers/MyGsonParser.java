/*
 * Fetches a URL with a GET request and, on a 200 reply, uses Gson to turn the JSON body into an
 * object of the template's runtime class, which replaces the template. A non-200 status raises a
 * "NonTimeout" alert and returns the template unchanged. A connect or read timeout raises a
 * "Timeout" alert and returns null, and any other failure raises a "NonTimeout" alert and returns
 * null. The client is shut down in every case.
 */
package parsers;

import android.content.Context;
import android.util.Log;

import com.selvorix.kolkata.MyApplication;
import com.google.gson.Gson;

import java.net.HttpRetryException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyGsonParser {

/**
 * mObject must not be null, because its getClass() call would throw, fall into the generic catch
 * and yield null. duration is in milliseconds and bounds both connecting and each wait for data.
 */
public Object getData(String URL,Object mObject,int duration,Context context){
	        HttpGet httppost=new HttpGet(URL);
			HttpClient httpclient=new DefaultHttpClient();
			  try{
					
				HttpParams mHttpParams=httpclient.getParams();
				HttpConnectionParams.setConnectionTimeout(mHttpParams, duration);
	            HttpConnectionParams.setSoTimeout(mHttpParams, duration);
                
	            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				HttpResponse httpResponse=httpclient.execute(httppost);
				
				Log.v("Status Code",httpResponse.getStatusLine().getStatusCode()+"");
				
				String responseStr;
	        			
    				if(httpResponse.getStatusLine().getStatusCode()==200){
	    				responseStr=EntityUtils.toString(httpResponse.getEntity());
		   				Gson gson=new Gson();				 	
		   			
		   				mObject=gson.fromJson(responseStr, mObject.getClass());
    				}
    		
    				else{   					
        				MyApplication.EnableTimeoutAlert("NonTimeout",context);			
    				}					    											
				}
    	
    	         catch(ConnectTimeoutException e){
	    				// These timeout catches must stay ahead of the Exception catch so that
	    				// timeouts get the "Timeout" alert rather than "NonTimeout".
	    				MyApplication.EnableTimeoutAlert("Timeout",context);
	    				mObject=null;
    	               
    	         }	
    	         catch (SocketTimeoutException ste) {   		        	
	    				MyApplication.EnableTimeoutAlert("Timeout",context);
	    				mObject=null;
    	        }
    	        
    	        catch (HttpRetryException ex) {
    	        	Log.v("Status Code",ex.getMessage()+"");
    	        	System.out.println(ex.getMessage());
    	        	MyApplication.EnableTimeoutAlert("NonTimeout",context);
    	        	mObject=null;
    	        }
    	        
    	        catch (Exception ex)
    	        {
    	        	Log.v("Status Code",ex.getMessage()+"");
    	        	System.out.println(ex.getMessage());
    	        	 MyApplication.EnableTimeoutAlert("NonTimeout",context);
    	        	 mObject=null;
    	        }
    	        finally {
    	        	// Closes the connection, also when a non-200 reply left its body unread.
    	        	httpclient.getConnectionManager().shutdown();
    	        }
    	      
    	      
    	        return mObject;
}

}

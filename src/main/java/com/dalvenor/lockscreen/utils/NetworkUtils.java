/*
 * Static queries and toggles for connectivity. System services report whether a network or wifi is
 * connected, the wifi signal and the wifi on/off state. An HTTP request checks whether a URL
 * answers 200, and reflection reaches the mobile-data getter and setter on ConnectivityManager by
 * method name. The other methods besides isNetworkConnected and isWifiConnected catch exceptions
 * (isUrlReachable only URL and I/O errors), print them and fall back to false, 0 or no action.
 * Callers therefore cannot tell a failure from a negative answer.
 */
package com.dalvenor.lockscreen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUtils
{



  public static boolean isNetworkConnected(Context context)  
  {  
      // False for a null context or when there is no active network; otherwise the active
      // network's connected flag decides.
      if (context != null)  
      {  
          ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
          NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
          if (mNetworkInfo != null)  
          {  
              return mNetworkInfo.isConnected();  
          }  
      }  
      return false;  
  }  
  
  /**
   * getResponseCode sends a blocking request, so this belongs off the main thread; only status 200
   * counts, and a malformed URL or I/O failure gives false.
   */
  public static boolean isUrlReachable(String urlStr)  
  {  
      try  
      {  
          URL url = new URL(urlStr);  
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
          try  
          {  
              if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)  
              {  
                  return true;  
              }  
          }  
          finally  
          {  
              // Runs on every path, including the early return true.
              conn.disconnect();  
          }  
      }  
      catch (MalformedURLException e)  
      {  
          e.printStackTrace();  
      }  
      catch (IOException e)  
      {  
          e.printStackTrace();  
      }  
      return false;  
  }
  
  public static boolean isWifiConnected(Context context)  
  {  
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
      NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();  
      // Result is false when no network is connected. Otherwise the last connected mobile or wifi
      // entry in array order decides.
      boolean isWifi = false;  
      for(int i=0;i<networkInfo.length; i++)  
      {  
          if(networkInfo[i].getState() == NetworkInfo.State.CONNECTED)  
          {  
              if(networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE)  
                  isWifi = false;  
              if(networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI)  
                  isWifi = true;  
          }  
      }  
      return isWifi;  
  }
  
  public static int getWifiRssi(Context context){
      // Any exception below leaves this 0 as the result.
      int rssi = 0;
      try{
          WifiManager lWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
          WifiInfo info = lWifiManager.getConnectionInfo();
          rssi = info.getRssi();            
      }catch (Exception e) {
          e.printStackTrace();
      }
      return rssi;
  }
  public static boolean isWifiEnabled2(Context context){
      // false covers both a disabled radio and a thrown exception.
      boolean enable = false;
      try{
      	WifiManager alermWifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      	enable = alermWifiManager.isWifiEnabled();
      }catch (Exception e) {
          e.printStackTrace();
      }
      return enable;
  }
  public static void setWifiEnabled2(Context context, boolean enable){
      try{
      	WifiManager alermWifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      	// Exceptions such as a SecurityException without the permission are printed and swallowed,
      	// so the caller gets no failure signal.
      	alermWifiManager.setWifiEnabled(enable);
      }catch (Exception e) {
          e.printStackTrace();
      }
      
  }
  
  public static boolean getMobileDataEnabled(Context context) { 
	  Boolean isOpen = false;
	  try{ 
		  ConnectivityManager alermConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 

		  // getDeclaredMethod searches only the manager's runtime class; a missing method or
		  // failed invoke is caught and false is returned.
		  Method getMobileDataEnabledMethod = alermConnectivityManager 
		          .getClass().getDeclaredMethod("getMobileDataEnabled"); 
		  isOpen = (Boolean) getMobileDataEnabledMethod 
		          .invoke(alermConnectivityManager, new Object[] {}); 
	  }catch (Exception e) {
          e.printStackTrace();
      } 
      return isOpen; 
  }
  
  public static void setMobileDataEnabled(Context context, boolean enable){
      try{
    	  ConnectivityManager alermConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
          // Looks up a one-argument method taking a primitive boolean by name; lookup and invoke
          // failures are printed and ignored.
          Method setMobileDataEnabledMethod = alermConnectivityManager 
                  .getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class); 
          setMobileDataEnabledMethod.invoke(alermConnectivityManager, enable); 
      }catch (Exception e) {
          e.printStackTrace();
      }
      
  }
  
  
}

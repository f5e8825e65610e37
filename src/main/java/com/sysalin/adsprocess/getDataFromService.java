/*
 * Sends a GET to the given URL and returns the body decoded as UTF-8. It returns an empty string
 * when the status is not 200 or any exception occurs.
 */
package com.sysalin.adsprocess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class getDataFromService {
	public static String getJsonStringFromService(String url) {
		StringBuilder response = new StringBuilder();
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(10000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader input = new BufferedReader(
	            new InputStreamReader(conn.getInputStream(),
	                    "UTF-8"), 8192); 
				String strLine = null;
				// readLine strips line breaks, so a multi-line body comes back joined into one
				// line.
				while ((strLine = input.readLine()) != null) {
					response.append(strLine);
				}
				input.close();
			}
			conn.disconnect();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return response.toString();
	}
}

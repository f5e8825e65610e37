/*
 * Wraps the karaoke web service: each public request method builds a JSON body with JSONStringer
 * and hands it to connectServerAndGetData, which POSTs it and returns the response text. Every
 * request body carries Global.Uid and Global.Pwd along with its own fields, and each endpoint URL
 * is read from a Global field. Any failure, whether building the JSON, connecting or getting a
 * non-200 status, comes back as an empty string instead of an exception. Callers such as
 * FavSongPage then pass the text through formatJsonString and getJsonArray or getJsonObject to
 * turn it into org.json objects.
 */
package com.sysalin.karaoke.utils;

import android.util.Log;

import com.sysalin.karaoke.objects.Global;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class WebserviceData 
{
	
	/**
	 * Sends the favourite list for an account. songIdArr is passed through as one string value,
	 * not as a JSON array.
	 */
	public String sendFavSongs(String songIdArr, String customerName, String customerPass)
	{
		String strRet = "";
		String strUrl = Global.webserviceSendFavSongs;
		try 
		{
			JSONStringer  requestJson = new JSONStringer().object().key("SongIdArr").value(songIdArr).key("CustomerName").value(customerName)
			.key("CustomerPass").value(customerPass).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			
			
			strRet = connectServerAndGetData(strUrl, requestJson);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}
	
	/**
	 * Requests the favourite list stored for the given account; returns the raw response text, or
	 * "" on any failure.
	 */
	public String getFavSongs(String customerName, String customerPass)
	{
		String strRet = "";
		String strUrl = Global.webserviceGetFavSongs;

		try 
		{
			JSONStringer  requestJson = new JSONStringer().object().key("CustomerName").value(customerName)
					.key("CustomerPass").value(customerPass).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			
			strRet = connectServerAndGetData(strUrl, requestJson);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}

	/**
	 * Asks only for the first page (PageIndex 0) of at most 10 matches, so later results are never
	 * requested here.
	 */
	public String getResultSearch(String song, int karaokeTypeId)
	{	
		String strRet = "";
		String strUrl = Global.webserviceSongContentSearch;
		
		try 
		{
			JSONStringer  requestJson = new JSONStringer().object().key("SongContent").value(song).key("KaraokeTypeId").value(karaokeTypeId).key("PageSize")
			.value(10).key("PageIndex").value(0).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			
			strRet = connectServerAndGetData(strUrl, requestJson);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}
	
	/**
	 * Fetches one song by its id; the lyrics are whatever text the service returns.
	 */
	public String getSongLyricsFull(int SongId)
	{
		String strRet = "";
		String strUrl = Global.webserviceGetSong;

		try 
		{
			JSONStringer  requestJson = new JSONStringer().object().key("SongId").value(SongId).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			
			strRet = connectServerAndGetData(strUrl, requestJson);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}
	
	/**
	 * Asks how many rows of TableName changed since LastUpdate; the caller parses the returned
	 * text.
	 */
	public String getCountRowUpdate(String TableName, String LastUpdate)
	{
		String strRet = "";
		String strUrl = Global.webserviceCheckLastUpdate;
			
		try 
		{
			JSONStringer requestJson = new JSONStringer().object().key("TableName").value(TableName)
			.key("LastUpdate").value(LastUpdate).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			
			strRet = connectServerAndGetData(strUrl, requestJson);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}
	
	/**
	 * Fetches one reference list chosen by typeUrl. Values outside 0 to 6 leave strUrl empty, and
	 * the POST is still attempted.
	 */
	public String getData(int typeUrl, String lastUpdateClient, int pageIndex)
	{
		String strRet = "";
		String strUrl = "";
		
		//0 Languages, 1 KaraokeTypes, 2 MusicTypes, 3 Albums, 4 Musicians, 5 Singers, 6 Songs
		switch (typeUrl) 
		{
		case 0:
			strUrl = Global.webserviceListLanguages;
			break;
		case 1:
			strUrl = Global.webserviceListKaraokeTypes;
			break;
		case 2:
			strUrl = Global.webserviceListMusicTypes;
			break;
		case 3:
			strUrl = Global.webserviceListAlbums;
			break;
		case 4:
			strUrl = Global.webserviceListMusicians;
			break;
		case 5:
			strUrl = Global.webserviceListSingers;
			break;
		case 6:
			strUrl = Global.webserviceListSongs;
			break;
			
		default:
			break;
		}
		
		try 
		{
			JSONStringer requestJson;
			
			// Only the song list is paged: its filters are all sent as 0, with Global.pageSize
			// rows per page starting at pageIndex. The other lists send just LastUpdate and the
			// credentials.
			if (typeUrl == 6) 
			{
				requestJson = new JSONStringer().object().key("MusicTypeId").value(0)
						.key("LanguageId").value(0).key("KaraokeTypeId").value(0)
						.key("AlbumId").value(0)
						.key("LastUpdate").value(lastUpdateClient).key("PageSize").value(Global.pageSize).key("PageIndex")
						.value(pageIndex).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			}
			else 
			{
				requestJson = new JSONStringer().object().key("LastUpdate").value(lastUpdateClient).key("Uid").value(Global.Uid).key("Pwd").value(Global.Pwd).endObject();
			}
			
			
			strRet = connectServerAndGetData(strUrl, requestJson);
			
			Log.e("strRet", ""+strRet);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
		return strRet;
	}
	
	/**
	 * Shared transport for every request. Only a connection timeout (Global.timeOut) is set. The
	 * body is sent as UTF-8 JSON, and only a 200 response is read; any other status or exception
	 * yields "".
	 */
	private String connectServerAndGetData(String strUrl, JSONStringer requestJson)
	{
		String strRet = "";
		try 
		{
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = Global.timeOut;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

			StringBuilder builder = new StringBuilder();
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(strUrl);
			
			StringEntity se = new StringEntity(requestJson.toString(), "UTF-8");
			
			httpPost.setEntity(se);
			
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			
			HttpResponse httpRes = httpClient.execute(httpPost);
			
			if(httpRes.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity entity = httpRes.getEntity();
                InputStream iscontent = entity.getContent();
                
                BufferedReader reader = new BufferedReader(new InputStreamReader(iscontent), 8192);
                
                String line = "";
                
                // readLine drops line breaks, so a multi-line response is joined into one line;
                // JSON parsing is unaffected.
                while ((line = reader.readLine()) != null) 
                {      
                	builder.append(line);
                }
                
                strRet = builder.toString();
			}
			// Closes the connection, and the response stream with it.
			httpClient.getConnectionManager().shutdown();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return strRet;
	}

	/**
	 * Returns null for an empty string or unparsable text, so callers must check for null before
	 * use.
	 */
	public JSONArray getJsonArray(String jsonArrStr)
	{
		JSONArray jArray = null;

		try 
		{
			if (jsonArrStr.length() != 0) 
			{
				// khi string ket qua ko phai array thi dating o day
				jArray = new JSONArray(jsonArrStr);
			}
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return jArray;
	}
	
	/**
	 * Returns null when the text is not a JSON object.
	 */
	public JSONObject getJsonObject(String jsonObjStr)
	{
		JSONObject jObject = null;

		try 
		{
			jObject = new JSONObject(jsonObjStr);
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return jObject;
	}	
	
	/**
	 * Drops the first and last characters, then quotes every object brace. For example "x{a}y"
	 * becomes "{a}" wrapped in quotes. If nothing is left after trimming, "" is returned, which
	 * getJsonArray turns into null.
	 */
	public String formatJsonString(String Json)
	{
		String strJson = Json.substring(1, Json.length() - 1);
		
		int length = strJson.length();
		
		if (length > 0) 
		{
			strJson = strJson.replace("{", "\"{");
			strJson = strJson.replace("}", "}\"");
		}
		else 
		{
			strJson = "";
		}
		

		return strJson;
	}
}

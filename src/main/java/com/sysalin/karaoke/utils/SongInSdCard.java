/*
 * Keeps the favourite song ids in a text file under external storage, each id followed by a comma,
 * such as "12,7,30,". Every operation goes through getFilePath, which creates the folder and an
 * empty file when they are missing. Removal reads the whole list and rewrites it through
 * addFavSong. Reads return either the raw list or a parenthesised id list.
 */
package com.sysalin.karaoke.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SongInSdCard {
	public static String getFilePath(){
		File root = Environment.getExternalStorageDirectory(); 
		File dir = new File (root.getAbsolutePath() + "/Karaoke_Arirang");
		if(dir.exists()==false) {
			dir.mkdirs();
		}
        File file = new File(dir, "fav.dat");
        String filePath= file.getAbsolutePath();
        if(!file.exists()){
	        try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return filePath;
	}
	/**
	 * With isAppend false the file is overwritten; an empty songId then leaves the file empty,
	 * because no comma is added.
	 */
	public static void addFavSong(String songId, boolean isAppend){
		try {
		        FileWriter fw = new FileWriter(getFilePath(), isAppend);
		        if(songId.length()>0)
		        	fw.write(songId+",");
		        else
		        	fw.write(songId);
		        fw.close();    
		    } catch(Exception e) {
		    	e.printStackTrace();
		    }
	}
	public static void removeFavSong(int songId){
		
		try{
			BufferedReader br = new BufferedReader(new FileReader(getFilePath()));
			String line;
			StringBuilder  stringBuilder = new StringBuilder("");
			 while ((line = br.readLine()) != null) {
			        stringBuilder.append(line);
			    }
			// leading comma so only whole ids are matched
			String result= "," + stringBuilder.toString();
			// Removing 7 from "12,7,30,": ",12,7,30," becomes ",12,30,", then "12,30," after the
			// first character is dropped, then "12,30" after the last, and addFavSong writes back
			// "12,30,".
			result=result.replace("," + songId+",", ",");
			result=result.substring(1);
			// Removing the only id leaves "" here, which truncates the file.
			if(result.length()>0)
				result=result.substring(0, result.length()-1);// loai bo dau phay cuoi cung
			addFavSong(result, false);
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static String getAllFavSong(boolean isQuery){
    		String result="";
    		try{
    			BufferedReader br = new BufferedReader(new FileReader(getFilePath()));
    			String line;
    			StringBuilder  stringBuilder = new StringBuilder("");
    		    while ((line = br.readLine()) != null) {
    		        stringBuilder.append(line);
    		    }
    		    result= stringBuilder.toString();
    		    // The query form keeps only all-digit tokens, so "12,30," gives "(12,30)" and an
    		    // empty file gives "()".
    		    if(isQuery){
    		    	StringBuilder ids = new StringBuilder();
    		    	for (String id : result.split(",")) {
    		    		id = id.trim();
    		    		if (id.matches("\\d+")) {
    		    			if (ids.length() > 0) ids.append(",");
    		    			ids.append(id);
    		    		}
    		    	}
    		    	result= "(" + ids.toString() + ")";
    		    }
    		    br.close();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		return result;
    }
	public static boolean isFavSong(String id){
		boolean b= false;
		String s= getAllFavSong(false);
		// split drops trailing empty strings, so the final comma adds no empty entry; matching
		// uses exact string equality.
		String[] arrId=s.split(",");
		for(int i=0;i<arrId.length;i++)
		{
			if(id.equals(arrId[i])){
				b=true;
			}
		}
		return b;
	}
}

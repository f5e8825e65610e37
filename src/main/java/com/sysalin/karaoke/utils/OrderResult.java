/*
 * Ranks search results by how closely each title matches the keyword, then sorts the list in place
 * and returns that same list.
 */
package com.sysalin.karaoke.utils;

import com.sysalin.karaoke.objects.Song;

import java.util.ArrayList;
import java.util.Collections;

public class OrderResult {
	/**
	 * Four passes hand out increasing priorities, each only to songs still at 0: exact match on
	 * title, unsigned title or abbreviation, then prefix, then substring, then everything left.
	 * Title checks use the upper-cased keyword, while unsigned and abbreviation checks use it as
	 * given. For keyword "em", "EM" gets 1, "EM OI" gets 2, "NHO EM" gets 3 and "ABC" gets 4.
	 */
	public ArrayList<Song> reOrder(String strKeyword, ArrayList<Song> arr){
		int index=1;
		//uu tien bai hat co ten giong tuong doi
		for(int i=0;i<arr.size();i++){
			String songTitle= arr.get(i).getSongTitle();
			String songTitleUnsigned= arr.get(i).getSongTitleUnsigned();
			String songTitleAb= arr.get(i).getSongAbbreviation();
			if(arr.get(i).getPriority()==0 && (strKeyword.toUpperCase().equals(songTitle) || strKeyword.equals(songTitleUnsigned) || strKeyword.equals(songTitleAb))){
				arr.get(i).setPriority(index);
				index++;
			}
		}
		for(int i=0;i<arr.size();i++){
			String songTitle= arr.get(i).getSongTitle();
			String songTitleUnsigned= arr.get(i).getSongTitleUnsigned();
			boolean checkLength=false;
			// Both titles must be at least as long as the keyword, so the substring calls below
			// stay in range.
			if(songTitle.length()>=strKeyword.length() && songTitleUnsigned.length()>=strKeyword.length())
				checkLength=true;
			if(arr.get(i).getPriority()==0 && checkLength==true){
				String tmp1= songTitle.substring(0, strKeyword.length());
				String tmp2= songTitleUnsigned.substring(0, strKeyword.length());
				if(strKeyword.toUpperCase().equals(tmp1) || strKeyword.equals(tmp2)){
					arr.get(i).setPriority(index);
					index++;
				}
			}
		}
		
		for(int i=0;i<arr.size();i++){
			String songTitle= arr.get(i).getSongTitle();
			String songTitleUnsigned= arr.get(i).getSongTitleUnsigned();
			if(arr.get(i).getPriority()==0){
				if(songTitle.contains(strKeyword.toUpperCase()) || songTitleUnsigned.contains(strKeyword)){
					arr.get(i).setPriority(index);
					index++;
				}
			}
		}	
		for(int i=0;i<arr.size();i++){
			if(arr.get(i).getPriority()==0){
				arr.get(i).setPriority(index);
				index++;
			}
		}	
		// Songs that arrived with a non-zero priority keep it and can tie with new ones; the sort
		// keeps tied songs in their list order.
		Collections.sort(arr, new SongComparator());
		return arr;
	}
}

/*
 * Orders songs by ascending priority, so priority 1 comes first and equal priorities compare as
 * equal.
 */
package com.sysalin.karaoke.utils;

import com.sysalin.karaoke.objects.Song;

import java.util.Comparator;

public class SongComparator implements Comparator<Song>{
	public int compare(Song s1, Song s2){
		int s1Pri= s1.getPriority();
		int s2Pri=s2.getPriority();
		if(s1Pri>s2Pri) return 1;
		else{
			if(s1Pri==s2Pri) return 0;
		}
		return -1;
	}
}

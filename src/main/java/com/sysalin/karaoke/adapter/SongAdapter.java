/*
 * Shows one of four shared Global song lists, chosen by typeView (0 search, 1 list, 2 kind, 3
 * favorites), and lets the heart icon toggle favorite status. The adapter keeps a reference to the
 * Global list, so changes made elsewhere show through. Each bind asks SongInSdCard whether the
 * song is a favorite. A click updates SongInSdCard and keeps Global.arr_Song_FavPage in step: it
 * adds the song object from the source list or removes the entry with the same id. On the
 * favorites view, a click always removes the song and redraws.
 */
package com.sysalin.karaoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.SongInSdCard;

import sysalin.karaoke.R;

import java.util.ArrayList;

public class SongAdapter extends BaseAdapter {

	private ArrayList<Song> arrSong;
	private static LayoutInflater inflater = null;
	private Context context;
	private View view;
	private int typeView;
	/**
	 * Shared by getView and every click listener; each one recomputes them before use, so their
	 * old values never matter.
	 */
	private boolean isLike;
	private MySqlite mySqlite;
	private int songId;
	
	public SongAdapter(Context ctx, int typeView) {
		this.context = ctx;
		// typeView must be 0 to 3; any other value leaves arrSong null, and getCount would then
		// throw.
		switch (typeView) {
		case 0:	
			this.arrSong = Global.arr_Song_SearchPage;
			break;
		case 1:	
			this.arrSong = Global.arr_Song_ListPage;
			break;
		case 2:	
			this.arrSong = Global.arr_Song_KindPage;
			break;
		case 3:	
			this.arrSong = Global.arr_Song_FavPage;
			break;
		default:
			break;
		}
		
		this.typeView = typeView;
		// Static, so each new adapter replaces the inflater shared by all instances.
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrSong.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		view = convertView;
		ViewHolder holder;
		
		if (view == null) {
			view = inflater.inflate(R.layout.item_song, parent, false);
			holder = new ViewHolder();

			holder.code = (TextView) view.findViewById(R.id.songCode);
			holder.title = (TextView) view.findViewById(R.id.songTitle);
			holder.lyrics = (TextView) view.findViewById(R.id.songLyrics);
			holder.image = (ImageView) view.findViewById(R.id.iconLike);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.code.setText("" + arrSong.get(position).getSongCode());
		holder.title.setText(arrSong.get(position).getSongTitle());
		holder.lyrics.setText(arrSong.get(position).getSongLyric());
		songId = arrSong.get(position).getSongId();
		// Favorite status comes from SongInSdCard by the id as a string, not from the Song object.
		isLike = SongInSdCard.isFavSong(songId + "");
		
		if (isLike) {
			holder.image.setImageResource(R.drawable.ic_like);
		} else {
			holder.image.setImageResource(R.drawable.ic_unlike);
			// On the favorites view, a song found not to be a favorite is dropped from the shared
			// list during binding.
			if (typeView == 3) {
				arrSong.remove(position);
			}
		}

		holder.image.setTag(Integer.valueOf(position));
		// Final copy, so the anonymous listener can update this row's icon.
		final ViewHolder holderCopy = holder;
		holder.image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Re-read at click time because other binds may have overwritten the shared fields
				// since this row was drawn.
				songId = arrSong.get(position).getSongId(); 
				isLike = SongInSdCard.isFavSong(songId + "");
				// On the favorites view the bound list is Global.arr_Song_FavPage itself, so
				// removing by position and notifying redraws the list without that song.
				if (typeView == 3) {
					SongInSdCard.removeFavSong(songId);
					Global.arr_Song_FavPage.remove(position);
					SongAdapter.this.notifyDataSetChanged();
				} else {
					switch (typeView) {
					case 0:
						//add to fav list 
						if (!isLike) {
							SongInSdCard.addFavSong(songId + "", true);
							
							// The favorites list may not be loaded yet; then only storage is
							// updated.
							if (Global.arr_Song_FavPage != null) {
								Global.arr_Song_FavPage.add(Global.arr_Song_SearchPage.get(position));
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_like);
						//remove from fav list
						} else {
							SongInSdCard.removeFavSong(songId);
							
							if (Global.arr_Song_FavPage != null) {
								// Matches by id because the favorites list holds objects taken
								// from other lists. For example, id 42 found at index 3 removes
								// index 3 and stops there.
								for (int i = 0; i < Global.arr_Song_FavPage.size(); i++) {
									int id = Global.arr_Song_FavPage.get(i).getSongId();
									if (songId == id) {
										Global.arr_Song_FavPage.remove(Global.arr_Song_FavPage.get(i));
										break;
									}
								}
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_unlike);
						}
						break;	
					// Same as case 0, but the added object comes from the list-page list.
					case 1:
						//add to fav list 
						if (!isLike) {
							SongInSdCard.addFavSong(songId + "", true);
							
							if (Global.arr_Song_FavPage != null) {
								Global.arr_Song_FavPage.add(Global.arr_Song_ListPage.get(position));
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_like);
						//remove from fav list
						} else {
							SongInSdCard.removeFavSong(songId);
							
							if (Global.arr_Song_FavPage != null) {
								for (int i = 0; i < Global.arr_Song_FavPage.size(); i++) {
									int id = Global.arr_Song_FavPage.get(i).getSongId();
									if (songId == id) {
										Global.arr_Song_FavPage.remove(Global.arr_Song_FavPage.get(i));
										break;
									}
								}
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_unlike);
						}
						break;
					// Same as case 0, but the added object comes from the kind-page list.
					case 2:	
						//add to fav list 
						if (!isLike) {
							SongInSdCard.addFavSong(songId + "", true);
							
							if (Global.arr_Song_FavPage != null) {
								Global.arr_Song_FavPage.add(Global.arr_Song_KindPage.get(position));
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_like);
						//remove from fav list
						} else {
							SongInSdCard.removeFavSong(songId);
							
							if (Global.arr_Song_FavPage != null) {
								for (int i = 0; i < Global.arr_Song_FavPage.size(); i++) {
									int id = Global.arr_Song_FavPage.get(i).getSongId();
									if (songId == id) {
										Global.arr_Song_FavPage.remove(Global.arr_Song_FavPage.get(i));
										break;
									}
								}
							}
							
							holderCopy.image.setImageResource(R.drawable.ic_unlike);
						}
						break;
					default:
						break;
					} 
				}
			}
		});
											
		return view;
	}

	private class ViewHolder {

		public ImageView image;
		public TextView code;
		public TextView title;
		public TextView lyrics;
	}
}

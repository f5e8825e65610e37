package com.sysalin.karaoke.objects;

/**
 * Plain holder for one promoted-app row, filled by MoreAppView.setData from MoreAppData and passed
 * to MoreAppAdapter.
 */
public class MoreApp {
	/**
	 * Drawable resource ids, not images; 0 until set.
	 */
	private int resourceImgIcon;
	private int resourceImgFull;
	private String title;
	private String urlStore;
	private String content;

	public int getResourceImgIcon() {
		return resourceImgIcon;
	}

	public void setResourceImgIcon(int resourceImg) {
		this.resourceImgIcon = resourceImg;
	}

	public int getResourceImgFull() {
		return resourceImgFull;
	}

	public void setResourceImgFull(int resourceImgFull) {
		this.resourceImgFull = resourceImgFull;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlStore() {
		return urlStore;
	}

	public void setUrlStore(String urlStore) {
		this.urlStore = urlStore;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

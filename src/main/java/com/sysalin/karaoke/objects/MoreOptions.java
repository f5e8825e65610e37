package com.sysalin.karaoke.objects;

/**
 * One row of the More page: its name and its icon resource.
 */
public class MoreOptions {
	private String name;
	private int resource;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}
}

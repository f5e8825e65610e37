package com.sysalin.karaoke.objects;

/**
 * One entry of a pick list: an id and the name shown for it.
 */
public class Choice {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

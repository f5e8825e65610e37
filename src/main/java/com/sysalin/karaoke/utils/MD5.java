package com.sysalin.karaoke.utils;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of text, e.g. "" gives
	 * "d41d8cd98f00b204e9800998ecf8427e".
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

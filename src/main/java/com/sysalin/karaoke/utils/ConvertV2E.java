package com.sysalin.karaoke.utils;

import java.text.Normalizer;

/**
 * Vietnamese to plain Latin letters: accents and tone marks are dropped and đ/Đ become d/D, so
 * "Đêm Hà Nội" gives "Dem Ha Noi".
 */
public class ConvertV2E {
	public String ConvertString(String text) {
		String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return plain.replace('đ', 'd').replace('Đ', 'D');
	}
}

package com.sysalin.karaoke.objects;

/**
 * A karaoke volume (Albums row), read for the menus.
 */
public class KaraokeVol extends Choice {
}

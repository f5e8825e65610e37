package com.sysalin.karaoke.objects;

/**
 * A karaoke type (KaraokeTypes row), read for the menus.
 */
public class KaraokeType extends Choice {
}

package com.sysalin.karaoke.objects;

/**
 * A music type (MusicTypes row), read for the menus.
 */
public class MusicType extends Choice {
}

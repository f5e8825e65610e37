package com.sysalin.karaoke.objects;

/**
 * A language (Languages row), read for the menus.
 */
public class Languages extends Choice {
}

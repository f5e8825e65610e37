package sysalin.karaoke;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

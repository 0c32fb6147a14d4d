package com.jalvedex.v1.seeds;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

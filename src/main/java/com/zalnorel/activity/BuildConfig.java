package com.zalnorel.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

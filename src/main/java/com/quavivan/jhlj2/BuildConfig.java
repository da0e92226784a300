package com.quavivan.jhlj2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

// Stand-in for Play Core's app update (com.google.android.play:core 1.x, not served).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}

/*
 * Stand-in for appcompat-v7's ActionBar, which no registry reached here serves: only what the
 * activities call, handed on to the platform action bar.
 */
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar _PlatformActionBar;

    ActionBar(android.app.ActionBar platformActionBar) {
        _PlatformActionBar = platformActionBar;
    }

    public void setDisplayOptions(int options) {
        _PlatformActionBar.setDisplayOptions(options);
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        _PlatformActionBar.setCustomView(view, layoutParams);
    }

    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

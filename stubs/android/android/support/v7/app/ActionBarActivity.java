/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry reached here serves: a
 * support-v4 FragmentActivity whose support action bar hands on the platform action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    /**
     * Wraps the platform action bar in a new object on every call, whereas appcompat hands back
     * the same instance each time.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}

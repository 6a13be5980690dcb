package cvu.development.kiss.UI.ActivityMain;

import android.support.v7.app.ActionBarActivity;

/** The screen a finished registration opens, with the extra Register=true. */
public class ActivityMain extends ActionBarActivity
{
}

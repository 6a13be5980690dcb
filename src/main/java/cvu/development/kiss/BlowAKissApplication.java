/*
 * Application subclass that exposes itself through a static accessor and holds the current user
 * model and a new-profile flag.
 */
package cvu.development.kiss;

import android.app.Application;

import cvu.development.kiss.DAL.Models.UserModel;

public class BlowAKissApplication extends Application
{
    /* ---------- VARIABLES ---------- */
    private static BlowAKissApplication _Instance;
    private UserModel _CurrentUserModel;
    /**
     * Public and written from outside this class.
     */
    public boolean _isNewProfile;

    /* ---------- LIFE CYCLE ---------- */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // getInstance returns null until this runs.
        _Instance = this;
    }

    public static BlowAKissApplication getInstance()
    {
        return _Instance;
    }

    public void setCurrentUserModel(UserModel userModel)
    {
        _CurrentUserModel = userModel;
    }
}

/*
 * Writes the user's email, password and a credentials-stored flag to the private preferences file
 * named kiss.
 */
package cvu.development.kiss.BLL.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesService
{
    private final SharedPreferences _SharedPreferences;

    private SharedPreferencesService(Context context)
    {
        _SharedPreferences = context.getSharedPreferences("kiss", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesService getInstance(Context context)
    {
        // Builds a new wrapper on each call; all of them reach the same kiss preferences.
        return new SharedPreferencesService(context);
    }

    public void storeUserEmail(String email)
    {
        // apply updates the in-memory values at once and writes to disk in the background.
        _SharedPreferences.edit().putString("email", email).apply();
    }

    public void storeUserPassword(String password)
    {
        _SharedPreferences.edit().putString("password", password).apply();
    }

    public void storeCredentialsStatus(boolean stored)
    {
        _SharedPreferences.edit().putBoolean("credentialsStored", stored).apply();
    }
}

/*
 * Wraps a ProfileModel built from the map's email and password entries; a missing key gives null.
 */
package cvu.development.kiss.DAL.Models;

import java.util.HashMap;

public class UserModel
{
    private final ProfileModel _Profile;

    public UserModel(HashMap<String, String> parameters)
    {
        _Profile = new ProfileModel(parameters.get("email"), parameters.get("password"));
    }

    public ProfileModel getProfile()
    {
        return _Profile;
    }
}

/*
 * Holds an email and a password fixed at construction; either may be null.
 */
package cvu.development.kiss.DAL.Models;

public class ProfileModel
{
    private final String _Email;
    private final String _Password;

    public ProfileModel(String email, String password)
    {
        _Email = email;
        _Password = password;
    }

    public String getEmail()
    {
        return _Email;
    }

    public String getPassword()
    {
        return _Password;
    }
}

/*
 * Third registration page: it inflates its form, and isValid names the first of its fourteen
 * required fields left empty, or sets errorMessage to null when all are filled.
 */
package cvu.development.kiss.UI.ActivityRegister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cvu.development.kiss.R;

public class FragmentRegisterForm3 extends Fragment
{
    public String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_register_form3, container, false);
    }

    public boolean isValid()
    {
        // getView limits the lookup to this page's views, so race here finds this page's field.
        errorMessage = FragmentRegisterForm1.emptyFieldError(getView(), R.id.hairColour, R.id.eyeColour,
                R.id.appearance, R.id.bodyType, R.id.complexion, R.id.religious, R.id.minAge, R.id.maxAge,
                R.id.minHeight, R.id.maxHeight, R.id.countryOfResidence, R.id.ancestralCountry, R.id.race,
                R.id.religion);
        return errorMessage == null;
    }
}

/*
 * Second registration page: it inflates its form, and isValid names the first of its thirteen
 * required fields left empty, using the first page's shared check.
 */
package cvu.development.kiss.UI.ActivityRegister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cvu.development.kiss.R;

public class FragmentRegisterForm2 extends Fragment
{
    public String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_register_form2, container, false);
    }

    public boolean isValid()
    {
        // The order of the ids decides which field is named when several are empty.
        errorMessage = FragmentRegisterForm1.emptyFieldError(getView(), R.id.register2CityEditText, R.id.originally,
                R.id.citizenship, R.id.relocate, R.id.education, R.id.occupation, R.id.income, R.id.kids, R.id.race,
                R.id.starSign, R.id.vegetarian, R.id.drinkSmoke, R.id.lookingFor);
        return errorMessage == null;
    }
}

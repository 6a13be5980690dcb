/*
 * First registration page: it inflates its form, opens the terms screen from the terms link and
 * checks its fields on request. isValid stops at the first problem, in this order: nickname and
 * password, then the email pattern, then gender, date of birth, height and marital status. The
 * phone field is never checked. The second and third pages reuse emptyFieldError.
 */
package cvu.development.kiss.UI.ActivityRegister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cvu.development.kiss.R;
import cvu.development.kiss.UI.ActivityTermsAndConditions.ActivityTermsAndConditions;

public class FragmentRegisterForm1 extends Fragment
{
    /**
     * Null after a passing isValid; otherwise it holds the message for the first failed check.
     */
    public String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View form = inflater.inflate(R.layout.fragment_register_form1, container, false);
        form.findViewById(R.id.termsLink).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), ActivityTermsAndConditions.class));
            }
        });
        return form;
    }

    public boolean isValid()
    {
        // getView is null before onCreateView, so isValid needs the view created first.
        View form = getView();
        errorMessage = emptyFieldError(form, R.id.nickname, R.id.loginPasswordEditText);
        if (errorMessage == null && !Patterns.EMAIL_ADDRESS.matcher(((EditText) form.findViewById(R.id.email)).getText()).matches())
        {
            errorMessage = getString(R.string.email_invalid);
        }
        if (errorMessage == null)
        {
            errorMessage = emptyFieldError(form, R.id.gender, R.id.dateOfBirth, R.id.height, R.id.maritalStatus);
        }
        return errorMessage == null;
    }

    /** The error naming the first of the fields that is left empty, or null when all are filled. */
    static String emptyFieldError(View form, int... fieldIds)
    {
        // Fields are checked in argument order and their text is trimmed, so a field holding only
        // spaces counts as empty; the message fills field_required with that field's hint. Each id
        // must name an EditText inside form.
        for (int fieldId : fieldIds)
        {
            EditText field = form.findViewById(fieldId);
            if (field.getText().toString().trim().isEmpty())
            {
                return form.getResources().getString(R.string.field_required, field.getHint());
            }
        }
        return null;
    }
}

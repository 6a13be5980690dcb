/*
 * Fourth registration page: it inflates the description form and attaches the hosting activity's
 * key listener to the description field.
 */
package cvu.development.kiss.UI.ActivityRegister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cvu.development.kiss.R;

public class FragmentRegisterForm4 extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_register_form4, container, false);
        // The cast requires ActivityRegister as the host, attached by the time the view is
        // created.
        view.findViewById(R.id.register4DescriptionEditText).setOnKeyListener(((ActivityRegister) getActivity()).descriptionEditTextOnKeyListener);
        return view;
    }
}

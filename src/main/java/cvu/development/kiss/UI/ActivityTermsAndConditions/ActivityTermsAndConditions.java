/*
 * Shows a terms-and-conditions screen: it picks a raw text resource by name, reads it through
 * DataUtils into a TextView, then installs a custom action bar with its title view hidden.
 */
package cvu.development.kiss.UI.ActivityTermsAndConditions;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import cvu.development.kiss.BLL.Utils.DataUtils;
import cvu.development.kiss.R;

import java.io.InputStream;

public class ActivityTermsAndConditions extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate  (savedInstanceState);
        setContentView  (R.layout.activity_terms);

        TextView    text          = findViewById(R.id.tcText);
        String termfilename = "pakmtc";

        // Pick the terms resource for the company code
        if("pakm".equals("40pl"))
            termfilename = "fypltc";
        else if("pakm".equals("50pl"))
            termfilename = "fipltc";
        else if("pakm".equals("60pl"))
            termfilename = "sipltc";

        // Looks up the raw resource by name at runtime; an unknown name yields 0, and
        // openRawResource then throws Resources.NotFoundException.
        int resID = getResources().getIdentifier(termfilename, "raw", this.getPackageName());
        InputStream instream = getResources().openRawResource(resID);

        text.setText(DataUtils.getInstance().getRawTextFromStream(instream));
        createTheActionBar();
    }

    public void createTheActionBar() {
        // Inflated with no parent, so its sizing comes from the LayoutParams passed to
        // setCustomView below.
        final View customActionBarView = getLayoutInflater().inflate(
                R.layout.actionbar_login_create, null);
        ActionBar actionBar = getSupportActionBar();

        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default title
        // and home icon are not shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));

        // The activity's findViewById reaches this view only after setCustomView has attached it
        // to the window.
        TextView title = findViewById(R.id.title);
        title.setVisibility(View.INVISIBLE);
    }
}

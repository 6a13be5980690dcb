/*
 * Checks that the terms link on the first registration page opens the terms screen. That screen
 * must show the whole pakmtc raw text, with its title view invisible.
 */
package cvu.development.kiss.UI.ActivityTermsAndConditions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cvu.development.kiss.R;
import cvu.development.kiss.UI.ActivityRegister.ActivityRegister;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ActivityTermsAndConditionsTest
{
    @Test
    public void termsLinkOnForm1OpensTheTermsText() throws IOException
    {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        register.findViewById(R.id.termsLink).performClick();
        // Robolectric records the started intent without launching it, so the terms activity is
        // built from that intent by hand.
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(ActivityTermsAndConditions.class.getName(), started.getComponent().getClassName());

        ActivityTermsAndConditions terms = Robolectric.buildActivity(ActivityTermsAndConditions.class, started).setup().get();
        // The expected text is the raw resource read as UTF-8, and the view must hold it exactly.
        String expected = new String(terms.getResources().openRawResource(R.raw.pakmtc).readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(expected, ((TextView) terms.findViewById(R.id.tcText)).getText().toString());
        assertEquals(View.INVISIBLE, terms.findViewById(R.id.title).getVisibility());
    }
}

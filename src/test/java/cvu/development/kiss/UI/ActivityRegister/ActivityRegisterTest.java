/*
 * Drives the registration screen end to end under Robolectric against a local member server
 * started once for the whole class. Each test rebuilds the activity from the launcher intent and
 * fills fields by id. It taps next through a helper that pumps the main looper until the page
 * changes, a dialog appears or the activity finishes. Results are read from the server's stored
 * members, the latest dialog, the started intent and the kiss preferences. Members persist across
 * tests, so each test registers its own email.
 */
package cvu.development.kiss.UI.ActivityRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cvu.development.kiss.BlowAKissApplication;
import cvu.development.kiss.R;
import cvu.development.kiss.UI.ActivityMain.ActivityMain;
import memberserver.MemberServer;

import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest
{
    /**
     * Static so one server serves every test; its members map keeps each registration made during
     * the run.
     */
    private static MemberServer _Server;
    private ActivityRegister _Activity;

    @BeforeClass
    public static void startServer() throws IOException
    {
        _Server = new MemberServer();
        _Server.start();
    }

    @AfterClass
    public static void stopServer()
    {
        _Server.stop();
    }

    @Before
    public void launch()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher stops being the registration screen, where every
        // test begins.
        assertEquals(ActivityRegister.class.getName(), launcher.getComponent().getClassName());
        _Activity = Robolectric.buildActivity(ActivityRegister.class, launcher).setup().get();
    }

    @Test
    public void registrationThroughTheFourFormsOpensTheMainScreen()
    {
        fillForm1("ayesha@example.com");
        next();
        // _Position counts pages from 1, so leaving the first form gives 2.
        assertEquals(2, _Activity._Position);
        // Fills every still-empty EditText under the pager, the city among them; lookingFor is set
        // afterwards to the value whose stored form, m, is checked below.
        fillEmptyFields(_Activity.findViewById(R.id.pager), "Lahore");
        fill(R.id.lookingFor, "marriage");
        next();
        assertEquals(3, _Activity._Position);
        // The server is expected to hold 68 for 150 lb, the value the weight dictionary gives in
        // UtilsTest.
        fill(R.id.weight, "150 lb");
        fill(R.id.minHeight, "5'0\"");
        fill(R.id.maxHeight, "6'0\"");
        fill(R.id.beardEditText, "Yes");
        fill(R.id.hijabEditText, "No");
        // Runs after the specific fields, so it fills only what they left empty; run earlier, it
        // would set them to Any.
        fillEmptyFields(_Activity.findViewById(R.id.pager), "Any");
        next();
        assertEquals(4, _Activity._Position);
        // The ampersand shows that the form encoding keeps it inside the value instead of
        // splitting the pair.
        fill(R.id.register4DescriptionEditText, "Kind & calm");
        next();

        assertRegistrationCompleted("ayesha@example.com");
        Map<String, String> member = member("ayesha@example.com");
        assertEquals("Ayesha", member.get("nickname"));
        assertEquals("Lahore", member.get("city"));
        assertEquals("m", member.get("looking"));
        assertEquals("68", member.get("weight"));
        assertEquals("60", member.get("heightfrom"));
        assertEquals("72", member.get("heightto"));
        assertEquals("Yes", member.get("beard"));
        assertEquals("No", member.get("hijab"));
        assertEquals("Kind & calm", member.get("description"));
    }

    @Test
    public void skipAfterForm1LeadsToTheDescriptionAndCompletes()
    {
        View skip = _Activity.findViewById(R.id.skipTextView);
        // Skip must be hidden on the first page; the test then taps it on the second.
        assertNotEquals(View.VISIBLE, skip.getVisibility());
        fillForm1("bilal@example.com");
        next();
        skip.performClick();
        // Runs the work the click posted, so the description page is in place before it is filled.
        shadowOf(Looper.getMainLooper()).idle();
        fill(R.id.register4DescriptionEditText, "Quiet");
        next();

        assertRegistrationCompleted("bilal@example.com");
        assertEquals("Quiet", member("bilal@example.com").get("description"));
    }

    @Test
    public void invalidForm1ShowsItsErrorAndSendsNothing()
    {
        fillForm1("not-an-email");
        next();

        // The position stays at 1, and the dialog text equals both the invalid-email string and
        // the form's own errorMessage.
        assertEquals(1, _Activity._Position);
        assertEquals(_Activity.getString(R.string.email_invalid), dialogText(R.id.dialogMessage));
        assertEquals(((FragmentRegisterForm1) getForm()).errorMessage, dialogText(R.id.dialogMessage));
        // No member with this email means nothing reached the server.
        assertNull(member("not-an-email"));
    }

    @Test
    public void serverErrorShowsTheErrorDialogAndStaysOnForm1()
    {
        fillForm1("twice@example.com");
        next();
        // The first registration succeeds; a rebuilt activity then repeats it, and the server
        // refuses the same email.
        launch();
        fillForm1("twice@example.com");
        next();

        assertEquals(1, _Activity._Position);
        assertEquals(_Activity.getString(R.string.error), dialogText(R.id.dialogTitle));
        assertEquals("This email address is already registered.", dialogText(R.id.dialogMessage));
        assertTrue(getForm() instanceof FragmentRegisterForm1);
    }

    @Test
    public void noNetworkShowsTheConnectivityError()
    {
        // With no active network, the activity is expected to show connectivity_error and stay on
        // the first page.
        shadowOf((ConnectivityManager) _Activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fillForm1("offline@example.com");
        next();

        assertEquals(_Activity.getString(R.string.connectivity_error), dialogText(R.id.dialogMessage));
        assertEquals(1, _Activity._Position);
    }

    @Test
    public void form1NamesTheFirstRequiredFieldLeftEmptyAndLetsThePhoneStayEmpty()
    {
        FragmentRegisterForm1 form = (FragmentRegisterForm1) getForm();
        fillForm1("zara@example.com");
        // Phone is not among the checked fields, so emptying it keeps the form valid.
        fill(R.id.phone, "");
        assertTrue(form.isValid());

        fill(R.id.dateOfBirth, "");
        assertFalse(form.isValid());
        // Gender comes before date of birth in the check order but is filled, so date of birth is
        // the field named; the expected text assumes its hint is the date_of_birth string.
        assertEquals(_Activity.getString(R.string.field_required, _Activity.getString(R.string.date_of_birth)), form.errorMessage);
    }

    /**
     * Fills all eight first-page fields with valid values, except the email, which each test
     * chooses.
     */
    private void fillForm1(String email)
    {
        fill(R.id.nickname, "Ayesha");
        fill(R.id.loginPasswordEditText, "secret");
        fill(R.id.email, email);
        fill(R.id.gender, "Female");
        fill(R.id.dateOfBirth, "01/02/1995");
        fill(R.id.phone, "03001234567");
        fill(R.id.height, "5'4\"");
        fill(R.id.maritalStatus, "Single");
    }

    private void fill(int id, String text)
    {
        ((EditText) _Activity.findViewById(id)).setText(text);
    }

    /**
     * Recurses through view groups and leaves EditTexts that already hold text alone.
     */
    private static void fillEmptyFields(View view, String text)
    {
        if (view instanceof EditText && ((EditText) view).getText().length() == 0)
        {
            ((EditText) view).setText(text);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                fillEmptyFields(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps next and waits for the member server's answer (or the dialog that stops it). */
    private void next()
    {
        int position = _Activity._Position;
        _Activity.findViewById(R.id.actionBarRightButton).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Stops at whichever comes first: a new page, any dialog, or the activity finishing after
        // a completed registration.
        while (_Activity._Position == position && ShadowDialog.getLatestDialog() == null && !_Activity.isFinishing())
        {
            // Ten seconds with none of these fails the test.
            assertTrue("no answer from the member server", System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
            // Idling the main looper runs posted work such as the AsyncTask's onPostExecute, which
            // sleeping alone would not.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns whatever fragment the manager finds under the pager id; callers cast it to the form
     * they expect.
     */
    private Object getForm()
    {
        return _Activity.getSupportFragmentManager().findFragmentById(R.id.pager);
    }

    private static String dialogText(int id)
    {
        // Reads a TextView from the most recent dialog, so a dialog must have been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static Map<String, String> member(String email)
    {
        // Linear scan by email; every stored member needs an email entry, and null means none
        // matched.
        for (Map<String, String> member : _Server.members.values())
        {
            if (member.get("email").equals(email))
            {
                return member;
            }
        }
        return null;
    }

    private void assertRegistrationCompleted(String email)
    {
        // Registration counts as complete when ActivityMain was started with Register=true and
        // this activity is finishing. The new-profile flag must be set, and the kiss preferences
        // must hold the email, the password secret from fillForm1 and the stored flag.
        Intent main = shadowOf(_Activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("Register", false));
        assertTrue(_Activity.isFinishing());
        assertTrue(BlowAKissApplication.getInstance()._isNewProfile);
        SharedPreferences preferences = _Activity.getSharedPreferences("kiss", Context.MODE_PRIVATE);
        assertEquals(email, preferences.getString("email", null));
        assertEquals("secret", preferences.getString("password", null));
        assertTrue(preferences.getBoolean("credentialsStored", false));
    }
}

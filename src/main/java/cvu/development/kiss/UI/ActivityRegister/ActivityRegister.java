/*
 * Runs a four-step sign-up wizard that swaps one form fragment at a time into R.id.pager. Pressing
 * Next checks connectivity, validates the current fragment, reads its fields, and sends one HTTP
 * request for that step. The response comes back through onSuccess, which advances _Position and
 * swaps in the next fragment. The first response supplies the member id that every later request
 * sends. A shared map collects the fields of every step; it is turned into the user model after
 * each success and finally saved with the login credentials before ActivityMain is opened.
 */
package cvu.development.kiss.UI.ActivityRegister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import cvu.development.kiss.BLL.ServerCommunication.HttpClass;
import cvu.development.kiss.BLL.ServerCommunication.OnHttpCallEventsListener;
import cvu.development.kiss.BLL.Utils.DataUtils;
import cvu.development.kiss.BLL.Utils.ModelUtils;
import cvu.development.kiss.BLL.Utils.SearchCriteriaObject;
import cvu.development.kiss.BLL.Utils.SharedPreferencesService;
import cvu.development.kiss.BLL.Utils.XMLParser;
import cvu.development.kiss.BLL.Utils.ZodiacSigns;
import cvu.development.kiss.BlowAKissApplication;
import cvu.development.kiss.DAL.Models.UserModel;
import cvu.development.kiss.R;
import cvu.development.kiss.UI.ActivityMain.ActivityMain;
import cvu.development.kiss.UI.Utils.CustomWhiteDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the registration steps and acts as the HTTP listener for every request it sends. The step
 * number, the current fragment and the accumulated field map are kept in step with each other by
 * onSuccess.
 */
public class ActivityRegister extends ActionBarActivity implements OnHttpCallEventsListener
{
    /* ---------- CONSTANT OBJECTS ---------- */
    // Debugging
    private static final String LOG_TAG = "Pakistani Match " + ActivityRegister.class.getName();

    /* ---------- VARIABLES ---------- */
    private DataUtils _DataUtils;
    private ModelUtils _ModelUtils;
    private BlowAKissApplication _BlowAKissApplication;
    private TextView _SkipTextView;
    private UserModel user;
    String _RegId;
    private String regemail;


    /* ---------- OBJECTS ---------- */
    private Fragment _CurrentFragment;
    /**
     * Current step, from 1 to 4. The Next handler uses it to pick which form to read and which
     * request to send, and onSuccess uses it to decide how to read the reply. It only moves
     * forward, in onSuccess; an error leaves it unchanged, so Next retries the same step.
     */
    int _Position = 1;
    public ZodiacSigns _ZodiacSign;
    public String _Gender;

    GoogleCloudMessaging _GCM;

    /**
     * Collects every field from every step plus the server-assigned "id". UserModel is built from
     * this map, so the aliases added to it (for example "haircolour" or "pagemin") exist only here
     * and are never sent in a request.
     */
    HashMap<String, String> _ParametersHashMap = new HashMap<>();


    /* ---------- LIFE CYCLE ---------- */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before setContentView and before the fragment manager is used.
        super.onCreate(savedInstanceState);

        // Init Screen
        setContentView(R.layout.activity_create);

        // Init Fragment and Components
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first form is added, not replaced, because the container starts empty; later steps
        // use replace in onSuccess.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Init Objects
        _DataUtils = DataUtils.getInstance();
        _ModelUtils = ModelUtils.getInstance();
        _BlowAKissApplication = BlowAKissApplication.getInstance();
        // Init Fragment Objects
        _CurrentFragment = new FragmentRegisterForm1();

        // Add Fragment to Activity
        fragmentTransaction.add(R.id.pager, _CurrentFragment);
        // The commit is asynchronous, so the fragment's views are only present after the
        // transaction runs. The Next handler depends on this, because it reads fields from the
        // form through findViewById.
        fragmentTransaction.commit();

        // Apply Action Bar
        createTheActionBar();

        _ZodiacSign = new ZodiacSigns();



    }

    /* ---------- ACTION BAR ---------- */
    public void createTheActionBar()
    {
        // Inflated with a null parent because ActionBar.setCustomView supplies its own layout
        // params.
        View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_login_create, null);
        final ActionBar actionBar = getSupportActionBar();

        // Control what was visible
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        // These lookups only succeed after setCustomView, because the Next and Skip views belong
        // to the inflated action bar layout and not to activity_create. Reordering these calls
        // would make findViewById return null.
        TextView next = findViewById(R.id.actionBarRightButton);
        next.setText(getResources().getText(R.string.next));
        next.setOnClickListener(nextListener);

        _SkipTextView = findViewById(R.id.skipTextView);
        _SkipTextView.setOnClickListener(skipOnClickListener);
    }

    /* ---------- LISTENERS ---------- */
    View.OnClickListener nextListener = new View.OnClickListener()
    {
        // Does nothing beyond showing a dialog when offline. Otherwise it validates the fragment
        // for _Position and sends that step's request. The step only advances later, in onSuccess,
        // so pressing Next twice before a reply sends the same step twice.
        @Override
        public void onClick(View v)
        {
            if (!isConnected(ActivityRegister.this)) {
                CustomWhiteDialog errorDialog = new CustomWhiteDialog(ActivityRegister.this, getResources().getString(R.string.connectivity_error));
                errorDialog.setDismissButton();
                errorDialog.show();
            } else {
                final Activity activity = ActivityRegister.this;

                switch (_Position) {
                    case 1: {
                        // The cast relies on onSuccess keeping _CurrentFragment in step with
                        // _Position, with form 1 at step 1.
                        FragmentRegisterForm1 typeFragment1 = (FragmentRegisterForm1) _CurrentFragment;
                        if (typeFragment1.isValid()) {
                            String userName = ((EditText) activity.findViewById(R.id.nickname)).getText().toString(); //nickname
                            String userPassword = ((EditText) activity.findViewById(R.id.loginPasswordEditText)).getText().toString(); //password
                            String userEmail = ((EditText) activity.findViewById(R.id.email)).getText().toString(); //email
                            String userGender = ((EditText) activity.findViewById(R.id.gender)).getText().toString(); //gender
                            String userDOB = ((EditText) activity.findViewById(R.id.dateOfBirth)).getText().toString(); //dob
                            String userCountry = ((EditText) activity.findViewById(R.id.country)).getText().toString(); //country
                            String userMobile = ((EditText) activity.findViewById(R.id.phone)).getText().toString(); //phone nr
                            String userHeight = ((EditText) activity.findViewById(R.id.height)).getText().toString(); //height
                            String userMaritalStatus = ((EditText) activity.findViewById(R.id.maritalStatus)).getText().toString(); //marital status
                            String userReligion = null;
                            if (!"1".equals("1") || !"1".equals("2") || !"1".equals("3") || !"1".equals("4")) {
                                userReligion = ((EditText) activity.findViewById(R.id.religion)).getText().toString();
                            }

                            // The literal "Pakistan" never equals "", so the country typed in the
                            // form is always replaced with "Pakistan".
                            if (!"Pakistan".equals("")) {
                                userCountry = "Pakistan";
                            }

                            regemail = userEmail;
                            // The same nickname goes under three keys, and the gender under both
                            // "gender" and "sex". The whole map is sent in the "newm" request and
                            // later feeds UserModel.
                            _ParametersHashMap.put("username", userName);
                            _ParametersHashMap.put("nickname", userName);
                            _ParametersHashMap.put("searchname", userName);
                            _ParametersHashMap.put("password", userPassword);
                            _ParametersHashMap.put("email", userEmail);
                            _ParametersHashMap.put("gender", userGender);
                            _ParametersHashMap.put("sex", userGender);
                            _ParametersHashMap.put("dob", userDOB);
                            _ParametersHashMap.put("country", userCountry);
                            _ParametersHashMap.put("height", _ModelUtils.dictionaryValue(ActivityRegister.this, R.raw.heightlist, userHeight));
                            _ParametersHashMap.put("marital", userMaritalStatus);

                            _ParametersHashMap.put("hearabout", "android");

                            // "1".equals("1") is always true, so the religion sent and stored is
                            // always "Muslim". The other branches are never taken.
                            if ("1".equals("1"))
                            {
                                userReligion = "Muslim";
                            }
                            else if ("1".equals("2"))
                            {
                                userReligion = "Sikh";
                            }
                            else if ("1".equals("3"))
                            {
                                userReligion = "Christian";
                            }
                            else if ("1".equals("4"))
                            {
                                userReligion = "Hindu";
                            }

                            _ParametersHashMap.put("religion", userReligion);

                            // Picks the opposite gender as the default search preference: "Female"
                            // gives "Male" and "Male" gives "Female". Any other value, including
                            // an empty field, leaves it as "".
                            String preferredGenderForPakistanVersion = "";
                            if (userGender != null && userGender.equals("Female")) {
                                preferredGenderForPakistanVersion = "Male";
                            }
                            else if (userGender != null && userGender.equals("Male")) {
                                preferredGenderForPakistanVersion = "Female";
                            }

                            //update search criteria for pakistan version
                            String minAge = "18";
                            // "pakm" matches none of these literals, so minAge stays "18".
                            if ("pakm".equals("40pl")) {
                                minAge = "40";
                            } else if ("pakm".equals("50pl")) {
                                minAge = "50";
                            } else if ("pakm".equals("60pl")) {
                                minAge = "60";
                            }

                            // Seeds the shared search criteria singleton with the derived country,
                            // religion, minimum age and preferred gender. Step 3 reads the
                            // religion back from this singleton through get_ReligionString.
                            SearchCriteriaObject.getInstance().updateSearchCriteria(userCountry, "", "", userReligion, minAge, "70", "53", "84", "", "", "", "", "", "", "", "", "", "", "", "", preferredGenderForPakistanVersion, "", "");

                            _ParametersHashMap.put("brand", "pakm");

                            try {
                                // Parsing removes spaces and leading zeros from the stored value.
                                // For example "03001234567" is sent as "3001234567". Input such as
                                // "0300 1234567" or an empty field throws, so "mobile" is simply
                                // left out of the request.
                                long mobileL =  Long.parseLong(userMobile);
                                _ParametersHashMap.put("mobile", ""+mobileL);
                            } catch  (NumberFormatException e) {
                                Log.i("MAU", "Phone nr not parcelable: " + userMobile);
                            }

                            // The listener is set before sending, so the reply reaches onSuccess
                            // or onError of this activity.
                            HttpClass httpRequest = new HttpClass(ActivityRegister.this);
                            httpRequest.setOnHttpCallEventsListener(ActivityRegister.this);
                            // Sends the whole accumulated map. The new member id only arrives in
                            // the reply, so this is the one step that runs without "id".
                            httpRequest.sendRequest("newm", _ParametersHashMap);
                        } else {
                            CustomWhiteDialog errorDialog = new CustomWhiteDialog(ActivityRegister.this, typeFragment1.errorMessage);
                            errorDialog.setDismissButton();
                            errorDialog.show();
                            // Returns early so the fragment assignment after the switch is not
                            // reached on a validation failure.
                            return;
                        }

                        // Returning here skips the assignment after the switch. onSuccess then
                        // chooses the next fragment.
                        return;
                    }
                    case 2: {
                        final FragmentRegisterForm2 typeFragment2 = (FragmentRegisterForm2) _CurrentFragment;
                        if (typeFragment2.isValid()) {
                            String userCity = ((EditText) activity.findViewById(R.id.register2CityEditText)).getText().toString();
                            String userAncestral = ((EditText) activity.findViewById(R.id.originally)).getText().toString();
                            String userCitizenship = ((EditText) activity.findViewById(R.id.citizenship)).getText().toString();
                            String userRelocate = ((EditText) activity.findViewById(R.id.relocate)).getText().toString();
                            String userEducation = ((EditText) activity.findViewById(R.id.education)).getText().toString();
                            String userOccupation = ((EditText) activity.findViewById(R.id.occupation)).getText().toString();
                            String userIncome = ((EditText) activity.findViewById(R.id.income)).getText().toString();
                            String userKids = ((EditText) activity.findViewById(R.id.kids)).getText().toString();
                            String userRace = ((EditText) activity.findViewById(R.id.race)).getText().toString();
                            String userStarSign = ((EditText) activity.findViewById(R.id.starSign)).getText().toString();
                            String userVegetarian = ((EditText) activity.findViewById(R.id.vegetarian)).getText().toString();
                            String userDrinkSmoke = ((EditText) activity.findViewById(R.id.drinkSmoke)).getText().toString();
                            String userLookingFor = ((EditText) activity.findViewById(R.id.lookingFor)).getText().toString();

                            // Reduces the chosen option to one letter. For example "dating" gives
                            // "d", and any text not listed, including "", gives "a".
                            if (userLookingFor.equals("relationship")) {
                                userLookingFor = "r";
                            } else if (userLookingFor.equals("dating")) {
                                userLookingFor = "d";
                            } else if (userLookingFor.equals("friendship")) {
                                userLookingFor = "f";
                            } else if (userLookingFor.equals("marriage")) {
                                userLookingFor = "m";
                            } else {
                                userLookingFor = "a";
                            }

                            // "".equals("") is true, so this negated test is false and the
                            // vegetarian value from the form is kept.
                            if (!"".equals("")) {
                                userVegetarian = "Yes";
                            }

                            HashMap<String, String> parameters = new HashMap<>();
                            // Both values come from the "id" stored when the step 1 reply was
                            // parsed. encodeId receives null if that reply has not set it.
                            parameters.put("id", _ParametersHashMap.get("id"));
                            parameters.put("idenc", _DataUtils.encodeId(_ParametersHashMap.get("id")));
                            parameters.put("city", userCity);
                            parameters.put("ancestral", userAncestral);
                            parameters.put("race", userRace);
                            parameters.put("education", userEducation);
                            parameters.put("occupation", userOccupation);
                            // "Undisclosed" is left out of the request rather than sent as a
                            // value.
                            if (!userIncome.equals("Undisclosed")) {
                                parameters.put("income", userIncome);
                            }
                            parameters.put("relocate", userRelocate);
                            parameters.put("relocation", userRelocate);
                            parameters.put("citizenship", userCitizenship);
                            parameters.put("children", userKids);
                            parameters.put("kids", userKids);
                            parameters.put("starsign", userStarSign);
                            parameters.put("vegetarian", userVegetarian);
                            parameters.put("vegan", userVegetarian);
                            parameters.put("drinksmoke", userDrinkSmoke);
                            parameters.put("looking", userLookingFor);

                            // Merges the step 2 fields into the accumulated map so the UserModel
                            // built in onSuccess includes them. Only the step's own parameters are
                            // sent below.
                            _ParametersHashMap.putAll(parameters);

                            HttpClass httpRequest = new HttpClass(ActivityRegister.this);
                            httpRequest.setOnHttpCallEventsListener(ActivityRegister.this);
                            httpRequest.sendRequest("newm2", parameters);
                        } else {
                            CustomWhiteDialog errorDialog = new CustomWhiteDialog(ActivityRegister.this, typeFragment2.errorMessage);
                            errorDialog.setDismissButton();
                            errorDialog.show();
                            return;
                        }

                        return;
                    }
                    case 3: {
                        FragmentRegisterForm3 typeFragment3 = (FragmentRegisterForm3) _CurrentFragment;

                        if (typeFragment3.isValid()) {
                            String weight = ((EditText) activity.findViewById(R.id.weight)).getText().toString();
                            String hairColour = ((EditText) activity.findViewById(R.id.hairColour)).getText().toString();
                            String eyeColour = ((EditText) activity.findViewById(R.id.eyeColour)).getText().toString();
                            String appearance = ((EditText) activity.findViewById(R.id.appearance)).getText().toString();
                            String bodyType = ((EditText) activity.findViewById(R.id.bodyType)).getText().toString();
                            String complexion = ((EditText) activity.findViewById(R.id.complexion)).getText().toString();
                            String religious = ((EditText) activity.findViewById(R.id.religious)).getText().toString();
                            String lookingMinAge = ((EditText) activity.findViewById(R.id.minAge)).getText().toString();
                            String lookingMaxAge = ((EditText) activity.findViewById(R.id.maxAge)).getText().toString();
                            String lookingMinHeight = ((EditText) activity.findViewById(R.id.minHeight)).getText().toString();
                            String lookingMaxHeight = ((EditText) activity.findViewById(R.id.maxHeight)).getText().toString();
                            String lookingCountry = ((EditText) activity.findViewById(R.id.countryOfResidence)).getText().toString();
                            String lookingAncestral = ((EditText) activity.findViewById(R.id.ancestralCountry)).getText().toString();
                            String lookingRace = ((EditText) activity.findViewById(R.id.race)).getText().toString();
                            String lookingReligion = ((EditText) activity.findViewById(R.id.religion)).getText().toString();
                            String lookingSect;
                            // Reads the religion held by the search criteria singleton, which step
                            // 1 updated.
                            String userReligion = SearchCriteriaObject.getInstance().get_ReligionString();

                            boolean hasSect = false;

                            // hasSect is set only for the four listed religions; null, "" or any
                            // other value leaves it false.
                            if (userReligion != null && !userReligion.equals("")) {
                                if (userReligion.equals("Hindu")) {
                                    hasSect = true;
                                } else if (userReligion.equals("Sikh")) {
                                    hasSect = true;
                                } else if (userReligion.equals("Muslim")) {
                                    hasSect = true;
                                } else if (userReligion.equals("Christian")) {
                                    hasSect = true;
                                }
                            }

                            lookingSect = null;
                            // Because && binds tighter than ||, the first comparison, which is
                            // always true, decides the result. The sect field is therefore read
                            // whatever hasSect is.
                            if ("1".equals("1") || "1".equals("2") || "1".equals("3") || "1".equals("4") || "1".equals("5") && hasSect) {
                                lookingSect = ((EditText) activity.findViewById(R.id.sectEditText)).getText().toString();
                            }

                            String lookingTurban = null;
                            // "1" never equals "2", so the turban field is never read and
                            // lookingTurban stays null.
                            if ("1".equals("2")) {
                                lookingTurban = ((EditText) activity.findViewById(R.id.turbanEditText)).getText().toString();
                            }

                            String lookingBeard = null;
                            String lookingHalal = null;
                            String lookingHijab = null;
                            String lookingRevert = null;
                            String lookingSalaah = null;


                            // Always true, so all five of these fields are read from the form.
                            if ("1".equals("1")) {
                                lookingBeard = ((EditText) activity.findViewById(R.id.beardEditText)).getText().toString();
                                lookingHalal = ((EditText) activity.findViewById(R.id.halalEditText)).getText().toString();
                                lookingHijab = ((EditText) activity.findViewById(R.id.hijabEditText)).getText().toString();
                                lookingRevert = ((EditText) activity.findViewById(R.id.revertEditText)).getText().toString();
                                lookingSalaah = ((EditText) activity.findViewById(R.id.salaahEditText)).getText().toString();
                            }

                            HashMap<String, String> parameters = new HashMap<>();
                            parameters.put("id", _ParametersHashMap.get("id"));
                            parameters.put("idenc", _DataUtils.encodeId(_ParametersHashMap.get("id")));
                            // Weight is converted and sent only when something was entered; an
                            // empty field leaves the key out.
                            if (weight != null && !weight.equals("")) {
                                parameters.put("weight", _ModelUtils.dictionaryValue(ActivityRegister.this, R.raw.weightlist, weight));
                            }
                            parameters.put("hair", hairColour);
                            parameters.put("eye", eyeColour);
                            parameters.put("appearance", appearance);
                            parameters.put("bodytype", bodyType);
                            parameters.put("complexion", complexion);
                            parameters.put("religious", religious);
                            parameters.put("agefrom", lookingMinAge);
                            parameters.put("ageto", lookingMaxAge);
                            // The height bounds are sent converted through the heightlist
                            // resource, while the accumulated map later gets the raw text under
                            // "pheightmin" and "pheightmax".
                            parameters.put("heightfrom", _ModelUtils.dictionaryValue(ActivityRegister.this, R.raw.heightlist, lookingMinHeight));
                            parameters.put("heightto", _ModelUtils.dictionaryValue(ActivityRegister.this, R.raw.heightlist, lookingMaxHeight));
                            parameters.put("pcountry", lookingCountry);
                            parameters.put("pancestral", lookingAncestral);
                            parameters.put("prace", lookingRace);
                            parameters.put("preligion", lookingReligion);
                            if ("1".equals("1") || "1".equals("2") || "1".equals("3") || "1".equals("4") || "1".equals("5") && hasSect) {
                                if (lookingSect != null && !lookingSect.equals("")) {
                                    parameters.put("sect", lookingSect);
                                }
                            }
                            // Never true, so "beard" can only be set by the block below.
                            if ("1".equals("2") && lookingTurban != null && !lookingTurban.equals("")) {
                                parameters.put("beard", lookingTurban);
                            }
                            if ("1".equals("1")) {
                                if (lookingBeard != null && !lookingBeard.equals("")) {
                                    parameters.put("beard", lookingBeard);
                                }
                                if (lookingHalal != null && !lookingHalal.equals("")) {
                                    parameters.put("halal", lookingHalal);
                                }
                                if (lookingHijab != null && !lookingHijab.equals("")) {
                                    parameters.put("hijab", lookingHijab);
                                }
                                if (lookingRevert != null && !lookingRevert.equals("")) {
                                    parameters.put("revert", lookingRevert);
                                }
                                if (lookingSalaah != null && !lookingSalaah.equals("")) {
                                    parameters.put("salaah", lookingSalaah);
                                }
                            }

                            // The extra keys below are aliases for the UserModel only; they are
                            // added after the request parameters are built, so they are not sent.
                            _ParametersHashMap.putAll(parameters);
                            _ParametersHashMap.put("haircolour", hairColour);
                            _ParametersHashMap.put("attract", appearance);
                            _ParametersHashMap.put("build", bodyType);
                            _ParametersHashMap.put("pagemin", lookingMinAge);
                            _ParametersHashMap.put("pagemax", lookingMaxAge);
                            _ParametersHashMap.put("pheightmin", lookingMinHeight);
                            _ParametersHashMap.put("pheightmax", lookingMaxHeight);
                            _ParametersHashMap.put("porigin", lookingAncestral);

                            HttpClass httpRequest = new HttpClass(ActivityRegister.this);
                            httpRequest.setOnHttpCallEventsListener(ActivityRegister.this);
                            httpRequest.sendRequest("newm3", parameters);
                        } else {
                            CustomWhiteDialog errorDialog = new CustomWhiteDialog(ActivityRegister.this, typeFragment3.errorMessage);
                            errorDialog.setDismissButton();
                            errorDialog.show();
                            return;
                        }

                        return;
                    }
                    case 4: {
                        // The Enter-blocking key listener is attached here, when Next is pressed
                        // at step 4, not when the form is shown.
                        EditText descriptionEditText = activity.findViewById(R.id.register4DescriptionEditText);
                        descriptionEditText.setOnKeyListener(ActivityRegister.this.descriptionEditTextOnKeyListener);
                        String description = descriptionEditText.getText().toString();

                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("id", _ParametersHashMap.get("id"));
                        parameters.put("idenc", _DataUtils.encodeId(_ParametersHashMap.get("id")));
                        parameters.put("description", description);

                        // Stored under "description1" for the UserModel, while the request sends
                        // it as "description".
                        _ParametersHashMap.put("description1", description);

                        HttpClass httpRequest = new HttpClass(ActivityRegister.this);
                        httpRequest.setOnHttpCallEventsListener(ActivityRegister.this);
                        httpRequest.sendRequest("newm4", parameters);
                        // This step breaks instead of returning, so it is the only case that
                        // reaches the assignment after the switch.
                        break;
                    }
                }

                // Reached only from step 4. The step 4 branch of onSuccess finishes the activity
                // without showing this fragment.
                _CurrentFragment = new FragmentRegisterForm3();

            }
        }
    };

    /**
     * Jumps straight to the description step without calling the server. It passes the skip string
     * to onSuccess, which checks for that string before it looks at _Position.
     */
    View.OnClickListener skipOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onSuccess(getResources().getString(R.string.skip));
        }
    };

    /* ---------- COMMUNICATIONS WITH SERVER ---------- */

    @Override
    public void onSuccess(String result)
    {
        // Checked before the step branches, so skipping works at any step. For example, from step
        // 2 the fragment becomes form 4 and _Position becomes 3. The shared tail then rebuilds the
        // user model, raises _Position to 4 and shows form 4, so the step 2 and 3 requests are
        // never sent.
        if (result.equals(getResources().getString(R.string.skip)))
        {
            _CurrentFragment = new FragmentRegisterForm4();
            _Position = 3; // the step count below then stands at the description step (4)
        }


        else if (_Position == 1)
        {
            // The reply to "newm" must contain at least one "newid" entry; get(0) throws on an
            // empty list. This id is what every later request sends.
            XMLParser xmlParser = new XMLParser();
            ArrayList<HashMap<String, String>> XMLData = xmlParser.parseMultipleResultsXML(result, "newid");
            HashMap<String, String> map = XMLData.get(0);
            _ParametersHashMap.put("id", map.get("newid"));
            _ParametersHashMap.put("pic", "0");
            _ParametersHashMap.put("pich", "0");
            // Skip is offered only after the id exists, because the description step it jumps to
            // needs that id.
            _SkipTextView.setVisibility(View.VISIBLE);

            Log.e("MAU", "-------------------------------------------");
            Log.i("MAU", "ActivityRegister parsed xmlData: "+XMLData.toString());

            // Only the next fragment is chosen here; the shared tail below raises _Position and
            // performs the swap.
            _CurrentFragment = new FragmentRegisterForm2();
        }
        else if (_Position == 2)
        {
            // The parsed "afaces" data is only logged; the step moves forward whatever it
            // contains.
            XMLParser xmlParser = new XMLParser();
            ArrayList<HashMap<String, String>> XMLData = xmlParser.parseMultipleResultsXML(result, "afaces");
            Log.e("MAU", "-------------------------------------------");
            Log.i("MAU", "ActivityRegister2 parsed xmlData: "+XMLData.toString());

            _CurrentFragment = new FragmentRegisterForm3();
        }
        else if (_Position == 3)
        {
            XMLParser xmlParser = new XMLParser();
            ArrayList<HashMap<String, String>> XMLData = xmlParser.parseMultipleResultsXML(result, "afaces");
            Log.e("MAU", "-------------------------------------------");
            Log.i("MAU", "ActivityRegister3 parsed xmlData: "+XMLData.toString());

            _CurrentFragment = new FragmentRegisterForm4();
        }
        else if (_Position == 4)
        {
            // Final step: it builds the user model from everything collected, stores the email and
            // password with the credentials flag, marks the profile as new, and opens ActivityMain
            // with the "Register" extra.
            XMLParser xmlParser = new XMLParser();
            ArrayList<HashMap<String, String>> XMLData = xmlParser.parseMultipleResultsXML(result, "afaces");
            Log.e("MAU", "-------------------------------------------");
            Log.i("MAU", "ActivityRegister4 parsed xmlData: "+XMLData.toString());

            user = new UserModel(_ParametersHashMap);
            BlowAKissApplication.getInstance().setCurrentUserModel(user);

            SharedPreferencesService sharedPreferencesService = SharedPreferencesService.getInstance(this);
            sharedPreferencesService.storeUserEmail(user.getProfile().getEmail());
            sharedPreferencesService.storeUserPassword(user.getProfile().getPassword());
            sharedPreferencesService.storeCredentialsStatus(true);
            _BlowAKissApplication._isNewProfile = true;

            Intent intent = new Intent(ActivityRegister.this, ActivityMain.class);
            intent.putExtra("Register", true);
            startActivity(intent);

            // Returning after finish skips the shared tail, so no fragment swap runs on a closing
            // activity.
            finish();
            return;

        }

        // Rebuilt after every step before the last, so getUserModel and the application reflect
        // all fields collected so far.
        user = new UserModel(_ParametersHashMap);
        BlowAKissApplication.getInstance().setCurrentUserModel(user);

        // Raised only after a successful reply, which keeps _Position in step with the fragment
        // committed just below.
        _Position++;

        if (_CurrentFragment != null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Sets the enter, exit, pop-enter and pop-exit animations, in that order, used when
            // the next form replaces the current one.
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.pager, _CurrentFragment);
            transaction.commit();
        }
    }

    /**
     * Reports the failure and leaves _Position and the current fragment unchanged, so pressing
     * Next retries the same step.
     */
    @Override
    public void onError(String error)
    {
        CustomWhiteDialog errorDialog = new CustomWhiteDialog(ActivityRegister.this, error, getResources().getString(R.string.error));
        errorDialog.setDismissButton();
        errorDialog.show();
        Log.e("MAU", "register http call error: "+error);
    }

    /**
     * Returns null until the first successful reply, or a skip, has built the model.
     */
    public UserModel getUserModel() {
        return user;
    }

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives false.
     */
    public boolean isConnected(Activity activity)
    {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returning true for KEYCODE_ENTER consumes that key event, so the EditText does not handle
     * it; every other key returns false and is handled normally.
     */
    View.OnKeyListener descriptionEditTextOnKeyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            if(keyCode == KeyEvent.KEYCODE_ENTER)
            {
                return true;
            }

            return false;
        }
    };
}

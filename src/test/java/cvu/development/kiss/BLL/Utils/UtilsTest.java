/*
 * Checks XMLParser and ModelUtils under Robolectric, which gives ModelUtils a real Context to read
 * the app's raw dictionaries.
 */
package cvu.development.kiss.BLL.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cvu.development.kiss.R;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
    @Test
    public void xmlParserGivesOneMapPerElementWithItsTextAndChildren()
    {
        XMLParser parser = new XMLParser();
        // An element holding only text yields one map with that text under the tag name.
        assertEquals("[{newid=42}]", parser.parseMultipleResultsXML("<newid>42</newid>", "newid").toString());

        ArrayList<HashMap<String, String>> members = parser.parseMultipleResultsXML(
                "<list><afaces><id>1</id><city>Lahore &amp; Multan</city></afaces><afaces><id>2</id></afaces></list>", "afaces");
        assertEquals(2, members.size());
        assertEquals("Lahore & Multan", members.get(0).get("city"));
        assertEquals("2", members.get(1).get("id"));

        // Plain text is not XML, so the parse fails and the list is empty.
        assertTrue(parser.parseMultipleResultsXML("Unknown member.", "afaces").isEmpty());
    }

    @Test
    public void dictionaryValueGivesTheValueOfAListedLabelOnly()
    {
        Context context = RuntimeEnvironment.getApplication();
        ModelUtils modelUtils = ModelUtils.getInstance();
        assertEquals("53", modelUtils.dictionaryValue(context, R.raw.heightlist, "4'5\""));
        assertEquals("84", modelUtils.dictionaryValue(context, R.raw.heightlist, "7'0\""));
        assertEquals("68", modelUtils.dictionaryValue(context, R.raw.weightlist, "150 lb"));
        // Labels must match exactly: 5'0 without its closing quote and 7'1" are not listed, so
        // both give null.
        assertNull(modelUtils.dictionaryValue(context, R.raw.heightlist, "5'0"));
        assertNull(modelUtils.dictionaryValue(context, R.raw.heightlist, "7'1\""));
    }
}

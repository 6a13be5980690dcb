/*
 * Turns an XML answer into a list of string maps, one for each element with the given tag name, in
 * document order and at any depth. Parsing happens in one method, which logs any exception and
 * returns the list built so far; that list is empty when the text does not parse.
 */
package cvu.development.kiss.BLL.Utils;

import android.util.Log;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser
{
    /**
     * One map per element named tag: the element's own text under tag, and each child element's
     * text under the child's name.
     */
    public ArrayList<HashMap<String, String>> parseMultipleResultsXML(String xml, String tag)
    {
        ArrayList<HashMap<String, String>> results = new ArrayList<>();
        try
        {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName(tag);
            for (int i = 0; i < elements.getLength(); i++)
            {
                HashMap<String, String> result = new HashMap<>();
                StringBuilder ownText = new StringBuilder();
                // Only direct children are visited; a child element's value is all the text
                // beneath it with entities resolved, so <city>A &amp; B</city> gives "A & B".
                for (Node child = elements.item(i).getFirstChild(); child != null; child = child.getNextSibling())
                {
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        // A repeated child name keeps the last one's text.
                        result.put(child.getNodeName(), child.getTextContent());
                    }
                    else if (child.getNodeType() == Node.TEXT_NODE)
                    {
                        ownText.append(child.getNodeValue());
                    }
                }
                // Put last, so a child element with the same name as tag is overwritten by the
                // element's own text.
                result.put(tag, ownText.toString().trim());
                results.add(result);
            }
        }
        catch (Exception e)
        {
            Log.e("XMLParser", "answer not parsed: " + e);
        }
        return results;
    }
}

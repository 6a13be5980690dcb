/*
 * Singleton helper that reads a whole raw resource as text on every call and returns the value
 * written after a given label.
 */
package cvu.development.kiss.BLL.Utils;

import android.content.Context;

public class ModelUtils
{
    private static final ModelUtils _Instance = new ModelUtils();

    public static ModelUtils getInstance()
    {
        return _Instance;
    }

    /** Looks label up in a raw dictionary of "label=value" lines; null when it isn't listed. */
    public String dictionaryValue(Context context, int rawId, String label)
    {
        String dictionary = DataUtils.getInstance().getRawTextFromStream(context.getResources().openRawResource(rawId));
        for (String line : dictionary.split("\n"))
        {
            // Splitting at the last '=' lets a label hold '=' itself: in "a=b=c" the label is
            // "a=b" and the value "c"; a separator at 0 or -1 skips lines with an empty label or
            // none.
            int separator = line.lastIndexOf('=');
            if (separator > 0 && line.substring(0, separator).equals(label))
            {
                return line.substring(separator + 1).trim();
            }
        }
        return null;
    }
}

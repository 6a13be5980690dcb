package cvu.development.kiss.BLL.Utils;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DataUtils
{
    private static final DataUtils _Instance = new DataUtils();

    public static DataUtils getInstance()
    {
        return _Instance;
    }

    /** Reads the stream's whole text as UTF-8, line breaks kept, and closes it. */
    public String getRawTextFromStream(InputStream inputStream)
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream stream = inputStream)
        {
            byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; )
            {
                text.write(buffer, 0, count);
            }
        }
        catch (IOException e)
        {
            // The text read so far is still returned, so the caller cannot tell a failed read.
            Log.e("DataUtils", "stream not read: " + e);
        }
        // Decoding once at the end keeps a UTF-8 character intact when it is split across two
        // 4096-byte reads.
        return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The member id as the server checks it: Base64 of its UTF-8 bytes. */
    public String encodeId(String id)
    {
        // NO_WRAP gives one line with no trailing newline, e.g. "42" becomes "NDI=".
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

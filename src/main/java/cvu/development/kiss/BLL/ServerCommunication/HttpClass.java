/*
 * Sends one form-encoded POST per sendRequest call on its own AsyncTask and hands the answer text
 * to the listener on the main thread. The URL is the server_url string resource followed by the
 * action. onPostExecute picks onSuccess or onError from the status code. The listener must be set
 * before an answer arrives, since it is called without a check.
 */
package cvu.development.kiss.BLL.ServerCommunication;

import android.content.Context;
import android.os.AsyncTask;

import cvu.development.kiss.BLL.Utils.DataUtils;
import cvu.development.kiss.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a request to the member server off the main thread and reports its answer on the main
 * thread.
 */
public class HttpClass
{
    /* ---------- VARIABLES ---------- */
    private final Context _Context;
    /**
     * Read when each task finishes, so the listener in place at that moment gets the answer.
     */
    private OnHttpCallEventsListener _Listener;

    public HttpClass(Context context)
    {
        _Context = context;
    }

    public void setOnHttpCallEventsListener(OnHttpCallEventsListener listener)
    {
        _Listener = listener;
    }

    /** Posts the parameters, form-encoded and null values left out, to server_url + action. */
    public void sendRequest(String action, final HashMap<String, String> parameters)
    {
        final String url = _Context.getString(R.string.server_url) + action;
        new AsyncTask<Void, Void, String>()
        {
            // Set in doInBackground and read in onPostExecute; it stays false when an IOException
            // ends the background step.
            private boolean _Success;

            @Override
            protected String doInBackground(Void... nothing)
            {
                try
                {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> parameter : parameters.entrySet())
                    {
                        if (parameter.getValue() != null)
                        {
                            // The & goes only before the second and later pairs, so {a="x y",
                            // b=null, c="1"} gives a=x+y&c=1, in the map's iteration order.
                            body.append(body.length() == 0 ? "" : "&")
                                    .append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Asking for output makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));

                    // Any 2xx counts as success: 201 / 100 is 2, while 404 / 100 is 4.
                    _Success = connection.getResponseCode() / 100 == 2;
                    InputStream answer = _Success ? connection.getInputStream() : connection.getErrorStream();
                    // A status without a body stream falls back to the status line's message text.
                    return answer == null ? connection.getResponseMessage() : DataUtils.getInstance().getRawTextFromStream(answer);
                }
                catch (IOException e)
                {
                    // Network and encoding failures reach onError as the exception's text.
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(String result)
            {
                if (_Success)
                {
                    _Listener.onSuccess(result);
                }
                else
                {
                    _Listener.onError(result);
                }
            }
        }.execute();
    }
}

/*
 * Receives a request's answer text, or its error text, on the main thread.
 */
package cvu.development.kiss.BLL.ServerCommunication;

public interface OnHttpCallEventsListener
{
    void onSuccess(String result);

    void onError(String error);
}

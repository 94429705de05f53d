/*
 * Callback contract for reporting a percentage progress and a final success flag with a message.
 */
package Async;

public interface BELSARA_OnProcessFinish {
    public void onProgressUpdate(int progress);
    public void onFinish(Boolean isSuccess, String message);
}

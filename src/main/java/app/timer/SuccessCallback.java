/*
 * The callback a CountdownTimer calls each time its delay ends, before it repeats or is removed.
 */
package app.timer;

public interface SuccessCallback {
  void onSuccess();
}

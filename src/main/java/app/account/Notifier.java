/*
 * Callback types the account and alarm helpers use to report results.
 */
package app.account;

public interface Notifier {

    void onComplete();

    interface ResultCallback<T, K> {

        void onSuccess(T result);

        void onFailure(K code);
    }
}

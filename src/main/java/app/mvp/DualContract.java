/*
 * Declares a cancel callback plus a listener that receives either of two typed results.
 */
package app.mvp;

public interface DualContract {

    void onCancel();

    interface DualListener<T, K> {
        void onPrimary(T result);

        void onSecondary(K result);
    }
}

// Stands in for the support library's FragmentActivity, named by zxing-android-embedded 3.5.0's IntentIntegrator.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}

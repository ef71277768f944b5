// Stand-in for a Play Billing listener under the name the code calls it by (the library names it
// otherwise).
package billingapi;

import com.android.billingclient.api.BillingResult;

public interface SetupListener {
    void onSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}

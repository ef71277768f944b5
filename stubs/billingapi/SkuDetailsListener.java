// Stand-in for a Play Billing listener under the name the code calls it by (the library names it
// otherwise).
package billingapi;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetails(BillingResult result, List<SkuDetails> skuDetails);
}

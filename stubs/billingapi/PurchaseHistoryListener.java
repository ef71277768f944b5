// Stand-in for a Play Billing listener under the name the code calls it by (the library names it
// otherwise).
package billingapi;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface PurchaseHistoryListener {
    void onHistoryReceived(BillingResult result, List<PurchaseHistoryRecord> records);
}

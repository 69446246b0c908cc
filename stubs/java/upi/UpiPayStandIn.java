// Stand-in for the UPI payment app (Google Pay) that PackageList.payUsingUpi calls: a billing stand-in that answers
// every upi://pay request unpaid (Status=FAILURE), never paid.
package upi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UpiPayStandIn extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ref = "SI" + System.currentTimeMillis();
        setResult(RESULT_OK, new Intent().putExtra("response",
                "txnId=" + ref + "&responseCode=ZD&Status=FAILURE&txnRef=" + ref));
        finish();
    }
}

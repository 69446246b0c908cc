/*
 * Exercises buying a package and the screens after it, under Robolectric against the test server.
 * buy taps a package row, checks and answers the start-date picker, and returns the UPI pay
 * request that the list started for a result. The tests then feed a result back through
 * receiveResult, whether the answer of the activity built from that request, a hand-made paid
 * answer or a cancel, and follow the chain of activities with next. rows waits until a list's
 * adapter reports a given count, which is how a test knows that a server reply has been handled.
 */
package com.nv.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.activities.PackageList;
import com.nv.fitnessapp.activities.PaymentHistoryActivity;
import com.nv.fitnessapp.activities.TransactionSummary;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import upi.UpiPayStandIn;

/** Package list, buying through the UPI app, transaction summary, payment history. */
public class PackagesTest extends AppTestBase {
    /**
     * Read once per test run, and every expected date below is derived from it.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** Waits until the list holds n rows (the reply has arrived). */
    static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        // The adapter may not be set before the reply arrives, so null is checked first.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    static PackageList packageList() {
        PackageList p = Robolectric.buildActivity(PackageList.class).setup().get();
        // The seed has three packages, so three rows mean the list has loaded.
        rows(p, R.id.packageslist_rv, 3);
        return p;
    }

    /** Taps a package, checks the picker's earliest date, picks start and returns the UPI request sent. */
    static ShadowActivity.IntentForResult buy(PackageList p, int row, LocalDate earliest, LocalDate start) {
        tap(p.findViewById(R.id.packageslist_rv), row);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The picker's min date is epoch millis, and converting it in the system zone gives the
        // earliest start date the app allowed.
        LocalDate min = Instant.ofEpochMilli(d.getDatePicker().getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate();
        assertEquals(earliest, min);
        // DatePicker months are zero-based, hence the minus one.
        d.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so the pay request has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started for a result, which the next assertion rejects.
        ShadowActivity.IntentForResult req = shadowOf(p).getNextStartedActivityForResult();
        assertNotNull(req);
        assertEquals(Intent.ACTION_VIEW, req.intent.getAction());
        // The request is addressed to one specific UPI app package rather than left to any app
        // that handles the link.
        assertEquals("com.google.android.apps.nbu.paisa.user", req.intent.getPackage());
        return req;
    }

    static void assertRequest(Intent i, String name, String pack, String amount) {
        Uri u = i.getData();
        // The URI is the UPI pay link, where pa is the payee address, pn carries the member's
        // name, tn the package name, am the amount and cu the currency.
        assertEquals("upi://pay", u.getScheme() + "://" + u.getHost());
        assertEquals("fitness.payee@okicici", u.getQueryParameter("pa"));
        assertEquals(name, u.getQueryParameter("pn"));
        assertEquals(pack, u.getQueryParameter("tn"));
        assertEquals(amount, u.getQueryParameter("am"));
        assertEquals("INR", u.getQueryParameter("cu"));
    }

    /** Waits for the failure report's 200, which opens the payment history with "Payment Failed". */
    static void assertFailureReported(PackageList p) {
        waitFor(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The list finishes itself after a failed payment and opens the payment history.
        assertTrue(p.isFinishing());
        PaymentHistoryActivity h = next(p, PaymentHistoryActivity.class);
        // nothing was bought: the history stays as it was
        waitFor(() -> ShadowToast.showedToast("Sorry there no history of Package's Purchased !"));
        // An empty list has no children, so zero rows confirms that nothing was recorded.
        assertEquals(0, rows(h, R.id.payment_hist_rv, 0).getChildCount());
    }

    @Test
    public void packageListShowsPackagesAndTheActiveOne() throws Exception {
        login("arun@example.com", "arun123");
        ActivityController<PackageList> c = Robolectric.buildActivity(PackageList.class).setup();
        RecyclerView rv = rows(c.get(), R.id.packageslist_rv, 3);
        // Row 1 is the quarterly package, and row 2 below is the half-yearly one.
        View quarterly = row(rv, 1);
        assertEquals("Quarterly", text(quarterly, R.id.package_name_tv));
        assertEquals("Gym floor, workout plan, diet plan and a monthly review", text(quarterly, R.id.package_brief_tv));
        assertEquals("Rs. 4000", text(quarterly, R.id.package_price_tv));
        assertEquals("Validity : 3 Month", text(quarterly, R.id.package_validity_tv));
        assertEquals("Half Yearly", text(row(rv, 2), R.id.package_name_tv));
        View card = c.get().findViewById(R.id.active_package_holder);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Active Package", text(card, R.id.purchased_package_status_tv));
        assertEquals("Quarterly", text(card, R.id.package_name_tv));
        assertEquals("Rs. 4000", text(card, R.id.package_price_tv));
        LocalDate start = TODAY.minusDays(20);
        assertEquals("Start Date : " + start.format(DMY), text(card, R.id.package_start_date_tv));
        // The end date is the start plus the validity in months, minus one day. A start on the
        // 10th ends on the 9th three months later.
        assertEquals("End Date   : " + start.plusMonths(3).minusDays(1).format(DMY), text(card, R.id.package_end_date_tv));
        assertEquals("Validity      : 3 Month", text(card, R.id.package_validity_tv));
        // The first activity is taken down before the list is shown again for the member without a
        // package.
        c.pause().stop().destroy();

        login("neha@example.com", "neha123");
        PackageList p = packageList();
        // A member without a package sees no active package card.
        assertEquals(View.GONE, p.findViewById(R.id.active_package_holder).getVisibility());
    }

    @Test
    public void unpaidAnswerIsReportedAsFailureAndOpensHistory() throws Exception {
        login("neha@example.com", "neha123");
        PackageList p = packageList();
        // no package yet: the earliest start is tomorrow
        ShadowActivity.IntentForResult req = buy(p, 0, TODAY.plusDays(1), TODAY.plusDays(3));
        assertRequest(req.intent, "Neha Sharma", "Monthly", "1500");
        // Builds the activity named by a copy of the request's intent and passes that activity's
        // result code and result intent back to the list, in the way the platform returns them.
        Activity upi = Robolectric.buildActivity(UpiPayStandIn.class, new Intent(req.intent)).create().get();
        shadowOf(p).receiveResult(req.intent, shadowOf(upi).getResultCode(), shadowOf(upi).getResultIntent());
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        assertFailureReported(p);
    }

    @Test
    public void comingBackWithoutDataIsAFailureToo() throws Exception {
        login("arun@example.com", "arun123");
        PackageList p = packageList();
        // the earliest start is the day after the latest package (Quarterly from today-20) ends
        LocalDate earliest = TODAY.minusDays(20).plusMonths(3);
        // Picks the day after the earliest allowed date. If the package started 20 days ago,
        // earliest is that start plus 3 months, the day after its end date.
        ShadowActivity.IntentForResult req = buy(p, 2, earliest, earliest.plusDays(1));
        assertRequest(req.intent, "Arun Kumar", "Half Yearly", "7500");
        // A cancel with no result data is handled as a failure, just like an unpaid answer.
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(p.isFinishing());
        assertEquals(PaymentHistoryActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidAnswerRecordsPurchaseAndShowsSummary() throws Exception {
        login("neha@example.com", "neha123");
        PackageList p = packageList();
        LocalDate start = TODAY.plusDays(1);
        // For a member without a package, the earliest start and the chosen start are both
        // tomorrow.
        ShadowActivity.IntentForResult req = buy(p, 1, start, start);
        assertRequest(req.intent, "Neha Sharma", "Quarterly", "4000");
        // a paid answer of the UPI app, made here only
        Intent paid = new Intent().putExtra("response", "txnId=TX77&responseCode=00&Status=SUCCESS&ApprovalRefNo=AP99");
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_OK, paid);
        assertEquals("Transaction successful.", ShadowToast.getTextOfLatestToast());
        waitFor(p::isFinishing);
        TransactionSummary s = next(p, TransactionSummary.class);
        View root = s.getWindow().getDecorView();
        assertEquals("Package Name : Quarterly", text(root, R.id.summary_pname));
        assertEquals("Package Validity : 3 Month", text(root, R.id.summary_duration));
        assertEquals("Package Price : Rs 4000", text(root, R.id.summary_rate));
        // The summary's Txn id shows the answer's ApprovalRefNo (AP99), not its txnId (TX77).
        assertEquals("Txn id : AP99", text(root, R.id.summary_txnId));

        s.findViewById(R.id.summary_ok_bn).performClick();
        assertTrue(s.isFinishing());
        // The OK button closes the summary and opens the package list again.
        PackageList again = next(s, PackageList.class);
        rows(again, R.id.packageslist_rv, 3);
        View card = again.findViewById(R.id.active_package_holder);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The status of a package that has just been bought reads differently from the running one
        // in packageListShowsPackagesAndTheActiveOne.
        assertEquals("Active Package Purchased", text(card, R.id.purchased_package_status_tv));
        assertEquals("Quarterly", text(card, R.id.package_name_tv));
        assertEquals("Start Date : " + start.format(DMY), text(card, R.id.package_start_date_tv));
        assertEquals("End Date   : " + start.plusMonths(3).minusDays(1).format(DMY), text(card, R.id.package_end_date_tv));
    }

    @Test
    public void historyListsEachPurchase() throws Exception {
        login("arun@example.com", "arun123");
        PackageList p = packageList();
        p.findViewById(R.id.profile_frag_history_tv).performClick();
        PaymentHistoryActivity h = next(p, PaymentHistoryActivity.class);
        RecyclerView rv = rows(h, R.id.payment_hist_rv, 2);
        // newest first: the UPI-paid Quarterly, then the offline Monthly
        View upi = row(rv, 0);
        assertEquals("Quarterly", text(upi, R.id.purchase_plan_tv));
        // The purchase date is 22 days ago and the start 20 days ago, so purchase and start are
        // held as separate dates.
        assertEquals(TODAY.minusDays(22).format(DMY), text(upi, R.id.purchase_date_tv));
        assertEquals(TODAY.minusDays(20).format(DMY), text(upi, R.id.purchase_start_tv));
        assertEquals(TODAY.minusDays(20).plusMonths(3).minusDays(1).format(DMY), text(upi, R.id.purchase_end_tv));
        assertEquals("4000", text(upi, R.id.purchase_price_tv));
        assertEquals("UPI", text(upi, R.id.purchase_type_tv));
        // The payment id row shows only for the UPI purchase and is hidden for the offline one.
        assertEquals(View.VISIBLE, upi.findViewById(R.id.purchase_ID_ll).getVisibility());
        assertEquals("TXN4411200", text(upi, R.id.purchase_paymentID_tv));
        View off = row(rv, 1);
        assertEquals("Monthly", text(off, R.id.purchase_plan_tv));
        assertEquals(TODAY.minusDays(51).format(DMY), text(off, R.id.purchase_start_tv));
        assertEquals("Offline Payment", text(off, R.id.purchase_type_tv));
        assertEquals(View.GONE, off.findViewById(R.id.purchase_ID_ll).getVisibility());

        // an offline payment recorded without its purchase date: that date shows blank
        restart(seed -> member(seed, 0).getAsJsonArray("purchases").get(0).getAsJsonObject().remove("purchase_date"));
        // The server was reseeded, so the member logs in again before the history is reopened.
        login("arun@example.com", "arun123");
        PaymentHistoryActivity again = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        View undated = row(rows(again, R.id.payment_hist_rv, 2), 1);
        assertEquals("", text(undated, R.id.purchase_date_tv));
        assertEquals(TODAY.minusDays(51).format(DMY), text(undated, R.id.purchase_start_tv));
    }
}

/*
 * Drives the account screens through Robolectric against the backend that AppTestBase starts for
 * each test. Each test checks what a user sees and what the app keeps: started activities, toasts,
 * the UserDetails preferences, alarms and notifications. Replies come back on other threads, so
 * waitStarted and waitToast run the paused main looper until the expected effect shows. A test
 * usually types, clicks and waits, then calls next to check the started activity and build it from
 * the same intent, chaining screens as Android would.
 */
package com.nv.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nv.fitnessapp.activities.BookingHistoryActivity;
import com.nv.fitnessapp.activities.Dashboard;
import com.nv.fitnessapp.activities.Forgot_Password;
import com.nv.fitnessapp.activities.Login;
import com.nv.fitnessapp.activities.Reset_password;
import com.nv.fitnessapp.activities.Validate_pswdreset_otp;
import com.nv.fitnessapp.alertPackage.AlarmReceiver;
import com.nv.fitnessapp.alertPackage.DeviceBootReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Account jobs: login, password reset, session expiry, daily reminder. */
public class AccountTest extends AppTestBase {
    /**
     * Granted before Login is built; the no-permission test expects Login's request to carry this
     * many entries.
     */
    static final String[] PERMS = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED};

    /**
     * The session store that Login writes (logged, dailyAlert, email_id, token) and that
     * AppTestBase.login fills the same way.
     */
    static SharedPreferences user() {
        return context().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
    }

    /**
     * The shadow records alarms instead of scheduling them, so tests can list, fire and remove
     * them.
     */
    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Setting text runs the field's text watchers, which is how the code field submits once its
     * last character arrives.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Started activities only queue on the shadow, so this runs the main looper until one appears,
     * failing after waitFor's ten seconds.
     */
    static void waitStarted(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /**
     * Granting first keeps Login from opening the permission request, so a submit goes straight to
     * the server.
     */
    static Login loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    static void submit(Login login, String email, String password) {
        type(login, R.id.login_email_et, email);
        type(login, R.id.login_password_et, password);
        click(login, R.id.login_bn);
    }

    /** ms plus one calendar day, as the receivers count it. */
    static long plusDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        // Adding a calendar day keeps the local clock time, so across a daylight-saving change the
        // result lies 23 or 25 hours ahead, not 86,400,000 ms.
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /** The next 15:40:01 from now, in epoch seconds. */
    static long next1540() {
        // Both times come from one clock reading, so t is today's 15:40:01 in local time.
        LocalDateTime now = LocalDateTime.now(), t = now.toLocalDate().atTime(LocalTime.of(15, 40, 1));
        // At 16:00 that time has passed and tomorrow's is used; at exactly 15:40:01, isBefore is
        // false and today's stands.
        if (t.isBefore(now)) t = t.plusDays(1);
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void loginOpensDashboardStoresSessionAndSetsDailyAlarm() {
        Login login = loginScreen();
        submit(login, "arun@example.com", "arun123");
        waitStarted(login);
        next(login, Dashboard.class);
        assertTrue(login.isFinishing());
        SharedPreferences p = user();
        assertTrue(p.getBoolean("logged", false));
        assertTrue(p.getBoolean("dailyAlert", false));
        assertEquals("arun@example.com", p.getString("email_id", null));
        // The stored token is the token type and the token joined by a space, as AppTestBase.login
        // builds it; the pattern needs Bearer and 40 lowercase hex digits.
        assertTrue(p.getString("token", "").matches("Bearer [0-9a-f]{40}"));

        // the daily alarm, and beside it (not in its place) a one-shot exact one at the same time
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(2, set.size());
        assertEquals(set.get(0).getTriggerAtMs(), set.get(1).getTriggerAtMs());
        // The one-shot alarm has interval 0, so a nonzero interval picks the repeating one.
        ShadowAlarmManager.ScheduledAlarm alarm = set.stream().filter(x -> x.getIntervalMs() != 0).findFirst().get();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Trigger times are compared in whole seconds; dividing by 1000 drops any milliseconds.
        assertEquals(next1540(), alarm.getTriggerAtMs() / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The boot receiver is enabled so the alarm can be set again after a restart, as the last
        // test checks.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context(), DeviceBootReceiver.class)));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndReenablesButton() {
        Login login = loginScreen();
        submit(login, "arun@example.com", "wrong1");
        Button bn = login.findViewById(R.id.login_bn);
        // The button is disabled as soon as the form is submitted, before any reply arrives.
        assertFalse(bn.isEnabled());
        waitToast("The password is incorrect");
        // Re-enabled after the failed reply so the user can try again, while no screen opens and
        // no session is stored.
        assertTrue(bn.isEnabled());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(user().getBoolean("logged", false));
    }

    @Test
    public void withoutPermissionsNothingIsSentAndRefusalIsExplained() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        submit(login, "arun@example.com", "arun123");
        // Only the request dialog opens; the button was never disabled, so nothing was sent.
        ShadowActivity.PermissionsRequest req = shadowOf(login).getLastRequestedPermission();
        // Request code 1 is the code that the refusal below is delivered under.
        assertEquals(1, req.requestCode);
        assertEquals(PERMS.length, req.requestedPermissions.length);
        // Robolectric records the permission dialog as a started activity with this action;
        // getNextStartedActivity also takes it off the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivity().getAction());
        assertTrue(login.findViewById(R.id.login_bn).isEnabled());
        // Runs anything queued, then confirms that nothing else started and no toast appeared, so
        // no request went out.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The user refuses: Android hands the answer back under request code 1.
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        login.onRequestPermissionsResult(1, req.requestedPermissions, denied);
        assertEquals("Please check your app permission in settings", ShadowToast.getTextOfLatestToast());
        assertFalse(user().getBoolean("logged", false));
    }

    @Test
    public void passwordResetByMailedCode() throws Exception {
        // A fresh file for this test; the backend writes its mails there one per line, which is
        // read below.
        File box = File.createTempFile("mail", ".txt");
        System.setProperty("backend.mailbox", box.getPath());
        Forgot_Password forgot = Robolectric.buildActivity(Forgot_Password.class).setup().get();
        type(forgot, R.id.forgot_email_et, "arun@example.com");
        click(forgot, R.id.forgot_reset_bn);
        waitStarted(forgot);
        Validate_pswdreset_otp otp = next(forgot, Validate_pswdreset_otp.class);

        List<String> mail = Files.readAllLines(box.toPath());
        // The newest line is the mail for this request.
        String line = mail.get(mail.size() - 1);
        assertTrue(line, line.startsWith("to=arun@example.com code="));
        // Typing the sixth character submits on its own.
        type(otp, R.id.otp_pin_pt, line.substring(line.indexOf("code=") + 5));
        waitStarted(otp);
        Reset_password reset = next(otp, Reset_password.class);
        // The email typed on the first screen is carried through to the reset screen.
        assertEquals("arun@example.com", ((TextView) reset.findViewById(R.id.reset_email_tv)).getText().toString());

        type(reset, R.id.reset_password_et, "newpass1");
        type(reset, R.id.reset_password2_et, "newpass2");
        click(reset, R.id.reset_pswd_bn);
        assertEquals("Passwords does not match", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.reset_password_et, "abc");
        type(reset, R.id.reset_password2_et, "abc");
        click(reset, R.id.reset_pswd_bn);
        // Matching entries of three characters are refused on length, since the minimum is six.
        assertEquals("Password should contain minimum 6 characters", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).peekNextStartedActivity());
        type(reset, R.id.reset_password_et, "newpass1");
        type(reset, R.id.reset_password2_et, "newpass1");
        click(reset, R.id.reset_pswd_bn);
        waitStarted(reset);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());

        Intent toLogin = shadowOf(reset).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        // Granted again before building Login from the intent that Reset_password started, so the
        // submit reaches the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        submit(login, "arun@example.com", "arun123");
        // The old password is refused now.
        waitToast("The password is incorrect");
        submit(login, "arun@example.com", "newpass1");
        waitStarted(login);
        assertEquals(Dashboard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetRequestNeedsAnEmailAndAWrongCodeIsRefused() throws Exception {
        System.setProperty("backend.mailbox", File.createTempFile("mail", ".txt").getPath());
        Forgot_Password forgot = Robolectric.buildActivity(Forgot_Password.class).setup().get();
        // With the email empty, the button stays enabled and no screen starts even after idling,
        // so nothing was sent.
        click(forgot, R.id.forgot_reset_bn);
        assertTrue(forgot.findViewById(R.id.forgot_reset_bn).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(forgot).peekNextStartedActivity());

        type(forgot, R.id.forgot_email_et, "neha@example.com");
        click(forgot, R.id.forgot_reset_bn);
        waitStarted(forgot);
        Validate_pswdreset_otp otp = next(forgot, Validate_pswdreset_otp.class);
        // Codes are digits, so letters never match.
        type(otp, R.id.otp_pin_pt, "abcdef");
        // Six letters fill the field, which then submits by itself; the server's refusal comes
        // back as this toast.
        waitToast("The code is wrong or has expired");
        // After a refusal the field is cleared and the button re-enabled so the user can type
        // again.
        assertEquals("", ((EditText) otp.findViewById(R.id.otp_pin_pt)).getText().toString());
        assertTrue(otp.findViewById(R.id.otp_bn).isEnabled());
        assertNull(shadowOf(otp).peekNextStartedActivity());
    }

    @Test
    public void signedOutTokenExpiresTheSession() throws Exception {
        // The session is stored through AppTestBase.login, without the Login screen.
        String token = login("ravi@example.com", "ravi123");
        // Signing out on the backend makes the token invalid there while the app still holds it.
        post("signout", token);
        BookingHistoryActivity screen = Robolectric.buildActivity(BookingHistoryActivity.class).setup().get();
        waitStarted(screen);
        // The refused call sends the user to Login and finishes this screen.
        next(screen, Login.class);
        assertTrue(screen.isFinishing());
        assertEquals("Session Expired. Please login again", ShadowToast.getTextOfLatestToast());
        SharedPreferences p = user();
        // The default is true, so false proves logged was written and not just absent.
        assertFalse(p.getBoolean("logged", true));
        // Token and email are set to empty strings; the null defaults show they were not removed.
        assertEquals("", p.getString("token", null));
        assertEquals("", p.getString("email_id", null));
    }

    @Test
    public void dailyReminderNotifiesAndBootSetsAlarmAgain() {
        Login login = loginScreen();
        submit(login, "arun@example.com", "arun123");
        waitStarted(login);
        ShadowAlarmManager am = alarms();
        // Read before firing, this gives a lower bound for the stored next time.
        long before = System.currentTimeMillis();
        // Fires whichever alarm is due first; both share a trigger time, and only one is fired.
        am.fireAlarm(am.peekNextScheduledAlarm());
        // Runs the receiver's work queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Phoenixian", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("default", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("default"));
        assertEquals(Dashboard.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        long next = PreferenceManager.getDefaultSharedPreferences(context()).getLong("nextNotifyTime", 0);
        // The receiver stored its firing time plus one calendar day, and that firing time lies
        // between the two clock readings, so the value must too.
        assertTrue(next >= plusDay(before) && next <= plusDay(System.currentTimeMillis()));

        // Boot drops all alarms; the enabled receiver sets the daily one again at the stored time.
        while (am.getNextScheduledAlarm() != null) ;
        // Sends the boot broadcast, as after a restart, with no alarms left.
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm again = am.getNextScheduledAlarm();
        assertNotNull(again);
        // A stored time that is still ahead is used unchanged.
        assertEquals(next, again.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, again.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(again.operation).getSavedIntent().getComponent().getClassName());

        // A stored time already past moves on by whole days.
        long past = System.currentTimeMillis() - 3600_000;
        // commit, not apply, so the value is written before the broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putLong("nextNotifyTime", past).commit();
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // A time one hour in the past moves one day ahead, to plusDay(past), which is already in
        // the future.
        assertEquals(plusDay(past), am.getNextScheduledAlarm().getTriggerAtMs());
    }
}

/*
 * Exercises the Dashboard's pages and the screens they open, under Robolectric against the test
 * server. dashboard logs in, keeps the token for direct post checks and the controller for tearing
 * the activity down, and settles the looper before returning. touch sends motion events through
 * the window's decor view, so pager swipes, row swipes, pull-to-refresh and taps pass through the
 * same touch handling as a finger would. settle follows each gesture so animations and posted work
 * can run. workout and profile read the server's state back to confirm what the UI sent.
 */
package com.nv.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nv.fitnessapp.activities.Dashboard;
import com.nv.fitnessapp.activities.Login;
import com.nv.fitnessapp.activities.PackageList;
import com.nv.fitnessapp.activities.WorkOut_Detail;
import com.nv.fitnessapp.fragments.Profile_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Set;

import javax.imageio.ImageIO;

/** The Dashboard's pager and bar, workouts, workout detail, diet plan and profile. */
public class DashboardTest extends AppTestBase {
    /**
     * Set by dashboard from the login and used by the direct post calls in workout and profile.
     */
    String token;
    /**
     * Kept so that a test can take the first Dashboard down before building a second one for
     * another member.
     */
    ActivityController<Dashboard> controller;

    Dashboard dashboard(String email, String password) throws Exception {
        token = login(email, password);
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        settle();
        return controller.get();
    }

    /** Runs posted work and a few frames (layout, animations). */
    static void settle() {
        // Advances the main looper's clock by 300 ms and runs every task due in that span, so
        // animation frames progress as well as queued work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Touches the shown part of v (a quarter in from its left, half way down) and moves the finger by dx, dy. */
    static void touch(Activity a, View v, float dx, float dy) {
        // getGlobalVisibleRect gives the part of v that is on screen in window coordinates, which
        // is what the decor view expects.
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // The finger starts a quarter of the visible width in from the left. For a view 1080 px
        // wide at left 0, x is 270, leaving room for a rightward swipe to stay inside it.
        float x = r.left + r.width() / 4f, y = r.exactCenterY();
        // Dispatching from the decor view lets every parent, such as the pager, the refresh layout
        // and the list, see the events and intercept them.
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx and dy both zero, only a down and an up are sent, which is a tap.
        if (dx != 0 || dy != 0) {
            // a first short step, past the touch slop but short of the pager's
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + Math.signum(dx) * 10, y + Math.signum(dy) * 10, 0));
            // Ten further moves each cover another tenth of the offset, 20 ms apart. For dx of 648
            // they land at 64.8, 129.6 and so on up to 648 px from x, at times t+40 to t+220.
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            }
        }
        // The up lands at the full offset at t+240, after which settle lets any fling or snap
        // animation finish.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /**
     * Returns entry i of the server's workout list for the logged-in member, which the tests use
     * to read its workout_done flag.
     */
    JsonObject workout(int i) throws Exception {
        return post("workout_list", token).getAsJsonObject("data").getAsJsonArray("workout_list").get(i).getAsJsonObject();
    }

    /**
     * Returns the server's profile data for the token, such as name and profile_picture.
     */
    JsonObject profile() throws Exception {
        return post("profile_details", token).getAsJsonObject("data");
    }

    /**
     * Formats today plus days in DMY form, so dmy(-51) is the date 51 days ago.
     */
    static String dmy(int days) {
        return LocalDate.now().plusDays(days).format(DMY);
    }

    @Test
    public void barAndPagerKeepTheSamePage() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        ViewPager pager = d.findViewById(R.id.view_pager);
        ViewGroup bar = d.findViewById(R.id.bottom_navigation_view_linear);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(bar.getChildAt(0).isSelected());
        // Clicking the third bar item moves the pager to page 2, which shows that the bar drives
        // the pager.
        bar.getChildAt(2).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        // A move of 0.6 of the width to the right goes back one page. Starting at 0.25 of the
        // width, the finger ends at 0.85 and stays inside the pager.
        touch(d, pager, pager.getWidth() * 0.6f, 0);   // swipe back one page
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(2).isSelected());
    }

    @Test
    public void workoutListShowsTodayAndPullToRefreshReloads() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        RecyclerView rv = d.findViewById(R.id.wo_recycler);
        // Waits for the three workout rows to be laid out before reading them.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("Day : 1", text(d, R.id.wo_day_tv));
        View squats = rv.getChildAt(0), rope = rv.getChildAt(2);
        // The leading spaces are part of the texts the adapter sets.
        assertEquals(" Squats", text(squats, R.id.wo_name_tv));
        assertEquals(" 12 Counts", text(squats, R.id.wo_count_tv));
        assertEquals(" x 3 Sets", text(squats, R.id.wo_count2_tv));
        assertEquals(" Rest Time: 1.00 Minutes", text(squats, R.id.wo_restperiod_tv));
        assertEquals(" Jump Rope", text(rope, R.id.wo_name_tv));
        assertEquals(" 1.50 Minutes", text(rope, R.id.wo_count_tv));
        assertEquals(" x 2 Sets", text(rope, R.id.wo_count2_tv));
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.wo_completed_fl).getVisibility());

        // Marks workout 102 done on the server after the list has loaded, so only a reload can
        // show it on row 1.
        post("workout_done", token, "workout_id", "102", "workout_schedule_id", "1", "day", "1");
        // A 300 px downward drag that starts on the day label triggers the pull-to-refresh.
        touch(d, d.findViewById(R.id.wo_day_tv), 0, 300);   // pull down
        SwipeRefreshLayout pull = d.findViewById(R.id.pullToRefresh);
        assertTrue(pull.isRefreshing());
        // Robolectric runs the spinner's animation but never calls View.onAnimationEnd, where the
        // widget calls its refresh listener: call it as the framework does.
        View spinner = pull.getChildAt(pull.getChildAt(0) == d.findViewById(R.id.workout_ll) ? 1 : 0);
        Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        waitFor(() -> !pull.isRefreshing());
        // The reload shows row 1 as done, matching the server change made before the pull.
        waitFor(() -> rv.getChildCount() == 3 && rv.getChildAt(1).findViewById(R.id.wo_completed_fl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void swipingARowRightMarksItDone() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        RecyclerView rv = d.findViewById(R.id.wo_recycler);
        waitFor(() -> rv.getChildCount() == 3);
        // A rightward swipe of 0.7 of the list's width on the first row marks that row done.
        touch(d, rv.getChildAt(0), rv.getWidth() * 0.7f, 0);
        waitFor(() -> rv.getChildCount() == 3 && rv.getChildAt(0).findViewById(R.id.wo_completed_fl).getVisibility() == View.VISIBLE);
        // Only the swiped workout changed on the server, while the next one is still not done.
        assertTrue(workout(0).get("workout_done").getAsBoolean());
        assertFalse(workout(1).get("workout_done").getAsBoolean());
    }

    @Test
    public void withoutAPackageWorkoutsShowThePackagesCard() throws Exception {
        // This member has no package, so the workout page shows the packages card instead of the
        // list.
        Dashboard d = dashboard("neha@example.com", "neha123");
        View card = d.findViewById(R.id.go_packages_cv);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.workout_ll).getVisibility());
        card.performClick();
        assertEquals(PackageList.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheMemberToLogin() throws Exception {
        login("arun@example.com", "arun123");
        // Overwrites the stored token after login so that the Dashboard's first request is
        // rejected.
        context().getSharedPreferences("UserDetails", 0).edit().putString("token", "Bearer expired").commit();
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The Dashboard finishes itself on the rejected session.
        waitFor(d::isFinishing);
        assertEquals(Login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Session Expired. Please login again", ShadowToast.getTextOfLatestToast());
        // The token is left as an empty string rather than removed, since a removed key would
        // return the null default here.
        assertEquals("", context().getSharedPreferences("UserDetails", 0).getString("token", null));
    }

    @Test
    public void workoutDetailShowsTheWorkoutAndDoneClosesIt() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        RecyclerView rv = d.findViewById(R.id.wo_recycler);
        waitFor(() -> rv.getChildCount() == 3);
        // A touch with no movement is a tap, and on the first row it opens the workout detail.
        touch(d, rv.getChildAt(0), 0, 0);
        WorkOut_Detail w = next(d, WorkOut_Detail.class);
        waitFor(() -> text(w, R.id.workout_name_tv).equals("Squats"));
        assertEquals(": Quadriceps", text(w, R.id.workout_focuson_tv));
        assertEquals("Count", text(w, R.id.workout_timecount_label_tv));
        assertEquals(": 12", text(w, R.id.workout_timecount_tv));
        assertEquals(": 3", text(w, R.id.workout_set_tv));
        assertEquals(": 1.00 Minutes", text(w, R.id.workout_rest_tv));
        assertTrue(text(w, R.id.workout_desc_tv).startsWith("Feet shoulder-width apart"));
        assertEquals("vid-squat-01", ((YouTubePlayerView) w.findViewById(R.id.workout_video_youtubeplayerview)).getVideoCode());
        assertEquals(View.VISIBLE, w.findViewById(R.id.workout_done_ll).getVisibility());
        // Marks workout 103 done on the server before the button is pressed. The Jump Rope detail
        // opened later expects its done button hidden.
        post("workout_done", token, "workout_id", "103", "workout_schedule_id", "1", "day", "1");
        // The done button marks the shown workout done on the server and closes the detail.
        w.findViewById(R.id.workout_done_tv).performClick();
        waitFor(w::isFinishing);
        assertTrue(workout(0).get("workout_done").getAsBoolean());
        // the list behind hears it too and reloads
        waitFor(() -> rv.getChildCount() == 3 && rv.getChildAt(0).findViewById(R.id.wo_completed_fl).getVisibility() == View.VISIBLE);

        // a done workout (a timed one) hides the done button
        touch(d, rv.getChildAt(2), 0, 0);
        WorkOut_Detail rope = next(d, WorkOut_Detail.class);
        waitFor(() -> text(rope, R.id.workout_name_tv).equals("Jump Rope"));
        // Timed workouts label the value Duration and show minutes, while counted ones say Count
        // and show a number.
        assertEquals("Duration", text(rope, R.id.workout_timecount_label_tv));
        assertEquals(": 1.50 Minutes", text(rope, R.id.workout_timecount_tv));
        assertEquals(": 30 Seconds", text(rope, R.id.workout_rest_tv));
        assertEquals(View.GONE, rope.findViewById(R.id.workout_done_ll).getVisibility());
    }

    @Test
    public void dietPlanShowsRowsOrTheServersMessage() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        RecyclerView rv = d.findViewById(R.id.dietlist_rv);
        // Waits for the first row only, and the total is then checked through the adapter, since
        // not every row need be laid out.
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals("7:00 AM :  ", text(rv.getChildAt(0), R.id.diet_time_tv));
        assertEquals("Oats with banana and 4 egg whites", text(rv.getChildAt(0), R.id.diet_dishname_tv));
        assertEquals(5, rv.getAdapter().getItemCount());
        // Takes the first Dashboard fully down before the second member's Dashboard is built.
        controller.pause().stop().destroy();

        Dashboard n = dashboard("neha@example.com", "neha123");
        TextView none = n.findViewById(R.id.nopackage_tv);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("You have no active package. Buy a package to see your diet plan", none.getText().toString());
        assertEquals(View.GONE, n.findViewById(R.id.dietlist_rv).getVisibility());
    }

    Dashboard profilePage() throws Exception {
        Dashboard d = dashboard("arun@example.com", "arun123");
        ((ViewGroup) d.findViewById(R.id.bottom_navigation_view_linear)).getChildAt(2).performClick();
        // The name view is absent until the profile page's view exists, hence the null check
        // before reading it.
        waitFor(() -> d.findViewById(R.id.profile_full_name_tv) != null && text(d, R.id.profile_full_name_tv).equals("Arun Kumar"));
        return d;
    }

    @Test
    public void profileShowsDetailsAndPackagesButtonOpensPackageList() throws Exception {
        Dashboard d = profilePage();
        assertEquals("arun@example.com", text(d, R.id.profile_email_tv));
        assertEquals("9876543210", text(d, R.id.profile_phone_tv));
        assertEquals("12 MG Road, Kochi", text(d, R.id.profile_address_tv));
        assertEquals("12-03-1994", text(d, R.id.profile_DOB_tv));
        // The joining date is 51 days ago and the review date 10 days ahead in the seed, both in
        // DMY form.
        assertEquals(dmy(-51), text(d, R.id.profile_joiningdate_tv));
        assertEquals(dmy(10), text(d, R.id.profile_review_date_tv));
        assertEquals("78 kg", text(d, R.id.profile_weight_tv));
        assertEquals("Lose 6 kg and build core strength", text(d, R.id.profile_desc_tv));
        d.findViewById(R.id.profile_frag_packages_bn).performClick();
        assertEquals(PackageList.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // The page's view made again (detached and attached, as a pager or the back stack does).
        Profile_Fragment f = profileFragment(d);
        // Detaching and then attaching makes the fragment build its view again, and the wait below
        // shows that the new view is filled in as well.
        d.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        d.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor(() -> text(f.getView(), R.id.profile_full_name_tv).equals("Arun Kumar"));

        // A member with no date of birth: the rest shows, the date stays blank.
        restart(seed -> member(seed, 0).add("date_of_birth", JsonNull.INSTANCE));
        Dashboard undated = profilePage();
        assertEquals("", text(undated, R.id.profile_DOB_tv));
        assertEquals(dmy(-51), text(undated, R.id.profile_joiningdate_tv));
    }

    static Profile_Fragment profileFragment(Dashboard d) {
        // Picks the first Profile_Fragment among the Dashboard's fragments. get() throws if there
        // is none, which happens when the profile page was never opened.
        return (Profile_Fragment) d.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof Profile_Fragment).findFirst().get();
    }

    @Test
    public void changeNamePopupUpdatesTheNameAndRejectsAnEmptyOne() throws Exception {
        Dashboard d = profilePage();
        d.findViewById(R.id.userprofile_name_ll).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText field = popup.findViewById(R.id.popup_editfield);
        assertEquals("Arun Kumar", field.getText().toString());
        // An empty name is rejected locally, with a toast, and the popup stays open.
        field.setText("");
        popup.findViewById(R.id.popup_save_bn).performClick();
        assertEquals("User Name should not be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());   // nothing sent
        field.setText("Arun K");
        popup.findViewById(R.id.popup_save_bn).performClick();
        // A valid name closes the popup at once, while the screen and the server show the new name
        // only after the reply.
        assertFalse(popup.isShowing());
        waitFor(() -> text(d, R.id.profile_full_name_tv).equals("Arun K"));
        assertEquals("Arun K", profile().get("name").getAsString());
    }

    @Test
    public void pictureFromTheCropperIsUploadedAndShown() throws Exception {
        Dashboard d = profilePage();
        ImageView picture = d.findViewById(R.id.profile_picture_Circ_IV);
        // No picture is set before the upload.
        assertNull(picture.getDrawable());
        d.findViewById(R.id.change_dp_cv).performClick();
        Intent pick = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 16 by 16 JPEG is written to a temporary file, so the fragment receives an image
        // it can actually read.
        File jpeg = File.createTempFile("face", ".jpg");
        jpeg.deleteOnExit();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Profile_Fragment f = profileFragment(d);
        // The result goes straight to the fragment with request code 203 and the file's Uri, in
        // the form the fragment handles after the pick.
        f.onActivityResult(203, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        waitFor(() -> picture.getDrawable() != null);
        String url = profile().get("profile_picture").getAsString();
        // The stored URL sits under the server's images path with the prefix checked here. The url
        // is passed as the message so a failure shows it.
        assertTrue(url, url.startsWith(base() + "images/M1001-"));
    }

    @Test
    public void signOutShowsSigningOffAndClearsLogged() throws Exception {
        Dashboard d = profilePage();
        // Snapshot of the live threads, used to find the timer thread that sign-out starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        d.findViewById(R.id.profile_frag_logout_bn).performClick();
        waitFor(() -> !context().getSharedPreferences("UserDetails", 0).getBoolean("logged", true));
        // The toast uses a custom view, so its text is read from customToastText rather than
        // through getTextOfLatestToast.
        assertEquals("Signing Off...", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastText)).getText().toString());
        // The old token is now refused with 401, which shows that the server session ended.
        assertEquals(401L, post("profile_details", token).get("code").getAsLong());
        // The app's timer posts its exit to the main looper after 3 s. Wait till it has posted, so it
        // cannot reach a later test; this test never runs it and Robolectric drops the queue after it.
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        // Polls for up to 20 s while the timer sleeps out its delay, then checks that it has left
        // that state and that the main looper holds the task it posted.
        for (long end = System.currentTimeMillis() + 20000; timer.getState() == Thread.State.TIMED_WAITING && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNotEquals(Thread.State.TIMED_WAITING, timer.getState());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}

/*
 * Robolectric tests that drive the offline start screens the way a user does: they build an
 * activity with setup(), click its views, and follow each activity it starts to the next screen.
 * Small helpers supply the input a click cannot: they search a dialog's view tree for a label,
 * change the reported network and send the change broadcast, and drag a number picker row by row.
 * The first test writes the logged flag into the UserDetails preferences, then expects a landing
 * page built afterwards to show the member cards instead of the login card.
 */
package com.nv.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nv.fitnessapp.activities.About_US;
import com.nv.fitnessapp.activities.Check_BMI;
import com.nv.fitnessapp.activities.Landing_Page;
import com.nv.fitnessapp.activities.Login;
import com.nv.fitnessapp.activities.Self_Workout;
import com.nv.fitnessapp.activities.Splashscreen;
import com.nv.fitnessapp.activities.WorkoutSheet_actvity;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

/** The offline start screens (splash, landing page, BMI, self workout). */
public class StartScreensTest extends AppTestBase {

    /**
     * Depth-first search that returns true as soon as any TextView in the subtree shows exactly
     * text; the match is whole-string and case-sensitive.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Sets what ConnectivityManager reports and sends the broadcast Android sends on a change. */
    private static void setNetwork(boolean up) {
        // The shadow's active network info is what ConnectivityManager reports back; the
        // connection type is Wi-Fi, and both the detailed and the plain state follow up.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state));
        // Changing the shadow alone fires nothing; a receiver registered for CONNECTIVITY_ACTION
        // only reacts to this broadcast.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so idling it runs the receiver
        // before the caller looks for a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel as a finger does, under one row a move; the picker tells its listener each row. */
    private static void scrollTo(NumberPicker p, int value) {
        // A picker that is not laid out has zero height and cannot scroll, so the loop would only
        // run to its cap.
        assertTrue(p.getHeight() > 0);
        // Half the text size keeps each move small. For example, a text size of 40 px gives 20 px
        // moves, and any size under 2 px still moves 1 px.
        int step = Math.max(1, (int) p.getTextSize() / 2);
        // A negative dy raises the value and a positive one lowers it. The 100000 cap stops a
        // wheel that never reaches the value, and the assert below then fails instead of hanging.
        for (int i = 0; p.getValue() != value && i < 100000; i++) p.scrollBy(0, p.getValue() < value ? -step : step);
        assertEquals(value, p.getValue());
    }

    /**
     * The pickers keep their values between calls, so each call scrolls from the previous pick.
     * Weight is set before height, and the text is read after the calculate click.
     */
    private static String bmi(Check_BMI a, int kg, int cm) {
        scrollTo(a.findViewById(R.id.number_picker_weight), kg);
        scrollTo(a.findViewById(R.id.number_picker_height), cm);
        a.findViewById(R.id.check_bmi_calculate).performClick();
        return ((TextView) a.findViewById(R.id.BMI_message)).getText().toString();
    }

    @Test
    public void splashOpensLandingWithNoticeCardsByLoginAndNetworkDialog() {
        // setup() runs create, start, resume and visible, so the splash timer is already running
        // when this returns.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // The splash timer fires on its own thread after 3.55 s.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Landing_Page page = next(splash, Landing_Page.class);
        assertSame(context(), PhoenixAppController.getInstance());   // the running application

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing() && hasText(notice.getWindow().getDecorView(), "I agree"));
        notice.findViewById(R.id.agree_tv).performClick();
        assertFalse(notice.isShowing());
        // Without the logged flag, only the login card shows; the dashboard and slot-booking cards
        // stay hidden.
        assertTrue(shown(page, R.id.landingpage_login));
        assertFalse(shown(page, R.id.landingpage_dashboard));
        assertFalse(shown(page, R.id.landingpage_bookaslot));

        // Going offline must raise a new dialog, and going online again must close that same
        // dialog instance.
        setNetwork(false);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing() && hasText(offline.getWindow().getDecorView(), "No internet connection"));
        setNetwork(true);
        assertFalse(offline.isShowing());

        // commit() writes at once, unlike apply(), so the landing page built next already sees the
        // flag.
        context().getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit().putBoolean("logged", true).commit();
        Landing_Page member = Robolectric.buildActivity(Landing_Page.class).setup().get();
        assertFalse(shown(member, R.id.landingpage_login));
        assertTrue(shown(member, R.id.landingpage_dashboard));
        assertTrue(shown(member, R.id.landingpage_bookaslot));
    }

    @Test
    public void landingCardsOpenScreensWhoseBackReturnsToLanding() {
        // cards[i] must open screens.get(i), so the two lists have to stay in the same order.
        int[] cards = {R.id.landingpage_login, R.id.landingpage_checkbmi, R.id.landingpage_aboutus, R.id.landingpage_selfworkout};
        List<Class<? extends Activity>> screens = Arrays.asList(Login.class, Check_BMI.class, About_US.class, Self_Workout.class);
        for (int i = 0; i < cards.length; i++) {
            // A fresh landing page is built each round, because clicking a card finishes the one
            // that was clicked.
            Landing_Page page = Robolectric.buildActivity(Landing_Page.class).setup().get();
            page.findViewById(cards[i]).performClick();
            // The landing page is finished rather than left on the back stack, so the way back is
            // a newly started landing page, which the next call below expects.
            assertTrue(page.isFinishing());
            Activity screen = next(page, screens.get(i));
            // Login has no back arrow; system back is its way back.
            if (screen instanceof Login) screen.onBackPressed();
            else screen.findViewById(R.id.ID_mhom_back).performClick();
            assertTrue(screen.isFinishing());
            next(screen, Landing_Page.class);
        }
    }

    /**
     * Native graphics mode draws real pixels, so the two meter bitmaps can be compared with
     * sameAs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkBmiShowsCategoryOfPickedWeightAndHeight() {
        Check_BMI a = Robolectric.buildActivity(Check_BMI.class).setup().get();
        // The first meter is of the pickers' 70 kg and 170 cm: calculating them draws it again the same.
        ImageView meter = a.findViewById(R.id.index);
        Bitmap first = ((BitmapDrawable) meter.getDrawable()).getBitmap();
        a.findViewById(R.id.check_bmi_calculate).performClick();
        assertTrue(first.sameAs(((BitmapDrawable) meter.getDrawable()).getBitmap()));
        // 100 kg at 1.70 m gives 100 / 2.89 ≈ 34.6, which lies between 30 and 40. 70 kg gives ≈
        // 24.2, which lies below 25.
        assertEquals("Obese Weight", bmi(a, 100, 170));
        assertEquals("Normal Weight", bmi(a, 70, 170));
    }

    /**
     * At 200 cm the BMI is kg / 4. The expected texts place each bound (18.5, 25, 30 and 40) in
     * the category above it, while 73 kg, at 18.25, stays below the first bound.
     */
    @Test
    public void bmiOnACategoryBoundaryReadsTheHigherCategory() {
        Check_BMI a = Robolectric.buildActivity(Check_BMI.class).setup().get();
        assertEquals("Under Weight", bmi(a, 73, 200)); // 18.25
        assertEquals("Normal Weight", bmi(a, 74, 200)); // 18.50
        assertEquals("Over Weight", bmi(a, 100, 200)); // 25.00
        assertEquals("Obese Weight", bmi(a, 120, 200)); // 30.00
        assertEquals("Higher Obese Weight", bmi(a, 160, 200)); // 40.00
    }

    @Test
    public void selfWorkoutLevelsOpenTitledSheets() {
        Self_Workout menu = Robolectric.buildActivity(Self_Workout.class).setup().get();
        int[] levels = {R.id.self_workout_beginner, R.id.self_workout_intermediate, R.id.self_workout_pro};
        String[] titles = {"Beginner", "Intermediate", "Pro"};
        for (int i = 0; i < levels.length; i++) {
            menu.findViewById(levels[i]).performClick();
            WorkoutSheet_actvity sheet = next(menu, WorkoutSheet_actvity.class);
            // titles[i] must be the heading of the sheet that levels[i] opens.
            assertEquals(titles[i], ((TextView) sheet.findViewById(R.id.workoutsheetTittle)).getText().toString());
        }
    }
}

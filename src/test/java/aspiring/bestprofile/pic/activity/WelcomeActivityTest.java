/*
 * Drives WelcomeActivity under Robolectric and checks its behaviour for each launch count. The
 * launch helper seeds the appRunCounter preference and idles the main looper so that posted ad
 * callbacks land. The click and promptAt helpers build on launch to exercise the rate and
 * more-apps dialogs. Preferences and the shadow application keep their state across launches
 * within one test, so later steps see earlier writes. The ad classes used here give fixed texts, a
 * colour background once an ad is loaded, and log lines for shown ads, and the assertions rely on
 * all three.
 */
package aspiring.bestprofile.pic.activity;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aspiring.bestprofile.pic.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The three MoPub icon views, in the same order as their ad unit string IDs in
     * launchFillsNativeAdAndLoadsIcons.
     */
    private static final int[] ICONS = {R.id.moPub_Rounded_Icon, R.id.moPub_Rounded_Icon1, R.id.moPub_Rounded_Icon2};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences, where WelcomeActivity keeps its counters and flags; values
     * written here stay visible for the rest of the test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Runs before each test so that WelcomeActivity finds storage already granted and requests
     * nothing; storagePermission denies it to see the request.
     */
    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches the app's launcher, the welcome screen, as its run-th launch. */
    private WelcomeActivity launch(int run) {
        // Stores run - 1, so the activity's own count on launch makes this the run-th; for
        // example, launch(3) stores 2.
        prefs.edit().putInt("appRunCounter", run - 1).commit();
        // The real launcher intent, so the activity receives ACTION_MAIN just as it would from the
        // home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Lets the posted NativeAd onAdLoaded run, which fills the native ad views before any
        // assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Null when no dialog was created or the latest one was dismissed; the cast assumes that any
     * showing dialog is the support AlertDialog.
     */
    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Clicks a button of the dialog that the run-th launch shows; returns the activity it starts. */
    private Intent click(int run, int button) {
        WelcomeActivity activity = launch(run);
        AlertDialog dialog = dialog();
        // Throws NullPointerException if this run shows no dialog.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // Every button must close the dialog.
        assertFalse(dialog.isShowing());
        // Null when the button starts nothing, as BUTTON_NEGATIVE does.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has that id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launchFillsNativeAdAndLoadsIcons() {
        // A one-element array, so the lambda below can increment it.
        int[] resumes = {0};
        // A dynamic proxy implements the whole callbacks interface without writing every method;
        // it counts onActivityResumed and returns null for all others, so the test can check that
        // setup() resumed the activity exactly once.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> method.getName().equals("onActivityResumed") ? resumes[0]++ : null));
        WelcomeActivity activity = launch(1);
        assertEquals(1, resumes[0]);
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        // The native ad layout is inflated into banner_container as its first child.
        View ad = ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        // The four texts are the fixed ones that NativeAd returns, joined with "|" so a single
        // assertion reports all of them.
        assertEquals("Sponsored app|Sponsored|A placeholder in place of an ad.|Install", text(ad, R.id.native_ad_title) + "|"
                + text(ad, R.id.native_ad_social_context) + "|" + text(ad, R.id.native_ad_body) + "|" + text(ad, R.id.native_ad_call_to_action));
        // The icon drawable, the media background and the single AdChoices child together show
        // that the ad was bound to every part of the layout.
        assertNotNull(((ImageView) ad.findViewById(R.id.native_ad_icon)).getDrawable());
        assertNotNull(ad.findViewById(R.id.native_ad_media).getBackground());
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildCount());
        // Each icon must carry the ad unit ID at the same index; adUnitId is read by reflection
        // because MoPubView has no getter, and a background shows that loadAd ran.
        int[] ids = {R.string.mopub_roundedIcon_id, R.string.mopub_roundedIcon_id1, R.string.mopub_roundedIcon_id2};
        for (int i = 0; i < 3; i++) {
            View icon = activity.findViewById(ICONS[i]);
            assertEquals(activity.getString(ids[i]), ReflectionHelpers.getField(icon, "adUnitId"));
            assertNotNull(icon.getBackground());
        }
    }

    @Test
    public void destroyReleasesAllIcons() {
        // Built without the launcher intent or a seeded counter, then destroyed: destroy must
        // reach every icon, because MoPubView.destroy clears the background.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().destroy().get();
        for (int icon : ICONS) {
            assertNull(activity.findViewById(icon).getBackground());
        }
    }

    @Test
    public void bannerLoadsOnlyWithNetwork() {
        // AdView gets a background only in loadAd, so a background means the banner was requested.
        assertNotNull(launch(1).findViewById(R.id.adView).getBackground());
        // With no active network the second launch skips the banner request, so its AdView has no
        // background.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(launch(1).findViewById(R.id.adView).getBackground());
    }

    @Test
    public void firstLaunchSchedulesReminderThatPostsNotification() {
        launch(1);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // alarmset records that the reminder was scheduled.
        assertTrue(prefs.getBoolean("alarmset", false));
        // Repeats every three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        assertEquals(3L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger is at 20:15 local time, compared as minutes since midnight: 20 × 60 +
        // 15 = 1215.
        assertEquals(20 * 60 + 15, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));

        // Cancelling and then launching as run 2 checks that a later launch, with alarmset already
        // true, does not schedule the alarm again.
        alarmManager.cancel(alarm.operation);
        launch(2);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // Sends the alarm's saved broadcast directly, so AlarmReceiver runs without waiting for
        // the trigger time.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void rateDialogButtons() {
        // Negative closes the rate dialog, starts nothing and leaves rated false, so the rate
        // prompt can return.
        assertNull(click(3, BUTTON_NEGATIVE));
        assertFalse(prefs.getBoolean("rated", false));

        // Neutral starts an intent that carries the feedback email in EXTRA_INTENT, as a chooser
        // does, so the email is read from there.
        Intent email = click(3, BUTTON_NEUTRAL).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_id), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback for Profile Photos", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Positive opens the store page through the market scheme and sets rated, which promptRule
        // shows changes the prompt at run 12.
        assertEquals("market://details?id=aspiring.bestprofile.pic", click(3, BUTTON_POSITIVE).getDataString());
        assertTrue(prefs.getBoolean("rated", false));
    }

    @Test
    public void moreAppsDialogButtons() {
        // Negative only closes the dialog; positive opens the more_app_bitly link.
        assertNull(click(4, BUTTON_NEGATIVE));
        assertEquals(app.getString(R.string.more_app_bitly), click(4, BUTTON_POSITIVE).getDataString());
    }

    /**
     * Names the prompt that the run-th launch shows, or null if there is none; rate is told apart
     * by its message starting with "We are". Dismissing the dialog keeps it from being taken for
     * the next call's dialog.
     */
    private String promptAt(int run) {
        launch(run);
        AlertDialog dialog = dialog();
        if (dialog == null) {
            return null;
        }
        dialog.dismiss();
        return text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("We are") ? "rate" : "more apps";
    }

    @Test
    public void promptRule() {
        // Only these runs are checked: 1 and 2 show nothing, 3 shows rate, 4 shows more apps, and
        // 12 shows rate. Run 6 shows nothing, even though 3 and 12 show a prompt.
        assertNull(promptAt(1));
        assertNull(promptAt(2));
        assertEquals("rate", promptAt(3));
        assertEquals("more apps", promptAt(4));
        assertEquals("rate", promptAt(12));
        // With rated true, run 12 shows more apps in place of the rate prompt.
        prefs.edit().putBoolean("rated", true).commit();
        assertEquals("more apps", promptAt(12));
        assertNull(promptAt(6));
    }

    @Test
    public void storagePermission() {
        // Storage was granted in grantStorage, so the first launch requests nothing.
        assertNull(shadowOf(launch(1)).getLastRequestedPermission());
        // Once the permission is denied, the next launch requests it with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity activity = launch(1);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Results are fed in by hand: {0}, PERMISSION_GRANTED, shows no toast; {-1},
        // PERMISSION_DENIED, shows the not-granted message; and an empty array also counts as not
        // granted, giving the second toast.
        activity.onRequestPermissionsResult(1, new String[0], new int[]{0});
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(1, new String[0], new int[]{-1});
        assertEquals(app.getString(R.string.permission_not_granted_msg), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsButtonOpensSettingsThatCloseOnHome() {
        WelcomeActivity activity = launch(1);
        activity.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent the settings button started is replayed into a real SettingActivity.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // One child under android.R.id.content shows that setContentView inflated the layout.
        assertEquals(1, ((ViewGroup) settings.findViewById(android.R.id.content)).getChildCount());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void stickerTapsAndTutorialClose() {
        WelcomeActivity activity = launch(1);
        ArrayList<View> found = new ArrayList<>();
        // The Stickers entry is found by its visible text rather than an ID; found.get(0) is the
        // first match in view-tree order.
        activity.getWindow().getDecorView().findViewsWithText(found, "Stickers", View.FIND_VIEWS_WITH_TEXT);
        View tutorial = activity.findViewById(R.id.sticker_tut);

        // The first tap only reveals the sticker tutorial and sets firsttime, without starting any
        // activity.
        found.get(0).performClick();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertTrue(prefs.getBoolean("firsttime", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.close_btn).performClick();
        assertEquals(View.INVISIBLE, tutorial.getVisibility());

        // The second tap, with firsttime now true, opens TabActivity titled "stickers" and sets
        // startAppAdShown.
        found.get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("stickers", Robolectric.buildActivity(TabActivity.class, intent).setup().get().getTitle());
        assertTrue(prefs.getBoolean("startAppAdShown", false));
    }

    @Test
    public void backShowsInterstitialThenLeaves() {
        WelcomeActivity activity = launch(1);
        // The first back press shows the loaded AdMob interstitial and keeps the activity; the
        // second press finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Entry 1, not 0, because an earlier AdMob-tagged log comes first.
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("AdMob").get(1).msg);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeFinishes() {
        WelcomeActivity activity = launch(1);
        // The action bar's home item must finish the welcome screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plusOneOpensStorePage() {
        WelcomeActivity activity = launch(1);
        // The +1 button opens the app's store page with an ACTION_VIEW intent.
        activity.findViewById(R.id.plus_one_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=aspiring.bestprofile.pic",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Runs the app's start screen: onCreate starts several ad SDKs, loads their ads, counts launches,
 * may show a rate or more-apps dialog, schedules a repeating alarm once, and asks for storage
 * permission. The launch count and several flags live in the default SharedPreferences, which
 * onCreate, the dialogs and tap read and write. The preferences and plusOneButton fields are set
 * in onCreate, and onResume, showPromptDialog and the rate dialog depend on that. Back presses,
 * the sticker button (tap) and the close button (onClick) decide when an interstitial or StartApp
 * ad is shown.
 */
package aspiring.bestprofile.pic.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aspiring.bestprofile.pic.R;
import aspiring.bestprofile.pic.helper.BannerAd;
import aspiring.bestprofile.pic.helper.StartupHelper;
import aspiring.bestprofile.pic.utils.AlarmReceiver;
import aspiring.bestprofile.pic.utils.NetworkUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WelcomeActivity extends Activity {


    private MoPubView mopubRoundedIcon, mopubRoundedIcon1, mopubRoundedIcon2;
    private InterstitialAd interstitialAd;

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SharedPreferences preferences;

    private LinearLayout bannerContainer;
    private NativeAd nativeAd;
    private PlusOneButton plusOneButton;
    private LinearLayout nativeAdView;


    /**
     * Counts back presses on this instance only; it starts at zero whenever the activity is
     * created again.
     */
    private int backPressCount;
    /**
     * Built at field initialisation with this activity, before onCreate; onCreate loads it, and
     * onResume, onPause, showInterstitial and tap use it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with startAppAd.onPause in onPause, so the ad object follows the activity's
        // visible state.
        startAppAd.onResume();
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Needs plusOneButton from onCreate, which always runs before onResume; the button points
        // at this app's store page with request code 0.
        plusOneButton.initialize(url, 0);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return super.dispatchGenericMotionEvent(ev);
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The home/up item closes the screen and reports the event as handled; any other item
            // goes to the default handling.
            case android.R.id.home:
                this.finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void closeContextMenu() {
        super.closeContextMenu();
    }

    public ComponentName getComponentName() {
        return super.getComponentName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and in the ad loaders, or
        // they would find no views.
        setContentView(R.layout.welcome_activity);
        StartupHelper.init(this);

        StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), true);
        StartAppAd.disableSplash();
        startAppAd.loadAd();

        // Must be set before showPromptDialog runs, because that method and the rate dialog's
        // "Love it!" button read and write through this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppLovinSdk.initializeSdk(this);

        plusOneButton = findViewById(R.id.plus_one_button);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is written before scheduleAlarm, so the alarm is set up on the first launch
        // only; later launches skip the block once the flag is true.
        boolean isalarmset = mPrefs.getBoolean("alarmset", false);
        if (!isalarmset) {
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            prefsEditor.putBoolean("alarmset", true);
            prefsEditor.commit();
            scheduleAlarm();
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            BannerAd bannerAd = new BannerAd(this);
            bannerAd.load();
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        loadNativeAd();
        // The counter goes up before showPromptDialog reads it, so the first launch sees 1 and the
        // third launch is the first one that sees 3.
        incrementAppRunCounter();
        showPromptDialog();
        loadMoPubRoundedIcon();
        loadMoPubRoundedIcon1();
        loadMoPubRoundedIcon2();

        // The check here and the one inside requestStoragePermission test the same permission; the
        // dialog only appears when write access is missing.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(this);
        }

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * Requests both storage permissions under request code 1, which onRequestPermissionsResult
     * matches.
     */
    private void requestStoragePermission(final Activity activity) {
        int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE by the order of
                // storagePermissions; an empty result array, as when the request is cancelled,
                // also counts as a refusal and shows the toast.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Hides the sticker tutorial that tap makes visible on its first call; any other view id does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                findViewById(R.id.sticker_tut).setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.native_id_facebook));
        // The ad's views are built only once loading succeeds; errors, clicks and impressions are
        // ignored.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer = findViewById(R.id.banner_container);
                LayoutInflater inflater = LayoutInflater.from(WelcomeActivity.this);
                // Inflated with attachToRoot false so the layout parameters come from
                // bannerContainer, and then added explicitly on the next line.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, bannerContainer, false);
                bannerContainer.addView(nativeAdView);

                ImageView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices view goes into its own container, separate from the inflated ad
                // layout.
                AdChoicesView adChoicesView = new AdChoicesView(WelcomeActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable, though
                // the whole bannerContainer is registered for interaction.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(bannerContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * The three loaders are alike: each finds its MoPubView, gives it its own ad unit id from
     * resources and starts loading; onDestroy later destroys all three.
     */
    private void loadMoPubRoundedIcon() {
        mopubRoundedIcon = findViewById(R.id.moPub_Rounded_Icon);
        mopubRoundedIcon.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id));
        mopubRoundedIcon.loadAd();
    }

    private void loadMoPubRoundedIcon1() {
        mopubRoundedIcon1 = findViewById(R.id.moPub_Rounded_Icon1);
        mopubRoundedIcon1.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id1));
        mopubRoundedIcon1.loadAd();
    }

    private void loadMoPubRoundedIcon2() {
        mopubRoundedIcon2 = findViewById(R.id.moPub_Rounded_Icon2);
        mopubRoundedIcon2.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id2));
        mopubRoundedIcon2.loadAd();
    }

    private void incrementAppRunCounter() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int appRunCount = sharedPreferences.getInt("appRunCounter", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("appRunCounter", appRunCount + 1);
        editor.commit();
    }

    private void showPromptDialog()
    {
        // Counts divisible by 3 show the rate dialog until the user has rated; otherwise counts
        // divisible by 4 show the more-apps dialog. For example, 6 shows the rate dialog, and 12
        // shows the rate dialog, or the more-apps dialog once "rated" is true. 4 and 8 show the
        // more-apps dialog, while 5 shows nothing.
        int appRunCounter = preferences.getInt("appRunCounter", 0);
        if (appRunCounter % 3 == 0 && !preferences.getBoolean("rated", false))
            showRateDialog();
        else if (appRunCounter % 4 == 0)
            showMoreAppsDialog();
    }

    @SuppressLint("NewApi")
    private void showMoreAppsDialog() {
        AlertDialog.Builder alertDialog;

        // On Honeycomb and later the dialog gets the AppCompat alert style; older versions use the
        // default builder theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            alertDialog = new AlertDialog.Builder(WelcomeActivity.this, R.style.AppCompatAlertDialogStyle);
        else
            alertDialog = new AlertDialog.Builder(WelcomeActivity.this);

        alertDialog.setMessage("I'm sure, you would love these free apps, Give it a try!");
        alertDialog.setPositiveButton("Let's Try", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the link from the more_app_bitly string in whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_bitly))));
            }
        });
        alertDialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    public void showRateDialog() {
        try {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            dialog.setIcon(R.mipmap.icon);
            dialog.setTitle(getResources().getString(R.string.app_name));

            // The dialog cannot be cancelled, so it closes only through one of its three buttons.
            dialog.setMessage("We are constantly working to improve this app for you. \n" +
                    "If you enjoy using " + getString(R.string.app_name) + ", please take a moment to rate it. Thank You!")
                    .setCancelable(false)
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Do nothing
                        }
                    })
                    .setNeutralButton("Needs Work", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent1 = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type limits the chooser to apps that handle
                            // email, with the address and subject filled in.
                            intent1.setType("message/rfc822");
                            intent1.putExtra(
                                    Intent.EXTRA_EMAIL,
                                    new String[]{getString(R.string.email_id)});
                            intent1.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    "Feedback for " + getResources().getString(R.string.app_name));
                            startActivity(Intent.createChooser(
                                    intent1, "Choose"));
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("Love it!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // Setting "rated" stops showPromptDialog from showing this dialog on
                            // later launches; "Later" and "Needs Work" leave it unset, so the
                            // prompt comes back every third launch.
                            editor.putBoolean("rated", true);
                            editor.commit();
                            // The market: scheme opens the store app directly on this package's
                            // page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + getPackageName())));

                            dialog.cancel();
                        }
                    });

            // If building or showing the dialog throws, the exception is caught and the launch
            // goes on without a dialog.
            dialog.create().show();
        } catch (Exception ex) {
        }
    }
    public void scheduleAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with no flags; each call with the same intent matches the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Start at 20:15 today
        Calendar startTime = Calendar.getInstance();
        // Only the hour and minute are changed, so seconds and milliseconds keep their current
        // values; if the current time is after 20:15, the start time is earlier today.
        startTime.setTimeInMillis(System.currentTimeMillis());
        startTime.set(Calendar.HOUR_OF_DAY, 20);
        startTime.set(Calendar.MINUTE, 15);

        // Repeat roughly every three days
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                startTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 3, pendingIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on the three loaders having run in onCreate; otherwise these fields would still
        // be null.
        mopubRoundedIcon.destroy();
        mopubRoundedIcon1.destroy();
        mopubRoundedIcon2.destroy();
    }

    public void showInterstitial() {
        // Tries three networks in order: the AdMob interstitial, then AppLovin, then StartApp; if
        // none is ready, nothing is shown.
        AppLovinSdk.initializeSdk(this);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            AppLovinInterstitialAd.show(this);
        } else if (startAppAd.isReady()) {
            // In this branch a new StartApp ad load is started right before the ready ad is shown.
            startAppAd.loadAd();
            startAppAd.showAd();
        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        // The first back press only tries to show an interstitial and keeps the screen open; the
        // second and later presses do the normal back action.
        if (backPressCount == 1) {
            showInterstitial();
        } else super.onBackPressed();
    }

    public void tap(View view) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
        // A false "firsttime" value means the tutorial has not been shown yet, despite the
        // variable's name.
        boolean ifIsntFirstTime = sPref.getBoolean("firsttime", false);
        if (!ifIsntFirstTime) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putBoolean("firsttime", true);
            editor.commit();
            // The first tap only reveals the sticker tutorial, which the close button hides; later
            // taps open the sticker tab.
            findViewById(R.id.sticker_tut).setVisibility(View.VISIBLE);
        } else {
            Intent i = new Intent(this, TabActivity.class);
            // TabActivity receives "stickers" under the "type" extra.
            i.putExtra("type", "stickers");
            startActivity(i);
            // The ad is shown after TabActivity is started, then a new ad is loaded and
            // "startAppAdShown" is recorded; if no ad is ready, the flag is left as it was.
            if (startAppAd.isReady()) {
                startAppAd.showAd();
                startAppAd.loadAd();
                SharedPreferences.Editor editor = sPref.edit();
                editor.putBoolean("startAppAdShown", true);
                editor.commit();
            }
        }
    }
}

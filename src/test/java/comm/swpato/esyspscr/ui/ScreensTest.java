/*
 * Covers the app's screens other than the service: the permission screen that sends the user to
 * overlay and accessibility settings and hands over to SwipeActivity once both are granted,
 * SwipeActivity's start/stop label and the broadcasts it sends, its menu and links, the
 * instructions and settings screens, and the rate prompt. Started activities are checked by
 * popping the shadow application's next started intent and resolving it against the manifest. The
 * rate prompt's state lives in the app_rater preferences, which tests read and rewrite directly to
 * move launch times instead of waiting on the clock.
 */
package comm.swpato.esyspscr.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_AppRater;
import comm.swpato.esyspscr.SwipeAuto_FloatingView_Size;
import comm.swpato.esyspscr.SwipeAuto_PrivacyPolicy;
import comm.swpato.esyspscr.SwipeAuto_RateUs_contain;
import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_DataSavingActivity;
import comm.swpato.esyspscr.servicecontainer.ServiceSetting;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds first_launch_date_time, launch_date_time, total_launch_count, never_count and
     * rate_count for the rate prompt.
     */
    private final SharedPreferences store = app.getSharedPreferences("app_rater", 0);

    /**
     * Consumes the next started-activity intent, fails if the package manager can't resolve it,
     * and returns the target class for comparison.
     */
    private Class<?> started() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(next, 0));
        return Class.forName(next.getComponent().getClassName());
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbartitle)).getText().toString();
    }

    /**
     * Builds the filter a tinted background is expected to carry, so assertEquals can compare it
     * with getColorFilter().
     */
    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(app.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * AccessibilityServiceInfo has no public setter for its ResolveInfo, so the field is set by
     * reflection. Only the package varies, so a test can list this service class under another
     * package or under its own.
     */
    private static List<AccessibilityServiceInfo> enabledService(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = new ServiceInfo();
        ri.serviceInfo.packageName = pkg;
        ri.serviceInfo.name = "comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch";
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        ReflectionHelpers.setField(info, "mResolveInfo", ri);
        return Collections.singletonList(info);
    }

    @Test
    public void permissionScreenOpensSettingsAndHandsOverOnceBothGranted() throws Exception {
        // Registers an activity for the accessibility settings action so that intent resolves in
        // the test package manager.
        ResolveInfo s = new ResolveInfo();
        s.activityInfo = new ActivityInfo();
        s.activityInfo.packageName = "com.android.settings";
        s.activityInfo.name = "AccessibilitySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), s);

        ActivityController<SwipeAuto_MainActivity> c = Robolectric.buildActivity(SwipeAuto_MainActivity.class).setup();
        SwipeAuto_MainActivity a = c.get();
        assertEquals("Before you begin", title(a));
        // The overlay button opens the overlay permission page for this package; the accessibility
        // button opens accessibility settings with this service's component name as the fragment
        // argument.
        a.findViewById(R.id.allow_overlay).performClick();
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:comm.swpato.esyspscr", overlay.getDataString());
        a.findViewById(R.id.allow_accessibility).performClick();
        Intent access = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, access.getAction());
        assertEquals("comm.swpato.esyspscr/comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch",
                access.getStringExtra(":settings:fragment_args_key"));

        // the overlay settings report no result: the permission is read again
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertFalse(a.findViewById(R.id.allow_overlay).isEnabled());

        AccessibilityManager am = app.getSystemService(AccessibilityManager.class);
        // The same service class under another package must not count: after resume the screen
        // stays open and its accessibility button stays enabled.
        shadowOf(am).setEnabledAccessibilityServiceList(enabledService("other.app"));
        c.pause().resume();
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.allow_accessibility).isEnabled());

        // Once this package's service is enabled and overlays are allowed, resume starts
        // SwipeActivity and finishes the permission screen.
        shadowOf(am).setEnabledAccessibilityServiceList(enabledService("comm.swpato.esyspscr"));
        c.pause().resume();
        assertEquals(SwipeActivity.class, started());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainScreenStartsServiceAndStartStopBroadcastsAndKeepsLabel() {
        // Creating the main screen also starts ServiceSetting.
        SwipeActivity a = Robolectric.setupActivity(SwipeActivity.class);
        assertEquals(ServiceSetting.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TextView label = a.findViewById(R.id.text_swipe);
        assertEquals("Start", label.getText().toString());

        // Each click flips the label, shows a toast, stores SERVICE_ON_OFF and recolours the
        // background tint.
        label.performClick();
        assertEquals("Stop", label.getText().toString());
        assertEquals("Service Started", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharePreferenceUtils(app).getBoolean("SERVICE_ON_OFF", false));
        assertEquals(tint(R.color.permission_done), label.getBackground().getColorFilter());

        // A second instance reads the stored flag, so it opens with Stop.
        SwipeActivity reopened = Robolectric.setupActivity(SwipeActivity.class);
        assertEquals("Stop", ((TextView) reopened.findViewById(R.id.text_swipe)).getText().toString());

        label.performClick();
        assertEquals("Start", label.getText().toString());
        assertEquals("Service Stopped", ShadowToast.getTextOfLatestToast());
        assertFalse(new SharePreferenceUtils(app).getBoolean("SERVICE_ON_OFF", true));
        assertEquals(tint(R.color.colorPrimary), label.getBackground().getColorFilter());

        // Only the two clicks broadcast, ON_SERVICE then OFF_SERVICE; creating the second instance
        // sent nothing.
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        assertEquals(List.of("ON_SERVICE", "OFF_SERVICE"), actions);
    }

    @Test
    public void closedViewResetsTheLabelOnlyOnceTheServiceIsOff() {
        SwipeActivity a = Robolectric.setupActivity(SwipeActivity.class);
        TextView label = a.findViewById(R.id.text_swipe);
        // While SERVICE_ON_OFF is still true, closed_view leaves the label at Stop. Only after the
        // flag is stored false does the same broadcast reset it to Start with the primary colour.
        label.performClick();
        app.sendBroadcast(new Intent("closed_view"));
        shadowOf(getMainLooper()).idle();
        assertEquals("Stop", label.getText().toString());

        new SharePreferenceUtils(app).putBoolean("SERVICE_ON_OFF", false);
        app.sendBroadcast(new Intent("closed_view"));
        shadowOf(getMainLooper()).idle();
        assertEquals("Start", label.getText().toString());
        assertEquals(tint(R.color.colorPrimary), label.getBackground().getColorFilter());
    }

    @Test
    public void mainScreenOpensSettingsAndInstructionsAndBackMovesTaskBack() throws Exception {
        SwipeActivity a = Robolectric.setupActivity(SwipeActivity.class);
        a.findViewById(R.id.swipe_setting).performClick();
        assertEquals(SettingThreeBtnActivity.class, started());
        // Opening instructions from this screen stores which = swipe in Prefs.
        a.findViewById(R.id.instructions_click3).performClick();
        assertEquals(SwipeAuto_Instruction_Activity.class, started());
        assertEquals("swipe", Prefs.get(app).getString("which", null));

        // Back sends the task to the background instead of finishing the activity.
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertFalse(a.isFinishing());
    }

    @Test
    public void overflowMenuRatesSharesAndOpensThePrivacyPage() throws Exception {
        SwipeActivity a = Robolectric.setupActivity(SwipeActivity.class);
        // The rate dialog shown at launch is kept so the check can tell that Rate us opens a new
        // dialog rather than leaving the launch one.
        Object launchPrompt = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.threedotsmainscreen).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();

        menu.onMenuItemClick(popup.getMenu().findItem(R.id.rateus));
        assertNotSame(launchPrompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Share goes through a chooser wrapping a plain-text ACTION_SEND whose text contains the
        // store details link for this package.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.shareapp));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=comm.swpato.esyspscr"));

        menu.onMenuItemClick(popup.getMenu().findItem(R.id.privacypolicy));
        assertEquals(SwipeAuto_PrivacyPolicy.class, started());
        SwipeAuto_PrivacyPolicy page = Robolectric.setupActivity(SwipeAuto_PrivacyPolicy.class);
        assertEquals("Privacy Policy", title(page));
        String url = shadowOf((WebView) page.findViewById(R.id.privacypolicyweb)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacypolicy.html", url);
        // Opening the asset throws IOException if privacypolicy.html is missing, so this checks
        // that the file the WebView loads exists.
        app.getAssets().open("privacypolicy.html").close();
    }

    @Test
    public void instructionsShowBothSectionsAndBackLeaves() {
        SwipeAuto_Instruction_Activity a = Robolectric.setupActivity(SwipeAuto_Instruction_Activity.class);
        assertEquals("Instructions", title(a));
        assertTrue(a.findViewById(R.id.multi_ll).isShown());
        assertTrue(a.findViewById(R.id.swipe_ll).isShown());
        int[] backs = {0};
        // The callback counts dispatches, so the check catches a press that runs the back action
        // more than once; it is removed before the drawer button is tested.
        OnBackPressedCallback counter = new OnBackPressedCallback(true) {
            public void handleOnBackPressed() { backs[0]++; }
        };
        a.getOnBackPressedDispatcher().addCallback(counter);
        a.onBackPressed();
        assertEquals("one back action per press", 1, backs[0]);
        counter.remove();
        a.findViewById(R.id.drawermenu).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsHubOpensItsTwoScreensAndGoesBack() throws Exception {
        SettingThreeBtnActivity a = Robolectric.setupActivity(SettingThreeBtnActivity.class);
        assertEquals("Settings", title(a));
        // Personalization opens SwipeAuto_FloatingView_Size, configuration opens
        // SwipeAuto_DataSavingActivity, and the drawer button finishes the hub.
        a.findViewById(R.id.personalization_btn).performClick();
        assertEquals(SwipeAuto_FloatingView_Size.class, started());
        a.findViewById(R.id.configuration_btn).performClick();
        assertEquals(SwipeAuto_DataSavingActivity.class, started());
        a.findViewById(R.id.drawermenu).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratePromptComesOnFirstLaunchThenAfterADayWithinLimits() {
        Robolectric.setupActivity(SwipeActivity.class);
        // The first launch shows the prompt and stores the first launch time; the launch count
        // already reads 2 afterwards.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        long firstLaunch = store.getLong("first_launch_date_time", 0);
        assertTrue(firstLaunch > 0);
        assertEquals(2, store.getInt("total_launch_count", 0));

        // A launch right after shows no new prompt: the latest dialog is still the first one.
        Robolectric.setupActivity(SwipeActivity.class);
        assertSame(first, ShadowDialog.getLatestDialog());

        // the app reads the wall clock: move the last launch back instead
        backBy(86_340_000);
        // 86,340,000 ms is 23 hours 59 minutes, so no prompt yet. Another 120,000 ms makes
        // 86,460,000, past the 86,400,000 ms in a day, and a new dialog appears.
        Robolectric.setupActivity(SwipeActivity.class);
        assertSame(first, ShadowDialog.getLatestDialog());
        backBy(120_000);
        Robolectric.setupActivity(SwipeActivity.class);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // The first launch time is kept while the last launch time and the count move forward.
        assertEquals(firstLaunch, store.getLong("first_launch_date_time", 0));
        assertTrue(store.getLong("launch_date_time", 0) >= firstLaunch);
        assertEquals(3, store.getInt("total_launch_count", 0));

        // With the last launch at time 1, long past, only the counters decide: 5 launches, 2 never
        // and 2 rate prompt, and raising any one of them by one stops the prompt.
        assertTrue(promptsWith(5, 2, 2));
        assertFalse(promptsWith(6, 2, 2));
        assertFalse(promptsWith(5, 3, 2));
        assertFalse(promptsWith(5, 2, 3));
    }

    /**
     * Moves the stored last launch earlier by ms, which the app reads as that much time having
     * passed.
     */
    private void backBy(long ms) {
        store.edit().putLong("launch_date_time", store.getLong("launch_date_time", 0) - ms).commit();
    }

    /**
     * Writes all four values, then asks SwipeAuto_RateUs_contain whether to prompt.
     */
    private boolean promptsWith(int launches, int never, int rate) {
        store.edit().putLong("launch_date_time", 1).putInt("total_launch_count", launches)
                .putInt("never_count", never).putInt("rate_count", rate).commit();
        return new SwipeAuto_RateUs_contain(app).apprateus();
    }

    /**
     * Shows the rate dialog directly with the real layout and button ids, so each button can be
     * tested on a fresh dialog.
     */
    private Dialog prompt(SwipeActivity a) {
        SwipeAuto_AppRater.showRateDialog(a, R.layout.swipeauto_rateus_layout, R.id.nothanks, R.id.remindme, R.id.rate_now, "");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptButtonsCountAndRateNowOpensTheStorePage() {
        SwipeActivity a = Robolectric.setupActivity(SwipeActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        // Remind me closes the dialog without writing either counter.
        d.findViewById(R.id.remindme).performClick();
        assertFalse(d.isShowing());
        assertFalse(store.contains("never_count") || store.contains("rate_count"));

        d = prompt(a);
        // No thanks closes it and stores never_count 2; rate_count stays unset.
        d.findViewById(R.id.nothanks).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, store.getInt("never_count", 0));
        assertFalse(store.contains("rate_count"));

        d = prompt(a);
        // Rate now closes it, stores rate_count 2 and opens the market details page for this
        // package.
        d.findViewById(R.id.rate_now).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, store.getInt("rate_count", 0));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=comm.swpato.esyspscr", page.getDataString());
    }
}

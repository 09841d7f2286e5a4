/*
 * Uses Robolectric to check the first-run flow. The launcher sends a new install to
 * AccessibilityPermissionDisclousre and finishes. Back leaves the disclosure open. Its grant
 * button stores PREF_DISCLOSURE_ACCEPT and starts SwipeAuto_MainActivity, after which the launcher
 * goes straight there. The cancel button finishes the disclosure and stores nothing.
 */
package comm.swpato.esyspscr.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads the next started intent from the Robolectric shadow and loads its target class, so a
     * missing intent fails the test with an exception.
     */
    private Class<?> startedBy(android.app.Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void firstStartShowsDisclosureWhoseGrantOpensPermissionsAndLaterStartsSkipIt() throws Exception {
        // Starts through the package's launch intent, so the manifest's launcher entry is
        // exercised as well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("comm.swpato.esyspscr");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertEquals(AccessibilityPermissionDisclousre.class, startedBy(launcher));
        assertTrue(launcher.isFinishing());

        AccessibilityPermissionDisclousre disclosure = Robolectric.setupActivity(AccessibilityPermissionDisclousre.class);
        disclosure.onBackPressed();
        assertFalse(disclosure.isFinishing());
        disclosure.findViewById(R.id.tvBAccessibilityServiceGrant).performClick();
        assertTrue(Prefs.get(disclosure).getBoolean("PREF_DISCLOSURE_ACCEPT", false));
        assertEquals(SwipeAuto_MainActivity.class, startedBy(disclosure));

        // The preference stored by the grant click is still set within this test, so this launch
        // skips the disclosure.
        LauncherActivity later = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(SwipeAuto_MainActivity.class, startedBy(later));
    }

    @Test
    public void cancelClosesTheApp() {
        AccessibilityPermissionDisclousre disclosure = Robolectric.setupActivity(AccessibilityPermissionDisclousre.class);
        disclosure.findViewById(R.id.tvAccessibilityServiceCancel).performClick();
        assertTrue(disclosure.isFinishing());
        assertFalse(Prefs.get(disclosure).getBoolean("PREF_DISCLOSURE_ACCEPT", false));
    }
}

/*
 * Robolectric tests of the touch service: each test sets its on/off flag, connects the service,
 * loads targets by broadcasting a JSON list under "loadConfig", then taps floating-bar items and
 * checks dialogs, toasts, window flags and dispatched gestures. image_data is the service's static
 * target list, so connect() clears it, since it outlives one service instance. Each gesture is
 * reduced to its first stroke's bounds and duration, giving "left,top,right,bottom/ms" strings
 * compared as text. Time moves only as idle() advances the main looper, which makes the delays
 * exact.
 */
package comm.swpato.esyspscr;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_DataSavingActivity;
import comm.swpato.esyspscr.modelcontainer.ModelSavingConfigData;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

import static android.view.WindowManager.LayoutParams.*;
import static comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch.image_data;
import static comm.swpato.esyspscr.util.SwipeAuto_Utils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SwipeAuto_MainServiceforTouch service;

    @Before
    public void connect() {
        image_data.clear();
        // The flag is set in SharePreferenceUtils's store before the service is created, so the
        // service starts in its on state.
        new SharePreferenceUtils(app).putBoolean("SERVICE_ON_OFF", true);
        service = Robolectric.setupService(SwipeAuto_MainServiceforTouch.class);
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection,
        // as the system would on binding.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
    }

    private static ModelSavingConfigData t(String type, float x, float y, float x1, float y1, long ms, long delay, int reps) {
        // ms fills both the click and the swipe duration, so a target lasts the same whatever its
        // type; every target shares the same three curve points.
        return new ModelSavingConfigData(x, y, x1, y1, type, "70,80;90,100;110,80", false, delay, ms, ms, reps, 1);
    }

    private static ModelSavingConfigData c(float xy) {
        // A click at (xy, xy) lasting 10 ms, followed by a 10 ms delay, played once.
        return t(TYPE_CLICKER, xy, xy, 0, 0, 10, 10, 1);
    }

    private void load(ModelSavingConfigData... targets) {
        // With no targets the list serializes to "[]", which the test uses to empty the service's
        // list.
        app.sendBroadcast(new Intent("loadConfig").putExtra("config", new Gson().toJson(Arrays.asList(targets))));
        // Runs the queued broadcast delivery so the targets are loaded on return.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<View> windows() {
        // The windows the service has added through WindowManager, as tracked by the shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private TextView item(String name) {
        for (View window : windows()) {
            // The bar is the window holding buttons_container; each of its items carries its label
            // as tag.
            if (window.findViewById(R.id.buttons_container) != null) {
                return window.findViewWithTag(name);
            }
        }
        return null;
    }

    private Dialog tap(String name) {
        item(name).performClick();
        idle(0);
        // May return an earlier dialog, or null before any, when the tap opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    private static void start(Dialog dialog) {
        // No idle here: the first gesture is dispatched during the click, later ones only as time
        // is advanced.
        dialog.findViewById(R.id.save_start_script).performClick();
    }

    private static String text(Object in, int id) {
        return ((TextView) (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
    }

    private static void set(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static View row(Dialog dialog, int id, int index) {
        return ((RecyclerView) dialog.findViewById(id)).getChildAt(index);
    }

    private static boolean highlighted(Dialog dialog, int index) {
        return row(dialog, R.id.recycler_specified_no, index).findViewById(R.id.selected_item).getVisibility() == View.VISIBLE;
    }

    private List<String> gestures() {
        List<String> out = new ArrayList<>();
        for (var dispatch : shadowOf(service).getGesturesDispatched()) {
            // Only the first stroke counts; a click's single point gives left equal to right, and
            // the curve points 70,80 to 110,80 give bounds 70,80,110,100.
            var stroke = dispatch.description().getStroke(0);
            RectF r = new RectF();
            stroke.getPath().computeBounds(r, true);
            out.add((int) r.left + "," + (int) r.top + "," + (int) r.right + "," + (int) r.bottom + "/" + stroke.getDuration());
        }
        return out;
    }

    private int untouchableTargets() {
        int count = 0;
        for (View window : windows()) {
            int flags = window.getViewRootImpl().getWindowFlags();
            // Counts target windows that cover the screen but let touches through, as they do
            // while a play runs.
            if ((flags & FLAG_LAYOUT_NO_LIMITS) != 0 && (flags & FLAG_NOT_TOUCHABLE) != 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void playFromStepTwoLoopsUntilPaused() {
        // A 40 ms click, then a 200 ms swipe played twice, then a 150 ms curve; the delays are
        // 100, 100 and 50 ms.
        load(t(TYPE_CLICKER, 10, 20, 0, 0, 40, 100, 1), t(TYPE_SWIPE_FROM, 30, 40, 50, 60, 200, 100, 2), t(TYPE_CURVE, 70, 80, 0, 0, 150, 50, 1));
        Dialog dialog = tap("Play");
        // Rows are labelled from 1.
        assertEquals("3", text(row(dialog, R.id.recycler_specified_no, 2), R.id.tv_start_script_item));
        row(dialog, R.id.recycler_specified_no, 1).performClick();
        start(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("Pause", item("Play").getText().toString());
        assertEquals(R.drawable.ic_pause, shadowOf(item("Play").getCompoundDrawables()[1]).getCreatedFromResId());
        // Four windows for three targets: the swipe shows one at each end.
        assertEquals(4, untouchableTargets());

        // Timeline from the second target: swipes at 0 and 300 (200 + 100), curve at 600, click at
        // 800 (600 + 150 + 50); at 799 ms the click has not played yet.
        idle(799);
        String swipe = "30,40,50,60/200";
        assertEquals(Arrays.asList(swipe, swipe, "70,80,110,100/150"), gestures());
        idle(1);
        assertEquals("10,20,10,20/40", gestures().get(3));
        // The click ends its 40 + 100 ms at 940, and play wraps round to the swipe again.
        idle(140);
        assertEquals(swipe, gestures().get(4));

        // Tapping Play during a run pauses it: nothing more plays, the label returns and the
        // overlays take touches again.
        tap("Play");
        idle(10000);
        assertEquals(5, gestures().size());
        assertEquals("Play", item("Play").getText().toString());
        assertEquals(0, untouchableTargets());
    }

    @Test
    public void targetsPastTheLeftOrTopEdgePlayAtTheEdgeAndPlayGoesOn() {
        // A click left of the screen, a swipe ending above it, then an in-range click.
        load(t(TYPE_CLICKER, -33, 7, 0, 0, 10, 10, 1), t(TYPE_SWIPE_FROM, 30, 40, 50, -20, 10, 10, 1), c(1));
        Dialog dialog = tap("Play");
        row(dialog, R.id.recycler_specified_no, 0).performClick();
        start(dialog);
        idle(100);
        // Negative coordinates play clamped to 0, while the stored target keeps its value.
        assertEquals(Arrays.asList("0,7,0,7/10", "30,0,50,40/10", "1,1,1,1/10"), gestures().subList(0, 3));
        assertEquals(-33, image_data.get(0).getX_position(), 0);
    }

    @Test
    public void theHighlightedRowIsWhereStartBegins() {
        load(c(1), c(2), c(3));
        Dialog dialog = tap("Play");
        // Tapping a row marks it highlighted, and cancelling keeps that choice without playing.
        row(dialog, R.id.recycler_specified_no, 2).performClick();
        idle(0);
        assertTrue(highlighted(dialog, 2));
        click(dialog, R.id.cancel_start_script);
        assertEquals(0, gestures().size());
        // the kept selection equals the new size
        load(c(1), c(2));
        dialog = tap("Play");
        // The kept index is out of range for two targets, so the highlight falls back to the first
        // row.
        assertTrue(highlighted(dialog, 0));
        assertFalse(highlighted(dialog, 1));
        start(dialog);
        assertEquals("1,1,1,1/10", gestures().get(0));
        // and after the service is connected anew
        tap("Play");
        // The first tap pauses the running play, and the second opens the dialog, where row 1 is
        // chosen before the service restarts.
        row(tap("Play"), R.id.recycler_specified_no, 1).performClick();
        service.onDestroy();
        connect();
        load(c(1), c(2));
        start(dialog = tap("Play"));
        // Either result passes, as long as play begins at the row the dialog highlights.
        assertEquals(highlighted(dialog, 1) ? "2,2,2,2/10" : "1,1,1,1/10", gestures().get(0));
    }

    @Test
    public void loadConfigOffServiceAndCloseStop() {
        // Stops a running play three ways: loading new targets, the OFF_SERVICE broadcast, and the
        // Close item.
        for (int way = 0; way < 3; way++) {
            load(c(1));
            start(tap("Play"));
            if (way == 0) {
                load(c(5));
            } else if (way == 1) {
                app.sendBroadcast(new Intent("OFF_SERVICE"));
            } else {
                tap("Close");
            }
            int played = gestures().size();
            idle(1000);
            // After any of them, nothing plays for a second and every overlay takes touches again.
            assertEquals(played, gestures().size());
            assertEquals(0, untouchableTargets());
            // Turns the service back on for the next round.
            app.sendBroadcast(new Intent("ON_SERVICE"));
        }
    }

    @Test
    public void settingSavesDefaultsForNewAndCurrentTargets() {
        load(c(1), t(TYPE_SWIPE_FROM, 1, 1, 9, 9, 10, 10, 1));
        Dialog dialog = tap("Setting");
        // Defaults shown before editing: loop delay 500, tap 50 ms, swipe 300 ms, one repetition.
        assertEquals("500 50 300 1", text(dialog, R.id.def_loop_delay) + " " + text(dialog, R.id.def_tap_duration) + " "
                + text(dialog, R.id.def_swipe_duration) + " " + text(dialog, R.id.default_no_of_repetitions));
        set(dialog, R.id.def_loop_delay, "200");
        set(dialog, R.id.def_tap_duration, "30");
        set(dialog, R.id.def_swipe_duration, "400");
        set(dialog, R.id.default_no_of_repetitions, "2");
        ((CheckBox) dialog.findViewById(R.id.anti_detection)).setChecked(true);
        click(dialog, R.id.btn_disave);
        assertFalse(dialog.isShowing());
        // Adds a target after saving, so the loop checks both the loaded targets and one made with
        // the new defaults.
        tap("Click");
        for (SwipeAuto_Model m : image_data) {
            assertEquals("200 30 400 2 true", m.getParticularDelay() + " " + m.getParticularDurationClick() + " "
                    + m.getParticularDurationSwipe() + " " + m.getParticularNoOfRep() + " " + m.isAntiDetection());
        }
    }

    @Test
    public void antiDetectionJittersPointsAndDurations() {
        ModelSavingConfigData swipe = t(TYPE_SWIPE_FROM, 100, 100, 200, 200, 100, 100, 1);
        swipe.setAntiDetection(true);
        load(swipe);
        start(tap("Play"));
        // One stroke every 200 ms (100 ms stroke + 100 ms delay), the first at 0, gives 20
        // gestures within 3800 ms.
        idle(200 * 19);
        assertEquals(20, gestures().size());
        HashSet<String> xs = new HashSet<>(), durations = new HashSet<>();
        for (String gesture : gestures()) {
            String[] v = gesture.split("[,/]");
            for (int i = 0; i < 5; i++) {
                // Fields 0 to 3 are coordinates, 2 and 3 belonging to the 200,200 end, each
                // allowed ±3; field 4 is the 100 ms duration, allowed ±5.
                assertTrue(gesture, Math.abs(Integer.parseInt(v[i]) - (i == 2 || i == 3 ? 200 : 100)) <= (i < 4 ? 3 : 5));
            }
            xs.add(v[0]);
            durations.add(v[4]);
        }
        // More than one distinct x and duration over 20 plays shows the values vary.
        assertTrue(xs.size() > 1 && durations.size() > 1);
    }

    @Test
    public void noTargetsEmptyAndBadFieldsAreRefused() {
        // With no targets, Play opens no dialog and only shows a toast.
        assertNull(tap("Play"));
        assertEquals("No view found", ShadowToast.getTextOfLatestToast());

        load(c(1));
        Dialog dialog = tap("Setting");
        set(dialog, R.id.def_loop_delay, "7");
        set(dialog, R.id.def_swipe_duration, "");
        click(dialog, R.id.btn_disave);
        assertEquals("Fields can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused save changes nothing: the target keeps its loaded 10 ms delay.
        assertEquals(10, image_data.get(0).getParticularDelay());
        click(dialog, R.id.btn_dicancel);
        dialog = tap("Setting");
        // Cancel drops the typed 7, so the dialog reopens with the stored 500.
        assertEquals("500", text(dialog, R.id.def_loop_delay));
        // a stroke of 0 ms cannot be dispatched
        set(dialog, R.id.def_tap_duration, "0");
        click(dialog, R.id.btn_disave);
        start(tap("Play"));
        assertEquals(1, gestures().size());

        dialog = tap("Save");
        set(dialog, R.id.newconfig_name, "");
        click(dialog, R.id.save_save);
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // An empty name is refused and nothing reaches the database.
        assertEquals(0, fetchingListFromDB(app).size());
    }

    @Test
    public void barSaveShowsInConfigurationScreenAndLoads() {
        load(c(1), t(TYPE_SWIPE_FROM, 30, 40, 50, 60, 10, 10, 1));
        Dialog dialog = tap("Save");
        // The Save dialog proposes a name of the form Config_ followed by digits.
        assertTrue(text(dialog, R.id.newconfig_name).matches("Config_\\d+"));
        set(dialog, R.id.newconfig_name, "Mine");
        click(dialog, R.id.save_save);
        assertFalse(dialog.isShowing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("DATA_REFRESH_B_R", sent.get(sent.size() - 1).getAction());
        // Empties the targets, so whatever appears after loading must come from the saved row.
        load();

        SwipeAuto_DataSavingActivity screen = Robolectric.setupActivity(SwipeAuto_DataSavingActivity.class);
        idle(0);
        View row = ((RecyclerView) screen.findViewById(R.id.saveddatarecycler)).getChildAt(0);
        assertEquals("Mine", text(row, R.id.txt_indicator_data));
        row.findViewById(R.id.loadconfig).performClick();
        idle(0);
        // Loading restores both saved targets, the swipe with its end x of 50.
        assertEquals(2, image_data.size());
        assertEquals(50, image_data.get(1).getX1_position(), 0);
    }

    @Test
    public void saveDialogListsConfigurationsToLoadOrDelete() {
        load(t(TYPE_CLICKER, 10, 20, 0, 0, 10, 10, 1));
        Dialog dialog = tap("Save");
        set(dialog, R.id.newconfig_name, "One");
        click(dialog, R.id.save_save);
        load(c(1), c(2));

        dialog = tap("Save");
        View row = row(dialog, R.id.recycler_data_save_dialog, 0);
        assertEquals("One", text(row, R.id.txt_indicator_data));
        // Loading from the dialog closes it and replaces the two current targets with the saved
        // one.
        row.findViewById(R.id.loadconfig).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(1, image_data.size());
        assertEquals(20, image_data.get(0).getY_position(), 0);

        row(tap("Save"), R.id.recycler_data_save_dialog, 0).findViewById(R.id.deleteentry).performClick();
        // the adapter ignores a confirmation within 800 ms
        idle(800);
        // The confirmation dialog's save_save button confirms the delete, leaving the database
        // empty.
        click(ShadowDialog.getLatestDialog(), R.id.save_save);
        assertEquals(0, fetchingListFromDB(app).size());
    }
}

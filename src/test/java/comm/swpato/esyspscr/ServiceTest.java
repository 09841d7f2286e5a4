/*
 * Drives the floating-bar accessibility service under Robolectric. Each test creates the service,
 * sends it the broadcasts the app uses (ON_SERVICE, OFF_SERVICE, main_communication, loadConfig,
 * hide and customize actions), taps bar buttons found by tag and drags target windows with
 * synthetic touch events. Results are read from three places: the shadow window manager's list of
 * added views, the service's per-target window holders in image_views, and the static image_data
 * model list. Because image_data is static it outlives service instances and tests, so it is
 * cleared before each test. Settings are written to the app's preferences before the broadcast
 * that makes the service read them.
 */
package comm.swpato.esyspscr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import comm.swpato.esyspscr.modelcontainer.ModelSavingConfigData;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model_for_Images;
import comm.swpato.esyspscr.ui.SwipeActivity;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

import static comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch.image_data;
import static comm.swpato.esyspscr.util.Constants.*;
import static comm.swpato.esyspscr.util.SwipeAuto_Utils.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Replaced on every connect(), so a test that connects twice talks to the second instance.
     */
    private SwipeAuto_MainServiceforTouch service;
    /**
     * Shadow of the service's window manager; its getViews() is the list of overlay windows
     * currently added, in the order the assertions compare against.
     */
    private ShadowWindowManagerImpl wm;
    private SharedPreferences prefs;

    /**
     * image_data is static on the service class, so targets from an earlier test would otherwise
     * leak into index-based lookups such as model(0).
     */
    @Before
    public void clear() {
        image_data.clear();
        prefs = Prefs.get(RuntimeEnvironment.getApplication());
    }

    /**
     * setupService only runs the service's creation; onServiceConnected, which the system calls
     * when it binds an accessibility service, is invoked by reflection so the bar logic runs.
     */
    private void connect() {
        service = Robolectric.setupService(SwipeAuto_MainServiceforTouch.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * The action string is also used as the extra key; the extra's value chooses hide or show.
     */
    private static void hide(String extra) {
        send(new Intent(RECEIVER_HIDE_VIEW).putExtra(RECEIVER_HIDE_VIEW, extra));
    }

    /**
     * Broadcast receivers run on the main looper, so the looper is drained before returning;
     * assertions right after send() then see the handled result.
     */
    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /**
     * Connecting and then sending ON_SERVICE is how most tests get a visible bar; the result is
     * null if no root_container window was added.
     */
    private View started() {
        connect();
        send(new Intent("ON_SERVICE"));
        return bar();
    }

    private List<View> views() {
        return wm.getViews();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the bar out of all overlay windows by its root view id; target windows have other ids.
     */
    private View bar() {
        for (View v : views()) {
            if (v.getId() == R.id.root_container) return v;
        }
        return null;
    }

    private ViewGroup buttons() {
        return bar().findViewById(R.id.buttons_container);
    }

    /**
     * Bar buttons are tagged with their item names (Move, Click, Swipe, Curve, Record, Remove,
     * Visibility, Resize, Close), and findViewWithTag searches the whole bar.
     */
    private void tap(String item) {
        bar().findViewWithTag(item).performClick();
    }

    /**
     * One down, one move and one up, all stamped with the same time, so handlers see a single step
     * from (x0, y0) to (x1, y1); tests compute expected positions from that delta, e.g. 10,10 to
     * 60,110 is 50 across and 100 down.
     */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static WindowManager.LayoutParams params(View v) {
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    /**
     * Returns the resource id Robolectric recorded when the drawable was loaded, so tests can
     * compare icons by id.
     */
    private static int icon(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * image_views holds each target's windows at the same index as its model in image_data.
     */
    private SwipeAuto_Model_for_Images images(int i) {
        return service.image_views.get(i);
    }

    private static SwipeAuto_Model model(int i) {
        return image_data.get(i);
    }

    @Test
    public void connectShowsTheBarOnlyWhenTheFlagIsOn() {
        // The first connect runs with SERVICE_ON_OFF unset, and even a main_communication rebuild
        // shows nothing; once the flag is stored, connecting alone shows exactly one window, the
        // bar.
        connect();
        send(new Intent("main_communication"));
        assertTrue(views().isEmpty());
        new SharePreferenceUtils(service).putBoolean("SERVICE_ON_OFF", true);
        connect();
        assertEquals(1, views().size());
        assertNotNull(bar());
    }

    @Test
    public void onServiceShowsTheStoredBarAndMainCommunicationRebuildsIt() {
        // Defaults come first: one button per item from scrollBarItems(""), Move first with its
        // icon above the text, small size, full opacity, shown as an accessibility overlay.
        View bar = started();
        ArrayList<ModelScrollBarItem> items = scrollBarItems("");
        TextView move = (TextView) buttons().getChildAt(0);
        assertEquals(items.size(), buttons().getChildCount());
        assertEquals(R.drawable.ic_move, icon(move.getCompoundDrawables()[1]));
        assertEquals(service.getResources().getDimensionPixelSize(R.dimen.image_size_small), move.getLayoutParams().width);
        assertEquals(1f, bar.getAlpha(), 0.001);
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params(bar).type);

        // The reversed list is stored with size 2 and opacity 5. main_communication must rebuild
        // the bar from it: buttons follow the stored order, Close comes first, sizing switches to
        // image_size_large and alpha to 0.5.
        Collections.reverse(items);
        prefs.edit().putString(PREF_FLOATING_BAR_VIEW, deserializeList(addIconsScrollBarItems(items)))
                .putInt("floating_size", 2).putInt("bar_opacity", 5).commit();
        send(new Intent("main_communication"));
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getName(), ((TextView) buttons().getChildAt(i)).getText().toString());
        }
        TextView close = (TextView) buttons().getChildAt(0);
        assertEquals(R.drawable.ic_close_black_24dp, icon(close.getCompoundDrawables()[1]));
        assertEquals(service.getResources().getDimensionPixelSize(R.dimen.image_size_large), close.getLayoutParams().height);
        assertEquals(0.5f, bar().getAlpha(), 0.001);
        // A repeated ON_SERVICE must not add a second bar window.
        send(new Intent("ON_SERVICE"));
        assertEquals(1, views().size());
    }

    @Test
    public void moveDragsTheBarWhichKeepsItsPlaceWhenRebuilt() {
        // Dragging Move by 50 across and 100 down leaves the bar's layout x and y at 50 and 100,
        // and the rebuild through main_communication keeps that position.
        drag(started().findViewWithTag("Move"), 10, 10, 60, 110);
        send(new Intent("main_communication"));
        assertEquals(asList(50, 100), asList(params(bar()).x, params(bar()).y));
    }

    @Test
    public void offServiceRemovesEveryWindow() {
        // Opens a Record overlay, a click target and a swipe target, so OFF_SERVICE has several
        // kinds of window to remove.
        started();
        tap("Record");
        tap("Click");
        tap("Swipe");
        send(new Intent("OFF_SERVICE"));
        assertTrue(views().isEmpty());
        assertTrue(image_data.isEmpty());
        // After switching back on, Record opens a fresh overlay (bar plus overlay, two windows),
        // so the recording state from before OFF_SERVICE does not carry over.
        send(new Intent("ON_SERVICE"));
        tap("Record");
        assertEquals(2, views().size());
    }

    @Test
    public void clickAddsACentredTargetThatDragsItsCentre() {
        // Stored defaults are copied into each new target's model: delay, both durations, repeat
        // count and the anti_detection flag.
        prefs.edit().putInt(PREF_DEFAULT_POINTER_SIZE, 60).putInt(PREF_DEFAULT_POINTER_OPACITY, 100)
                .putLong("default_delay", 700).putLong("default_duration_click", 40).putLong("default_duration_swipe", 250)
                .putInt("default_no_of_rep", 3).putBoolean("default_anti_detection", true).commit();
        started();
        tap("Click");
        SwipeAuto_Model m = model(0);
        assertEquals(TYPE_CLICKER, m.getIdentifier());
        assertEquals(160, m.getX_position(), 0);
        assertEquals(235, m.getY_position(), 0);
        assertEquals(asList(700L, 40L, 250L), asList(m.getParticularDelay(), m.getParticularDurationClick(), m.getParticularDurationSwipe()));
        assertEquals(3, m.getParticularNoOfRep());
        assertTrue(m.isAntiDetection());
        FrameLayout w = images(0).getPointer_images();
        assertTrue(views().contains(w));
        // A window's position is the model point minus half the pointer size: 160 - 30 = 130 and
        // 235 - 30 = 205, with width and height both 60.
        assertEquals(asList(130, 205, 60, 60), asList(params(w).x, params(w).y, params(w).width, params(w).height));
        // Both tests that set opacity expect an alpha of (opacity + 55) / 255: 100 gives 155/255
        // here, and 0 gives 55/255 in customizeViewResizesEveryTarget.
        assertEquals(155 / 255f, w.getAlpha(), 0.001);
        assertEquals(R.drawable.clicker_swipe_blank, icon(((ImageView) w.getChildAt(0)).getDrawable()));

        // Dragging the window by 30 and 50 moves the model point by the same amount: 160 + 30 =
        // 190 and 235 + 50 = 285.
        drag(w, 5, 5, 35, 55);
        assertEquals(190, m.getX_position(), 0);
        assertEquals(285, m.getY_position(), 0);
    }

    @Test
    public void swipeAddsTwoEndsJoinedByALine() {
        started();
        tap("Swipe");
        SwipeAuto_Model m = model(0);
        assertEquals(TYPE_SWIPE_FROM, m.getIdentifier());
        // A swipe adds three windows, a line view and two end windows; the destination end uses
        // its own drawable.
        FrameLayout from = images(0).getSrc_img(), to = images(0).getDest_img();
        assertEquals(R.drawable.clicker_swipe_blank_dest, icon(((ImageView) to.getChildAt(0)).getDrawable()));
        assertTrue(views().containsAll(asList(m.getDrawingStraightLine(), from, to)));

        // Each end moves with its own drag, the start by +10,+20 and the end by -30,+40. They end
        // at 170,176 and 130,353, so they began at 160,156 and 160,313.
        drag(from, 0, 0, 10, 20);
        drag(to, 0, 0, -30, 40);
        assertEquals(asList(170f, 176f, 130f, 353f), asList(m.getX_position(), m.getY_position(), m.getX1_position(), m.getY1_position()));
        // Drawing the line view onto a shadow canvas records the segment, which must match the
        // moved model points and use the innercolor paint.
        Canvas canvas = new Canvas();
        m.getDrawingStraightLine().draw(canvas);
        ShadowCanvas.LinePaintHistoryEvent line = ((ShadowCanvas) Shadow.extract(canvas)).getDrawnLine(0);
        assertEquals(asList(170f, 176f, 130f, 353f), asList(line.startX, line.startY, line.stopX, line.stopY));
        assertEquals(service.getResources().getColor(R.color.innercolor), line.paint.getColor());
    }

    @Test
    public void curveStrokeBecomesAPathString() {
        started();
        tap("Curve");
        // Curve mode adds a full-screen overlay as the newest window; finishing one stroke on it
        // removes the overlay and stores the stroke.
        View overlay = views().get(views().size() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(overlay).width);
        drag(overlay, 50, 60, 100, 120);
        assertFalse(views().contains(overlay));
        SwipeAuto_Model m = model(0);
        assertEquals(TYPE_CURVE, m.getIdentifier());
        // Each touch event appends its x,y with one decimal, separated by semicolons: down 50,60,
        // move 100,120, and up 100,120 again. The model's start point is the first pair.
        assertEquals("50.0,60.0;100.0,120.0;100.0,120.0", m.getPathString());
        assertEquals(50, m.getX_position(), 0);
        assertEquals(60, m.getY_position(), 0);
        RectF bounds = new RectF();
        m.getPath().computeBounds(bounds, true);
        assertEquals(new RectF(50, 60, 100, 120), bounds);
        assertTrue(views().contains(m.getDrawingStraightLine()));

        // Dragging the curve's pointer window by 10,20 shifts every stored point and the Path
        // bounds by the same offset.
        drag(images(0).getPointer_images(), 0, 0, 10, 20);
        assertEquals("60.0,80.0;110.0,140.0;110.0,140.0", m.getPathString());
        m.getPath().computeBounds(bounds, true);
        assertEquals(new RectF(60, 80, 110, 140), bounds);
    }

    @Test
    public void recordTurnsTapAndDragIntoClickAndSwipe() {
        View bar = started();
        tap("Record");
        // Record puts its touch overlay first in the window list, before the bar.
        View overlay = views().get(0);
        assertEquals(asList(overlay, bar), views());
        // A 10-pixel move is still recorded as a click, at the up point 110,100, while the longer
        // drag becomes a swipe from 50,50 to 200,300. Tapping Record again closes the overlay and
        // keeps the two targets in that order.
        drag(overlay, 100, 100, 110, 100);
        drag(overlay, 50, 50, 200, 300);
        tap("Record");
        assertFalse(views().contains(overlay));
        assertEquals(2, image_data.size());
        assertEquals(TYPE_CLICKER, model(0).getIdentifier());
        assertEquals(asList(110f, 100f), asList(model(0).getX_position(), model(0).getY_position()));
        SwipeAuto_Model s = model(1);
        assertEquals(TYPE_SWIPE_FROM, s.getIdentifier());
        assertEquals(asList(50f, 50f, 200f, 300f), asList(s.getX_position(), s.getY_position(), s.getX1_position(), s.getY1_position()));
    }

    @Test
    public void removeDropsTheNewestTarget() {
        started();
        // Remove takes the newest target first: the swipe's three windows go, leaving the bar and
        // the click window.
        tap("Click");
        tap("Swipe");
        tap("Remove");
        assertEquals(TYPE_CLICKER, model(0).getIdentifier());
        assertEquals(asList(bar(), images(0).getPointer_images()), views());
        // The third Remove runs with no targets left and must leave the bar alone.
        tap("Remove");
        tap("Remove");
        assertTrue(image_data.isEmpty());
        assertEquals(Collections.singletonList(bar()), views());
    }

    @Test
    public void visibilityHidesAndShowsTheTargets() {
        started();
        // The Swipe added while targets are hidden is checked too, so new targets must follow the
        // hidden state; the second Visibility tap shows every window again.
        tap("Click");
        tap("Visibility");
        tap("Swipe");
        for (View v : views()) {
            assertEquals(v == bar() ? View.VISIBLE : View.GONE, v.getVisibility());
        }
        tap("Visibility");
        for (View v : views()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
    }

    @Test
    public void resizeCollapsesAndExpandsTheBar() {
        started();
        // Collapsed, only Move and Resize stay visible; a second tap restores every button.
        tap("Resize");
        for (int i = 0; i < buttons().getChildCount(); i++) {
            View b = buttons().getChildAt(i);
            assertEquals(b.getTag().equals("Move") || b.getTag().equals("Resize") ? View.VISIBLE : View.GONE, b.getVisibility());
        }
        tap("Resize");
        for (int i = 0; i < buttons().getChildCount(); i++) {
            assertEquals(View.VISIBLE, buttons().getChildAt(i).getVisibility());
        }
    }

    @Test
    public void startShowsTheBarAndCloseTurnsItOff() {
        // SwipeActivity is created before the service connects. The windows present then are kept
        // as a baseline, and Close must bring the list back to exactly that.
        SwipeActivity main = Robolectric.setupActivity(SwipeActivity.class);
        connect();
        List<View> screen = new ArrayList<>(views());
        TextView start = main.findViewById(R.id.text_swipe);
        // The label's click sends ON_SERVICE; idling lets the connected service show the bar.
        start.performClick();
        idle();
        assertEquals("Stop", start.getText().toString());
        tap("Click");
        // Close after adding a target must remove every service window, empty image_data, store
        // SERVICE_ON_OFF false and turn the label back to Start.
        tap("Close");
        idle();
        assertEquals(screen, views());
        assertTrue(image_data.isEmpty());
        assertFalse(new SharePreferenceUtils(service).getBoolean("SERVICE_ON_OFF", true));
        assertEquals("Start", start.getText().toString());
    }

    @Test
    public void hideViewHidesAndShowsEverything() {
        started();
        tap("Click");
        View target = images(0).getPointer_images();
        // HIDE hides the bar and the targets together; SHOW brings both back.
        hide(HIDE_VIEW_HIDE);
        assertEquals(asList(View.GONE, View.GONE), asList(bar().getVisibility(), target.getVisibility()));
        hide(HIDE_VIEW_SHOW);
        assertEquals(asList(View.VISIBLE, View.VISIBLE), asList(bar().getVisibility(), target.getVisibility()));
        // A target hidden by the Visibility button stays GONE through HIDE and SHOW, while the bar
        // returns.
        tap("Visibility");
        hide(HIDE_VIEW_HIDE);
        hide(HIDE_VIEW_SHOW);
        assertEquals(asList(View.VISIBLE, View.GONE), asList(bar().getVisibility(), target.getVisibility()));
    }

    @Test
    public void customizeViewResizesEveryTarget() {
        started();
        tap("Click");
        tap("Swipe");
        // Size 40 and opacity 0 are stored after the targets exist, so RECEIVER_CUSTOMIZE_VIEW
        // must resize and refade every existing end window.
        prefs.edit().putInt(PREF_DEFAULT_POINTER_SIZE, 40).putInt(PREF_DEFAULT_POINTER_OPACITY, 0).commit();
        send(new Intent(RECEIVER_CUSTOMIZE_VIEW));
        for (View w : asList(images(0).getPointer_images(), images(1).getSrc_img(), images(1).getDest_img())) {
            assertEquals(40, params(w).width);
            assertEquals(40, params(w).height);
            assertEquals(55 / 255f, w.getAlpha(), 0.001);
        }
        // Windows stay centred on their points: 160 - 20 = 140 for the click, and 313 - 20 = 293
        // for the swipe end, whose point 313 matches swipeAddsTwoEndsJoinedByALine.
        assertEquals(140, params(images(0).getPointer_images()).x);
        assertEquals(293, params(images(1).getDest_img()).y);
    }

    @Test
    public void loadConfigReplacesTheTargets() {
        started();
        tap("Click");
        // One target of each type; the curve's path string gives its points, and X1/Y1 are zero
        // for the click and the curve.
        List<ModelSavingConfigData> saved = asList(
                new ModelSavingConfigData(10, 20, 0, 0, TYPE_CLICKER, null, true, 100, 40, 300, 2, 1),
                new ModelSavingConfigData(30, 40, 50, 60, TYPE_SWIPE_FROM, null, false, 200, 50, 600, 1, 1),
                new ModelSavingConfigData(5, 6, 0, 0, TYPE_CURVE, "5.0,6.0;70.0,80.0", false, 300, 60, 900, 4, 1));
        // The config travels as a string extra built by deserializeList, under the same extra name
        // the configuration screen's load button sends.
        send(new Intent("loadConfig").putExtra("config", deserializeList(saved)));
        // The earlier Click target is replaced, not kept: there are three models, with every saved
        // field copied across.
        assertEquals(3, image_data.size());
        for (int i = 0; i < 3; i++) {
            ModelSavingConfigData d = saved.get(i);
            SwipeAuto_Model m = model(i);
            assertEquals(asList(d.getIdentifier(), d.getPathString(), d.isAntiDetection(), d.getParticularNoOfRep(), d.getX_position(), d.getY_position(),
                            d.getX1_position(), d.getY1_position(), d.getParticularDelay(), d.getParticularDurationClick(), d.getParticularDurationSwipe()),
                    asList(m.getIdentifier(), m.getPathString(), m.isAntiDetection(), m.getParticularNoOfRep(), m.getX_position(), m.getY_position(),
                            m.getX1_position(), m.getY1_position(), m.getParticularDelay(), m.getParticularDurationClick(), m.getParticularDurationSwipe()));
        }
        // Bar, one click window, three swipe windows (line and two ends) and two curve windows.
        assertEquals(1 + 1 + 3 + 2, views().size());
        // The destination window's x differs from the saved X1 of 50 because the window is centred
        // on its point.
        assertEquals(10, params(images(1).getDest_img()).x);
        RectF bounds = new RectF();
        model(2).getPath().computeBounds(bounds, true);
        assertEquals(new RectF(5, 6, 70, 80), bounds);
    }
}

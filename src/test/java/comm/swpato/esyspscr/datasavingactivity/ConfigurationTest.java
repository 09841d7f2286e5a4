/*
 * Exercises the saved-configuration screen. Targets are seeded straight into the service's static
 * image_data list, the screen is built, and the stored SERVICE_ON_OFF flag decides whether saving
 * and loading go ahead. Saving goes through the add button's name dialog into the database.
 * Loading sends a loadConfig broadcast whose config extra is a JSON array of the targets. The list
 * reloads on the DATA_REFRESH_B_R broadcast, and when empty the screen shows the notfound view
 * instead of the list.
 */
package comm.swpato.esyspscr.datasavingactivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch;
import comm.swpato.esyspscr.modelcontainer.*;
import comm.swpato.esyspscr.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private SwipeAuto_DataSavingActivity a;

    /**
     * Runs both before and after each test because image_data is static and shared with other test
     * classes.
     */
    @Before
    @After
    public void clearTargets() {
        SwipeAuto_MainServiceforTouch.image_data.clear();
    }

    /**
     * xy is read as x,y pairs, each becoming a click model; an odd count throws
     * ArrayIndexOutOfBoundsException on the last x. The flag is written after the activity is
     * built, so it affects later actions, not creation.
     */
    private void open(boolean serviceOn, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            SwipeAuto_Model m = new SwipeAuto_Model();
            m.setIdentifier(SwipeAuto_Utils.TYPE_CLICKER);
            m.setX_position(xy[i]);
            m.setY_position(xy[i + 1]);
            SwipeAuto_MainServiceforTouch.image_data.add(m);
        }
        a = Robolectric.buildActivity(SwipeAuto_DataSavingActivity.class).setup().get();
        service(serviceOn);
    }

    private void service(boolean on) {
        new SharePreferenceUtils(a).putBoolean("SERVICE_ON_OFF", on);
    }

    /**
     * Advances the main looper clock by a second, so posts delayed by up to that run as well as
     * pending ones.
     */
    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A null name keeps the dialog's default text; the dialog is returned so callers can check
     * whether validation left it open.
     */
    private Dialog save(String name) {
        a.findViewById(R.id.adddata_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (name != null) ((EditText) d.findViewById(R.id.newconfig_name)).setText(name);
        d.findViewById(R.id.save_save).performClick();
        idle();
        return d;
    }

    private RecyclerView list() {
        return a.findViewById(R.id.saveddatarecycler);
    }

    /**
     * Assumes the row is laid out; findViewHolderForAdapterPosition returns null otherwise, and
     * this then throws.
     */
    private View row(int pos, int id) {
        return list().findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private String name(int pos) {
        return ((TextView) row(pos, R.id.txt_indicator_data)).getText().toString();
    }

    private boolean empty() {
        return a.findViewById(R.id.notfound).getVisibility() == View.VISIBLE && list().getVisibility() == View.GONE;
    }

    @Test
    public void savingTwoTargetsListsThemNewestOnTopAndLoadBroadcastsTheirJson() throws Exception {
        open(true, 10, 20, 30, 40);
        assertEquals("Configuration", ((TextView) a.findViewById(R.id.toolbartitle)).getText().toString());
        assertTrue(empty());
        assertFalse(save(null).isShowing());
        assertFalse(empty());
        assertTrue(name(0).matches("Config_\\d{13}"));
        save("Second");
        assertEquals("Second", name(1));
        // The second save sits at adapter position 1 but is drawn above position 0, so the newest
        // entry shows on top while adapter positions keep insertion order.
        assertTrue(row(1, R.id.main_config_ll).getTop() < row(0, R.id.main_config_ll).getTop());
        // The newest broadcast carries the saved targets as a JSON array keyed by the model's
        // field names: the first pair gives X 10, the second Y 40.
        row(1, R.id.loadconfig).performClick();
        List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
        Intent load = sent.get(sent.size() - 1);
        assertEquals("loadConfig", load.getAction());
        JSONArray json = new JSONArray(load.getStringExtra("config"));
        assertEquals(2, json.length());
        assertEquals(10, json.getJSONObject(0).getDouble("X_position"), 0);
        assertEquals(40, json.getJSONObject(1).getDouble("Y_position"), 0);
        assertEquals(SwipeAuto_Utils.TYPE_CLICKER, json.getJSONObject(1).getString("identifier"));

        idle();
        // With the flag off, the load click only shows a toast; the unchanged broadcast count
        // shows nothing was sent.
        service(false);
        int count = sent.size();
        row(1, R.id.loadconfig).performClick();
        assertEquals("Enable the service first", ShadowToast.getTextOfLatestToast());
        assertEquals(count, shadowOf(a.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void deleteAsksThenRemovesTheRowFromListAndDatabase() {
        open(true, 1, 2);
        save("A");
        save("B");
        // Row 1 is B, the newest. Cancelling keeps both rows, and after confirming, the list
        // changes once DATA_REFRESH_B_R is received.
        row(1, R.id.deleteentry).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        idle();
        ask.findViewById(R.id.cancle_save).performClick();
        assertFalse(ask.isShowing());
        assertEquals(2, list().getAdapter().getItemCount());
        idle();
        row(1, R.id.deleteentry).performClick();
        ask = ShadowDialog.getLatestDialog();
        idle();
        ask.findViewById(R.id.save_save).performClick();
        assertFalse(ask.isShowing());
        a.sendBroadcast(new Intent("DATA_REFRESH_B_R"));
        idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("A", name(0));

        row(0, R.id.deleteentry).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_save).performClick();
        idle();
        assertTrue(empty());
    }

    @Test
    public void refreshBroadcastReloadsRowsSavedElsewhere() {
        open(false);
        // Writes a row straight into the database behind the screen; only the refresh broadcast
        // makes it appear.
        SwipeAuto_DataBase_of_config db = new SwipeAuto_DataBase_of_config(a);
        db.openDatabase();
        db.insertData(new SwipeAuto_Db_Model("Elsewhere", "[]", 0));
        a.sendBroadcast(new Intent("DATA_REFRESH_B_R"));
        idle();
        assertFalse(empty());
        assertEquals("Elsewhere", name(0));
    }

    @Test
    public void emptyNameServiceOffNoTargetsAndTakenNameEachStopTheSave() {
        // The checks run in order: an empty name keeps the dialog open; service off closes it and
        // saves nothing; no targets keeps it open; a taken name shows an alert titled Unable to
        // save configuration.
        open(false, 5, 5);
        // d stays the dialog from this first save, and the later isShowing checks on it rely on
        // the activity reusing the same Dialog object for each save.
        Dialog d = save("");
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        save("Off");
        assertEquals("Enable the service", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertTrue(empty());

        service(true);
        SwipeAuto_MainServiceforTouch.image_data.clear();
        save("None");
        assertEquals("No view found", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(empty());

        // A fresh activity with the service on and one target, so only the duplicate-name check
        // can fail.
        open(true, 5, 5);
        save("Same");
        d = save("Same");
        assertEquals("Unable to save configuration", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(d.isShowing());
        assertEquals(1, list().getAdapter().getItemCount());
    }
}

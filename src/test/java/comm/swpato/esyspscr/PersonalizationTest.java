/*
 * Robolectric tests of the personalization screen: each builds SwipeAuto_FloatingView_Size,
 * switches its tabs, moves its seek bars and list rows, and checks what lands in Prefs, in the
 * shown fragment's views and in the broadcasts the app sent. The view helpers search whichever
 * fragment currently fills fragment_container, so after tab() they find the newly shown fragment's
 * views. Tests call open() a second time on the same Prefs to check that stored values are
 * restored when the screen opens again.
 */
package comm.swpato.esyspscr;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.*;

import comm.swpato.esyspscr.adapter.AdapterScrollBarViewItems;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.ui.fragments.ControllerBarFragment;
import comm.swpato.esyspscr.ui.fragments.ViewFragment;
import comm.swpato.esyspscr.util.*;
import net.cachapa.expandablelayout.ExpandableLayout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalizationTest {

    /**
     * The live activity; open() replaces it, and c drives its lifecycle, as the pause in the first
     * test does.
     */
    private SwipeAuto_FloatingView_Size a;
    private ActivityController<SwipeAuto_FloatingView_Size> c;

    private void open() {
        // setup() takes the activity through create, start and resume, so fragments and views
        // exist on return.
        c = Robolectric.buildActivity(SwipeAuto_FloatingView_Size.class).setup();
        a = c.get();
    }

    private Fragment shown() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private <T extends View> T in(int id) {
        // requireView throws if the shown fragment has no view yet.
        return shown().requireView().findViewById(id);
    }

    private void tab(int i) {
        ((TabLayout) a.findViewById(R.id.main_tab_layout)).getTabAt(i).select();
        // Selecting a tab leaves the fragment swap queued; idling the main looper applies it
        // before any view lookup.
        shadowOf(getMainLooper()).idle();
    }

    private List<Intent> sent() {
        // Every broadcast sent through the application during the test, in sending order.
        return shadowOf(a.getApplication()).getBroadcastIntents();
    }

    private Intent last() {
        return sent().get(sent().size() - 1);
    }

    private List<String> names(int n) {
        RecyclerView list = in(R.id.recycler_floating_view);
        List<String> out = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows not laid out, so n must stay
        // within the rows on screen.
        for (int i = 0; i < n; i++)
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name)).getText().toString());
        return out;
    }

    @Test
    public void tabsSwapFragmentsAndPauseAsksTheFloatingViewBack() {
        open();
        assertEquals("Personalization", ((TextView) a.findViewById(R.id.toolbartitle)).getText().toString());
        assertTrue(shown() instanceof ControllerBarFragment);
        tab(1);
        assertTrue(shown() instanceof ViewFragment);
        // Leaving the first tab sends a request to hide the floating view, carried in the
        // RECEIVER_HIDE_VIEW extra.
        assertEquals(Constants.HIDE_VIEW_HIDE, last().getStringExtra(Constants.RECEIVER_HIDE_VIEW));
        tab(0);
        assertTrue(shown() instanceof ControllerBarFragment);
        // Indexes counted from here pick out exactly the broadcasts that pause sends: the
        // customize action first, then the show request.
        int before = sent().size();
        c.pause();
        assertEquals(Constants.RECEIVER_CUSTOMIZE_VIEW, sent().get(before).getAction());
        assertEquals(Constants.HIDE_VIEW_SHOW, sent().get(before + 1).getStringExtra(Constants.RECEIVER_HIDE_VIEW));
        // The toolbar's back arrow finishes the activity.
        a.findViewById(R.id.drawermenu).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sizeAndOpacityStepsAreStoredShownAndRestored() {
        open();
        SeekBar size = in(R.id.view_size);
        // Expected preview width at the largest step: display width less 100 px.
        int w = a.getResources().getDisplayMetrics().widthPixels - 100;
        long t = SystemClock.uptimeMillis();
        // A touch on the bar's last pixel sets its maximum progress, which the test expects to be
        // step 2 of three.
        float x = size.getWidth() - 1, y = size.getHeight() / 2f;
        size.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        var p = Prefs.get(a);
        assertEquals(2, p.getInt("floating_size", -1));
        assertEquals(w, p.getInt("view_size", -1));
        assertEquals(w, ((View) in(R.id.view_image)).getLayoutParams().width);
        // A size change is also announced to other components with this action.
        assertEquals("main_communication", last().getAction());
        size.setProgress(0);
        assertEquals(0, p.getInt("floating_size", -1));
        // Smaller steps divide the width: with w = 600, step 0 gives 400 and step 1 gives 500, the
        // int cast dropping any fraction.
        assertEquals((int) (w / 1.5), p.getInt("view_size", -1));
        size.setProgress(1);
        assertEquals(1, p.getInt("floating_size", -1));
        assertEquals((int) (w / 1.2), p.getInt("view_size", -1));
        ((SeekBar) in(R.id.opacity_bar)).setProgress(0);
        // Opacity is stored in tenths: progress 0 is stored as 4 and drawn as alpha 0.4.
        assertEquals(4, p.getInt("bar_opacity", -1));
        assertEquals(0.4f, ((View) in(R.id.view_image)).getAlpha(), 1e-6f);

        open();
        // Reopening restores step 1 and opacity 0 from Prefs, and sizes the preview's height from
        // the stored step.
        assertEquals(1, ((SeekBar) in(R.id.view_size)).getProgress());
        assertEquals(0, ((SeekBar) in(R.id.opacity_bar)).getProgress());
        ImageView preview = in(R.id.view_image);
        assertEquals((int) (w / 1.2), preview.getLayoutParams().height);
        assertEquals(0.4f, preview.getAlpha(), 1e-6f);
        // The indicator for the restored middle step is drawn in the primary color.
        assertEquals(a.getResources().getColor(R.color.colorPrimary), ((TextView) in(R.id.indicator_medium)).getCurrentTextColor());
    }

    @Test
    public void draggedItemMovesAndItsOrderIsShownOnNextOpening() {
        open();
        RecyclerView list = in(R.id.recycler_floating_view);
        // The default list holds 12 items, beginning Move, Play, Record.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Move", "Play", "Record"), names(3));
        // as ItemTouchHelper does when a handle drag passes two rows
        new EditItemTouchHelperCallback((AdapterScrollBarViewItems) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        // The adapter's move notification is applied after the looper idles, so rows are read only
        // then.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Play", "Record", "Move"), names(3));
        open();
        // The reopened list follows the stored order: Move now third, with Click as fourth.
        assertEquals(Arrays.asList("Play", "Record", "Move", "Click"), names(4));
    }

    @Test
    public void handleReleasedAfterAMoveReportsTheRowsNewPlace() {
        open();
        RecyclerView list = in(R.id.recycler_floating_view);
        List<Object> reported = new ArrayList<>();
        // A fresh adapter over the default items, with an empty drag callback and a listener that
        // records each reported position and item name.
        AdapterScrollBarViewItems adapter = new AdapterScrollBarViewItems(a, SwipeAuto_Utils.addIconsScrollBarItems(SwipeAuto_Utils.scrollBarItems("")), h -> { }, new AdapterScrollBarViewItems.ItemBehaviourChanged() {
            public void itemRemoved(int position, ModelScrollBarItem item) { }
            public void itemPositionChanged(int position, ModelScrollBarItem item) { reported.addAll(Arrays.asList(position, item.getName())); }
        });
        list.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
        // The handle is taken before the move; its holder travels with the row, so after the move
        // it belongs to position 2.
        View handle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sort);
        adapter.onItemMove(0, 2);
        shadowOf(getMainLooper()).idle();
        // Discards anything reported during the move, leaving only what the release reports.
        reported.clear();
        // ACTION_CANCEL on the handle counts as its release and reports the row's new place.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(Arrays.asList(2, "Move"), reported);
    }

    @Test
    public void expandRowShowsAndHidesTheWholeList() {
        open();
        View row = in(R.id.expand_ll);
        ExpandableLayout box = in(R.id.expandable_layout_sc);
        ImageView arrow = in(R.id.expand_image);
        row.performClick();
        assertTrue(box.isExpanded());
        assertEquals(R.drawable.ic_dropup, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        int full = ((RecyclerView) in(R.id.recycler_floating_view)).computeVerticalScrollRange();
        assertTrue(full > 0);
        // Once expanded, the list's container is as tall as the list's full scroll range, so every
        // row shows without inner scrolling.
        assertEquals(full, ((View) in(R.id.recycler_layout)).getLayoutParams().height);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        row.performClick();
        assertFalse(box.isExpanded());
        // Collapsing swaps the arrow back to the drop-down icon.
        assertEquals(R.drawable.ic_dropdown_expand, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pointerSizeAndOpacityAreStoredAndDrawnAsTheNextOpeningDrawsThem() {
        open();
        tab(1);
        PersonalizationView view = in(R.id.personalize_view);
        ((SeekBar) in(R.id.seek_size)).setProgress(99);
        ((SeekBar) in(R.id.seek_pointer_opacity)).setProgress(100);
        var p = Prefs.get(a);
        // Progress 99 is stored as pointer size 105 and as 25 for the size bar; opacity progress
        // 100 is stored unchanged.
        assertEquals(105, p.getInt(Constants.PREF_DEFAULT_POINTER_SIZE, -1));
        assertEquals(25, p.getInt(Constants.PREF_DEFAULT_POINTER_SIZE_SEEK_BAR, -1));
        assertEquals(100, p.getInt(Constants.PREF_DEFAULT_POINTER_OPACITY, -1));
        PersonalizationView fresh = new PersonalizationView(a);
        // The drawn pointer image size is half the stored size: 105 / 2 = 52.5.
        assertEquals(52.5f, view.pointerImagesSize, 0f);
        assertEquals(fresh.pointerImagesSize, view.pointerImagesSize, 0f);
        // Alpha adds a floor of 55 / 255 to the progress over 255: 155 / 255, about 0.608.
        assertEquals(55 / 255f + 100 / 255f, view.getAlpha(), 1e-5f);
        // A view built after saving reads the same values from Prefs, so it draws as the edited
        // one does.
        assertEquals(fresh.getAlpha(), view.getAlpha(), 1e-5f);
    }
}

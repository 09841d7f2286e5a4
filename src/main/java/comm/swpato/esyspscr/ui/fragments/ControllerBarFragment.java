/*
 * Lets the user tune a floating bar and reorder its items. A three-step size slider and an opacity
 * slider resize and fade a preview image and write the chosen values to shared preferences. When a
 * slider drag ends, the fragment broadcasts "main_communication" so a receiver can pick up the new
 * values. A collapsible list below the sliders shows the bar's items, and each drag-and-drop move
 * rewrites the saved item list in preferences. init must run before settingRecyclerView, because
 * it sets sharedPreferences and recycler_floating_view, which the list setup reads.
 */
package comm.swpato.esyspscr.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.adapter.AdapterScrollBarViewItems;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.EditItemTouchHelperCallback;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.OnStartDragListener;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SwipeAuto_Utils;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ControllerBarFragment extends Fragment {

    View view;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SeekBar view_size;
    SeekBar opacity_bar;
    ImageView view_image;
    TextView indicator_small, indicator_medium, indicator_large, toolbartitle;
    /**
     * Text colors for the highlighted and the plain size labels, resolved once in init.
     */
    int selected, unselected, mHeight;
    LinearLayout.LayoutParams layoutParams_view;
    FrameLayout.LayoutParams layoutParams;
    ExpandableLayout expandable_layout_sc;
    LinearLayout recycler_layout;
    ItemTouchHelper.Callback callback;
    ItemTouchHelper mItemTouchHelper;
    ArrayList<ModelScrollBarItem> modelScrollBarItems;
    RecyclerView recycler_floating_view;
    private AdapterScrollBarViewItems adapterScrollBarViewItems;
    /**
     * Screen width minus 100 px, the base for the three preview sizes: small is mWidt/1.5, medium
     * mWidt/1.2 and large mWidt. For a 1080 px wide screen, mWidt is 980, which gives 653, 816 and
     * 980.
     */
    int mWidt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_controller, container, false);
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        settingRecyclerView();
    }

    private void init() {
        selected = getResources().getColor(R.color.colorPrimary);
        unselected = getResources().getColor(R.color.instruction_text);
        mHeight = getResources().getDisplayMetrics().heightPixels;
         mWidt = getResources().getDisplayMetrics().widthPixels - 100;

        sharedPreferences = Prefs.get(context);
        editor = sharedPreferences.edit();
        view_size = view.findViewById(R.id.view_size);
        opacity_bar = view.findViewById(R.id.opacity_bar);
        view_image = view.findViewById(R.id.view_image);
        indicator_small = view.findViewById(R.id.indicator_small);
        indicator_large = view.findViewById(R.id.indicator_large);
        indicator_medium = view.findViewById(R.id.indicator_medium);
        recycler_floating_view = view.findViewById(R.id.recycler_floating_view);
        recycler_layout = view.findViewById(R.id.recycler_layout);

        // "view_size" holds the preview side in pixels (width equals height), and defaults to the
        // small size.
        layoutParams_view = new LinearLayout.LayoutParams(sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)), sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)));
        // The highlighted label is found by matching the saved pixel value against the three sizes
        // computed from the current width. If the width has changed since the value was saved,
        // none of them match and the labels keep their layout colors.
        if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == (int) (mWidt / 1.5)) {
            text_color(selected, unselected, unselected);
        } else if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == (int) (mWidt / 1.2)) {
            text_color(unselected, selected, unselected);
        } else if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == mWidt) {
            text_color(unselected, unselected, selected);
        }

        view_image.setLayoutParams(layoutParams_view);
        view_size.setMax(2);
        opacity_bar.setMax(6);
        // "view_progress" is the slider step (0 small, 1 medium, 2 large), saved next to the pixel
        // size.
        view_size.setProgress(sharedPreferences.getInt("view_progress", 0));
        // "bar_opacity" is stored in tenths from 4 to 10, so the slider's 0..6 range is offset by
        // 4. The default of 10 gives progress 6 and alpha 1.0; a saved 7 gives progress 3 and
        // alpha 0.7.
        opacity_bar.setProgress(sharedPreferences.getInt("bar_opacity", 10) - 4);
        view_image.setAlpha(sharedPreferences.getInt("bar_opacity", 10) / 10f);

        opacity_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..6 back to 4..10, which keeps the preview alpha between 0.4 and
                // 1.0.
                editor.putInt("bar_opacity", progress + 4);
                editor.apply();
                view_image.setAlpha((progress + 4) / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Broadcast once on release rather than on every step of the drag.
                context.sendBroadcast(new Intent("main_communication"));
            }
        });

        view_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                if (progress == 0) {
                    // "floating_size" records the step index, separate from the pixel size written
                    // below.
                    editor.putInt("floating_size", 0);
                    text_color(selected, unselected, unselected);
                    layoutParams_view.height = (int) (mWidt / 1.5);
                    layoutParams_view.width = (int) (mWidt / 1.5);
                } else if (progress == 1) {
                    editor.putInt("floating_size", 1);
                    layoutParams_view.height = (int) (mWidt / 1.2);
                    layoutParams_view.width = (int) (mWidt / 1.2);
                    text_color(unselected, selected, unselected);
                } else if (progress == 2) {
                    editor.putInt("floating_size", 2);
                    text_color(unselected, unselected, selected);
                    layoutParams_view.height = mWidt;
                    layoutParams_view.width = mWidt;

                }
                // Applies the new side to the preview. The same params object is mutated and set
                // again, so its height doubles as the value saved under "view_size".
                view_image.setLayoutParams(layoutParams_view);
                editor.putInt("view_progress", seekBar.getProgress());
                // Saving the height lets init recover the highlighted label by comparing pixel
                // values.
                editor.putInt("view_size", layoutParams_view.height);
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                context.sendBroadcast(new Intent("main_communication"));
            }
        });
        /**
         * Expands or collapses the
         * scroll bar items list
         */
        expandable_layout_sc = view.findViewById(R.id.expandable_layout_sc);
        view.findViewById(R.id.expand_ll).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (expandable_layout_sc.isExpanded()) {
                    expandable_layout_sc.collapse();
                    // The outer field is named explicitly because the click parameter `view`
                    // shadows it.
                    ImageView expand_collapse = ControllerBarFragment.this.view.findViewById(R.id.expand_image);
                    expand_collapse.setImageResource(R.drawable.ic_dropdown_expand);
                } else {
                    // The container is sized to the list's full content height as reported by the
                    // RecyclerView before expanding. This lets ExpandableLayout open to show every
                    // item instead of the container's previous height.
                    int correctHeight = recycler_floating_view.computeVerticalScrollRange();
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, correctHeight);
                    ImageView expand_collapse = ControllerBarFragment.this.view.findViewById(R.id.expand_image);
                    expand_collapse.setImageResource(R.drawable.ic_dropup);
                    recycler_layout.setLayoutParams(layoutParams);
                    expandable_layout_sc.expand();
                    Log.i("sdlkfjsdf", correctHeight + "");
                }
            }
        });
        settingRecyclerView();
    }

    /**
     * Initializes the scroll bar items RecyclerView with drag support.
     * The sequence is saved to preferences whenever an item is moved.
     */
    private void settingRecyclerView() {
        // Rebuilds the item list from the string saved under PREF_FLOATING_BAR_VIEW. When the
        // parsed list has no items, the default items from scrollBarItems("") are used instead.
        modelScrollBarItems = SwipeAuto_Utils.serializeList(sharedPreferences.getString(Constants.PREF_FLOATING_BAR_VIEW, ""), ModelScrollBarItem.class);
        if (modelScrollBarItems.size() <= 0) {
            modelScrollBarItems = SwipeAuto_Utils.scrollBarItems("");
        }
        // Icons are attached to the items after loading, whichever source the items came from.
        modelScrollBarItems = SwipeAuto_Utils.addIconsScrollBarItems(modelScrollBarItems);
        adapterScrollBarViewItems = new AdapterScrollBarViewItems(context, modelScrollBarItems, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // mItemTouchHelper is assigned further down in this method, before the adapter is
                // attached to the list, so it exists by the time a drag can start.
                mItemTouchHelper.startDrag(viewHolder);
            }
        }, new AdapterScrollBarViewItems.ItemBehaviourChanged() {
            @Override
            public void itemPositionChanged(int position, ModelScrollBarItem modelAutoItem) {
                //to update the preference with latest drag and drop sequence
                sharedPreferences.edit().putString(Constants.PREF_FLOATING_BAR_VIEW, SwipeAuto_Utils.deserializeList(modelScrollBarItems)).apply();
            }

            @Override
            public void itemRemoved(int position, ModelScrollBarItem modelAutoItem) {

            }
        });
        // The touch callback works on the adapter, and the helper attached here performs the drag
        // moves.
        callback = new EditItemTouchHelperCallback(adapterScrollBarViewItems);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recycler_floating_view);
        recycler_floating_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_floating_view.setAdapter(adapterScrollBarViewItems);
        // Nested scrolling is turned off; the expand handler sizes the list's container to the
        // full content height.
        recycler_floating_view.setNestedScrollingEnabled(false);
        Log.i("sdlkfjsdf", recycler_floating_view.computeVerticalScrollRange() + "");
    }

    /**
     * Used for changing text color according to
     * its selection
     **/

    private void text_color(int small, int medium, int large) {
        // Arguments follow the label order small, medium, large; exactly one of them is passed the
        // selected color.
        indicator_small.setTextColor(small);
        indicator_medium.setTextColor(medium);
        indicator_large.setTextColor(large);
    }
}

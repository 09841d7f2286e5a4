/*
 * Screen where the user sets the floating view's size and opacity and reorders the floating bar's
 * items, saving each choice to shared preferences. init wires up the size and opacity seek bars
 * and the expand toggle. It also wires a tab layout whose tabs swap two fragments in
 * fragment_container. settingRecyclerView loads the stored item list into a drag-to-reorder
 * RecyclerView and writes the list back after each move. Size and opacity changes update a preview
 * image at once and send a main_communication broadcast when the user lets go of the bar, and
 * onPause sends two more broadcasts. A banner ad is loaded after layout and follows the activity's
 * pause, resume and destroy.
 */
package comm.swpato.esyspscr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import comm.swpato.esyspscr.adapter.AdapterScrollBarViewItems;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.ui.FullScreenUtils;
import comm.swpato.esyspscr.ui.fragments.ControllerBarFragment;
import comm.swpato.esyspscr.ui.fragments.ViewFragment;
import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.EditItemTouchHelperCallback;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.OnStartDragListener;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SwipeAuto_Utils;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SwipeAuto_FloatingView_Size extends AppCompatActivity {

    ImageView actionbackbtn;
    TextView toolbartitle;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    ViewFragment viewFragment;
    ControllerBarFragment controllerBarFragment;
    TabLayout main_tab_layout;
    FrameLayout fragment_container;
    SeekBar view_size;
    SeekBar opacity_bar;
    ImageView view_image;
    TextView indicator_large;
    TextView indicator_medium;
    TextView indicator_small;


    /**
     * Shared by init and the size bar listener, which changes its width and height in place before
     * applying it again to view_image.
     */
    LinearLayout.LayoutParams layoutParams_view;
    /**
     * Base length in pixels for the three preview sizes: the screen width minus 100, set in init
     * before any size is computed from it.
     */
    int mWidt;
    int mHeight;
    ExpandableLayout expandable_layout_sc;
    RecyclerView recycler_floating_view;
    ArrayList<ModelScrollBarItem> modelScrollBarItems;
    private AdapterScrollBarViewItems adapterScrollBarViewItems;
    ItemTouchHelper.Callback callback;
    ItemTouchHelper mItemTouchHelper;
    LinearLayout recycler_layout;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Text colours for the highlighted size indicator and for the other two, read from resources
     * in onCreate before init uses them.
     */
    int selected;
    int unselected;
    String TAG = "adsLog";
    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    public void onDestroy() {
        // adView stays null until the posted loadBanner runs, so each lifecycle hook checks it
        // first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadBanner() {
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.banner_personalization));


        // Empties the container so that it holds only the new AdView.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size is asked for in dp, so the pixel width is divided by density; for
        // example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeauto_activity_floating_view__size);

        selected = getResources().getColor(R.color.colorPrimary);
        unselected = getResources().getColor(R.color.instruction_text);


        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        // The toolbar is set up first, then init, which needs the selected and unselected colours
        // read above.
        setup_tool();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

        // Leaving the screen broadcasts RECEIVER_CUSTOMIZE_VIEW. It then broadcasts
        // RECEIVER_HIDE_VIEW carrying HIDE_VIEW_SHOW under an extra key equal to that action.
        sendBroadcast(new Intent(Constants.RECEIVER_CUSTOMIZE_VIEW));

        Intent intent = new Intent(Constants.RECEIVER_HIDE_VIEW);
        intent.putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_SHOW);
        sendBroadcast(intent);
    }

    private TabLayout.BaseOnTabSelectedListener onTabSelect() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the controller bar fragment, and every other position shows the view
                // fragment.
                if (tab.getPosition() == 0) {
                    loadFragment(controllerBarFragment);
                } else {
                    loadFragment(viewFragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }


    private void init() {
        fragment_container = findViewById(R.id.fragment_container);
        main_tab_layout = findViewById(R.id.main_tab_layout);
        main_tab_layout.addOnTabSelectedListener(onTabSelect());
        controllerBarFragment = new ControllerBarFragment();
        viewFragment = new ViewFragment();
        // Starts on the controller bar fragment, the same one tab 0 shows.
        loadFragment(controllerBarFragment);

        mHeight = getResources().getDisplayMetrics().heightPixels;
        mWidt = getResources().getDisplayMetrics().widthPixels - 100;

        sharedPreferences = Prefs.get(this);
        editor = sharedPreferences.edit();

        view_size = findViewById(R.id.view_size);
        opacity_bar = findViewById(R.id.opacity_bar);
        view_image = findViewById(R.id.view_image);
        indicator_small = findViewById(R.id.indicator_small);
        indicator_large = findViewById(R.id.indicator_large);
        indicator_medium = findViewById(R.id.indicator_medium);
        recycler_floating_view = findViewById(R.id.recycler_floating_view);
        recycler_layout = findViewById(R.id.recycler_layout);

        // The preview side comes from the stored view_size pixel value and defaults to the small
        // size (int)(mWidt / 1.5); with mWidt 980 that is 653.
        layoutParams_view = new LinearLayout.LayoutParams(sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)), sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)));

        // Highlights the indicator whose computed size equals the stored one: 653, 816 or 980 when
        // mWidt is 980. A stored value that matches none of them, as after a change in screen
        // width, leaves every indicator in its layout colour.
        if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == (int) (mWidt / 1.5)) {
            text_color(selected, unselected, unselected);
        } else if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == (int) (mWidt / 1.2)) {
            text_color(unselected, selected, unselected);
        } else if (sharedPreferences.getInt("view_size", (int) (mWidt / 1.5)) == mWidt) {
            text_color(unselected, unselected, selected);
        }
        view_image.setLayoutParams(layoutParams_view);

        // The size bar has three steps (0 small, 1 medium, 2 large). The opacity bar has seven (0
        // to 6) and is stored with 4 added.
        view_size.setMax(2);
        opacity_bar.setMax(6);

        view_size.setProgress(sharedPreferences.getInt("view_progress", 0));
        // bar_opacity holds 4 to 10, so subtracting 4 gives the bar position and dividing by 10
        // gives the alpha; the default 10 gives position 6 and alpha 1.0.
        opacity_bar.setProgress(sharedPreferences.getInt("bar_opacity", 10) - 4);
        view_image.setAlpha(sharedPreferences.getInt("bar_opacity", 10) / 10.0f);
        opacity_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 2, for example, stores 6 and sets alpha 0.6. The value is saved on
                // every change, while the broadcast waits until the touch ends.
                editor.putInt("bar_opacity", (progress + 4));
                editor.apply();
                view_image.setAlpha((progress + 4) / 10.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                broadcast();
            }
        });
        view_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);

                // Each step records its index in floating_size, highlights its indicator and makes
                // the preview square with that step's side length.
                if (progress == 0) {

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

                view_image.setLayoutParams(layoutParams_view);

                // view_progress restores the bar position on the next visit. view_size restores
                // the preview side, and init also compares it to pick the highlighted indicator.
                editor.putInt("view_progress", seekBar.getProgress());
                editor.putInt("view_size", layoutParams_view.height);
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                broadcast();
            }
        });

        expandable_layout_sc = findViewById(R.id.expandable_layout_sc);
        View view = findViewById(R.id.expand_ll);
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (expandable_layout_sc.isExpanded()) {
                    expandable_layout_sc.collapse();


                } else {
                    // Before expanding, sets recycler_layout's height to the list's full vertical
                    // scroll range so that every item fits without scrolling inside it.
                    int correctHeight = recycler_floating_view.computeVerticalScrollRange();
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, correctHeight);
                    recycler_layout.setLayoutParams(layoutParams);
                    expandable_layout_sc.expand();

                    Log.i("sdlkfjsdf", "" + correctHeight);
                    // Redraws the expandable layout 1500 ms after it starts expanding.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandable_layout_sc.invalidate();
                        }
                    }, 1500);
                }
            }
        });

        settingRecyclerView();
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container holds, so only one fragment is shown at a
        // time; the same two instances are reused on each tab switch.
        transaction.replace(R.id.fragment_container, fragment).commit();
    }

    private void settingRecyclerView() {
        // Reads the stored item list, falls back to the default list from scrollBarItems when it
        // is empty, and then attaches icons to the list in either case.
        modelScrollBarItems = SwipeAuto_Utils.serializeList(sharedPreferences.getString(Constants.PREF_FLOATING_BAR_VIEW, ""), ModelScrollBarItem.class);

        if (modelScrollBarItems.size() <= 0) {
            modelScrollBarItems = SwipeAuto_Utils.scrollBarItems("");
        }

        modelScrollBarItems = SwipeAuto_Utils.addIconsScrollBarItems(modelScrollBarItems);

        // The drag listener forwards to mItemTouchHelper, which is only created further down. This
        // works because a drag can only begin once the helper is attached.
        adapterScrollBarViewItems = new AdapterScrollBarViewItems(this, modelScrollBarItems, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        }, new AdapterScrollBarViewItems.ItemBehaviourChanged() {
            @Override
            public void itemPositionChanged(int position, ModelScrollBarItem c) {
                // After each move, the whole list is written back under the same key this method
                // reads, so the new order is loaded on the next visit.
                sharedPreferences.edit().putString(Constants.PREF_FLOATING_BAR_VIEW, SwipeAuto_Utils.deserializeList(modelScrollBarItems)).apply();
            }

            @Override
            public void itemRemoved(int position, ModelScrollBarItem c) {
            }
        });

        // The callback routes drags and moves through the adapter, and attaching the helper lets
        // it receive touches on recycler_floating_view.
        callback = new EditItemTouchHelperCallback(adapterScrollBarViewItems);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recycler_floating_view);

        recycler_floating_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_floating_view.setAdapter(adapterScrollBarViewItems);

        // Turns off nested scrolling for the list.
        recycler_floating_view.setNestedScrollingEnabled(false);

        Log.i("sdlkfjsdf", "" + recycler_floating_view.computeVerticalScrollRange());

    }

    private void broadcast() {
        Intent intent = new Intent();
        // A broadcast with only the action main_communication and no extras, sent when a size or
        // opacity drag ends.
        intent.setAction("main_communication");
        sendBroadcast(intent);
    }


    /**
     * The parameters are colours for the small, medium and large indicators, in that order.
     */
    private void text_color(int small, int medium, int large) {

        indicator_small.setTextColor(small);
        indicator_medium.setTextColor(medium);
        indicator_large.setTextColor(large);
    }


    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);

        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onBackPressed();
            }
        });
        toolbartitle.setText("Personalization");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Shows a full-screen ad if one is loaded, then completes the normal back action in the
        // callback whether or not an ad was shown.
        FullScreenUtils.showFullScreenIfLoaded(this, new FullScreenUtils.FullScreenAdsCallback() {
            @Override
            public void onContinue(boolean isAdsShown) {
                SwipeAuto_FloatingView_Size.super.onBackPressed();
            }
        });
    }

}

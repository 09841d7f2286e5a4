package comm.swpato.esyspscr;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.adapter.AdapterScriptStart;
import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_DataEntry_Adapter;
import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_Data_Item;
import comm.swpato.esyspscr.modelcontainer.ModelSavingConfigData;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Db_Model;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model_for_Images;
import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.Prefs;
import comm.swpato.esyspscr.util.SharePreferenceUtils;
import comm.swpato.esyspscr.util.SwipeAuto_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Shows the floating bar and the targets as accessibility overlay windows, and plays the targets
 * with dispatchGesture. image_data holds the targets in play order; image_views holds their
 * windows at the same indexes.
 */
public class SwipeAuto_MainServiceforTouch extends AccessibilityService {

    public static ArrayList<SwipeAuto_Model> image_data = new ArrayList<>();
    ArrayList<SwipeAuto_Model_for_Images> image_views = new ArrayList<>();

    // Defaults for new targets, set by the bar's Setting dialog.
    static final String PREF_DELAY = "default_delay";
    static final String PREF_DURATION_CLICK = "default_duration_click";
    static final String PREF_DURATION_SWIPE = "default_duration_swipe";
    static final String PREF_NO_OF_REP = "default_no_of_rep";
    static final String PREF_ANTI_DETECTION = "default_anti_detection";

    WindowManager windowManager;
    SharedPreferences sharedPreferences;
    SharePreferenceUtils sharePreferenceUtils;
    View floatingView, recordView;
    LinearLayout buttons_container;
    WindowManager.LayoutParams barParams;
    boolean targetsHidden, collapsed, playing;
    // Static like AdapterScriptStart's selection, so the two agree when the service reconnects.
    static int startStep;
    int iconSize;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Random random = new Random();

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        sharedPreferences = Prefs.get(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ON_SERVICE");
        filter.addAction("OFF_SERVICE");
        filter.addAction("main_communication");
        filter.addAction(Constants.RECEIVER_CUSTOMIZE_VIEW);
        filter.addAction(Constants.RECEIVER_HIDE_VIEW);
        filter.addAction("loadConfig");
        registerReceiver(receiver, filter);

        if (sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
            showBar();
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ON_SERVICE":
                    showBar();
                    break;
                case "OFF_SERVICE":
                    removeAll();
                    break;
                case "main_communication":
                    if (floatingView != null) {
                        showBar();
                    }
                    break;
                case Constants.RECEIVER_CUSTOMIZE_VIEW:
                    for (int i = 0; i < image_data.size(); i++) {
                        placeTargets(i);
                    }
                    break;
                case Constants.RECEIVER_HIDE_VIEW:
                    boolean show = Constants.HIDE_VIEW_SHOW.equals(intent.getStringExtra(Constants.RECEIVER_HIDE_VIEW));
                    if (floatingView != null) {
                        floatingView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                    setTargetsVisible(show && !targetsHidden);
                    break;
                case "loadConfig":
                    loadConfig(intent.getStringExtra("config"));
                    break;
            }
        }
    };

    /* -------------  The floating bar ------------- */

    private void showBar() {
        removeBar();
        ArrayList<ModelScrollBarItem> items = SwipeAuto_Utils.serializeList(sharedPreferences.getString(Constants.PREF_FLOATING_BAR_VIEW, ""), ModelScrollBarItem.class);
        if (items.size() <= 0) {
            items = SwipeAuto_Utils.scrollBarItems("");
        }
        items = SwipeAuto_Utils.addIconsScrollBarItems(items);

        int[] sizes = {R.dimen.image_size_small, R.dimen.image_size_medium, R.dimen.image_size_large};
        int size = getResources().getDimensionPixelSize(sizes[sharedPreferences.getInt("floating_size", 0)]);
        iconSize = size / 2;
        if (barParams == null) {
            barParams = windowParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }
        floatingView = LayoutInflater.from(this).inflate(R.layout.swipeauto_layout_floating_widget, null);
        buttons_container = floatingView.findViewById(R.id.buttons_container);
        for (ModelScrollBarItem item : items) {
            TextView button = new TextView(this);
            button.setTag(item.getName());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setTextSize(10);
            setButton(button, item.getName(), item.getItem());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBarItem((String) v.getTag());
                }
            });
            if (item.getName().equals("Move")) {
                button.setOnTouchListener(new DragListener(floatingView, barParams));
            }
            buttons_container.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        floatingView.setAlpha(sharedPreferences.getInt("bar_opacity", 10) / 10f);
        collapsed = false;
        windowManager.addView(floatingView, barParams);
    }

    private void setButton(TextView button, String name, int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, iconSize, iconSize);
        button.setCompoundDrawables(null, drawable, null, null);
        button.setText(name);
    }

    private void removeBar() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    void onBarItem(String name) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        switch (name) {
            case "Play":
                if (playing) {
                    stopPlaying();
                } else {
                    play();
                }
                break;
            case "Record":
                record();
                break;
            case "Click":
                addTarget(newModel(SwipeAuto_Utils.TYPE_CLICKER, metrics.widthPixels / 2f, metrics.heightPixels / 2f));
                break;
            case "Swipe":
                SwipeAuto_Model swipe = newModel(SwipeAuto_Utils.TYPE_SWIPE_FROM, metrics.widthPixels / 2f, metrics.heightPixels / 3f);
                swipe.setX1_position(metrics.widthPixels / 2f);
                swipe.setY1_position(metrics.heightPixels * 2 / 3f);
                addTarget(swipe);
                break;
            case "Curve":
                drawCurve();
                break;
            case "Remove":
                if (image_data.size() > 0) {
                    removeTarget(image_data.size() - 1);
                }
                break;
            case "Setting":
                settingDialog();
                break;
            case "Visibility":
                targetsHidden = !targetsHidden;
                setTargetsVisible(!targetsHidden);
                break;
            case "Resize":
                collapsed = !collapsed;
                for (int i = 0; i < buttons_container.getChildCount(); i++) {
                    View button = buttons_container.getChildAt(i);
                    if (!button.getTag().equals("Move") && !button.getTag().equals("Resize")) {
                        button.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case "Save":
                saveDialog();
                break;
            case "Close":
                removeAll();
                sharePreferenceUtils.putBoolean("SERVICE_ON_OFF", false);
                sendBroadcast(new Intent("closed_view"));
                break;
        }
    }

    private void removeAll() {
        clearTargets();
        if (recordView != null) {
            windowManager.removeView(recordView);
            recordView = null;
        }
        removeBar();
    }

    /* -------------  Targets ------------- */

    private SwipeAuto_Model newModel(String identifier, float x, float y) {
        SwipeAuto_Model model = new SwipeAuto_Model();
        model.setIdentifier(identifier);
        model.setX_position(x);
        model.setY_position(y);
        model.setParticularDelay(sharedPreferences.getLong(PREF_DELAY, 500));
        model.setParticularDurationClick(sharedPreferences.getLong(PREF_DURATION_CLICK, 50));
        model.setParticularDurationSwipe(sharedPreferences.getLong(PREF_DURATION_SWIPE, 300));
        model.setParticularNoOfRep(sharedPreferences.getInt(PREF_NO_OF_REP, 1));
        model.setAntiDetection(sharedPreferences.getBoolean(PREF_ANTI_DETECTION, false));
        return model;
    }

    /**
     * A click has one window; a swipe a start and an end window with the line between them; a
     * curve a window at its start over its drawn path.
     */
    private void addTarget(SwipeAuto_Model model) {
        SwipeAuto_Model_for_Images images = new SwipeAuto_Model_for_Images();
        if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CLICKER)) {
            images.setPointer_images(targetWindow(model, R.drawable.clicker_swipe_blank, false));
        } else {
            model.setDrawingStraightLine(new DrawingStraightLine(this, model));
            windowManager.addView(model.getDrawingStraightLine(), windowParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
            if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CURVE)) {
                images.setPointer_images(targetWindow(model, R.drawable.clicker_swipe_blank, false));
            } else {
                images.setSrc_img(targetWindow(model, R.drawable.clicker_swipe_blank, false));
                images.setDest_img(targetWindow(model, R.drawable.clicker_swipe_blank_dest, true));
            }
        }
        image_data.add(model);
        image_views.add(images);
        placeTargets(image_data.size() - 1);
        if (targetsHidden) {
            setTargetsVisible(false);
        }
    }

    private FrameLayout targetWindow(final SwipeAuto_Model model, int drawable, final boolean end) {
        FrameLayout frame = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageResource(drawable);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final WindowManager.LayoutParams params = windowParams(0, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        frame.setOnTouchListener(new DragListener(frame, params) {
            @Override
            void moved(int x, int y) {
                float centreX = x + params.width / 2f, centreY = y + params.height / 2f;
                if (end) {
                    model.setX1_position(centreX);
                    model.setY1_position(centreY);
                } else {
                    if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CURVE)) {
                        model.setPathString(shiftedPoints(model.getPathString(), centreX - model.getX_position(), centreY - model.getY_position()));
                        model.setPath(pathOf(model.getPathString(), false));
                    }
                    model.setX_position(centreX);
                    model.setY_position(centreY);
                }
                if (model.getDrawingStraightLine() != null) {
                    model.getDrawingStraightLine().invalidate();
                }
            }
        });
        windowManager.addView(frame, params);
        return frame;
    }

    /**
     * Sizes and places the windows of target index around its centres, in the current pointer
     * size and opacity.
     */
    private void placeTargets(int index) {
        SwipeAuto_Model model = image_data.get(index);
        SwipeAuto_Model_for_Images images = image_views.get(index);
        int size = sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_SIZE, 80);
        float alpha = 0.21568627450980392f + sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_OPACITY, Constants.PREF_DEFAULT_POINTER_OPACITY_SEEK_BAR_PROGRESS) / 255f;
        for (FrameLayout frame : new FrameLayout[]{images.getPointer_images(), images.getSrc_img(), images.getDest_img()}) {
            if (frame != null) {
                boolean end = frame == images.getDest_img();
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) frame.getLayoutParams();
                params.width = size;
                params.height = size;
                params.x = (int) ((end ? model.getX1_position() : model.getX_position()) - size / 2f);
                params.y = (int) ((end ? model.getY1_position() : model.getY_position()) - size / 2f);
                frame.setAlpha(alpha);
                windowManager.updateViewLayout(frame, params);
            }
        }
    }

    private ArrayList<View> windowsOf(int index) {
        SwipeAuto_Model_for_Images images = image_views.get(index);
        ArrayList<View> windows = new ArrayList<>();
        for (View view : new View[]{image_data.get(index).getDrawingStraightLine(), images.getPointer_images(), images.getSrc_img(), images.getDest_img()}) {
            if (view != null) {
                windows.add(view);
            }
        }
        return windows;
    }

    private void removeTarget(int index) {
        for (View window : windowsOf(index)) {
            windowManager.removeView(window);
        }
        image_data.remove(index);
        image_views.remove(index);
    }

    private void clearTargets() {
        stopPlaying();
        while (image_data.size() > 0) {
            removeTarget(image_data.size() - 1);
        }
    }

    private void setTargetsVisible(boolean visible) {
        for (int i = 0; i < image_data.size(); i++) {
            for (View window : windowsOf(i)) {
                window.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Targets take touches to be dragged; while playing they let them through to the app below.
     */
    private void setTargetsTouchable(boolean touchable) {
        for (int i = 0; i < image_data.size(); i++) {
            for (View window : windowsOf(i)) {
                if (!(window instanceof DrawingStraightLine)) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                    params.flags = touchable ? params.flags & ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE : params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    windowManager.updateViewLayout(window, params);
                }
            }
        }
    }

    /**
     * The finger's stroke on a full-screen overlay becomes a curve target.
     */
    private void drawCurve() {
        final View curveView = new View(this);
        curveView.setBackgroundColor(0x33000000);
        final StringBuilder points = new StringBuilder();
        curveView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                points.append(points.length() > 0 ? ";" : "").append(event.getRawX()).append(",").append(event.getRawY());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    windowManager.removeView(curveView);
                    String[] start = points.toString().split(";")[0].split(",");
                    SwipeAuto_Model curve = newModel(SwipeAuto_Utils.TYPE_CURVE, Float.parseFloat(start[0]), Float.parseFloat(start[1]));
                    curve.setPathString(points.toString());
                    curve.setPath(pathOf(curve.getPathString(), false));
                    addTarget(curve);
                }
                return true;
            }
        });
        windowManager.addView(curveView, windowParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Starts or ends recording. While recording, a tap on the overlay under the bar adds a click
     * there and a drag adds a swipe from where it began to where it ended.
     */
    private void record() {
        if (recordView != null) {
            windowManager.removeView(recordView);
            recordView = null;
            return;
        }
        recordView = new View(this);
        recordView.setBackgroundColor(0x22FF0000);
        recordView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < 20) {
                        addTarget(newModel(SwipeAuto_Utils.TYPE_CLICKER, event.getRawX(), event.getRawY()));
                    } else {
                        SwipeAuto_Model swipe = newModel(SwipeAuto_Utils.TYPE_SWIPE_FROM, downX, downY);
                        swipe.setX1_position(event.getRawX());
                        swipe.setY1_position(event.getRawY());
                        addTarget(swipe);
                    }
                }
                return true;
            }
        });
        windowManager.addView(recordView, windowParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added again so that the bar stays above the overlay.
        windowManager.removeView(floatingView);
        windowManager.addView(floatingView, barParams);
    }

    private void loadConfig(String config) {
        clearTargets();
        for (ModelSavingConfigData data : SwipeAuto_Utils.serializeList(config, ModelSavingConfigData.class)) {
            SwipeAuto_Model model = new SwipeAuto_Model();
            model.setIdentifier(data.getIdentifier());
            model.setX_position(data.getX_position());
            model.setY_position(data.getY_position());
            model.setX1_position(data.getX1_position());
            model.setY1_position(data.getY1_position());
            model.setPathString(data.getPathString());
            if (data.getPathString() != null) {
                model.setPath(pathOf(data.getPathString(), false));
            }
            model.setAntiDetection(data.isAntiDetection());
            model.setParticularDelay(data.getParticularDelay());
            model.setParticularDurationClick(data.getParticularDurationClick());
            model.setParticularDurationSwipe(data.getParticularDurationSwipe());
            model.setParticularNoOfRep(data.getParticularNoOfRep());
            addTarget(model);
        }
    }

    /* -------------  Points and paths ------------- */

    private static String shiftedPoints(String points, float dx, float dy) {
        StringBuilder shifted = new StringBuilder();
        for (String point : points.split(";")) {
            String[] xy = point.split(",");
            shifted.append(shifted.length() > 0 ? ";" : "").append(Float.parseFloat(xy[0]) + dx).append(",").append(Float.parseFloat(xy[1]) + dy);
        }
        return shifted.toString();
    }

    /**
     * The path through the points "x,y;x,y;...", each moved by a few pixels with antiDetection, none below 0.
     */
    private Path pathOf(String points, boolean antiDetection) {
        Path path = new Path();
        for (String point : points.split(";")) {
            String[] xy = point.split(",");
            float x = jitter(Float.parseFloat(xy[0]), antiDetection), y = jitter(Float.parseFloat(xy[1]), antiDetection);
            if (path.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    private float jitter(float value, boolean antiDetection) {
        return Math.max(0, antiDetection ? value + random.nextInt(7) - 3 : value);
    }

    /* -------------  Play ------------- */

    private void play() {
        if (image_data.size() == 0) {
            Toast.makeText(this, "No view found", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = overlayDialog(R.layout.layout_dialog_start_script, R.id.cancel_start_script);
        // The adapter keeps its selection between dialogs and drops it when it is past the rows.
        if (startStep >= image_data.size()) {
            startStep = 0;
        }
        RecyclerView recycler = dialog.findViewById(R.id.recycler_specified_no);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new AdapterScriptStart(this, image_data.size(), new AdapterScriptStart.StartScriptItem() {
            @Override
            public void startScriptItem(int position) {
                startStep = position;
            }
        }));
        dialog.findViewById(R.id.save_start_script).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playing = true;
                setButton(buttons_container.findViewWithTag("Play"), "Pause", iconOf("Pause"));
                setTargetsTouchable(false);
                perform(startStep, 0);
            }
        });
        dialog.show();
    }

    /**
     * Performs repetition number repetition of target index, then, after its duration and delay,
     * the next repetition or the next target; after the last target, the first again.
     */
    private void perform(final int index, final int repetition) {
        if (!playing || image_data.size() == 0) {
            return;
        }
        final SwipeAuto_Model model = image_data.get(index % image_data.size());
        boolean anti = model.isAntiDetection();
        Path path = new Path();
        long duration = model.getParticularDurationSwipe();
        if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CLICKER)) {
            path.moveTo(jitter(model.getX_position(), anti), jitter(model.getY_position(), anti));
            duration = model.getParticularDurationClick();
        } else if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CURVE)) {
            path = pathOf(model.getPathString(), anti);
        } else {
            path.moveTo(jitter(model.getX_position(), anti), jitter(model.getY_position(), anti));
            path.lineTo(jitter(model.getX1_position(), anti), jitter(model.getY1_position(), anti));
        }
        // A stroke must last 1 ms to the gesture maximum, or dispatchGesture's builder throws.
        long gestureDuration = Math.min(GestureDescription.getMaxGestureDuration(), Math.max(1, anti ? duration + random.nextInt(11) - 5 : duration));
        dispatchGesture(new GestureDescription.Builder().addStroke(new GestureDescription.StrokeDescription(path, 0, gestureDuration)).build(), null, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (repetition + 1 < model.getParticularNoOfRep()) {
                    perform(index, repetition + 1);
                } else {
                    perform((index + 1) % image_data.size(), 0);
                }
            }
        }, duration + model.getParticularDelay());
    }

    private void stopPlaying() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacksAndMessages(null);
        TextView button = floatingView == null ? null : buttons_container.findViewWithTag("Play");
        if (button != null) {
            setButton(button, "Play", iconOf("Play"));
        }
        setTargetsTouchable(true);
    }

    private int iconOf(String name) {
        return SwipeAuto_Utils.addIconsScrollBarItems(new ArrayList<>(Collections.singletonList(new ModelScrollBarItem(name, 0, true)))).get(0).getItem();
    }

    /* -------------  Setting and Save ------------- */

    /**
     * A dialog of layout over the screen, which its cancelId button closes.
     */
    private Dialog overlayDialog(int layout, int cancelId) {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(layout);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY);
        dialog.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void settingDialog() {
        final Dialog dialog = overlayDialog(R.layout.swipeauto_layout_clicker_dialog, R.id.btn_dicancel);
        final EditText delay = dialog.findViewById(R.id.def_loop_delay);
        final EditText tapDuration = dialog.findViewById(R.id.def_tap_duration);
        final EditText swipeDuration = dialog.findViewById(R.id.def_swipe_duration);
        final EditText repetitions = dialog.findViewById(R.id.default_no_of_repetitions);
        final CheckBox antiDetection = dialog.findViewById(R.id.anti_detection);
        delay.setText(String.valueOf(sharedPreferences.getLong(PREF_DELAY, 500)));
        tapDuration.setText(String.valueOf(sharedPreferences.getLong(PREF_DURATION_CLICK, 50)));
        swipeDuration.setText(String.valueOf(sharedPreferences.getLong(PREF_DURATION_SWIPE, 300)));
        repetitions.setText(String.valueOf(sharedPreferences.getInt(PREF_NO_OF_REP, 1)));
        antiDetection.setChecked(sharedPreferences.getBoolean(PREF_ANTI_DETECTION, false));

        dialog.findViewById(R.id.btn_disave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EditText field : new EditText[]{delay, tapDuration, swipeDuration, repetitions}) {
                    if (field.getText().toString().equals("")) {
                        Toast.makeText(SwipeAuto_MainServiceforTouch.this, "Fields can't be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                sharedPreferences.edit()
                        .putLong(PREF_DELAY, Long.parseLong(delay.getText().toString()))
                        .putLong(PREF_DURATION_CLICK, Long.parseLong(tapDuration.getText().toString()))
                        .putLong(PREF_DURATION_SWIPE, Long.parseLong(swipeDuration.getText().toString()))
                        .putInt(PREF_NO_OF_REP, Integer.parseInt(repetitions.getText().toString()))
                        .putBoolean(PREF_ANTI_DETECTION, antiDetection.isChecked())
                        .apply();
                for (SwipeAuto_Model model : image_data) {
                    SwipeAuto_Model defaults = newModel(model.getIdentifier(), 0, 0);
                    model.setParticularDelay(defaults.getParticularDelay());
                    model.setParticularDurationClick(defaults.getParticularDurationClick());
                    model.setParticularDurationSwipe(defaults.getParticularDurationSwipe());
                    model.setParticularNoOfRep(defaults.getParticularNoOfRep());
                    model.setAntiDetection(defaults.isAntiDetection());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveDialog() {
        final Dialog dialog = overlayDialog(R.layout.swipeauto_layout_dialog_savedata, R.id.cancle_save);
        final EditText newconfig_name = dialog.findViewById(R.id.newconfig_name);
        newconfig_name.setText("Config_" + System.currentTimeMillis());

        final ArrayList<SwipeAuto_Db_Model> configs = SwipeAuto_Utils.fetchingListFromDB(this);
        final RecyclerView recycler = dialog.findViewById(R.id.recycler_data_save_dialog);
        recycler.setAdapter(new SwipeAuto_DataEntry_Adapter(dialog, this, configs, new SwipeAuto_Data_Item() {
            @Override
            public void itemPosition(int position, String action) {
                if (action.equals("load")) {
                    dialog.dismiss();
                    loadConfig(configs.get(position).getList_name());
                } else if (action.equals("delete")) {
                    SwipeAuto_Utils.deleteData(SwipeAuto_MainServiceforTouch.this, configs, position, recycler.getAdapter());
                }
            }
        }, true));
        recycler.setLayoutManager(new LinearLayoutManager(this));

        dialog.findViewById(R.id.save_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newconfig_name.getText().toString().equals("")) {
                    Toast.makeText(SwipeAuto_MainServiceforTouch.this, "Name can't be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                SwipeAuto_Utils.initDialogData(SwipeAuto_MainServiceforTouch.this, newconfig_name.getText().toString(), getResources().getConfiguration().orientation);
                sendBroadcast(new Intent("DATA_REFRESH_B_R"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* -------------  Windows ------------- */

    private WindowManager.LayoutParams windowParams(int size, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | flags,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /**
     * Moves a window with the finger and reports its new position.
     */
    class DragListener implements View.OnTouchListener {
        final View window;
        final WindowManager.LayoutParams params;
        float touchX, touchY;
        int startX, startY;

        DragListener(View window, WindowManager.LayoutParams params) {
            this.window = window;
            this.params = params;
        }

        void moved(int x, int y) {
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = event.getRawX();
                touchY = event.getRawY();
                startX = params.x;
                startY = params.y;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                params.x = startX + (int) (event.getRawX() - touchX);
                params.y = startY + (int) (event.getRawY() - touchY);
                windowManager.updateViewLayout(window, params);
                moved(params.x, params.y);
            }
            return true;
        }
    }

    /**
     * Draws a swipe's line from its start to its end, or a curve's path, in innercolor.
     */
    public class DrawingStraightLine extends View {
        final SwipeAuto_Model model;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DrawingStraightLine(Context context, SwipeAuto_Model model) {
            super(context);
            this.model = model;
            paint.setColor(getResources().getColor(R.color.innercolor));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (model.getIdentifier().equals(SwipeAuto_Utils.TYPE_CURVE)) {
                canvas.drawPath(model.getPath(), paint);
            } else {
                canvas.drawLine(model.getX_position(), model.getY_position(), model.getX1_position(), model.getY1_position(), paint);
            }
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            unregisterReceiver(receiver);
            removeAll();
        }
    }
}

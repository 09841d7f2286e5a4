/*
 * Static helpers for an overlay touch-automation service: opening accessibility settings at that
 * service, measuring screen and navigation-bar sizes, converting dp and durations, and building
 * the toolbar item list with its icons. Saved configurations go through one shared static database
 * handle: fetchingListFromDB replaces it and reads every row, while deleteData and initDialogData
 * reuse it, so fetchingListFromDB has to have run first. Gson helpers turn objects and lists into
 * JSON and back. initDialogData uses the same JSON encoding to store the service's current
 * image_data items as one string per saved row.
 */
package comm.swpato.esyspscr.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch;
import comm.swpato.esyspscr.datasavingactivity.SwipeAuto_DataBase_of_config;
import comm.swpato.esyspscr.modelcontainer.ModelSavingConfigData;
import comm.swpato.esyspscr.modelcontainer.ModelScrollBarItem;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Db_Model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SwipeAuto_Utils {

    /**
     * Shared database handle. Only fetchingListFromDB assigns it; deleteData and initDialogData
     * read it without creating one.
     */
    public static SwipeAuto_DataBase_of_config swipeAutoDataBase_of_config;

    public static final boolean IS_AT_LEAST_MARSHMALLOW = true;

    public static int IMAGE_SIZE = 105;
    public static int CONSTANT_IMAGE_SIZE = 105;


    /**
     * Touch-target kind tags. They are plain strings, so any code that matches them must use
     * exactly this text.
     */
    public static final String TYPE_CLICKER = "TYPE_CLICKER";
    public static final String TYPE_SWIPE_FROM = "TYPE_SWIPE_FROM";
    public static final String TYPE_SWIPE_TO = "TYPE_SWIPE_TO";
    public static final String TYPE_CURVE = "TYPE_CURVE";
    public static final String TYPE_CURVE_DRAW_PATH = "TYPE_CURVE_DRAW_PATH";
    public static final String TYPE_MOVABLE_CURVE_DRAW_PATH = "TYPE_MOVABLE_CURVE_DRAW_PATH";
    public static final String TYPE_PARAM_TOUCH = "TYPE_PARAM_TOUCH";
    /**
     * Mutable stroke width; CONSTANT_MAIN_PAINT_STROKE_WIDTH below is final and keeps the same
     * starting value of 40.
     */
    public static float MAIN_PAINT_STROKE_WIDTH = 40;
    public static final float CONSTANT_MAIN_PAINT_STROKE_WIDTH = 40;
    public static final float MAIN_BORDER_PAINT_STROKE_WIDTH = 80;

    /**
     * Tries a vendor-specific installed-services screen first and falls back to the standard
     * accessibility settings screen when no activity resolves it. If neither resolves, it shows a
     * toast and returns without launching anything. The flattened component name of the touch
     * service is sent under the settings fragment-args keys, both directly and inside a bundle, so
     * a settings screen that reads those keys can open at this service's entry.
     */
    public static void accessibilityRedirect(Context context){
        Intent intent = new Intent("com.samsung.accessibility.installed_service");

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);

            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Toast.makeText(context,
                        "Missing Accessibility Service",
                        Toast.LENGTH_SHORT)
                        .show();

            return;
            }
        }

        String pkg = context.getPackageName();
        String cls = SwipeAuto_MainServiceforTouch.class.getName();

        ComponentName componentName = new ComponentName(pkg, cls);
        Bundle bundle = new Bundle();
        String flattenComponentName = componentName.flattenToString();
        bundle.putString(":settings:fragment_args_key", flattenComponentName);

        intent.putExtra(":settings:fragment_args_key", flattenComponentName);
        intent.putExtra(":settings:show_fragment_args", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as a service; without it the launch throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Rescales value by sizeDesired/originalSize, multiplying before dividing so integer
     * truncation happens only once. For example, value 50, originalSize 105 and sizeDesired 210
     * give 50*210/105 = 100. An originalSize of 0 throws ArithmeticException.
     */
    public static int viewSize(Context mContext, int value, int originalSize, int sizeDesired){
        int viewSize = value * sizeDesired / originalSize;
        return viewSize;
    }

    public static boolean hasNavBar(Resources resources) {
        // getIdentifier returns 0 when the framework has no such resource. The id > 0 check then
        // yields false instead of letting getBoolean throw Resources.NotFoundException.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Counts the pixels between the bottom edge of the window's visible frame and the bottom of
     * the real display. Example: real height 2400, frame top 80 and frame height 2200 give 2400 -
     * 2280 = 120.
     */
    public static int getNavigationBarHeightOld(Activity activity) {
        Rect visibleSize = new Rect();
        DisplayMetrics realSize = new DisplayMetrics();

        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(visibleSize);

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(realSize);

        return realSize.heightPixels - (visibleSize.top + visibleSize.height());
    }

    /**
     * Compares the app-usable size with the real display size, checking width first so a side bar
     * is found in landscape. Usable 2200x1080 against real 2400x1080 gives (200, 1080); usable
     * 1080x2280 against real 1080x2400 gives (1080, 120). When both sizes match, the result is (0,
     * 0).
     */
    public static Point getNavigationBarSize(Context context) {
        Point appUsableSize = getAppUsableScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }

    /**
     * Display.getSize reports the area available to the app, which leaves out system decorations
     * such as a navigation bar; getRealScreenSize is the full-display counterpart.
     */
    public static Point getAppUsableScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Display.getRealSize reports the whole physical display, decorations included. Comparing it
     * with getAppUsableScreenSize is what shows the navigation bar's size.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Uses the same arithmetic as getNavigationBarHeightOld. Anything that shrinks the visible
     * frame from below counts toward the result.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Rect visibleSize = new Rect();
        DisplayMetrics realSize = new DisplayMetrics();

        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(visibleSize);

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(realSize);

        return realSize.heightPixels - (visibleSize.top + visibleSize.height());
    }

    public static ArrayList<SwipeAuto_Db_Model> fetchingListFromDB(Context ct){
        ArrayList<SwipeAuto_Db_Model> dbModelArrayList_with_data = new ArrayList<>();
        // Each call closes and replaces the shared static handle that deleteData and initDialogData use.
        if (swipeAutoDataBase_of_config != null) swipeAutoDataBase_of_config.close();
        // A new handle is created for the given context and then opened. The database stays open
        // after this method returns, so deleteData and initDialogData can use it.
        swipeAutoDataBase_of_config = new SwipeAuto_DataBase_of_config(ct);
        dbModelArrayList_with_data.clear();
        swipeAutoDataBase_of_config.openDatabase();
        Cursor cursor = swipeAutoDataBase_of_config.allDatas();
        // Checking the count before moveToFirst stops the do-while from reading a row from an
        // empty cursor.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Each row becomes a model with its name, its stored JSON list and its id. The ""
                // + prefix turns a NULL column into the text "null" rather than a null field.
                dbModelArrayList_with_data.add(new SwipeAuto_Db_Model(
                        "" + cursor.getString(cursor.getColumnIndex("CONFIG_NAME")),
                        "" + cursor.getString(cursor.getColumnIndex("CONFIG_LIST"))
                        , cursor.getInt(cursor.getColumnIndex("id"))
                ));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return dbModelArrayList_with_data;
    }

    /**
     * Reads the row id at position from the shared handle, deletes that row, and then removes the
     * same entry from the list, so the list and the table stay aligned before the adapter is told.
     * Any exception, such as a position outside the list or a handle that was never created, is
     * caught and ignored. The caller gets no signal, and steps already done stay done.
     */
    public static void deleteData(Context ct, ArrayList<SwipeAuto_Db_Model> dbModelArrayList_with_data, int position, RecyclerView.Adapter adapter){

        try {
            swipeAutoDataBase_of_config.openDatabase();
            int id = dbModelArrayList_with_data.get(position).getId();

            swipeAutoDataBase_of_config.deletedata(id);
            dbModelArrayList_with_data.remove(position);

            adapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 70L);
            adapter.notifyItemChanged(position);

        }catch (Exception ex){

        }
    }

    /**
     * Encodes the object as a JSON string with a fresh Gson; serializeObject is the decoding
     * counterpart.
     */
    public static <E> String deserialize(E objectClass){
        Gson gson = new Gson();
        String object = gson.toJson(objectClass);
        return object;
    }

    /**
     * Encodes the list as a JSON array; each element is written from its runtime fields.
     */
    public static <E> String deserializeList(List<E> object){
        Gson gson = new Gson();
        String objects = gson.toJson(object);
        return objects;
    }

    /**
     * Decodes JSON into an instance of classType. Null input returns null, and malformed JSON is
     * caught, also returning null.
     */
    public static <E> E serializeObject(String object, Class<E> classType){
        Type returnType = TypeToken.getParameterized(classType, classType).getType();

        if (object == null)
            return null;
        Gson gson = new Gson();
        E returnObject = null;

        try {
            returnObject = gson.fromJson(object, returnType);
        } catch (JsonSyntaxException e) {
        }
        return returnObject;
    }

    public static <E> ArrayList<E> serializeList(String object, Class<E> clazz){
        // Building a parameterized ArrayList<clazz> type lets Gson create elements of clazz
        // instead of generic maps.
        Type listType = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        // Null or empty text and malformed JSON both give an empty list rather than an error.
        if (TextUtils.isEmpty(object))
            return new ArrayList<E>();
        Gson gson = new Gson();
        ArrayList<E> list;
        try {
            list = gson.fromJson(object, listType);
        }catch (JsonSyntaxException e){
            list = new ArrayList<E>();
        }
        return list;
    }

    /**
     * Builds the default toolbar in display order, all items visible. There are twelve items; the
     * int here is a sequence code, not an icon, and its order is not the display order (Remove,
     * code 5, comes after Curve, code 7). addIconsScrollBarItems later replaces these codes with
     * drawable ids.
     */
    public static ArrayList<ModelScrollBarItem> scrollBarItems(String permissionState){
        ArrayList<ModelScrollBarItem> modelScrollBarItems = new ArrayList<>();

        modelScrollBarItems.add(new ModelScrollBarItem("Move", 1, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Play", 2, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Record", 3, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Click", 4, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Swipe", 6, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Curve", 7, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Remove", 5, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Setting", 11, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Visibility", 8, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Resize", 9, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Save", 12, true));
        modelScrollBarItems.add(new ModelScrollBarItem("Close", 10, true));
        return modelScrollBarItems;
    }

    /**
     * Rebuilds the list item by item, keeping each name, its visibility and the order, and
     * replacing the int with the drawable resource that matches the name. A name without a case is
     * left out of the result. "Pause" is also mapped, although scrollBarItems never creates it.
     */
    public static ArrayList<ModelScrollBarItem> addIconsScrollBarItems(ArrayList<ModelScrollBarItem> scrollBarItemArrayList){
        ArrayList<ModelScrollBarItem> iconUpdatedList = new ArrayList<>();
        for (int item=0; item<scrollBarItemArrayList.size(); item++) {
            switch (scrollBarItemArrayList.get(item).getName()){
                case "Move":
                    iconUpdatedList.add(new ModelScrollBarItem("Move", R.drawable.ic_move, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Resize":
                    iconUpdatedList.add(new ModelScrollBarItem("Resize", R.drawable.ic_compress, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Save":
                    iconUpdatedList.add(new ModelScrollBarItem("Save", R.drawable.ic_round_save_24, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Click":
                    iconUpdatedList.add(new ModelScrollBarItem("Click", R.drawable.clicker_swipe_blank_dest, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Remove":
                    iconUpdatedList.add(new ModelScrollBarItem("Remove", R.drawable.ic_remove, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Swipe":
                    iconUpdatedList.add(new ModelScrollBarItem("Swipe", R.drawable.ic_swipe, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Curve":
                    iconUpdatedList.add(new ModelScrollBarItem("Curve", R.drawable.ic_curve, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Record":
                    iconUpdatedList.add(new ModelScrollBarItem("Record", R.drawable.ic_record_actions, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Close":
                    iconUpdatedList.add(new ModelScrollBarItem("Close", R.drawable.ic_close_black_24dp, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Setting":
                    iconUpdatedList.add(new ModelScrollBarItem("Setting", R.drawable.ic_setting, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Play":
                    iconUpdatedList.add(new ModelScrollBarItem("Play", R.drawable.ic_play, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Pause":
                    iconUpdatedList.add(new ModelScrollBarItem("Pause", R.drawable.ic_pause, scrollBarItemArrayList.get(item).isVisible()));
                    break;
                case "Visibility":
                    iconUpdatedList.add(new ModelScrollBarItem("Visibility", R.drawable.ic_turn_visibility,scrollBarItemArrayList.get(item).isVisible()));
                    break;
            }
        }
        return iconUpdatedList;
    }

    //function to format milliseconds to hours mins and seconds
    public static String getDurationBreakdown(long millis) {
        // Zero is accepted; only negative durations throw.
        if (millis < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        // Hours are taken out first, then minutes, then seconds, and leftover milliseconds are
        // dropped. 3,725,500 ms gives 1 h, leaving 125,500; then 2 min, leaving 5,500; then 5 s,
        // for "01:02:05". Hours are not wrapped at 24.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        return(String.format(Locale.getDefault(),"%02d:%02d:%02d", hours, minutes, seconds));
    }

    // converts a time string in "hh:mm:ss" format to milliseconds
    public static long convertTime(String hhmmss){
        // Fields are read from the right, so "45" is 45,000 ms, "2:05" is 125,000 ms and "1:02:05"
        // is 3,725,000 ms. Fields to the left of a third one are ignored. Non-numeric or empty
        // fields, including an empty input string, throw NumberFormatException.
        String[] units = hhmmss.split(":"); //will break the string up into an array
        int index = units.length-1; //last element
        long millis = 0;
        if (index >= 0) { millis += TimeUnit.SECONDS.toMillis(Long.parseLong(units[index])); index--; } //the seconds

        if (index >= 0) { millis += TimeUnit.MINUTES.toMillis(Long.parseLong(units[index])); index--; } //the minutes
        if (index >= 0) millis += TimeUnit.HOURS.toMillis(Long.parseLong(units[index])); //the hours
        return millis;
    }

    public static int dpToPx(int dp){
        // Uses the system display density, and the cast truncates: 10 dp at density 2.75 is 27.5,
        // which becomes 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPxSeekMax(){
        // Divides 100 by the system density and rounds: density 2.75 gives 36.36, rounded to 36,
        // and density 1 gives 100.
        return Math.round(100/Resources.getSystem().getDisplayMetrics().density);
    }

    public static void initDialogData(Context context, String configName, int orientation) {
        ArrayList<ModelSavingConfigData> modelSavingConfigDataArrayList = new ArrayList<>();
        // With no items, nothing is saved and only a toast is shown. Otherwise every item is
        // copied along with orientation and stored as one JSON string.
        if (SwipeAuto_MainServiceforTouch.image_data.size() > 0) {

            for (int count = 0; count < SwipeAuto_MainServiceforTouch.image_data.size(); count++) {
                modelSavingConfigDataArrayList.add(new ModelSavingConfigData(SwipeAuto_MainServiceforTouch.image_data.get(count).getX_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getY_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getX1_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getY1_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getIdentifier(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getPathString(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).isAntiDetection(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getParticularDelay(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getParticularDurationClick(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getParticularDurationSwipe(),
                        SwipeAuto_MainServiceforTouch.image_data.get(count).getParticularNoOfRep(),
                        orientation));
            }

            // The JSON array of ModelSavingConfigData can be read back with serializeList using
            // that class.
            Gson g = new Gson();
            String configList = g.toJson(modelSavingConfigDataArrayList);

            // Relies on the shared handle already having been created by fetchingListFromDB.
            swipeAutoDataBase_of_config.openDatabase();
            swipeAutoDataBase_of_config.insertData(new SwipeAuto_Db_Model(configName, configList, 0));
        }else {
            Toast.makeText(context, "No view found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other helpers, this one is an instance method, so it needs a SwipeAuto_Utils
     * object. It matches services by fully qualified class name. On recent Android versions,
     * getRunningServices only lists the caller's own services.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("Service status", "Running");
                return true;
            }
        }
        Log.i ("Service status", "Not running");
        return false;
    }
}

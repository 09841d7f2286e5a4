/*
 * Shows the configurations saved in a database helper that returns its rows through a Cursor, and
 * lets the user save the current points as a new named configuration, load one, or delete one.
 * takingFromCursor clears and refills the shared list string_from_cursor and toggles between the
 * empty-state view and the RecyclerView. The adapter built in settingUpRecyclerview is handed that
 * same list object, so the list must be refilled before the adapter is notified. A receiver
 * registered in initialization and unregistered in onDestroy reloads the list whenever a
 * "DATA_REFRESH_B_R" broadcast arrives. An adaptive banner ad is loaded once the ad container has
 * been laid out.
 */
package comm.swpato.esyspscr.datasavingactivity;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.SwipeAuto_MainServiceforTouch;
import comm.swpato.esyspscr.modelcontainer.ModelSavingConfigData;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Db_Model;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Model;
import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.OnSingleClickListener;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class SwipeAuto_DataSavingActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView actionbackbtn;
    TextView toolbartitle;


    /**
     * Rebuilt from scratch on each save in initDialogData, and every entry it holds is written
     * with orientation value 1.
     */
    public static ArrayList<ModelSavingConfigData> final_image_data_clicks;

    SwipeAuto_DataEntry_Adapter swipeAutoDataEntry_adapter;
    /**
     * Static, so after any new instance of this activity runs initialization it refers to that
     * instance's view.
     */
    static RecyclerView saveddatarecycler;

    SwipeAuto_DataBase_of_config swipeAutoDataBase_of_config;

    TextView adddata_btn;
    static LinearLayout notfound;

    Dialog dialog;

    TextView save_btn,cancle_btn,txt_indicator_data;
    EditText newconfig_name;
    /**
     * Set in the adapter's "load" callback to the stored text of the chosen row, which is then
     * parsed as a JSON list of points.
     */
    public static String wraped_json;
    SharePreferenceUtils sharePreferenceUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeauto_activity_data_saving);
        sharePreferenceUtils = new SharePreferenceUtils(SwipeAuto_DataSavingActivity.this);

        adContainerView = findViewById(R.id.ad_view_container);

        // Posting defers loadBanner until after layout, so getAdSize can read the container's real
        // width instead of 0.
        adContainerView.post(this::loadBanner);

        setup_tool();
        initialization();
    }

    /**
     * Walks the enabled accessibility services of every feedback type and returns true only when
     * one matches both this app's package and the given class's fully qualified name; a service
     * with the same class name in another package does not count.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> service) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        for (AccessibilityServiceInfo enabledService : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
            if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(service.getName()))
                return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The receiver is registered in initialization, which onCreate always calls, so each
        // destroyed instance has exactly one registration to undo.
        unregisterReceiver(dataRefreshBstRcv);

    }

    private AdView adView;
    private FrameLayout adContainerView;


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_config));
        // Add the adView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Converts the container width from pixels to dp by dividing by the screen density; for
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);

        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });


        toolbartitle.setText("Configuration");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }

    /**
     * Refilled in place by takingFromCursor rather than replaced, so the object passed to the
     * adapter stays the one that changes.
     */
    ArrayList<SwipeAuto_Db_Model> string_from_cursor = new ArrayList<>();


    private void initialization() {
        // Built once and reused by every newDataEntry call; because it is not cancelable, only the
        // save and cancel buttons close it.
        dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.swipeauto_layout_dialog_savedata);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        swipeAutoDataBase_of_config = new SwipeAuto_DataBase_of_config(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("DATA_REFRESH_B_R");
        // Registered before the list is first loaded, so the receiver is in place for the whole
        // time the screen is shown.
        registerReceiver(dataRefreshBstRcv, filter);
        saveddatarecycler = findViewById(R.id.saveddatarecycler);
        adddata_btn = findViewById(R.id.adddata_btn);
        notfound = findViewById(R.id.notfound);
        adddata_btn.setOnClickListener(this);

        // Must come before settingUpRecyclerview so the adapter starts with the loaded rows and
        // the empty-state view is already set correctly.
        takingFromCursor();
        settingUpRecyclerview();

    }

    private void settingUpRecyclerview() {

        // The callback receives an adapter position and an action string; only "load" and "delete"
        // are handled, and any other action is ignored.
        swipeAutoDataEntry_adapter = new SwipeAuto_DataEntry_Adapter(null, SwipeAuto_DataSavingActivity.this, string_from_cursor, new SwipeAuto_Data_Item() {
            @Override
            public void itemPosition(int pos, String action) {
                if (action.equals("load")) {
                    wraped_json = string_from_cursor.get(pos).getList_name();
                    Log.v("itemPosition", "" + pos + "," + wraped_json);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ModelSavingConfigData>>() {
                    }.getType();
                    // Parses with a TypeToken so Gson builds ModelSavingConfigData elements rather
                    // than generic maps.
                    ArrayList<ModelSavingConfigData> finalOutputString = gson.fromJson(wraped_json, type);
                    // The first entry's orientation decides the branch; initDialogData saves only
                    // when there is at least one point and sets every orientation to 1, so
                    // configurations saved here take the broadcast branch.
                    if (finalOutputString.get(0).getOrientation() == 1) {
                        // Sends the unparsed JSON under the "config" extra of a "loadConfig"
                        // broadcast.
                        Intent intent = new Intent("loadConfig");
                        intent.putExtra("config", wraped_json);
                        sendBroadcast(intent);
                    } else {
                        // Built with the application context, which is why the window type is
                        // switched to an overlay type before show.
                        final AlertDialog alertDialog = new AlertDialog.Builder(SwipeAuto_DataSavingActivity.this.getApplicationContext()).create();
                        alertDialog.setTitle("Orientation");
                        alertDialog.setMessage(getResources().getString(R.string.orientation_msg));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();

                            }
                        });
                        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O (API 26)
                        // onward; older releases use TYPE_SYSTEM_ALERT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Objects.requireNonNull(alertDialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            Objects.requireNonNull(alertDialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }

                        alertDialog.show();

                    }


                } else if (action.equals("delete")) {
                    // Deletes the row by its database id, then removes the same position from the
                    // list, so the list and the table stay in step without a full reload.
                    swipeAutoDataBase_of_config.openDatabase();
                    int id = string_from_cursor.get(pos).getId();
                    int deleted_data = swipeAutoDataBase_of_config.deletedata(id);
                    string_from_cursor.remove(pos);
                    swipeAutoDataEntry_adapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 70);

                    // Repeats the empty-state toggle from takingFromCursor because this path edits
                    // the list directly instead of reloading it.
                    if (string_from_cursor.size() == 0) {
                        notfound.setVisibility(View.VISIBLE);
                        saveddatarecycler.setVisibility(View.GONE);
                    } else {
                        notfound.setVisibility(View.GONE);
                        saveddatarecycler.setVisibility(View.VISIBLE);
                    }

                    Log.v("deleted_data", deleted_data + "");
                }
            }
        }
                , false);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        saveddatarecycler.setLayoutManager(mLayoutManager);
        // With reverse layout and stack-from-end, position 0 sits at the bottom and the last list
        // element is drawn at the top.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        saveddatarecycler.setAdapter(swipeAutoDataEntry_adapter);

    }

    /**
     * Reloads only once the adapter exists, then hands it the refilled shared list.
     */
    BroadcastReceiver dataRefreshBstRcv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (swipeAutoDataEntry_adapter != null) {
                takingFromCursor();
                swipeAutoDataEntry_adapter.refreshList(string_from_cursor);
            }

        }
    };


    /**
     * Returns true if any service reported by ActivityManager has the same fully qualified class
     * name as the given class.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.adddata_btn) {
            newDataEntry();
        }
    }

    String TAG = "adsLog";

    private void newDataEntry() {
        LayoutInflater.from(this).inflate(R.layout.swipeauto_layout_dialog_savedata, null);
        save_btn = dialog.findViewById(R.id.save_save);
        cancle_btn = dialog.findViewById(R.id.cancle_save);
        newconfig_name = dialog.findViewById(R.id.newconfig_name);

        // The millisecond timestamp gives each default name a different suffix from one dialog
        // opening to the next.
        newconfig_name.setText("Config_" + System.currentTimeMillis());

        newconfig_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Posting defers the keyboard request until the focus change has been handled, so
                // showSoftInput targets a focused view.
                newconfig_name.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(newconfig_name, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        newconfig_name.requestFocus();
        save_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                newconfig_name.clearFocus();
                // Only an exactly empty string is rejected; a name made of spaces passes this
                // check.
                if (newconfig_name.getText().toString().equals("")) {
                    Toast.makeText(v.getContext(), "Name can't be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Saving is allowed only while the stored "SERVICE_ON_OFF" flag is true;
                    // otherwise the user gets a toast and the dialog closes without saving.
                    if (sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
                        initDialogData(dialog);

                    } else {
                        Toast.makeText(getApplicationContext(), "Enable the service", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                    // Reverses the HIDE_VIEW_HIDE broadcast sent when the dialog opened, whichever
                    // branch ran above.
                    sendBroadcast(new Intent(Constants.RECEIVER_HIDE_VIEW).putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_SHOW));
                }

            }
        });

        cancle_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                newconfig_name.clearFocus();
                sendBroadcast(new Intent(Constants.RECEIVER_HIDE_VIEW).putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_SHOW));
                dialog.dismiss();
            }
        });

        // Sent before the dialog appears; both the save and cancel handlers later send
        // HIDE_VIEW_SHOW.
        sendBroadcast(new Intent(Constants.RECEIVER_HIDE_VIEW).putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_HIDE));
        dialog.show();

    }

    /**
     * Copies each point from the service's static image_data into a ModelSavingConfigData, with
     * its positions, identifier, path, anti-detection flag, delay, durations, repetition count and
     * orientation 1. It then serialises the list to JSON with Gson and inserts it under the typed
     * name.
     */
    private void initDialogData(Dialog dialog) {
        String final_config_list;
        final_image_data_clicks = new ArrayList<>();
        if (SwipeAuto_MainServiceforTouch.image_data.size() > 0) {
            for (int i = 0; i < SwipeAuto_MainServiceforTouch.image_data.size(); i++) {
                final_image_data_clicks.add(new ModelSavingConfigData(SwipeAuto_MainServiceforTouch.image_data.get(i).getX_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getY_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getX1_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getY1_position(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getIdentifier(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getPathString(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).isAntiDetection(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getParticularDelay(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getParticularDurationClick(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getParticularDurationSwipe(),
                        SwipeAuto_MainServiceforTouch.image_data.get(i).getParticularNoOfRep(),
                        1

                        ));

            }
            Gson gson = new Gson();

            final_config_list = gson.toJson(final_image_data_clicks);

            swipeAutoDataBase_of_config.openDatabase();
            long inserted_data = swipeAutoDataBase_of_config.insertData(new SwipeAuto_Db_Model(newconfig_name.getText().toString(), final_config_list, 0));
            Log.i("slidjfoiwjef", "" + inserted_data);
            // A result of -1 from insertData is treated as a duplicate name; the dialog stays open
            // so the user can change the name.
            if (inserted_data == -1) {
                alertUserforSameName();
            } else {
                dialog.dismiss();
                // The list is reloaded only after a successful insert.
                takingFromCursor();
            }

            // Runs after both outcomes; after a failed insert the list is unchanged.
            swipeAutoDataEntry_adapter.notifyDataSetChanged();
            if (string_from_cursor.size() > 0) {
                // The 500 ms delay lets the RecyclerView lay out the refreshed rows before
                // scrolling to the last position, which the reverse layout shows at the top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveddatarecycler.smoothScrollToPosition(string_from_cursor.size() - 1);
                    }
                }, 500);
            }


        } else {
            Toast.makeText(this, "No view found", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Uses the activity context, so this dialog needs no overlay window type.
     */
    private void alertUserforSameName() {
        new AlertDialog.Builder(SwipeAuto_DataSavingActivity.this)
                .setTitle("Unable to save configuration")
                .setMessage("Redundant configuration name \nMake sure that the name is unique.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Clears the shared list and adds one model per row, read from the CONFIG_NAME, CONFIG_LIST
     * and id columns. Prefixing with "" turns a null column value into the string "null". The
     * cursor is closed whether or not it had rows.
     */
    private void takingFromCursor() {
        string_from_cursor.clear();
        swipeAutoDataBase_of_config.openDatabase();
        Cursor cursor_database_data = swipeAutoDataBase_of_config.allDatas();
        if (cursor_database_data != null && cursor_database_data.getCount() > 0) {
            cursor_database_data.moveToFirst();
            do {
                string_from_cursor.add(new SwipeAuto_Db_Model("" + cursor_database_data.getString(cursor_database_data.getColumnIndex("CONFIG_NAME")),
                        "" + cursor_database_data.getString(cursor_database_data.getColumnIndex("CONFIG_LIST")),
                        cursor_database_data.getInt(cursor_database_data.getColumnIndex("id"))));

            }

            while (cursor_database_data.moveToNext());
        }
        if (cursor_database_data != null) cursor_database_data.close();

        // An empty result shows the "not found" view and hides the RecyclerView; otherwise the
        // reverse.
        if (string_from_cursor.size() == 0) {
            notfound.setVisibility(View.VISIBLE);
            saveddatarecycler.setVisibility(View.GONE);
        } else {
            notfound.setVisibility(View.GONE);
            saveddatarecycler.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Sleeps for params[0] seconds in the background while a progress dialog is shown from
     * onPreExecute until onPostExecute. For example, "3" gives a 3000 ms sleep. A non-numeric
     * argument is caught, and the exception message becomes the result.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        private String resp;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;

                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SwipeAuto_DataSavingActivity.this,
                    "ProgressDialog",
                    "Wait for  seconds");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Holds a list of SwipeAuto_Model with a getter and setter; the setter replaces the list
     * reference.
     */
    public class SavingArraylist {
        public ArrayList<SwipeAuto_Model> final_image_data = new ArrayList<>();

        public ArrayList<SwipeAuto_Model> getFinal_image_data() {
            return final_image_data;
        }

        public void setFinal_image_data(ArrayList<SwipeAuto_Model> final_image_data) {
            this.final_image_data = final_image_data;
        }
    }


    /**
     * write emits the value's toString() as a JSON string, or a JSON null when the value is null.
     * read returns null without consuming anything from the reader.
     */
    class MyTypeAdapter<T> extends TypeAdapter<T> {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return null;
        }
    }

}

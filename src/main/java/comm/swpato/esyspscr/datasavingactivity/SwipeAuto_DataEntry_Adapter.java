/*
 * Lists saved configurations by name, with a load control and a delete control on each row. It
 * passes the chosen row's position to a SwipeAuto_Data_Item callback tagged "load" or "delete".
 * The isfromDialog flag chooses between two row layouts and turns off the alternating row colours.
 * A load is refused with a toast unless the stored SERVICE_ON_OFF preference is true. A delete
 * first dismisses the dialog the list may sit in, then asks for confirmation in an overlay dialog,
 * and only the confirm button sends "delete".
 */
package comm.swpato.esyspscr.datasavingactivity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.modelcontainer.SwipeAuto_Db_Model;
import comm.swpato.esyspscr.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Objects;

public class SwipeAuto_DataEntry_Adapter extends RecyclerView.Adapter<SwipeAuto_DataEntry_Adapter.ViewHolder> {

    ArrayList<SwipeAuto_Db_Model> names;
    Context context;
    SwipeAuto_Data_Item swipeAutoData_item;
    /**
     * dialog holds the latest confirmation dialog; fromWhichDialog, which may be null, is the
     * dialog that hosts this list.
     */
    Dialog dialog, fromWhichDialog;
    SharePreferenceUtils sharePreferenceUtils;
    View v;

    /**
     * isClickable is shared by every row and every button, so one accepted tap blocks all other
     * taps for 800 ms.
     */
    boolean isClickable = true, isfromDialog = false;

    public SwipeAuto_DataEntry_Adapter(Dialog fromWhichDialog, Context context, ArrayList<SwipeAuto_Db_Model> names, SwipeAuto_Data_Item swipeAutoData_item, boolean isfromDialog) {
        this.context = context;
        this.fromWhichDialog = fromWhichDialog;
        this.names = names;
        this.swipeAutoData_item = swipeAutoData_item;
        this.isfromDialog = isfromDialog;
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the controller-bar row layout when shown from a dialog and the full list layout
        // otherwise.
        if (isfromDialog) {
            v = LayoutInflater.from(context).inflate(R.layout.swipeauto_layout_recycler_item_datasave_controller_bar, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.swipeauto_layout_recycler_item_datasave, parent, false);

        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.txt_indicator_data.setText(names.get(position).getConfig_name());

        if (!isfromDialog) {
            // Alternates colours by row parity: rows 0, 1 and 2 come out white, main_bg and white.
            if (position % 2 == 0) {
                holder.main_config_ll.setBackgroundColor(context.getResources().getColor(R.color.white));

            } else {
                holder.main_config_ll.setBackgroundColor(context.getResources().getColor(R.color.main_bg));

            }
        } else {
            holder.main_config_ll.setBackgroundColor(context.getResources().getColor(R.color.white));

        }

    }

    @Override
    public int getItemCount() {
        return names.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_indicator_data, save_btn, cancle_btn;
        View loadconfig, deleteentry;
        LinearLayout main_config_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_indicator_data = itemView.findViewById(R.id.txt_indicator_data);
            loadconfig = itemView.findViewById(R.id.loadconfig);
            deleteentry = itemView.findViewById(R.id.deleteentry);
            main_config_ll = itemView.findViewById(R.id.main_config_ll);

            loadconfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable) {
                        isClickable = false;
                        // The flag is cleared before the work below and restored 800 ms later, so
                        // a second quick tap is dropped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickable = true;
                            }
                        }, 800);

                        // Reads the stored service switch; when it is off, no load is sent and a
                        // toast asks to enable the service.
                        if (sharePreferenceUtils.getBoolean("SERVICE_ON_OFF", false)) {
                            // The position is read at tap time, so it matches the row's current
                            // place in the list.
                            swipeAutoData_item.itemPosition(getAdapterPosition(), "load");
                        } else {
                            Toast.makeText(context, "Enable the service first", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
            deleteentry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the throttle check, so the hosting dialog closes even when the
                    // tap itself is ignored.
                    if (fromWhichDialog != null) {
                        fromWhichDialog.dismiss();
                    }
                    if (isClickable) {
                        isClickable = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickable = true;
                            }
                        }, 800);
                        // Each accepted tap builds a new confirmation dialog and stores it in the
                        // shared dialog field.
                        dialog = new Dialog(context, R.style.ThemeDialog);

                        dialog.setContentView(R.layout.swipeauto_delete_dialog);

                        // A transparent window background means only the layout's own drawing
                        // shows.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                        save_btn = dialog.findViewById(R.id.save_save);
                        cancle_btn = dialog.findViewById(R.id.cancle_save);


                        save_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isClickable) {
                                    isClickable = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isClickable = true;
                                        }
                                    }, 800);
                                    // Only the confirm button sends the delete. The adapter's list
                                    // is left as it is, and refreshList is how a new list reaches
                                    // it.
                                    swipeAutoData_item.itemPosition(getAdapterPosition(), "delete");

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 50);

                                    dialog.dismiss();
                                }
                            }
                        });


                        cancle_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isClickable) {
                                    isClickable = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isClickable = true;
                                        }
                                    }, 800);
                                    // Cancel only closes the dialog and reports nothing.
                                    dialog.dismiss();
                                }
                            }
                        });

                        // Overlay window types let the dialog appear above other apps; from
                        // Android O only TYPE_APPLICATION_OVERLAY is allowed for this, so older
                        // versions use TYPE_SYSTEM_ALERT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                        }

                        dialog.show();
                    }
                }
            });


            txt_indicator_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }

    }

    /**
     * Scans the services that ActivityManager reports as running, matches them on the fully
     * qualified class name and logs the result.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void refreshList(ArrayList<SwipeAuto_Db_Model> names) {
        this.names = names;

        notifyDataSetChanged();
    }
}

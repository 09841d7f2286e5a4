package comm.swpato.esyspscr;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * The rate prompt. Its counts and launch times live in the "app_rater" store, which
 * SwipeAuto_RateUs_contain reads to decide when to prompt; missing counts read as 1 there and here.
 */
public class SwipeAuto_AppRater {

    public static void app_launched(Context context, int layout, int noThanksId, int remindId, int rateId, String from) {
        SharedPreferences prefs = context.getSharedPreferences("app_rater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        editor.putInt("total_launch_count", prefs.getInt("total_launch_count", 1) + 1);
        if (prefs.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        editor.apply();

        showRateDialog(context, layout, noThanksId, remindId, rateId, from);
    }

    public static void showRateDialog(final Context context, int layout, int noThanksId, int remindId, int rateId, String from) {
        final SharedPreferences prefs = context.getSharedPreferences("app_rater", 0);
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(layout);

        dialog.findViewById(noThanksId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("never_count", prefs.getInt("never_count", 1) + 1).apply();
                dialog.dismiss();
            }
        });
        dialog.findViewById(remindId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(rateId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("rate_count", prefs.getInt("rate_count", 1) + 1).apply();
                dialog.dismiss();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.toString();
                }
            }
        });
        dialog.show();
    }
}

/*
 * Decides from the launch records in the app_rater preferences whether to start the rate dialog
 * through SwipeAuto_AppRater, and reports whether it did.
 */
package comm.swpato.esyspscr;

import android.content.Context;
import android.content.SharedPreferences;

public class SwipeAuto_RateUs_contain {
    Context context;
    public SwipeAuto_RateUs_contain(Context c){
        this.context=c;
    }

    /**
     * Returns true and starts the dialog when no first launch time is stored, or when a day has
     * passed since launch_date_time and each count is within its limit. For example, a launch
     * recorded at 1,000 ms qualifies from 86,401,000 ms on.
     */
    public Boolean apprateus(){
        long milliSecondsPerDay = 86400000;

        Boolean showrate=false;


        SharedPreferences prefs = context.getSharedPreferences("app_rater",0);
        int total_launch_count = prefs.getInt("total_launch_count",1);
        // Missing counts default to 1, which passes every limit.
        int never_count    = prefs.getInt("never_count",1);
        int rate_count=prefs.getInt("rate_count",1);
        Long first_launch_time = prefs.getLong("first_launch_date_time",0);
        Long launch_date_time = prefs.getLong("launch_date_time", 0);

        if(first_launch_time==0){
            showrate=true;
            SwipeAuto_AppRater.app_launched(context,R.layout.swipeauto_rateus_layout,R.id.nothanks,R.id.remindme,R.id.rate_now,"start");
        }else if((System.currentTimeMillis() >= launch_date_time + milliSecondsPerDay)
                &&(total_launch_count<=5)
                &&(never_count<=2)
                &&(rate_count<=2)){
            showrate=true;
            SwipeAuto_AppRater.app_launched(context,R.layout.swipeauto_rateus_layout,R.id.nothanks,R.id.remindme,R.id.rate_now,"start");
        }
            return showrate;
    }
}

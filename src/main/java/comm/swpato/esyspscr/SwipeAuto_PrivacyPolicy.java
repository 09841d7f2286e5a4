/*
 * Shows a privacy policy page that ships in the app's assets inside a WebView, under a toolbar
 * whose back icon triggers the normal back action.
 */
package comm.swpato.esyspscr;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import comm.swpato.esyspscr.util.OnSingleClickListener;

public class SwipeAuto_PrivacyPolicy extends AppCompatActivity {
    ImageView actionbackbtn;
    TextView toolbartitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeauto_activity_privacy_policy);

        WebView myWebView = findViewById(R.id.privacypolicyweb);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript is turned on before loading so that any scripts in the bundled page run.
        webSettings.setJavaScriptEnabled(true);

        myWebView.loadUrl("file:///android_asset/privacypolicy.html");

        setup_tool();
    }

    private void setup_tool() {
        actionbackbtn = findViewById(R.id.drawermenu);
        toolbartitle = findViewById(R.id.toolbartitle);

        // The back icon calls onBackPressed, so it acts the same as the system back button.
        actionbackbtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onBackPressed();
            }
        });
        toolbartitle.setText("Privacy Policy");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
    }

}

// Stand-in for Google Mobile Ads' AdActivity: the plain placeholder screen that a full-screen ad
// opens (the AppLovin MAX stand-in opens it too). It reports shown when it opens, clicked on a tap
// of the ad, and dismissed when it closes (Close or Back).
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** What a full-screen ad hears from its screen. */
    public interface Listener {
        void onShown();

        void onClicked();

        void onDismissed();
    }

    private static Listener pending;
    private Listener listener;

    /** Opens the screen for one full-screen ad. */
    public static void open(Context context, Listener listener) {
        pending = listener;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pending;
        pending = null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView ad = new TextView(this);
        ad.setText("Test ad");
        ad.setTextSize(32);
        ad.setOnClickListener(v -> { if (listener != null) listener.onClicked(); });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(ad);
        root.addView(close);
        setContentView(root);
        if (listener != null) listener.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null && isFinishing()) listener.onDismissed();
    }
}

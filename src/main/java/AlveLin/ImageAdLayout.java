package AlveLin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import codec.StringDecoder;
import app.ads.AdInfo2;

public class ImageAdLayout extends RelativeLayout {
    private AdInfo2 adData;
    private int height;
    private int width;
    private void buildLayout(Context context) {
        if (adData != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            if (width > height) {
                params.addRule(14);
            } else if (width < height) {
                params.addRule(15);
            } else {
                params.addRule(13);
            }

            ImageView imageView = new ImageView(context);
            imageView.setId(View.generateViewId());
            if (!TextUtils.isEmpty(adData.title)) {
                Glide.with(context).load(adData.title).into(imageView);
            }
            addView(imageView, params);

            if (!TextUtils.isEmpty(adData.name)) {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
                params2.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (width < height) {
                    params2.bottomMargin = (height - width)/2;
                }

                TextView dTextView = new TextView(context);
                dTextView.setSingleLine(true);
                dTextView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[]{}, "")));
                dTextView.setTextColor(Color.BLACK);
                dTextView.setText(adData.name);
                addView(dTextView, params2);
            }
        }
    }

    public ImageAdLayout(Context context) {
        super(context);
    }

    public ImageAdLayout(Context context, AdInfo2 adInfo, int width, int height) {
        super(context);
        this.adData = adInfo;
        this.width = width;
        this.height =  height;
        buildLayout(context);
    }
 
}

/*
 * Renders an ad from AdInfo as a RelativeLayout: the title field is loaded by Glide as the image
 * source into a full-size ImageView, and a non-empty name adds a single-line black caption over
 * the image's bottom edge. The width and height passed in only pick the centring rule and the
 * caption's lift. Only the four-argument constructor builds these children; the one-argument
 * constructor leaves the layout empty.
 */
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
import app.ads.AdInfo;

public class ImageAdLayout extends RelativeLayout {
    private AdInfo adData;
    private int height;
    private int width;
    private void buildLayout(Context context) {
        if (adData != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Centring follows the shape: 300 by 200 centres horizontally, 200 by 300 vertically,
            // and 250 by 250 in both directions.
            if (width > height) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (width < height) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            ImageView imageView = new ImageView(context);
            // A generated id is needed so the caption can refer to the image through ALIGN_BOTTOM.
            imageView.setId(View.generateViewId());
            // With an empty title nothing is loaded, but the blank ImageView is still added and
            // still anchors the caption.
            if (!TextUtils.isEmpty(adData.title)) {
                Glide.with(context).load(adData.title).into(imageView);
            }
            addView(imageView, params);

            if (!TextUtils.isEmpty(adData.name)) {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // In a tall frame the caption is raised by half the difference in sides: width 200
                // and height 300 give a bottomMargin of 50.
                if (width < height) {
                    params2.bottomMargin = (height - width)/2;
                }

                TextView dTextView = new TextView(context);
                dTextView.setSingleLine(true);
                // Together with setSingleLine, the ellipsize mode decides how an over-long name is
                // cut.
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

    /**
     * Width and height are stored before buildLayout because it reads them.
     */
    public ImageAdLayout(Context context, AdInfo adInfo, int width, int height) {
        super(context);
        this.adData = adInfo;
        this.width = width;
        this.height =  height;
        buildLayout(context);
    }
 
}

// Stand-in for blankj utilcode's SpanUtils.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public final class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int lastStart;

    private SpanUtils(TextView view) { this.view = view; }

    public static SpanUtils with(TextView view) { return new SpanUtils(view); }

    public SpanUtils append(CharSequence part) {
        lastStart = text.length();
        text.append(part);
        return this;
    }

    /** The click span covers the text appended last. */
    public SpanUtils setClickSpan(ClickableSpan span) {
        text.setSpan(span, lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** Sets the text on the view. */
    public SpannableStringBuilder create() {
        view.setText(text);
        return text;
    }
}

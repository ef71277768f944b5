/*
 * Binds the activity_start layout to typed fields for its three child views. Both inflate
 * overloads funnel into bind, which looks up each child by id in a fixed order and throws on the
 * first miss, naming that id; on success every field is set once by the constructor.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View launchLine;

  @NonNull
  public final ContentLoadingProgressBar launchProgress;

  @NonNull
  public final AppCompatTextView launchValue;

  /**
   * Private so instances only come from bind, after every view was found.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull View launchLine,
      @NonNull ContentLoadingProgressBar launchProgress, @NonNull AppCompatTextView launchValue) {
    this.rootView = rootView;
    this.launchLine = launchLine;
    this.launchProgress = launchProgress;
    this.launchValue = launchValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent can still supply layout params, then attaches by hand; parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.launch_line;
      View launchLine = ViewBindings.findChildViewById(rootView, id);
      if (launchLine == null) {
        break missingId;
      }

      id = R.id.launch_progress;
      ContentLoadingProgressBar launchProgress = ViewBindings.findChildViewById(rootView, id);
      if (launchProgress == null) {
        break missingId;
      }

      id = R.id.launch_value;
      AppCompatTextView launchValue = ViewBindings.findChildViewById(rootView, id);
      if (launchValue == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityStartBinding((ConstraintLayout) rootView, launchLine, launchProgress,
          launchValue);
    }
    // Reached only through a break, so id holds the failed lookup: a missing launch_progress
    // leaves id at R.id.launch_progress, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

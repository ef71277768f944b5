/*
 * Wraps the by_dialog_loading layout, whose RelativeLayout root must contain a TextView with id
 * base_tv_loading_tip. inflate creates the tree, and bind checks for that one view before building
 * the object.
 */
package com.ixvotix.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvotix.baselib.R;

/**
 * {@link ViewBinding} implementation for {@code by_dialog_loading.xml}
 */
public final class ByDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only required child. bind fails if no view below the root carries its id.
   */
  @NonNull
  public final TextView baseTvLoadingTip;

  private ByDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseTvLoadingTip) {
    this.rootView = rootView;
    this.baseTvLoadingTip = baseTvLoadingTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. The root joins it through addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.by_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByDialogLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_tv_loading_tip;
      TextView baseTvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (baseTvLoadingTip == null) {
        break missingId;
      }

      return new ByDialogLoadingBinding((RelativeLayout) rootView, baseTvLoadingTip);
    }
    // With a single lookup, reaching here always means base_tv_loading_tip was absent, and
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the by_fragment_flow layout, whose root is cast to RelativeLayout and
 * which must hold two FrameLayout descendants, base_container and base_toolbar_layout. inflate
 * creates the tree and defers to bind, which checks those ids before constructing the object.
 */
package com.ixvotix.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvotix.baselib.R;

/**
 * {@link ViewBinding} implementation for {@code by_fragment_flow.xml}
 */
public final class ByFragmentFlowBinding implements ViewBinding {
  /**
   * A different root element in the layout makes the cast in bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseContainer;

  @NonNull
  public final FrameLayout baseToolbarLayout;

  private ByFragmentFlowBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseContainer, @NonNull FrameLayout baseToolbarLayout) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.baseToolbarLayout = baseToolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByFragmentFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByFragmentFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params shape the root. Actual attaching happens
    // through addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.by_fragment_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByFragmentFlowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_container;
      FrameLayout baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbar_layout;
      FrameLayout baseToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarLayout == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new ByFragmentFlowBinding((RelativeLayout) rootView, baseContainer, baseToolbarLayout);
    }
    // For example, with base_container absent the first break fires with id still set to
    // R.id.base_container. The second view is never looked up, and only the first appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

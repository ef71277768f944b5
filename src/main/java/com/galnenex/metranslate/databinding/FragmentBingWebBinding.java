/*
 * Binds the fragment_bing_web layout, whose ConstraintLayout root holds a single WebView reached
 * as bingWebView. inflate ends in bind, which throws naming the id if the WebView is absent.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

public final class FragmentBingWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView bingWebView;

  private FragmentBingWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView bingWebView) {
    this.rootView = rootView;
    this.bingWebView = bingWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but not attached; it is added only when attachToParent is
   * true, which then needs parent non-null.
   */
  @NonNull
  public static FragmentBingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bing_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBingWebBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bing_web_view;
      WebView bingWebView = ViewBindings.findChildViewById(rootView, id);
      if (bingWebView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new FragmentBingWebBinding((ConstraintLayout) rootView, bingWebView);
    }
    // Only a missing bing_web_view leads here, so id is always R.id.bing_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the root LinearLayout of R.layout.activity_main and five child views found
 * by id. inflate builds the view tree and passes its root to bind. bind looks up each required id
 * in turn and throws on the first one that is absent, so a binding only exists when every view was
 * found. The root handed to bind must be a LinearLayout, because it is cast to one.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

/**
 * Binds R.layout.activity_main: the title, the fragment container and the three tab icons.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView mainHome;

  @NonNull
  public final ImageView mainOrc;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView mainVpn;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainContent,
      @NonNull ImageView mainHome, @NonNull ImageView mainOrc, @NonNull TextView mainTitle,
      @NonNull ImageView mainVpn) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.mainHome = mainHome;
    this.mainOrc = mainOrc;
    this.mainTitle = mainTitle;
    this.mainVpn = mainVpn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out to the throw below; reaching the return means all five views
    // exist.
    missingId: {
      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_home;
      ImageView mainHome = ViewBindings.findChildViewById(rootView, id);
      if (mainHome == null) {
        break missingId;
      }

      id = R.id.main_orc;
      ImageView mainOrc = ViewBindings.findChildViewById(rootView, id);
      if (mainOrc == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_vpn;
      ImageView mainVpn = ViewBindings.findChildViewById(rootView, id);
      if (mainVpn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainContent, mainHome, mainOrc,
          mainTitle, mainVpn);
    }
    // The error gives the full resource name in package:type/entry form, not the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

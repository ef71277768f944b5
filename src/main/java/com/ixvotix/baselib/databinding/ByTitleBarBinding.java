/*
 * Binds the by_title_bar layout, a LinearLayout root that holds ten required descendants: three
 * ImageViews, three TextViews, two LinearLayouts, a RelativeLayout and a plain View. inflate
 * creates the tree and passes the root to bind, which looks up each id in a fixed order and stops
 * at the first one that is absent. Otherwise bind hands all ten plus the root to the private
 * constructor. The resulting fields are final, so one binding stays tied to one inflated tree.
 */
package com.ixvotix.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvotix.baselib.R;

/**
 * {@link ViewBinding} implementation for {@code by_title_bar.xml}
 */
public final class ByTitleBarBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so this must be the layout's root element type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCenterIcon;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  /**
   * Typed as plain View, so whatever element carries the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitleBarLeft;

  @NonNull
  public final LinearLayout llTitleBarRight;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBarLef;

  @NonNull
  public final TextView tvTitleBarRight;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ByTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCenterIcon,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRightIcon, @NonNull View line,
      @NonNull LinearLayout llTitleBarLeft, @NonNull LinearLayout llTitleBarRight,
      @NonNull RelativeLayout rlLayout, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleBarLef, @NonNull TextView tvTitleBarRight) {
    this.rootView = rootView;
    this.ivCenterIcon = ivCenterIcon;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.line = line;
    this.llTitleBarLeft = llTitleBarLeft;
    this.llTitleBarRight = llTitleBarRight;
    this.rlLayout = rlLayout;
    this.tvTitle = tvTitle;
    this.tvTitleBarLef = tvTitleBarLef;
    this.tvTitleBarRight = tvTitleBarRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params to the root during inflation. Attaching happens
    // only through addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.by_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that failed.
    missingId: {
      id = R.id.iv_center_icon;
      ImageView ivCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both line and tv_title were absent, the
      // break here fires first and only line is named.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_left;
      LinearLayout llTitleBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_right;
      LinearLayout llTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarRight == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_lef;
      TextView tvTitleBarLef = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarLef == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_right;
      TextView tvTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarRight == null) {
        break missingId;
      }

      return new ByTitleBarBinding((LinearLayout) rootView, ivCenterIcon, ivLeftIcon, ivRightIcon,
          line, llTitleBarLeft, llTitleBarRight, rlLayout, tvTitle, tvTitleBarLef,
          tvTitleBarRight);
    }
    // getResourceName turns the int id into a package:type/entry string, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

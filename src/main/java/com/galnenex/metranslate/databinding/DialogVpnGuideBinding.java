/*
 * Binds the dialog_vpn_guide layout, exposing its four text views guide_content, guide_negative,
 * guide_positive and guide_title as final fields under a ConstraintLayout root. inflate funnels
 * into bind, which looks the ids up in that order and throws on the first miss, naming it; on
 * success the constructor sets each field once.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

public final class DialogVpnGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView guideContent;

  @NonNull
  public final AppCompatTextView guideNegative;

  @NonNull
  public final AppCompatTextView guidePositive;

  @NonNull
  public final AppCompatTextView guideTitle;

  /**
   * Only bind calls this, after finding all four views.
   */
  private DialogVpnGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView guideContent, @NonNull AppCompatTextView guideNegative,
      @NonNull AppCompatTextView guidePositive, @NonNull AppCompatTextView guideTitle) {
    this.rootView = rootView;
    this.guideContent = guideContent;
    this.guideNegative = guideNegative;
    this.guidePositive = guidePositive;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVpnGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from it; attaching happens
   * separately and requires a non-null parent.
   */
  @NonNull
  public static DialogVpnGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vpn_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVpnGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guide_content;
      AppCompatTextView guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_negative;
      AppCompatTextView guideNegative = ViewBindings.findChildViewById(rootView, id);
      if (guideNegative == null) {
        break missingId;
      }

      id = R.id.guide_positive;
      AppCompatTextView guidePositive = ViewBindings.findChildViewById(rootView, id);
      if (guidePositive == null) {
        break missingId;
      }

      id = R.id.guide_title;
      AppCompatTextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element.
      return new DialogVpnGuideBinding((ConstraintLayout) rootView, guideContent, guideNegative,
          guidePositive, guideTitle);
    }
    // id records the failed lookup: with guide_content missing the block exits at once, id stays
    // R.id.guide_content, and no other view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

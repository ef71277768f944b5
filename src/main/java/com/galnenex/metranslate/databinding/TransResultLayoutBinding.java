/*
 * Gives the translation result panel typed access to its copy label and to the origin and target
 * labels and texts from R.layout.trans_result_layout. Unlike the other bindings here, its root is
 * a ScrollView, so getRoot returns a ScrollView. inflate builds the tree, and bind looks up the
 * five required ids in order, throwing for the first missing one.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

/**
 * Binds R.layout.trans_result_layout, included by fragment_translate as R.id.ts_result.
 */
public final class TransResultLayoutBinding implements ViewBinding {
  /**
   * Typed ScrollView to match the cast in bind; the five labels are found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView icCopy;

  @NonNull
  public final TextView tsOrigin;

  @NonNull
  public final TextView tsOriginText;

  @NonNull
  public final TextView tsTarget;

  @NonNull
  public final TextView tsTargetText;

  private TransResultLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView icCopy,
      @NonNull TextView tsOrigin, @NonNull TextView tsOriginText, @NonNull TextView tsTarget,
      @NonNull TextView tsTargetText) {
    this.rootView = rootView;
    this.icCopy = icCopy;
    this.tsOrigin = tsOrigin;
    this.tsOriginText = tsOriginText;
    this.tsTarget = tsTarget;
    this.tsTargetText = tsTargetText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the ScrollView itself; the parent only lends
    // LayoutParams, and attachToParent true needs parent to be non-null.
    View root = inflater.inflate(R.layout.trans_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path can name the failing view; with
    // ts_origin_text missing, ic_copy and ts_origin pass and the message names ts_origin_text.
    missingId: {
      id = R.id.ic_copy;
      TextView icCopy = ViewBindings.findChildViewById(rootView, id);
      if (icCopy == null) {
        break missingId;
      }

      id = R.id.ts_origin;
      TextView tsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tsOrigin == null) {
        break missingId;
      }

      id = R.id.ts_origin_text;
      TextView tsOriginText = ViewBindings.findChildViewById(rootView, id);
      if (tsOriginText == null) {
        break missingId;
      }

      id = R.id.ts_target;
      TextView tsTarget = ViewBindings.findChildViewById(rootView, id);
      if (tsTarget == null) {
        break missingId;
      }

      id = R.id.ts_target_text;
      TextView tsTargetText = ViewBindings.findChildViewById(rootView, id);
      if (tsTargetText == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with a ClassCastException.
      return new TransResultLayoutBinding((ScrollView) rootView, icCopy, tsOrigin, tsOriginText,
          tsTarget, tsTargetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_permission layout, a ConstraintLayout root with three text views pre_cancel,
 * pre_setting and pre_title exposed as final fields. inflate funnels into bind, which checks the
 * ids in that order and throws on the first one missing, so only the first gap is reported even if
 * several views are absent.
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

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView preCancel;

  @NonNull
  public final AppCompatTextView preSetting;

  @NonNull
  public final AppCompatTextView preTitle;

  /**
   * Reachable only from bind, which guarantees none of the arguments are null.
   */
  private DialogPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView preCancel, @NonNull AppCompatTextView preSetting,
      @NonNull AppCompatTextView preTitle) {
    this.rootView = rootView;
    this.preCancel = preCancel;
    this.preSetting = preSetting;
    this.preTitle = preTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the inflater receives parent for layout
   * params, but the view is attached manually.
   */
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pre_cancel;
      AppCompatTextView preCancel = ViewBindings.findChildViewById(rootView, id);
      if (preCancel == null) {
        break missingId;
      }

      id = R.id.pre_setting;
      AppCompatTextView preSetting = ViewBindings.findChildViewById(rootView, id);
      if (preSetting == null) {
        break missingId;
      }

      id = R.id.pre_title;
      AppCompatTextView preTitle = ViewBindings.findChildViewById(rootView, id);
      if (preTitle == null) {
        break missingId;
      }

      return new DialogPermissionBinding((ConstraintLayout) rootView, preCancel, preSetting,
          preTitle);
    }
    // id holds whichever lookup broke out: if pre_cancel exists but pre_setting does not, id is
    // R.id.pre_setting and pre_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

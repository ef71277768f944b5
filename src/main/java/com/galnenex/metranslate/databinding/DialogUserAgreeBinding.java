/*
 * Binds the four text views of the dialog_user_agree layout, guideNegative, guidePositive,
 * guideTitle and tvContent, to final fields under a ConstraintLayout root. These ids are
 * camelCase, so they are separate R.id entries from the snake_case guide ids of the VPN guide
 * dialog even where field names match. inflate leads to bind, which checks the four ids in field
 * order and throws on the first one absent.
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

public final class DialogUserAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView guideNegative;

  @NonNull
  public final AppCompatTextView guidePositive;

  @NonNull
  public final AppCompatTextView guideTitle;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private DialogUserAgreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView guideNegative, @NonNull AppCompatTextView guidePositive,
      @NonNull AppCompatTextView guideTitle, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.guideNegative = guideNegative;
    this.guidePositive = guidePositive;
    this.guideTitle = guideTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent's layout params still apply, then adds the root itself
   * only if attachToParent; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogUserAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guideNegative;
      AppCompatTextView guideNegative = ViewBindings.findChildViewById(rootView, id);
      if (guideNegative == null) {
        break missingId;
      }

      id = R.id.guidePositive;
      AppCompatTextView guidePositive = ViewBindings.findChildViewById(rootView, id);
      if (guidePositive == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      AppCompatTextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException
      // here.
      return new DialogUserAgreeBinding((ConstraintLayout) rootView, guideNegative, guidePositive,
          guideTitle, tvContent);
    }
    // id is the last one assigned before the break, e.g. R.id.tvContent when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

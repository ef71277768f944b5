/*
 * Gives the text input area (the edit box, translate button and clear label) typed access from
 * R.layout.trans_input_layout. inflate creates the tree, and bind finds the three required ids
 * under its root in order. It returns a binding around the root LinearLayout or throws for the
 * first missing id.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

/**
 * Binds R.layout.trans_input_layout, included by fragment_translate as R.id.ts_input.
 */
public final class TransInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText so callers can read and set the entered text without casting.
   */
  @NonNull
  public final EditText tsEdit;

  @NonNull
  public final Button tsTranslate;

  @NonNull
  public final TextView tvClear;

  private TransInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText tsEdit,
      @NonNull Button tsTranslate, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.tsEdit = tsEdit;
    this.tsTranslate = tsTranslate;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; the parent only
    // supplies LayoutParams, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.trans_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ts_edit, ts_translate, tv_clear; for example, if only tv_clear is missing, the
    // first two lookups succeed and the error names tv_clear.
    missingId: {
      id = R.id.ts_edit;
      EditText tsEdit = ViewBindings.findChildViewById(rootView, id);
      if (tsEdit == null) {
        break missingId;
      }

      id = R.id.ts_translate;
      Button tsTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tsTranslate == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      return new TransInputLayoutBinding((LinearLayout) rootView, tsEdit, tsTranslate, tvClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

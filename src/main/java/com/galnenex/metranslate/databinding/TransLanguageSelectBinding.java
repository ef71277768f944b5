/*
 * Gives the language selector typed access to its from and to labels. It is used two ways: inflate
 * builds the layout standalone, while ActivityOcrBinding.bind passes the already inflated included
 * view straight to bind. In both cases bind requires ts_from and ts_to under the given root.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

/**
 * Binds R.layout.trans_language_select, included as R.id.ts_lang and R.id.ocr_lang.
 */
public final class TransLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tsFrom;

  @NonNull
  public final TextView tsTo;

  private TransLanguageSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tsFrom,
      @NonNull TextView tsTo) {
    this.rootView = rootView;
    this.tsFrom = tsFrom;
    this.tsTo = tsTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.trans_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An included copy missing ts_from fails here, so the error surfaces from the outer
      // binding's bind call, naming ts_from.
      id = R.id.ts_from;
      TextView tsFrom = ViewBindings.findChildViewById(rootView, id);
      if (tsFrom == null) {
        break missingId;
      }

      id = R.id.ts_to;
      TextView tsTo = ViewBindings.findChildViewById(rootView, id);
      if (tsTo == null) {
        break missingId;
      }

      // The included view's root must be a LinearLayout for the cast to pass.
      return new TransLanguageSelectBinding((LinearLayout) rootView, tsFrom, tsTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

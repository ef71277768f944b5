/*
 * Binds the fragment_translate layout, whose three children are included sub-layouts, each wrapped
 * in its own binding class rather than exposed as a plain view. bind finds each included root by
 * id and hands it straight to that binding's bind, in the order input, language, result; a missing
 * id stops the chain and throws naming it.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

public final class FragmentTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TransInputLayoutBinding tsInput;

  @NonNull
  public final TransLanguageSelectBinding tsLang;

  @NonNull
  public final TransResultLayoutBinding tsResult;

  private FragmentTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TransInputLayoutBinding tsInput, @NonNull TransLanguageSelectBinding tsLang,
      @NonNull TransResultLayoutBinding tsResult) {
    this.rootView = rootView;
    this.tsInput = tsInput;
    this.tsLang = tsLang;
    this.tsResult = tsResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added to it after
   * inflation.
   */
  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ts_input;
      View tsInput = ViewBindings.findChildViewById(rootView, id);
      if (tsInput == null) {
        break missingId;
      }
      // Wrapped at once, so the nested binding is built before the next lookup, and anything
      // thrown by TransInputLayoutBinding.bind surfaces before ts_lang is checked.
      TransInputLayoutBinding binding_tsInput = TransInputLayoutBinding.bind(tsInput);

      id = R.id.ts_lang;
      View tsLang = ViewBindings.findChildViewById(rootView, id);
      if (tsLang == null) {
        break missingId;
      }
      TransLanguageSelectBinding binding_tsLang = TransLanguageSelectBinding.bind(tsLang);

      id = R.id.ts_result;
      View tsResult = ViewBindings.findChildViewById(rootView, id);
      if (tsResult == null) {
        break missingId;
      }
      TransResultLayoutBinding binding_tsResult = TransResultLayoutBinding.bind(tsResult);

      // The cast requires the top element to be a ConstraintLayout.
      return new FragmentTranslateBinding((ConstraintLayout) rootView, binding_tsInput,
          binding_tsLang, binding_tsResult);
    }
    // id holds the outer lookup that failed, e.g. R.id.ts_result when the input and language
    // includes were found and bound but the result include was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

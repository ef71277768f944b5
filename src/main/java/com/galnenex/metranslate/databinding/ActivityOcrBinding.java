/*
 * Gives the OCR screen typed access to its views from one inflated R.layout.activity_ocr tree.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up every
 * required id in turn, wraps the included language selector in its own binding, and builds the
 * object only when all lookups succeed, throwing otherwise. getRoot hands back the root
 * LinearLayout for the caller to attach or display.
 */
package com.galnenex.metranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnenex.metranslate.R;

/**
 * Binds R.layout.activity_ocr. ocrLang is the binding of the included
 * R.layout.trans_language_select, built from the view under R.id.ocr_lang.
 */
public final class ActivityOcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icLight;

  @NonNull
  public final TextView icSelImg;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView ivCopy;

  @NonNull
  public final ImageView ivOcrBitmap;

  @NonNull
  public final Button ocrCapture;

  @NonNull
  public final View ocrGray;

  /**
   * Held as a nested binding rather than a View, so callers reach the language labels as
   * ocrLang.tsFrom and ocrLang.tsTo.
   */
  @NonNull
  public final TransLanguageSelectBinding ocrLang;

  @NonNull
  public final PreviewView ocrPreview;

  @NonNull
  public final TextView ocrResult;

  @NonNull
  public final ScrollView ocrResultScroll;

  private ActivityOcrBinding(@NonNull LinearLayout rootView, @NonNull ImageView icLight,
      @NonNull TextView icSelImg, @NonNull TextView ivClose, @NonNull TextView ivCopy,
      @NonNull ImageView ivOcrBitmap, @NonNull Button ocrCapture, @NonNull View ocrGray,
      @NonNull TransLanguageSelectBinding ocrLang, @NonNull PreviewView ocrPreview,
      @NonNull TextView ocrResult, @NonNull ScrollView ocrResultScroll) {
    this.rootView = rootView;
    this.icLight = icLight;
    this.icSelImg = icSelImg;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.ivOcrBitmap = ivOcrBitmap;
    this.ocrCapture = ocrCapture;
    this.ocrGray = ocrGray;
    this.ocrLang = ocrLang;
    this.ocrPreview = ocrPreview;
    this.ocrResult = ocrResult;
    this.ocrResultScroll = ocrResultScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the inflated
    // root itself is returned for binding; passing attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a failed lookup that breaks out of this labeled
    // block leaves id naming the missing view; lookups run in declaration order and only the first
    // missing one is reported.
    missingId: {
      id = R.id.ic_light;
      ImageView icLight = ViewBindings.findChildViewById(rootView, id);
      if (icLight == null) {
        break missingId;
      }

      id = R.id.ic_sel_img;
      TextView icSelImg = ViewBindings.findChildViewById(rootView, id);
      if (icSelImg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_ocr_bitmap;
      ImageView ivOcrBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivOcrBitmap == null) {
        break missingId;
      }

      id = R.id.ocr_capture;
      Button ocrCapture = ViewBindings.findChildViewById(rootView, id);
      if (ocrCapture == null) {
        break missingId;
      }

      id = R.id.ocr_gray;
      View ocrGray = ViewBindings.findChildViewById(rootView, id);
      if (ocrGray == null) {
        break missingId;
      }

      id = R.id.ocr_lang;
      View ocrLang = ViewBindings.findChildViewById(rootView, id);
      if (ocrLang == null) {
        break missingId;
      }
      // The included root is bound by TransLanguageSelectBinding.bind, which throws its own
      // missing-view error for ts_from or ts_to before ocr_preview is even checked.
      TransLanguageSelectBinding binding_ocrLang = TransLanguageSelectBinding.bind(ocrLang);

      id = R.id.ocr_preview;
      PreviewView ocrPreview = ViewBindings.findChildViewById(rootView, id);
      if (ocrPreview == null) {
        break missingId;
      }

      id = R.id.ocr_result;
      TextView ocrResult = ViewBindings.findChildViewById(rootView, id);
      if (ocrResult == null) {
        break missingId;
      }

      id = R.id.ocr_result_scroll;
      ScrollView ocrResultScroll = ViewBindings.findChildViewById(rootView, id);
      if (ocrResultScroll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class fails here
      // with a ClassCastException, not the missing-view message.
      return new ActivityOcrBinding((LinearLayout) rootView, icLight, icSelImg, ivClose, ivCopy,
          ivOcrBitmap, ocrCapture, ocrGray, binding_ocrLang, ocrPreview, ocrResult,
          ocrResultScroll);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

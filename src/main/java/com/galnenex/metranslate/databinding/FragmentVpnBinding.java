/*
 * Gives the VPN screen typed access to the seven views of R.layout.fragment_vpn. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds each required id under the
 * root and fails fast with the first missing one; otherwise it builds the binding around the root
 * LinearLayout that getRoot returns.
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
 * Binds R.layout.fragment_vpn: the state image and texts, the power button and the ad container.
 */
public final class FragmentVpnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vpnBg2;

  @NonNull
  public final FrameLayout vpnContainer;

  @NonNull
  public final ImageView vpnPower;

  @NonNull
  public final TextView vpnPowerText;

  @NonNull
  public final TextView vpnServerName;

  @NonNull
  public final TextView vpnText;

  @NonNull
  public final TextView vpnText2;

  private FragmentVpnBinding(@NonNull LinearLayout rootView, @NonNull ImageView vpnBg2,
      @NonNull FrameLayout vpnContainer, @NonNull ImageView vpnPower,
      @NonNull TextView vpnPowerText, @NonNull TextView vpnServerName, @NonNull TextView vpnText,
      @NonNull TextView vpnText2) {
    this.rootView = rootView;
    this.vpnBg2 = vpnBg2;
    this.vpnContainer = vpnContainer;
    this.vpnPower = vpnPower;
    this.vpnPowerText = vpnPowerText;
    this.vpnServerName = vpnServerName;
    this.vpnText = vpnText;
    this.vpnText2 = vpnText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflation with no parent, so the caller is responsible for adding getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root rather than the parent is what bind receives; the
    // parent still provides LayoutParams, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVpnBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this block carries the failing id to
    // the error below; for example, a layout lacking vpn_power stops after vpn_bg2 and
    // vpn_container were found and reports vpn_power.
    missingId: {
      id = R.id.vpn_bg2;
      ImageView vpnBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vpnBg2 == null) {
        break missingId;
      }

      id = R.id.vpn_container;
      FrameLayout vpnContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpnContainer == null) {
        break missingId;
      }

      id = R.id.vpn_power;
      ImageView vpnPower = ViewBindings.findChildViewById(rootView, id);
      if (vpnPower == null) {
        break missingId;
      }

      id = R.id.vpn_power_text;
      TextView vpnPowerText = ViewBindings.findChildViewById(rootView, id);
      if (vpnPowerText == null) {
        break missingId;
      }

      id = R.id.vpn_server_name;
      TextView vpnServerName = ViewBindings.findChildViewById(rootView, id);
      if (vpnServerName == null) {
        break missingId;
      }

      id = R.id.vpn_text;
      TextView vpnText = ViewBindings.findChildViewById(rootView, id);
      if (vpnText == null) {
        break missingId;
      }

      id = R.id.vpn_text2;
      TextView vpnText2 = ViewBindings.findChildViewById(rootView, id);
      if (vpnText2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass; all seven children are already
      // known to be non-null at this point.
      return new FragmentVpnBinding((LinearLayout) rootView, vpnBg2, vpnContainer, vpnPower,
          vpnPowerText, vpnServerName, vpnText, vpnText2);
    }
    // Reached only on a break; the resource name makes the message name the missing view instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the activity_setting screen, a LinearLayout root holding six SettingBar rows
 * exposed as public final fields. Both inflate overloads route the inflated root into bind. bind
 * finds each row by id in a fixed sequence and stops at the first one absent. When that happens,
 * it reports the row by resource name in a NullPointerException instead of returning a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.layout.SettingBar;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar settingAbout;

  @NonNull
  public final SettingBar settingAgreement;

  @NonNull
  public final SettingBar settingCache;

  @NonNull
  public final SettingBar settingCancel;

  @NonNull
  public final SettingBar settingExit;

  @NonNull
  public final SettingBar settingUpdate;

  private SettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar sbSettingAbout, @NonNull SettingBar sbSettingAgreement,
      @NonNull SettingBar sbSettingCache, @NonNull SettingBar sbSettingCancel,
      @NonNull SettingBar sbSettingExit, @NonNull SettingBar sbSettingUpdate) {
    this.rootView = rootView;
    this.settingAbout = sbSettingAbout;
    this.settingAgreement = sbSettingAgreement;
    this.settingCache = sbSettingCache;
    this.settingCancel = sbSettingCancel;
    this.settingExit = sbSettingExit;
    this.settingUpdate = sbSettingUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps the result as the screen's root for
    // bind. This path requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The six lookups run in a fixed order, and a null breaks out with id still naming that row.
    // For example, if sb_setting_cache is missing, the error names sb_setting_cache, and the
    // cancel, exit and update lookups are never made.
    missingId: {
      id = R.id.sb_setting_about;
      SettingBar sbSettingAbout = rootView.findViewById(id);
      if (sbSettingAbout == null) {
        break missingId;
      }

      id = R.id.sb_setting_agreement;
      SettingBar sbSettingAgreement = rootView.findViewById(id);
      if (sbSettingAgreement == null) {
        break missingId;
      }

      id = R.id.sb_setting_cache;
      SettingBar sbSettingCache = rootView.findViewById(id);
      if (sbSettingCache == null) {
        break missingId;
      }

      id = R.id.sb_setting_cancel;
      SettingBar sbSettingCancel = rootView.findViewById(id);
      if (sbSettingCancel == null) {
        break missingId;
      }

      id = R.id.sb_setting_exit;
      SettingBar sbSettingExit = rootView.findViewById(id);
      if (sbSettingExit == null) {
        break missingId;
      }

      id = R.id.sb_setting_update;
      SettingBar sbSettingUpdate = rootView.findViewById(id);
      if (sbSettingUpdate == null) {
        break missingId;
      }

      // This is reached only when all six rows were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new SettingActivityBinding((LinearLayout) rootView, sbSettingAbout, sbSettingAgreement,
          sbSettingCache, sbSettingCancel, sbSettingExit, sbSettingUpdate);
    }
    // getResourceName turns the failing id into its package:type/name form so the message names
    // the missing row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

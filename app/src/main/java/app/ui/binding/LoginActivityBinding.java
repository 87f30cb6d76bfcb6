/*
 * Binds the activity_login screen: a ConstraintLayout root whose final fields reach edit fields, a
 * submit button, a countdown view, image icons, text views, linear containers, a title bar, a
 * barrier and two constraint Groups. inflate creates the view tree and calls bind. bind resolves
 * every child by ID in field order and either builds the holder with all of them or throws with
 * the resource name of the first one not found. Once bind returns, every field holds a non-null
 * view, so callers can use them without null checks. Children are reached directly through these
 * fields instead of repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.ScaleImageView;
import com.hjq.widget.view.SubmitButton;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a constraint helper positioned from the views it references. It is held here so
   * code can reach it by field like any other child.
   */
  @NonNull
  public final Barrier loginMiddleLine;

  @NonNull
  public final SubmitButton commitButton;

  @NonNull
  public final CountdownView codeCountdown;

  @NonNull
  public final AppCompatEditText fastLoginPhoneCode;

  @NonNull
  public final ClearEditText fastLoginPhoneNumber;

  @NonNull
  public final ClearEditText passwordLoginAccount;

  @NonNull
  public final PasswordEditText passwordLoginPwd;

  /**
   * Setting visibility or elevation on a ConstraintLayout Group applies to every view it
   * references, so changing this field affects several widgets at once.
   */
  @NonNull
  public final Group fastLoginGroup;

  @NonNull
  public final Group pwdLoginGroup;

  @NonNull
  public final ScaleImageView loginQqIcon;

  @NonNull
  public final ScaleImageView loginWechatIcon;

  @NonNull
  public final AppCompatImageView privacyStatusIcon;

  @NonNull
  public final LinearLayoutCompat fastCodeLayout;

  @NonNull
  public final LinearLayoutCompat loginOtherLayout;

  @NonNull
  public final LinearLayoutCompat loginOtherLineLayout;

  @NonNull
  public final LinearLayoutCompat privacyLayout;

  /**
   * This field is set to the root itself rather than looked up, so it is the same object as
   * rootView and as the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView fastLoginTipsText;

  @NonNull
  public final TextView fastLoginTitle;

  @NonNull
  public final TextView forgetPwdText;

  @NonNull
  public final TextView privacyText;

  /**
   * Receives views already resolved by bind. The constructor is private, so instances come only
   * from bind or inflate.
   */
  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier loginMiddleLine, @NonNull SubmitButton commitButton,
      @NonNull CountdownView codeCountdown, @NonNull AppCompatEditText fastLoginPhoneCode,
      @NonNull ClearEditText fastLoginPhoneNumber, @NonNull ClearEditText passwordLoginAccount,
      @NonNull PasswordEditText passwordLoginPwd, @NonNull Group fastLoginGroup,
      @NonNull Group pwdLoginGroup, @NonNull ScaleImageView loginQqIcon,
      @NonNull ScaleImageView loginWechatIcon, @NonNull AppCompatImageView privacyStatusIcon,
      @NonNull LinearLayoutCompat fastCodeLayout, @NonNull LinearLayoutCompat loginOtherLayout,
      @NonNull LinearLayoutCompat loginOtherLineLayout, @NonNull LinearLayoutCompat privacyLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull TitleBar titleBar,
      @NonNull TextView fastLoginTipsText, @NonNull TextView fastLoginTitle,
      @NonNull TextView forgetPwdText, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.loginMiddleLine = loginMiddleLine;
    this.commitButton = commitButton;
    this.codeCountdown = codeCountdown;
    this.fastLoginPhoneCode = fastLoginPhoneCode;
    this.fastLoginPhoneNumber = fastLoginPhoneNumber;
    this.passwordLoginAccount = passwordLoginAccount;
    this.passwordLoginPwd = passwordLoginPwd;
    this.fastLoginGroup = fastLoginGroup;
    this.pwdLoginGroup = pwdLoginGroup;
    this.loginQqIcon = loginQqIcon;
    this.loginWechatIcon = loginWechatIcon;
    this.privacyStatusIcon = privacyStatusIcon;
    this.fastCodeLayout = fastCodeLayout;
    this.loginOtherLayout = loginOtherLayout;
    this.loginOtherLineLayout = loginOtherLineLayout;
    this.privacyLayout = privacyLayout;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.fastLoginTipsText = fastLoginTipsText;
    this.fastLoginTitle = fastLoginTitle;
    this.forgetPwdText = forgetPwdText;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, which leaves the root detached and without parent
   * layout params.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout-param resolution during inflation. When attachToParent is
    // true, the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups follow field order, so when several IDs are absent the message names the earliest
    // one. For example, with both tb_login_bar and tv_privacy missing, tb_login_bar is reported.
    missingId: {
      Barrier loginMiddleLine = rootView.findViewById(R.id.ba_login_middle_line);
      if (loginMiddleLine == null) {
        id = R.id.ba_login_middle_line;
        break missingId;
      }

      SubmitButton commitButton = rootView.findViewById(R.id.btn_login_commit);
      if (commitButton == null) {
        id = R.id.btn_login_commit;
        break missingId;
      }

      CountdownView codeCountdown = rootView.findViewById(R.id.cv_code_countdown);
      if (codeCountdown == null) {
        id = R.id.cv_code_countdown;
        break missingId;
      }

      // This field is declared as AppCompatEditText, so the view under this ID must be that type
      // or a subclass. The generic findViewById result is cast at this assignment, and a mismatch
      // throws a ClassCastException here.
      AppCompatEditText fastLoginPhoneCode = rootView.findViewById(R.id.edit_fast_login_phone_code);
      if (fastLoginPhoneCode == null) {
        id = R.id.edit_fast_login_phone_code;
        break missingId;
      }

      // The phone number and account fields share the ClearEditText type, so they are told apart
      // only by their IDs.
      ClearEditText fastLoginPhoneNumber = rootView.findViewById(R.id.edit_fast_login_phone_number);
      if (fastLoginPhoneNumber == null) {
        id = R.id.edit_fast_login_phone_number;
        break missingId;
      }

      ClearEditText passwordLoginAccount = rootView.findViewById(R.id.edit_password_login_account);
      if (passwordLoginAccount == null) {
        id = R.id.edit_password_login_account;
        break missingId;
      }

      PasswordEditText passwordLoginPwd = rootView.findViewById(R.id.edit_password_login_pwd);
      if (passwordLoginPwd == null) {
        id = R.id.edit_password_login_pwd;
        break missingId;
      }

      Group fastLoginGroup = rootView.findViewById(R.id.group_fast_login);
      if (fastLoginGroup == null) {
        id = R.id.group_fast_login;
        break missingId;
      }

      Group pwdLoginGroup = rootView.findViewById(R.id.group_pwd_login);
      if (pwdLoginGroup == null) {
        id = R.id.group_pwd_login;
        break missingId;
      }

      // The two ScaleImageView icons are checked in turn. If either is missing, binding stops
      // before any later view is looked up.
      ScaleImageView loginQqIcon = rootView.findViewById(R.id.iv_login_qq);
      if (loginQqIcon == null) {
        id = R.id.iv_login_qq;
        break missingId;
      }

      ScaleImageView loginWechatIcon = rootView.findViewById(R.id.iv_login_wechat);
      if (loginWechatIcon == null) {
        id = R.id.iv_login_wechat;
        break missingId;
      }

      AppCompatImageView privacyStatusIcon = rootView.findViewById(R.id.iv_privacy_status);
      if (privacyStatusIcon == null) {
        id = R.id.iv_privacy_status;
        break missingId;
      }

      // Four LinearLayoutCompat containers follow. Each is checked separately, so the message
      // points at the exact one missing.
      LinearLayoutCompat fastCodeLayout = rootView.findViewById(R.id.ll_fast_code);
      if (fastCodeLayout == null) {
        id = R.id.ll_fast_code;
        break missingId;
      }

      LinearLayoutCompat loginOtherLayout = rootView.findViewById(R.id.ll_login_other);
      if (loginOtherLayout == null) {
        id = R.id.ll_login_other;
        break missingId;
      }

      LinearLayoutCompat loginOtherLineLayout = rootView.findViewById(R.id.ll_login_other_line);
      if (loginOtherLineLayout == null) {
        id = R.id.ll_login_other_line;
        break missingId;
      }

      LinearLayoutCompat privacyLayout = rootView.findViewById(R.id.ll_privacy);
      if (privacyLayout == null) {
        id = R.id.ll_privacy;
        break missingId;
      }

      // No null check is needed because the root cannot be absent. The cast still throws a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      TitleBar titleBar = rootView.findViewById(R.id.tb_login_bar);
      if (titleBar == null) {
        id = R.id.tb_login_bar;
        break missingId;
      }

      TextView fastLoginTipsText = rootView.findViewById(R.id.tv_fast_login_tips_tv);
      if (fastLoginTipsText == null) {
        id = R.id.tv_fast_login_tips_tv;
        break missingId;
      }

      TextView fastLoginTitle = rootView.findViewById(R.id.tv_fast_login_title);
      if (fastLoginTitle == null) {
        id = R.id.tv_fast_login_title;
        break missingId;
      }

      TextView forgetPwdText = rootView.findViewById(R.id.tv_forget_pwd);
      if (forgetPwdText == null) {
        id = R.id.tv_forget_pwd;
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means every earlier view passed
      // its null check.
      TextView privacyText = rootView.findViewById(R.id.tv_privacy);
      if (privacyText == null) {
        id = R.id.tv_privacy;
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Several share a type, so
      // swapping two of them would still compile but bind fields to the wrong views.
      return new LoginActivityBinding((ConstraintLayout) rootView, loginMiddleLine, commitButton,
          codeCountdown, fastLoginPhoneCode, fastLoginPhoneNumber, passwordLoginAccount,
          passwordLoginPwd, fastLoginGroup, pwdLoginGroup, loginQqIcon, loginWechatIcon,
          privacyStatusIcon, fastCodeLayout, loginOtherLayout, loginOtherLineLayout, privacyLayout,
          rootLayout, titleBar, fastLoginTipsText, fastLoginTitle, forgetPwdText, privacyText);
    }
    // Reached only through a break above, with id holding the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

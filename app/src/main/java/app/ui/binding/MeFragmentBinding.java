/*
 * Collects fifteen child views of the fragment_me layout under a LinearLayoutCompat root: six
 * setting bars, a refresh layout, a title bar, avatar and edit icons, nickname, grade and school
 * texts, and two plain views. inflate builds the tree and delegates to bind. bind looks up each
 * view in turn and aborts at the first absent one, so a constructed binding always has every field
 * set. Field names do not match the layout IDs, so each field's source ID is given where it
 * differs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView editNicknameIcon;

  @NonNull
  public final AppCompatImageView meTopAvatar;

  /**
   * Taken from ID mViewHead and typed as plain View, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View headView;

  /**
   * The six SettingBar fields map in order to sb_my_account, sb_my_classroom, sb_my_course,
   * sb_my_indent, sb_my_info and sb_my_setting.
   */
  @NonNull
  public final SettingBar myAccountBar;

  @NonNull
  public final SettingBar myClassroomBar;

  @NonNull
  public final SettingBar myCourseBar;

  @NonNull
  public final SettingBar myIndentBar;

  @NonNull
  public final SettingBar myInfoBar;

  @NonNull
  public final SettingBar mySettingBar;

  /**
   * headRefreshLayout comes from sr_me_head and titleBar from tb_my.
   */
  @NonNull
  public final SmartRefreshLayout headRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView schoolText;

  /**
   * Unlike gradeText and schoolText this is an AppCompatTextView; the type each lookup is assigned
   * to must match the layout's view or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView topNicknameText;

  @NonNull
  public final View schoolBottomView;

  /**
   * The parameter order must match the call in bind. Six parameters share the SettingBar type, so
   * swapping two of them would still compile and silently bind the wrong bar.
   */
  private MeFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivEditNickname, @NonNull AppCompatImageView ivMeTopAvatar,
      @NonNull View mViewHead, @NonNull SettingBar sbMyAccount, @NonNull SettingBar sbMyClassroom,
      @NonNull SettingBar sbMyCourse, @NonNull SettingBar sbMyIndent, @NonNull SettingBar sbMyInfo,
      @NonNull SettingBar sbMySetting, @NonNull SmartRefreshLayout srMeHead,
      @NonNull TitleBar tbMy, @NonNull TextView tvMeGrade, @NonNull TextView tvMeSchool,
      @NonNull AppCompatTextView tvMeTopNickname, @NonNull View viewMeSchoolBottom) {
    this.root = rootView;
    this.editNicknameIcon = ivEditNickname;
    this.meTopAvatar = ivMeTopAvatar;
    this.headView = mViewHead;
    this.myAccountBar = sbMyAccount;
    this.myClassroomBar = sbMyClassroom;
    this.myCourseBar = sbMyCourse;
    this.myIndentBar = sbMyIndent;
    this.myInfoBar = sbMyInfo;
    this.mySettingBar = sbMySetting;
    this.headRefreshLayout = srMeHead;
    this.titleBar = tbMy;
    this.gradeText = tvMeGrade;
    this.schoolText = tvMeSchool;
    this.topNicknameText = tvMeTopNickname;
    this.schoolBottomView = viewMeSchoolBottom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups in constructor order; id is set before each one, so the first null result
    // breaks out with that view's ID still in id.
    missingId: {
      id = R.id.iv_edit_nickname;
      AppCompatImageView ivEditNickname = rootView.findViewById(id);
      if (ivEditNickname == null) {
        break missingId;
      }

      id = R.id.iv_me_top_avatar;
      AppCompatImageView ivMeTopAvatar = rootView.findViewById(id);
      if (ivMeTopAvatar == null) {
        break missingId;
      }

      id = R.id.mViewHead;
      View mViewHead = rootView.findViewById(id);
      if (mViewHead == null) {
        break missingId;
      }

      id = R.id.sb_my_account;
      SettingBar sbMyAccount = rootView.findViewById(id);
      if (sbMyAccount == null) {
        break missingId;
      }

      id = R.id.sb_my_classroom;
      SettingBar sbMyClassroom = rootView.findViewById(id);
      if (sbMyClassroom == null) {
        break missingId;
      }

      id = R.id.sb_my_course;
      SettingBar sbMyCourse = rootView.findViewById(id);
      if (sbMyCourse == null) {
        break missingId;
      }

      id = R.id.sb_my_indent;
      SettingBar sbMyIndent = rootView.findViewById(id);
      if (sbMyIndent == null) {
        break missingId;
      }

      id = R.id.sb_my_info;
      SettingBar sbMyInfo = rootView.findViewById(id);
      if (sbMyInfo == null) {
        break missingId;
      }

      id = R.id.sb_my_setting;
      SettingBar sbMySetting = rootView.findViewById(id);
      if (sbMySetting == null) {
        break missingId;
      }

      id = R.id.sr_me_head;
      SmartRefreshLayout srMeHead = rootView.findViewById(id);
      if (srMeHead == null) {
        break missingId;
      }

      id = R.id.tb_my;
      TitleBar tbMy = rootView.findViewById(id);
      if (tbMy == null) {
        break missingId;
      }

      id = R.id.tv_me_grade;
      TextView tvMeGrade = rootView.findViewById(id);
      if (tvMeGrade == null) {
        break missingId;
      }

      id = R.id.tv_me_school;
      TextView tvMeSchool = rootView.findViewById(id);
      if (tvMeSchool == null) {
        break missingId;
      }

      id = R.id.tv_me_top_nickname;
      AppCompatTextView tvMeTopNickname = rootView.findViewById(id);
      if (tvMeTopNickname == null) {
        break missingId;
      }

      id = R.id.view_me_school_bottom;
      View viewMeSchoolBottom = rootView.findViewById(id);
      if (viewMeSchoolBottom == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root must be a LinearLayoutCompat or
      // this cast throws ClassCastException.
      return new MeFragmentBinding((LinearLayoutCompat) rootView, ivEditNickname, ivMeTopAvatar,
          mViewHead, sbMyAccount, sbMyClassroom, sbMyCourse, sbMyIndent, sbMyInfo, sbMySetting,
          srMeHead, tbMy, tvMeGrade, tvMeSchool, tvMeTopNickname, viewMeSchoolBottom);
    }
    // The reported name is that of the first absent view in lookup order; later views are not
    // checked, so fixing one may expose another.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

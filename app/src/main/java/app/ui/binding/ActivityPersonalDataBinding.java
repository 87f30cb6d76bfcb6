/*
 * Wraps the personal-data layout in an object holding its root LinearLayout and nine child views:
 * an avatar SettingBar, the avatar image, and seven SettingBar rows. Either inflate overload
 * builds the view tree from the layout resource and hands it to bind, which finds each child by id
 * in a fixed order and only then calls the private constructor. Every field of a returned binding
 * is therefore non-null. If any lookup fails, bind throws rather than returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.layout.SettingBar;

/**
 * Implementation for activity_personal_data.xml
 */
public final class ActivityPersonalDataBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts whatever view it receives to LinearLayout, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar avatar;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final SettingBar age;

  @NonNull
  public final SettingBar grade;

  @NonNull
  public final SettingBar personId;

  @NonNull
  public final SettingBar personName;

  @NonNull
  public final SettingBar nickName;

  @NonNull
  public final SettingBar school;

  @NonNull
  public final SettingBar sex;

  private ActivityPersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar flPersonDataAvatar, @NonNull AppCompatImageView ivPersonDataAvatar,
      @NonNull SettingBar sbPersonDataAge, @NonNull SettingBar sbPersonDataGrade,
      @NonNull SettingBar sbPersonDataId, @NonNull SettingBar sbPersonDataName,
      @NonNull SettingBar sbPersonDataNickName, @NonNull SettingBar sbPersonDataSchool,
      @NonNull SettingBar sbPersonDataSex) {
    this.rootView = rootView;
    this.avatar = flPersonDataAvatar;
    this.avatarImage = ivPersonDataAvatar;
    this.age = sbPersonDataAge;
    this.grade = sbPersonDataGrade;
    this.personId = sbPersonDataId;
    this.personName = sbPersonDataName;
    this.nickName = sbPersonDataNickName;
    this.school = sbPersonDataSchool;
    this.sex = sbPersonDataSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching. With true, inflate would return the parent
    // and bind would search the wrong tree. The parent, when given, only supplies layout
    // parameters, and the addView below does the attaching.
    View view = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labeled block: each failed lookup breaks out while id still holds the id just searched, so
    // the code after the block knows which view was absent. Because lookups run in this order,
    // only the first missing view is reported, even when several are gone.
    missingId: {
      id = R.id.fl_person_data_avatar;
      SettingBar flPersonDataAvatar = rootView.findViewById(id);
      if (flPersonDataAvatar == null) {
        break missingId;
      }

      id = R.id.iv_person_data_avatar;
      AppCompatImageView ivPersonDataAvatar = rootView.findViewById(id);
      if (ivPersonDataAvatar == null) {
        break missingId;
      }

      id = R.id.sb_person_data_age;
      SettingBar sbPersonDataAge = rootView.findViewById(id);
      if (sbPersonDataAge == null) {
        break missingId;
      }

      id = R.id.sb_person_data_grade;
      SettingBar sbPersonDataGrade = rootView.findViewById(id);
      if (sbPersonDataGrade == null) {
        break missingId;
      }

      id = R.id.sb_person_data_id;
      SettingBar sbPersonDataId = rootView.findViewById(id);
      if (sbPersonDataId == null) {
        break missingId;
      }

      id = R.id.sb_person_data_name;
      SettingBar sbPersonDataName = rootView.findViewById(id);
      if (sbPersonDataName == null) {
        break missingId;
      }

      id = R.id.sb_person_data_nick_name;
      SettingBar sbPersonDataNickName = rootView.findViewById(id);
      if (sbPersonDataNickName == null) {
        break missingId;
      }

      id = R.id.sb_person_data_school;
      SettingBar sbPersonDataSchool = rootView.findViewById(id);
      if (sbPersonDataSchool == null) {
        break missingId;
      }

      id = R.id.sb_person_data_sex;
      SettingBar sbPersonDataSex = rootView.findViewById(id);
      if (sbPersonDataSex == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires rootView itself to be a
      // LinearLayout.
      return new ActivityPersonalDataBinding((LinearLayout) rootView, flPersonDataAvatar,
          ivPersonDataAvatar, sbPersonDataAge, sbPersonDataGrade, sbPersonDataId, sbPersonDataName,
          sbPersonDataNickName, sbPersonDataSchool, sbPersonDataSex);
    }
    // getResourceName turns the numeric id back into a name of the form package:id/entry; a
    // missing school row, for example, gives a message ending in id/sb_person_data_school.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

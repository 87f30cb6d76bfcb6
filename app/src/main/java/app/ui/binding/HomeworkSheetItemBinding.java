/*
 * Inflates or binds the item_homework_sheet layout, whose root is a single TextView. That same
 * view is exposed both as the root and as sheetNum. Both inflate overloads lead to bind, which
 * only checks for null and then casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class HomeworkSheetItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sheetNum;

  private HomeworkSheetItemBinding(@NonNull TextView rootView, @NonNull TextView tvSheetNum) {
    this.rootView = rootView;
    this.sheetNum = tvSheetNum;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeworkSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeworkSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards makes the returned view the layout root,
    // not the parent. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_homework_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeworkSheetItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and sheetNum are the same TextView instance. A root of any other type fails here
    // with ClassCastException.
    TextView tvSheetNum = (TextView) rootView;

    return new HomeworkSheetItemBinding((TextView) rootView, tvSheetNum);
  }
}

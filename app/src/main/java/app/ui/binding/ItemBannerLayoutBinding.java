/*
 * Binds a list item layout: a ConstraintLayout root holding one AppCompatImageView, exposed as
 * bannerImage. The inflate overloads create the tree and pass it to bind, which requires the view
 * with id iv_banner_img before it builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * ViewBinding for {@code item_banner_layout.xml}.
 */
public final class ItemBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bannerImage;

  private ItemBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBannerImg) {
    this.rootView = rootView;
    this.bannerImage = ivBannerImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; for list items the usual call passes attachToParent
    // false and leaves adding the view to the list. True requires a non-null parent.
    View root = inflater.inflate(R.layout.item_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup, so a break leaves R.id.iv_banner_img for the error
    // message.
    missingId: {
      id = R.id.iv_banner_img;
      // The cast assumes the view is an AppCompatImageView. Another type under that id throws
      // ClassCastException.
      AppCompatImageView ivBannerImg = (AppCompatImageView) rootView.findViewById(id);
      if (ivBannerImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemBannerLayoutBinding((ConstraintLayout) rootView, ivBannerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

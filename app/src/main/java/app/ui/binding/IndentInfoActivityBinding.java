/*
 * Gives typed access to the views of the indent info activity layout: a ConstraintLayout root
 * holding an ImageView, a TitleBar, five TextViews and two plain Views. inflate builds the tree
 * and bind looks up all nine children in the order of the fields, constructing the binding only if
 * each one exists. A missing child ends the search at once, later children are not looked up, and
 * the exception message carries that child's resource name. The constructor just stores the nine
 * views, so the binding is fixed once bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;

public final class IndentInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView indentImage;

  @NonNull
  public final TitleBar infoBar;

  @NonNull
  public final TextView bottomEnter;

  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final TextView indentTitle;

  /**
   * These use the ids tv_price and tv_price_left, which CourseDetailInfoBinding also uses; lookups
   * here search only this root's subtree, so views from that other layout are never returned.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLeft;

  /**
   * Typed as plain View, giving only the base View API to code that changes these two without a
   * cast.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind; the parameter order must match the argument list at
   * the return in bind, because five parameters share the TextView type and a swap would still
   * compile.
   */
  private IndentInfoActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIndentImg,
      @NonNull TitleBar tbIndentInfoBar, @NonNull TextView tvBottomEnter, @NonNull TextView tvBottomPrice,
      @NonNull TextView tvIndentTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceLeft,
      @NonNull View viewBottomBg, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.indentImage = ivIndentImg;
    this.infoBar = tbIndentInfoBar;
    this.bottomEnter = tvBottomEnter;
    this.bottomPrice = tvBottomPrice;
    this.indentTitle = tvIndentTitle;
    this.price = tvPrice;
    this.priceLeft = tvPriceLeft;
    this.bottomBg = viewBottomBg;
    this.topLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndentInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndentInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; adding to it is a
    // separate step so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.activity_indent_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndentInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // For example, if tv_bottom_price is missing, the three lookups before it succeed, id then
    // holds tv_bottom_price, the break skips the remaining five, and the error names that id.
    missingId: {
      id = R.id.iv_indent_img;
      ImageView ivIndentImg = rootView.findViewById(id);
      if (ivIndentImg == null) {
        break missingId;
      }

      id = R.id.tb_indent_info_bar;
      TitleBar tbIndentInfoBar = rootView.findViewById(id);
      if (tbIndentInfoBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_enter;
      TextView tvBottomEnter = rootView.findViewById(id);
      if (tvBottomEnter == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price;
      TextView tvBottomPrice = rootView.findViewById(id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tv_indent_title;
      TextView tvIndentTitle = rootView.findViewById(id);
      if (tvIndentTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_left;
      TextView tvPriceLeft = rootView.findViewById(id);
      if (tvPriceLeft == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = rootView.findViewById(id);
      if (viewBottomBg == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here after all nine children were found.
      return new IndentInfoActivityBinding((ConstraintLayout) rootView, ivIndentImg, tbIndentInfoBar, tvBottomEnter, tvBottomPrice, tvIndentTitle, tvPrice, tvPriceLeft, viewBottomBg, viewTopLine);
    }
    // Reached only through a break, so id always holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_indent_layout card, whose root is a CardView, and exposes an image, three buttons
 * and six text views as public final fields. inflate creates the view tree and hands it to bind.
 * bind resolves the ten children by id one after another and constructs the binding only when
 * every lookup succeeds. The constructor maps each view to a field with a different name: for
 * example, tv_btn_del becomes btnDelete and tv_indent_sn becomes indentSn.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class IndentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView indentImg;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final TextView indentPayChannel;

  @NonNull
  public final TextView indentPrice;

  @NonNull
  public final TextView indentSn;

  @NonNull
  public final TextView indentStatus;

  @NonNull
  public final TextView indentTime;

  @NonNull
  public final TextView indentTitle;

  /**
   * Parameters follow the lookup order in bind. Swapping two arguments of the same type, such as
   * two of the three buttons or two of the six TextViews, would still compile but would point
   * fields at the wrong views.
   */
  private IndentItemBinding(@NonNull CardView rootView, @NonNull ImageView ivIndentImg,
      @NonNull AppCompatButton tvBtnCancel, @NonNull AppCompatButton tvBtnDel,
      @NonNull AppCompatButton tvBtnPay, @NonNull TextView tvIndentPayChannel,
      @NonNull TextView tvIndentPrice, @NonNull TextView tvIndentSn,
      @NonNull TextView tvIndentStatus, @NonNull TextView tvIndentTime,
      @NonNull TextView tvIndentTitle) {
    this.rootView = rootView;
    this.indentImg = ivIndentImg;
    this.btnCancel = tvBtnCancel;
    this.btnDelete = tvBtnDel;
    this.btnPay = tvBtnPay;
    this.indentPayChannel = tvIndentPayChannel;
    this.indentPrice = tvIndentPrice;
    this.indentSn = tvIndentSn;
    this.indentStatus = tvIndentStatus;
    this.indentTime = tvIndentTime;
    this.indentTitle = tvIndentTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the card root for bind. A true
    // attachToParent then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.item_indent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id left at that view's id. For example, if tv_btn_pay
    // is missing, id holds R.id.tv_btn_pay, and the four text lookups after it are skipped.
    missingId: {
      id = R.id.iv_indent_img;
      ImageView ivIndentImg = rootView.findViewById(id);
      if (ivIndentImg == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      AppCompatButton tvBtnCancel = rootView.findViewById(id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_del;
      AppCompatButton tvBtnDel = rootView.findViewById(id);
      if (tvBtnDel == null) {
        break missingId;
      }

      id = R.id.tv_btn_pay;
      AppCompatButton tvBtnPay = rootView.findViewById(id);
      if (tvBtnPay == null) {
        break missingId;
      }

      id = R.id.tv_indent_pay_channel;
      TextView tvIndentPayChannel = rootView.findViewById(id);
      if (tvIndentPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_indent_price;
      TextView tvIndentPrice = rootView.findViewById(id);
      if (tvIndentPrice == null) {
        break missingId;
      }

      id = R.id.tv_indent_sn;
      TextView tvIndentSn = rootView.findViewById(id);
      if (tvIndentSn == null) {
        break missingId;
      }

      id = R.id.tv_indent_status;
      TextView tvIndentStatus = rootView.findViewById(id);
      if (tvIndentStatus == null) {
        break missingId;
      }

      id = R.id.tv_indent_time;
      TextView tvIndentTime = rootView.findViewById(id);
      if (tvIndentTime == null) {
        break missingId;
      }

      id = R.id.tv_indent_title;
      TextView tvIndentTitle = rootView.findViewById(id);
      if (tvIndentTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters exactly. The root must be a
      // CardView, or the cast throws ClassCastException.
      return new IndentItemBinding((CardView) rootView, ivIndentImg, tvBtnCancel, tvBtnDel,
          tvBtnPay, tvIndentPayChannel, tvIndentPrice, tvIndentSn, tvIndentStatus, tvIndentTime,
          tvIndentTitle);
    }
    // This is only reached when a lookup returned null. getResourceName converts the numeric id
    // into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a downloadable-material list item, giving typed access to its download icon, material name
 * and size texts. inflate produces the view tree and passes the root to bind. bind finds the three
 * children by ID in order, and the first one absent ends the search with an exception naming it.
 * The constructor only stores the views; the ConstraintLayout root is reachable through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Binding for item_material_layout.xml.
 */
public final class MaterialItemBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.constraintlayout.widget.ConstraintLayout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The MaterialDownload ID: {@code iv_material_download}.
     */
    @NonNull
    public final AppCompatImageView downloadIcon;

    /**
     * The MaterialName ID: {@code tv_material_name}.
     */
    @NonNull
    public final TextView materialName;

    /**
     * The Size ID: {@code tv_size}.
     */
    @NonNull
    public final TextView materialSize;

    /**
     * Only bind calls this constructor. The parameter names follow the layout IDs, while the
     * public field names differ, as assigned below.
     */
    private MaterialItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView ivMaterialDownload,
                                @NonNull TextView tvMaterialName, @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.downloadIcon = ivMaterialDownload;
        this.materialName = tvMaterialName;
        this.materialSize = tvSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is returned detached, and its layout_* attributes are not
        // turned into layout params by the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaterialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with false keeps the inflater from returning parent, so bind always receives
        // this layout's own root.
        View root = inflater.inflate(R.layout.item_material_layout, parent, false);
        if (attachToParent) {
            // If attachToParent is true with a null parent, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each search so that a break leaves it naming the view that was not
            // found.
            id = R.id.iv_material_download;
            AppCompatImageView ivMaterialDownload = rootView.findViewById(id);
            if (ivMaterialDownload == null) {
                break missingId;
            }

            id = R.id.tv_material_name;
            TextView tvMaterialName = rootView.findViewById(id);
            if (tvMaterialName == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            // The root is cast only at this point. A root that is not a ConstraintLayout throws a
            // ClassCastException after all lookups succeed.
            return new MaterialItemBinding((ConstraintLayout) rootView, ivMaterialDownload,
                    tvMaterialName, tvSize);
        }
        // This is reached only when a lookup broke out of the block. The numeric id is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the four SettingBar rows of the activity_account_data layout, whose root
 * is a LinearLayoutCompat. Both inflate overloads build the view tree and end in bind. A caller
 * that already holds an inflated root can call bind directly. bind resolves every row once and
 * throws on the first one that is absent, so each public field is non-null and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.layout.SettingBar;

public final class AccountDataBinding implements ViewBinding {

    @NonNull
    public final SettingBar sbPersonDataAccount;

    @NonNull
    public final SettingBar sbPersonDataMobile;

    @NonNull
    public final SettingBar sbPersonDataPwd;

    @NonNull
    public final SettingBar sbPersonDataWechat;

    /**
     * The exact view handed to bind, which getRoot returns typed as LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    private AccountDataBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull SettingBar sbPersonDataAccount, @NonNull SettingBar sbPersonDataMobile,
            @NonNull SettingBar sbPersonDataPwd, @NonNull SettingBar sbPersonDataWechat) {
        this.rootView = rootView;
        this.sbPersonDataAccount = sbPersonDataAccount;
        this.sbPersonDataMobile = sbPersonDataMobile;
        this.sbPersonDataPwd = sbPersonDataPwd;
        this.sbPersonDataWechat = sbPersonDataWechat;
    }

    @NonNull
    public static AccountDataBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a check fails and control drops out of the labelled
        // block, id still names the first view that was not found.
        int id;
        missingId:
        {
            id = R.id.sb_person_data_account;
            SettingBar sbPersonDataAccount = rootView.findViewById(R.id.sb_person_data_account);
            if (sbPersonDataAccount != null) {
                id = R.id.sb_person_data_mobile;
                SettingBar sbPersonDataMobile = rootView.findViewById(R.id.sb_person_data_mobile);
                if (sbPersonDataMobile != null) {
                    id = R.id.sb_person_data_pwd;
                    SettingBar sbPersonDataPwd = rootView.findViewById(R.id.sb_person_data_pwd);
                    if (sbPersonDataPwd != null) {
                        id = R.id.sb_person_data_wechat;
                        SettingBar sbPersonDataWechat = rootView.findViewById(
                                R.id.sb_person_data_wechat);
                        if (sbPersonDataWechat != null) {
                            // Reached only after all four lookups succeed. The cast assumes the
                            // layout root is a LinearLayoutCompat; any other root raises
                            // ClassCastException here instead of the missing-view error.
                            return new AccountDataBinding((LinearLayoutCompat) rootView,
                                    sbPersonDataAccount, sbPersonDataMobile, sbPersonDataPwd,
                                    sbPersonDataWechat);
                        }
                    }
                }
            }
        }
        // For example, if sb_person_data_pwd is absent, id still holds R.id.sb_person_data_pwd and
        // the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AccountDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so a given parent only supplies layout params. Attaching
        // happens below by hand, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_account_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}

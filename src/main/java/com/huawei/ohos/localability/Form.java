/*
 * Holds one form's identity, owner names, display size and optional rendered content, and carries
 * it across Binder as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: id, names, requestId, temporary, a Bundle of extra fields, then a
 * tagged view section. Equality and hashing use formId alone, so two forms with the same id but
 * different content are equal.
 */
package com.huawei.ohos.localability;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Objects;

import unnamed.FormData;
import unnamed.MessageBuilder;

public class Form implements Parcelable {
    public static final Parcelable.Creator<Form> CREATOR = new Parcelable.Creator<Form>() {
        /**
         * createFromParcel
         *
         * @param parcel parcel
         * @return Form
         */
        @Override
        public Form createFromParcel(Parcel parcel) {
            return new Form(parcel);
        }

        /**
         * newArray
         *
         * @param size size
         * @return Form[]
         */
        @Override
        public Form[] newArray(int size) {
            // A negative size returns null instead of throwing.
            return size >= 0 ? new Form[size] : (Form[]) null;
        }
    };

    public long formId;

    public String bundleName;

    public String moduleName;

    public String abilityName;

    public String formName;

    public String hostName;

    public boolean temporary;

    public String relatedBundleName;

    public int dimension;

    public boolean versionUpgrade;

    public RemoteViews remoteViews;

    public InstantProvider instantProvider;

    /**
     * With a null parcel the object keeps only its field defaults: formId 0, requestId -1 and
     * formIndex 0.
     */
    public Form(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        this.formId = parcel.readLong();
        this.bundleName = parcel.readString();
        this.hostName = parcel.readString();
        this.abilityName = parcel.readString();
        this.formName = parcel.readString();
        // -1 means "no request id". Skipping it leaves the field at its initializer value, which
        // is also -1.
        int requestId = parcel.readInt();
        if (requestId != -1) {
            this.requestId = requestId;
        }
        // Parcel.readBoolean is only available from API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.temporary = parcel.readBoolean();
        } else {
            // Any nonzero int reads as true, which matches the 1/0 written on older platforms.
            this.temporary = parcel.readInt() == 0 ? false : true;
        }
        // Missing keys fall back to FORM_INDEX 0, DIMENSION 1, VERSION_UPGRADE false and
        // callbackErrorCode 0, so a bundle without DIMENSION yields dimension 1.
        Bundle bundle = parcel.readBundle(Form.class.getClassLoader());
        if (bundle != null) {
            this.relatedBundleName = bundle.getString("RELATED_BUNDLE_NAME");
            this.formIndex = bundle.getLong("FORM_INDEX", 0L);
            this.dimension = bundle.getInt("DIMENSION", 1);
            this.moduleName = bundle.getString("MODULE_NAME");
            this.callbackErrorCode = bundle.getInt("callbackErrorCode");
            this.versionUpgrade = bundle.getBoolean("VERSION_UPGRADE", false);
        }
        // The tag chooses the view payload: 1 is RemoteViews wrapped in a Bundle, 2 is an
        // InstantProvider, and 0 or anything else means no view.
        int viewType = parcel.readInt();
        if (viewType == 1) {
            Bundle viewBundle = parcel.readBundle();
            if (viewBundle == null) {
                // Returning early is harmless because the view section is the last thing read.
                return;
            }
            Object viewObj = viewBundle.get("REMOTE_VIEW");
            // Any value that is not a RemoteViews is ignored and leaves remoteViews null.
            if (viewObj instanceof RemoteViews) {
                this.remoteViews = (RemoteViews) viewObj;
            }
        } else if (viewType == 2) {
            this.instantProvider = (InstantProvider) parcel.readParcelable(Form.class.getClassLoader());
        }
    }

    /**
     * Builds a form that only has an id. isValid rejects it until the names are set.
     */
    public Form(long formId) {
        this.formId = formId;
    }

    public FormData formData;

    public View formView;

    public int callbackErrorCode;

    /**
     * Field initializers run before either constructor body regardless of where they appear, so
     * requestId starts at -1 and formIndex at 0.
     */
    public int requestId = -1;

    public long formIndex = 0L;

    public RemoteViews getRemoteViews() {
        return this.remoteViews;
    }

    public InstantProvider getInstantProvider() {
        return this.instantProvider;
    }

    public long getFormIndex() {
        return this.formIndex;
    }

    public int getCallbackErrorCode() {
        return this.callbackErrorCode;
    }

    public void setFormIndex(long formIndex) {
        this.formIndex = formIndex;
    }

    public void setView(View view) {
        this.formView = view;
    }

    public String getBundleName() {
        return this.bundleName;
    }

    public View getView() {
        return this.formView;
    }

    public FormData getFormData() {
        return this.formData;
    }

    public long getFormId() {
        return this.formId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getAbilityName() {
        return this.abilityName;
    }

    public String getFormName() {
        return this.formName;
    }

    public int getDimension() {
        return this.dimension;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getRelatedBundleName() {
        return this.relatedBundleName;
    }

    public boolean isTemporary() {
        return this.temporary;
    }

    public boolean isVersionUpgrade() {
        return this.versionUpgrade;
    }

    public int describeContents() {
        return 0;
    }

    @Deprecated
    public int getIntFormId() {
        // The cast keeps only the low 32 bits. For example, formId 4294967297 becomes 1.
        return (int) this.formId;
    }

    /**
     * hostName, requestId and the view fields are left out of this text.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{formId:")
            .append(this.formId)
            .append(",bundleName:")
            .append(this.bundleName)
            .append(",moduleName:")
            .append(this.moduleName)
            .append(",abilityName:")
            .append(this.abilityName)
            .append(",formName:")
            .append(this.formName)
            .append(",formIndex:")
            .append(this.formIndex)
            .append(",dimension:")
            .append(this.dimension)
            .append("}");
        return stringBuilder.toString();
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later read shifts.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            return;
        }
        parcel.writeLong(this.formId);
        parcel.writeString(this.bundleName);
        parcel.writeString(this.hostName);
        parcel.writeString(this.abilityName);
        parcel.writeString(this.formName);
        parcel.writeInt(this.requestId);
        // Parcel.writeBoolean is only available from API 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeBoolean(this.temporary);
        } else {
            parcel.writeInt(this.temporary ? 1 : 0);
        }
        // The Bundle key names must match those read in the Parcel constructor. Here dimension is
        // always written, so a round trip keeps 0 as 0.
        Bundle bundle = new Bundle();
        bundle.putString("RELATED_BUNDLE_NAME", this.relatedBundleName);
        bundle.putInt("DIMENSION", this.dimension);
        bundle.putString("MODULE_NAME", this.moduleName);
        bundle.putInt("callbackErrorCode", this.callbackErrorCode);
        bundle.putLong("FORM_INDEX", this.formIndex);
        bundle.putBoolean("VERSION_UPGRADE", this.versionUpgrade);
        parcel.writeBundle(bundle);
        // RemoteViews takes precedence: if both view fields are set, only remoteViews is sent and
        // instantProvider arrives null.
        if (this.remoteViews != null) {
            Bundle viewBundle = new Bundle();
            viewBundle.putParcelable("REMOTE_VIEW", this.remoteViews);
            parcel.writeInt(1);
            parcel.writeBundle(viewBundle);
        } else if (this.instantProvider != null) {
            parcel.writeInt(2);
            parcel.writeParcelable(this.instantProvider, flags);
        } else {
            parcel.writeInt(0);
        }
    }

    /**
     * form must not be null, because it is logged through toString before any check. A form passes
     * only with all four names non-empty and a positive formId.
     */
    public static boolean isValid(Form form) {
        Log.i("Form", MessageBuilder.build("form is").append(form.toString()).toString());
        if (TextUtils.isEmpty(form.bundleName) || TextUtils.isEmpty(form.abilityName) || TextUtils.isEmpty(form.formName) || TextUtils.isEmpty(form.moduleName)
            || form.formId <= 0L) {
            Log.e("Form", MessageBuilder.build("form param error, form is ").append(form.toString()).toString());
            return false;
        }
        return true;
    }

    /**
     * Only formId is compared, which keeps this consistent with hashCode.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof Form)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        Form form = (Form) object;
        return this.formId == form.formId;
    }

    public int hashCode() {
        // Hashes the single boxed formId, so equal ids give equal hashes.
        return Objects.hash(new Object[] {this.formId});
    }
}

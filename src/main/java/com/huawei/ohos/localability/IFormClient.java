/*
 * Declares the callback interface a form host receives, and a Binder Stub that turns incoming
 * transactions into calls to it. Codes 1 to 4 map to updateForm, deleteForm, deleteForms and
 * startFormAbility. Each case checks the interface token first, then reads arguments in the order
 * the sender wrote them. The interface-query code answers with the descriptor string, and any
 * other code goes to Binder's default handling.
 */
package com.huawei.ohos.localability;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IFormClient extends IInterface {
    void updateForm(Form form) throws RemoteException;

    void deleteForm(Form form) throws RemoteException;

    void deleteForms(List<Long> list) throws RemoteException;

    void startFormAbility(Intent intent, int requestCode) throws RemoteException;

    abstract class Stub extends Binder implements IFormClient {
        public Stub() {
            // Registers this object under the descriptor, so a local caller can get the
            // implementation directly.
            attachInterface(this, "com.huawei.ohos.localability.IFormClient");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String DESCRIPTOR = "com.huawei.ohos.localability.IFormClient";
            // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered without
            // enforceInterface.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        // enforceInterface checks that the caller wrote the matching token. A
                        // mismatch throws before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        // A leading int of 0 means a null form. Any other value means a parceled
                        // Form follows.
                        Form updateForm = data.readInt() != 0 ? Form.CREATOR.createFromParcel(data) : null;
                        updateForm(updateForm);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        deleteForm(data.readInt() != 0 ? Form.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        int formIdsLen = data.readInt();
                        List<Long> formIds = null;
                        // The list length comes first, then that many longs. A length of 0 or less
                        // gives a null list rather than an empty one.
                        if (formIdsLen > 0) {
                            formIds = new ArrayList<>(formIdsLen);
                            for (int i = 0; i < formIdsLen; i++) {
                                formIds.add(Long.valueOf(data.readLong()));
                            }
                        }
                        deleteForms(formIds);
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        // The Intent is created even when no bundle arrives, so startFormAbility
                        // may get an Intent with no component or extras.
                        Intent intent = new Intent();
                        Bundle bundle = data.readBundle();
                        if (bundle != null) {
                            Object bundleNameValue = bundle.get("BUNDLE_NAME");
                            // A missing or non-String value becomes an empty string, so the
                            // ComponentName is built from "" parts instead of null.
                            String bundleName = bundleNameValue instanceof String ? ((String) bundleNameValue) : "";
                            Object abilityNameValue = bundle.get("ABILITY_NAME");
                            String abilityName = abilityNameValue instanceof String ? ((String) abilityNameValue) : "";
                            Object moduleNameValue = bundle.get("MODULE_NAME");
                            String moduleName = moduleNameValue instanceof String ? ((String) moduleNameValue) : "";
                            Object formNameValue = bundle.get("FORM_NAME");
                            String formName = formNameValue instanceof String ? ((String) formNameValue) : "";
                            Object dimensionValue = bundle.get("DIMENSION");
                            // A missing or non-Integer dimension becomes 0.
                            int dimension = dimensionValue instanceof Integer ? ((Integer) dimensionValue) : 0;
                            intent.setComponent(new ComponentName(bundleName, abilityName));
                            intent.putExtra("ohos.extra.param.key.module_name", moduleName);
                            intent.putExtra("ohos.extra.param.key.form_name", formName);
                            intent.putExtra("ohos.extra.param.key.form_dimension", dimension);
                        }
                        // The request code follows the bundle in the data, so this read must stay
                        // after readBundle.
                        startFormAbility(intent, data.readInt());
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}

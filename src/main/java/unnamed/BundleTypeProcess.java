/*
 * Reads and writes Bundle fields of an auto-parcelled object through a Parcel. Each field is
 * framed by a header that carries the field's tag and the byte length of its payload. readField
 * picks a class loader from the field's EnableAutoParcel annotation and uses readBundle, which
 * always leaves the parcel positioned just past the field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableAutoParcel;

import java.lang.reflect.Field;
import java.util.Map;

public class BundleTypeProcess implements ParcelFieldCodec<Bundle> {
    /**
     * A null bundle writes nothing when skipNull is false; when it is true, a header with length 0
     * is written instead. readBundle turns that zero length back into null.
     */
    @Override
    public void writeField(Parcel parcelWrite, Field field, int rid, Bundle fieldValue, int flag, boolean skipNull) {
        if (fieldValue == null) {
            if (!skipNull) {
                return;
            }
            ParcelWriter.writeHeader(parcelWrite, rid, 0);
            return;
        }
        // The marker returned by beginHeader must be passed to endHeader once the bundle bytes are
        // written, so the header ends up describing the payload that follows it.
        int surface = ParcelWriter.beginHeader(parcelWrite, rid);
        parcelWrite.writeBundle(fieldValue);
        ParcelWriter.endHeader(parcelWrite, surface);
    }

    public final Bundle readBundle(Parcel in, int tag, ClassLoader loader) {
        Bundle result;
        int output = ParcelReader.readSize(in, tag);
        int position = in.dataPosition();
        // A zero length returns before any bundle bytes are read, so a field written as an empty
        // header reads back as null.
        if (output == 0) {
            return null;
        }

        Bundle bundle = null;
        try {
            bundle = in.readBundle(loader);
        } catch (Exception e) {
            CoreServiceLog.warn("BundleTypeProcess", "error readBundle:" + e.getMessage());
        }

        // The parcel jumps to the recorded end of the field however many bytes readBundle
        // consumed, even after an exception. For example, with position 100 and length 40 the next
        // field is read from 140.
        in.setDataPosition(position + output);
        result = bundle;

        return result;
    }

    @Override
    public void readField(AutoParcelable out, Field field, Parcel in, int tag, Map<String, String> allPropertyMap) throws IllegalAccessException {
        EnableAutoParcel annotation = field.getAnnotation(EnableAutoParcel.class);
        Class<?> subClass = annotation.subClass();
        // The annotation's subClass supplies the loader only when it is Parcelable and
        // useClassLoader is false. Otherwise the class declaring the field supplies it.
        if (subClass == null || !Parcelable.class.isAssignableFrom(subClass) ||
                field.getAnnotation(EnableAutoParcel.class).useClassLoader()) {
            subClass = field.getDeclaringClass();
        }
        Bundle bundle = this.readBundle(in, tag, subClass.getClassLoader());

        field.set(out, bundle);
    }
}

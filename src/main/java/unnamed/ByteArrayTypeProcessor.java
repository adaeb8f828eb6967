/*
 * Writes a byte array field into a Parcel inside a size header and reads it back into an
 * AutoParcelable field by reflection.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class ByteArrayTypeProcessor implements ParcelFieldCodec<byte[]> {
    @Override
    public void writeField(Parcel parcel, Field field, int fieldId, byte[] value, int flags, boolean serializeNull) {
        if (value == null) {
            // A null array gets a zero-size header only when serializeNull is set; otherwise
            // nothing is written.
            if (serializeNull) {
                ParcelWriter.writeHeader(parcel, fieldId, 0);
            }
        } else {
            int size = ParcelWriter.beginHeader(parcel, fieldId);
            parcel.writeByteArray(value);
            ParcelWriter.endHeader(parcel, size);
        }
    }

    @Override
    public void readField(AutoParcelable object, Field field, Parcel parcel, int fieldId, Map<String, String> alias) throws IllegalAccessException {
        field.set(object, this.readByteArray(parcel, fieldId));
    }

    public final byte[] readByteArray(Parcel parcel, int fieldId) {
        int size = ParcelReader.readSize(parcel, fieldId);
        int position = parcel.dataPosition();
        byte[] value = new byte[0];
        // A zero size returns an empty array, never null, and reads nothing.
        if (size == 0) {
            return value;
        }
        try {
            value = parcel.createByteArray();
        } catch (Exception exception) {
            CoreServiceLog.warn("ByteArrayTypeProcess", "error readByteArray:" + exception.getMessage());
        }
        // Jumping to the saved start plus the size puts the parcel at the next field even after a
        // failed read, which returns the empty array.
        parcel.setDataPosition(position + size);
        return value;
    }
}

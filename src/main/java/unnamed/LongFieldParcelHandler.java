/*
 * Reads and writes a Long field of an AutoParcelable as an 8-byte parcel entry. Writing puts a
 * header through ParcelWriter, and reading checks the size with ParcelReader.checkSize first.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class LongFieldParcelHandler implements ParcelFieldCodec<Long> {
    public final long readLong(Parcel parcel, int position) {
        ParcelReader.checkSize(parcel, position, 8);
        return parcel.readLong();
    }

    @Override
    public void writeField(Parcel parcel, Field field, int position, Long value, int status, boolean needExtend) {
        // A null value writes nothing at all, not even a header, so the field is absent from the
        // parcel rather than written as zero.
        if (value == null) {
            return;
        }
        ParcelWriter.writeHeader(parcel, position, 8);
        parcel.writeLong(value);
    }

    @Override
    public void readField(AutoParcelable autoParcelable, Field field, Parcel parcel, int position, Map<String, String> map) throws IllegalAccessException {
        field.set(autoParcelable, readLong(parcel, position));
    }
}

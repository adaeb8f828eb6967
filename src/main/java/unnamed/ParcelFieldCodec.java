package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Custom field codec interface that define how to write or read object to or from a parcel.
 *
 * @param <T> Field type.
 */
public interface ParcelFieldCodec<T> {
    /**
     * Write field into the given parcel.
     *
     * @param parcel {@link Parcel} to write to.
     * @param field {@link Field} being written.
     * @param value Object to be written.
     */
    void writeField(Parcel parcel, Field field, int flag, T value, int nullability, boolean strict);


    /**
     * Reads field from the given parcel.
     *
     * @param target {@link AutoParcelable} object the field belongs to.
     * @param field {@link Field} being read.
     * @param parcel {@link Parcel} to read from.
     * @throws IllegalAccessException If field is not accessible for some reason.
     */
    void readField(AutoParcelable target, Field field, Parcel parcel, int flag,
            Map<String, String> cache) throws IllegalAccessException;
}

/*
 * Holds string-keyed state that can be written to and rebuilt from an Android Bundle. Values go
 * through set, which checks them against ALLOWED_TYPES and sends them to the key's live data
 * holder when one exists, else to regularValues. The shared savedStateProvider first stores each
 * registered provider's bundle as a value, then writes regularValues as parallel keys and values
 * lists; fromBundles rebuilds a holder from such a bundle plus optional defaults.
 */
package unnamed;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;
import androidx.savedstate.SavedStateRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateHolder {
    /**
     * Below Lollipop the Size and SizeF entries become int.class, so those classes are not
     * referenced. isInstance is false for primitive classes, so boxed values such as Integer pass
     * as Serializable.
     */
    @SuppressWarnings("unchecked")
    public static final Class[] ALLOWED_TYPES = new Class[]{
            boolean.class,
            boolean[].class,
            double.class,
            double[].class,
            int.class,
            int[].class,
            long.class,
            long[].class,
            String.class,
            String[].class,
            Binder.class,
            Bundle.class,
            byte.class,
            byte[].class,
            char.class,
            char[].class,
            CharSequence.class,
            CharSequence[].class,
            ArrayList.class,
            float.class,
            float[].class,
            Parcelable.class,
            Parcelable[].class,
            Serializable.class,
            short.class,
            short[].class,
            SparseArray.class,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Size.class : int.class,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? SizeF.class : int.class
    };

    /**
     * Named providers whose bundles are copied into the stored values on each save.
     */
    public final Map<String, SavedStateRegistry.SavedStateProvider> registries = new HashMap<>();

    public final Map<String, Object> regularValues;
    /**
     * Keys with a live data holder; set updates these instead of regularValues.
     */
    public final Map<String, MutableLiveData<?>> liveDataMap = new HashMap<>();
    public final SavedStateRegistry.SavedStateProvider savedStateProvider = new SavedStateRegistry.SavedStateProvider() {
        @Override
        public Bundle saveState() {
            // Iterates a copy of registries; each bundle is stored through set, so it lands in
            // regularValues or in the key's live data.
            for (Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry : new HashMap<>(registries).entrySet()) {
                Bundle bundle = entry.getValue().saveState();
                SavedStateHolder.this.set(entry.getKey(), bundle);
            }
            // Keys and values go into two lists at matching indexes, read back by fromBundles
            // under the same names.
            Set<String> keySet = regularValues.keySet();
            ArrayList keysArray = new ArrayList<>(keySet.size());
            ArrayList valuesArray = new ArrayList<>(keysArray.size());
            for (String key : keySet) {
                keysArray.add(key);
                valuesArray.add(regularValues.get(key));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("keys", keysArray);
            bundle.putParcelableArrayList("values", valuesArray);
            return bundle;
        }
    };

    public SavedStateHolder() {
        regularValues = new HashMap<>();
    }


    public SavedStateHolder(Map<String, Object> initialState) {
        regularValues = new HashMap<>(initialState);
    }

    /**
     * Defaults load first and restored entries overwrite them on equal keys. Restored state
     * lacking either list, or with lists of different sizes, throws IllegalStateException.
     */
    public static SavedStateHolder fromBundles(Bundle restoredState, Bundle defaultState) {
        if (restoredState == null && defaultState == null) {
            return new SavedStateHolder();
        }
        Map<String, Object> state = new HashMap<>();
        if (defaultState != null) {
            for (String key : defaultState.keySet()) {
                state.put(key, defaultState.get(key));
            }
        }
        if (restoredState == null) {
            return new SavedStateHolder(state);
        }
        ArrayList keys = restoredState.getParcelableArrayList("keys");
        ArrayList values = restoredState.getParcelableArrayList("values");
        if (keys == null || values == null || keys.size() != values.size()) {
            throw new IllegalStateException("Invalid bundle passed as restored state");
        }
        for (int i = 0; i < keys.size(); i++) {
            state.put((String) keys.get(i), values.get(i));
        }
        return new SavedStateHolder(state);
    }

    /**
     * Null is always accepted; any other value must be an instance of at least one allowed type,
     * else IllegalArgumentException.
     */
    public static void validateValue(Object value) {
        if (value == null) {
            return;
        }
        for (Class clazz : ALLOWED_TYPES) {
            if (clazz.isInstance(value)) {
                return;
            }
        }
        throw new IllegalArgumentException("Can't put value with type "
                + value.getClass() + " into saved state");
    }

    public SavedStateRegistry.SavedStateProvider getSavedStateProvider() {
        return savedStateProvider;
    }


    /**
     * Validates before storing; when the key has live data, only that holder gets the value and
     * regularValues keeps its old entry.
     */
    public <T> void set(String key, T value) {
        validateValue(value);
        MutableLiveData<T> current = (MutableLiveData<T>) liveDataMap.get(key);
        if (current != null) {
            current.setValue(value);
        } else {
            regularValues.put(key, value);
        }
    }
}

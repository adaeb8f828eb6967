/*
 * Gives one interface to a content URI, its ClipDescription and an optional link URI, whatever
 * Android version is running. Each public method forwards to the Impl chosen once at construction.
 * On API 25 (N_MR1) and up this is an Api25Impl backed by the platform InputContentInfo. Below
 * that it is a BaseImpl that only stores the three values. The impl field is final, so the choice
 * never changes for an instance.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final Impl impl;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // The platform InputContentInfo class is only usable from API 25, so older releases fall
        // back to plain stored fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            this.impl = new BaseImpl(contentUri, description, linkUri);
        }
    }

    public InputContentInfoCompat(Impl impl) {
        this.impl = impl;
    }

    /**
     * Returns null for null input and on any release below API 25. Otherwise the argument is cast
     * to InputContentInfo, so an object of another type throws ClassCastException.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return new InputContentInfoCompat(new Api25Impl(inputContentInfo));
        } else {
            return null;
        }
    }

    public Uri getContentUri() {
        return this.impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.impl.getDescription();
    }

    public Uri getLinkUri() {
        return this.impl.getLinkUri();
    }

    public void requestPermission() {
        this.impl.requestPermission();
    }

    /**
     * Returns the wrapped platform object on API 25 and up; a BaseImpl returns null.
     */
    public Object getInputContentInfo() {
        return this.impl.getInputContentInfo();
    }

    public interface Impl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        Object getInputContentInfo();

        ClipDescription getDescription();
    }

    public static final class Api25Impl implements Impl {
        public final InputContentInfo inputContentInfo;

        public Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Unlike the other constructor, this keeps the given object instead of building a new one.
         */
        public Api25Impl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.inputContentInfo.getContentUri();
        }

        @Override
        public void requestPermission() {
            this.inputContentInfo.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return this.inputContentInfo.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.inputContentInfo.getDescription();
        }

        @Override
        public Object getInputContentInfo() {
            return this.inputContentInfo;
        }
    }

    public static final class BaseImpl implements Impl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        /**
         * Does nothing: below API 25 there is no platform object to request URI permission from.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Object getInputContentInfo() {
            return null;
        }
    }
}

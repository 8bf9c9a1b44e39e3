/*
 * Describes one camera stream (its width, height, format, target surface and usage) and carries it
 * across processes as a Parcelable. Instances come only from Builder: its setters fill builder
 * fields, build() checks them, and the private constructor copies them. Writing emits a
 * size-prefixed record of width, height, format, surface and usage. Reading goes through
 * Builder.readFromParcel, which stops once the recorded size is reached and then jumps to the
 * record's end. A shorter record therefore leaves later fields at their defaults, and extra
 * trailing bytes are skipped. The id is the only mutable field and is never parceled.
 */
package com.xiaomi.camera.companion;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StreamConfiguration implements Parcelable {
    public static final Parcelable.Creator<StreamConfiguration> CREATOR = new Parcelable.Creator<StreamConfiguration>() {
        @Override
        public StreamConfiguration createFromParcel(Parcel in) {
            // Decoding goes through Builder, so a parceled record must also pass build()'s checks;
            // a zero width or height, or a null surface, makes createFromParcel throw
            // IllegalArgumentException.
            Builder builder = new Builder();
            builder.readFromParcel(in);
            return builder.build();
        }

        @Override
        public StreamConfiguration[] newArray(int size) {
            return new StreamConfiguration[size];
        }
    };
    /**
     * Codes for the usage field; neither the constructor nor the builder checks that a value is
     * one of these.
     */
    public static final int USAGE_FLAG_PICTURE = 5;
    public static final int USAGE_FLAG_PICTURE_COMPRESSED = 6;
    public static final int USAGE_FLAG_PREVIEW = 1;
    public static final int USAGE_FLAG_PREVIEW_CALLBACK = 2;
    public static final int USAGE_FLAG_UNKNOWN = 0;
    public static final int USAGE_FLAG_VIDEO = 3;
    public static final int USAGE_FLAG_VIDEO_SNAPSHOT = 4;
    private final int format;
    private final int height;
    /**
     * Not written to or read from the parcel, so a received instance holds 0 until setId is
     * called.
     */
    private long mId;
    private final Surface surface;
    private final int usage;
    private final int width;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Usage {
    }

    private StreamConfiguration(Builder builder) {
        this.mId = 0L;
        this.width = builder.width;
        this.height = builder.height;
        this.format = builder.format;
        this.surface = builder.surface;
        this.usage = builder.usage;
    }

    private int describeContents(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Parcelable) {
            return ((Parcelable) o).describeContents();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        // Only the surface can add content flags; a null surface contributes 0.
        return 0 | describeContents(this.surface);
    }

    public int format() {
        return this.format;
    }

    public long getId() {
        return this.mId;
    }

    public int height() {
        return this.height;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public Surface surface() {
        return this.surface;
    }

    public int usage() {
        return this.usage;
    }

    public int width() {
        return this.width;
    }

    @Override
    public final void writeToParcel(Parcel dest, int parcelableFlags) {
        // Position of the size slot; the stored size is counted from here, so it includes the
        // 4-byte slot itself.
        int flattenedOffset = dest.dataPosition();
        // Placeholder for the total size, patched once all fields are written
        dest.writeInt(0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.format);
        dest.writeTypedObject(this.surface, parcelableFlags);
        dest.writeInt(this.usage);
        // Go back to patch the size slot, then restore the position so that anything written next
        // follows this record.
        int finalPos = dest.dataPosition();
        dest.setDataPosition(flattenedOffset);
        dest.writeInt(finalPos - flattenedOffset);
        dest.setDataPosition(finalPos);
    }

    public static class Builder {
        private int width = 0;
        private int height = 0;
        private int format = 0;
        private Surface surface = null;
        private int usage = 0;

        private Builder readFromParcel(Parcel in) {
            int start = in.dataPosition();
            // Because size is measured from start, a record holding only the size field has size 4
            // and yields all defaults, which build() then rejects.
            int size = in.readInt();
            try {
                if (size < 4) {
                    throw new BadParcelableException("Parcelable too small");
                }
                // Fields missing from a shorter parcel keep their defaults
                if (in.dataPosition() - start >= size) {
                    return this;
                }
                this.width = in.readInt();
                if (in.dataPosition() - start >= size) {
                    return this;
                }
                this.height = in.readInt();
                if (in.dataPosition() - start >= size) {
                    return this;
                }
                this.format = in.readInt();
                if (in.dataPosition() - start >= size) {
                    return this;
                }
                this.surface = in.readTypedObject(Surface.CREATOR);
                if (in.dataPosition() - start >= size) {
                    return this;
                }
                this.usage = in.readInt();
            } finally {
                // The finally block also runs after an early return or a failed read, so the
                // position is moved to start plus size; for example, start 100 and size 24 leave
                // it at 124.
                if (start > Integer.MAX_VALUE - size) {
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
                in.setDataPosition(start + size);
            }
            return this;
        }

        public StreamConfiguration build() {
            // Width and height must each be at least 1 and a surface must be set; format and usage
            // are not checked.
            if (this.width < 1 || this.height < 1) {
                throw new IllegalArgumentException("The stream dimensions must be positive");
            } else if (this.surface != null) {
                return new StreamConfiguration(this);
            } else {
                throw new IllegalArgumentException("Surface must not be null");
            }
        }

        public Builder format(int value) {
            this.format = value;
            return this;
        }

        public Builder height(int value) {
            this.height = value;
            return this;
        }

        public Builder surface(Surface value) {
            this.surface = value;
            return this;
        }

        public Builder usage(int value) {
            this.usage = value;
            return this;
        }

        public Builder width(int value) {
            this.width = value;
            return this;
        }
    }
}

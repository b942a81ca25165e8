package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ParcelableUtils {

	/**
	 * The parcel is recycled before returning, so no reference to it may be kept.
	 */
	public static byte[] marshall(Parcelable parceable) {
		Parcel parcel = Parcel.obtain();
		parceable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	public static Parcel unmarshall(byte[] bytes) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// Unmarshalling leaves the position at the end, so reads would start past the data. The
		// caller owns the returned parcel and must recycle it.
		parcel.setDataPosition(0); // This is extremely important!
		return parcel;
	}

	/**
	 * Writes <code>value</code> to <code>dest</code> as an instance of <code>clazz</code>.
	 * For <code>null</code> an <code>int</code> containing <code>0</code> will be written.
	 * Otherwise an <code>int</code> containing <code>1</code> will be written, followed by the value.
	 *
	 * @param dest
	 * @param value
	 * @param clazz
	 * @throws IllegalArgumentException if <code>clazz</code> is not supported
	 */
	public static void writeObject(Parcel dest, Object value, Class<?> clazz) {
		if (value == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			if (clazz.equals(Integer.class)) {
				dest.writeInt((Integer) value);
			} else if (clazz.equals(Long.class)) {
				dest.writeLong((Long) value);
			} else if (clazz.equals(String.class)) {
				dest.writeString((String) value);
			} else if (clazz.equals(Short.class)) {
				// Shorts are written as an int; the reader must use readInt and narrow.
				dest.writeInt((Short) value);
			} else if (clazz.equals(Date.class)) {
				dest.writeLong(((Date) value).getTime());
			} else if (clazz.equals(Parcelable.class)) {
				// writeParcelable also records the class name, so the reader needs readParcelable
				// with a class loader.
				dest.writeParcelable((Parcelable) value, 0);
			} else if (clazz.equals(Boolean.class)) {
				// Booleans go as int 1 or 0 after the presence marker, matching the two reads in
				// readBoolean.
				dest.writeInt(value.equals(Boolean.valueOf(true)) ? 1 : 0);
			} else {
				throw new IllegalArgumentException("Class handling not implemented");
			}
		}
	}

	/**
	 * Each reader consumes the presence int first, so reads must mirror the write order exactly. A
	 * 0 marker returns defaultValue without consuming a value.
	 */
	public static Boolean readBoolean(Parcel in, Boolean defaultValue) {
		return in.readInt() == 1 ? Boolean.valueOf(in.readInt() == 1) : defaultValue;
	}

	public static String readString(Parcel in, String defaultValue) {
		return in.readInt() == 1 ? in.readString() : defaultValue;
	}

	public static Integer readInt(Parcel in, Integer defaultValue) {
		return in.readInt() == 1 ? Integer.valueOf(in.readInt()) : defaultValue;
	}

	public static Long readLong(Parcel in, Long defaultValue) {
		return in.readInt() == 1 ? Long.valueOf(in.readLong()) : defaultValue;
	}
}

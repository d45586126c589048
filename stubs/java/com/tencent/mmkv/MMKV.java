// Stand-in for MMKV (com.tencent.mmkv.MMKV): a key-value store kept in a file under the app's files dir.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Values live in memory and every encode rewrites the store's file (root/mmkv.default), so they
 * survive an app restart. Parcelables are kept as the bytes Parcel marshals them to and read
 * back through the class's CREATOR. Encoding a null String or Parcelable removes the key.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the store's root to files/mmkv of the context; returns that path. */
    public static synchronized String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        rootDir = root.getAbsolutePath();
        defaultInstance = null;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(new File(rootDir, DEFAULT_ID));
        return defaultInstance;
    }

    /**
     * Returns nothing, unlike MMKV's encode methods, which return a boolean telling whether the
     * write succeeded; the same holds for each encode overload below.
     */
    public synchronized void encode(String key, String value) {
        put(key, value);
    }

    public synchronized void encode(String key, boolean value) {
        put(key, value);
    }

    public synchronized void encode(String key, int value) {
        put(key, value);
    }

    public synchronized void encode(String key, float value) {
        put(key, value);
    }

    public synchronized void encode(String key, Parcelable value) {
        if (value == null) {
            put(key, null);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public synchronized float decodeFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object v = values.get(key);
        if (!(v instanceof byte[])) return defaultValue;
        byte[] bytes = (byte[]) v;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass.getName() + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    private void put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
        save();
    }

    // File layout: entry count, then per entry its key, a type letter and the value.
    private void save() {
        // Every change rewrites the whole store through a temporary file that then replaces the
        // old one, whereas MMKV itself appends changes to a memory-mapped file and does not
        // rewrite it on each call.
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof String) {
                    out.writeByte('S');
                    byte[] b = ((String) v).getBytes("UTF-8");
                    out.writeInt(b.length);
                    out.write(b);
                } else if (v instanceof Boolean) {
                    out.writeByte('Z');
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Integer) {
                    out.writeByte('I');
                    out.writeInt((Integer) v);
                } else if (v instanceof Float) {
                    out.writeByte('F');
                    out.writeFloat((Float) v);
                } else {
                    out.writeByte('P');
                    out.writeInt(((byte[]) v).length);
                    out.write((byte[]) v);
                }
            }
        } catch (IOException e) {
            Log.e("MMKV", "cannot write " + tmp, e);
            return;
        }
        if (!tmp.renameTo(file)) Log.e("MMKV", "cannot replace " + file);
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 'S': {
                        byte[] b = new byte[in.readInt()];
                        in.readFully(b);
                        values.put(key, new String(b, "UTF-8"));
                        break;
                    }
                    case 'Z':
                        values.put(key, in.readBoolean());
                        break;
                    case 'I':
                        values.put(key, in.readInt());
                        break;
                    case 'F':
                        values.put(key, in.readFloat());
                        break;
                    default: {
                        byte[] b = new byte[in.readInt()];
                        in.readFully(b);
                        values.put(key, b);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}

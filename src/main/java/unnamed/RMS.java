/*
 * Persists small values in MIDP record stores, one record per store, and parses item-count rules.
 * saveData and loadData do all store access, always naming the store "vj" plus the given key, and
 * the byte and string helpers encode through them. fromString, the upgrade and downgrade checks
 * and serialize work on instances whose up and down thresholds are compared with Char.countItem
 * for the attached template.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class RMS {

    public static int sharedInt;
    public static long sharedLong;
    public static boolean sharedFlag;
    public String name;
    public int baseValue;
    public int upCount;
    public int upThreshold;
    public int downBase;
    public int downCount;
    public int downThreshold;
    public ItemTemplate template;

    /**
     * Returns null when no resource exists at path; the lookup goes through the String class.
     */
    public static InputStream openResource(String path) {
        return "".getClass().getResourceAsStream(path);
    }

    /**
     * Keeps one record per store: record ID 1, the first ID MIDP assigns, is overwritten when
     * present and added otherwise. Any failure closes the store quietly and the data is not saved.
     */
    public static void saveData(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("vj" + name, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();

        } catch (Exception e) {
            close(store);
        }
    }

    public static byte[] loadData(String name) {
        byte[] record = null;
        RecordStore store = null;

        try {
            // Opening with create set to false throws when the store is absent, so a key that was
            // never saved yields null rather than an empty store.
            store = RecordStore.openRecordStore("vj" + name, false);
            record = store.getRecord(1);
            store.closeRecordStore();
        } catch (Exception e) {
            record = null;
            close(store);
        }

        return record;
    }

    /**
     * Swallows every exception, including the one raised for a null store when opening failed.
     */
    private static void close(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }


    /**
     * Only the low 8 bits are kept: 300 is stored as 44.
     */
    public static void saveByte(String id, int value) {
        try {
            byte[] data = new byte[1];
            data[0] = (byte) value;
            saveData(id, data);
        } catch (Exception e) {
        }
    }

    public static void saveString(String name, String value) {
        try {

            // Encoding errors are printed and nothing is saved.
            saveData(name, value.getBytes("UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String name) {
        byte[] data = loadData(name);
        if (data == null) {
            return null;
        } else {
            try {
                return new String(data, "UTF-8");
            } catch (Exception e) {
                // Falls back to the platform default charset if UTF-8 decoding is unavailable.
                return new String(data);
            }
        }
    }


    public static int loadByte(String id) {
        byte[] data = loadData(id);
        // The byte is sign-extended, so a stored 200 reads back as -56 and a stored 255 as -1, the
        // same value returned for a missing store.
        return data == null ? -1 : (int) data[0];
    }

    private static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore("vj" + name);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a fixed set of store keys; deleteStore silently skips keys that do not exist.
     */
    public static void deleteAllStores() {
        deleteStore("nj_arrow");
        deleteStore("nj_effect");
        deleteStore("nj_image");
        deleteStore("nj_part");
        deleteStore("nj_skill");
        deleteStore("data");
        deleteStore("dataVersion");
        deleteStore("map");
        deleteStore("mapVersion");
        deleteStore("skill");
        deleteStore("killVersion");
        deleteStore("item");
        deleteStore("itemVersion");
    }


    /**
     * Parses "name base upCount upThreshold downBase downCount downThreshold", e.g. "x 5 1 10 2 1
     * 3". A missing or non-numeric field stops its group and leaves the fields after it at 0; the
     * first group's catch also zeroes downBase and downCount. Returns null when both counts end up
     * 0, so a rule with neither direction is dropped.
     */
    public static RMS fromString(ItemTemplate template, String data) {
        RMS config = new RMS();
        config.template = template;
        String[] values = StringUtil.split(data, " ");
        config.name = values[0];

        try {
            config.baseValue = Integer.parseInt(values[1]);
            config.upCount = Integer.parseInt(values[2]);
            config.upThreshold = Integer.parseInt(values[3]);
        } catch (Exception e) {
            config.downBase = 0;
            config.downCount = 0;
        }

        try {
            config.downBase = Integer.parseInt(values[4]);
            config.downCount = Integer.parseInt(values[5]);
            config.downThreshold = Integer.parseInt(values[6]);
        } catch (Exception e) {
            config.downBase = 0;
            config.downCount = 0;
        }

        return config.upCount == 0 && config.downCount == 0 ? null : config;
    }

    public boolean canUpgrade() {
        return upCount > 0 && Char.countItem(template.id) > upThreshold;
    }

    public boolean canDowngrade() {
        return downCount > 0 && Char.countItem(template.id) < downThreshold;
    }

    public int getUpgradeBonus() {
        // Returns how far the count exceeds upThreshold: 13 items against a threshold of 10 gives
        // 3. Otherwise returns 0.
        return upCount > 0 && Char.countItem(template.id) > upThreshold ? Char.countItem(template.id) - upThreshold : 0;
    }

    /**
     * Writes the fields in the order fromString reads them. template is not included, so it must
     * be passed again when parsing.
     */
    public String serialize() {
        return name + " " + baseValue + " " + upCount + " " + upThreshold + " " + downBase + " " + downCount + " " + downThreshold;
    }
}

package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A string list stored in the RMS record "V6PKS" as an int count followed by that many UTF
 * strings.
 */
public final class DSPK {
    private static MyVector records = new MyVector();

    static {
        records.removeAllElements();
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(RMS.loadData("V6PKS"));
            DataInputStream dataInput = new DataInputStream(byteStream);
            int count = dataInput.readInt();
            int i = 0;
            while (i < count) {
                records.addElement(dataInput.readUTF());
                ++i;
            }
            dataInput.close();
            byteStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole list on every change. A string longer than 65535 encoded bytes makes
     * writeUTF throw, and nothing is saved.
     */
    private static void saveRecords() {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);
        try {
            dataOut.writeInt(records.size());
            int i = 0;
            while (i < records.size()) {
                dataOut.writeUTF((String)records.elementAt(i));
                ++i;
            }
            dataOut.flush();
            byteOut.flush();
            RMS.saveData("V6PKS", byteOut.toByteArray());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MyVector listRecords() {
        MyVector result = new MyVector();
        int i = 0;
        while (i < records.size()) {
            // Entries are numbered from 0, as in "0. name".
            result.addElement(new StringBuffer(String.valueOf(i)).append(". ").append((String)records.elementAt(i)).toString());
            ++i;
        }
        return result;
    }

    /**
     * A duplicate is neither added nor saved again.
     */
    public static void addRecord(String record) {
        if (!records.contains(record)) {
            records.addElement(record);
            DSPK.saveRecords();
        }
    }

    public static void removeRecord(String record) {
        if (records.contains(record)) {
            records.removeElement(record);
            DSPK.saveRecords();
        }
    }

    public static void clearRecords() {
        records.removeAllElements();
        DSPK.saveRecords();
    }

    public static boolean containsRecord(String record) {
        return records.contains(record);
    }
}

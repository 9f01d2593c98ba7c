/*
 * A Hashtable whose put, get, remove and clear are declared synchronized and delegate to
 * Hashtable; all other methods are inherited unchanged.
 */
package unnamed;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {
    public synchronized Object put(Object key, Object obj) {
        return super.put(key, obj);
    }

    public synchronized void clear() {
        super.clear();
    }

    public synchronized Object remove(Object obj) {
        return super.remove(obj);
    }

    public synchronized Object get(Object obj) {
        return super.get(obj);
    }
}

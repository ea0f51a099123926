/*
 * Shared registry that hands out Integer keys for objects held only weakly, so an entry disappears
 * once nothing else refers to its object, plus a table of character substitutions applied to
 * strings. Every method synchronizes on the single instance, so calls can come from several
 * threads.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;

// objects held while something else still holds them, under keys; and character substitutions for drawn text
public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private Hashtable entries = new Hashtable();
    private Hashtable substitutions = new Hashtable();
    private int lastKey;

    public static CacheManager getInstance() {
        return instance;
    }

    public final synchronized Object store(Object object) {
        // Each call takes the next counter value, so storing the same object twice gives two keys.
        Integer key = new Integer(++this.lastKey);
        this.entries.put(key, new WeakReference(object));
        return key;
    }

    public final synchronized Object get(Object key) {
        if (key == null) {
            return null;
        }
        // An unknown key and a collected object both give null; in that case the stale entry is
        // dropped.
        WeakReference ref = (WeakReference) this.entries.get(key);
        Object object = ref == null ? null : ref.get();
        if (object == null) {
            this.entries.remove(key);
        }
        return object;
    }

    public final synchronized void addSubstitution(char from, char to) {
        this.substitutions.put(new Character(from), new Character(to));
    }

    public final synchronized boolean hasSubstitutions() {
        return !this.substitutions.isEmpty();
    }

    public final synchronized boolean needsSubstitution(char c) {
        return this.substitutions.containsKey(new Character(c));
    }

    public final synchronized String substitute(String text) {
        // Mappings are applied one after another in hash-table order, so chained ones such as a→b
        // and b→c may or may not both reach an a.
        for (Enumeration e = this.substitutions.keys(); e.hasMoreElements();) {
            Character from = (Character) e.nextElement();
            text = text.replace(from.charValue(), ((Character) this.substitutions.get(from)).charValue());
        }
        return text;
    }
}

/*
 * Each test starts on fresh, empty in-memory record stores, with MicroEmulator stood in by a
 * dynamic proxy. The tests cover PanchangUtil's place list (seeding, search, add or replace,
 * delete, clear, wrap-around stepping, the first slot), the my-place flag, and the registration
 * check.
 */
package JalvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

// PanchangUtil's record stores, on MicroEmulator's memory record stores
public class StoreTest {

    @Before
    public void memoryStores() {
        final RecordStoreManager stores = new MemoryRecordStoreManager();
        // The proxy answers getRecordStoreManager with the memory stores and returns null for
        // every other call.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class},
                (proxy, method, args) -> method.getName().equals("getRecordStoreManager") ? stores : null));
    }

    @Test
    public void places() {
        PanchangUtil.initLocationStore(false);
        // Seeding with false gives five places; the search ignores case, as "du" finds "Dubai".
        assertEquals(5, PanchangUtil.searchLocations("").length);
        assertEquals("Dubai?25.18N?55.18E?+4.0", PanchangUtil.searchLocations("du")[0]);

        PanchangUtil.manageLocation("Delhi", 2, "Delhi?28.38N?77.12E?+5.30".getBytes());
        // A name differing only in case replaces the entry: the count becomes 6, not 7, and the
        // latitude is the newer 28.40N.
        PanchangUtil.manageLocation("DELHI", 2, "Delhi?28.40N?77.12E?+5.30".getBytes());
        String[] delhi = PanchangUtil.manageLocation("del", 0, null);
        assertEquals("28.40N", delhi[1]);
        assertEquals("6", delhi[4]);
        assertEquals(6, PanchangUtil.searchLocations("").length);
        // Mode 1 deletes the named place, so a later search for it finds nothing.
        PanchangUtil.manageLocation("Delhi", 1, null);
        assertEquals(0, PanchangUtil.searchLocations("Del").length);

        // next and previous wrap around, past the deleted record
        assertEquals("TRIVANDRUM", PanchangUtil.findLocationByOffset(5, true)[0]);
        assertEquals("CALIFORNIA", PanchangUtil.findLocationByOffset(1, false)[0]);
        assertEquals("BOMBAY", PanchangUtil.findLocationByOffset(1, true)[0]);

        // saveFirstLocation returns 1 and puts Dubai in the slot found at offset 0.
        assertEquals(1, PanchangUtil.saveFirstLocation("Dubai?25.18N?55.18E?+4.0".getBytes()));
        assertEquals("Dubai", PanchangUtil.findLocationByOffset(0, true)[0]);

        // Mode 3 with an empty name empties the list, after which a lookup by offset gives null.
        PanchangUtil.manageLocation("", 3, null);
        assertEquals(0, PanchangUtil.searchLocations("").length);
        assertNull(PanchangUtil.findLocationByOffset(0, true));
        // Seeding with true restores the five default places, TRIVANDRUM first.
        PanchangUtil.initLocationStore(true);
        assertEquals("TRIVANDRUM", PanchangUtil.findLocationByOffset(0, true)[0]);
        assertEquals(5, PanchangUtil.searchLocations("").length);
    }

    @Test
    public void placesBeforeTheStoreExists() {
        // A search before any store exists returns an empty array; the first save creates the
        // store.
        assertEquals(0, PanchangUtil.searchLocations("").length);
        PanchangUtil.manageLocation("Delhi", 2, "Delhi?28.38N?77.12E?+5.30".getBytes());
        assertEquals("Delhi?28.38N?77.12E?+5.30", PanchangUtil.searchLocations("")[0]);
    }

    @Test
    public void myPlace() {
        // On a fresh store the flag reads false until it is saved.
        assertFalse(PanchangUtil.isMyPlaceDefault());
        PanchangUtil.saveMyPlace(true);
        assertTrue(PanchangUtil.isMyPlaceDefault());
        PanchangUtil.saveMyPlace(false);
        assertFalse(PanchangUtil.isMyPlaceDefault());
    }

    @Test
    public void registration() {
        // No key is stored at first; neither key given here is accepted, and loadRegistration then
        // reads "?".
        assertFalse(PanchangUtil.verifyRegistration());
        assertEquals(8, PanchangUtil.readDeviceId().length());
        assertFalse(PanchangUtil.registerKey("123456"));
        assertFalse(PanchangUtil.registerKey(""));
        assertEquals("?", PanchangUtil.loadRegistration());
        assertFalse(PanchangUtil.verifyRegistration());
    }
}

/*
 * Checks that MapRouter.onGetAll reads router/mapping.txt under Robolectric's external storage. A
 * missing file gives an empty list, and otherwise each line gives one bean, in file order, with
 * its pipe-separated fields as date, index1, index2 and kcv.
 */
package com.landeren.sbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapRouterTest {

    @Test
    public void readsOneBeanPerLineOfTheMappingFile() throws Exception {
        File mapping = new File(Environment.getExternalStorageDirectory(), "router/mapping.txt");
        // Deleting the file first makes the empty case hold whatever an earlier run left behind.
        mapping.delete();
        assertTrue(MapRouter.onGetAll().isEmpty());

        mapping.getParentFile().mkdirs();
        Files.writeString(mapping.toPath(), "2023-11-02|1|2|ABC123\n2023-11-03|3|4|DEF456\n");
        List<MapBean> beans = MapRouter.onGetAll();
        assertEquals(2, beans.size());
        MapBean first = beans.get(0);
        assertEquals("2023-11-02", first.getDate());
        assertEquals("1", first.getIndex1());
        assertEquals("2", first.getIndex2());
        assertEquals("ABC123", first.getKcv());
        assertEquals("DEF456", beans.get(1).getKcv());
        assertEquals("3", beans.get(1).getIndex1());
    }
}

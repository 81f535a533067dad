package com.landeren.sbridge;

import android.os.Environment;

import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

import fenvevel.api.LibOps;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library as a payment app uses it, with Robolectric in the terminal's place. Run it with
 * {@code mvn -q test -Dtest=Example}, after starting the TMS stand-in as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // The terminal's part: a key map under external storage, and a security module.
        File mapping = new File(Environment.getExternalStorageDirectory(), "router/mapping.txt");
        mapping.getParentFile().mkdirs();
        Files.writeString(mapping.toPath(), "2023-11-02|1|2|ABC123\n2023-11-03|3|4|DEF456\n");
        SecurityOptV2 device = (keyIndex, dataIn, encryptType, iv, dataOut) -> {
            for (int i = 0; i < dataIn.length; i++) dataOut[i] = (byte) (dataIn[i] ^ iv[i % iv.length]);
            return 0;
        };

        for (MapBean bean : MapRouter.onGetAll()) {
            System.out.println("key map: " + bean.getDate() + " " + bean.getIndex1() + " " + bean.getIndex2() + " " + bean.getKcv());
        }
        System.out.println("encrypted: " + new SecurityIso().dataEncrypt(device, "0011223344556677", "4142434445464748", "1"));

        LibOps ops = new LibOps();
        System.out.println("purchase: " + ops.msj_compra("{\"monto\":\"000000001000\"}"));
        System.out.println("void: " + ops.anulacion("{\"trace\":\"000410\"}"));
        System.out.println("settlement: " + ops.cierre("{\"lote\":\"000001\"}"));

        SunmiTmsController tms = new SunmiTmsController("http://127.0.0.1:8080", "demo-key");
        System.out.println("TMS parameters: " + tms.getParams("PB1234567890", "P2", "1"));
        System.out.println("TMS status: " + tms.getStatus("PB1234567890", "P2", "1"));
    }
}

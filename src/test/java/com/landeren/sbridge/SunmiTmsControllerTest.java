/*
 * Runs SunmiTmsController against a TmsServer that each test starts fresh, serving parameter files
 * from stubs/tms/params. It checks a parameter download, a status report echoed back, code 0 for a
 * serial with no parameter file, and code -1 when the client signs with another key. It also
 * checks that when nothing listens the controller gives code -99 with "Conexion cerrada".
 */
package com.landeren.sbridge;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tms.TmsServer;

@RunWith(RobolectricTestRunner.class)
public class SunmiTmsControllerTest {
    // Its MD5 begins with a zero digit, which the signature keeps.
    private static final String KEY = "tms-key-5";
    private HttpServer server;
    private String host;

    @Before
    public void startTms() throws Exception {
        // Port 0 lets the system pick a free port, and the port actually bound is read back to
        // build host.
        server = TmsServer.start(0, KEY, Paths.get("stubs/tms/params"));
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopTms() {
        // stop(0) closes at once, so each test starts with an empty status map.
        server.stop(0);
    }

    @Test
    public void downloadsParametersAndReportsStatus() throws Exception {
        SunmiTmsController tms = new SunmiTmsController(host, KEY);
        JSONObject params = new JSONObject(tms.getParams("PB1234567890", "P2", "1"));
        assertEquals(1, params.getInt("code"));
        assertEquals("00001023", params.getJSONObject("data").getString("terminal"));

        JSONObject status = new JSONObject(tms.getStatus("PB1234567890", "P2", "2"));
        assertEquals(1, status.getInt("code"));
        assertEquals("2", status.getJSONObject("data").getString("params_status"));

        // The server answers code 0 when the parameter folder has no <sn>.json for the serial.
        assertEquals(0, new JSONObject(tms.getParams("PB0000000000", "P2", "1")).getInt("code"));
    }

    @Test
    public void wrongKeyOrNoServerGiveErrorAnswers() throws Exception {
        // The server checks an MD5 built from its own key, so a client holding a different key
        // fails that check.
        JSONObject signError = new JSONObject(new SunmiTmsController(host, "other-key").getParams("PB1234567890", "P2", "1"));
        assertEquals(-1, signError.getInt("code"));
        assertEquals("sign error", signError.getString("msg"));

        int closedPort;
        // Binding a socket and closing it again gives a port that is very likely free, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        JSONObject closed = new JSONObject(new SunmiTmsController("http://127.0.0.1:" + closedPort, KEY).getStatus("PB1234567890", "P2", "2"));
        // The -99 code and its message come from the controller itself, since no server answers.
        assertEquals(-99, closed.getInt("code"));
        assertEquals("Conexion cerrada", closed.getString("msg"));
    }
}

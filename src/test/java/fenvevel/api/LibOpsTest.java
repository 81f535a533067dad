/*
 * Exercises LibOps in two ways. Reflection finds every public method that returns String and calls
 * it with one JSON argument; each must print a single line naming LibOps and the method, ending
 * with that argument, and must return either nothing or a JSON object. A second test calls
 * msj_compra until it has seen both an approval and a denial.
 */
package fenvevel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONObject;
import org.junit.Test;

public class LibOpsTest {

    /**
     * Swaps System.out for a buffer during the call and restores it in finally, even if the call
     * throws, then returns the trimmed output.
     */
    private String printed(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString().trim();
    }

    @Test
    public void eachOperationPrintsUnderItsOwnNameAndAnswersJsonOrNothing() throws Exception {
        LibOps ops = new LibOps("{}");
        int operations = 0;
        for (Method m : LibOps.class.getDeclaredMethods()) {
            // Each matching method is invoked with one String, so one that takes other parameters
            // fails the test through AssertionError.
            if (!Modifier.isPublic(m.getModifiers()) || m.getReturnType() != String.class) continue;
            String[] result = new String[1];
            String line = printed(() -> {
                try {
                    result[0] = (String) m.invoke(ops, "{\"monto\":\"1000\"}");
                } catch (Exception ex) {
                    throw new AssertionError(ex);
                }
            });
            // The method name must be followed by a space or a dot. matches() needs the whole
            // output to fit, and . does not cross a newline, so the output must be exactly one
            // line ending with the input JSON.
            assertTrue(line, line.matches("LibOps\\." + m.getName() + "[ .].*\\{\"monto\":\"1000\"\\}"));
            // An empty answer is allowed, and anything else must parse as a JSON object.
            if (!result[0].isEmpty()) new JSONObject(result[0]);
            operations++;
        }
        // Exactly 21 such methods must exist, so adding or removing one breaks this count.
        assertEquals(21, operations);
        JSONObject compra = new JSONObject(ops.compra("{}"));
        // batch_anulacion holds JSON as a string, which is parsed again to find msg.
        assertTrue(new JSONObject(compra.getString("batch_anulacion")).has("msg"));
        // cierre must answer with lote present but null.
        assertTrue(new JSONObject(ops.cierre("{}")).isNull("lote"));
    }

    @Test
    public void purchaseMessageIsEitherApprovalOrDenial() throws Exception {
        LibOps ops = new LibOps();
        boolean approved = false, denied = false;
        // The outcome varies between calls, so the loop tries up to 200 times and stops once both
        // kinds have been seen.
        for (int i = 0; i < 200 && !(approved && denied); i++) {
            JSONObject res = new JSONObject(ops.msj_compra("{}"));
            if (res.has("msg")) {
                approved = true;
                assertTrue(res.getString("msg").startsWith("0200"));
            } else {
                denied = true;
                assertEquals("NEGADA", res.getString("desc_respuesta"));
                assertEquals("05", res.getString("codigo_respuesta"));
            }
        }
        assertTrue(approved);
        assertTrue(denied);
    }
}

/*
 * Runs Example.main against the stub database and telnet element, and checks that the console
 * shows one server's reply prefixed by its id.
 */
package com.jalrolix.nocpro;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Needs stubs/postgres.sh's sample log server and stubs/telnet_element.py on port 2323. */
public class ExampleTest {

    @Test
    public void runsTheCommandOnEachLogServer() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Example.main(new String[] {"zaho;"});
        } finally {
            // Restored in finally so that a failing main does not leave later tests printing into
            // the buffer.
            System.setOut(console);
        }
        assertTrue(out.toString(), out.toString().contains("MSS01: EXECUTED ZAHO;"));
    }
}

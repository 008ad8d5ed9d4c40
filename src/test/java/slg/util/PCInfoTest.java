// Test of PCInfo's main: prints each serial, "" where the platform has none.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PCInfoTest {

    @Test
    void imprimeOsSeriais() throws Exception {
        PrintStream vOut = System.out;
        ByteArrayOutputStream vTexto = new ByteArrayOutputStream();
        // Captures what main prints. The original stream is restored in finally, even if main
        // throws.
        System.setOut(new PrintStream(vTexto, true));
        try {
            PCInfo.main(new String[0]);
        } finally {
            System.setOut(vOut);
        }
        // Dropping \r lets the split work with either line ending.
        String[] vLinhas = vTexto.toString().replace("\r", "").split("\n");
        // substring(5) skips a label like "MTB: " (four characters plus a space).
        String vMtb = vLinhas[0].substring(5), vCpu = vLinhas[1].substring(5);
        assertTrue(vLinhas[0].startsWith("MTB: ") && (vMtb.isEmpty() || vMtb.startsWith("MTB")), vLinhas[0]);
        assertTrue(vLinhas[1].startsWith("CPU: ") && (vCpu.isEmpty() || vCpu.startsWith("CPU")), vLinhas[1]);
        // Linux has no command for MAC and HD, nor cscript for the drive serials
        assertArrayEquals(new String[]{"MAC: ", "HD: ", "C: ", "D: "}, java.util.Arrays.copyOfRange(vLinhas, 2, 6));
    }
}

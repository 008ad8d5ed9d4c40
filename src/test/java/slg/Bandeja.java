// Test helper: a system tray on the Xvfb display (trayer, started once per JVM), as the service's Windows desktop has one.
package slg;

import java.awt.SystemTray;
import java.io.File;

import org.junit.jupiter.api.Assumptions;

public final class Bandeja {

    private static Process vTrayer;

    private Bandeja() {
    }

    public static synchronized void ligar() throws Exception {
        if (vTrayer == null) {
            // Where trayer is absent the test is skipped rather than failed.
            Assumptions.assumeTrue(new File("/usr/bin/trayer").exists(), "trayer não instalado");
            vTrayer = new ProcessBuilder("trayer").redirectErrorStream(true).redirectOutput(new File("trayer.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(vTrayer::destroy));
        }
        // SystemTray.isSupported only turns true once trayer holds the tray, so wait up to 50 ×
        // 100 ms = 5 s, then go on either way.
        for (int i = 0; i < 50 && !SystemTray.isSupported(); i++) {
            Thread.sleep(100);
        }
    }
}

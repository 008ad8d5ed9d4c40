/*
 * Opens FrmInstalServer and checks its starting status text and bars, then runs a download from a
 * local ServidorWeb that reports into the window's static label and bars. It then starts the
 * window as a separate JVM and clicks its Cancela button with a Robot until the process ends,
 * expecting exit status 0.
 */
package slg.startserver;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import slg.Dialogos;
import weldelin.ServidorWeb;
import weldelin.instalHttp;

/** Tests of slg.startserver.FrmInstalServer: status label and progress bars of an install; "Cancela" exits. */
class FrmInstalServerTest {

    @Test
    void mostraInstalacaoECancelaSai() throws Exception {
        Dialogos.ligar();
        // A one-slot array lets the lambda run on the event thread hand the frame back.
        FrmInstalServer[] vFrm = new FrmInstalServer[1];
        SwingUtilities.invokeAndWait(() -> (vFrm[0] = new FrmInstalServer()).setVisible(true));
        // The label and bars are static fields, so the download below reports into the same
        // components the window shows.
        assertEquals("Iniciando...", FrmInstalServer.lblStatus.getText());
        assertTrue(FrmInstalServer.progressBar1.isIndeterminate());
        assertFalse(FrmInstalServer.progressBar2.isVisible());
        try (ServidorWeb vWeb = new ServidorWeb("web/frminstal", "127.0.0.1:1")) {
            instalHttp vHttp = vWeb.instal("http://distribuidor.example", "pasta.ServPrivate");
            vHttp.setLblStatus(FrmInstalServer.lblStatus);
            vHttp.setProgressBar(FrmInstalServer.progressBar1, FrmInstalServer.progressBar2);
            vHttp.downLoadInstal(vWeb.cfg("pasta.ServPrivate"), "web/frminstal/lib/", true);
            assertEquals("web/frminstal/lib/libServ.svr", FrmInstalServer.lblStatus.getText());
            assertEquals(50, FrmInstalServer.progressBar1.getValue());
            assertTrue(FrmInstalServer.progressBar2.isVisible());
        } finally {
            // Disposed even when the download or its assertions fail.
            SwingUtilities.invokeAndWait(vFrm[0]::dispose);
        }
        // the window as its own program: a click on "Cancela" (top right) ends it with status 0
        Process vProc = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "slg.startserver.FrmInstalServer").inheritIO().start();
        try {
            Dimension vTela = Toolkit.getDefaultToolkit().getScreenSize();
            Robot vRobot = new Robot();
            // Up to 100 waits of 300 ms, about 30 s, clicking after each one, since the child's
            // window may not be up yet when the first clicks land.
            for (int i = 0; i < 100 && !vProc.waitFor(300, TimeUnit.MILLISECONDS); i++) {
                // Assumes a 500×250 window centred on screen with the button at 470 and 17 from
                // its top-left; on a 1920×1080 screen that is x = 710 + 470 = 1180 and y = 415 +
                // 17 = 432.
                vRobot.mouseMove((vTela.width - 500) / 2 + 470, (vTela.height - 250) / 2 + 17);
                vRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                vRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            }
            assertFalse(vProc.isAlive());
            assertEquals(0, vProc.exitValue());
        } finally {
            // Kills the child in every case, so a process that never exits does not outlive the
            // test.
            vProc.destroyForcibly();
        }
    }
}

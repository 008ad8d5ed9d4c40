/*
 * Checks that SlgLogErro.Gravar writes a fresh daily log and that the log then reaches an FTP
 * server. A fake FTP server and a ServidorWeb pointing at its port are started first, then the log
 * file is seeded with a day-old entry. The upload is polled for because it arrives later than
 * Gravar returns.
 */
package slg.condao;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.FileEntry;

import slg.util.MFtpTest;
import weldelin.ServidorWeb;

/** Tests of slg.condao.SlgLogErro: daily log, then sent by FTP to the server named in the web server's Dado.cfg. */
class SlgLogErroTest {

    @Test
    void gravaNoLogDoDiaEEnviaPorFtp() throws Exception {
        FakeFtpServer vFtp = MFtpTest.servidor("sysg", "sysg", "/erros");
        try (ServidorWeb vWeb = new ServidorWeb("web/logerro", "127.0.0.1:" + vFtp.getServerControlPort())) {
            Path vLog = Paths.get("C:/ProgramData/Sysg/LogErroServ.txt");
            Files.createDirectories(vLog.getParent());
            Files.writeString(vLog, "ontem\n");
            // Backdating the modification time by one day makes the file count as an earlier day's
            // log.
            Files.setLastModifiedTime(vLog, FileTime.fromMillis(System.currentTimeMillis() - 86400000L));
            new SlgLogErro().Gravar("erro de hoje");
            assertTrue(Files.readString(vLog).startsWith("erro de hoje\n"));
            String vEnviado = "";
            // Polls up to 100 times at 100 ms, about ten seconds, until the uploaded copy starts
            // with the new entry.
            for (int i = 0; i < 100 && !vEnviado.startsWith("erro de hoje\n"); i++) {
                Thread.sleep(100);
                FileEntry vArq = (FileEntry) vFtp.getFileSystem().getEntry("/erros/LogErroServ.txt");
                vEnviado = vArq == null ? "" : new String(vArq.createInputStream().readAllBytes());
            }
            assertTrue(vEnviado.startsWith("erro de hoje\n"), vEnviado);
        } finally {
            // Stopped in finally so its port is released even when an assertion fails.
            vFtp.stop();
        }
    }
}

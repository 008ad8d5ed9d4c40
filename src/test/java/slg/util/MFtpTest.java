/*
 * Starts an in-memory FTP server with one user, uploads a 100000-byte random file through MFtp
 * while collecting its progress callbacks, and checks both the bytes that arrived and that the
 * last percentage is 100. A second upload with a wrong password must return false and log the
 * refusal.
 */
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** Tests of slg.util.MFtp (+ mFtpEvent) against a served FTP test server (MockFtpServer). */
public class MFtpTest {

    /** A served FTP test server (MockFtpServer) on a free port, with one user whose home folder oPasta is empty. */
    public static FakeFtpServer servidor(String oUsuario, String oSenha, String oPasta) {
        FakeFtpServer vFtp = new FakeFtpServer();
        // Port 0 lets the server pick a free port, which is read back after start when building
        // the address.
        vFtp.setServerControlPort(0);
        UnixFakeFileSystem vFs = new UnixFakeFileSystem();
        // Creates the user's home folder in the fake file system, which is where the upload lands,
        // under the file's own name.
        vFs.add(new DirectoryEntry(oPasta));
        vFtp.setFileSystem(vFs);
        vFtp.addUserAccount(new UserAccount(oUsuario, oSenha, oPasta));
        vFtp.start();
        return vFtp;
    }

    @Test
    void enviaComProgressoESenhaErradaVaiProLog() throws Exception {
        FakeFtpServer vFtp = servidor("u", "p", "/up");
        try {
            byte[] vDado = new byte[100000];
            // Seed 1 produces the same bytes on every run.
            new Random(1).nextBytes(vDado);
            Path vArq = Paths.get("web/ftp/dado.bin");
            Files.createDirectories(vArq.getParent());
            // The log folder is created first because the failed login is expected to be logged
            // there.
            Files.createDirectories(Paths.get("C:/ProgramData/Sysg"));
            Files.write(vArq, vDado);
            String vServ = "127.0.0.1:" + vFtp.getServerControlPort();
            List<Integer> vPct = new ArrayList<>();
            MFtp vMFtp = new MFtp(vServ, "u", "p", false) {
                @Override
                public void onProgress(int oPercent, long oTotalSize) {
                    vPct.add(oPercent);
                    // Every callback must report the whole file size, whatever the percentage.
                    assertEquals(100000, oTotalSize);
                }
            };
            assertTrue(vMFtp.upLoad(vArq.toString()));
            assertArrayEquals(vDado, ((FileEntry) vFtp.getFileSystem().getEntry("/up/dado.bin")).createInputStream().readAllBytes());
            // More than two callbacks shows progress arrives in steps, not only at the start and
            // the end.
            assertTrue(vPct.size() > 2);
            assertEquals(100, vPct.get(vPct.size() - 1));

            assertFalse(new MFtp(vServ, "u", "errada", false).upLoad(vArq.toString()));
            assertTrue(Files.readString(Paths.get("C:/ProgramData/Sysg/LogErroServ.txt")).contains("Acesso ao FTP recusado"));
        } finally {
            // Stops the server in every case, which frees its port.
            vFtp.stop();
        }
    }
}

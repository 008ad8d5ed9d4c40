/*
 * Checks that MLogErro writes each exception's text into one fixed log file, dropping the earlier
 * content when the file was last changed on an earlier day and appending for later calls the same
 * day.
 */
package weldelin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;

/** Tests of weldelin.MLogErro: the client's daily error log. */
class MLogErroTest {

    @Test
    void gravaNoLogDoDiaENovoDiaComecaOutro() throws Exception {
        Path vLog = Paths.get("C:/ProgramData/Sysg/LogErro.txt");
        Files.createDirectories(vLog.getParent());
        Files.writeString(vLog, "ontem\n");
        // Back-dated by 86400000 ms, one day, so the first Gravar starts a new log and the second
        // keeps the first entry.
        Files.setLastModifiedTime(vLog, FileTime.fromMillis(System.currentTimeMillis() - 86400000L));
        new MLogErro().Gravar(new Exception("primeiro"));
        new MLogErro().Gravar(new Exception("segundo"));
        String vTexto = Files.readString(vLog);
        assertFalse(vTexto.contains("ontem"));
        assertTrue(vTexto.contains("java.lang.Exception: primeiro") && vTexto.contains("java.lang.Exception: segundo"), vTexto);
    }
}

/*
 * Checks that MLogErro starts the error log over when the file was last changed a day earlier: the
 * old text is gone, and both a plain string and an exception get written.
 */
package slg.startserver;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;

/** Tests of slg.startserver.MLogErro: the launcher's daily error log. */
class MLogErroTest {

    @Test
    void gravaNoLogDoDiaENovoDiaComecaOutro() throws Exception {
        Path vLog = Paths.get("C:/ProgramData/Sysg/LogErroServ.txt");
        Files.createDirectories(vLog.getParent());
        Files.writeString(vLog, "ontem\n");
        // 86400000 ms is 24 hours, so the file dates from the day before.
        Files.setLastModifiedTime(vLog, FileTime.fromMillis(System.currentTimeMillis() - 86400000L));
        new MLogErro().Gravar("texto do dia");
        new MLogErro().Gravar(new Exception("erro do dia"));
        String vTexto = Files.readString(vLog);
        assertTrue(vTexto.startsWith("texto do dia\n"), vTexto);
        assertTrue(vTexto.contains("java.lang.Exception: erro do dia"), vTexto);
    }
}

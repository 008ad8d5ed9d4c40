/*
 * Runs SlgStartServer in a child JVM inside a scratch folder, with its HTTP proxy pointed at a
 * local ServidorWeb, and then checks what it left behind. The expected results are: Config.cfg
 * copied to the data folder, a pending .upd applied, the priority libraries downloaded,
 * libServ.svr fetched as .upd, and output reaching the licence check. The child gets up to 60 s
 * and is then killed in any case.
 */
package slg.startserver;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import slg.Bandeja;
import weldelin.ServidorWeb;

/** Tests of the launcher slg.startserver.SlgStartServer, run as README starts it, against the web server stand-in. */
class SlgStartServerTest {

    @Test
    void atualizaCarregaBaixaEParaNaLicenca() throws Exception {
        Bandeja.ligar();
        try (ServidorWeb vWeb = new ServidorWeb("web/lanca", "127.0.0.1:1")) {
            // The scratch folder is the served folder's parent; it is the child's working
            // directory, where the relative arguments are resolved.
            Path vDir = vWeb.pasta.getParent();
            Path vLib = Files.createDirectories(vDir.resolve("lib"));
            // On Linux this path is relative, so it resolves to a subfolder of the scratch folder
            // that the launcher then writes into; on Windows it has a root and resolves to itself.
            Files.createDirectories(vDir.resolve("C:/ProgramData/Sysg"));
            Files.writeString(Files.createDirectories(vDir.resolve("exec")).resolve("Config.cfg"), "cfg");
            Files.writeString(vLib.resolve("0348c7552f980664bf7f5.sg"), "");
            Files.writeString(vLib.resolve("022f942264bba75.svr"), "");
            // A file with a pending .upd beside it, which the launcher is expected to replace by
            // the .upd contents and then delete the .upd.
            Files.writeString(vLib.resolve("antigo.txt"), "velho");
            Files.writeString(vLib.resolve("antigo.txt.upd"), "novo");
            Files.writeString(vLib.resolve("libServ.svr"), "velho");
            Files.setLastModifiedTime(vLib.resolve("libServ.svr"), FileTime.fromMillis(946684800000L));
            // Starts the launcher with SlgClassLoader as the system class loader, with plain HTTP
            // sent through the local server as proxy, and with output and errors merged into
            // saida.txt.
            Process vProc = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "--add-exports", "java.desktop/sun.swing=ALL-UNNAMED", "--add-opens", "java.base/java.net=ALL-UNNAMED",
                    "-Djava.system.class.loader=slg.startserver.SlgClassLoader",
                    "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + vWeb.porta,
                    "-cp", System.getProperty("java.class.path"), "slg.startserver.SlgStartServer", "lib", "exec/")
                    .directory(vDir.toFile()).redirectErrorStream(true).redirectOutput(vDir.resolve("saida.txt").toFile()).start();
            try {
                // The waitFor result is ignored; the child is then killed and awaited, so
                // saida.txt is complete before it is read.
                vProc.waitFor(60, TimeUnit.SECONDS);
            } finally {
                vProc.destroyForcibly().waitFor();
            }
            String vSaida = Files.readString(vDir.resolve("saida.txt"));
            assertEquals("cfg", Files.readString(vDir.resolve("C:/ProgramData/Sysg/Config.cfg")));
            assertEquals("novo", Files.readString(vLib.resolve("antigo.txt")));
            assertFalse(Files.exists(vLib.resolve("antigo.txt.upd")));
            assertFalse(Files.readString(vDir.resolve("C:/ProgramData/Sysg/LogErroServ.txt")).contains("carregaLib"));
            Path vPrior = vWeb.pasta.resolve("ServPrioritPrivate");
            // The priority file served as Weldelin.tcr is expected to be saved under the name
            // Weldelin.jar, byte for byte.
            assertArrayEquals(Files.readAllBytes(vPrior.resolve("Weldelin.tcr")), Files.readAllBytes(vLib.resolve("Weldelin.jar")));
            assertArrayEquals(Files.readAllBytes(vPrior.resolve("lib/extra.jar")), Files.readAllBytes(vLib.resolve("lib/extra.jar")));
            assertArrayEquals(Files.readAllBytes(vWeb.pasta.resolve("ServPrivate/libServ.svr")), Files.readAllBytes(vLib.resolve("libServ.svr.upd")));
            assertTrue(vSaida.contains("Procurando atualização...OK"), vSaida);
            // carregaLib went on without its "Erro!" dialog, up to the licence check, where the launcher stops
            assertTrue(vSaida.contains("registrando sistema") && vSaida.contains("Advapi32Util.registryKeyExists"), vSaida);
        }
    }
}

package weldelin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

import slg.Dialogos;
import slg.util.mRgs;

/** Tests of weldelin.instalHttp against the stand-in for the maker's web server, through the HTTP proxy setting. */
class instalHttpTest {

    @Test
    void baixaConfInstalaEAtualiza() throws Exception {
        Dialogos.ligar();
        // The ftp.server value is stored in the served Dado.cfg in its codDadoStart-encoded form.
        try (ServidorWeb vWeb = new ServidorWeb("web/instal", "127.0.0.1:1")) {
            // getFileConf must return the served Dado.cfg byte for byte, including the rewritten
            // ftp.server line.
            assertArrayEquals(Files.readAllBytes(vWeb.pasta.resolve("Dado.cfg")), new instalHttp().getFileConf().toByteArray());
            instalHttp vHttp = vWeb.instal("http://distribuidor.example", "pasta.ServPrivate");
            // the "." lets the sub-folder entry "@lib" pass atualizaAquivo's check
            String vLib = "./web/instal/lib/";
            Path vPrior = vWeb.pasta.resolve("ServPrioritPrivate");
            // Weldelin.tcr on the server is installed as Weldelin.jar.
            assertFalse(vHttp.downLoadInstal(vWeb.cfg("pasta.ServPrioritPrivate"), vLib, true));
            assertArrayEquals(Files.readAllBytes(vPrior.resolve("Weldelin.tcr")), Files.readAllBytes(Paths.get(vLib, "Weldelin.jar")));
            assertArrayEquals(Files.readAllBytes(vPrior.resolve("lib/extra.jar")), Files.readAllBytes(Paths.get(vLib, "lib/extra.jar")));
            assertArrayEquals(Files.readAllBytes(vPrior.resolve("sysg.properties")), Files.readAllBytes(Paths.get(vLib, "sysg.properties")));
            assertEquals("", Dialogos.texto());

            Files.writeString(vPrior.resolve("sysg.properties"), "sysg=novo");
            // Dating the server copy one day (86400000 ms) ahead makes it newer than the installed
            // file.
            Files.setLastModifiedTime(vPrior.resolve("sysg.properties"), FileTime.fromMillis(System.currentTimeMillis() + 86400000L));
            // With false, the newer file is placed beside the installed one as sysg.properties.upd
            // rather than over it.
            assertTrue(vHttp.downLoadInstal(vWeb.cfg("pasta.ServPrioritPrivate"), vLib, false));
            assertEquals("sysg=novo", Files.readString(Paths.get(vLib, "sysg.properties.upd")));
            vHttp.update(vLib);
            assertEquals("sysg=novo", Files.readString(Paths.get(vLib, "sysg.properties")));
            assertFalse(Files.exists(Paths.get(vLib, "sysg.properties.upd")));
            assertEquals("", Dialogos.texto());

            // the network drops once the list is in: the failed download keeps the installed file
            vHttp.setProgressBar(new JProgressBar() {
                @Override
                public void setValue(int n) {
                    // Any progress update points the proxy at port 1, so the requests that follow
                    // fail to connect.
                    System.setProperty("http.proxyPort", "1");
                }
            }, null);
            // Two days ahead keeps the server file newer, so another download is attempted.
            Files.setLastModifiedTime(vPrior.resolve("sysg.properties"), FileTime.fromMillis(System.currentTimeMillis() + 2 * 86400000L));
            vHttp.downLoadInstal(vWeb.cfg("pasta.ServPrioritPrivate"), vLib, true);
            assertEquals("sysg=novo", Files.readString(Paths.get(vLib, "sysg.properties")));
        }
    }

    @Test
    void codificacaoReversivelIgualAMRgs() {
        instalHttp vHttp = new instalHttp();
        assertEquals("http://sysg.com.br", vHttp.decodDadoStart("094c0ca53c15d54bf9f53c15752f887164c0fb560b642f7cb462f8c486"));
        for (String vTexto : new String[]{"sysg", "Dado.cfg", "Ação 1"}) {
            // Each encoding must equal mRgs.codDado and decode back, including non-ASCII text.
            String vCod = vHttp.codDadoStart(vTexto);
            assertEquals(new mRgs().codDado(vTexto), vCod);
            assertEquals(vTexto, vHttp.decodDadoStart(vCod));
        }
    }
}

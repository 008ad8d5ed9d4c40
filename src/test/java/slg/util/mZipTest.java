// Tests of mZip (job 26): zip one file, extract it into a folder or back to its own path,
// and the refusal to extract an entry whose path leaves the current folder.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

class mZipTest {

    @Test
    void zipaEExtrai() throws Exception {
        new File("zip/saida").mkdirs();
        File vArq = new File("zip/nota.txt");
        Files.writeString(vArq.toPath(), "conteúdo");
        mZip vZip = new mZip();
        assertTrue(vZip.ziparAquivo("zip/nota.txt", "zip/nota.zip", false));
        vZip.extrairAquivo("zip/nota.zip", "zip/saida/", false);
        assertEquals("conteúdo", Files.readString(new File("zip/saida/nota.txt").toPath()));
        // without a folder the entry goes back to its own path
        vArq.delete();
        vZip.extrairAquivo("zip/nota.zip", "", false);
        assertEquals("conteúdo", Files.readString(vArq.toPath()));
    }

    @Test
    void entradaForaDaPastaAtualEErros() throws Exception {
        Dialogos.ligar();
        File vFora = File.createTempFile("fora", ".txt");
        mZip vZip = new mZip();
        assertTrue(vZip.ziparAquivo(vFora.getAbsolutePath(), "fora.zip", false));
        vFora.delete();
        vZip.extrairAquivo("fora.zip", "", true);
        assertFalse(vFora.exists());
        assertFalse(vZip.ziparAquivo("zip/nao-existe.txt", "zip/x.zip", false));
        vZip.extrairAquivo("zip/nao-existe.zip", "zip/saida/", true);
        assertTrue(Dialogos.texto().contains("O arquivo não foi extraido"), Dialogos.texto());
    }
}

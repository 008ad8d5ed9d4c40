// Tests of mZip: zip one file, extract it into a folder or back to its own path,
// and the refusal to extract an entry whose path leaves the current folder.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

class mZipTest {

    @Test
    void zipaEExtrai() throws Exception {
        // The output folder is made before extracting into it.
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
        // a full path, as the file chooser gives it, is stored by the file's name
        assertTrue(vZip.ziparAquivo(vArq.getAbsolutePath(), "zip/nota2.zip", false));
        try (ZipFile vZf = new ZipFile("zip/nota2.zip")) {
            assertEquals("nota.txt", vZf.entries().nextElement().getName());
        }
    }

    @Test
    void entradaForaDaPastaAtualEErros() throws Exception {
        Dialogos.ligar();
        File vFora = new File("../fora.txt");
        vFora.createNewFile();
        mZip vZip = new mZip();
        assertTrue(vZip.ziparAquivo("../fora.txt", "fora.zip", false));
        // Deleted before extracting, so exists() afterwards shows that nothing was written
        // outside.
        vFora.delete();
        vZip.extrairAquivo("fora.zip", "", true);
        assertFalse(vFora.exists());
        // A missing source gives false.
        assertFalse(vZip.ziparAquivo("zip/nao-existe.txt", "zip/x.zip", false));
        vZip.extrairAquivo("zip/nao-existe.zip", "zip/saida/", true);
        assertTrue(Dialogos.texto().contains("O arquivo não foi extraido"), Dialogos.texto());
        // an entry in a folder not there yet is written; a target that cannot be opened is an error
        File vSub = new File("zip/sub/nota.txt");
        vSub.getParentFile().mkdirs();
        Files.writeString(vSub.toPath(), "sub");
        assertTrue(vZip.ziparAquivo("zip/sub/nota.txt", "zip/sub.zip", false));
        vSub.delete();
        // The folder goes too, so extraction must create it.
        vSub.getParentFile().delete();
        vZip.extrairAquivo("zip/sub.zip", "", false);
        assertEquals("sub", Files.readString(vSub.toPath()));
        Dialogos.ligar();
        // The target folder is the existing file nota.txt, so the output cannot be opened.
        vZip.extrairAquivo("zip/sub.zip", "zip/sub/nota.txt/", true);
        assertTrue(Dialogos.texto().contains("O arquivo não foi extraido"), Dialogos.texto());
    }
}

// Tests of mPastaArquivo: list by extension, copy into new folders, delete a folder,
// open/save choosers that start in the folder remembered in a cfg file (driven from a timer).
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Uses real folders under pastas/ in the working directory, and answers each JFileChooser through
 * a handler registered with Janela.quando before the call that opens it.
 */
class mPastaArquivoTest {

    /**
     * Writes the text to the file, creating missing parent folders first, and returns the absolute
     * file.
     */
    private static File arquivo(String oCaminho, String oTexto) throws Exception {
        File vArq = new File(oCaminho).getAbsoluteFile();
        vArq.getParentFile().mkdirs();
        Files.writeString(vArq.toPath(), oTexto);
        return vArq;
    }

    @Test
    void listaCopiaEExcluiPasta() throws Exception {
        mPastaArquivo vPasta = new mPastaArquivo();
        File vA = arquivo("pastas/lista/a.txt", "abc");
        arquivo("pastas/lista/b.csv", "1;2");
        arquivo("pastas/lista/c.xml", "<x/>");
        File[] vLista = vPasta.getListaArquivo(vA.getParent(), "txt,csv");
        // File listing order is not guaranteed, so the result is sorted before comparing names.
        Arrays.sort(vLista);
        assertEquals("[a.txt, b.csv]", Arrays.toString(Arrays.stream(vLista).map(File::getName).toArray()));
        // An empty extension list returns all three files, c.xml included.
        assertEquals(3, vPasta.getListaArquivo(vA.getParent(), "").length);

        File vDestino = new File("pastas/copia/sub/a.txt").getAbsoluteFile();
        // Folder sub does not exist at this point since the previous run deleted it, so the copy
        // has to create it.
        assertTrue(vPasta.copiarArquivo(vA, vDestino));
        assertEquals("abc", Files.readString(vDestino.toPath()));

        File vSub = vDestino.getParentFile();
        // deleteDir removes the folder although it still holds a.txt.
        assertTrue(vPasta.deleteDir(vSub));
        assertFalse(vSub.exists());
    }

    @Test
    void escolhedoresLembramAPasta() throws Exception {
        Dialogos.ligar();
        mPastaArquivo vPasta = new mPastaArquivo();
        File vA = arquivo("pastas/a/x.txt", "x");
        File vB = arquivo("pastas/b/y.txt", "y");
        File vZ = arquivo("pastas/b/z.txt", "z");
        String vCfg = new File("pastas/escolha.cfg").getAbsolutePath();
        // Folder a is stored under key Pasta, which the choosers read as their starting folder.
        new mPropertie().setDadoCfg(vCfg, "Pasta", vA.getParent());
        File[] vInicio = new File[2];

        // opens in the remembered folder a; choosing in b remembers b
        Janela.quando(JFileChooser.class, c -> {
            vInicio[0] = c.getCurrentDirectory();
            c.setSelectedFile(vB);
            c.approveSelection();
        });
        // The second argument joins the cfg path and the key with a comma; the result is the
        // chosen file's path, and the choice rewrites Pasta to folder b.
        assertEquals(vB.getPath(), vPasta.getArquivo("txt", vCfg + ",Pasta"));
        assertEquals(vA.getParentFile(), vInicio[0]);
        assertEquals(vB.getParent(), new mPropertie().getDadoCfg(vCfg, "Pasta"));

        // the multi-select chooser then opens in b
        Janela.quando(JFileChooser.class, c -> {
            vInicio[1] = c.getCurrentDirectory();
            c.setSelectedFiles(new File[] {vB, vZ});
            c.approveSelection();
        });
        // The extra true turns on multiple selection and returns both chosen files.
        assertEquals(2, vPasta.getArquivo("txt", vCfg + ",Pasta", true).length);
        assertEquals(vB.getParentFile(), vInicio[1]);

        // save chooser: cancel gives ""
        Janela.quando(JFileChooser.class, JFileChooser::cancelSelection);
        // Cancelling gives an empty string and, as the next line checks, no message.
        assertEquals("", vPasta.salvarArquivo("txt", vCfg + ",Pasta"));
        assertEquals("", Dialogos.texto());
    }
}

// Tests of mPropertie: write a key (creating the folders), read it, delete it; a missing file.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Each test writes or reads a cfg file under propertie/ in the working directory.
 */
class mPropertieTest {

    @Test
    void gravaLeEExcluiChave() {
        Dialogos.ligar();
        String vArq = "propertie/sub/conf.cfg";
        // Deleting first makes the test start without the file, so setDadoCfg has to create both
        // the file and the sub folder.
        new File(vArq).delete();
        mPropertie vProp = new mPropertie();
        vProp.setDadoCfg(vArq, "Pasta", "C:\\Dados");
        vProp.setDadoCfg(vArq, "Tema", "claro");
        assertEquals("C:\\Dados", new mPropertie().getDadoCfg(vArq, "Pasta"));
        vProp.deleteKey(vArq, "Pasta");
        // The deleted key reads as null while the other key survives; a missing file instead reads
        // as "".
        assertNull(new mPropertie().getDadoCfg(vArq, "Pasta"));
        assertEquals("claro", new mPropertie().getDadoCfg(vArq, "Tema"));
        assertEquals("", Dialogos.texto());
    }

    @Test
    void arquivoQueNaoExiste() {
        Dialogos.ligar();
        assertEquals("", new mPropertie().getDadoCfg("propertie/nao-existe.cfg", "Pasta"));
        new mPropertie().deleteKey("propertie/nao-existe.cfg", "Pasta");
        // Reading and deleting from the missing file each add one message.
        assertEquals(2, Dialogos.vistos.size(), Dialogos.texto());
        assertTrue(Dialogos.texto().contains("erro ao ler o arquivo propertie/nao-existe.cfg"));
    }
}

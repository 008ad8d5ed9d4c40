// Tests of cfgDado: the reversible encoding of Config.cfg's fields, its ten-row limit and the server IP rule.
package slg.condao.cfg;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Each test builds its own cfgDado; the row-limit test also reads the shared error log file that
 * cfgDado writes to.
 */
class cfgDadoTest {

    @Test
    void codificaEDecodifica() {
        cfgDado vCfg = new cfgDado();
        // Pins one fixed output, so any change to the encoding fails here even if encoding and
        // decoding still agree with each other.
        assertEquals("022f598b62f9fdb6", vCfg.codificaDado("sysg"));
        // The inputs cover empty text, one character, a URL full of punctuation and accented or
        // tilde characters, so the round trip must keep non-ASCII text intact.
        for (String vTexto : new String[]{"", "a", "sysg", "jdbc:postgresql://127.0.0.1:5432/sysgteste", "Ação é ç~Z 9"}) {
            String vCod = vCfg.codificaDado(vTexto);
            // Checked only above one character: a single letter can show up in the output by
            // chance, and the empty string is contained in every string.
            assertFalse(vTexto.length() > 1 && vCod.contains(vTexto));
            assertEquals(vTexto, vCfg.decodificaDado(vCod));
        }
        // A null input comes back as null, while text that does not decode, such as these two
        // characters, yields the word "Erro" rather than an exception.
        assertNull(vCfg.decodificaDado(null));
        assertEquals("Erro", vCfg.decodificaDado("xx"));
    }

    @Test
    void limiteDeDezBancos() throws Exception {
        cfgDado vCfg = new cfgDado();
        // next() is expected to return true exactly ten times and false on the eleventh call, so
        // ten names fill the rows.
        for (int i = 0; i < 10; i++) {
            assertTrue(vCfg.next());
            vCfg.setNomeDB("db" + i);
        }
        assertFalse(vCfg.next());
        vCfg.encontraDB("db7");
        assertEquals("db7", vCfg.getNomeDB());
        // An empty name and an unknown name both leave the cursor off the rows, so the getter
        // throws; the log must then hold both messages checked below.
        vCfg.encontraDB("");
        assertThrows(ArrayIndexOutOfBoundsException.class, vCfg::getNomeDB);
        vCfg.encontraDB("db10");
        assertThrows(ArrayIndexOutOfBoundsException.class, vCfg::getNomeDB);
        String vLog = new String(Files.readAllBytes(Paths.get("C:/ProgramData/Sysg/LogErroServ.txt")), "UTF-8");
        assertTrue(vLog.contains("encontraDB: O limite de 10 Bancos de dados já foi preenchido!"), vLog);
        assertTrue(vLog.contains("encontraDB: Banco de dados db10 não foi encontrado!"), vLog);

        // After rewinding, row 0 is renamed to the empty string, so the empty search now lands on
        // it and the getter returns "".
        vCfg.beforeFirst();
        vCfg.next();
        vCfg.setNomeDB("");
        vCfg.encontraDB("");
        assertEquals("", vCfg.getNomeDB());
    }

    @Test
    void ipDestaMaquinaELocalhost() throws Exception {
        cfgDado vCfg = new cfgDado();
        vCfg.setIP(InetAddress.getLocalHost().getHostAddress());
        assertEquals("localhost", vCfg.getIP());
        vCfg.setIP("10.9.8.7");
        assertEquals("10.9.8.7", vCfg.getIP());
    }
}

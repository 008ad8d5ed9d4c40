package weldelin;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Tests of weldelin.Conexao (executar.php / execfunc.php) against the stand-in, through the HTTP proxy setting. */
class ConexaoTest {

    @Test
    void executaDuasVezesEConsulta() throws Exception {
        // try-with-resources stops the server at the end, even when an assertion fails.
        try (ServidorWeb vWeb = new ServidorWeb("web/conexao", "127.0.0.1:1")) {
            Conexao vCon = new Conexao("http://servidor.example/sysg/" + vWeb.cfg("pasta.exec") + "/executar.php",
                    vWeb.cfg("nome.db"), vWeb.cfg("usuario"), vWeb.cfg("senha"));
            String vSql = "CREATE TABLE RegServ (Chave TEXT, Acesso TEXT, Versao TEXT)";
            assertEquals(vSql, vCon.execute("SQL=" + vSql));
            vSql = "INSERT INTO RegServ VALUES (?, ?, ?)";
            assertEquals(vSql, vCon.execute("SQL=" + vSql + "&DADO='k1','Negado','1.0'"));
            // The "?" is bound from the DADO list, and the column name "acesso" matches Acesso
            // ignoring case.
            RecordSet vRs = vCon.getRst("SQL=SELECT Acesso, Versao FROM RegServ WHERE Chave = ?&DADO='k1'");
            assertTrue(vRs.next());
            assertEquals("Negado", vRs.getString("acesso"));
            assertEquals("1.0", vRs.getString("Versao"));
            assertFalse(vRs.next());
            // the configured port is kept (127.0.0.1 goes straight to the stand-in, not through the proxy)
            vCon.setUrl("http://127.0.0.1:" + vWeb.porta + "/sysg/" + vWeb.cfg("pasta.exec") + "/executar.php");
            assertEquals("Acesso;Negado", vCon.execute("SQL=SELECT Acesso FROM RegServ"));

            instalHttp vHttp = vWeb.instal("http://servidor.example", "pasta.arquivo");
            RecordSet vReg = vHttp.atualizaRegistroServer("chave");
            // A key with no registry entry gives an empty RecordSet that still carries its three
            // columns.
            assertEquals(0, vReg.getRowCount());
            assertEquals(3, vReg.getColumnCount());
            vCon.setUrl("http://servidor.example/sysg/" + vWeb.cfg("pasta.exec") + "/execfunc.php");
            assertFalse(vCon.getRstDataUsoValid("chave").next());
            // For the same key, the validity query returns no rows and the uninstall answer does
            // not start with "Id".
            assertFalse(vCon.registraUnistal("chave").startsWith("Id"));
        }
    }
}

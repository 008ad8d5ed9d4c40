// Tests of SlgDao's rules: SQL translated for the type of the database named in oDB,
// H2's rewrites of SQL Server/Access types, and the error answers.
package slg.condao;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import slg.Dialogos;
import slg.Servico;

public class SlgDaoTest {

    // the first configured database is MySql (never reached): the H2 one must still get H2's translation
    @Test
    void traduzPeloBancoDeODB() throws Exception {
        Dialogos.ligar();
        Servico.config(new String[]{"outro", "127.0.0.1:1/nada", "MySql", "u", "p"}, Servico.h2("sysg"));
        // Only the name before the comma picks the database. & is Access concatenation: 'ab' & 'c'
        // gives "abc".
        RecordSet vRs = new SlgDao().getRst("sysg,x", "SELECT 'ab' & 'c' AS A");
        assertNotNull(vRs);
        assertTrue(vRs.next());
        assertEquals("abc", vRs.getString("A"));
    }

    @Test
    void reescritasDoH2() throws Exception {
        Dialogos.ligar();
        Servico.config(Servico.h2("sysg"));
        SlgDao vDao = new SlgDao();
        // Access and SQL Server types and the WITH (OIDS=FALSE) clause must all be accepted on H2.
        // COUNTER numbers the rows 1 and 2.
        assertEquals("", vDao.Execute("sysg", "CREATE TABLE T (Id COUNTER, Txt NTEXT, Memo LONGCHAR, Preco CURRENCY, Chave GUID, Num DOUBLE PRECISION) WITH (OIDS=FALSE)"));
        for (String vTxt : new String[]{"t", "u"}) {
            assertEquals("", vDao.Execute("sysg", "INSERT INTO T (Txt, Memo, Preco, Chave, Num) VALUES (?, NULL, 2.25, RANDOM_UUID(), 1.5)", vTxt));
        }
        RecordSet vRs = vDao.getRst("sysg", "SELECT Id, COALESCE(Memo, Txt) & '-' & IsNull(Memo, 'm') AS A, Preco, Preco + Num AS B,"
                + " Num * 1E7 AS C, Num / 1E5 AS D FROM T ORDER BY Id");
        assertTrue(vRs.next());
        assertEquals(1, vRs.getLong("Id"));
        assertEquals("t-m", vRs.getString("A"));
        assertEquals(2.25, vRs.getDouble("Preco"));
        // 2.25 + 1.5 = 3.75.
        assertEquals(3.75, vRs.getDouble("B"));
        // a Double written as 1.5E7 / 1.5E-5
        assertEquals(1.5E7, vRs.getDouble("C"));
        // Index 5 is D, the sixth column, so RecordSet indices count from 0.
        assertEquals(1.5E-5, vRs.getDouble(5));
        assertTrue(vRs.next());
        assertEquals(2, vRs.getLong("Id"));
        // previous from the first row leaves it, as ResultSet.previous does
        assertTrue(vRs.previous());
        // A second previous() from before the first row answers false. The next() below lands on
        // row 1.
        assertFalse(vRs.previous());
        assertTrue(vRs.next());
        assertEquals(1, vRs.getLong("Id"));
    }

    /**
     * Static, because H2 calls queda as a static method. It counts calls over the whole test.
     */
    static int vQuedas;

    public static String queda() throws SQLException {
        // Calls 0, 2, 4… throw, so the first try of each insert fails and its retry succeeds: 7
        // inserts, 14 calls.
        if (vQuedas++ % 2 == 0) {
            // SQLState class 08 is a connection failure, which is what makes SlgDao reconnect.
            throw new SQLException("conexão caiu", "08S01", -1311);
        }
        return "1";
    }

    // the connection drops once per insert: each Execute reconnects and retries, also after the fifth drop
    @Test
    void quedaDeConexaoReconecta() throws Exception {
        Dialogos.ligar();
        Servico.config(Servico.h2("sysg"));
        SlgDao vDao = new SlgDao();
        // CREATE ALIAS maps the SQL function QUEDA to this public static method.
        assertEquals("", vDao.Execute("sysg", "CREATE ALIAS QUEDA FOR \"slg.condao.SlgDaoTest.queda\""));
        for (int i = 0; i < 7; i++) {
            assertEquals("", vDao.Execute("sysg", "INSERT INTO Empresa (Cnpj) VALUES (QUEDA())"));
        }
        // Seven rows: no insert was lost or doubled by its retry.
        assertEquals(7, vDao.getRst("sysg", "SELECT Cnpj FROM Empresa").getRowCount());
    }

    @Test
    void errosDevolvemOTextoOuNull() throws Exception {
        Dialogos.ligar();
        Servico.config(Servico.h2("sysg"));
        SlgDao vDao = new SlgDao();
        // The error comes back as text that names the table. getRst answers null instead.
        assertTrue(vDao.Execute("sysg", "INSERT INTO Nada VALUES (1)").contains("Nada"));
        assertNull(vDao.getRst("sysg", "SELECT * FROM Nada"));
        String vLog = new String(Files.readAllBytes(Paths.get("C:/ProgramData/Sysg/LogErroServ.txt")), "UTF-8");
        assertTrue(vLog.contains("SlgDao.Execute:") && vLog.contains("SlgDao.getRst:"), vLog);
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Cnpj"}, new Object[][]{{"1"}, {"x"}, {"3"}});
        // Update stops at the first row that fails
        assertTrue(vDao.Update("sysg", "INSERT INTO Empresa (Cnpj) VALUES (CAST(? AS INT))", vRs).contains("x"));
        // Only row 1 went in: "x" fails the cast and "3" is never tried.
        assertEquals(1, vDao.getRst("sysg", "SELECT Cnpj FROM Empresa").getRowCount());
    }
}

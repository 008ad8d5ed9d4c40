// Tests of the service calls (SlgInterfaceImpl) through RMI, started behind the licence as mStarServer does.
package slg.condao;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Clob;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import slg.Dialogos;
import slg.Servico;

/**
 * Each test runs against a freshly recreated H2 database "sysg" and a rewritten Config.cfg, and
 * reaches SlgInterfaceImpl through the RMI stub, so every call crosses the registry just as a
 * client program's would.
 */
class SlgInterfaceImplTest {

    /**
     * The database argument is "name,server password"; the part after the comma is checked against
     * the configured password, as senhaErradaNegaAcesso shows with "sysg,errada".
     */
    static final String DB = "sysg," + Servico.SENHA;
    SlgInterface vCon;

    @BeforeEach
    void inicia() throws Exception {
        // Clears the captured dialog texts and any preset answer, so assertions on
        // Dialogos.texto() only see this test's messages.
        Dialogos.ligar();
        // h2 closes the stored connections and deletes the database file before config writes
        // Config.cfg, so no rows leak between tests.
        Servico.config(Servico.h2("sysg"));
        // Only the first call creates registry 1099 and binds the service; later calls return the
        // kept registry.
        Servico.iniciar();
        // Once one authorisation succeeds, later getConInterface calls hand back the kept stub
        // whatever password they get.
        vCon = new SlgConexaoServ().getConInterface(Servico.SENHA);
    }

    /**
     * Reads from the current cursor to the end, returning the column's text in row order; an empty
     * RecordSet gives an empty list, and the cursor is left past the last row.
     */
    static List<String> coluna(RecordSet oRs, String oCol) throws Exception {
        List<String> vLista = new ArrayList<>();
        while (oRs.next()) {
            vLista.add(oRs.getString(oCol));
        }
        return vLista;
    }

    // access, permitted menus and SQL with the H2 functions
    @Test
    void nivelPermitidoEFuncoesH2() throws Exception {
        assertEquals("Autorizado", vCon.autorizaAcesso(Servico.SENHA));
        String vIns = "INSERT INTO Login (Usuario, Nome, Senha, Nivel) VALUES (?,?,?,?)";
        assertEquals("", vCon.ExecuteSql(DB, vIns, "adm", "Admin", "1", "Administrador"));
        assertEquals("", vCon.ExecuteSql(DB, vIns, "bia", "Bia", "2", "Vendas;Compras"));
        vIns = "INSERT INTO AutorizaAcesso (objeto, Gravacao, Descricao, nivelpermitido) VALUES (?,?,?,?)";
        vCon.ExecuteSql(DB, vIns, "FrmVenda", true, "Vendas", "Vendas");
        vCon.ExecuteSql(DB, vIns, "FrmCompra", false, "Compras", "Compras");
        vCon.ExecuteSql(DB, vIns, "FrmEstoque", true, "Estoque", "Estoque");
        // An unknown user answers "Usuário" and a known user with a wrong password answers
        // "Senha", before any menu is looked up.
        assertEquals("Usuário", vCon.NivelPermido("ana", "x"));
        assertEquals("Senha", vCon.NivelPermido("bia", "x"));
        assertEquals("Admin@;Administrador;", vCon.NivelPermido("adm", "1"));
        // For bia, whose levels are "Vendas;Compras", FrmVenda appears before "@;" and the
        // descriptions Compras and Vendas after it; FrmEstoque, granted only to Estoque, is
        // absent.
        assertEquals("Bia@;Login;FrmVenda;@;Compras;Vendas;", vCon.NivelPermido("bia", "2"));
        // FrmVenda also granted, read-only, to Compras: the grouped query must still answer
        vCon.ExecuteSql(DB, vIns, "FrmVenda", false, "Vendas", "Compras");
        // The extra read-only FrmVenda row adds one more "Vendas" after "@;" while FrmVenda still
        // appears once before it.
        assertEquals("Bia@;Login;FrmVenda;@;Compras;Vendas;Vendas;", vCon.NivelPermido("bia", "2"));

        RecordSet vRs = vCon.getRst(DB, "SELECT ISNULL(Nome, 'sem') AS A, IsNull(NULL, 'sem') AS B, InStr(Nivel, 'Compras') AS C,"
                + " InStr(Nivel, 'RH') AS D FROM Login WHERE Usuario = ?", "bia");
        assertTrue(vRs.next());
        // InStr counts from 1: in "Vendas;Compras" the seven characters "Vendas;" come first, so
        // Compras starts at 8, and a missing "RH" gives 0.
        assertEquals("Bia|sem|8|0", vRs.getString("A") + "|" + vRs.getString("B") + "|" + vRs.getString("C") + "|" + vRs.getString("D"));

        // an NTEXT column (a CLOB on H2) reaches the client
        assertEquals("", vCon.ExecuteSql(DB, "CREATE TABLE Conta (Id COUNTER, Nome NTEXT, Saldo CURRENCY)"));
        vCon.ExecuteSql(DB, "INSERT INTO Conta (Nome, Saldo) VALUES ('a', 12.34)");
        vCon.ExecuteSql(DB, "INSERT INTO Conta (Nome, Saldo) VALUES ('bb', 0.5)");
        vRs = vCon.getRst(DB, "SELECT Id, Nome, Saldo FROM Conta ORDER BY Id");
        List<String> vNomes = new ArrayList<>();
        while (vRs.next()) {
            Clob vNome = vRs.getClob("Nome");
            // Clob.getSubString starts at position 1, so (1, length) reads the whole value; the
            // length is cast to int for the call.
            vNomes.add(vNome.getSubString(1, (int) vNome.length()));
        }
        assertEquals(List.of("a", "bb"), vNomes);
    }

    // SQL on real servers: PostgreSQL and MariaDB (the latter as "MySql"), sysg on H2 beside them
    @ParameterizedTest
    @CsvSource({"PostGresql, jdbc:postgresql://127.0.0.1:5432/sysgteste, jdbc:postgresql://127.0.0.1:5432/sysgteste, abc!, TIMESTAMP",
        "MySql, 127.0.0.1:3306/sysgteste, jdbc:mysql://127.0.0.1:3306/sysgteste, ABC, DATETIME"})
    void bancoReal(String oTipo, String oUrl, String oJdbc, String oEsperado, String oDataHora) throws Exception {
        try {
            // A direct JDBC connection with user and password "sysg" probes the server before
            // anything is configured.
            DriverManager.getConnection(oJdbc, "sysg", "sysg").close();
        } catch (Exception e) {
            // abort marks the case as skipped rather than failed when the server is not running
            // locally.
            Assumptions.abort(oTipo + " não está em 127.0.0.1: " + e);
        }
        Servico.config(Servico.h2("sysg"), new String[]{"slgNFe", oUrl, oTipo, "sysg", "sysg"});
        String vDB = "slgNFe," + Servico.SENHA;
        assertEquals("", vCon.ExecuteSql(vDB, "DROP TABLE IF EXISTS Nota"));
        assertEquals("", vCon.ExecuteSql(vDB, "CREATE TABLE Nota (Num INT, Nome VARCHAR(20), Valor DOUBLE, Quando " + oDataHora + ")"));
        Timestamp vQuando = Timestamp.valueOf("2026-12-10 10:30:00");
        // The INSERT names the table "nota" in lower case although CREATE used "Nota"; both
        // statements must succeed on either server.
        assertEquals("", vCon.ExecuteSql(vDB, "INSERT INTO nota (Num, Nome, Valor, Quando) VALUES (?, 'abc', 2.5, ?)", 1, vQuando));
        assertEquals("", vCon.ExecuteSql(vDB, "INSERT INTO Nota (Num, Valor) VALUES (?, ?)", 2, 1.5));
        // The query uses IFNULL and the "&" operator, which must both work on the target server.
        RecordSet vRs = vCon.getRst(vDB, "SELECT IFNULL(Nome, '-') & '!' AS A, COALESCE(Nome, 'x') AS B, Quando FROM Nota WHERE Num = ?", 1);
        // On failure the message shows any dialog texts the service opened, such as a driver
        // error.
        assertTrue(vRs.next(), Dialogos.texto());
        // The MySql case checks column B and the PostgreSQL case column A.
        assertEquals(oEsperado, vRs.getString(oTipo.equals("MySql") ? "B" : "A"));
        assertEquals(vQuando, vRs.getTimestamp("Quando"));
        vRs = vCon.getRst(vDB, "SELECT SUM(Valor) AS Total FROM Nota");
        assertTrue(vRs.next());
        // Only rows 1 and 2 exist, with values 2.5 and 1.5, so the sum is 4.0.
        assertEquals(4.0, vRs.getDouble("Total"));
    }

    // Insert from a RecordSet, from "a;b;c" lines and from CSV bytes; rows found by the check query are skipped
    @Test
    void insertPulaOsExistentes() throws Exception {
        String vIns = "INSERT INTO Usuarios (Usuario, Nome, Nivel) VALUES (?,?,?)";
        String vVer = "SELECT Usuario FROM Usuarios WHERE Usuario = ?";
        vCon.ExecuteSql(DB, vIns, "ana", "Ana", "Vendas");
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Usuario", "Nome", "Nivel"}, new Object[][]{{"ana", "Outra", "X"}, {"bia", "Bia", "Vendas"}});
        // The check query finds "ana" and skips that row, so her name stays "Ana", while "bia" is
        // inserted.
        assertEquals("", vCon.Insert(DB, vIns, vRs, vVer, "Usuario"));
        // Lines are split on ";" and index 0 is the key: "bia" now exists and is skipped, "caio"
        // is inserted.
        assertEquals("", vCon.Insert(DB, vIns, new String[]{"bia;B2;X", "caio;Caio;Compras"}, vVer, 0));
        byte[] vCsv = "Nivel;Usuario;Extra;Nome\nX;caio;1;C2\nRH;davi;2;Davi\n".getBytes();
        // CSV columns are picked by header name in the listed order, so the header's order and the
        // Extra column do not matter; key index 1 is the Usuario column in this header, so "caio"
        // is skipped and "davi" inserted.
        assertEquals("", vCon.Insert(DB, vIns, "Usuario,Nome,Nivel", vCsv, vVer, 1));
        // A listed column missing from the header returns this message instead of inserting; an
        // empty check query skips no rows.
        assertEquals("O campo Fone não existe no arquivo", vCon.Insert(DB, vIns, "Usuario,Fone", vCsv, "", 0));
        vRs = vCon.getRst(DB, "SELECT Usuario || ':' || Nome || ':' || Nivel AS U FROM Usuarios ORDER BY Usuario");
        // The final rows prove the skipped inputs changed nothing: ana keeps Ana, bia keeps
        // Vendas, caio keeps Caio.
        assertEquals(List.of("ana:Ana:Vendas", "bia:Bia:Vendas", "caio:Caio:Compras", "davi:Davi:RH"), coluna(vRs, "U"));
    }

    // Update runs the statement once per RecordSet row
    @Test
    void updatePorLinha() throws Exception {
        String[] vLinhas = {"ana;Ana;X", "bia;Bia;X", "caio;Caio;X"};
        vCon.Insert(DB, "INSERT INTO Usuarios (Usuario, Nome, Nivel) VALUES (?,?,?)", vLinhas, "", 0);
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Nivel", "Usuario"}, new Object[][]{{"RH", "ana"}, {"Vendas", "caio"}});
        // Parameters are bound by column position, so Nivel fills the SET and Usuario the WHERE;
        // bia, absent from the RecordSet, keeps X.
        assertEquals("", vCon.Update(DB, "UPDATE Usuarios SET Nivel = ? WHERE Usuario = ?", vRs));
        vRs = vCon.getRst(DB, "SELECT Nivel FROM Usuarios ORDER BY Usuario");
        assertEquals(List.of("RH", "X", "Vendas"), coluna(vRs, "Nivel"));
    }

    // addRow inserts and answers the new row's id, even when another row holds a larger one
    @Test
    void addRowDevolveONovoId() throws Exception {
        assertEquals("", vCon.ExecuteSql(DB, "CREATE TABLE Item (Id BIGINT IDENTITY PRIMARY KEY, Descr VARCHAR(20))"));
        // The second argument is "table,column" of the generated key, returned as text.
        assertEquals("1", vCon.addRow(DB, "INSERT INTO Item (Descr) VALUES (?)", "Item,Id", "a"));
        assertEquals("2", vCon.addRow(DB, "INSERT INTO Item (Descr) VALUES (?)", "Item,Id", "b"));
        vCon.ExecuteSql(DB, "CREATE SEQUENCE SeqPed");
        vCon.ExecuteSql(DB, "CREATE TABLE Pedido (Num BIGINT DEFAULT NEXT VALUE FOR SeqPed, Cliente VARCHAR(20))");
        vCon.ExecuteSql(DB, "INSERT INTO Pedido (Num, Cliente) VALUES (50, 'outro')");
        // The row holding 50 was inserted with an explicit value, but the sequence still yields 1,
        // which is what addRow returns, not the column's maximum.
        assertEquals("1", vCon.addRow(DB, "INSERT INTO Pedido (Cliente) VALUES (?)", "Pedido,Num", "ana"));
    }

    // user lists (mUsuario) through the interface
    @Test
    void listasDeUsuario() throws Exception {
        vCon.Insert(DB, "INSERT INTO Usuarios (Usuario, Nome, Nivel) VALUES (?,?,?)", new String[]{"bia;Bia;Vendas,Compras", "adm;Admin;Administrador"}, "", 0);
        for (String vNivel : new String[]{"Vendas", "Compras", "Estoque", "Administrador", "Cadastro de usuários"}) {
            // The column name contains a space, so it is written in brackets.
            vCon.ExecuteSql(DB, "INSERT INTO AcessoDosObjetos ([Nivel permitido]) VALUES (?)", vNivel);
        }
        assertEquals(List.of("adm", "bia"), coluna(vCon.getListaIdUsuario(DB), "Usuario"));
        assertEquals(List.of("Admin", "Bia"), coluna(vCon.getListaNomeUsuario(DB), "Nome"));
        // bia's comma-separated levels keep only the two matching rows, sorted: Compras before
        // Vendas.
        assertEquals(List.of("Compras", "Vendas"), coluna(vCon.getListaNivelAcesso(DB, "bia"), "Nivel permitido"));
        // Administrador gets all five levels, not just its own.
        assertEquals(5, vCon.getListaNivelAcesso(DB, "adm").getRowCount());
        assertEquals(List.of("Vendas,Compras"), coluna(vCon.getDadoUsuario(DB, "bia", ""), "Nivel"));
        // getDadoUsuario searches by id when the name is empty, and by name when the id is empty.
        assertEquals(List.of("adm"), coluna(vCon.getDadoUsuario(DB, "", "Admin"), "Usuario"));
    }

    // files (mArquivo) through the interface
    @Test
    void arquivos() throws Exception {
        // An absolute folder unique to this run keeps files from earlier runs out of the listings.
        String vPasta = new File("arqServ/" + System.nanoTime()).getAbsolutePath();
        String vSenha = Servico.SENHA;
        // The upload succeeds into a folder that did not exist before.
        assertEquals("", vCon.upLoad(vSenha, vPasta + "/a.txt", "abc".getBytes()));
        assertEquals("", vCon.upLoad(vSenha, vPasta + "/b.csv", "1;2".getBytes()));
        assertEquals("Separador de pasta inválido!", vCon.upLoad(vSenha, "semPasta.txt", new byte[1]));
        assertArrayEquals("abc".getBytes(), vCon.download(vSenha, vPasta + "/a.txt"));
        assertEquals(new File(vPasta, "a.txt"), vCon.downLoadFile(vSenha, vPasta + "/a.txt"));
        long vData = new File(vPasta, "a.txt").lastModified();
        // Each entry is the file name, "/", then its last-modified time in milliseconds.
        assertArrayEquals(new String[]{"a.txt/" + vData}, vCon.encotraArquivo(vSenha, vPasta, "a"));
        assertArrayEquals(new String[]{"a.txt/" + vData}, vCon.getListaDeArquivo(vSenha, vPasta, "txt"));
        assertArrayEquals(new File[]{new File(vPasta, "b.csv")}, vCon.getListFile(vSenha, vPasta, "csv"));
        // An empty extension lists both files.
        assertEquals(2, vCon.getListFile(vSenha, vPasta, "").length);
        assertTrue(vCon.isDirectory(vSenha, new File(vPasta)));
        assertFalse(vCon.isDirectory(vSenha, new File(vPasta, "a.txt")));
        assertEquals("", vCon.excluiArquivo(vSenha, vPasta + "/a.txt"));
        assertFalse(Files.exists(new File(vPasta, "a.txt").toPath()));
    }

    // every call refuses a wrong server password
    @Test
    void senhaErradaNegaAcesso() throws Exception {
        // A wrong password in the database argument is rejected just as a wrong file password is.
        String vDB = "sysg,errada";
        assertEquals("Acesso negado", vCon.autorizaAcesso("errada"));
        assertNull(vCon.getRst(vDB, "SELECT 1"));
        assertEquals("Acesso negado", vCon.ExecuteSql(vDB, "DELETE FROM Login"));
        assertEquals("Acesso negado", vCon.addRow(vDB, "INSERT INTO Empresa (Cnpj) VALUES ('1')", "Empresa,Cnpj"));
        // Calls returning a RecordSet, array or Insert/Update text answer null on refusal, while
        // text calls answer "Acesso negado".
        assertNull(vCon.Insert(vDB, "INSERT INTO Empresa (Cnpj) VALUES (?)", new String[]{"1"}, "", 0));
        assertNull(vCon.Update(vDB, "DELETE FROM Empresa", new RecordSet()));
        assertNull(vCon.getListaIdUsuario(vDB));
        assertEquals("Acesso negado", vCon.upLoad("errada", new File("x/a.txt").getAbsolutePath(), new byte[1]));
        assertNull(vCon.download("errada", "pom.xml"));
        assertNull(vCon.getListaDeArquivo("errada", ".", ""));
        assertFalse(vCon.isDirectory("errada", new File(".")));
        // The refused upload did not create its folder or file.
        assertFalse(new File("x/a.txt").exists());
        // The refused DELETE and INSERT left Empresa empty, checked with the correct password.
        assertEquals(0, vCon.getRst(DB, "SELECT * FROM Empresa").getRowCount());
    }
}

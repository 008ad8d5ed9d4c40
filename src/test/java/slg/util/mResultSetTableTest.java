// Tests of mResultSetTable: a JTable model from an H2 ResultSet, editable columns, blank row.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.FieldPosition;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Builds Swing table models from live H2 result sets, checking editable columns, NULL display and
 * the optional blank row.
 */
class mResultSetTableTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database after its connections close; CREATE IF NOT
     * EXISTS plus DELETE reset it to the same two rows on every call, and the connection is left
     * open for the returned Statement.
     */
    static Statement banco() throws Exception {
        Connection vCon = DriverManager.getConnection("jdbc:h2:mem:util;DB_CLOSE_DELAY=-1");
        Statement vSt = vCon.createStatement();
        vSt.execute("CREATE TABLE IF NOT EXISTS Cliente(Id INT, Nome VARCHAR(40), Cidade VARCHAR(40))");
        vSt.execute("DELETE FROM Cliente");
        vSt.execute("INSERT INTO Cliente VALUES (1, 'Ana Maria', NULL), (2, 'Bruno', 'Niterói')");
        return vSt;
    }

    @Test
    void modeloDoResultSet() throws Exception {
        Statement vSt = banco();
        // H2 reports unquoted names in upper case, so the editable column is named "NOME" and
        // column 0 reads "ID".
        JTable vTabela = new JTable(new mResultSetTable(vSt.executeQuery("SELECT * FROM Cliente ORDER BY Id"), "NOME", true));
        assertEquals(3, vTabela.getRowCount()); // two rows and the blank one
        assertEquals("ID", vTabela.getColumnName(0));
        assertEquals("Ana Maria", vTabela.getValueAt(0, 1));
        assertEquals("", vTabela.getValueAt(0, 2));
        assertEquals("", vTabela.getValueAt(2, 0));
        assertFalse(vTabela.isCellEditable(0, 0));
        assertTrue(vTabela.isCellEditable(0, 1));
        // Only NOME is editable; the ID and CIDADE columns refuse edits.
        assertFalse(vTabela.isCellEditable(0, 2));
        vTabela.setValueAt("Ana", 0, 1);
        assertEquals("Ana", vTabela.getValueAt(0, 1));
        // With "Todas" even column 0 of a data row is editable.
        assertTrue(new mResultSetTable(vSt.executeQuery("SELECT * FROM Cliente"), "Todas", false).isCellEditable(1, 0));
        assertEquals("12", new mResultSetTable(null, "", false).format(12, new StringBuffer(), new FieldPosition(0)).toString());
    }

    @Test
    void resultSetVazioOuFechado() throws Exception {
        Dialogos.ligar();
        Statement vSt = banco();
        JTable vTabela = new JTable(new mResultSetTable(vSt.executeQuery("SELECT * FROM Cliente WHERE Id < 0"), "", false));
        assertEquals(3, vTabela.getColumnCount());
        assertEquals(0, vTabela.getRowCount());
        assertEquals(Object.class, vTabela.getColumnClass(0)); // no row 0 to ask
        ResultSet vRs = vSt.executeQuery("SELECT * FROM Cliente");
        vRs.close();
        // A closed ResultSet gives an empty table and a message instead of an exception.
        assertEquals(0, new JTable(new mResultSetTable(vRs, "", false)).getRowCount());
        assertTrue(Dialogos.texto().contains("erro ao carregar a tabela"), Dialogos.texto());
    }
}

// Tests of mResultSetTableModel: table model from an H2 ResultSet, column widths.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Statement;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * Reuses the H2 table from mResultSetTableTest, which banco() empties and refills before each
 * test.
 */
class mResultSetTableModelTest {

    @Test
    void modeloELarguras() throws Exception {
        Statement vSt = mResultSetTableTest.banco();
        mResultSetTableModel vModelo = new mResultSetTableModel();
        // "CIDADE" names the only editable column; the NULL city of row 1 is shown as "".
        JTable vTabela = new JTable(vModelo.getTableModel(vSt.executeQuery("SELECT * FROM Cliente WHERE Id = 1"), "CIDADE"));
        assertEquals(1, vTabela.getRowCount());
        assertEquals("", vTabela.getValueAt(0, 2));
        assertTrue(vTabela.isCellEditable(0, 2));
        assertFalse(vTabela.isCellEditable(0, 1));
        // Each width is 9 times the longer of the title and the row-0 text: column 0 takes "ID"
        // over "1", column 2 takes "CIDADE" over the empty value; the row height is set to the 22
        // passed.
        vModelo.setColumnWidth(vTabela, 22); // one row: widths from row 0
        assertEquals(18, vTabela.getColumnModel().getColumn(0).getPreferredWidth()); // "ID": 2 * 9
        assertEquals(81, vTabela.getColumnModel().getColumn(1).getPreferredWidth()); // "Ana Maria": 9 * 9
        assertEquals(54, vTabela.getColumnModel().getColumn(2).getPreferredWidth()); // "CIDADE": 6 * 9
        assertEquals(22, vTabela.getRowHeight());
    }

    @Test
    void resultSetVazio() throws Exception {
        Statement vSt = mResultSetTableTest.banco();
        // An empty result still has 3 columns from its metadata, and with no row the column class
        // falls back to Object.
        JTable vTabela = new JTable(new mResultSetTableModel().getTableModel(vSt.executeQuery("SELECT * FROM Cliente WHERE Id < 0"), ""));
        assertEquals(3, vTabela.getColumnCount());
        assertEquals(0, vTabela.getRowCount());
        assertEquals(Object.class, vTabela.getColumnClass(0));
        new mResultSetTableModel().setColumnWidth(vTabela, 22); // widths from the titles
        assertEquals(18, vTabela.getColumnModel().getColumn(0).getPreferredWidth());
    }
}

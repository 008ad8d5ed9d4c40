// Tests of mTable on a JTable filled by mResultSetTable from H2:
// add a row, hide a column, Enter moves to the next cell, column widths.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

class mTableTest {

    @Test
    void linhaNovaColunaOcultaEEnter() throws Exception {
        Dialogos.ligar();
        // false: no blank row to begin with, so addRow makes the third row.
        JTable vTabela = new JTable(new mResultSetTable(mResultSetTableTest.banco().executeQuery("SELECT * FROM Cliente ORDER BY Id"), "NOME", false));
        // The new row goes at the end, row 2, and is selected. Rows 0 and 1 keep their values.
        mTable.addRow(vTabela, 1);
        assertEquals(3, vTabela.getRowCount());
        assertEquals("Bruno", vTabela.getValueAt(1, 1));
        assertEquals("", vTabela.getValueAt(2, 1));
        assertTrue(vTabela.isCellEditable(2, 1));
        assertFalse(vTabela.isCellEditable(2, 0));
        // The column class comes from the values, Integer for ID.
        assertEquals(Integer.class, vTabela.getColumnClass(0));
        assertEquals(2, vTabela.getSelectedRow());

        mTable.colNotVisible(vTabela, "ID");
        // The column is hidden by a maximum width of 0.
        assertEquals(0, vTabela.getColumnModel().getColumn(0).getMaxWidth());
        mTable.addRow(vTabela, -1); // the hidden column stays hidden
        assertEquals(0, vTabela.getColumnModel().getColumn(0).getMaxWidth());

        // Column 2 is the last one.
        vTabela.changeSelection(0, 2, false, false);
        KeyEvent vEnter = new KeyEvent(vTabela, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        mTable.moveHorizontal(vTabela, 1, vEnter); // past the last column: next row, start column
        assertEquals(1, vTabela.getSelectedRow());
        assertEquals(1, vTabela.getSelectedColumn());
        // The event is consumed, so JTable's own Enter handling does not move the selection again.
        assertTrue(vEnter.isConsumed());
        assertEquals("", Dialogos.texto());

        // A column name not in the table shows a message instead of throwing.
        mTable.colNotVisible(vTabela, "Sobrenome");
        assertTrue(Dialogos.texto().contains("erro ao ocultar a coluna"), Dialogos.texto());

        // "Id > 1" gives a Boolean column.
        vTabela = new JTable(new mResultSetTable(mResultSetTableTest.banco().executeQuery("SELECT Id, Id > 1 AS Ativo FROM Cliente"), "", false));
        mTable.addRow(vTabela, -1); // the new Boolean cell is drawn as an unmarked check box
        assertFalse(((JCheckBox) vTabela.prepareRenderer(vTabela.getCellRenderer(2, 1), 2, 1)).isSelected());
    }

    @Test
    void larguraComUmaLinha() throws Exception {
        JTable vTabela = new JTable(new mResultSetTable(mResultSetTableTest.banco().executeQuery("SELECT * FROM Cliente WHERE Id = 2"), "", false));
        // 20 is the row height. The widths come from the one row.
        mTable.setColumnWidth(vTabela, 20);
        assertEquals(63, vTabela.getColumnModel().getColumn(2).getPreferredWidth()); // "Niterói": 7 * 9
        vTabela = new JTable(new mResultSetTable(mResultSetTableTest.banco().executeQuery("SELECT * FROM Cliente WHERE Id < 0"), "", false));
        mTable.setColumnWidth(vTabela, 20); // no rows: widths from the titles
        assertEquals(36, vTabela.getColumnModel().getColumn(1).getPreferredWidth()); // "NOME": 4 * 9
    }
}

// Testes do mAutoCompletCombo como o JLGTable o usa (insertComboBoxInCol): completa, recusa, texto livre.
package slg.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import teltetro.JLGTable;

/**
 * Each test builds a fresh table in a shown frame on the event thread and disposes the frame
 * afterwards.
 */
class mAutoCompletComboTest {

    /** Abre a célula (0, UF) para edição e digita o texto no editor da combo. */
    static JTextField digita(JLGTable oTbl, String oTexto) {
        // Column 1 is the UF column, since the model columns are Id then UF.
        oTbl.editCellAt(0, 1);
        // Assumes the cell editor is a JComboBox with a text-field editor; anything else throws
        // ClassCastException.
        JTextField vTxt = (JTextField) ((JComboBox) oTbl.getEditorComponent()).getEditor().getEditorComponent();
        for (char c : oTexto.toCharArray()) {
            // KEY_TYPED with VK_UNDEFINED is how Swing carries a typed character; dispatchEvent
            // handles it right away on this thread.
            vTxt.dispatchEvent(new KeyEvent(vTxt, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        return vTxt;
    }

    /**
     * Passing null picks the overload without the limit flag, while true or false pass the flag
     * through.
     */
    static void naGrade(Boolean oLimite, java.util.function.Consumer<JLGTable> oTeste) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JLGTable vTbl = new JLGTable();
            vTbl.setDefulModel("Id", "UF");
            vTbl.setColEditable("UF");
            vTbl.setEditable(true);
            vTbl.setColId("Id");
            if (oLimite == null) {
                vTbl.insertComboBoxInCol("UF", "RJ", "SP", "SC");
            } else {
                vTbl.insertComboBoxInCol("UF", oLimite, "RJ", "SP", "SC");
            }
            JFrame vFrm = new JFrame();
            vFrm.add(vTbl);
            vFrm.pack();
            vFrm.setVisible(true);
            try {
                vTbl.changeSelection(0, 1, false, false);
                oTeste.accept(vTbl);
            } finally {
                vFrm.dispose();
            }
        });
    }

    @Test
    void completaNaCelulaERecusaForaDaLista() throws Exception {
        naGrade(null, vTbl -> {
            // "x" starts no item in the list, so the character is refused and the text stays
            // empty.
            assertEquals("", digita(vTbl, "x").getText());
            // The cell is opened again, and "s" completes to SP, the first item starting with S
            // ahead of SC; the added tail "P" stays selected so the next key replaces it.
            JTextField vTxt = digita(vTbl, "s");
            assertEquals("SP", vTxt.getText());
            assertEquals("P", vTxt.getSelectedText());
            // a escolha grava o item inteiro na célula e o JLGTable marca a linha nova
            assertEquals("SP", vTbl.getValueAt(0, 1));
            // Choosing a value in the only row adds a new row, so there are two rows and the first
            // row's Id becomes -2.
            assertEquals(-2, vTbl.getValueAt(0, 0));
            assertEquals(2, vTbl.getRowCount());
        });
    }

    @Test
    void semLimiteGuardaTextoLivre() throws Exception {
        naGrade(false, vTbl -> {
            assertEquals("xs", digita(vTbl, "xs").getText());
            // Stopping the edit commits the editor text, here text outside the list, into the
            // cell.
            vTbl.getCellEditor().stopCellEditing();
            assertEquals("xs", vTbl.getValueAt(0, 1));
        });
    }
}

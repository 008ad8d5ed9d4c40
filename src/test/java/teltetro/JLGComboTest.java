// Testes do JLGCombo: lista de várias colunas (RecordSet ou addItem), auto-completar, escolha e leitura por coluna.
package teltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import org.junit.jupiter.api.Test;
import slg.condao.RecordSet;

/**
 * Exercises JLGCombo, a text field that completes typed text against a list of several columns,
 * inside a shown frame. Rows come either from a RecordSet or from addItem calls; setColConectado
 * picks the column matched while typing, and getSelectedItem reads any column of the matched row.
 * Typing goes through key events, and pasting through the component's ctrlV action after the
 * system clipboard is set. With the list limiting input, unmatched keys are dropped; without it,
 * free text is kept and read back in the matched column.
 */
class JLGComboTest {

    /**
     * Sets the system clipboard and then runs the combo's action named ctrlV with a null event;
     * the tests rely on it inserting the clipboard text where typing would.
     */
    static void cola(JLGCombo oCombo, String oTexto) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(oTexto), null);
        oCombo.getActionMap().get("ctrlV").actionPerformed(null);
    }

    @Test
    void escolheDigitandoNaListaDoRecordSet() throws Exception {
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Sigla", "Nome"},
                new Object[][]{{"RJ", "Rio de Janeiro"}, {"SP", "São Paulo"}, {"SC", "Santa Catarina"}});
        JLGCombo vCombo = new JLGCombo();
        JLGTableTest.naJanela(vCombo, () -> {
            vCombo.setModelResultSet(vRs);
            vCombo.setColConectado(1);
            // "s" matches São Paulo before Santa Catarina because rows are searched in order, and
            // the completed tail "ão Paulo" stays selected so the next key replaces it.
            JLGTableTest.digita(vCombo, "s");
            assertEquals("São Paulo", vCombo.getText());
            assertEquals("ão Paulo", vCombo.getSelectedText());
            assertEquals("SP", vCombo.getSelectedItem(0));
            // "Sa" no longer matches São Paulo, whose second letter is "ã", so it moves to Santa
            // Catarina; the "x" then matches nothing and is dropped.
            JLGTableTest.digita(vCombo, "ax");
            assertEquals("Santa Catarina", vCombo.getText());
            assertEquals("SC", vCombo.getSelectedItem(0));
            // colar depois do digitado seleciona o que foi completado
            vCombo.setText("");
            JLGTableTest.digita(vCombo, "s");
            cola(vCombo, "ant");
            assertEquals("Santa Catarina", vCombo.getText());
            assertEquals("a Catarina", vCombo.getSelectedText());
            // The match on column 0 ignores case, so "rj" finds RJ and the field shows that row's
            // Nome.
            vCombo.setSelectedItem("rj", 0);
            assertEquals("Rio de Janeiro", vCombo.getText());
            // contItem counts the three rows loaded from the RecordSet.
            assertEquals(3, vCombo.contItem());
        });
    }

    @Test
    void addItemSemLimiteGuardaTextoLivre() throws Exception {
        JLGCombo vCombo = new JLGCombo();
        JLGTableTest.naJanela(vCombo, () -> {
            vCombo.addItem("1", "Ana");
            vCombo.addItem("2", "Bia");
            vCombo.setColConectado(1);
            // Without the limit "b" still completes to Bia and selects key 2, but unmatched text
            // such as "xy" is kept, read back from column 1, and leaves column 0 null; pasting "z"
            // appends and updates column 1 as well.
            vCombo.setLimitaLista(false);
            JLGTableTest.digita(vCombo, "b");
            assertEquals("2", vCombo.getSelectedItem(0));
            vCombo.setText("");
            JLGTableTest.digita(vCombo, "xy");
            assertEquals("xy", vCombo.getText());
            assertEquals("xy", vCombo.getSelectedItem(1));
            assertNull(vCombo.getSelectedItem(0));
            cola(vCombo, "z");
            assertEquals("xyz", vCombo.getText());
            assertEquals("xyz", vCombo.getSelectedItem(1));
        });
    }
}

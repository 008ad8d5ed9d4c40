// Tests of mCellRenderer: alignment, and the colour of a row whose condition column holds the condition;
// mFormatCondicional: a date after or before today.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class mCellRendererTest {

    @Test
    void alinhaEColorePelaCondicao() {
        JTable vTabela = new JTable(new Object[][] {{"10,00", "Vencido"}, {"5,00", "Pago"}, {null, null}}, new String[] {"Valor", "Situacao"});
        // The condition column is "1" (Situacao), so row 0, which holds "Vencido", gets a red
        // foreground, while "Pago" and null rows keep the table's own foreground.
        mCellRenderer vRender = new mCellRenderer("RIGHT", "Vencido", "1", 255, 0, 0);
        vTabela.getColumnModel().getColumn(0).setCellRenderer(vRender);
        mCellRenderer vCelula = (mCellRenderer) vTabela.prepareRenderer(vRender, 0, 0);
        assertEquals(SwingConstants.RIGHT, vCelula.getHorizontalAlignment());
        assertEquals(new Color(255, 0, 0), vCelula.getForeground());
        assertEquals("10,00", vCelula.getText());
        vCelula = (mCellRenderer) vTabela.prepareRenderer(vRender, 1, 0);
        assertEquals(vTabela.getForeground(), vCelula.getForeground());
        // Null cells must neither throw nor get coloured.
        vCelula = (mCellRenderer) vTabela.prepareRenderer(vRender, 2, 0); // empty cells
        assertEquals(vTabela.getForeground(), vCelula.getForeground());
        // With no condition column and no colour, this constructor only sets the alignment.
        vCelula = (mCellRenderer) vTabela.prepareRenderer(new mCellRenderer("CENTER", "x", ""), 1, 0);
        assertEquals(SwingConstants.CENTER, vCelula.getHorizontalAlignment());
        assertEquals(vTabela.getForeground(), vCelula.getForeground());
    }

    @Test
    void condicaoDaDataAtual() {
        mFormatCondicional vCond = new mFormatCondicional();
        // These dates are far from today in either direction, so the result does not depend on the
        // day the test runs.
        assertTrue(vCond.VerificaCondicao("01/01/2999", "DataMaiorDataAtual"));
        assertFalse(vCond.VerificaCondicao("01/01/2000", "DataMaiorDataAtual"));
        assertTrue(vCond.VerificaCondicao("01/01/2000", "DataMenorDataAtual"));
        assertFalse(vCond.VerificaCondicao("01/01/2999", "DataMenorDataAtual"));
    }
}

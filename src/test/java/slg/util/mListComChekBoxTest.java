// Tests of mListComChekBox: a JList of check boxes from a RecordSet or an array, marked from a text.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import slg.condao.RecordSet;

/**
 * Checks which check boxes are marked by reading what the list renders, with no window shown.
 */
class mListComChekBoxTest {

    /**
     * Asks the list's cell renderer for each element and casts it to JCheckBox, building
     * "text=selected" pairs joined by spaces; the cast fails if the renderer returns anything
     * else.
     */
    private static String marcados(JList oLista) {
        ListModel vModelo = oLista.getModel();
        String vTexto = "";
        for (int i = 0; i < vModelo.getSize(); i++) {
            JCheckBox vItem = (JCheckBox) oLista.getCellRenderer().getListCellRendererComponent(oLista, vModelo.getElementAt(i), i, false, false);
            vTexto += vItem.getText() + "=" + vItem.isSelected() + " ";
        }
        return vTexto.trim();
    }

    @Test
    void listaDoRecordSetEDaMatriz() throws Exception {
        RecordSet vRs = new RecordSet();
        // One column, Nivel, with three rows; the marked names are passed as one text separated by
        // ';'.
        vRs.criaRecordSet(new String[] {"Nivel"}, new Object[][] {{"Admin"}, {"Caixa"}, {"Gerente"}});
        JList vLista = new JList();
        new mListComChekBox(vLista, vRs, "Admin;Gerente", "Nivel");
        assertEquals("Admin=true Caixa=false Gerente=true", marcados(vLista));
        // The same JList gets a new model; "COMPRAS" marks Compras, so marking ignores case.
        new mListComChekBox(vLista, new String[] {"Vendas", "Compras"}, "COMPRAS");
        assertEquals("Vendas=false Compras=true", marcados(vLista));
    }
}

// Testes do JLGComboBox com o TextFieldCombo: auto-completar a partir de ResultSet, RecordSet ou lista.
package teltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import slg.Dialogos;
import slg.condao.RecordSet;

/**
 * Drives an editable JLGComboBox inside a shown frame, typing keys into its editor field and
 * checking the completed text, the still-selected remainder and values read from other columns of
 * the matched row. Rows come from an in-memory H2 table through a ResultSet, from a RecordSet with
 * chosen columns, or from a plain list of strings. Each model change is followed by
 * setEditable(true) before the editor field is fetched again.
 */
class JLGComboBoxTest {

    /**
     * Returns the combo's editor field emptied, so each typing run starts from blank text; the
     * tests fetch it again after every model or mode change instead of keeping the old one.
     */
    static JTextField editor(JLGComboBox oCombo) {
        JTextField vTxt = (JTextField) oCombo.getEditor().getEditorComponent();
        vTxt.setText("");
        return vTxt;
    }

    @Test
    void completaDoResultSetELeOutraColuna() throws Exception {
        // The named in-memory H2 database lives while this connection stays open, so the UF table
        // created here is the one the ResultSet reads inside the frame.
        Connection vCon = DriverManager.getConnection("jdbc:h2:mem:jlgcombobox");
        vCon.createStatement().execute("CREATE TABLE UF(SIGLA VARCHAR(2), NOME VARCHAR(20));"
                + "INSERT INTO UF VALUES('RJ', 'Rio de Janeiro'), ('SP', 'São Paulo'), ('SC', 'Santa Catarina')");
        ResultSet vRs = vCon.createStatement().executeQuery("SELECT SIGLA, NOME FROM UF");
        JLGComboBox vCombo = new JLGComboBox();
        JLGTableTest.naJanela(vCombo, () -> {
            vCombo.setModelResultSet(vRs);
            vCombo.setColListConectado(1);
            vCombo.setEditable(true);
            JTextField vTxt = editor(vCombo);
            // Column 1 (NOME) is the one matched, so "s" completes to São Paulo, the first name
            // starting with S in row order, and leaves "ão Paulo" selected; the "x" that follows
            // matches no name and, with the list limiting input, is dropped.
            JLGTableTest.digita(vTxt, "sx");
            assertEquals("São Paulo", vTxt.getText());
            assertEquals("ão Paulo", vTxt.getSelectedText());
            assertEquals("SP", vCombo.getSelectedItem(0));
            // Once input is no longer limited to the list, "xa" matches no name and is kept
            // exactly as typed.
            vCombo.setLimitToList(false);
            vTxt = editor(vCombo);
            JLGTableTest.digita(vTxt, "xa");
            assertEquals("xa", vTxt.getText());
        });
    }

    @Test
    void recordSetComColunasEscolhidasELista() throws Exception {
        // Called before the run so that the message raised later by reading a missing column can
        // be checked through Dialogos.texto.
        Dialogos.ligar();
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Sigla", "Nome"}, new Object[][]{{"RJ", "Rio"}, {"SP", "São Paulo"}});
        JLGComboBox vCombo = new JLGComboBox();
        JLGTableTest.naJanela(vCombo, () -> {
            // With columns 1 and 0 given, the combo's own column 1 holds Sigla, so typing "r"
            // matches Rio and getSelectedItem(1) reads RJ.
            vCombo.setModelRecordSet(vRs, 1, 0);
            vCombo.setEditable(true);
            JLGTableTest.digita(editor(vCombo), "r");
            assertEquals("RJ", vCombo.getSelectedItem(1));
            // A plain list has a single column: item 0 is the chosen word, and asking for column 1
            // gives null and raises the "Coluna 1 inexistente" message.
            vCombo.setModelList("Azul", "Verde");
            vCombo.setEditable(true);
            JTextField vTxt = editor(vCombo);
            JLGTableTest.digita(vTxt, "V");
            assertEquals("Verde", vCombo.getSelectedItem(0));
            assertNull(vCombo.getSelectedItem(1));
            assertTrue(Dialogos.texto().contains("Coluna 1 inexistente"));
        });
    }
}

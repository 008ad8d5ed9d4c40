// Testes do JLGTable: carga de ResultSet/RecordSet, edição na grade com campos obrigatórios e gravação da linha,
// editores de coluna, cor/alinhamento por condição, filtros, ordenação, colunas ocultas, copiar/colar.
package teltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import slg.Dialogos;
import slg.condao.RecordSet;

/**
 * Tests JLGTable, a JTable subclass addressed by column titles, inside a visible frame on the
 * event thread under a pt-BR locale. The helper tabela overrides InsertUpdateRowDB so that every
 * row the table saves is captured as a list of strings, which lets tests check when and what a row
 * writes; it also sets the column titles and marks "Id" as the id column. Cell edits are simulated
 * by selecting a cell, opening its editor and dispatching typed keys, while Ctrl+C and Ctrl+V go
 * through key-pressed events. Messages are read from Dialogos.texto after naJanela has called
 * Dialogos.ligar.
 */
class JLGTableTest {

    /**
     * Lets a test body throw checked exceptions, which Runnable does not allow; naJanela wraps
     * them in RuntimeException.
     */
    interface Passo {
        void run() throws Exception;
    }

    /** Roda na EDT, com a tabela numa janela (as teclas só chegam a componentes visíveis) e em pt-BR. */
    static void naJanela(Component oComp, Passo oPasso) throws Exception {
        Dialogos.ligar();
        // The default locale is saved before the task runs and restored in its finally block, so
        // pt-BR formatting (comma decimals, "R$" currency, day-first dates) does not leak into
        // later tests even when an assertion fails.
        Locale vLocale = Locale.getDefault();
        // invokeAndWait blocks until the task ends and rethrows anything the task throws wrapped
        // in InvocationTargetException, so a failed assertion inside still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            Locale.setDefault(new Locale("pt", "BR"));
            JFrame vFrm = new JFrame();
            vFrm.add(oComp);
            vFrm.pack();
            vFrm.setVisible(true);
            try {
                oPasso.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                vFrm.dispose();
                Locale.setDefault(vLocale);
            }
        });
    }

    /** Edita a célula digitando no editor (texto ou combo) e devolve o campo digitado. */
    static JTextField digita(JLGTable oTbl, int oRow, String oCol, String oTexto) {
        // The column index comes from getColNumber, so tests address cells by title; the cell is
        // selected first and then put into edit mode.
        oTbl.changeSelection(oRow, oTbl.getColNumber(oCol), false, false);
        oTbl.editCellAt(oRow, oTbl.getColNumber(oCol));
        Component vEd = oTbl.getEditorComponent();
        // A combo editor holds its own text field, so keys go to the combo's editor component; any
        // other editor must itself be a JTextField or the cast fails.
        JTextField vTxt = (JTextField) (vEd instanceof JComboBox ? ((JComboBox) vEd).getEditor().getEditorComponent() : vEd);
        digita(vTxt, oTexto);
        return vTxt;
    }

    /** Digita o texto no componente, tecla a tecla. */
    static void digita(Component oComp, String oTexto) {
        for (char c : oTexto.toCharArray()) {
            // Each character is sent as a KEY_TYPED event with key code VK_UNDEFINED, the form
            // Swing uses for typed characters.
            oComp.dispatchEvent(new KeyEvent(oComp, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
    }

    static JLGTable tabela(List<Object> oSalvas, String... oTitulo) {
        // Instead of writing to a database, the save hook records the row's values for the table's
        // own titles (vTituloCol) into oSalvas; tests that pass null for the list must not cause a
        // save, since adding to null would throw.
        JLGTable vTbl = new JLGTable() {
            @Override
            public void InsertUpdateRowDB(int oRow) {
                oSalvas.add(Arrays.asList(getValueAts(oRow, vTituloCol)));
            }
        };
        // Without titles the columns come from the model loaded later, as with setModelResultSet.
        if (oTitulo.length > 0) {
            vTbl.setDefulModelSemLinha(oTitulo);
        }
        // Rows added on the grid get -2 in this column once edited, as the assertions below check,
        // and a pasted saved row keeps its id there.
        vTbl.setColId("Id");
        return vTbl;
    }

    @Test
    void cadastroNaGradeComResultSet() throws Exception {
        Connection vCon = DriverManager.getConnection("jdbc:h2:mem:jlgtable");
        vCon.createStatement().execute("CREATE TABLE CLI(ID INT, NOME VARCHAR(20), UF VARCHAR(2), SALDO DOUBLE, LIMITE DECIMAL(10,2), DESDE DATE);"
                + "INSERT INTO CLI VALUES(1, 'Ana', 'RJ', 1234.5, 10, DATE '2020-03-05')");
        // Quoted labels keep their case in H2, so the table titles read Id, Nome, UF, Saldo,
        // Limite and Desde.
        ResultSet vRs = vCon.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(
                "SELECT ID \"Id\", NOME \"Nome\", UF \"UF\", SALDO \"Saldo\", LIMITE \"Limite\", DESDE \"Desde\" FROM CLI");
        List<Object> vSalvas = new ArrayList<>();
        JLGTable vTbl = tabela(vSalvas);
        naJanela(vTbl, () -> {
            // With "pt,2" values are formatted in pt-BR with two decimals: DOUBLE 1234.5 shows as
            // "1.234,50", DECIMAL 10 as "R$ 10,00", the date day-first, and the Saldo column
            // reports String as its class.
            vTbl.setModelResultSet(vRs, "pt,2");
            assertEquals("Saldo", vTbl.getColumnName(3));
            assertEquals(String.class, vTbl.getColumnClass(3));
            assertEquals(Arrays.asList("1", "Ana", "1.234,50", "R$ 10,00", "05/03/2020"),
                    Arrays.asList(vTbl.getValueAts(0, "Id", "Nome", "Saldo", "Limite", "Desde")));
            vTbl.setCampoObrigatorio("Nome", "UF");
            vTbl.setColEditable("Nome,UF");
            vTbl.setEditable(true);
            vTbl.insertComboBoxInCol("UF", "RJ", "SP");
            // The new row gets Id -2 once Nome is typed and the edit stops, and a further blank
            // row is appended, giving three rows.
            vTbl.addRow();
            digita(vTbl, 1, "Nome", "Bia");
            vTbl.getCellEditor().stopCellEditing();
            assertEquals(-2, vTbl.getValueAt(1, "Id"));
            assertEquals(3, vTbl.getRowCount());
            // sair da linha sem a UF: avisa e não grava
            vTbl.changeSelection(0, 1, false, false);
            assertTrue(Dialogos.texto().contains("Linha 2 informe o dado do campo UF!"), Dialogos.texto());
            assertEquals(1, vTbl.getSelectedRow());
            assertTrue(vSalvas.isEmpty());
            // "s" in the UF combo completes to SP; leaving the row now saves it once, with empty
            // strings for the columns never filled.
            digita(vTbl, 1, "UF", "s");
            vTbl.changeSelection(0, 1, false, false);
            assertEquals(List.of(Arrays.asList("-2", "Bia", "SP", "", "", "")), vSalvas);
        });
    }

    @Test
    void cargaDeRecordSetSemColunaIndicada() throws Exception {
        RecordSet vRs = new RecordSet();
        vRs.criaRecordSet(new String[]{"Id", "Valor", "Preco", "Data", "Obs"}, new Object[][]{{7, 2.5, new BigDecimal("3.10"),
            java.sql.Date.valueOf("2021-12-31"), new javax.sql.rowset.serial.SerialClob("x".repeat(1500).toCharArray())}});
        // The titles are set first, so the RecordSet fills rows into those columns; with "0" as
        // third argument Id stays null, 2.5 shows as "2,50", BigDecimal 3.10 as "R$ 3,10", the
        // date day-first, and the 1500-character Clob is read in full.
        JLGTable vTbl = tabela(null, "Id", "Valor", "Preco", "Data", "Obs");
        naJanela(vTbl, () -> {
            vTbl.setRecordSetDadoTable(vRs, "pt,2", "0");
            assertEquals(Arrays.asList(null, "2,50", "R$ 3,10", "31/12/2021"),
                    Arrays.asList(vTbl.getValueAt(0, "Id", "Valor", "Preco", "Data")));
            assertEquals("x".repeat(1500), vTbl.getValueAt(0, "Obs"));
        });
    }

    @Test
    void leEEscrevePorNome() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "Nome", "Ativo", "Data");
        naJanela(vTbl, () -> {
            vTbl.addRow(1, "Ana", true, null);
            vTbl.addRow(2, "", false, null);
            // A date set as text is stored in the model as java.sql.Date and read back in the same
            // text form; a boolean reads 1 from getValueAt and "0" from getValueAts.
            vTbl.setValueAt("10/05/2023", 0, "Data");
            assertTrue(vTbl.getModel().getValueAt(0, 3) instanceof java.sql.Date);
            assertEquals("10/05/2023", vTbl.getValueAt(0, "Data"));
            assertEquals(Arrays.asList(1, "Ana", 1), Arrays.asList(vTbl.getValueAt(0, "Id", "Nome", "Ativo")));
            assertEquals("0", vTbl.getValueAts(1, "Ativo")[0]);
            // só as linhas com algum dado fora da coluna 0
            assertEquals(1, vTbl.getValueAllRow("Id,Nome", "0").length);
        });
    }

    @Test
    void comboEmDuasColunasUsaAPropria() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "UF", "Tipo", "Cor");
        naJanela(vTbl, () -> {
            // Each combo column gets its own editor; opening and cancelling the Cor editor before
            // each typed edit checks that the typed column still uses its own combo, not the one
            // opened last.
            vTbl.addRow();
            vTbl.setColEditable("Todas");
            vTbl.setEditable(true);
            vTbl.insertComboBoxInCol("UF", "RJ", "SP");
            vTbl.insertComboBoxInCol("Tipo", true, "Novo", "Usado");
            vTbl.insertComboBoxInCol("Cor", "Azul");
            for (int vRow = 0; vRow < 2; vRow++) {
                vTbl.editCellAt(vRow, 3);
                vTbl.getCellEditor().cancelCellEditing();
                // Row 0 types "s" into UF and row 1 "u" into Tipo; each edit turns the row into a
                // new one with Id -2 and appends a blank row, so the count grows to vRow + 2.
                digita(vTbl, vRow, vRow == 0 ? "UF" : "Tipo", vRow == 0 ? "s" : "u");
                assertEquals(-2, vTbl.getValueAt(vRow, "Id"));
                assertEquals(vRow + 2, vTbl.getRowCount());
            }
        });
    }

    @Test
    void editoresDeColuna() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "UF", "Data", "Ok", "Tipo", "Senha");
        JLGCombo vCombo = new JLGCombo();
        vCombo.addItem("RJ", "Rio");
        vCombo.addItem("SP", "São Paulo");
        naJanela(vTbl, () -> {
            vTbl.addRow(null, null, "15/01/2024", false, null, "segredo");
            vTbl.setColEditable("Todas");
            vTbl.setEditable(true);
            vTbl.insereLGCombo("UF", vCombo);
            vTbl.insertDateChooserInCol("Data");
            vTbl.insertCheckBoxInCol("Ok");
            JLGComboBox vTipo = new JLGComboBox();
            vTipo.setModelList("Novo", "Usado");
            vTbl.insereLGComboBoxEmCol("Tipo", vTipo);
            vTbl.inserePasswordField("Senha");
            // The Senha cell renders through a JPasswordField, so its text is masked in the grid.
            assertTrue(vTbl.prepareRenderer(vTbl.getCellRenderer(0, 5), 0, 5) instanceof javax.swing.JPasswordField);
            vTbl.editCellAt(0, 1);
            // Choosing "sp" on the JLGCombo stores the key SP in the cell, and the edit marks the
            // row as new with Id -2.
            vCombo.setSelectedItem("sp");
            vTbl.getCellEditor().stopCellEditing();
            assertEquals("SP", vTbl.getValueAt(0, "UF"));
            assertEquals(-2, vTbl.getValueAt(0, "Id"));
            vTbl.editCellAt(0, 2);
            // The Data column edits through a JDateChooser opened on the cell's current date.
            com.toedter.calendar.JDateChooser vData = (com.toedter.calendar.JDateChooser) vTbl.getEditorComponent();
            assertEquals("15/01/2024", new slg.util.mFormat().DataBR(vData.getDate()));
            vData.setDate(java.sql.Date.valueOf("2024-02-20"));
            // Changing the date and then moving the selection writes the new date to the cell in
            // day-first form, and UF keeps SP.
            vTbl.changeSelection(0, 1, false, false);
            vTbl.getCellEditor().stopCellEditing();
            assertEquals("20/02/2024", vTbl.getValueAt(0, "Data"));
            // só a troca de data grava, e só com célula selecionada
            assertEquals("SP", vTbl.getValueAt(0, "UF"));
            vTbl.clearSelection();
            vData.setDate(null);
            vTbl.editCellAt(0, 3);
            ((javax.swing.JCheckBox) vTbl.getEditorComponent()).doClick();
            vTbl.getCellEditor().stopCellEditing();
            assertEquals(true, vTbl.getValueAt(0, "Ok"));
            vTbl.editCellAt(0, 4);
            // The JLGComboBox editor stores the chosen list text itself in the cell.
            vTipo.setSelectedItem("Usado");
            vTbl.getCellEditor().stopCellEditing();
            assertEquals("Usado", vTbl.getValueAt(0, "Tipo"));
        });
    }

    /**
     * Renders the cell through prepareRenderer, as the table does when painting, and returns the
     * resulting foreground colour.
     */
    static Color cor(JLGTable oTbl, int oRow, int oCol) {
        return oTbl.prepareRenderer(oTbl.getCellRenderer(oRow, oCol), oRow, oCol).getForeground();
    }

    @Test
    void corPorCondicao() throws Exception {
        JLGTable vTbl = tabela(null, "Qtd", "Data", "Nome");
        naJanela(vTbl, () -> {
            vTbl.addRow("5", "15/01/2024", "Ana");
            vTbl.addRow("20", "15/02/2024", "Bia");
            // Each case pairs a condition with the expected colour of rows Qtd 5 and Qtd 20, S for
            // red and N for black. The ">=<" form takes a dash range that includes both ends, with
            // or without spaces around the dash, a "-A-B-C" list tests membership with "=" or its
            // negation with "!", and dates compare as dates, not text.
            String[][] vCasos = {{"[Qtd]>=<1-10", "SN"}, {"[Qtd]>=20", "NS"}, {"[Qtd]>10", "NS"}, {"[Qtd]<=5", "SN"},
                {"[Qtd]<10", "SN"}, {"[Qtd]=5", "SN"}, {"[Nome]!=Ana", "NS"}, {"-Ana-Ceci-C=[Nome]", "SN"},
                {"-Ana-Ceci-C![Nome]", "NS"}, {"[Data]>01/02/2024", "NS"}, {"[Data]<=15/01/2024", "SN"},
                {"[Data]>=<01/01/2024-31/01/2024", "SN"}, {"[Data]>=<01/01/2024 - 31/01/2024", "SN"},
                {"[Data]>=<15/01/2024-15/02/2024", "SS"}};
            for (String[] vCaso : vCasos) {
                // With ";2,255,0,0" appended, matching rows render with foreground RGB 255,0,0,
                // equal to Color.RED, and the others stay black; each call replaces the previous
                // rule for Qtd, which the loop relies on.
                vTbl.setCellRenderer("Qtd", vCaso[0] + ";2,255,0,0");
                for (int vRow = 0; vRow < 2; vRow++) {
                    Color vEsperada = vCaso[1].charAt(vRow) == 'S' ? Color.RED : Color.BLACK;
                    assertEquals(vEsperada, cor(vTbl, vRow, 0), vCaso[0] + " linha " + vRow);
                }
            }
            // o segundo argumento, sem condição, dá o alinhamento das linhas que não atendem a primeira
            vTbl.setCellRenderer("Nome", "[Nome]=Bia;2,0,0,255", "4");
            JLabel vCel = (JLabel) vTbl.prepareRenderer(vTbl.getCellRenderer(0, 2), 0, 2);
            assertEquals(SwingConstants.RIGHT, vCel.getHorizontalAlignment());
            vCel = (JLabel) vTbl.prepareRenderer(vTbl.getCellRenderer(1, 2), 1, 2);
            assertEquals(SwingConstants.LEFT, vCel.getHorizontalAlignment());
            assertEquals(Color.BLUE, vCel.getForeground());
            // A colour after the 4 still gives right alignment, and neither call raises a message.
            vTbl.setCellRenderer("Nome", "[Nome]=Bia;2,0,0,255", "4,255,0,0");
            assertEquals(SwingConstants.RIGHT, ((JLabel) vTbl.prepareRenderer(vTbl.getCellRenderer(0, 2), 0, 2)).getHorizontalAlignment());
            assertEquals("", Dialogos.texto());
        });
    }

    @Test
    void filtros() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "Nome");
        naJanela(vTbl, () -> {
            vTbl.addRow("1", "Ana");
            vTbl.addRow("2", "Bia");
            vTbl.addRow("3", "ana maria");
            vTbl.addRow("4", "Mariana");
            vTbl.setFiltroContem("an", 1);
            assertEquals(2, vTbl.getRowCount());
            assertEquals("ana maria", vTbl.getValueAt(1, "Nome"));
            // With true the match ignores case, so "ana" also matches Ana; with false only the two
            // lowercase names match.
            vTbl.setFiltroContem("ana", true, 1);
            assertEquals(3, vTbl.getRowCount());
            vTbl.setFiltroContem("ana", false, 1);
            assertEquals(2, vTbl.getRowCount());
            vTbl.setFiltroExato("Ana", 1);
            assertEquals(1, vTbl.getRowCount());
            // Each "value;column" pair must hold at once: Ana in Nome and 2 in Id matches no row.
            vTbl.setAndFiltroExato("Ana;1", "2;0");
            assertEquals(0, vTbl.getRowCount());
            // "ma" in Nome and "4" in Id leave only Mariana; the empty filter after it shows all
            // four rows again.
            vTbl.setAndFiltroContem("ma;1", "4;0");
            assertEquals(1, vTbl.getRowCount());
            vTbl.setAndFiltroContem("");
            assertEquals(4, vTbl.getRowCount());
            // An unbalanced parenthesis makes the filter fail, and the failure is shown as a
            // message instead of being thrown.
            vTbl.setFiltroContem("(", 1);
            assertTrue(Dialogos.texto().contains("Houve um erro ao filtrar a tabela!"));
        });
    }

    @Test
    void ordenaERemoveALinhaVista() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "Nome");
        naJanela(vTbl, () -> {
            vTbl.addRow(1, "Caio");
            vTbl.addRow(2, "Ana");
            vTbl.addRow(3, "Bia");
            // Ascending on Nome puts Ana (Id 2) first; descending on Id then puts Id 3, Bia,
            // first, and these calls reorder the model rows as well.
            vTbl.ordenaColAsc("Nome");
            assertEquals(2, vTbl.getValueAt(0, "Id"));
            vTbl.ordenaColDesc("Id");
            assertEquals("Bia", vTbl.getValueAt(0, "Nome"));
            // clique no título Nome: a vista fica Ana, Bia, Caio; o modelo continua Bia, Ana, Caio
            vTbl.getRowSorter().toggleSortOrder(1);
            // The view row 0 is Ana, so removeRow deletes Id 2 from the model and returns that id
            // between semicolons, leaving Bia (3) and Caio (1).
            assertEquals(";2;", vTbl.removeRow("Id", 0));
            assertEquals(3, vTbl.getModel().getValueAt(0, 0));
            assertEquals(1, vTbl.getModel().getValueAt(1, 0));
            // Double com célula vazia (vale 0)
            vTbl.setRowCount(0);
            vTbl.addRow(1.5, "A");
            vTbl.addRow(null, "B");
            vTbl.addRow(-1.0, "C");
            vTbl.ordenaColAsc("Id");
            assertEquals("C", vTbl.getValueAt(0, "Nome"));
            assertEquals("B", vTbl.getValueAt(1, "Nome"));
            vTbl.ordenaColDesc("Id");
            assertEquals("A", vTbl.getValueAt(0, "Nome"));
        });
    }

    @Test
    void colunasOcultasELargura() throws Exception {
        JLGTable vTbl = tabela(null, "Id", "Nome", "UF");
        naJanela(vTbl, () -> {
            vTbl.addRow(1, "Ana", "RJ");
            vTbl.addRow(2, "Bia", "SP");
            vTbl.setColNotVisible("Id");
            assertFalse(vTbl.isColumnVisible(0));
            // Enter na última coluna vai para a próxima linha, pulando a coluna oculta
            vTbl.changeSelection(0, 2, false, false);
            // The ENTER binding is run straight from the action map, so no key event is needed;
            // the next visible column after hidden Id is Nome, column 1.
            vTbl.getActionMap().get("ENTER").actionPerformed(null);
            assertEquals(1, vTbl.getSelectedRow());
            assertEquals(1, vTbl.getSelectedColumn());
            // Showing Id again with 50 sets that column's maximum width to 50; "Nome=120" sets the
            // preferred width of Nome.
            vTbl.setColVisible(50, "Id");
            assertEquals(50, vTbl.getColMaxWidth("Id"));
            vTbl.setColWidth("Nome=120");
            assertEquals(120, vTbl.getColumnModel().getColumn(1).getPreferredWidth());
            // An unknown title raises a message instead of an exception.
            vTbl.setColNotVisible("Nada");
            assertTrue(Dialogos.texto().contains("Ocorreu um erro ao ocultar a coluna"));
        });
    }

    /**
     * Sends a KEY_PRESSED event with Ctrl held, the form the table's copy and paste bindings react
     * to in these tests.
     */
    static void tecla(JLGTable oTbl, int oTecla) {
        oTbl.dispatchEvent(new KeyEvent(oTbl, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, oTecla, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void copiaEColaNaGrade() throws Exception {
        List<Object> vSalvas = new ArrayList<>();
        JLGTable vTbl = tabela(vSalvas, "Id", "Nome", "UF");
        naJanela(vTbl, () -> {
            vTbl.addRow(1, "Ana", "RJ");
            vTbl.addRow();
            vTbl.setColEditable("Nome,UF");
            vTbl.setPermiteColar(true);
            vTbl.changeSelection(0, 0, false, false);
            tecla(vTbl, KeyEvent.VK_C);
            vTbl.changeSelection(1, 0, false, false);
            // Pasting while the table is not editable is refused with a message that mentions
            // "modo alteração", and nothing is saved.
            tecla(vTbl, KeyEvent.VK_V);
            assertTrue(Dialogos.texto().contains("modo alteração"));
            vTbl.setEditable(true);
            // Once editable, the copied row 0 pasted onto blank row 1 is saved as a new row with
            // id -2, and a blank row is appended, giving three rows.
            tecla(vTbl, KeyEvent.VK_V);
            assertEquals(List.of(Arrays.asList("-2", "Ana", "RJ")), vSalvas, Dialogos.texto());
            assertEquals(3, vTbl.getRowCount());
            // colar sobre linha gravada mantém o id
            vTbl.changeSelection(0, 0, false, false);
            // Pasting onto saved row 0 saves it again under its own id 1.
            tecla(vTbl, KeyEvent.VK_V);
            assertEquals(Arrays.asList("1", "Ana", "RJ"), vSalvas.get(1));
        });
    }
}

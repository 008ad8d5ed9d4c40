// Exemplo: controles teltetro (JLGTable, JLGCombo, JLGComboBox, JLGTextLabel) preenchidos de um banco H2 em memória.
// Rodar da pasta do projeto, depois de `mvn -B -q package -DskipTests`:
// java --add-exports java.desktop/sun.swing=ALL-UNNAMED -Djava.locale.providers=COMPAT,CLDR -cp "target/classes:target/lib/*" examples/Controles.java

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import slg.condao.RecordSet;
import teltetro.JLGCombo;
import teltetro.JLGComboBox;
import teltetro.JLGTable;
import teltetro.JLGTextLabel;

public class Controles {

    public static void main(String[] args) throws Exception {
        // Sets pt-BR as the default locale before any control is built, so any code that later
        // reads the default locale sees it.
        Locale.setDefault(new Locale("pt", "BR"));
        // DATABASE_TO_UPPER=FALSE keeps names such as Situacao in the case written instead of
        // upper-casing them. The in-memory database lasts only while this connection stays open.
        Connection vCon = DriverManager.getConnection("jdbc:h2:mem:exemplo;DATABASE_TO_UPPER=FALSE", "sa", "");
        // Scrollable, read-only statement, so its result sets can be moved backwards and read
        // again.
        Statement vStm = vCon.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        vStm.execute("CREATE TABLE Pedido (Id INT, Cliente VARCHAR(40), Valor DECIMAL(12,2), Data DATE, Situacao VARCHAR(20), Entrega DATE)");
        // Each Situacao value is one of the three options offered at 119, and row 3 leaves Entrega
        // NULL.
        vStm.execute("INSERT INTO Pedido VALUES (1, 'Ana Souza', 1234.50, DATE '2024-03-15', 'Aberto', DATE '2024-03-20'),"
                + " (2, 'Bruno Lima', 89.90, DATE '2024-04-02', 'Pago', DATE '2024-04-05'),"
                + " (3, 'Carla Dias', 15000.00, DATE '2024-05-28', 'Cancelado', NULL)");
        // Two columns, matched by the two list widths passed at 125 and 131.
        vStm.execute("CREATE TABLE Cidade (Nome VARCHAR(40), UF CHAR(2))");
        vStm.execute("INSERT INTO Cidade VALUES ('Campinas', 'SP'), ('Curitiba', 'PR'), ('Recife', 'PE')");

        // Each combo gets its own RecordSet from the same query, so the two controls never share
        // one object.
        RecordSet vRsCidade = new RecordSet();
        vRsCidade.setRecordSet(vStm.executeQuery("SELECT Nome, UF FROM Cidade"));
        RecordSet vRsCidade2 = new RecordSet();
        vRsCidade2.setRecordSet(vStm.executeQuery("SELECT Nome, UF FROM Cidade"));
        // Run last because, under JDBC, a new query on a Statement closes the ResultSet that
        // statement returned before, so this is the one still open when the table is built.
        ResultSet vRsPedido = vStm.executeQuery("SELECT Id, Cliente, Valor, Data, Situacao, Entrega FROM Pedido");

        // invokeAndWait builds the components on the event dispatch thread and blocks main until
        // that is done. The visible frame then keeps the program running until it is closed.
        SwingUtilities.invokeAndWait(() -> {
            // Tabela: Valor (DECIMAL) vira moeda, Data/Entrega vêm como dd/MM/yyyy; Situacao com combo e Entrega com calendário
            JLGTable vTabela = new JLGTable();
            vTabela.setModelResultSet(vRsPedido, "pt,2");
            vTabela.setColId("Id"); // a edição na grade marca a linha pela coluna de id
            vTabela.setColEditable("Situacao,Entrega");
            // The options are the same three values stored in Situacao.
            vTabela.insertComboBoxInCol("Situacao", "Aberto", "Pago", "Cancelado");
            vTabela.insertDateChooserInCol("Entrega");

            // JLGCombo (lista com colunas) e JLGComboBox, os dois de um RecordSet
            JLGCombo vCombo = new JLGCombo();
            vCombo.setModelResultSet(vRsCidade);
            vCombo.setListColWidth(120, 40);
            // Selects by value, matching a Nome from the query.
            vCombo.setSelectedItem("Curitiba");
            vCombo.setPreferredSize(new Dimension(160, 22));

            JLGComboBox vComboBox = new JLGComboBox();
            vComboBox.setModelRecordSet(vRsCidade2);
            vComboBox.setWidthColList(120, 40);
            // The index is zero-based, so this is the third item loaded.
            vComboBox.setSelectedIndex(2);
            vComboBox.setPreferredSize(new Dimension(160, 22));

            // Campo numérico inteiro de 1 a 99
            JLGTextLabel vQtde = new JLGTextLabel("Quantidade (1 a 99)", "10");
            vQtde.setIsNumeric(true);
            vQtde.setIsInteger(true);
            // The limits are passed as text; the starting value "10" lies within 1 to 99.
            vQtde.setMinValue("1");
            vQtde.setMaxValue("99");
            vQtde.setPreferredSize(new Dimension(150, 22));

            JPanel vPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
            vPnl.add(vCombo);
            vPnl.add(vComboBox);
            vPnl.add(vQtde);

            JFrame vFrm = new JFrame("Controles teltetro");
            vFrm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            vFrm.add(new JScrollPane(vTabela), BorderLayout.CENTER);
            vFrm.add(vPnl, BorderLayout.SOUTH);
            // The size is set before setLocationRelativeTo(null), so the window is centred using
            // its final 640x260 size.
            vFrm.setSize(640, 260);
            vFrm.setLocationRelativeTo(null);
            // Made visible last, after every component has been added.
            vFrm.setVisible(true);
        });
    }
}

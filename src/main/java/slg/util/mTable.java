/*
 * Static Swing helpers for JTable: appending a blank row by rebuilding the model, hiding columns
 * by width, moving the cell selection on Enter, and sizing columns from header and first-row text.
 * Errors in addRow and colNotVisible surface as dialogs, while moveHorizontal ignores them.
 */
package slg.util;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class mTable {

    public static void addRow(JTable oTable, int oColFoco) {
        try {
            // The model is replaced with a DefaultTableModel holding the old rows plus one, with
            // the same column names and classes. Editability is read per column from row 0 and
            // applied to every row.
            TableModel vModel = oTable.getModel();
            Object[][] vDado = new Object[vModel.getRowCount() + 1][vModel.getColumnCount()];
            String[] vColNome = new String[vModel.getColumnCount()];
            boolean[] vColEditable = new boolean[vModel.getColumnCount()];
            Class[] vClasse = new Class[vModel.getColumnCount()];
            //Inseri dados do dado antigeo
            for (int lin = 0; lin < vModel.getRowCount(); lin++) {
                for (int col = 0; col < vModel.getColumnCount(); col++) {
                    vDado[lin][col] = vModel.getValueAt(lin, col);
                }
            }
            // Insere os dados padrão na nova linha   
            int vLin = vModel.getRowCount();
            for (int col = 0; col < vModel.getColumnCount(); col++) {
                // Columns whose class accepts a String (String or Object) start empty; others
                // start null.
                vDado[vLin][col] = vModel.getColumnClass(col).isAssignableFrom(String.class) ? "" : null;
            }

            // Preenche os vetores de nomes, classes e edição das colunas
            for (int col = 0; col < vModel.getColumnCount(); col++) {
                vColNome[col] = vModel.getColumnName(col);
                vClasse[col] = vModel.getColumnClass(col);
                vColEditable[col] = vModel.isCellEditable(0, col);
            }

            // guarda as colunas (larguras e ocultas) para não serem recriadas pelo novo modelo
            TableColumnModel vColunas = oTable.getColumnModel();
            oTable.setColumnModel(new DefaultTableColumnModel());
            oTable.setModel(new DefaultTableModel(vDado, vColNome) {
                private static final long serialVersionUID = 1L;
                Class[] types = vClasse;

                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }

                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return vColEditable[columnIndex];
                }
            });
            oTable.setColumnModel(vColunas);
            // A negative oColFoco leaves selection and focus alone; otherwise the new last row is
            // selected at that column.
            if(oColFoco>-1){
                oTable.changeSelection(oTable.getRowCount() - 1, oColFoco, true, false);
                oTable.requestFocusInWindow();
            }
        } catch (Exception erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao inserir nova linha na tabela!\n" + erro, "mResultSetTable.addRow", JOptionPane.ERROR_MESSAGE);

        }
    }
    
    public static void colNotVisible(JTable oTable, String... oNomeCol){
        try{
            for(int i=0; i<oNomeCol.length;i++){
                // getColumnIndex matches column identifiers and throws when none match. The dialog
                // then shows, and columns hidden earlier in the loop stay hidden.
                int vColIndex = oTable.getColumnModel().getColumnIndex(oNomeCol[i]);
                oTable.getColumnModel().getColumn(vColIndex).setMinWidth(0);
                oTable.getColumnModel().getColumn(vColIndex).setMaxWidth(0);
            }
        }catch(Exception erro){
             JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ocultar a coluna da tabela!\n" + erro, "mResultSetTable.colNotVisible", JOptionPane.ERROR_MESSAGE);
       
        }
    }
    
    //action da table ao apertar tecla enter
    public static void moveHorizontal(JTable oTable, int oColInicio, KeyEvent oEvt) {
        try {
            if (oEvt.getKeyCode() != KeyEvent.VK_ENTER) {return;}
            int vRow = oTable.getSelectedRow();
            // Steps one column right. Past the last column, or with no column selected (-1 + 1 =
            // 0), it wraps to oColInicio on the next row: with 4 columns and column 3 selected,
            // vCol becomes 4, so the move goes down. Stepping past the last row makes the
            // selection calls throw, and that is ignored.
            int vCol = oTable.getSelectedColumn() + 1;
            int colcount = oTable.getColumnCount();
            int rowcount = oTable.getRowCount();
            oEvt.consume();  // Desvia o foco do componente
            if (vCol == colcount || vCol == 0) {
                vCol = oColInicio;
                ++vRow;
            }
            
           
            oTable.setSurrendersFocusOnKeystroke (true);
            oTable.changeSelection(vRow, vCol, true, true);
            oTable.setColumnSelectionInterval(vCol, vCol);
            oTable.setRowSelectionInterval(vRow, vRow);
            oTable.requestFocusInWindow();
        } catch (Exception e) {
        }
    }
    
    public static void setColumnWidth(JTable tbl, int oAlturaLinha) {
        int columns = tbl.getColumnCount();
        int VALUES_WIDTH = 0;

        // Get the desired sizes for the columns
        for (int i = 0; i < columns; i++) {
            // for each column grab the data for the width
            if (tbl.getRowCount() == 0 || tbl.getValueAt(0, i) == null) {
                VALUES_WIDTH = tbl.getColumnName(i).length();
            } else if (tbl.getValueAt(0, i).toString().trim().length() < tbl.getColumnName(i).length()) {
                VALUES_WIDTH = tbl.getColumnName(i).length();
            } else {
                VALUES_WIDTH = tbl.getValueAt(0, i).toString().trim().length();
            }

            if (VALUES_WIDTH * 9 > 800) {
                VALUES_WIDTH = 800;
            } else {
                VALUES_WIDTH = VALUES_WIDTH * 9;
            }
            tbl.getColumnModel().getColumn(i).setPreferredWidth(VALUES_WIDTH);
            tbl.setRowHeight(oAlturaLinha);
        }
    }
}

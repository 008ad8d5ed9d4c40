/*
 * Copies an entire JDBC ResultSet into memory and exposes it as a Swing TableModel, with each
 * column's editability chosen from a string of column labels. The constructor reads the column
 * labels from the metadata, then every row by label, and can append one blank row for new input;
 * after that the ResultSet is no longer used. Counts, reads and edits all work on the in-memory
 * lists, and null cells show as empty strings. Listeners are stored, but nothing in this class
 * notifies them. The class also carries a standalone number formatter that picks a NumberFormat
 * overload from the value's type.
 */
package slg.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class mResultSetTable implements TableModel {
    
    /**
     * One inner list per row, each holding one value per column in label order.
     */
    private ArrayList<ArrayList<Object>> vDados;
    private String[] vTituloCol;
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Indexed by column and read directly by isCellEditable.
     */
    boolean[] vColsEdit;

    /**
     * A null rs leaves every field null, which gives a table with zero rows and zero columns.
     */
    public mResultSetTable(ResultSet rs, String ColEditavel, boolean oAddRow) {
        if (rs!=null)
        {
            vDados = new ArrayList<>();
            try{
                ResultSetMetaData metaDatos = rs.getMetaData();
                int vNumCol = metaDatos.getColumnCount();
                vTituloCol = new String[vNumCol];
                vColsEdit = new boolean[vNumCol];
                for (int i = 0; i < vNumCol; i++){
                    vTituloCol[i] = metaDatos.getColumnLabel(i+1);
                    // Matching is a substring search. "Todas" anywhere marks every column
                    // editable; otherwise a column is editable when its label occurs in
                    // ColEditavel, so "NOME,VALOR" enables the columns NOME and VALOR.
                    if(ColEditavel.indexOf("Todas")!=-1){ // se Todas estiver na string
                        vColsEdit[i]=true;
                    } 
                    else if(ColEditavel.indexOf(vTituloCol[i])!=-1){ //coluna editavel
                            vColsEdit[i]=true;
                        }
                    else{     //coluna não editavel
                        vColsEdit[i]=false;

                    }
                }//fim  for (int i = 0; i < vNumCol; i++) { 
                    while (rs.next()){
                        ArrayList<Object> vDadosTemp = new ArrayList<Object>();
                        for(String etiqueta: vTituloCol){
                             // Values are fetched by label; when two columns share a label, JDBC
                             // returns the first matching column for both.
                             vDadosTemp.add(rs.getObject(etiqueta));
                        }
                        vDados.add(vDadosTemp);
                    }                 
                    
                    // The extra row holds only nulls, which getValueAt shows as "", giving the
                    // user a blank line to fill in.
                    if(oAddRow==true){
                        ArrayList<Object> vDadosTemp = new ArrayList<Object>();
                        for(int i = 0; i < vNumCol; i++){
                             vDadosTemp.add(null);
                        }
                        vDados.add(vDadosTemp);

                    }
            }catch(SQLException Erro){
                    // On a read failure every field is cleared, so the model reports an empty
                    // table, and the listener list is replaced by an empty one.
                    vDados = null;
                    vTituloCol = null;
                    vColsEdit=null;
                    listenerList = new EventListenerList();
                    JOptionPane.showMessageDialog(null,"Ocorreu um erro ao carregar a tabela!\n"+Erro,"ResultSetTable.ResultSetTable",JOptionPane.ERROR_MESSAGE);
                }
        }

    }

    @Override
    public int getRowCount() {
        return vDados == null ? 0 : vDados.size();
    }

    @Override
    public int getColumnCount() {
        return vTituloCol == null ? 0 : vTituloCol.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (vDados == null) {
            return "";
        }
        // Nulls become "", so callers never get null from a cell.
        if (vDados.get(rowIndex).get(columnIndex) == null) {
            return "";
        }
        return vDados.get(rowIndex).get(columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return vTituloCol == null ? null : vTituloCol[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The class comes from row 0 only. A null there reports String, because getValueAt turns
        // it into "". With no data rows but oAddRow set, the blank row makes every column report
        // String.
        return getRowCount() == 0 ? Object.class : getValueAt(0, columnIndex).getClass();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return vColsEdit[columnIndex];
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Replaces the cell in place; no TableModelEvent is fired here.
        vDados.get(rowIndex).set(columnIndex, aValue);
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        listenerList.add(TableModelListener.class, l);
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        listenerList.remove(TableModelListener.class, l);
    }
    
      /**
         * Formats a number and appends the resulting text to the given string
         * buffer.
         * 
         * @param number
         *            the value to format. The Object has to be a
         *            <code>Number</code>.
         * @param toAppendTo
         *            the <code>StringBuffer</code> to append to
         * @param pos
         *            the <code>FieldPosition</code> identifying a field in the
         *            formatted text
         * @throws IllegalArgumentException
         *             if the given Object can not be converted to a Number
         */
        public final StringBuffer format(Object number,
                        StringBuffer toAppendTo, FieldPosition pos) {
            // Integral types, and BigInteger values under 64 bits (which fit in a long), go
            // through the long overload, so no precision is lost: Integer 1234 becomes "1,234"
            // under an English default locale. BigDecimal and larger BigInteger values are passed
            // as objects. Any other Number, such as Double, is formatted as a double, and a
            // non-Number throws.
            if ((number instanceof Long) || (number instanceof Integer)
                            || (number instanceof Short) || (number instanceof Byte)
                            || (number instanceof AtomicInteger)
                            || (number instanceof AtomicLong)
                            || ((number instanceof BigInteger) && (((BigInteger) number)
                                            .bitLength() < 64))) {
                    return NumberFormat.getInstance().format(((Number) number).longValue(), toAppendTo, pos);
            }

            if (number instanceof BigDecimal) {
                    return NumberFormat.getInstance().format((BigDecimal) number, toAppendTo, pos);
            }

            if (number instanceof BigInteger) {
                    return NumberFormat.getInstance().format((BigInteger) number, toAppendTo, pos);
            }

            if (number instanceof Number) {
                    return NumberFormat.getInstance().format(((Number) number).doubleValue(), toAppendTo, pos);
            }
            throw new IllegalArgumentException(
                            "Cannot format given Object as a Number");
    }
}

/*
 * Holds a table parsed from text lines and lets callers walk it with a row cursor, in the manner
 * of a JDBC ResultSet. The first line holds comma-separated column labels and each later line is a
 * row. setRecordSet fills the label array and a row-by-column Object matrix. The cursor methods
 * move vRow, and the getters read the cell at that row. Parsed cells are Strings, so the typed
 * getters convert text through Nz and CDbl.
 */
package weldelin;

import java.awt.HeadlessException;
import java.io.Serializable;
import java.sql.Clob;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class RecordSet implements Serializable {

    private MLogErro vLogErro = new MLogErro();
    private String[] vRdStCampo = null;
    private Object[][] vRdStDado = null;
    /**
     * Number of data rows, one less than the number of lines given to setRecordSet.
     */
    private int vQtdeRow = 0;
    private int vQtdeCol = 0;
    /**
     * Cursor index. -1 means before the first row, so a getter called before next() throws
     * ArrayIndexOutOfBoundsException.
     */
    private int vRow = -1;

    /**
     * For {"ID,NOME", "1,x", ","} the labels are ID and NOME, row 0 is {"1","x"} and row 1 stays
     * all null, because a line that is exactly ',' marks an all-null row. Splitting with limit -1
     * keeps trailing empty fields, so "1," gives {"1",""}. A row with fewer fields than the header
     * throws.
     */
    public void setRecordSet(String... oRs) throws Exception{
        vQtdeRow = oRs.length - 1;
        vQtdeCol = oRs[0].split(",").length;

        vRdStCampo = new String[vQtdeCol];
        vRdStDado = new Object[vQtdeRow][vQtdeCol];

        // Pega Label
        for (int Col = 0; Col < vQtdeCol; Col++) {
           vRdStCampo[Col] = oRs[0].split(",")[Col];
        }

        // Inicializa registros
        for (int Row = 0; Row < vQtdeRow; Row++) {
            for (int Col = 0; Col < vQtdeCol; Col++) {
                String[] vValor = oRs[Row + 1].split(",");
                // Se não for nulo adiciona na Matriz
                if (oRs[Row + 1].equals(",") == false){     
                   vRdStDado[Row][Col] = oRs[Row + 1].split(",", -1)[Col];
                }
            }
        }
    }

    /**
     * Advances the cursor while another row exists. Before setRecordSet has run, the data is null
     * and this returns false.
     */
    public boolean next()throws Exception {
        if (vRdStDado != null) {
            if (vRow < vRdStDado.length-1) {
                vRow++;
                return true;
            } else {
                return false;
            }    
        } else {
            return false;
        }
    }
    public int getColumnCount() {
        return vQtdeCol;
    }
    public int getRowCount() {
        return vQtdeRow;
    }    
    public Object getObject(int ColumnIndex) throws Exception {
        return vRdStDado[vRow][ColumnIndex];
    }
    /**
     * Label lookups go through getColumnIdex, which returns -1 for an unknown label, so the array
     * access then throws.
     */
    public Object getObject(String ColumnLabel) throws Exception {
        return vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }    
    public String getString(int ColumnIndex) throws Exception {
        return Nz(vRdStDado[vRow][ColumnIndex], "");
    }
    public String getString(String ColumnLabel) throws Exception{
        return Nz(vRdStDado[vRow][getColumnIdex(ColumnLabel)], "");
    }
    /**
     * A null cell reads as 0; non-numeric text makes Integer.parseInt throw NumberFormatException
     * to the caller.
     */
    public int getInteger(int ColumnIndex) throws Exception{
        return Integer.parseInt(Nz(vRdStDado[vRow][ColumnIndex], "0"));
    }
    public int getInteger(String ColumnLabel) throws Exception{
        return Integer.parseInt(Nz(vRdStDado[vRow][getColumnIdex(ColumnLabel)], "0"));
    } 
    public double getDouble(int ColumnIndex) throws Exception{
        return CDbl(vRdStDado[vRow][ColumnIndex]);
    }
    public double getDouble(String ColumnLabel) throws Exception{
        return CDbl(vRdStDado[vRow][getColumnIdex(ColumnLabel)]);
    }  
    /**
     * True only for the text '1' or 'true' in any letter case; anything else, including null, is
     * false.
     */
    public boolean getBoolean(int ColumnIndex) throws Exception{
        return getString(ColumnIndex).equals("1") || getString(ColumnIndex).equalsIgnoreCase("true");
    }
    public boolean getBoolean(String ColumnLabel) throws Exception{
        return getString(ColumnLabel).equals("1") || getString(ColumnLabel).equalsIgnoreCase("true");
    } 
    /**
     * Parsed cells are Strings, so this cast succeeds only for null or a cell replaced with a Clob
     * through setUpdate.
     */
    public Clob getClob(int columnIndex) throws Exception {
        return (Clob) vRdStDado[vRow][columnIndex];
    }
    public Clob getClob(String ColumnLabel) throws Exception {
        return (Clob) vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }    
    /**
     * The type comes from the first row only, falling back to Object when there are no rows or
     * that cell is null.
     */
    public Class<?> getClassColumn(int columnIndex) throws Exception {
        if (vQtdeRow == 0) {
           return Object.class;
        }
        if (vRdStDado[0][columnIndex] == null) {
           return Object.class;
        }
        return vRdStDado[0][columnIndex].getClass();
    }
    public Class<?> getClassColumn(String ColumnLabel) throws Exception {
        if (vQtdeRow == 0) {
           return Object.class;
        }
        if (vRdStDado[0][getColumnIdex(ColumnLabel)] == null) {
           return Object.class;
        }        
        return vRdStDado[0][getColumnIdex(ColumnLabel)].getClass();
    }
    public void beforeFirst() throws Exception {
        vRow = -1;
    }
    public void afterLast() throws Exception {
        // Puts the cursor one past the end, so previous() then moves onto the last row.
        vRow = vRdStDado.length;
    }
    public boolean first() throws Exception {
        if (vRdStDado.length > 0) {
            vRow = 0;
            return true;
        } else {
            vRow = -1;
            return false; 
        }
    }    
    public boolean last() throws Exception {
        if (vRdStDado.length > 0) {
            vRow = vRdStDado.length - 1;
            return true;
        } else {
            vRow = -1;
            return false; 
        }
    }  
    public int getRow() throws Exception {
        return vRow;
    }
    /**
     * From row 0 or -1 it returns false and leaves the cursor unchanged.
     */
    public boolean previous() throws Exception {
        if (vRow > 0) { 
            vRow--;
            return true;
        } else {
            return false;
        }
    }

    public void setUpdate(int columnIndex, Object oBject) throws Exception {
        vRdStDado[vRow][columnIndex] = oBject;
    }
    /**
     * Matches labels case-insensitively by upper-casing both sides and returns the first match.
     * When nothing matches, it logs a SEVERE message and returns -1.
     */
    public int getColumnIdex(String ColumnLabel) throws Exception {
        for (int Col = 0; Col < vRdStCampo.length; Col++) {
           if (vRdStCampo[Col].toUpperCase().equals(ColumnLabel.toUpperCase())) {
               return Col;
            }
        }
        Logger.getLogger(RecordSet.class.getName()).log(Level.SEVERE, "Label " + ColumnLabel + " n\u00e3o encontrado");
        return -1;
    }

    /**
     * Returns oValorRetorna for null or an empty String. Doubles and Floats become text with ','
     * in place of '.', so 3.5 gives "3,5". Dates use dd/MM/yyyy, and other objects use toString.
     */
    private String Nz(Object oValor, String oValorRetorna) {
       try {           
          SimpleDateFormat vFomato =  new SimpleDateFormat("dd/MM/yyyy");

          if (oValor != null) {
             if (oValor instanceof Double || oValor instanceof Float ) {
                 oValorRetorna = oValor.toString().replace(".", ",");
             } else if(oValor instanceof Date){
                 oValorRetorna = vFomato.format(oValor);
             } else {
                 if (oValor.equals("") == false){
                     oValorRetorna = oValor.toString();
                 }
             }
          }                        
       } catch (Exception Erro) {
          vLogErro.Gravar(Erro);  
          JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + Erro,  "mFormat.nz", JOptionPane.ERROR_MESSAGE);                 
       }       
       return oValorRetorna;
    } 
    /**
     * Strips an 'R$ ' prefix and rejects text that isNumeric refuses, showing a dialog and
     * returning 0. With both separators present, '.' is taken as a thousands mark, so '1.234,56'
     * becomes 1234.56. With only ',' it is the decimal mark, so '2,5' becomes 2.5, while text with
     * only '.' parses as is. Parse failures such as '1.2.3' show a dialog and yield 0.
     */
    private double CDbl(Object oValor) {
        String vValorString = Nz(oValor, "0");
        double vValor = 0; 
        try {
            if (vValorString.contains("R$ ")) {
                vValorString = vValorString.replace("R$ ", "");
                vValorString = vValorString.trim();
            }
            if (isNumeric(vValorString) == false) {
                       JOptionPane.showMessageDialog(null, "O valor informado n\u00c3\u00a3o \u00c3\u00a9 um n\u00c3\u00bamero v\u00c3\u00a1lido!", "MlgFormat.CDbl", JOptionPane.ERROR_MESSAGE);                 
                       return 0;
            }
            if (vValorString.contains(".") && vValorString.contains(",")) {
                vValorString = vValorString.replace(".", "");
                vValorString = vValorString.replace(",", ".");
            } else if(vValorString.contains(",")){
                vValorString = vValorString.replace(",", ".");
            }
            vValor = Double.parseDouble(vValorString); 
       } catch (HeadlessException Erro) {
           vLogErro.Gravar(Erro);             
           JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro,  "MlgFormat.CDbl", JOptionPane.ERROR_MESSAGE);                 
       } catch (NumberFormatException Erro) {
           vLogErro.Gravar(Erro);             
           JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro,  "MlgFormat.CDbl", JOptionPane.ERROR_MESSAGE);                 
       }        
       return vValor;
    }

    /**
     * Converts through Nz and CDbl, then formats with the default locale's currency format, so the
     * symbol and separators depend on that locale.
     */
    public String CCur(Object oValor) {
       try {
          return NumberFormat.getCurrencyInstance().format(CDbl(Nz(oValor, "0")));
       } catch (Exception Erro) {
          Erro.printStackTrace();
          vLogErro.Gravar(Erro);
          return "Erro";
       }
    }
    /**
     * Accepts non-empty text made only of digits, '.', ',' and a '-' that may appear only as the
     * first character. The number of separators is not checked.
     */
    private boolean isNumeric(String oValor) {
        try {
            String vCaracterValido = "-0123456789.,";
            String vCaracter = "";
            oValor = oValor.replace("R$ ","");
            if (oValor == null) {
                return false;
            }
            if (oValor.equals("")) {
                return false;
            }  
            for( int i = 0; i < oValor.length(); i++) {
                vCaracter = oValor.substring(i,i + 1);
                if (vCaracter.equals("-")  && i > 0) {
                    return false;
                } else if (vCaracterValido.contains(vCaracter) == false) {
                    return false;
                }
            }
            return true;
        } catch (Exception Erro) {
           Erro.printStackTrace();
           vLogErro.Gravar(Erro);               
           return false;
        }
    }
}

/*
 * Copies a JDBC query result into memory and then lets callers read it with a cursor, in the style
 * of ResultSet. setRecordSet fills the arrays from a scrollable ResultSet and closes it;
 * criaRecordSet adopts arrays that are built elsewhere. After loading, navigation methods move the
 * shared row index vRow, and the typed getters read the cell at that row, by position or by a
 * case-insensitive label. The number getters and getString go through the private helpers Nz and
 * CDbl, which read and write decimals with a comma separator.
 */
package slg.condao;

import java.awt.HeadlessException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.serial.SerialClob;
import javax.swing.JOptionPane;

public class RecordSet implements Serializable {
    /**
     * Column labels; position Col here matches column Col in each row of vRdStDado.
     */
    private String[] vRdStCampo = null;
    /**
     * Row-major copy of the data, sized [row count][column count].
     */
    private Object[][] vRdStDado = null;
    /**
     * Catalog name of the first column, as reported by the driver's metadata.
     */
    private String vNomeDB = "";
    private int vQtdeRow = 0;
    private int vQtdeCol = 0;
    /**
     * Cursor: -1 means before the first row, and vRdStDado.length means after the last row.
     */
    private int vRow = -1;

    /**
     * The ResultSet must be scrollable, because last() and beforeFirst() are called on it; after
     * this method returns it is closed.
     */
    public void setRecordSet(ResultSet oRs)throws Exception
    {
        oRs.last();
        // Moving to the last row makes getRow equal the row count, and an empty result gives 0, so
        // the arrays have no rows.
        vQtdeRow = oRs.getRow();
        vQtdeCol = oRs.getMetaData().getColumnCount();
        vRdStCampo = new String[vQtdeCol];
        vRdStDado = new Object[vQtdeRow][vQtdeCol];
        
        // Rewinds so the while loop below visits every row, starting from the first.
        oRs.beforeFirst();
        vNomeDB = oRs.getMetaData().getCatalogName(1);
        for (int Col = 0; Col < vQtdeCol; Col++)
        {
            //Recupera o nome da coluna
            vRdStCampo[Col] = oRs.getMetaData().getColumnLabel(Col+1);
        }
        while (oRs.next())
        {
            for (int Col = 0; Col < vQtdeCol; Col++)
            {
                Object vDado = oRs.getObject(Col+1);
                // getRow is 1-based, hence the -1; a Clob is copied into a SerialClob so its text
                // stays readable after the result set is closed.
                vRdStDado[oRs.getRow()-1][Col] = vDado instanceof Clob ? new SerialClob((Clob) vDado) : vDado;
            }
        }
        oRs.close();
    }

    /**
     * The arrays are stored as they are, not copied, so later changes on either side are shared;
     * vRow and vNomeDB keep their old values.
     */
    public void criaRecordSet(String[] oRdStCampo, Object[][] oRdStDado)throws Exception
    {
        vQtdeRow = oRdStDado.length;
        vQtdeCol = oRdStCampo.length;
        vRdStCampo = oRdStCampo;
        vRdStDado = oRdStDado;
    }
    /**
     * @return the dataBase
     */
    public String getNomeDB() throws Exception {
        return vNomeDB;
    }

    /**
     * Moves forward only while a next row exists; with 3 rows, vRow goes -1, 0, 1, 2, and the
     * fourth call returns false and leaves vRow at 2.
     */
    public boolean next()throws Exception
    {
        if( vRdStDado!=null)
        {
            if(vRow < (vRdStDado.length - 1) )
            {
                vRow++;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public int getColumnCount()
    {
        return vQtdeCol;
    }

    public int getRowCount()
    {
        return vQtdeRow;
    }

    public Object getObject(int ColumnIndex)throws Exception
    {
        // vRow must point at a row: before the first next() it is -1, and the array access throws.
        return vRdStDado[vRow][ColumnIndex];
    }

    public Object getObject(String ColumnLabel)throws Exception
    {
        // The label is resolved by getColumnIdex; an unknown label gives -1, so the access throws
        // ArrayIndexOutOfBoundsException.
        return vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }

    public String getString(int ColumnIndex)throws Exception
    {
        // null becomes ""; other values are formatted by Nz.
        return Nz(vRdStDado[vRow][ColumnIndex], "");
    }

    public String getString(String ColumnLabel)throws Exception
    {
        return Nz(vRdStDado[vRow][getColumnIdex(ColumnLabel)], "");
    } 
    
    public int getInteger(int ColumnIndex)throws Exception
    {
        // Casting an Object to int needs an Integer in the cell; another type throws
        // ClassCastException, and null throws NullPointerException.
        return (int)vRdStDado[vRow][ColumnIndex];
    }

    public int getInteger(String ColumnLabel)throws Exception
    {
        return (int)vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    } 

    public long getLong(int ColumnIndex)throws Exception
    {
        // Needs a Long in the cell, with the same failures as getInteger.
        return (long)vRdStDado[vRow][ColumnIndex];
    }

    public long getLong(String ColumnLabel)throws Exception
    {
        return (long)vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }
    
        public double getDouble(int ColumnIndex)throws Exception
    { 
        // CDbl turns null into 0 and parses text such as "1.234,56".
        return CDbl(vRdStDado[vRow][ColumnIndex]);
    }

         public double getDouble(String ColumnLabel)throws Exception
    {
        return CDbl(vRdStDado[vRow][getColumnIdex(ColumnLabel)]);
    }
    
    public BigDecimal getBigDecimal(String ColumnLabel)throws Exception
    {
        // Plain cast: null stays null, and any type other than BigDecimal throws.
        return (BigDecimal) vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }

    public double getFloat(int ColumnIndex)throws Exception
    {
        // The value is narrowed to float and widened back to double, so 0.1 is returned as
        // 0.10000000149011612.
        return (float)CDbl(vRdStDado[vRow][ColumnIndex]);
    }

    public float getFloat(String ColumnLabel)throws Exception
    {
        return (float)CDbl(vRdStDado[vRow][getColumnIdex(ColumnLabel)]);
    }

    public boolean getBoolean(int ColumnIndex)throws Exception
    {
        // Needs a Boolean in the cell; null throws NullPointerException.
        return (boolean) vRdStDado[vRow][ColumnIndex];
    }

    public boolean getBoolean(String ColumnLabel)throws Exception
    {
        return (boolean) vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }
    
        public Date getDate(int ColumnIndex)throws Exception
    {
        // A Timestamp in the cell throws ClassCastException here, since it is not a java.sql.Date.
        return (java.sql.Date) vRdStDado[vRow][ColumnIndex];
    }

    public Date getDate(String ColumnLabel)throws Exception
    {
        return (java.sql.Date) vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }

    public Timestamp getTimestamp(int ColumnIndex)throws Exception
    {
        return (Timestamp) vRdStDado[vRow][ColumnIndex];
    }

    public Timestamp getTimestamp(String ColumnLabel)throws Exception
    {
        return (Timestamp) vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }
    
    public Clob getClob(int columnIndex)throws Exception
    {
        // Cells filled by setRecordSet hold SerialClob copies, not the driver's own Clob objects.
        return (Clob) vRdStDado[vRow][columnIndex];
    }  


    public Clob getClob(String ColumnLabel)throws Exception
    {
        return (Clob)vRdStDado[vRow][getColumnIdex(ColumnLabel)];
    }
    
    /**
     * Only the first row is checked, so a column whose first value is null reports Object.class
     * even when later rows hold typed values.
     */
    public Class<?> getClassColumn(int columnIndex)throws Exception
    {
        if (vQtdeRow == 0)
        {
            return Object.class;
        }
        if (vRdStDado[0][columnIndex] == null)
        {
            return Object.class;
        }
        else
        {
            return vRdStDado[0][columnIndex].getClass();
        }
    }


    public Class<?> getClassColumn(String ColumnLabel)throws Exception
    {
        if (vQtdeRow == 0)
        {
            return Object.class;
        }
        if (vRdStDado[0][getColumnIdex(ColumnLabel)] == null)
        {
            return Object.class;
        }
        else
        {
            return vRdStDado[0][getColumnIdex(ColumnLabel)].getClass();
        }
    }

    public void beforeFirst()throws Exception
    {
        // With vRow at -1, the next call to next() lands on row 0.
        vRow = -1;
    }
    
    public void afterLast()throws Exception
    {
        // With vRow at the row count, the next call to previous() lands on the last row; with 3
        // rows, it moves from 3 to 2.
        vRow = vRdStDado.length;
    }    

    public boolean first()throws Exception
    {
        // On an empty set the cursor goes back to -1, so next() still returns false.
        if (vRdStDado.length > 0)
        {
            vRow = 0;
            return true;
        }
        else 
        {
            vRow = -1;
            return false;
        }
    }

    public boolean last()throws Exception
    {
        if (vRdStDado.length > 0)
        {
            vRow = vRdStDado.length-1;
            return true;
        }
        else 
        {
            vRow = -1;
            return false;
        }
    }
        
    public int getRow()throws Exception
    {
        return vRow;
    }
    

    /**
     * From row 0 the cursor moves to -1 and false is returned, meaning the cursor is before the
     * first row.
     */
    public boolean previous()throws Exception
    {
        if (vRow > -1)
        {
            vRow -= 1;
            return vRow > -1;
        }
        else
            return false;
    }

    public void setUpdate(int columnIndex, Object oBject)throws Exception
    {
        // Changes only the copy in memory; nothing is written to the database, and arrays given to
        // criaRecordSet change for their owner too.
        vRdStDado[vRow][columnIndex] = oBject; 
    }

    /**
     * Compares labels in upper case, so "nome" finds "Nome"; when labels repeat, the first one
     * wins.
     */
    public int getColumnIdex(String ColumnLabel)throws Exception
    {
        for (int Col = 0; Col < vRdStCampo.length; Col++)
        {  
            if (vRdStCampo[Col].toUpperCase().equals(ColumnLabel.toUpperCase()))
            {   
                return Col;
            }
        }
      // A missing label is logged at SEVERE level and -1 is returned; the getters then throw when
      // they use that index.
      Logger.getLogger(RecordSet.class.getName()).log(Level.SEVERE, "Label " + ColumnLabel + " não encontrado"); 
      return -1;
    }

    /**
     * Formats a value as text: for a Double or Float the point becomes a comma (1234.5 gives
     * "1234,5"), any java.util.Date (including Timestamp) uses the day-first pattern below, an
     * empty string keeps the default, and any other value uses toString.
     */
    private String Nz(Object oValor, String oValorRetorna)
    {
        try
        {
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (oValor != null)
            {
                if (oValor instanceof java.lang.Double || oValor instanceof java.lang.Float)
                    {oValorRetorna = oValor.toString().replace(".", ",");}
                else if (oValor instanceof java.util.Date)
                {
                    oValorRetorna = vFomato.format(oValor);
                }
                else if (!oValor.equals(""))
                    {oValorRetorna = oValor.toString();}
            }
        }
        catch (Exception erro)
        {
            // Errors are shown in a Swing dialog rather than thrown, and the default is returned.
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "mFormat.nz", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        return oValorRetorna;
    }

    /**
     * Converts a value to double. A Double or Float is parsed directly. Otherwise the text from Nz
     * is used, so null becomes "0" and a Timestamp becomes date text, which fails the check and
     * gives 0.
     */
    private double CDbl (Object oValor)
    {
        if (oValor instanceof java.lang.Double || oValor instanceof java.lang.Float)
            return Double.parseDouble(oValor.toString());
        String vValorString = Nz(oValor,"0");
        double vValor = 0;

        try
        {
            // Removes a leading "R$ " prefix, so "R$ 10,50" is parsed as 10.5.
            if (vValorString.contains("R$ "))
            {
                vValorString = vValorString.replace("R$ ","");
                vValorString = vValorString.trim();
            }
            if (!isNumeric(vValorString))
            {
                JOptionPane.showMessageDialog(null, "O valor informado não é um número válido!", "MlgFormat.CDbl", javax.swing.JOptionPane.ERROR_MESSAGE);
                // Rejected text shows a dialog and returns 0 instead of throwing.
                return 0;
            }
            // When both separators appear, the points are treated as thousands separators:
            // "1.234,56" becomes "1234.56", which is 1234.56.
            if (vValorString.contains(".") && vValorString.contains(","))
            {
                vValorString = vValorString.replace(".","");
                vValorString = vValorString.replace(",",".");
            }
            else if (vValorString.contains(","))
                vValorString = vValorString.replace(",",".");

            // Text that passed the check can still fail here: "1.234.567" throws
            // NumberFormatException, and the catch leaves vValor at 0.
            vValor = Double.parseDouble(vValorString);
        }
        catch (HeadlessException Erro)
        {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro, "MlgFormat.CDbl", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        catch (NumberFormatException Erro)
        {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao converter o valor para double!\n" + Erro, "MlgFormat.CDbl", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        return vValor;
    }

     public String CCur (Object oValor)
    {
        
        // Uses the currency format of the JVM's default locale.
        return NumberFormat.getCurrencyInstance().format(CDbl(oValor));
    }

    /**
     * Checks characters only: a minus sign is allowed only in the first position, and the number
     * of separators is not counted, so "1,2,3" passes and then fails to parse in CDbl.
     */
    private boolean isNumeric(String oValor)
    {
        String vCaracterValido = "-0123456789.,";
        String vCaracter = "";
        oValor = oValor.replace("R$ ","");
        int i = 0;

        if (oValor == null)
            return false;
        else if(oValor.equals(""))
            return false;

        for( i = 0; i < oValor.length(); i++)
        {
            vCaracter = oValor.substring(i, i+1);
            // O sinal de menos só é aceito na primeira posição
            if (vCaracter.equals("-"))
            {
                if ((i > 0))
                    return false;
            }
            if (!vCaracterValido.contains(vCaracter))
                return false;
        }
        return true;
    }
}

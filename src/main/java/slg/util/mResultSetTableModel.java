/*
 * Builds a Swing TableModel from a JDBC ResultSet by reading all rows into lists, and sizes a
 * JTable's columns from its header and first row. The model returned by getTableModel is an
 * anonymous class that reads this object's fields instead of copies of them. So a later
 * getTableModel call on the same instance replaces the data and editability seen by models
 * returned earlier. Null cells show as "", and editability is decided by a substring match of each
 * label, or of the word "Todas", against ColEditavel.
 */
package slg.util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class mResultSetTableModel {
    private String[] vTituloCol;
    boolean[] vColsEdit;
    private ArrayList<ArrayList<Object>> vDados;
    
    /**
     * Returns null after showing an error box when reading fails, and also for a null rs, whose
     * exception is caught below.
     */
    public TableModel getTableModel(ResultSet rs,String ColEditavel) {
       try{
       ResultSetMetaData rsmeta = rs.getMetaData();
       int ncolumns = rsmeta.getColumnCount();
        vTituloCol = new String[ncolumns];
        vColsEdit=new boolean[ncolumns];
        for(int i=0;i<ncolumns;i++){
           vTituloCol[i]=rsmeta.getColumnLabel(i+1);
            if(ColEditavel.indexOf("Todas")!=-1){ // se Todas estiver na string
                vColsEdit[i]=true;
            } 
            else if(ColEditavel.indexOf(vTituloCol[i])!=-1){ //coluna editavel
                    vColsEdit[i]=true;
                }
                else    //coluna não editavel
                    vColsEdit[i]=false;
        }//fim  for(int i=0;i<ncolumns;i++){
        vDados=new ArrayList<ArrayList<Object>>();
        while (rs.next()){
            ArrayList<Object> vDadosTemp = new ArrayList<Object>();
            for(String etiqueta: vTituloCol)
                vDadosTemp.add(rs.getObject(etiqueta));
            vDados.add(vDadosTemp);
        }//fim  while (rs.next())
         TableModel dataModel = new AbstractTableModel() {
         public int getColumnCount() { return vTituloCol==null?0:vTituloCol.length; }
         public int getRowCount() { return vDados==null?0:vDados.size();}
         public Object getValueAt(int row, int col) {
           if(vDados==null)
               return "";
           else{
               if(vDados.get(row).get(col)==null)
                   return "";
               else
                   return vDados.get(row).get(col);
           }
        }
         public String getColumnName(int column) {
           return vTituloCol==null?null:vTituloCol[column];
        }
         public Class getColumnClass(int col){
           // Only columns 0 and 5 report the class of their row-0 value (String when that cell is
           // null); every other column reports Object.
           if((col==0||col==5)&&getRowCount()>0)
              return getValueAt(0,col).getClass();
           else
              return Object.class;
        }
        public boolean isCellEditable(int row, int col){ 
            return vColsEdit[col];
        }    
         
        // Edits replace the cell in the shared vDados list without firing a change event.
        public void setValueAt(Object aValue, int row, int column){
            vDados.get(row).set(column, aValue);
            
        }
  };
  return dataModel;
  }catch(Exception Erro){
        vTituloCol=null;
        vColsEdit=null;
        vDados=null;
        JOptionPane.showMessageDialog(null,"Ocorreu um erro ao carregar a tabela!\n"+Erro,"mResultSetTableModel.getTableModel",JOptionPane.ERROR_MESSAGE);
        return null;
    }
}

/**
 * Sets each column's preferred width from the longer of its header text and its trimmed row-0
 * text, at 9 pixels per character and at most 800. For example, a header "NOME" with the value
 * "Rua Central 100" gives 15 × 9 = 135, while 100 characters would give 900, capped to 800. An
 * empty table or a null row-0 cell uses the header length alone. Row height is set inside the
 * loop, so a table without columns keeps its current height.
 */
public void setColumnWidth(JTable tbl,int oAlturaLinha) {
        int columns=tbl.getColumnCount();
        int VALUES_WIDTH=0;
        for(int i=0;i<columns;i++){
            if(tbl.getRowCount()==0||tbl.getValueAt(0, i)==null)
                VALUES_WIDTH=tbl.getColumnName(i).length();
            else if(tbl.getValueAt(0, i).toString().trim().length()<tbl.getColumnName(i).length())
                     VALUES_WIDTH=tbl.getColumnName(i).length();
                 else
                    VALUES_WIDTH=tbl.getValueAt(0, i).toString().trim().length();
            if(VALUES_WIDTH*9>800)
                VALUES_WIDTH=800;
            else
                VALUES_WIDTH=VALUES_WIDTH*9;
            tbl.getColumnModel().getColumn(i).setPreferredWidth(VALUES_WIDTH);
            tbl.setRowHeight(oAlturaLinha); 
        }
    }
}

/*
 * Writes exception stack traces, each prefixed with a timestamp from DataHrBR, to a fixed log
 * file. The file is started afresh when its last modification was on a different day than today;
 * otherwise new entries are appended.
 */
package weldelin;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class MLogErro {
 
   /**
    * Compares the file's modification day with today as dd/MM/yyyy text. A different day opens the
    * FileWriter in truncating mode, and a missing file, whose lastModified is 0, falls on a
    * different day too. Any exception while logging is ignored, so Gravar does not pass exceptions
    * to its caller.
    */
   public void Gravar(Exception Erro) {
      String vCaminhoArquivo = "C:/ProgramData/Sysg/LogErro.txt";
      try {                      
          SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");                                              
          File vArquivoData = new File(vCaminhoArquivo);                      
          Date vDataModific = new Date(vArquivoData.lastModified());
                               
          FileWriter vArquivo = null;                 
          if (vDtFmt.format(new Date()).equals(vDtFmt.format(vDataModific)) == false) {                                           
             vArquivo = new FileWriter(vCaminhoArquivo);
          } else {
             vArquivo = new FileWriter(vCaminhoArquivo, true);                
          }  
          StringWriter writer = new StringWriter();
          PrintWriter printWriter = new PrintWriter( writer );
          Erro.printStackTrace( printWriter );
          printWriter.flush();               
          vArquivo.write("\n" + DataHrBR(new Date()) + ": " + writer.toString());                             
          vArquivo.close();                
      } catch (Exception e) {        
      }
   }
   
   /**
    * Formats as day/month/year with 24-hour time. Null gives an empty string, and an object
    * SimpleDateFormat cannot format, such as a String, shows a dialog and also returns an empty
    * string.
    */
   public String DataHrBR(Object oData) {
    String vDataRetorno = "";
    try {                                                                            
       if (oData == null) {
           return vDataRetorno;
       }   
       SimpleDateFormat vFomato =  new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
       vDataRetorno = vFomato.format(oData);                                   
     } catch (Exception erro) {
        JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro,  "mFormat.DataHrBR", JOptionPane.ERROR_MESSAGE);                 
     }       
     return vDataRetorno; 
  } 
}

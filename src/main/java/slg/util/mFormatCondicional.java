/*
 * Decides whether a dd/MM/yyyy date string meets a named condition relative to the current moment,
 * for conditional formatting. VerificaCondicao resets the shared vFormatar flag, dispatches by
 * condition name to one private check that may set it, and returns the flag; an unrecognised
 * condition name leaves it false.
 */
package slg.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class mFormatCondicional
{
    private boolean vFormatar = false;
    
    public mFormatCondicional()
    {
        
    }
    
    public boolean VerificaCondicao(String oValor, String oCondicao)
    {
        // The reset is required because vFormatar persists between calls; without it a true from
        // an earlier value would leak into the next result.
        vFormatar = false;
        if(oCondicao.equals("DataMaiorDataAtual"))
        {
            DataMaiorDataAtual(oValor);
        }
        else if(oCondicao.equals("DataMenorDataAtual"))
        {
            DataMenorDataAtual(oValor);
        }
        
        return vFormatar;
    }
    
    private void DataMaiorDataAtual(String oValor)
    {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try 
        {
            Date vDataRet = format.parse(oValor);
            // A parsed date has no time part, so it is midnight, which is before this moment;
            // today's date therefore yields false here but true in DataMenorDataAtual.
            Date vDataAtual = new Date(System.currentTimeMillis() - 1);
            if(vDataRet.after(vDataAtual))
            {
                vFormatar = true;
            }
        } 
        catch (ParseException Erro) 
        {
            // On a parse failure the dialog is shown and the flag stays false.
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro na formatação condicional!"
                    + "\nmFormatCondicional.DataRetMaiorDataAtual:"
                    + "\n" + Erro, 
                    "Erro", 
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void DataMenorDataAtual(String oValor)
    {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try 
        {
            Date vDataRet = format.parse(oValor);
            Date vDataAtual = new Date(System.currentTimeMillis() - 1);
            if(vDataRet.before(vDataAtual))
            {
                vFormatar = true;
            }
        } 
        catch (ParseException Erro) 
        {
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro na formatação condicional!"
                    + "\nmFormatCondicional.DataRetMaiorDataAtual:"
                    + "\n" + Erro, 
                    "Erro", 
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}

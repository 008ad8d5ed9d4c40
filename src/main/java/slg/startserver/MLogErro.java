/*
 * Writes log entries to a fixed text file that holds only the current day's entries. Before each
 * write, the file's last-modified day is compared with today; if they differ, the file is
 * truncated, and otherwise the entry is appended. One Gravar overload writes a timestamped stack
 * trace, and the other writes the given text. DataHrBR formats a date as day/month/year
 * hours:minutes:seconds.
 */
package slg.startserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class MLogErro {

    String vCaminhoArquivo = "C:/ProgramData/Sysg/LogErroServ.txt";

    public void Gravar(Exception Erro) {
        FileWriter vArquivo = null;
        try {
            SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
            File vArquivoData = new File(vCaminhoArquivo);
            // lastModified() returns 0 for a missing file, so a first write sees the epoch date,
            // which differs from today and creates the file.
            Date vDataModific = new Date(vArquivoData.lastModified());
            // Compares formatted day strings only; a file last written at 23:59 yesterday is
            // truncated at the first write today.
            if (!vDtFmt.format(new Date()).equals(vDtFmt.format(vDataModific))) {
                //Caso não seja a mesma data, recria o arquivo.
                vArquivo = new FileWriter(vCaminhoArquivo);
            } else {
                vArquivo = new FileWriter(vCaminhoArquivo, true);
            }

            //Faz a captura da mensagem de erro completa.
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // Captures the full stack trace, including causes, as text.
            Erro.printStackTrace(printWriter);
            printWriter.flush();
            String vDtHora = DataHrBR(new Date());
            // Each entry starts on a new line with a timestamp such as 05/03/2024 14:07:09
            // followed by the trace.
            vArquivo.write("\n" + vDtHora + ": " + writer.toString());
            vArquivo.close();
        } catch (Exception e) {
            // Write failures are only printed to standard output; the caller is not told.
            System.out.println(e.getMessage());
        } finally {
            if (vArquivo != null) {
                try {
                    // Closes the writer when an exception skipped the close inside the try.
                    vArquivo.close();
                } catch (IOException e) {
                }
            }
        }

    }

    public void Gravar(String oDescErro) {
        FileWriter vArquivo = null;
        try {
            SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
            File vArquivoData = new File(vCaminhoArquivo);
            Date vDataModific = new Date(vArquivoData.lastModified());
            if (!vDtFmt.format(new Date()).equals(vDtFmt.format(vDataModific))) {
                //Caso não seja a mesma data, recria o arquivo.
                vArquivo = new FileWriter(vCaminhoArquivo);
            } else {
                vArquivo = new FileWriter(vCaminhoArquivo, true);
            }
            // Text entries get no timestamp and end with a newline.
            vArquivo.write(oDescErro + "\n");
            vArquivo.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (vArquivo != null) {
                try {
                    // Covers the case where the write threw before the close in the try.
                    vArquivo.close();
                } catch (IOException e) {
                }
            }
        }
    }

    //Recebe como parâmetro um objeto do tipo java.util.Date ou nulo
    public String DataHrBR(Object oData) {
        // The empty string is returned for null input and on any formatting error.
        String vDataRetorno = "";

        try {

            if (oData == null) {
                return vDataRetorno;
            }

            //Formata uma data para o padrão BR.
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // SimpleDateFormat accepts a Date or a Number here; any other type throws, which leads
            // to the dialog and the empty result.
            vDataRetorno = vFomato.format(oData);
        } //código para capturar qualquer exceção que possa ser lançada.
        catch (Exception erro) {
            //linha responsável por emitir Messagebox com mensagem de erro.
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + erro, "mFormat.DataHrBR", JOptionPane.ERROR_MESSAGE);
        }
        return vDataRetorno;
    }

}

package slg.condao;

import weldelin.instalHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import slg.util.MFtp;
import slg.util.mFormat;
import slg.util.mRgs;

/**
 * Error log in one fixed file that holds only the current day. The first write on a new day
 * replaces the file and later writes that day append. After each write the whole file is sent by
 * FTP in the background.
 */
public class SlgLogErro {

    String vCaminhoArquivo = "C:/ProgramData/Sysg/LogErroServ.txt";

    //Grava a mensagem logo apos um erro;
    public void Gravar(String oDescErro) {
        FileWriter vArquivo = null;
        try {
            DateFormat vFormatoData = DateFormat.getDateInstance(DateFormat.MEDIUM);
            //--obtendo a data da ultima modificação do arquivo
            File vArquivoData = new File(vCaminhoArquivo);
            // For a missing file lastModified gives 0, a 1970 date that never matches today, so a
            // new file is created.
            Date vDataModific = new Date(vArquivoData.lastModified()); //obtem o milisegundo que foi feita a ultima modificaçãoe converte para data
            if (!vFormatoData.format(new Date()).equals(vFormatoData.format(vDataModific))) {
                vArquivo = new FileWriter(vCaminhoArquivo); //se a data atual for diferente da ultima mofificação do arquivo, o arquivo será substituido
            } else {
                vArquivo = new FileWriter(vCaminhoArquivo, true); //se a data atual for igual ao da ultima modificação o arquivo será alterado
            }
            vArquivo.write(oDescErro + "\n");
            // Closed before the upload starts so the text is on disk. The close in finally then
            // has no further effect.
            vArquivo.close();
            // The upload runs on a SwingWorker thread, so the caller does not wait for FTP.
            new reportaErro().execute();

        } catch (Exception e) {

            // Logging failures only reach standard output, so Gravar never throws to its callers.
            System.out.println(e.getMessage());

        } finally {
            if (vArquivo != null) {
                try {
                    vArquivo.close();
                } catch (IOException ex) {
                    Logger.getLogger(SlgLogErro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    //Grava a mensagem de erro | (Tipo | Descrição)
    public void Gravar(Exception Erro) {
        FileWriter vArquivo = null;
        try {

            SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
            //--obtendo a data da ultima modificação do arquivo
            File vArquivoData = new File(vCaminhoArquivo);
            Date vDataModific = new Date(vArquivoData.lastModified()); //obtem o milisegundo que foi feita a ultima modificaçãoe converte para data
            if (!vDtFmt.format(new Date()).equals(vDtFmt.format(vDataModific))) {
                vArquivo = new FileWriter(vCaminhoArquivo); //se a data atual for diferente da ultima mofificação do arquivo, o arquivo será substituido
            } else {
                vArquivo = new FileWriter(vCaminhoArquivo, true); //se a data atual for igual ao da ultima modificação o arquivo será alterado
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            Erro.printStackTrace(printWriter);
            printWriter.flush();
            String vDtHora = new mFormat().DataHrBR(new Date());

            // Each entry is a blank line, the timestamp, then the full stack trace.
            vArquivo.write("\n" + vDtHora + ": " + writer.toString());
            vArquivo.close();
            new reportaErro().execute();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            if (vArquivo != null) {
                try {
                    vArquivo.close();
                } catch (IOException ex) {
                    Logger.getLogger(SlgLogErro.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    class reportaErro extends SwingWorker<Void, Void> {

        @Override
        public Void doInBackground() {
            try {
                System.out.println("Report erro Server");
                mRgs vCodDeco = new mRgs();
                MFtp vMFtp = new MFtp(vCodDeco.decodDado(getDadoCfg("ftp.server")), vCodDeco.decodDado(getDadoCfg("ftp.user")),
                        vCodDeco.decodDado(getDadoCfg("ftp.psw")), false);
                vMFtp.upLoad(vCaminhoArquivo);
            } catch (Exception Erro) {
                Logger.getLogger(SlgLogErro.class.getName()).log(Level.SEVERE, null, Erro);
            }
            return null;
        }
    }

    /**
     * Value of the first config line that contains oItem anywhere, or null when no line does or
     * reading fails.
     */
    private String getDadoCfg(String oItem) { //buscas as configurações de acesso ao ftp
        String[] vDadoCfg = null;
        try {
            instalHttp vInstalHttp = new instalHttp();
            ByteArrayOutputStream vByteOutput = vInstalHttp.getFileConf();
            // Dropping \r lets CRLF files split into clean lines.
            vDadoCfg = (vByteOutput.toString()).replace("\r", "").split("\n");
            for (String DadoCfg : vDadoCfg) {
                if (DadoCfg.contains(oItem)) {
                    // Limit 2 keeps later '=' in the value, e.g. "ftp.psw=a=b" gives "a=b". A
                    // matching line without '=' throws and ends in null.
                    return DadoCfg.split("=", 2)[1].trim();
                }
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

}

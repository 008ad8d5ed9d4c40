/*
 * Uploads one local file to an FTP server, streaming it in 4096-byte blocks and calling update
 * after each block with the percent sent and the total size. Any failure is logged through
 * MLogErro, shown in a dialog when vMsg is set, and reported by returning false instead of
 * throwing. The finally block disconnects on success and on failure.
 */
package slg.util;

import slg.startserver.MLogErro;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Envia arquivos para um servidor FTP, informando o progresso por mFtpEvent.
 */
public class MFtp extends mFtpEvent {

    private MLogErro vLogErro = new MLogErro();
    private String vServidor;
    private String vUsuario;
    private String vSenha;
    private boolean vMsg;

    public MFtp(String oServidor, String oUsuario, String oSenha, boolean oMsg) {
        vServidor = oServidor;
        vUsuario = oUsuario;
        vSenha = oSenha;
        vMsg = oMsg;
    }

    /**
     * Envia o arquivo informado para a pasta inicial do servidor, com o mesmo nome.
     */
    public boolean upLoad(String oArquivo) {
        FTPClient vFtp = new FTPClient();
        try {
            // vServidor is "host" or "host:port": "ftp.exemplo:2121" connects to port 2121, and a
            // value with no colon uses FTP.DEFAULT_PORT. A non-numeric port throws and is caught
            // below.
            String[] vHost = vServidor.split(":");
            vFtp.connect(vHost[0], vHost.length > 1 ? Integer.parseInt(vHost[1]) : FTP.DEFAULT_PORT);
            // The connect reply is checked first; because of the short-circuit, login is attempted
            // only after a positive completion code.
            if (!FTPReply.isPositiveCompletion(vFtp.getReplyCode()) || !vFtp.login(vUsuario, vSenha)) {
                throw new Exception("Acesso ao FTP recusado: " + vFtp.getReplyString());
            }
            // Binary mode sends the bytes unchanged; passive mode makes the client open the data
            // connection.
            vFtp.setFileType(FTP.BINARY_FILE_TYPE);
            vFtp.enterLocalPassiveMode();
            File vArquivo = new File(oArquivo);
            long vTamanho = vArquivo.length();
            try (InputStream vEntrada = new FileInputStream(vArquivo);
                    OutputStream vSaida = vFtp.storeFileStream(vArquivo.getName())) {
                if (vSaida == null) {
                    throw new Exception("Falha ao enviar o arquivo: " + vFtp.getReplyString());
                }
                byte[] vBuffer = new byte[4096];
                long vEnviado = 0;
                int vLen;
                while ((vLen = vEntrada.read(vBuffer)) > 0) {
                    vSaida.write(vBuffer, 0, vLen);
                    vEnviado += vLen;
                    // The multiplication comes before the division, in long, so small fractions
                    // are not lost: for a 10000-byte file, after two blocks 8192 * 100 / 10000 =
                    // 81.
                    update((int) (vEnviado * 100 / vTamanho), vTamanho);
                }
            }
            // Must run after the upload stream is closed, which the try-with-resources above has
            // done, to read the server's final reply for the transfer.
            if (!vFtp.completePendingCommand()) {
                throw new Exception("Falha ao enviar o arquivo: " + vFtp.getReplyString());
            }
            vFtp.logout();
            return true;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            if (vMsg) {
                JOptionPane.showMessageDialog(null, "Erro ao enviar o arquivo!\n" + Erro, "FTP", JOptionPane.ERROR_MESSAGE);
            }
            return false;
        } finally {
            try {
                // Errors while disconnecting are ignored so they don't change the result already
                // returned.
                vFtp.disconnect();
            } catch (Exception e) {
            }
        }
    }
}

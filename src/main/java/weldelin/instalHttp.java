/*
 * Downloads a remote file tree from an HTTP server into a local folder, then applies any staged
 * updates. downLoadInstal asks Conexao, pointed at Filefolder.php, for a listing, recurses into
 * entries marked with "@", and fetches each file through getSaveFile, which writes a ".tmp" file
 * and moves it into place. In update mode an existing file is staged as ".upd", and update later
 * swaps it in. Folder segments travel in URLs encoded by codDadoStart and are restored by
 * decodDadoStart. Progress goes to an optional label and two optional progress bars, and errors
 * are logged through MLogErro and mostly shown in a dialog.
 */
package weldelin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class instalHttp {

    private MLogErro vLogErro = new MLogErro();
    private JLabel vLblStatus;
    private JProgressBar vProgressBar;
    private JProgressBar vProgressBar2;
    private String vHost;
    private String vPastaRaiz;
    private String vPastaExec;
    /**
     * Comma-delimited list of names that must be written in place. It starts with a lone comma so
     * every entry ends up wrapped in commas; after adding "a.jar" it is ",a.jar,".
     */
    private String vAtObrigatrio = ",";
    private Conexao vConexao;
    /**
     * Denominator for the overall progress percentage. It starts at 2 and grows by each listing's
     * length, including recursive listings and folder entries, so file downloads alone do not
     * bring the bar to 100%.
     */
    public int vQtdArquivo = 2;
    public int vContArquivo = 0;
    /**
     * Set once any file is staged as ".upd". As a field it carries results from recursive calls up
     * to the top-level return, and no shown code resets it.
     */
    private boolean vAtualizar = false;

    public instalHttp() {
    }

    /**
     * Builds the Conexao aimed at Filefolder.php from the host, root and exec folders. If that
     * fails, the error is logged and shown and vConexao stays null, so later calls fail into their
     * own catch blocks.
     */
    public instalHttp(String oHost, String oPastaRaize, String oPastaExec, String oPastaArquivo, String oDb, String oUserName, String oPassword) {
        try {
            this.vHost = oHost;
            this.vPastaRaiz = oPastaRaize;
            this.vPastaExec = oPastaExec;
            this.vConexao = new Conexao(oHost + "/" + oPastaRaize + "/" + oPastaExec + "/" + "Filefolder.php", oDb, oUserName, oPassword);
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar os registro!\n" + Erro.getMessage(),
                    "Erro atualização de re gistro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Appends a name to the mandatory list. For example, adding "x.jar" to "," gives ",x.jar,",
     * which downLoadInstal matches exactly; adding a name twice changes nothing in that match.
     */
    public void setAtObrigatorio(String oAtObrigatrio) {
        this.vAtObrigatrio += oAtObrigatrio + ",";
    }

    public void setLblStatus(JLabel oLblStatus) {
        this.vLblStatus = oLblStatus;
    }

    public void setProgressBar(JProgressBar oProgressBar, JProgressBar oProgressBar2) {
        this.vProgressBar = oProgressBar;
        this.vProgressBar2 = oProgressBar2;
    }

    /**
     * Mirrors the remote folder oPastaArquivo, given in encoded form, into oPastaDestino.
     * oPastaDestino must end with a separator because names are appended to it directly. Returns
     * true when the listing is null, otherwise whether any ".upd" file has been staged so far;
     * errors are logged, shown and then fall through to that return.
     */
    public boolean downLoadInstal(String oPastaArquivo, String oPastaDestino, boolean oInstal) {
        try {
            // The URL is reset here because atualizaRegistro may have repointed the shared Conexao
            // to execfunc.php.
            this.vConexao.setUrl(this.vHost + "/" + this.vPastaRaiz + "/" + this.vPastaExec + "/" + "Filefolder.php");
            if (this.vLblStatus != null) {
                this.vLblStatus.setText("Criando pastas de arquivos");
            }
            new File(oPastaDestino).mkdirs();

            if (this.vLblStatus != null) {
                this.vLblStatus.setText("Obtendo lista de arquivos arquivos");
            }
            Object[][] vList = this.vConexao.getListArquivo(this.vPastaRaiz, oPastaArquivo);
            if (vList == null) {
                return true;
            }
            if (this.vLblStatus != null) {
                this.vLblStatus.setText("Baixando e instalando arquivos");
            }
            // Example: with the initial 2 and a listing of 3 entries the total becomes 5, so the
            // first file shows 20%.
            this.vQtdArquivo = this.vQtdArquivo + vList.length;
            if (this.vProgressBar2 != null) {
                this.vProgressBar2.setVisible(oInstal);
            }
            for (Object[] List : vList) {
                // Entries starting with '@' are subfolders. The decoded folder path gets the name
                // and a slash appended and is re-encoded for the recursive call, while the local
                // path drops the '@'.
                if (NzStart(List[0], "").startsWith("@")) {
                    this.downLoadInstal(codDadoStart(decodDadoStart(oPastaArquivo) + NzStart(List[0], "") + "/"), oPastaDestino + NzStart(List[0], "").replace("@", "") + "/", oInstal);
                    continue;
                }

                String vUrlArqOrigem = vHost + "/" + vPastaRaiz + "/" + oPastaArquivo + "/" + List[0];
                // Names ending in .tcr on the server are stored locally as .jar.
                String FileDestino = NzStart(List[0], "").replace(".tcr", ".jar");
                String vArqDestino;
                // In install mode the target is overwritten. In update mode an existing file is
                // staged as ".upd" for update to swap in later, and a file that does not exist yet
                // is written directly.
                if (oInstal) { //Caso seja instalação
                    vArqDestino = oPastaDestino + FileDestino;
                } else if (new File(oPastaDestino + FileDestino).exists()) {
                    vArqDestino = oPastaDestino + FileDestino + ".upd";
                } else {
                    vArqDestino = oPastaDestino + FileDestino;
                }

                this.vContArquivo++;
                if (this.vLblStatus != null) {
                    this.vLblStatus.setText(oPastaDestino + NzStart(List[0], ""));
                }
                float vPercent = (((float) this.vContArquivo / (float) this.vQtdArquivo) * 100);
                if (this.vProgressBar != null) {
                    this.vProgressBar.setValue((int) vPercent);
                }

                // A file is downloaded only when Conexao.atualizaAquivo approves the local path
                // together with the listing's second column, a Long. The third column is the
                // expected size used for the per-file progress.
                if (this.vConexao.atualizaAquivo(oPastaDestino + FileDestino, (Long) List[1])) {
                    // Mandatory names override staging and are written in place even in update
                    // mode.
                    if (this.vAtObrigatrio.contains("," + FileDestino + ",")) {
                        vArqDestino = oPastaDestino + FileDestino;
                    }

                    // A failed download can leave a ".tmp" file behind, so it is deleted here.
                    if (this.getSaveFile(vUrlArqOrigem, vArqDestino, (Long) List[2], "", 0) == false) {
                        new File(vArqDestino + ".tmp").delete();
                    } else {
                        if (vArqDestino.endsWith(".upd")) {
                            this.vAtualizar = true;
                        }

                        System.out.println("Instalou: arquivo");
                    }
                }
            }
            System.out.println("Fim instalação");
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao baixar e instalar os arquivos!\n" + Erro.getMessage(),
                    "Erro na instalação", JOptionPane.ERROR_MESSAGE);
        }
        return this.vAtualizar;
    }

    /**
     * Walks oPastaOrigem recursively. For each name containing ".upd" that Conexao.atualizaAquivo
     * approves with the file's modification time, it deletes the original and renames the staged
     * file to the original's name. If the delete fails, the staged file stays in place for a later
     * run.
     */
    public void update(String oPastaOrigem) {
        try {
            File[] vList = getListaArquivo(oPastaOrigem, "");
            if (vList == null) {
                return;
            }
            for (File List : vList) {
                if (List.isDirectory()) {
                    this.update(List.getPath());
                }
                if (List.getName().contains(".upd")) {
                    if (this.vConexao.atualizaAquivo(List.getPath(), List.lastModified())) {
                        // The replace strips every ".upd" occurrence, so "a.jar.upd" becomes
                        // "a.jar".
                        File vFile = new File(List.getPath().replace(".upd", ""));
                        if (vFile.exists()) {
                            if (vFile.delete()) {
                                if (List.renameTo(vFile)) {
                                    System.out.println("Deletou/Renomeou: " + List.getPath().replace(".upd", ""));
                                }
                            }
                        } else if (List.renameTo(vFile)) {
                            System.out.println("Renomeou: " + List.getPath().replace(".upd", ""));
                        }
                    }
                }
            }
            System.out.println("Fim atualização");
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar os arquivos!\n" + Erro.getMessage(),
                    "Erro na atualização", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads oUrl fully into memory, writes it to oArquivoDestino plus ".tmp" and moves that over
     * the destination, so the target is replaced only after a complete download. An empty host
     * means a direct connection; otherwise an HTTP proxy at host:porta is used. Returns false
     * after logging and showing any error.
     */
    private boolean getSaveFile(String oUrl, String oArquivoDestino, long oTamnhoArquivo, String host, int porta) {
        InputStream vInput = null;
        ByteArrayOutputStream vByteOutput = null;
        URLConnection vConNet = null;
        OutputStream vFileOutput = null;

        //A URL especificada por parâmetro é a URL do arquivo a ser baixado.
        try {
            String[] vPath = oUrl.split("/");
            String vPastaOrigem = vPath[0] + "//" + vPath[2] + "/" + codDadoStart(vPath[3]) + decodDadoStart(vPath[4]);
            for (int i = 5; i < vPath.length; i++) {
                if (vPath[i].contains(".")) {
                    vPastaOrigem += vPath[i];
                } else {
                    vPastaOrigem += vPath[i] + "/";
                }
            }
            URL url = new URL(vPastaOrigem);

            if (!NzStart(host, "").equals("")) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, porta));
                vConNet = url.openConnection(proxy);
            } else {
                vConNet = url.openConnection();
            }

            //Cria um objeto para fazer a leitura do arquivo
            vInput = vConNet.getInputStream();

            //Objeto para ir escrevendo o arquivo que está sendo baixado
            vByteOutput = new ByteArrayOutputStream();
            byte[] vBuffer = new byte[1024];

            //Lê os bytes do arquivo e joga no objeto para escrever o arquivo.
            int vNumRead;
            long vNumWritten = 0;

            while ((vNumRead = vInput.read(vBuffer)) != -1) {
                vByteOutput.write(vBuffer, 0, vNumRead);
                vNumWritten += vNumRead;
                // The percentage is measured against the size from the listing; for example, 512
                // of 2048 bytes gives 25%.
                float vPercent = (((float) vNumWritten / (float) oTamnhoArquivo) * 100);
                if (this.vProgressBar2 != null) {
                    this.vProgressBar2.setValue((int) vPercent);
                }
            }
            //o parâmetro é o caminho do arquivo a ser gerado

            vFileOutput = new FileOutputStream(new File(oArquivoDestino + ".tmp"));
            vByteOutput.writeTo(vFileOutput);
            vFileOutput.close();
            // REPLACE_EXISTING lets an install overwrite an existing jar or an earlier ".upd"
            // file.
            Files.move(new File(oArquivoDestino + ".tmp").toPath(), new File(oArquivoDestino).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The short pause keeps the full bar visible before it is reset to 0.
            Thread.sleep(200);
            if (this.vProgressBar2 != null) {
                this.vProgressBar2.setValue(0);
            }
            return true;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao fazer download do arquivo\npara instalação/atualização!\n" + Erro,
                    "Erro download", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            // Errors while closing are ignored because the result has already been decided.
            try {
                if (vInput != null) {
                    vInput.close();
                }
                if (vFileOutput != null) {
                    vFileOutput.close();
                }
                if (vByteOutput != null) {
                    vByteOutput.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Points the shared Conexao at execfunc.php and returns its record set for oChave, or null
     * after logging and showing an error. A later downLoadInstal restores the Filefolder.php URL
     * itself.
     */
    public RecordSet atualizaRegistro(String oChave) {
        try {
            this.vConexao.setUrl(this.vHost + "/" + this.vPastaRaiz + "/" + this.vPastaExec + "/" + "execfunc.php");
            RecordSet vRs = this.vConexao.getRstReg(oChave);
            return vRs;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar os registro!\n" + Erro.getMessage(),
                    "Erro atualização de re gistro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * Works like atualizaRegistro but goes through getRstRegServer.
     */
    public RecordSet atualizaRegistroServer(String oChave) {
        try {
            this.vConexao.setUrl(this.vHost + "/" + this.vPastaRaiz + "/" + this.vPastaExec + "/" + "execfunc.php");
            RecordSet vRs = this.vConexao.getRstRegServer(oChave);
            return vRs;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao atualizar os registro!\n" + Erro.getMessage(),
                    "Erro atualização de re gistro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * Downloads a configuration file whose URL is assembled from a decoded base and encoded path
     * segments. The proxy host is fixed empty, so the connection is always direct. Returns the
     * filled buffer, or null after logging an error.
     */
    public ByteArrayOutputStream getFileConf() {
        String vHostProxy = "";
        int vPorta = 0;
        InputStream vInput = null;
        ByteArrayOutputStream vByteOutput = null;
        URLConnection vConNet = null;
        try {
            URL url = new URL(decodDadoStart("094c0ca53c15d54bf9f53c15752f887164c0fb560b642f7cb462f8c486") + "/" + codDadoStart("sysg") + "/Slg/" + codDadoStart("Dado.cfg"));
            if (!NzStart(vHostProxy, "").equals("")) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(vHostProxy, vPorta));
                vConNet = url.openConnection(proxy);
            } else {
                vConNet = url.openConnection();
            }

            vInput = vConNet.getInputStream();

            vByteOutput = new ByteArrayOutputStream();
            byte[] vBuffer = new byte[1024];

            //Lê os bytes do arquivo e joga no objeto para escrever o arquivo.
            int vNumRead;
            long vNumWritten = 0;

            while ((vNumRead = vInput.read(vBuffer)) != -1) {
                vByteOutput.write(vBuffer, 0, vNumRead);
                vNumWritten += vNumRead;
            }

            // Closing a ByteArrayOutputStream in the finally block has no effect, so the returned
            // buffer stays readable.
            return vByteOutput;
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
            return null;
        } finally {
            try {
                if (vInput != null) {
                    vInput.close();
                }
                if (vByteOutput != null) {
                    vByteOutput.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Formats a value as text. Null or an empty string gives oValorRetorna, Double and Float use a
     * decimal comma (1.5 becomes "1,5"), Date uses dd/MM/yyyy, and anything else uses its
     * toString.
     */
    public String NzStart(Object oValor, String oValorRetorna) {
        try {
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");
            if (oValor != null) {
                if (oValor instanceof Double || oValor instanceof Float) {
                    oValorRetorna = oValor.toString().replace(".", ",");
                } else if (oValor instanceof Date) {
                    oValorRetorna = vFomato.format(oValor);
                } else if (!oValor.equals("")) {
                    oValorRetorna = oValor.toString();
                }
            }
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "instalHttp.NzStart", JOptionPane.ERROR_MESSAGE);
        }
        return oValorRetorna;
    }

    /**
     * Encodes text by walking it backwards in pairs. Each pair becomes the later character's code,
     * prefixed by its digit count, followed by the earlier character's code; that number is
     * written in hex followed by the hex length. An odd leftover character forms a group alone,
     * and a two-digit group count is prefixed. Example: "AB" gives "266", then "26665", hex
     * "6829", so "68294" and finally "0168294". Returns null on error.
     */
    public String codDadoStart(String oDadoCodificar) {
        try {
            String vSenhaNum = "";
            String vSenhaHex = "";
            int vCont = 1;
            int vContGrupo = 0;
            oDadoCodificar = oDadoCodificar.trim();
            for (int i = oDadoCodificar.length() - 1; i >= 0; i--) {
                if (vCont == 1) {
                    vSenhaNum = Integer.toString(oDadoCodificar.charAt(i)).length() + Integer.toString(oDadoCodificar.charAt(i));
                    vCont++;
                } else if (vCont == 2) {
                    vSenhaNum = vSenhaNum + Integer.toString(oDadoCodificar.charAt(i));
                    vSenhaHex = vSenhaHex + Integer.toHexString(Integer.parseInt(vSenhaNum)) + Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
                    vContGrupo++;
                    vSenhaNum = "";
                    vCont = 1;
                }
            }
            if (vSenhaNum.equals("") == false) {
                vSenhaHex = vSenhaHex + Integer.toHexString(Integer.parseInt(vSenhaNum)) + Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
                vContGrupo++;
            }
            if (vContGrupo < 10) {
                vSenhaHex = "0" + vContGrupo + vSenhaHex;
            } else {
                vSenhaHex = vContGrupo + vSenhaHex;
            }
            return vSenhaHex;
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
            return null;
        }
    }

    /**
     * Reverses codDadoStart from the end. Each group's last digit gives its hex length, and the
     * hex is turned back into decimal. That decimal's first digit says how many digits form the
     * first code; the digits after that code, if any, are emitted first. Example: "0168294" reads
     * length 4 and hex "6829" = 26665, whose first digit is 2, so "65" gives 'A' and then "66"
     * gives 'B', yielding "AB".
     */
    public String decodDadoStart(String oDadoDecodificar) {
        int vPs = 0;
        int vPsHex = 0;
        int vQtdeGrupo = 0;
        int vQtdeCaracter = 0;
        int vNumCaracter = 0;
        String vDecod = "";
        String vSenhaHexa = "";
        String vNumCod = "";
        // The group-count parse sits outside the try block, so a non-numeric prefix throws to the
        // caller.
        vQtdeGrupo = Integer.parseInt(oDadoDecodificar.substring(0, 2));
        vPsHex = oDadoDecodificar.length();
        try {
            for (int i = 1; i <= vQtdeGrupo; i++) {
                vQtdeCaracter = Integer.parseInt(oDadoDecodificar.substring(vPsHex - 1, vPsHex));
                vSenhaHexa = oDadoDecodificar.substring(vPsHex - (vQtdeCaracter + 1), vPsHex - 1);
                vNumCod = Integer.valueOf(vSenhaHexa, 16).toString();
                vPs = Integer.parseInt(vNumCod.substring(0, 1));
                if (vNumCod.substring(1 + vPs).equals("") == false) {
                    vNumCaracter = Integer.parseInt(vNumCod.substring(1 + vPs));
                    vDecod = vDecod + new Character((char) vNumCaracter).toString();
                }
                vNumCaracter = Integer.parseInt(vNumCod.substring(1, vPs + 1));
                vDecod = vDecod + new Character((char) vNumCaracter).toString();
                vPsHex = vPsHex - (vQtdeCaracter + 1);
            }
            return vDecod;
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
            return null;
        }
    }

    /**
     * Lists the entries of oPasta. An empty oTipo returns all of them; otherwise it returns files
     * whose text after the last dot occurs in oTipo, such as "jar,upd". Names whose only dot is
     * the first character are rejected. Returns null when the folder cannot be listed.
     */
    public File[] getListaArquivo(String oPasta, String oTipo) {

        File vPasta = new File(oPasta);
        try {
            if (oTipo.equals("")) {
                return vPasta.listFiles();
            } else {
                FilenameFilter fileNameFilter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.lastIndexOf('.') > 0) {
                            // get last index for '.' char
                            int lastIndex = name.lastIndexOf('.') + 1;
                            // get extension
                            String str = name.substring(lastIndex);
                            // match path name extension
                            if (oTipo.indexOf(str) != -1) {
                                return true;
                            }
                        }
                        return false;
                    }
                };
                return vPasta.listFiles(fileNameFilter);
            }
        } catch (Exception Erro) {
            Erro.printStackTrace();
            vLogErro.Gravar(Erro);
            return null;
        }

    }
}
